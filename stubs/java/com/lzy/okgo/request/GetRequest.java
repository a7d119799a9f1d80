// Stand-in for OkGo (com.lzy.net:okgo), which is not served here: a GET with the params in the
// query, enqueued on okhttp3, answered on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Keeps query params in insertion order, a repeated key replacing its value, and on execute sends
 * one GET through the shared OkHttpClient; unlike OkGo, it offers no headers or cache mode and
 * calls no onStart or onFinish.
 */
public class GetRequest<T> {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest<T> params(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /** A failed call or a non-2xx answer goes to onError. */
    public void execute(final Callback<T> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Response<T> error = Response.error(e, null);
                main.post(() -> callback.onError(error));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException("response code is " + rawResponse.code());
                    }
                    final Response<T> success = Response.success(callback.convertResponse(rawResponse), rawResponse);
                    main.post(() -> callback.onSuccess(success));
                } catch (Throwable t) {
                    final Response<T> error = Response.error(t, rawResponse);
                    main.post(() -> callback.onError(error));
                } finally {
                    rawResponse.close();
                }
            }
        });
    }
}
