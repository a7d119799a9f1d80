/*
 * Shows a centered, screen-wide dialog that cannot be cancelled, with cancel and confirm buttons,
 * and reports the choice to a listener as TYPE_CANCEL or TYPE_CONFIRM. It takes no arguments, and
 * unlike AskRewardVideoDialog it leaves dismissal to the listener.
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

public class AuthorityDialog extends BaseBottomDialog implements View.OnClickListener {

    private final static String TAG = AuthorityDialog.class.getSimpleName();

    /**
     * Codes 1 and 2 here, while AgreementDialog uses -1 and 0 for the same buttons, so the two
     * sets are not interchangeable.
     */
    public final static int TYPE_CANCEL = 0x01;
    public final static int TYPE_CONFIRM = 0x02;


    private TextView cancel;
    private TextView confirm;

    /**
     * Public as well as settable through setListener; either way, a null listener makes both
     * buttons do nothing.
     */
    public AuthorityListener listener;

    public static AuthorityDialog getInstance(){
        AuthorityDialog baseDialog = new AuthorityDialog();
        return baseDialog;
    }

    public void setListener(AuthorityListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        // Back press and outside touches are ignored, so the dialog stays until code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Full screen width and wrapped height, dimming the background to 0.8.
        int width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_authority_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            if (listener != null)
                listener.onAuthorityListener(TYPE_CANCEL);
        } else if (v.getId() == R.id.confirm) {
            if (listener != null)
                listener.onAuthorityListener(TYPE_CONFIRM);
        }
    }

    public interface AuthorityListener {
        void onAuthorityListener(int type);
    }
}
