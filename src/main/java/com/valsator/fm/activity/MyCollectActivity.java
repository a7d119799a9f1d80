/*
 * Shows a list of videos fetched for the stored userId in a two-column grid and keeps each row's
 * counts current. onCreate registers a local broadcast receiver, sets up the grid and requests the
 * list. Tapping the no-network hint requests it again. A broadcast carrying an updated item copies
 * its is_digg, digg_count and transmit_count into the row with the same id and redraws only that
 * row. onDestroy unregisters the receiver that onCreate registered.
 */
package com.valsator.fm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.adapter.MyCollectVideosAdapter;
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

public class MyCollectActivity extends BaseActivity {
    private static final String TAG = MyCollectActivity.class.getSimpleName();
    private RecyclerView list;
    private MyCollectVideosAdapter adapter;

    /**
     * Action senders must use for the local broadcast. The receiver acts only on intents that also
     * carry a serializable "info" extra holding a DataBean.
     */
    public final static String INTENT_INFO_REFRESH_FILTER = "info_refresh";

    @Override
    public int setBaseView() {
        return R.layout.activity_my_collect_layout;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.my_collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without that call, LocalBroadcastManager would
        // keep referencing the receiver after this activity is gone.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                new IntentFilter(INTENT_INFO_REFRESH_FILTER));
        list = (RecyclerView) findViewById(R.id.list);
        adapter = new MyCollectVideosAdapter(this);
        // Two columns stacked vertically, so items of different heights share the width of the
        // screen evenly.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        getMyCollectList();
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        // Repeats the same request after the user taps the no-network hint.
        getMyCollectList();
    }

    private void getMyCollectList() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("m", "getTransmitList");
        paramMap.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // Common params are added before serializing, so they end up inside both data and sign.
        // data and sign are put in after serialization, so neither appears in the JSON itself.
        NetRes.setCommonParams(paramMap);
        String json = JSON.toJSONString(paramMap);
        paramMap.put("data", json);
        paramMap.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.MY_COLLECT_VIDEOS_URL)
                .params(paramMap)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        // Only a missing network shows the hint. Other failures just go through
                        // UtilBox.TER and close the dialog.
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        DebugUtils.e(TAG, "onResponse: " + response);
                        // Any response, even an empty one, hides the hint again.
                        noNetHintView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response)) {
                            HomeVideoBeanNew homeVideoBean = JSON.parseObject(response, HomeVideoBeanNew.class);
                            // Rows are added only when the parsed bean reports success. A failed
                            // result leaves the grid unchanged.
                            if (homeVideoBean.isSuccess()) {
                                adapter.addDataes((ArrayList<HomeVideoBeanNew.DataBean>) homeVideoBean.getResult());
                            }
                        }
                    }
                });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info")) {
                HomeVideoBeanNew.DataBean bean =
                        (HomeVideoBeanNew.DataBean) intent.getSerializableExtra("info");
                if (adapter == null || adapter.getDataes() == null) return;
                // Linear search by id. With rows holding ids 5, 9 and 12 and a broadcast bean with
                // id 9, row 1 receives the three fields and only row 1 is redrawn. The loop stops
                // at the first match, and if no row matches, it changes nothing.
                for (int i = 0; i < adapter.getDataes().size(); i++) {
                    if (adapter.getDataes().get(i).getId() == bean.getId()) {
                        adapter.getDataes().get(i).setIs_digg(bean.getIs_digg());
                        adapter.getDataes().get(i).setDigg_count(bean.getDigg_count());
                        adapter.getDataes().get(i).setTransmit_count(bean.getTransmit_count());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
