/*
 * Shows the signed-in user's uploaded videos in a two-column grid. onCreate sets up the list and
 * its adapter, then getMyUploadList posts one request. The response callback hands the parsed
 * videos to the adapter. If the request fails while the device is offline, the no-net hint
 * appears, and clicking it calls the same request again. Every request carries the common
 * parameters, a JSON copy of all of them in "data", and that copy encrypted with the public key in
 * "sign".
 */
package com.valsator.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.adapter.MyUploadVideosAdapter;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * My uploaded videos; each can be opened or deleted from its row (see MyUploadVideosAdapter).
 */
public class UploadHistoryActivity extends BaseActivity {
    private static final String TAG = UploadHistoryActivity.class.getSimpleName();
    private RecyclerView list;
    private MyUploadVideosAdapter adapter;

    @Override
    public int setBaseView() {
        return R.layout.activity_upload_history_layout;
    }

    @Override
    public String setTitleText() {
        return "我的上传";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (RecyclerView) findViewById(R.id.list);
        adapter = new MyUploadVideosAdapter(this);
        // Two vertical columns; the staggered manager lets items of different heights pack without
        // a shared row height.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        getMyUploadList();
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        getMyUploadList();
    }

    private void getMyUploadList() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("m", "getUploadVideoList");
        paramMap.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // The common parameters are added before the JSON is built, so "data" and "sign" include
        // them. "data" and "sign" themselves are added afterwards and are not inside the JSON.
        NetRes.setCommonParams(paramMap);
        String json = JSON.toJSONString(paramMap);
        paramMap.put("data", json);
        paramMap.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.MY_UPLOAD_VIDEOS_URL)
                .params(paramMap)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        // The retry hint is shown only when the device has no network; any other
                        // failure only goes through UtilBox.TER.
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        DebugUtils.e(TAG, "onResponse: " + response);
                        noNetHintView.setVisibility(View.GONE);
                        // An empty body leaves the grid as it was. So does a result that reports
                        // failure or carries no list.
                        if (!TextUtils.isEmpty(response)) {
                            HomeVideoBeanNew bean = JSON.parseObject(response, HomeVideoBeanNew.class);
                            if (bean.isSuccess() && bean.getResult() != null) {
                                // The adapter is given a new ArrayList copied from the result, not
                                // the parsed bean's own list.
                                adapter.addDataes(new ArrayList<>(bean.getResult()));
                            }
                        }
                    }
                });
    }
}
