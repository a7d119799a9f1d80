/*
 * Shows a paged list of jokes fetched through signed POST requests. Each row can be liked, marked
 * down, opened in a detail screen or shared, and feed ads from two ad networks are spliced into
 * the same list. onCreateView wires the adapter and pull listeners and loads the first page.
 * getData appends each page, saves the last item's id as the next cursor, then calls loadads,
 * which either inserts queued ads or requests more; each ad-load callback calls insertAd again. A
 * local broadcast receiver, registered in onAttach and removed in onDestroy, copies counters
 * changed elsewhere back into the matching row.
 */
package com.valsator.fm.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.R;
import com.valsator.fm.activity.JokeDetailActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.JokeAdapter;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.JokeBean;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.ToastUtils;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JokeFragment extends BaseFragment {
    /**
     * Action of the local broadcast this fragment listens for; senders put a serialized
     * JokeBean.ResultBean under the extra "info".
     */
    public static final String intentFilter = "joke_bean";
    private static final String TAG = JokeFragment.class.getSimpleName();
    private Context mContext;
    private XListView mList;
    private JokeAdapter adapter;
    /**
     * Lets only one list request be in flight: set before sending, cleared in both the error and
     * the response callback.
     */
    private boolean isLoading;
    /**
     * Queue of loaded TT feed ads waiting for a slot; insertAd and insertTTAd3 take from the
     * front, so each ad is placed once.
     */
    private ArrayList<TTFeedAd> tts = new ArrayList<>();
    /**
     * Queue of loaded GDT express ad views, consumed from the front in the same way as tts.
     */
    private List<NativeExpressADView> gdts = new ArrayList<>();
    /**
     * Row picked in the share dialog; umShareListener and share(String) read it after the SDK
     * returns, so it must be set before a share starts.
     */
    private JokeBean.ResultBean sharedInfo;
    /**
     * Share target handed to getPermission: 1 means QQ, any other value means QZone.
     */
    private int flag;
    /**
     * Finds the first row whose id equals the broadcast item's id, copies its six counters and
     * flags, refreshes the list and stops. A broadcast without "info", a null item or an id not in
     * the list changes nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info")) {
                JokeBean.ResultBean info = (JokeBean.ResultBean) intent.getSerializableExtra("info");
                if (info != null && adapter != null && adapter.getDatas() != null) {
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        if (info.getId() == adapter.getDatas().get(i).getId()) {
                            adapter.getDatas().get(i).setShare_count(info.getShare_count());
                            adapter.getDatas().get(i).setDown_count(info.getDown_count());
                            adapter.getDatas().get(i).setIs_down(info.getIs_down());
                            adapter.getDatas().get(i).setLingqu(info.getLingqu());
                            adapter.getDatas().get(i).setDigg_count(info.getDigg_count());
                            adapter.getDatas().get(i).setIs_digg(info.getIs_digg());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The receiver is registered with the attach context and removed in onDestroy through
        // mContext, which holds that same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(intentFilter));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_joke_home_layout, container, false);
        mList = view.findViewById(R.id.list);
        // A new adapter is made each time the view is built, so rows do not survive view
        // recreation.
        adapter = new JokeAdapter(getActivity());
        adapter.setOnJokeItemClickListener(new JokeAdapter.JokeItemClickListener() {
            @Override
            public void onJokeItemClickListener(int type, int position) {
                // Item action codes from the adapter: 1 like through the server, 2 toggle the down
                // mark locally only, 3 open the detail screen, 4 show the share dialog.
                if (type == 1) {//点赞
                    doDig(adapter.getDatas().get(position), position);
                } else if (type == 2) {
                    // Local toggle with no request: is_down 1 with down_count 5 becomes 0 and 4;
                    // is_down 0 with 5 becomes 1 and 6.
                    if (adapter.getDatas().get(position).getIs_down() > 0) {
                        adapter.getDatas().get(position).setIs_down(0);
                        adapter.getDatas().get(position).setDown_count(adapter.getDatas().get(position).getDown_count() - 1);
                    } else {
                        adapter.getDatas().get(position).setIs_down(1);
                        adapter.getDatas().get(position).setDown_count(adapter.getDatas().get(position).getDown_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                } else if (type == 3) {
                    Intent ii = new Intent();
                    ii.setClass(mContext, JokeDetailActivity.class);
                    // The row is passed as a Serializable extra under "info", the same key the
                    // receiver reads back.
                    ii.putExtra("info", (Serializable) adapter.getDatas().get(position));
                    mContext.startActivity(ii);
                } else if (type == 4) {
                    //分享
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored before any branch so the share callbacks know which row was
                            // shared, whatever platform is chosen.
                            sharedInfo = adapter.getDatas().get(position);
                            switch (v.getId()) {
                                case R.id.share_wx_btn://微信
                                    share(SHARE_MEDIA.WEIXIN, adapter.getDatas().get(position));
                                    break;
                                case R.id.share_qq_btn://QQ
                                    // QQ and QZone go through the permission check first; flag
                                    // tells getPermission which of the two to share to once the
                                    // permissions are granted.
                                    flag = 1;
                                    getPermission(adapter.getDatas().get(position));
                                    break;
                                case R.id.share_qzone_btn://QQ空间
                                    flag = 2;
                                    getPermission(adapter.getDatas().get(position));
                                    break;
                                case R.id.share_circle_btn://微信朋友圈
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, adapter.getDatas().get(position));
                                    break;
                                case R.id.share_sina_btn://微博
                                    share(SHARE_MEDIA.SINA, adapter.getDatas().get(position));
                                    break;
                            }
                        }
                    }, false);

                }
            }
        });
        mList.setAdapter(adapter);
        mList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true so the old rows are cleared when the response
                // arrives; load-more passes false and appends.
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        mList.setPullLoadEnable(true);
        mList.setPullRefreshEnable(true);
        // The first page is fetched as an append onto the still-empty adapter.
        getData(false);
        return view;
    }

    /**
     * Builds the request from method name, user id and a cursor, signs it and posts it to
     * NetRes.JOKE. The cursor comes from the "joke_id" preference, or "0" when none is saved.
     * Refresh does not reset it, so a refresh replaces the list with the page after the last saved
     * id.
     */
    private void getData(final boolean isRefresh) {
        DebugUtils.d(TAG, "start:" + System.currentTimeMillis());
        // A call made while a request is pending is dropped, including pull-to-refresh; the
        // pending request's callbacks stop both indicators.
        if (isLoading) {
            return;
        }
        isLoading = true;
        DebugUtils.d(TAG, "m=getPostList");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getPostList");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));

        String iid = SharedPreferenceUtil.getStringData("joke_id");
        if (TextUtils.isEmpty(iid)) {
            params.put("post_id", "0");
        } else {
            params.put("post_id", iid);
        }
        // Common parameters are added before serializing so they are covered by both data and
        // sign.
        NetRes.setCommonParams(params);
        // data carries the JSON of every parameter so far and sign is RSAUtil.encryptByPublicKey
        // of that same string; data and sign are added after serializing, so they are not part of
        // the JSON.
        String requestJsonStr = JSON.toJSONString(params);
        params.put("data", requestJsonStr);
        params.put("sign", RSAUtil.encryptByPublicKey(requestJsonStr));
        DebugUtils.d(TAG, NetRes.JOKE);
        PostFormBuilder builder = OkHttpUtils.post().url(NetRes.JOKE);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
                // Clears the guard and stops both list indicators so the user can pull again after
                // a failure.
                isLoading = false;
                mList.stopRefresh();
                mList.stopLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                DebugUtils.d(TAG, "end:" + System.currentTimeMillis());
                isLoading = false;
                UtilBox.dismissDialog();
                mList.stopRefresh();
                mList.stopLoadMore();
                // An empty body shows the no-network toast and leaves the list unchanged.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                JokeBean bean = JSON.parseObject(response, JokeBean.class);
                if (bean.isSuccess()) {
                    // Saves the id of the last item as the next cursor: a page ending with id 31
                    // stores "31", which is sent as post_id on the next call. An empty page keeps
                    // the old cursor.
                    if (bean.getResult().size() > 0) {
                        SharedPreferenceUtil.SaveData("joke_id", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                    }
                    // On refresh the old rows, including inserted ads, are cleared before the new
                    // page is added.
                    if (isRefresh) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.addDatas(bean.getResult());
                    adapter.notifyDataSetChanged();
                    // Ads are tried after every successful page; a failed or unsuccessful response
                    // does not touch the ads.
                    loadads();
                }
            }
        });
    }

    /**
     * Returns when there is no ad config or its feed_ad value is empty. If either queue holds ads
     * they are inserted now; otherwise both networks are asked for ads, and their callbacks do the
     * insertion.
     */
    private void loadads() {
        AdPositionCfg adPositionCfg = AdConfig.getAdPositionCfg();//获取广告位置
        if (adPositionCfg == null || TextUtils.isEmpty(adPositionCfg.feed_ad)) {//展示位
            return;
        }
        if (tts.size() > 0 || gdts.size() > 0) {
            insertAd();
        } else {
            if (gdts.size() == 0) {//加载gdt广告
                loadGdtAds();
            }
            if (tts.size() == 0) {//加载tt广告
                loadTTAds();
            }
        }
    }

    /**
     * Walks positions 5, 11, 17, 23 and so on, where (i + 1) % 6 == 0, and gives slot number k =
     * (i + 1) / 6 a GDT ad when k is odd and a TT ad when even: i=5 gives k=1 (GDT), i=11 gives
     * k=2 (TT), i=17 gives k=3 (GDT). Inserting at i pushes the row there down, and the loop
     * re-reads data.size(), so slots are filled through the grown list. Slots already holding an
     * ad are skipped, so calling again after a new page does not double them up.
     */
    private void insertAd() {
        ArrayList<JokeBean.ResultBean> data = adapter.getDatas();
        if (data == null || data.size() <= 0) {
            return;
        }
        // && binds tighter than ||, so the walk runs when either queue has at least one ad.
        if (tts != null && tts.size() > 0 || gdts != null && gdts.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i >= 5) {
                    if ((i + 1) % 6 == 0) {//每6个视频插入一条
                        if (data.get(i).getType() == JokeAdapter.TYPE_AD_TT || data.get(i).getType() == JokeAdapter.TYPE_AD_GDT) {//已经是广告
                            continue;
                        } else {
                            //插入广告
                            if ((i + 1) / 6 % 2 == 0) {//奇数插 gdt 偶数插tt
                                if (tts.size() > 0) {
                                    DebugUtils.d(TAG, "insert tt ad");
                                    JokeBean.ResultBean ad = new JokeBean.ResultBean();
                                    ad.setType(JokeAdapter.TYPE_AD_TT);
                                    TTFeedAd ads = tts.get(0);
                                    ad.setTt(ads);
                                    // Removed from the queue so the same ad object is never placed
                                    // twice.
                                    tts.remove(0);
                                    data.add(i, ad);
                                } else {
                                    loadTTAds();
                                    // When the needed queue is empty, more ads are requested and
                                    // the walk stops; the load callback calls insertAd again,
                                    // which starts over from position 0.
                                    break;
                                }
                            } else {
                                if (gdts.size() > 0) {
                                    DebugUtils.d(TAG, "insert gdt ad");
                                    JokeBean.ResultBean ad = new JokeBean.ResultBean();
                                    ad.setType(JokeAdapter.TYPE_AD_GDT);
                                    NativeExpressADView ads = gdts.get(0);
                                    ad.setGdt(ads);
                                    gdts.remove(0);
                                    data.add(i, ad);
                                } else {
                                    loadGdtAds();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Notifies even when nothing was inserted.
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests two full-width, wrap-height express ads. Loaded views are appended to gdts and
     * placed through insertAd. The no-ad, render, exposure, close and overlay callbacks do
     * nothing; a click is reported through AdConfig.
     */
    private void loadGdtAds() {
        NativeExpressAD mADManager = new NativeExpressAD(getContext(), new ADSize(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                if (list != null && list.size() > 0) {
                    gdts.addAll(list);
                    insertAd();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                // Reports the click with the network label and the list label.
                AdConfig.adClickedReport(mContext, "tencent", "视频列表");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });

        mADManager.loadAD(2);
    }


    /**
     * Alternative layout that uses GDT ads only, at positions 1, 5, 9 and so on, where (i - 1) % 4
     * == 0. Only a GDT row counts as already filled, so a TT row at such a slot is pushed down by
     * the new ad. When the queue runs out it requests more and stops.
     */
    private void insertGdtAd3() {
        ArrayList<JokeBean.ResultBean> data = adapter.getDatas();
        if (data == null || data.size() <= 0) {
            return;
        }
        if (gdts != null && gdts.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i >= 1) {//从第2条起每4条插入一条
                    if ((i - 1) % 4 == 0) {
                        if (data.get(i).getType() == JokeAdapter.TYPE_AD_GDT) {//已经是广告
                            continue;
                        } else {
                            if (gdts.size() > 0) {
                                JokeBean.ResultBean ad = new JokeBean.ResultBean();
                                ad.setType(JokeAdapter.TYPE_AD_GDT);
                                NativeExpressADView ads = gdts.get(0);
                                ad.setGdt(ads);
                                gdts.remove(0);
                                data.add(i, ad);
                            } else {
                                loadGdtAds();
                                break;
                            }
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Logs an event through AdACode, then asks the shared TT manager for two feed ads with
     * deep-link support and 640x320 images. Loaded ads are appended to tts and placed through
     * insertAd; errors are only logged.
     */
    private void loadTTAds() {
        DebugUtils.d(TAG, "tt");
        AdACode.onEvent(getActivity(), 2, 4, 0);
        final TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt-count:" + list.size());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DebugUtils.d(TAG, "tt-type:" + list.get(i).getImageMode());
                        tts.add(list.get(i));
                    }
                    insertAd();
                }
            }
        });
    }

    /**
     * TT-only variant of insertGdtAd3 with the same slot rule, positions 1, 5, 9 and so on. Only
     * TT rows count as already filled, and when the queue runs out it requests more TT ads and
     * stops.
     */
    private void insertTTAd3() {
        ArrayList<JokeBean.ResultBean> data = adapter.getDatas();
        if (data == null || data.size() <= 0) {
            return;
        }
        if (tts != null && tts.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (i >= 1) {//从第2条起每4条插入一条
                    if ((i - 1) % 4 == 0) {
                        if (data.get(i).getType() == JokeAdapter.TYPE_AD_TT) {//已经是广告
                            continue;
                        } else {
                            if (tts.size() > 0) {
                                JokeBean.ResultBean ad = new JokeBean.ResultBean();
                                ad.setType(JokeAdapter.TYPE_AD_TT);
                                TTFeedAd ads = tts.get(0);
                                ad.setTt(ads);
                                tts.remove(0);
                                data.add(i, ad);
                            } else {
                                loadTTAds();
                                break;
                            }
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Shares to QQ or QZone, chosen by flag, only when coarse location, fine location and
     * external-storage write are all granted. Otherwise it requests the three and returns without
     * sharing.
     */
    private void getPermission(JokeBean.ResultBean info) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (flag == 1)
                share(SHARE_MEDIA.QQ, info);
            else
                share(SHARE_MEDIA.QZONE, info);
        } else
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }

    /**
     * Called by the share SDK. On success it reports the share to the server, raises the local
     * share count and shows a toast; errors are logged and a cancel is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Server codes: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE 4, SINA 5. Any other platform
            // leaves the type empty.
            String type = "";
            if (share_media == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (share_media == SHARE_MEDIA.QZONE) {
                type = "4";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (share_media == SHARE_MEDIA.SINA) {
                type = "5";
            }
            share(type);
            if (sharedInfo != null && adapter != null && adapter.getDatas() != null) {
                // The loop does not stop at the first match, so every row with the shared id gets
                // +1, each followed by a refresh.
                for (int j = 0; j < adapter.getDatas().size(); j++) {
                    if (sharedInfo.getId() == adapter.getDatas().get(j).getId()) {
                        adapter.getDatas().get(j).setShare_count(adapter.getDatas().get(j).getShare_count() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            DebugUtils.e("分享", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Reports a finished share to NetRes.JOKE_SHARE, using the same parameter, data and sign
     * scheme as getData. It reads sharedInfo, so that field must be set before the share was
     * started.
     */
    private void share(final String type) {
        DebugUtils.d(TAG, "m=postTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "postTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", String.valueOf(sharedInfo.getId()));
        params.put("type", type);
        NetRes.setCommonParams(params);
        String requestJsonStr = JSON.toJSONString(params);
        params.put("data", requestJsonStr);
        params.put("sign", RSAUtil.encryptByPublicKey(requestJsonStr));
        PostFormBuilder builder = OkHttpUtils.post().url(NetRes.JOKE_SHARE);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                boolean success = bean.success;
            }
        });
    }

    /**
     * Forwards activity results to UMShareAPI so the share SDK can finish and call
     * umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shares a web link that carries the current user id and the post id, with a fixed title, the
     * app logo as thumbnail and the joke text as description. The result goes to umShareListener.
     */
    private void share(SHARE_MEDIA platform, JokeBean.ResultBean info) {
        UMWeb web = new UMWeb("https://share.example/video_share?user_id="
                + SharedPreferenceUtil.getStringData("userId") + "&post_id=" + info.getId());
        web.setTitle("您的好友给你分享了一个红包段子");//标题
        web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        web.setDescription(info.getContent());
        new ShareAction(getActivity()).setPlatform(platform)
                .withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * Sends unDigPost when the row is already liked and digPost otherwise. Unlike the other
     * requests, the post id comes from getPlat_id rather than getId. The local state changes only
     * after the server reports success.
     */
    private void doDig(JokeBean.ResultBean bean, final int position) {
        HashMap<String, String> params = new HashMap<>();
        if (bean.getIs_digg() > 0) {
            params.put("m", "unDigPost");
            DebugUtils.d(TAG, "unDigPost");
        } else {
            params.put("m", "digPost");
            DebugUtils.d(TAG, "digPost");
        }
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", String.valueOf(bean.getPlat_id()));
        NetRes.setCommonParams(params);
        String requestJsonStr = JSON.toJSONString(params);
        params.put("data", requestJsonStr);
        params.put("sign", RSAUtil.encryptByPublicKey(requestJsonStr));
        PostFormBuilder builder = OkHttpUtils.post().url(NetRes.JOKE_DIG);
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        // Only a response whose "success" key is true changes the row; anything
                        // else leaves it alone, and malformed JSON is caught and printed.
                        if (jo.has("success") && jo.getBoolean("success")) {
                            // Flips the same bean object held in the adapter list: is_digg 1 with
                            // digg_count 10 becomes 0 and 9, and 0 with 10 becomes 1 and 11.
                            if (bean.getIs_digg() > 0) {
                                bean.setIs_digg(0);
                                bean.setDigg_count(bean.getDigg_count() - 1);
                            } else {
                                bean.setIs_digg(1);
                                bean.setDigg_count(bean.getDigg_count() + 1);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
