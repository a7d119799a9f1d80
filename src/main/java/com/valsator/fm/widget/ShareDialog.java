/*
 * Bottom-anchored, full-screen share popup that shows itself as soon as it is constructed. Each of
 * the five share buttons passes the tapped view to the caller's listener and closes the popup. The
 * cancel button only closes it, and a touch on the content view outside the buttons also closes
 * it.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valsator.fm.R;

public class ShareDialog extends PopupWindow {
    /**
     * One listener serves all five share buttons, so the caller tells the targets apart by the
     * view passed to onClick. The listener must be non-null, or a share tap throws.
     */
    public ShareDialog(Context context, final setOnDialogClickListener onDialogClick) {
        super(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.dialog_share_library, null);
        view.findViewById(R.id.share_wx_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.onClick(v);
                dismiss();
            }
        });
        view.findViewById(R.id.share_circle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.onClick(v);
                dismiss();
            }
        });
        view.findViewById(R.id.share_qq_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the popup is dismissed before the callback runs, the reverse of the other
                // share buttons.
                dismiss();
                onDialogClick.onClick(v);
            }
        });
        view.findViewById(R.id.share_qzone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.onClick(v);
                dismiss();
            }
        });
        view.findViewById(R.id.share_sina_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClick.onClick(v);
                dismiss();
            }
        });
        // Cancel closes the popup without calling the listener.
        view.findViewById(R.id.pw_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Match-parent width and height make the popup cover the whole window, so the translucent
        // background below dims everything behind the share sheet.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pupopWindowAnimation);
        // Showing from the constructor means creating a ShareDialog displays it at the bottom,
        // with no separate show call.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only touches that no child button consumes reach the root view, and any of them
                // closes the popup. Returning true consumes the event.
                dismiss();
                return true;
            }
        });
    }

    /**
     * A single callback for every share button, where the clicked view identifies the chosen
     * target.
     */
    public interface setOnDialogClickListener {
        void onClick(View v);
    }
}
