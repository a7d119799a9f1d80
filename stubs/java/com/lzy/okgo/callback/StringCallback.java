// Stand-in for OkGo (com.lzy.net:okgo), which is not served here: hands the body text to
// onSuccess; failures are ignored unless onError is overridden.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
