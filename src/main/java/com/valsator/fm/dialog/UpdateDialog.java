package com.valsator.fm.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.dto.UpdateInfoBean;
import com.valsator.fm.manager.ApkDownLoadManager;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.ToastUtils;
import com.valsator.fm.utils.UtilBox;

/**
 * New-version prompt. Its button hands the APK address to ApkDownLoadManager, which downloads it
 * in the background.
 */
public class UpdateDialog extends BaseBottomDialog {
    private static final String TAG = UpdateDialog.class.getSimpleName();

    /**
     * The bundle carries the Serializable UpdateInfoBean.ResultBean under "info".
     */
    public static UpdateDialog getInstance(Bundle bundle) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 40 dp of margin on each side.
        wlp.width = Math.round(DeviceUtil.getScreenSize().first) - UtilBox.dip2px(80, getContext());
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.5f;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_update_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final UpdateInfoBean.ResultBean info = (UpdateInfoBean.ResultBean) getArguments().getSerializable("info");
        TextView content = findViewById(R.id.content);
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            content.setText(info.getContent());
        }
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                    String url = info.getUrl();
                    // The name must be non-empty for the manager to offer the install; the
                    // package is left "" so the installed older version does not stop the load.
                    ApkDownLoadManager.getInstance().submitLoadApk(url, url.substring(url.lastIndexOf("/") + 1), "");
                    ToastUtils.showToast(getActivity(), "正在后台下载新版本");
                }
                dismiss();
            }
        });
    }
}
