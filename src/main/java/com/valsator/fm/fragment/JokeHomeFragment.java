/*
 * Shows a pull-to-refresh, load-more feed of joke entries fetched by signed POST requests, lets
 * the user like, mark down, open or share each entry, and mixes native feed ads from two ad SDKs
 * into the list. getData pages through results using the id of the last received entry, saved in
 * shared preferences, as a cursor. Each successful page calls loadads, which either places pooled
 * ads via insertAd or requests new ones whose callbacks call insertAd again. The adapter's data
 * list is state shared by the network callbacks, the broadcast receiver, the share callback and
 * the ad placement, which all change it in place and then call notifyDataSetChanged. Sharing
 * stores the chosen entry in sharedInfo before the share SDK starts, so the success callback can
 * report and count that entry.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.JokeHomeDetailActivity;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.JokeHomeAdapter;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.JokeHomeBean;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.StringUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JokeHomeFragment extends BaseFragment {

    private static final String TAG = JokeHomeFragment.class.getSimpleName();

    private int currentPage = 0;
    /**
     * 数据加载中
     */
    private boolean isLoading;

    /**
     * 内容列表View
     */
    private XListView mList;
    /**
     * 内容列表适配器
     */
    private JokeHomeAdapter adapter;
    /**
     * BroadcastReceiver intent过滤标记
     */
    public static final String intentFilter = "joke_home_bean";

    /**
     * 分享平台标记（1：QQ，2：QQ空间）
     */
    private int flag;

    /**
     * Entry picked in the share dialog. It is set before any share starts and read by
     * umShareListener.onResult and share(String); share(String) reads its id without a null check,
     * so it must be set before a share can succeed.
     */
    private JokeHomeBean.ResultBean sharedInfo;

    /**
     * Pool of loaded TT feed ads waiting for a slot; insertAd takes from the front and removes
     * each ad it places, so one ad object fills one row.
     */
    private ArrayList<TTFeedAd> tts = new ArrayList<>();
    /**
     * Pool of loaded GDT express ad views, used the same way as tts.
     */
    private List<NativeExpressADView> gdts = new ArrayList<>();
    /**
     * Context saved in onAttach and used for requests, starting the detail screen and
     * unregistering in onDestroy, so registration and unregistration use the same
     * LocalBroadcastManager.
     */
    private Context mContext;

    /**
     * Registers the receiver on attach, before onCreateView has built the adapter, which is why
     * the receiver checks for a null adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(intentFilter));
    }

    /**
     * Unregisters in onDestroy, pairing with the registration in onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    /**
     * Keeps list counters in sync with changes sent by broadcast: an entry serialized under "info"
     * has its share, down, like and lingqu fields copied onto the list item with the same id.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info")) {
                JokeHomeBean.ResultBean info = (JokeHomeBean.ResultBean) intent.getSerializableExtra("info");
                // Drops the broadcast if the extra can't be read as an entry or the list isn't
                // built yet.
                if (null == info || null == adapter || null == adapter.getDatas()) return;
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    // Only the first item with a matching id is updated; the method returns after
                    // one refresh, so a later duplicate id keeps its old values.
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
    };

    /**
     * 友盟分享回调接口
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to the type code sent to the server: WEIXIN 1, WEIXIN_CIRCLE 2, QQ
            // 3, QZONE 4, SINA 5; any other platform leaves the code empty.
            String type = "";
            if (platform == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (platform == SHARE_MEDIA.QZONE) {
                type = "4";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (platform == SHARE_MEDIA.SINA) {
                type = "5";
            }
            // Reports the share first, then raises the local share count of the sharedInfo entry
            // by one so the row updates without reloading, e.g. 7 becomes 8.
            share(type);
            if (null != sharedInfo && null != adapter && null != adapter.getDatas()) {
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    if (sharedInfo.getId() == adapter.getDatas().get(i).getId()) {
                        adapter.getDatas().get(i).setShare_count(adapter.getDatas().get(i).getShare_count() + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            ((BaseActivity) getActivity()).showToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Share errors are only logged; start and cancel need no action.
            DebugUtils.e("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Builds the list, wires pull-to-refresh to getData(true) and load more to getData(false),
     * hooks up item actions and starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_joke_home_layout, container, false);
        mList = view.findViewById(R.id.list);
        mList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        adapter = new JokeHomeAdapter(getActivity());
        // Handles item actions by the adapter's type code: 1 likes or unlikes through doDig, 2
        // toggles the down flag, 3 opens the detail screen, 4 opens the share dialog; other codes
        // do nothing.
        adapter.setOnHomeJokeItemListener(new JokeHomeAdapter.HomeJokeItemClickListener() {
            @Override
            public void onHomeJokeItemClickListener(int type, int position) {
                if (type == 1) {
                    doDig(adapter.getDatas().get(position), position);
                } else if (type == 2) {
                    // The down toggle is local only and sends no request: the flag flips between 0
                    // and 1 and the count moves by one, e.g. is_down 1 with count 5 becomes 0 with
                    // 4.
                    if (adapter.getDatas().get(position).getIs_down() > 0) {
                        adapter.getDatas().get(position).setIs_down(0);
                        adapter.getDatas().get(position).setDown_count(adapter.getDatas().get(position).getDown_count() - 1);
                    } else {
                        adapter.getDatas().get(position).setIs_down(1);
                        adapter.getDatas().get(position).setDown_count(adapter.getDatas().get(position).getDown_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                } else if (type == 3) {
                    // Passes the whole entry as a Serializable extra under "info", the same key
                    // the receiver reads.
                    Intent ii = new Intent();
                    ii.setClass(mContext, JokeHomeDetailActivity.class);
                    ii.putExtra("info", (Serializable) adapter.getDatas().get(position));
                    mContext.startActivity(ii);

                } else if (type == 4) {
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored before choosing a platform so umShareListener and
                            // share(String) know which entry a successful share belongs to.
                            sharedInfo = adapter.getDatas().get(position);
                            switch (v.getId()) {
                                case R.id.share_wx_btn:
                                    share(SHARE_MEDIA.WEIXIN, adapter.getDatas().get(position));
                                    break;
                                case R.id.share_circle_btn:
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, adapter.getDatas().get(position));
                                    break;
                                case R.id.share_qq_btn:
                                    // QQ and QZone go through getPermission, which reads flag to
                                    // pick between the two once permissions are granted.
                                    flag = 1;
                                    getPermission(adapter.getDatas().get(position));
                                    break;
                                case R.id.share_qzone_btn:
                                    flag = 2;
                                    getPermission(adapter.getDatas().get(position));
                                    break;
                                case R.id.share_sina_btn:
                                    share(SHARE_MEDIA.SINA, adapter.getDatas().get(position));
                                    break;
                            }
                        }
                    }, false);
                }
            }
        });
        mList.setAdapter(adapter);
        mList.setPullLoadEnable(true);
        mList.setPullRefreshEnable(true);
        // The first load appends rather than clears; it still sends any cursor saved by an earlier
        // session.
        getData(false);
        return view;
    }

    /**
     * 获取数据
     *
     * @param refresh 是否刷新
     */
    private void getData(final boolean refresh) {
        // Fetches one page of entries. Calls made while isLoading is true are dropped; both
        // callbacks clear the flag, so a new pull can start only after the previous request
        // answers or fails.
        DebugUtils.d(TAG, "start:" + System.currentTimeMillis());
        if (isLoading) return;
        isLoading = true;

        DebugUtils.d(TAG, "m=getImageList");

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getImageList");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // The cursor is the id of the last entry from the previous successful page, saved under
        // "home_joke_id"; with none saved, "0" is sent. Refresh and load more both send this same
        // saved value.
        String iid=SharedPreferenceUtil.getStringData("home_joke_id");
        if(TextUtils.isEmpty(iid)){
            params.put("image_id", "0");
        }else{
            params.put("image_id", iid);
        }
        // Uses DeviceUtil.getUuid(null) when the device id is blank.
        params.put("device", StringUtil.isBlank(DeviceUtil.getDeviceId(mContext)) ? DeviceUtil.getUuid(null) : DeviceUtil.getDeviceId(mContext));
        params.put("channel", MyApplication.getChannel());
        params.put("version", MyApplication.getVersionName());
        // Common parameters are added before serializing so they are part of data and sign.
        NetRes.setCommonParams(params);

        // Order matters: the JSON is built from params before "data" and "sign" are put, so
        // neither field contains itself; moving these puts earlier would change what is serialized
        // and signed.
        String json = JSON.toJSONString(params);
        params.put("data", json);

        // The sign is the result of RSAUtil.encryptByPublicKey on that same JSON string.
        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_HOME)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        isLoading = false;
                        // Both indicators are stopped because the callback doesn't track whether a
                        // refresh or a load more started the request.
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
                        // An empty body is treated as a network failure and the list is left as it
                        // was.
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        JokeHomeBean bean = JSON.parseObject(response, JokeHomeBean.class);
                        if (bean.isSuccess()) {
                            // Saves the id of the last result as the next cursor; e.g. a page
                            // whose last id is 4821 makes the next request send image_id "4821".
                            // An empty page leaves the cursor unchanged.
                            if(bean.getResult().size()>0){
                                SharedPreferenceUtil.SaveData("home_joke_id",String.valueOf(bean.getResult().get(bean.getResult().size()-1).getId()));
                            }
                            // On refresh the old items, including any ad rows already placed, are
                            // cleared before the new page is appended.
                            if (refresh) {
                                adapter.getDatas().clear();
                                adapter.notifyDataSetChanged();
                            }
                            adapter.addDatas(bean.getResult());
                            adapter.notifyDataSetChanged();
                            // Runs ad placement after every successful page so the slots created
                            // by the new rows can be filled.
                            loadads();
                        }
                    }
                });


    }

    /**
     * 加载广告
     */
    private void loadads() {
        // Ads appear only when AdConfig returns a position config with a non-empty feed_ad value.
        AdPositionCfg adPositionCfg = AdConfig.getAdPositionCfg();
        if(adPositionCfg!=null && !TextUtils.isEmpty(adPositionCfg.feed_ad)){
            // If either pool holds ads they are placed now, and insertAd requests more when a slot
            // needs a kind that has run out; only when both pools are empty are both SDKs asked
            // for ads, and their callbacks then call insertAd.
            if(tts.size()>0 || gdts.size()>0){
                insertAd();
            }else{
                if(gdts.size()==0)
                    loadGdtAds();
                if(tts.size()==0)
                    loadTTFullAd();
            }
        }
    }

    /**
     * Puts an ad row at every sixth position, alternating kinds. Index i is a slot when i+1 is a
     * multiple of 6, i.e. 5, 11, 17, 23...; an odd (i+1)/6 takes a GDT ad and an even one a TT ad,
     * so i=5 gets GDT, i=11 TT, i=17 GDT. Slots that already hold an ad row are skipped, so
     * repeated calls don't fill a slot twice.
     */
    private void insertAd(){
        ArrayList<JokeHomeBean.ResultBean> data = adapter.getDatas();
        if(data==null || data.size()<=0) return;
        if((tts!=null && tts.size()>0) || (gdts!=null && gdts.size()>0)){
            // The bound is read again on each pass because data.add grows the list; inserting at i
            // moves the entry at i and all later ones down by one, so slot indexes stay fixed
            // positions in the shown list.
            for(int i=0; i<data.size(); i++){
                if(i>=5){
                    if((i+1)%6==0){//头条或者广点通（加6）
                        if(data.get(i).getType()!=JokeHomeAdapter.TYPE_AD_TT && data.get(i).getType()!=JokeHomeAdapter.TYPE_AD_GDT){
                            if((i+1)/6%2==0){// 头条
                                if(tts.size()>0){
                                    DebugUtils.d(TAG, "insert tt ad");
                                    JokeHomeBean.ResultBean item = new JokeHomeBean.ResultBean();
                                    item.setType(JokeHomeAdapter.TYPE_AD_TT);
                                    TTFeedAd tt = tts.get(0);
                                    item.setTt(tt);
                                    // Removing the placed ad from the pool keeps one ad object out
                                    // of two rows.
                                    tts.remove(0);
                                    data.add(i,item);
                                }else{
                                    // When the needed kind has run out, the walk stops at this
                                    // slot rather than filling it with the other kind and requests
                                    // more ads; the load callback calls insertAd again, which
                                    // resumes here because filled slots are skipped.
                                    loadTTFullAd();
                                    break;
                                }
                            }else{// 广点通
                                if(gdts.size()>0){
                                    DebugUtils.d(TAG, "insert gdt ad");
                                    JokeHomeBean.ResultBean item = new JokeHomeBean.ResultBean();
                                    item.setType(JokeHomeAdapter.TYPE_AD_GDT);
                                    NativeExpressADView v = gdts.get(0);
                                    item.setGdt(v);
                                    gdts.remove(0);
                                    data.add(i,item);
                                }else{
                                    loadGdtAds();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Notifies the adapter even when nothing was inserted.
        adapter.notifyDataSetChanged();

    }

    /**
     * Requests two full-width, auto-height express ads. Each load callback appends any received
     * views to gdts and calls insertAd whether or not any arrived; render, click, close and no-ad
     * events are ignored, so a failed request leaves the pool as it was.
     */
    private void loadGdtAds() {
        NativeExpressAD nativeExpressAD =new NativeExpressAD(getContext(),new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT),
                "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" +list.size());
                if(list!=null && list.size()>0){
                    gdts.addAll(list);
                }
                insertAd();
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

            @Override
            public void onNoAD(AdError adError) {

            }
        });
        nativeExpressAD.loadAD(2);
    }

    /**
     * Another placement rule that uses GDT ads only, at indexes where i-1 is a multiple of 4: 1,
     * 5, 9, 13...; it skips slots that already hold a GDT row and, like insertAd, stops and
     * requests more when the pool runs dry.
     */
    private void insertGdtAd3() {
        ArrayList<JokeHomeBean.ResultBean> data = adapter.getDatas();
        if(data==null || data.size()<=0) return;
        if(gdts!=null && gdts.size()>0){
            for(int i=0; i<data.size(); i++){
                if(i>=1){
                    if((i-1)%4==0){//广点通（加4）
                        if(data.get(i).getType()!=JokeHomeAdapter.TYPE_AD_GDT){
                            if(gdts.size()>0){
                                JokeHomeBean.ResultBean item = new JokeHomeBean.ResultBean();
                                item.setType(JokeHomeAdapter.TYPE_AD_GDT);
                                NativeExpressADView v = gdts.get(0);
                                item.setGdt(v);
                                gdts.remove(0);
                                data.add(i,item);
                            }else{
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
     * Asks the TT SDK, through TTAdManagerHolder, for two feed ads with images accepted at 640 by
     * 320 and deep links allowed.
     */
    private void loadTTFullAd() {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .build();
        //请求广告，调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "tt-code:" + code+"---:"+message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                // Only a non-empty result is pooled and followed by insertAd; an error or empty
                // result is just logged, unlike the GDT path, which calls insertAd on every load.
                if(ads!=null && ads.size()>0){
                    for(int i=0; i<ads.size(); i++){
                        DebugUtils.d(TAG, "tt-type:" + ads.get(i).getImageMode());
                        tts.add(ads.get(i));
                    }
                    insertAd();
                }
            }

        });
    }

    /**
     * Same slot rule as insertGdtAd3 (indexes 1, 5, 9...), filled only with TT ads from tts.
     */
    private void insertTTAd3() {
        ArrayList<JokeHomeBean.ResultBean> data = adapter.getDatas();
        if(data==null || data.size()<=0) return;
        if(tts!=null && tts.size()>0){
            for(int i=0; i<data.size(); i++){
                if(i>=1){
                    if((i-1)%4==0){//头条（加4）
                        if(data.get(i).getType()!=JokeHomeAdapter.TYPE_AD_TT){
                            if(tts.size()>0){
                                JokeHomeBean.ResultBean item = new JokeHomeBean.ResultBean();
                                item.setType(JokeHomeAdapter.TYPE_AD_TT);
                                TTFeedAd tt = tts.get(0);
                                item.setTt(tt);
                                tts.remove(0);
                                data.add(i,item);
                            }else{
                                loadTTFullAd();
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
     * @param info 待分享的内容
     */
    private void getPermission(JokeHomeBean.ResultBean info) {
        // Starts the QQ or QZone share only when coarse location, fine location and external
        // storage write are all granted. If any is missing it requests all three with request code
        // 123, and this method does not share in that branch.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 123);
        } else {
            // flag 1 picks QQ; any other value, including the initial 0, picks QZone.
            if (flag == 1) {
                share(SHARE_MEDIA.QQ, info);
            } else {
                share(SHARE_MEDIA.QZONE, info);
            }
        }
    }

    /**
     * 上报分享结果
     */
    private void share(String type) {
        // Reports a completed share to the server with the sharedInfo entry id and the platform
        // type code, building and signing the request the same way getData does.
        DebugUtils.d(TAG, "m=imageTransmit");

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "imageTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("image_id", String.valueOf(sharedInfo.getId()));
        params.put("type", type);
        params.put("device", StringUtil.isBlank(DeviceUtil.getDeviceId(mContext)) ? DeviceUtil.getUuid(null) : DeviceUtil.getDeviceId(mContext));
        params.put("channel", MyApplication.getChannel());
        params.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(params);

        String json = JSON.toJSONString(params);
        params.put("data", json);

        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_SHARE_PIC)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        // The local share count was already raised in onResult, whatever the
                        // outcome of this report.
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);

                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                        boolean success = bean.success;
                    }
                });

    }

    /**
     * Passes activity results on to UMShareAPI so the share SDK can finish shares started from
     * this fragment and call umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     *
     * @param platform 分享平台
     */
    private void share(SHARE_MEDIA platform, JokeHomeBean.ResultBean info) {

        // The shared link carries the current user id and the entry id as query parameters; the
        // entry content becomes the description and the app logo the thumbnail. Every platform
        // reports back through umShareListener.
        UMWeb web = new UMWeb("https://api.example/video_share?user_id=" +
                SharedPreferenceUtil.getStringData("userId") + "&image_id=" + info.getId());//连接地址

        web.setTitle("您的好友给你分享了一个红包段子");//标题
        web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        web.setDescription(info.getContent());//描述

        new ShareAction(getActivity()).setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 点赞
     */
    private void doDig(final JokeHomeBean.ResultBean bean, final int position) {
        // Toggles the like on an entry, calling unDigImage when is_digg is positive and digImage
        // otherwise. The entry is identified by getPlat_id, not by getId as in the other requests.
        // Local state changes only after the server answers with success true: is_digg flips and
        // digg_count moves by one, e.g. unliked with 12 becomes liked with 13.
        HashMap<String, String> params = new HashMap<>();
        if (bean.getIs_digg() > 0) {
            params.put("m", "unDigImage");
            DebugUtils.d(TAG, "unDigImage");
        } else {
            params.put("m", "digImage");
            DebugUtils.d(TAG, "digImage");
        }
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("image_id", String.valueOf(bean.getPlat_id()));
        params.put("device", StringUtil.isBlank(DeviceUtil.getDeviceId(mContext)) ? DeviceUtil.getUuid(null) : DeviceUtil.getDeviceId(mContext));
        params.put("channel", MyApplication.getChannel());
        params.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(params);

        String json = JSON.toJSONString(params);
        params.put("data", json);

        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_PIC_GID)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.has("success")) {
                                    if (obj.getBoolean("success")) {
                                        // bean is the object held in the adapter list, so changing
                                        // it and notifying updates the row; is_digg is read again
                                        // here, after the response, to pick the direction.
                                        if (bean.getIs_digg() > 0) {
                                            bean.setIs_digg(0);
                                            bean.setDigg_count(bean.getDigg_count() - 1);
                                        } else {
                                            bean.setIs_digg(1);
                                            bean.setDigg_count(bean.getDigg_count() + 1);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body, or a success field that is missing or false,
                                // leaves the like state unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
