/*
 * Builds one text block from this install's identifiers and settings and shows it in the info
 * view: device id, uuid, stored userId, channel and its debug value, version name, push token and
 * server base URL.
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;

/**
 * Debug-only page (Mine tab) listing the ids and settings this install sends to the server.
 */
public class TestInfoActivity extends BaseActivity {

    @Override
    public int setBaseView() {
        return R.layout.activity_test_info_layout;
    }

    @Override
    public String setTitleText() {
        return "测试信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All values are read once, here in onCreate. Changes made while the page stays open are
        // not shown.
        TextView info = (TextView) findViewById(R.id.info);
        info.setText("device id: " + DeviceUtil.getDeviceId(this)
                + "\nuuid: " + DeviceUtil.getUuid(this)
                + "\nuserId: " + SharedPreferenceUtil.getStringData("userId")
                + "\nchannel: " + MyApplication.getChannel() + " (debug " + MyApplication.getChannelDebug() + ")"
                + "\nversion: " + MyApplication.getVersionName()
                + "\numeng token: " + ThirdSdkManager.getUtoken()
                + "\nserver: " + NetRes.BaseUrl_V1);
    }
}
