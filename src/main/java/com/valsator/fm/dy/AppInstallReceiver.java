/*
 * Reacts to package install and removal broadcasts by tidying DownloadUtils.PACKAGE_MAP, which
 * maps a package name to a downloaded file path. After an install it deletes that file if it
 * exists, shows a short toast and drops the map entry. After a removal it drops the entry only.
 */
package com.valsator.fm.dy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收安装广播
        String action = intent.getAction();
        // Prepending "" turns a null data string into the text "null" rather than a null
        // reference.
        String data = "" + intent.getDataString();
        // Strips the scheme, so "package:com.example.app" becomes "com.example.app" for the map
        // lookup.
        String packageName = data.replace("package:", "");
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            //安装完成后删除已下载的安装包
            if(!TextUtils.isEmpty(packageName)&&DownloadUtils.PACKAGE_MAP.containsKey(packageName)){
                String filePath=DownloadUtils.PACKAGE_MAP.get(packageName);
                // A key mapped to null stops handling here, before the remove below runs.
                if(filePath==null){
                    return;
                }
                File file=new File(filePath);
                if(file.exists()){
                    file.delete();
                    ToastUtils.showShort(context,"安装包已删除");
                }
                // Runs whether or not the file still existed, so each install clears its entry
                // once.
                DownloadUtils.PACKAGE_MAP.remove(packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if(!TextUtils.isEmpty(packageName)&&DownloadUtils.PACKAGE_MAP.containsKey(packageName)){
                DownloadUtils.PACKAGE_MAP.remove(packageName);
            }
        }
    }
}
