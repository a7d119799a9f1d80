/*
 * Rewrites outgoing OkHttp requests. A server named by a system property replaces the origin of
 * every request. One known host is sent straight to a fixed IP, and any host whose DNS lookup
 * fails is sent to that same IP. Analytics events record each IP fallback. URLs ending in .apk
 * skip the host rewriting.
 */
package com.valsator.fm.utils;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.valsator.fm.MyApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsInterceptor implements Interceptor {

    private static final String TAG = DnsInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        String server = System.getProperty("fm.server"); // the backend's address, where a run names one
        if (server != null) {
            // Replaces the scheme and the authority up to the first slash, so a URL ending /x?q=1
            // becomes the property value followed by /x?q=1. The value is used as a regex
            // replacement, so a $ or backslash in it is interpreted rather than copied.
            return chain.proceed(originRequest.newBuilder().url(originRequest.url().toString().replaceFirst("^https?://[^/]+", server)).build());
        }
        HttpUrl httpUrl = originRequest.url();
        String url = httpUrl.toString();
        String host = httpUrl.host();
        //不要拦截下载地址.
        Log.d(TAG, "url:" + url + "---host:" + host);
        // This check runs before the host match and the lookup, so .apk URLs keep their host name
        // even for the known host.
        if (url.endsWith(".apk")) {
                return chain.proceed(originRequest);
        }
        if (!TextUtils.isEmpty(host) && host.equals("api.example")) {
            // Event 5011 marks a direct reroute, unlike event 5010 below, which marks a failed
            // lookup.
            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(5011));
            Request.Builder builder = originRequest.newBuilder();
            // The scheme stays, so a secure request goes to the address as securely.
            //直接替换为ip
            url = url.replaceFirst(host, "203.0.113.10");
            DebugUtils.d(TAG, "url:" + url);
            builder.url(url);
            return chain.proceed(builder.build());
        }
        try {
            // The resolved address is only logged; the request at the end still uses the original
            // host name.
            InetAddress inetAddress = InetAddress.getByName(host);
            byte[] add = inetAddress.getAddress();
            StringBuilder sb = new StringBuilder();
            if (add != null) {
                for (int i = 0; i < add.length; i++) {
                    // Java bytes are signed, so an octet of 200 prints as -56.
                    sb.append(add[i]);
                    sb.append(":");
                }
                // Trims the trailing colon. An empty array leaves nothing to trim, so only "ip:"
                // is logged.
                if (sb.toString().endsWith(":")) {
                    DebugUtils.d(TAG, "ip:" + sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    DebugUtils.d(TAG, "ip:" + sb.toString());
                }
            }
        } catch (UnknownHostException e) {
            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(5010));
            Request.Builder builder = originRequest.newBuilder();
            // The scheme stays, so a secure request goes to the address as securely.
            //直接替换为ip
            url = url.replaceFirst(host, "203.0.113.10");
            DebugUtils.d(TAG, "url:" + url);
            builder.url(url);
            return chain.proceed(builder.build());
        }
        // Reached only when the lookup succeeds, so the request is sent unchanged.
        return chain.proceed(originRequest);
    }

}
