/*
 * Centered, cancelable red-packet dialog whose bg view, when tapped, closes it and opens
 * LoginActivity. Back or an outside touch closes it without opening anything.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valsator.fm.R;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.utils.DeviceUtil;

public class FirstOpenRedpacketDialog extends BaseBottomDialog {
    private static final String TAG = FirstOpenRedpacketDialog.class.getSimpleName();

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        // Cancelable, so the login screen opens only through a tap on bg.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the content behind at 0.8.
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_first_open_redpacket_layout;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The dialog is dismissed first, then LoginActivity is started with the host activity as
        // the Intent's context.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }
}
