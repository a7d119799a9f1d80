// Stand-in for zhy okhttputils (com.zhy:okhttputils), which is not served here: hands the body
// text to onResponse.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
