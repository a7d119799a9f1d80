// Stand-in for OkGo (com.lzy.net:okgo), which is not served here: the answer of a request,
// delivered on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /** Turns the okhttp response into T; runs on okhttp's thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
