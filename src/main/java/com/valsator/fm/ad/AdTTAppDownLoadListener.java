/*
 * Logs each download stage of an app promoted by an ad, using the bytedance ad SDK's download
 * callback. When the app is installed, it reports that app to AdConfig with the source "toutiao"
 * and the ad identifier given to the constructor. AdInstalledManager keeps a set of app names, so
 * each name is reported only once.
 */
package com.valsator.fm.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.valsator.fm.MyApplication;
import com.valsator.fm.utils.DebugUtils;

public class AdTTAppDownLoadListener implements TTAppDownloadListener{
    private static final String TAG = AdTTAppDownLoadListener.class.getSimpleName();
    /**
     * Never read except in onInstalled, where it goes unchanged into the install report.
     */
    private String adVert;

    public AdTTAppDownLoadListener(String adVert) {
        this.adVert = adVert;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress, pause, failure and finish are only logged; none of them changes state or
        // reports anything.
        DebugUtils.d(TAG,"totalBytes:"+totalBytes+"--currentBytes:"+currBytes+"--fileName:"+fileName+"--appName:"+appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        DebugUtils.d(TAG,"totalBytes:"+totalBytes+"--currentBytes:"+currBytes+"--fileName:"+fileName+"--appName:"+appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        DebugUtils.d(TAG,"totalBytes:"+totalBytes+"--currentBytes:"+currBytes+"--fileName:"+fileName+"--appName:"+appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        DebugUtils.d(TAG,"totalBytes:"+totalBytes+"--fileName:"+fileName+"--appName:"+appName);
    }

    @Override
    public void onInstalled(String fileName, final String appName) {
        DebugUtils.d(TAG,"fileName:"+fileName+"--appName:"+appName);
        // report each installed app only once
        if (!AdInstalledManager.getInstance().contains(appName)) {
            // The name is added before the report is sent, so a second onInstalled for the same
            // appName finds it and sends nothing. Matching uses appName, not fileName.
            AdInstalledManager.getInstance().add(appName);
            AdConfig.adAppInstalled(MyApplication.getApp().getApplicationContext(), "toutiao", adVert, appName);
        }
    }
}
