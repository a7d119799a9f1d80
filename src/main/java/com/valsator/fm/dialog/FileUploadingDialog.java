/*
 * Centered uploading indicator dialog that cannot be closed by the user. Back and outside touches
 * are ignored, and initView wires no views, so the code that shows it must also call dismiss.
 */
package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valsator.fm.R;
import com.valsator.fm.utils.DeviceUtil;

public class FileUploadingDialog extends BaseBottomDialog {
    private static final String TAG = FileUploadingDialog.class.getSimpleName();

    /**
     * Takes no arguments; each call gives a new dialog.
     */
    public static FileUploadingDialog getInstance() {
        FileUploadingDialog dialog = new FileUploadingDialog();
        return dialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = Math.round(DeviceUtil.getScreenSize().first);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind the centered window at 0.8.
        wlp.dimAmount = 0.8f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_file_uploading_layout;
    }
    /**
     * No views are looked up or wired.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
