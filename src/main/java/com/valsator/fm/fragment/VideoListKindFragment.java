/*
 * Shows one menu category's videos as a vertical list, fetched page by page with signed POST
 * requests, with native feed ads placed between video rows. Both initData and loadMoreData append
 * parsed Video rows to mDataList, which is the list the adapter draws. They store the last video
 * id under the kind key in SharedPreferences so the next request continues from it, then call
 * loadads, which either fetches ad views into the gdts/tts pools or lets insertAd splice pooled
 * ones into the list. Player rows are released when they scroll off screen, and a finished video
 * can trigger an interstitial. A receiver registered in onAttach and unregistered in onDetach
 * syncs like state from the "longVideoDig" broadcast.
 */
package com.valsator.fm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.qq.e.ads.cfg.VideoOption;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.VideoPlayerRecyclerAdapter;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.bean.Video;
import com.valsator.fm.bean.VideoListKindVo;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.player.NiceVideoPlayer;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.StringUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.EndLessOnScrollListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class VideoListKindFragment extends Fragment {
    private final static String TAG = VideoListKindFragment.class.getSimpleName();
    private Unbinder unbinder;
    private RecyclerView rcLVideRecyclerView;
    private LinearLayout ly_vlist;
    private VideoPlayerRecyclerAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is what updates the screen. Video rows have type 0, and insertAd adds
     * ad rows of type 1 or 4 into it.
     */
    private List<Video> mDataList = new ArrayList<>();
    private UnifiedInterstitialAD unifiedInterstitialAD;
    private AdPositionCfg adPositionCfg;
    //广点通广告列表
    private List<NativeExpressADView> gdts = new ArrayList<>();
    //头条广告
    private List<TTNativeExpressAd> tts = new ArrayList<>();
    /**
     * Filled only by loadTTNativeAds, and kept apart from the tts pool that insertAd draws from.
     */
    private List<TTNativeExpressAd> ttNatives = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView. It is sent as the "menu" parameter and also serves
     * as the SharedPreferences key holding this category's paging cursor.
     */
    private String kind;
    /**
     * Set true when a list request starts and false when it errors or responds. The scroll
     * listener skips loading more while it is true, so at most one page request runs from
     * scrolling at a time.
     */
    private boolean isLoading = false;
    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The receiver field is created when the fragment is constructed, so it already exists
        // here. This registration is paired with the unregister in onDetach on the same stored
        // context.
        mContext.registerReceiver(receiver, new IntentFilter("longVideoDig"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses mContext rather than getContext(), because the unregister must happen on the
        // context the receiver was registered with.
        if (mContext != null && receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * isFirst decides whether onCreateView fetches the first page at once. When it is false the
     * host must call getData later, once the view exists.
     */
    public static VideoListKindFragment newInstance(String kind, boolean isFirst) {
        Bundle bundle = new Bundle();
        bundle.putString("kind", kind);
        bundle.putBoolean("first",isFirst);
        VideoListKindFragment videoListKind = new VideoListKindFragment();
        videoListKind.setArguments(bundle);
        return videoListKind;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_list_kind, container, false);
        // The returned Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        // getArguments() is assumed non-null, which holds for fragments built through newInstance.
        kind = getArguments().getString("kind");
        rcLVideRecyclerView = (RecyclerView) view.findViewById(R.id.rcL_vide_recyclerView);
        ly_vlist = (LinearLayout) view.findViewById(R.id.ly_vlist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rcLVideRecyclerView.setLayoutManager(manager);
        mAdapter = new VideoPlayerRecyclerAdapter(getActivity(), mDataList);
        rcLVideRecyclerView.setAdapter(mAdapter);
        initListener();
        // currentPage is ignored because paging is driven by the cursor stored under kind, not by
        // a page number.
        rcLVideRecyclerView.addOnScrollListener(new EndLessOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (!VideoListKindFragment.this.isLoading) {
                    loadMoreData();
                }
            }
        });
        // Cached once per view creation and used by loadads. insertAd and loadGdtAds read AdConfig
        // again on each call.
        adPositionCfg = AdConfig.getAdPositionCfg();

        // Only the fragment created with first=true loads at creation time.
        if (getArguments().getBoolean("first",false)){
            initData(kind);
        }
        return view;
    }

    public String getKind() {
        return kind;
    }

    /**
     * The argument is ignored and this.kind is used instead, which is set only in onCreateView. A
     * call before the view exists therefore does nothing. Each call appends another page after the
     * stored cursor rather than replacing the list.
     */
    public void getData(String kind){
        if (!TextUtils.isEmpty(this.kind)){
            initData(this.kind);
        }
    }

    /**
     * Counts any row, including inserted ad rows, so it is true as soon as the list is non-empty.
     */
    public boolean hasData(){
        boolean flag = false;
        if (mDataList!=null&&mDataList.size()>0){
            flag=true;
        }
        return flag;
    }

    /**
     * Builds the request for the next page of this category and appends the result. The only
     * difference from loadMoreData is that this request carries no "device" parameter.
     */
    private void initData(final String kind) {
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoList");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        params.put("menu", kind);
        // videoId is the cursor, meaning the last id saved for this kind. An empty kind sends an
        // empty cursor.
        if (!TextUtils.isEmpty(kind)) {
            params.put("videoId", SharedPreferenceUtil.getStringData(kind));
        } else {
            params.put("videoId", "");
        }
        // Common parameters must be added before serialisation so that they are part of both
        // "data" and the signed text.
        NetRes.setCommonParams(params);
        // The JSON is taken before "data" and "sign" are added, so neither is nested inside it.
        // The server receives the plain fields, the same fields as JSON, and the RSA public-key
        // encryption of that JSON.
        String s = JSON.toJSONString(params);
        params.put("data", s);
        String sign = RSAUtil.encryptByPublicKey(s);
        params.put("sign", sign);
        DebugUtils.d(TAG,NetRes.VIDEO_LIST_V1);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(NetRes.VIDEO_LIST_V1);
        // The request is tagged with this fragment, so OkHttpUtils can look it up by this tag.
        postFormBuilder.params(params).tag(this).build()
                .execute(new ResponseCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        isLoading = false;
                        // An empty body is shown as a no-network toast. This assumes the host
                        // activity is a BaseActivity.
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG,response);
                        VideoListKindVo videoListKind = new Gson().fromJson(response, VideoListKindVo.class);
                        // The null check sits in the loop condition, so a missing result list adds
                        // nothing and the code still goes on to the ad step.
                        for (int i = 0; videoListKind.getResult() != null && i < videoListKind.getResult().size(); i++) {
                            Video video = new Video(videoListKind.getResult().get(i).getId(), videoListKind.getResult().get(i).getTitle(),
                                    videoListKind.getResult().get(i).getVideo_cover(), videoListKind.getResult().get(i).getVideo_url(),
                                    videoListKind.getResult().get(i).getAuthor_name(), videoListKind.getResult().get(i).getDigg_count(),
                                    videoListKind.getResult().get(i).getAuthor_avatar(), videoListKind.getResult().get(i).getPlay_count(),
                                    videoListKind.getResult().get(i).getVideo_duration(),videoListKind.getResult().get(i).getPlay_ad(),videoListKind.getResult().get(i).getReward_count());
                            mDataList.add(video);
                        }
                        // Moves the cursor to the last returned id. For example, if the results
                        // have ids 101, 102 and 105, the string "105" is saved under kind and sent
                        // as videoId in the next request. An empty result leaves the cursor where
                        // it was.
                        if (videoListKind.getResult() != null && videoListKind.getResult().size() > 0) {
                            String vid = String.valueOf(videoListKind.getResult().get(videoListKind.getResult().size() - 1).getId());
                            if (!TextUtils.isEmpty(kind)) {
                                SharedPreferenceUtil.SaveData(kind, vid);
                            }

                        }
                        // Ads are handled after the new rows are appended, so insertAd can see the
                        // new slot positions.
                        loadads();
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Does nothing when the cached config is null, has no feed_ad, or has hide_all_ad set. Any
     * feed_ad value other than "tencent" or "toutiao" is also ignored.
     */
    private void loadads() {
        if (adPositionCfg != null && !TextUtils.isEmpty(adPositionCfg.feed_ad) && !adPositionCfg.hide_all_ad) {
            if (adPositionCfg.feed_ad.equals("tencent")) {
                // With an empty pool a fetch starts, and its load callback calls insertAd itself.
                // With ads already pooled they are inserted straight away.
                if (gdts.size() == 0) {
                    loadGdtAds();
                } else {
                    insertAd();
                }
            } else if (adPositionCfg.feed_ad.equals("toutiao")) {
                if (tts.size() == 0) {
                    LogUtils.d("11111111111");
                    loadTTAds();
                } else {
                    insertAd();
                }
            }
        }
    }


    /**
     * Loads the next page after the cursor stored under kind, triggered from the scroll listener.
     * Request signing, parsing, cursor update and the ad step match initData.
     */
    private void loadMoreData() {
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoList");
        // The device id is used when it is not blank. Otherwise a UUID from DeviceUtil is sent in
        // its place.
        params.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(getActivity())) ? DeviceUtil.getDeviceId(getActivity())
                : DeviceUtil.getUuid(null));
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        params.put("menu", kind);
        if (!TextUtils.isEmpty(kind)) {
            params.put("videoId", SharedPreferenceUtil.getStringData(kind));
        } else {
            params.put("videoId", "");
        }
        NetRes.setCommonParams(params);
        String s = JSON.toJSONString(params);
        params.put("data", s);
        String sign = RSAUtil.encryptByPublicKey(s);
        params.put("sign", sign);
        DebugUtils.d(TAG,NetRes.VIDEO_LIST_V1);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(NetRes.VIDEO_LIST_V1);
        postFormBuilder.params(params).tag(this).build()
                .execute(new ResponseCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        isLoading = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        isLoading = false;
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG,response);
                        VideoListKindVo videoListKind = new Gson().fromJson(response, VideoListKindVo.class);
                        for (int i = 0; videoListKind.getResult() != null && i < videoListKind.getResult().size(); i++) {
                            Video video = new Video(videoListKind.getResult().get(i).getId(), videoListKind.getResult().get(i).getTitle(),
                                    videoListKind.getResult().get(i).getVideo_cover(), videoListKind.getResult().get(i).getVideo_url(),
                                    videoListKind.getResult().get(i).getAuthor_name(), videoListKind.getResult().get(i).getDigg_count(),
                                    videoListKind.getResult().get(i).getAuthor_avatar(), videoListKind.getResult().get(i).getPlay_count(),
                                    videoListKind.getResult().get(i).getVideo_duration(),videoListKind.getResult().get(i).getPlay_ad()
                                    ,videoListKind.getResult().get(i).getReward_count());
                            mDataList.add(video);
                        }
                        if (videoListKind.getResult() != null && videoListKind.getResult().size() > 0) {
                            String vid = String.valueOf(videoListKind.getResult().get(videoListKind.getResult().size() - 1).getId());
                            if (!TextUtils.isEmpty(kind)) {
                                SharedPreferenceUtil.SaveData(kind, vid);
                            }
                         }
                        loadads();
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Ties player lifetime to row visibility. A row leaving the window releases its player, and a
     * row entering the window gets a completion listener attached.
     */
    private void initListener() {
        rcLVideRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // findViewById returns null for rows without a player, such as ad rows, and the
                // null check skips those.
                NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
                if (niceVideoPlayer != null) {
                    niceVideoPlayer.release();
                }

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
                NiceVideoPlayer niceVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
                if (niceVideoPlayer != null) {
                    niceVideoPlayer.setOnVideoCompletionedListener(new NiceVideoPlayer.VideoCompletionedListener() {
                        @Override
                        public void onVideoCompletionedListener() {
                            DebugUtils.d(TAG, "full-exit");
                            // The config is read again on each completion, so a change to
                            // interstitial_ad applies to the next finished video.
                            AdPositionCfg adPositionCfg = AdConfig.getAdPositionCfg();
                            if (adPositionCfg != null && !TextUtils.isEmpty(adPositionCfg.interstitial_ad)) {
                                if (adPositionCfg.interstitial_ad.equals("tencent")) {
                                    loadGDTInterAd();
                                } else if (adPositionCfg.interstitial_ad.equals("toutiao")) {


                                }
                            }
                        }
                    });
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. The fragment's fields, including
        // mDataList, stay alive.
        unbinder.unbind();

    }


    /**
     * Picks one ad id from the configured list in round-robin order, using a counter kept in
     * SharedPreferences across launches. It then requests one express ad view for the gdts pool.
     */
    private void loadGdtAds() {
        // This assumes AdConfig returns a non-null config here.
        ArrayList<String> arrlist = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        String ad_id = "";
        if (arrlist != null && arrlist.size() > 0) {
            // Wraps the counter. For example, with 3 ids and a stored counter of 3, the counter
            // resets to 0, index 0 is used, and 1 is stored. The next call uses index 1 and stores
            // 2.
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_video_list_insert") >= arrlist.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_video_list_insert", 0);
            }
            int epoll = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_video_list_insert");
            ad_id = arrlist.get(epoll);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_video_list_insert", epoll + 1);
        }
        // With no configured ids ad_id stays empty, and no request or report is made.
        if (TextUtils.isEmpty(ad_id)) {
            return;
        }
        // Requests views as wide as their parent, with height taken from the content.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT), ad_id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:0---" + adError.getErrorMsg());
                AdACode.onEvent(getActivity(), 3, 1, 2);
                AdACode.adReportUmeng(mContext,"tencent",12);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                AdACode.onEvent(getActivity(), 3, 1, 1);
                AdACode.adReportUmeng(mContext,"tencent",11);
                // Loaded views join the pool and are consumed by insertAd, one per open slot.
                gdts.addAll(list);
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
                AdACode.onEvent(getActivity(), 3, 1, 3);
                AdACode.adReportUmeng(mContext,"tencent",14);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AdConfig.adClickedReport(mContext, "tencent", "视频列表");
                AdACode.adReportUmeng(mContext,"tencent",13);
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
        AdACode.onEvent(getActivity(), 3, 1, 0);
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeExpressAD.setMaxVideoDuration(Integer.MAX_VALUE);
        // Asks for a single ad, so refills happen one view at a time while insertAd keeps finding
        // empty slots.
        nativeExpressAD.loadAD(1);
        AdACode.adReportUmeng(mContext,"tencent",10);
    }

    /**
     * Requests two express feed ads, as wide as the screen with height 0. They are appended to tts
     * and rendered, then insertAd places them.
     */
    private void loadTTAds() {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_FEED_CODE_ID")
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), 0)
                .setAdCount(2)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("111111111111",code,message);
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + message);
                AdACode.adReportUmeng(mContext,"toutiao",12);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d("111111111111");
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                // Ads are pooled before rendering, and the pool is what insertAd draws from.
                tts.addAll(ads);

                AdACode.adReportUmeng(mContext,"toutiao",11);
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        // Each ad is rendered before insertion so that the view the adapter shows
                        // has been rendered.
                        ads.get(i).render();
                        DebugUtils.d(TAG, "tt-type:" + ads.get(i).getImageMode());
                    }
                    // insertAd runs only when at least one ad arrived.
                    insertAd();
                }
            }
        });
        AdACode.adReportUmeng(mContext,"toutiao",10);
    }

    /**
     * Requests two express ads whose width is the window width converted from px to dp. This casts
     * mContext to MainActivity. Loaded ads go to ttNatives and are rendered.
     */
    private void loadTTNativeAds() {
        DebugUtils.d(TAG, "tt");
        AdACode.onEvent(getActivity(), 2, 4, 0);
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_NATIVE_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(UtilBox.px2dip(UtilBox.getWindowWith((MainActivity) mContext), mContext), 0)
                .setAdCount(2)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + message);
                AdACode.onEvent(getActivity(), 2, 4, 2);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                AdACode.onEvent(getActivity(), 2, 4, 1);
                if (ads != null && ads.size() > 0) {
                    ttNatives.addAll(ads);
                    for (int i = 0; i < ads.size(); i++) {
                        ads.get(i).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {

                            }

                            @Override
                            public void onAdShow(View view, int i) {

                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                // A finished render changes the view's content, so the whole list
                                // is refreshed to rebind it.
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        ads.get(i).render();
                    }
                    insertAd();
                }
            }
        });
    }

    /**
     * Places pooled ads at indices 1, 5, 9 and so on, which are the positions where (i - 1) % 4 ==
     * 0, but only where that row is still a video. Each insertion pushes later rows down, and
     * size() is read again on every step, so new rows are scanned too. For example, eight videos
     * v0–v7 and three pooled ads give v0 A v1 v2 v3 B v4 v5 v6 C v7. Slots already holding an ad
     * are skipped on later calls.
     */
    private void insertAd() {
        if (mDataList == null) {
            return;
        }
        // The network is read from AdConfig on each call, not from the cached adPositionCfg.
        String feedAdNetwork = AdConfig.getAdPositionCfg().feed_ad;
        if (!TextUtils.isEmpty(feedAdNetwork)) {
            if (feedAdNetwork.equals("tencent")) {
                // An empty pool at entry means nothing is inserted and no refill is requested
                // here.
                if (gdts != null && gdts.size() > 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if ((i >= 1)) {
                            if ((i - 1) % 4 == 0) {
                                if (mDataList.get(i).type == 0) {
                                    if (gdts.size() > 0) {
                                        Video video = new Video();
                                        video.setType(1);
                                        video.setAdGdt(gdts.get(0));
                                        gdts.remove(0);
                                        mDataList.add(i, video);
                                    } else {
                                        // The pool ran out at a slot that needs an ad, so one more
                                        // ad is fetched and the scan stops. The load callback
                                        // calls insertAd again, which rescans from the start,
                                        // skips filled slots and continues.
                                        loadGdtAds();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (feedAdNetwork.equals("toutiao")) {
                if (tts != null && tts.size() > 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if ((i >= 1)) {
                            if ((i - 1) % 4 == 0) {
                                if (mDataList.get(i).type == 0) {
                                    if (tts.size() > 0) {
                                        Video video = new Video();
                                        video.setType(4);
                                        video.setAdTTNative(tts.get(0));
                                        tts.remove(0);
                                        mDataList.add(i, video);
                                    } else {
                                        // Same refill-and-stop rule as the other branch. Rows from
                                        // this network use type 4 and carry the TTNativeExpressAd.
                                        loadTTAds();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Refreshes the whole list even when nothing was inserted.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call builds a new interstitial and stores it in the field, replacing the old one. The
     * listener reads that field to show the ad as soon as it arrives.
     */
    private void loadGDTInterAd() {
        DebugUtils.d(TAG, "gdt inter");
        unifiedInterstitialAD = new UnifiedInterstitialAD(getActivity(), "GDT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                DebugUtils.d(TAG, "gdt: onAdReceive!");
                AdACode.onEvent(getActivity(), 4, 3, 1);
                // Showing the ad directly on receive means the interstitial appears right after
                // the video that triggered it.
                unifiedInterstitialAD.show();
            }

            @Override
            public void onVideoCached() {
                DebugUtils.d(TAG, "gdt: onVideoCached!");
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt: onNoAd!");
                AdACode.onEvent(getActivity(), 4, 3, 2);
            }

            @Override
            public void onADOpened() {
                DebugUtils.d(TAG, "gdt: onAdOpened!");
            }

            @Override
            public void onADExposure() {
                DebugUtils.d(TAG, "gdt: onAdExposure!");
                AdACode.onEvent(getActivity(), 4, 3, 3);
            }

            @Override
            public void onADClicked() {
                DebugUtils.d(TAG, "gdt: onAdClicked!");

            }

            @Override
            public void onADClosed() {
                DebugUtils.d(TAG, "gdt: onAdClosed!");
            }

            @Override
            public void onADLeftApplication() {
                DebugUtils.d(TAG, "gdt: onAdLeftApplication!");

            }
        });
        unifiedInterstitialAD.loadAD();
        AdACode.onEvent(getActivity(), 4, 1, 0);
    }

    /**
     * Handles "longVideoDig" broadcasts. It updates the like flag and like count of the first
     * video row whose id matches, and redraws only that item.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three extras must be present, otherwise the broadcast is ignored. The defaults
            // passed below therefore never take effect.
            if (intent.hasExtra("id") && intent.hasExtra("isdig") && intent.hasExtra("digcount")) {
                int vid = intent.getIntExtra("id", 0);
                boolean isdig = intent.getBooleanExtra("isdig", false);
                int digcount = intent.getIntExtra("digcount", 0);
                if (mAdapter != null && mAdapter.getDataList() != null) {
                    List<Video> list = mAdapter.getDataList();
                    for (int i = 0; i < list.size(); i++) {
                        // Ad rows are skipped by their type, so only type 0 rows are compared by
                        // id.
                        if (list.get(i).getType() == 0 && list.get(i).getId() == vid) {
                            list.get(i).setIs_digg(isdig ? 1 : 0);
                            list.get(i).setDigg_count(digcount);
                            // Only this row is redrawn, so players playing in other rows keep
                            // their state.
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    };
}
