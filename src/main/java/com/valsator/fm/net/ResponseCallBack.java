/*
 * Base string callback for the OkHttp wrapper that reports failures to Umeng analytics. Transport
 * errors are reported in onError, and JSON replies whose success flag is false are reported in
 * onResponse. The class is abstract, so each request uses its own subclass.
 */
package com.valsator.fm.net;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.valsator.fm.MyApplication;
import com.valsator.fm.utils.DebugUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallBack extends StringCallback {

    private static final String TAG = ResponseCallBack.class.getSimpleName();

    public ResponseCallBack() {

    }

    /**
     * Timeouts and other exceptions raise two separate events. When the request URL has a
     * non-empty m query parameter, a third event records that action, along with the exception
     * message if there is one.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        DebugUtils.d(TAG, "onError");
        if (e instanceof SocketTimeoutException) {
            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6011));
        } else {
            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6012));
        }
        // The null checks let this run even when no request is attached. URLs built from BaseUrl
        // carry no m parameter, so they skip the third event.
        if(call !=null && call.request() != null && call.request().url()!=null && !TextUtils.isEmpty(call.request().url().queryParameter("m"))){
            DebugUtils.d(TAG,"onError：url:"+call.request().method()+"----msg:"+e.getMessage()+"---m:"+call.request().url().queryParameter("m"));
            HashMap<String,String> map=new HashMap<>();
            map.put("m",call.request().url().queryParameter("m"));
            if(e!=null && !TextUtils.isEmpty(e.getMessage())){
                map.put("error",e.getMessage());
            }
            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6013),map);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        DebugUtils.d(TAG, "onResponse");
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // Only an explicit false reports the failDesc text, which is empty if absent. A
                // missing success key sends nothing. Non-JSON text or a non-boolean success value
                // also sends nothing, because both end in the caught JSONException.
                if (jsonObject.has("success") && !jsonObject.getBoolean("success")) {
                    MobclickAgent.onEvent(MyApplication.getApp(),
                            String.valueOf(6010), jsonObject.optString("failDesc", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
