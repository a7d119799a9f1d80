package com.valsator.fm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.ToastUtils;

/**
 * Root of the app's screens: adds the toast helper and the prompt that recommends the promoted
 * app.
 */
public class SuperBaseActivity extends AppCompatActivity {
    private static final String PROMOTED_APP = "com.tiantian.video";

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Offers the promoted app in the app store. The flag is cleared here and set again by the
     * splash screen, so the prompt shows at most once per launch.
     */
    public void showLoadAppDialog() {
        SharedPreferenceUtil.SaveData(SharedPreferenceUtil.SHOW_ADD_LOAD_DIALOG, false);
        new AlertDialog.Builder(this)
                .setMessage("推荐安装我们的视频应用，是否前往应用市场下载？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PROMOTED_APP));
                        // Without an app store installed there is nothing to open.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            showToast("未找到应用市场");
                        }
                    }
                })
                .show();
    }
}
