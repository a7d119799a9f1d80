/*
 * Centered delete confirmation that can only be left through its two buttons. Cancel just
 * dismisses, while confirm dismisses and then reports TYPE_CONFIRM to the optional listener.
 * Window style, layout and button wiring come from the initDialogStyle, getLayoutID and initView
 * overrides of BaseBottomDialog.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;

public class DeleteConfirmDialog extends BaseBottomDialog {
    private static final String TAG = DeleteConfirmDialog.class.getSimpleName();
    /**
     * Codes passed to onDeleteConfirmActionListener; the confirm button sends TYPE_CONFIRM.
     */
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_CONFIRM = 1;

    public interface DeleteConfirmActionListener {
        void onDeleteConfirmActionListener(int code);
    }

    private Context mContext;
    private DeleteConfirmActionListener listener;

    public void setListener(DeleteConfirmActionListener listener) {
        this.listener = listener;
    }

    /**
     * Needs no arguments, since initView reads none.
     */
    public static DeleteConfirmDialog getInstance() {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
        return deleteConfirmDialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        // Back presses and touches outside are ignored, so a choice must go through cancel or
        // confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the content behind the centered window at 0.8 of full dimming.
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_delete_confirm_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback; with no listener set, confirm only closes the
                // dialog.
                dismiss();
                if (null != listener) {
                    listener.onDeleteConfirmActionListener(TYPE_CONFIRM);
                }
            }
        });
    }
}
