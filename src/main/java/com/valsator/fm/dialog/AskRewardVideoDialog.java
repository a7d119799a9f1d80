/*
 * Asks the user a yes/no question in a centered, screen-wide dialog and passes the answer to a
 * listener as a boolean. Each button click calls the listener first and then dismisses the dialog,
 * whether or not a listener is set.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;

public class AskRewardVideoDialog extends BaseBottomDialog implements View.OnClickListener {

    private final static String TAG = AskRewardVideoDialog.class.getSimpleName();

    private TextView cancel;
    private TextView confirm;

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        // Back press and outside touches cannot close it, so one of the two buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;


        // Full screen width, with height wrapping the layout and a stronger 0.8 dim behind it.
        int width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.8f;

        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_ask_reward_video_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both ids must exist in the layout, since click listeners are set on them right away.
        confirm = (TextView) findViewById(R.id.confirm);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    public interface AskRewardVideoDialogListener {
        /**
         * play is true for confirm and false for cancel.
         */
        void onAskRewardVideoDialogListener(boolean play);
    }

    private AskRewardVideoDialogListener listener;

    public void setOnAskRewardVideoDialogListener(AskRewardVideoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm:
                if (listener != null)
                    listener.onAskRewardVideoDialogListener(true);
                // Dismissed after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null)
                    listener.onAskRewardVideoDialogListener(false);
                dismiss();
                break;
        }

    }
}
