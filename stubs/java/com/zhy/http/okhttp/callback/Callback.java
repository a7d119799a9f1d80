// Stand-in for zhy okhttputils (com.zhy:okhttputils), which is not served here: the answer of a
// RequestCall, delivered on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns the okhttp response into T; runs on okhttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
