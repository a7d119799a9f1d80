/*
 * Full-screen tip popup that shows itself over the calling Activity from its constructor and
 * closes on any touch on its content. No text or buttons are set in code, so the layout alone
 * decides what it shows.
 */
package com.valsator.fm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valsator.fm.R;

public class HorizontalTipDialog extends PopupWindow{

    /**
     * context must be an Activity, since it is cast to get the window that the popup shows over.
     */
    public HorizontalTipDialog(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.horizontal_tip_dialog, null);

        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pupopWindowAnimation);
        // Shown over the calling screen's window; its own content view has no window yet.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        // Registered after showing, but touches arrive later, so every touch still dismisses the
        // popup and is consumed.
        view.setOnTouchListener(new View.OnTouchListener() { // 点击关闭window
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }
    public interface setOnDialogClickListener {
        public void onClick(View view);
    }

}
