/*
 * Runs a vertically paged short-video feed that fetches pages of videos from the server, plays the
 * selected page in one shared IjkVideoView, and puts draw-style video ads from the TT and GDT SDKs
 * into fixed slots. onCreateView binds views and calls initView, which builds the player and pager
 * listener, and then initData, which fetches a page, queues each url for caching and preloads one
 * ad per SDK. Each page selection goes through startPlay: a normal video (type 0) is played from
 * the cache file or its url, while an ad slot is rendered by showAD. When a normal video finishes,
 * showAdAfterVideoPlayComplete picks an ad route from the ad config, and every route ends in a
 * takeMoney reward claim, usually posted with a delay on mHandler. State shared across these steps
 * includes currentVideo, drawAdVideoBean, the two ad queues, and the adRecord and
 * platformAdRecords fields, which takeMoney reads and then clears.
 */
package com.valsator.fm.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.CommonWebActivity;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.SuperBaseActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.VideoListV2Adapter;
import com.valsator.fm.bean.AdRecord;
import com.valsator.fm.bean.HomeVideoPauseEvent;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.bean.PlatformAdRecord;
import com.valsator.fm.cache.VideoCacheManager;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dialog.ShortVideoCommentFragment;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.manager.ApkDownLoadManager;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.OnViewPagerListener;
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.ViewPagerLayoutManager;
import com.valsator.fm.widget.controller.VideoController;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The EventBus subscription made in onCreateView is dropped in onDestroyView. Every delayed reward
 * task runs on mHandler, so clearing that handler cancels any pending claim for the page being
 * left.
 */
public class HomeV21Fragment extends BaseFragment {

    private static final String TAG = HomeV21Fragment.class.getSimpleName();

    /**
     * Adapter index of the selected page. It starts at 0 to match the startPlay(0) call in
     * onInitComplete. onPageSelected compares against it to ignore a reselection, and the like,
     * share and comment actions all read adapter data at this index.
     */
    private int mCurrentPosition = 0;

    /**
     * Set at the end of startPlay from mCurrentPosition. onPageSelected updates mCurrentPosition
     * only after startPlay returns, so this field holds the previous page's index: after moving
     * from page 3 to page 4 it reads 3.
     */
    private int mPlayingPosition = 0;

    private int mPlayCount = 0;

    /**
     * Incremented each time the last loaded page is selected, just before initData requests more.
     * The request itself continues from the saved "videoId1" cursor.
     */
    private int page = 1;

    private boolean isAdShow;

    /**
     * Fallback video id that shareVideo sends when the current adapter item is not a normal video,
     * or when the adapter or its data is missing.
     */
    private String videoId = "";

    /**
     * Id of the last normal video startPlay began. The ad branch of startPlay resets it to "",
     * which stops onPageSelected from submitting watch time for a page that was an ad.
     */
    private String mPreVideoId = "";

    private boolean isOut = false;

    private int baiduPreRollVideoRetryCount;

    private int mSecond;

    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    /**
     * RecyclerView paged by ViewPagerLayoutManager. startPlay, showAD and the ad renderers all
     * take child 0 of this view as the page being shown and attach their views to its
     * R.id.container layout.
     */
    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;
    Unbinder unbinder;
    /**
     * Holds the fetched feed. startPlay does not insert ads into it; on an ad slot it replaces
     * only currentVideo, so the adapter entry at that position is still the fetched video.
     */
    private VideoListV2Adapter mVideoListV2Adapter;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;

    /**
     * Captured in onAttach, before onCreateView uses it to build the player. The TT paths cast it
     * to MainActivity, so the host activity is expected to be a MainActivity.
     */
    private Context mContext;

    /**
     * A single player reused across all pages. startPlay detaches it from its current
     * RelativeLayout parent and re-adds it at index 0 of the new page's container.
     */
    private IjkVideoView mIjkVideoView;
    private VideoController mVideoController;

    /**
     * Animator behind the round progress ring. animStart replaces it; startPlay and onDestroyView
     * end it, and a player pause or error cancels it.
     */
    private ValueAnimator anim;

    /**
     * Bean for the page on screen: either the adapter item or a bean that startPlay creates for an
     * ad (type 4 for a TT draw ad, type 1 for a GDT draw ad). Delayed runnables read this field
     * when they run, not when they are posted.
     */
    private HomeVideoBeanNew.DataBean currentVideo;

    /**
     * Like state of the page on screen. startPlay and showAD set it from getIs_digg; the success
     * branch of doGood flips it.
     */
    private boolean isDigg;

    /**
     * Wall-clock milliseconds, set in onVideoStarted and onComplete and reset to 0 on ad pages.
     * onPageSelected turns them into whole seconds: a start of 10000 and an end of 25500 give 15,
     * because the int cast drops the half second.
     */
    private long videoStartPlayTime;
    private long videoEndPlayTime;

    /**
     * Both flags are reset at the top of startPlay and set by showAD for the matching SDK. They
     * stop onHiddenChanged from restarting the player, block sharing, and make doGood toggle the
     * like only on the device.
     */
    private boolean isTTVideoCurrent;
    private boolean isGDTVideoCurrent;

    /**
     * Express ad views loaded by loadGDTFullAd. insertAd takes them from index 0.
     */
    private ArrayList<NativeExpressADView> gdts = new ArrayList<>();
    private ArrayList<TTFeedAd> tts = new ArrayList<>();

    /**
     * Draw ads preloaded by loadTTFullVideoAd's callback and polled by startPlay. It is a
     * concurrent queue, so the SDK load callbacks add to it and startPlay polls it with no extra
     * locking.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> ttVideos = new LinkedBlockingQueue<>();
    /**
     * GDT draw ads appended by loadGDTFullVideoAd's callback and polled by startPlay on
     * odd-numbered ad slots.
     */
    private LinkedBlockingQueue<NativeUnifiedADData> gdtVideos = new LinkedBlockingQueue<>();

    /**
     * The adapter item just before an ad page, set in the ad branch of startPlay. Draw-ad rewards
     * from showAD's delayed task and from gdtDrawRewardTask are claimed against this video's id.
     */
    private HomeVideoBeanNew.DataBean drawAdVideoBean;
    /**
     * Credits a GDT draw ad's reward against drawAdVideoBean. It is removed while that ad is
     * paused and posted again on resume.
     */
    private final Runnable gdtDrawRewardTask = new Runnable() {
        @Override
        public void run() {
            if (drawAdVideoBean != null) {
                // Reads the field when it runs, so the claim goes to whichever ad page startPlay
                // set up most recently.
                takeMoney(drawAdVideoBean, "0", false, false);
            }
        }
    };

    /**
     * Records which share target was tapped (1 for QQ, 2 for QZone) before getPermission runs.
     * onRequestPermissionsResult reads it again after the asynchronous request; any value other
     * than 1 shares to QZone.
     */
    private int flag;

    /**
     * Bound to the looper of the thread that constructs the fragment. Every delayed reward and UI
     * hop is posted here, which lets startPlay and onDestroyView cancel them all with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();

    // 保存广告数据
    private AdRecord adRecord = new AdRecord();

    // 自主广告请求表
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;

    /**
     * Root layout of the inflated view. hideVideoInfo looks views up again through it once
     * ButterKnife fields are null, and the TT draw ad registers it as a click view.
     */
    private RelativeLayout fragemntContainer;

    // 当前视频缓存下载完成(4)时播放本地文件，失败(-1)时播放原url
    private VideoCacheManager.DownLoadListener videoCacheDownloadlistener = new VideoCacheManager.DownLoadListener() {
        @Override
        public void onDownLoadListener(String url, int status, int percent) {
            // The listener receives events for every url committed to the cache manager. It acts
            // only when the url equals the current video's chanel_url, so events for videos
            // fetched ahead of time are ignored.
            if (currentVideo != null) {
                if (status == 4) {
                    if (!TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {
                        // Moves to the handler before touching the player. The page may have
                        // changed by the time the runnable runs, and currentVideo is read again at
                        // that point.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                File videoCacheFile = VideoCacheManager.getCacheFile(url);
                                // Switches playback to the cached file. Scale and player config
                                // are applied again after setUrl. Looping is used only when
                                // play_ad is "none", which is the case where onVideoStarted times
                                // the reward and onComplete shows no ad afterwards.
                                String path = "file://" + videoCacheFile.getPath();
                                DebugUtils.d(TAG, "path:" + path);
                                mIjkVideoView.setUrl(path);
                                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
                                    mIjkVideoView.setPlayerConfig(playerConfig);
                                } else {
                                    PlayerConfig playerConfig = new PlayerConfig.Builder().build();
                                    mIjkVideoView.setPlayerConfig(playerConfig);
                                }
                                mIjkVideoView.start();
                            }
                        });
                    }
                } else if (status == -1 && !TextUtils.isEmpty(currentVideo.getChanel_url())
                        && currentVideo.getChanel_url().equals(url)) {
                    // On a cache failure (-1) the original url is played with the same scale and
                    // looping rules, and an analytics event carrying the failed url is reported.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIjkVideoView.setUrl(url);
                            mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                            if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            } else {
                                PlayerConfig playerConfig = new PlayerConfig.Builder().build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            }
                            mIjkVideoView.start();
                            DebugUtils.d(TAG + "-failed", url);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("url", url);
                            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6022), map);
                        }
                    });
                }
            }
        }
    };

    private RewardVideoAD rewardVideoAD = null;

    private int mGDTRewardDelta = 1000;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Binding must happen before initView, because initView uses the bound pager. The EventBus
     * registration here is matched by the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        fragemntContainer = ((RelativeLayout) view);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();

        // Restores a platform ad record saved in an earlier run into the queue, so the next
        // takeMoney for a different video can still report whether that ad was shown or clicked.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("platform_record_h5_app"))) {
            Gson gson = new Gson();
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(gson.fromJson(SharedPreferenceUtil.getStringData("platform_record_h5_app"), PlatformAdRecord.class));
        }

        return view;
    }

    /**
     * Delivered on the main thread. It pauses only a player that is playing and leaves one that is
     * already paused or stopped alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent videoPauseEvent) {
        if ((mIjkVideoView != null) && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    /**
     * Builds a signed request. NetRes.setCommonParams adds the shared fields, the map is
     * serialized to JSON, and that JSON is sent both as "data" and in RSA-encrypted form as
     * "sign". The JSON is taken before "data" and "sign" are added, so the signature covers only
     * the business and common fields. takeMoney, doGood and shareVideo use the same pattern.
     */
    private void initData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        // Paging cursor: the id of the last item in the previous response, saved at the step
        // below, so each request continues after what is already loaded.
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder builder = OkHttpUtils.post().url(NetRes.GET_HOME_VIDEO_V2);
        builder.params(params).build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                DebugUtils.e(TAG, "onResponse: " + response);
                HomeVideoBeanNew bean = JSON.parseObject(response, HomeVideoBeanNew.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // For example, a response ending with id 5123 stores "5123", which is sent
                        // as videoId on the next fetch.
                        SharedPreferenceUtil.SaveData("videoId1", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                    }

                    ArrayList<HomeVideoBeanNew.DataBean> temp = (ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult();
                    if (temp != null) {
                        // Each new url is committed to the cache manager so it starts downloading
                        // before it is played; the download listener then switches the player to
                        // the local file.
                        for (int i = 0; i < temp.size(); i++) {
                            VideoCacheManager.getInstance().commit(temp.get(i).getChanel_url());
                        }
                        mVideoListV2Adapter.addData(temp);
                    }
                    //在这里加载广告视频
                    if (!AdConfig.getAdPositionCfg().hide_all_ad) {
                        // Each successful page fetch requests one more ad from each SDK, topping
                        // up the queues that startPlay polls on ad slots. When the config hides
                        // all ads, no preload happens and every slot plays its fetched video.
                        if (ttVideos == null) {
                            ttVideos = new LinkedBlockingQueue<>();
                        }
                        loadTTFullVideoAd();

                        if (gdtVideos == null) {
                            gdtVideos = new LinkedBlockingQueue<>();
                        }
                        loadGDTFullVideoAd();
                    }
                }
            }
        });
    }

    /**
     * Shows all overlay views. The ad branches call this first and then hide the author, title and
     * avatar views again.
     */
    private void showVideoInfo() {
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * May run from a delayed ad callback after onDestroyView has unbound the ButterKnife fields,
     * which leaves them null, so each view is looked up again from the root layout. INVISIBLE
     * keeps each view's space in the layout.
     */
    private void hideVideoInfo() {
        if (mHomeNicknameTv == null) {
            if (fragemntContainer != null) {
                mHomeNicknameTv = fragemntContainer.findViewById(R.id.home_nickname_tv);
            }
        }
        if (mHomeTitleTv == null) {
            if (fragemntContainer != null) {
                mHomeTitleTv = fragemntContainer.findViewById(R.id.home_title_tv);
            }
        }
        if (mHomeHeadIv == null) {
            if (fragemntContainer != null) {
                mHomeHeadIv = fragemntContainer.findViewById(R.id.home_head_iv);
            }
        }
        if (mGoodCountLayout == null) {
            if (fragemntContainer != null) {
                mGoodCountLayout = fragemntContainer.findViewById(R.id.good_count_layout);
            }
        }
        if (mShareCountLayout == null) {
            if (fragemntContainer != null) {
                mShareCountLayout = fragemntContainer.findViewById(R.id.share_count_layout);
            }
        }
        if (mHomeMoreBtn == null) {
            if (fragemntContainer != null) {
                mHomeMoreBtn = fragemntContainer.findViewById(R.id.home_more_btn);
            }
        }
        if (mHomeNicknameTv != null) {
            mHomeNicknameTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeTitleTv != null) {
            mHomeTitleTv.setVisibility(View.INVISIBLE);
        }
        if (mHomeHeadIv != null) {
            mHomeHeadIv.setVisibility(View.INVISIBLE);
        }
        if (mGoodCountLayout != null) {
            mGoodCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mShareCountLayout != null) {
            mShareCountLayout.setVisibility(View.INVISIBLE);
        }
        if (mHomeMoreBtn != null) {
            mHomeMoreBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One player and controller are built once and reused for every page. The pager listener ties
     * paging to playback: the first layout plays page 0, releasing the current page releases the
     * player, and selecting a new page records watch time, starts playback and loads more when the
     * end is reached.
     */
    private void initView() {
        mIjkVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        PlayerConfig playerConfig = new PlayerConfig.Builder().build();
        mIjkVideoView.setPlayerConfig(playerConfig);

        mVideoListV2Adapter = new VideoListV2Adapter(mContext);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mVerticalViewPager.setLayoutManager(layoutManager);
        mVerticalViewPager.setAdapter(mVideoListV2Adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving the screen is the current one;
                // releases for other pages are ignored.
                if (mCurrentPosition == position) {
                    mIjkVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page that is already current does nothing, so the video does not
                // restart.
                if (mCurrentPosition == position) {
                    return;
                }
                DebugUtils.d(TAG, "video index:" + position);
                // Watch time is submitted only when a user is logged in, the previous page was a
                // normal video (mPreVideoId non-empty), the newly selected adapter item has type
                // 0, and a start time was recorded.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))
                        && !TextUtils.isEmpty(mPreVideoId)
                        && mVideoListV2Adapter.getData().get(position).getType() == 0
                        && videoStartPlayTime > 0) {
                    if (videoEndPlayTime > 0) {
                        // If the video finished, the finished span is used; otherwise the time up
                        // to now. Starting at 1000 and leaving at 9400 without finishing gives 8
                        // seconds.
                        submitVideoTime((int) ((videoEndPlayTime - videoStartPlayTime) /1000));
                    } else {
                        submitVideoTime((int) ((System.currentTimeMillis() - videoStartPlayTime) / 1000));
                    }
                }
                startPlay(position);
                mCurrentPosition = position;
                // 滑到最后一条时加载下一页
                if (mCurrentPosition == mVideoListV2Adapter.getData().size() - 1) {
                    // With 10 loaded items, selecting index 9 starts a fetch; the new items are
                    // appended, so index 10 onward becomes reachable.
                    page++;
                    initData();
                }
            }
        });

    }

    /**
     * Hiding the fragment pauses the player. Showing it restarts the player only for a normal
     * page, because ad pages play inside the SDK's views and the shared player is not attached
     * there.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            mIjkVideoView.pause();
        } else {
            // Both flags false means the current page is a normal video.
            if (!(isTTVideoCurrent || isGDTVideoCurrent)) {
                mIjkVideoView.start();
            }
        }
    }


    /**
     * count is passed to setCircleCount (2 for ads of 30 seconds or more, otherwise 1). Any
     * previous animator is paused (only above API 19) and then ended, which jumps it to its final
     * value before it is replaced.
     */
    private void animStart(long duration, int count) {
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(count);
        }
        if (anim != null) {
            if (Build.VERSION.SDK_INT > 19) {
                anim.pause();
            }
            anim.end();
        }
        anim = new ValueAnimator();
        // 设置线性变换
        anim.setInterpolator(new LinearInterpolator());
        // 动画持续时间
        if (duration < 0) {
            // A negative duration, such as a player that has not yet reported its length, falls
            // back to 2000 ms.
            anim.setDuration(2000);
        } else {
            anim.setDuration(duration);
        }
        // With one int value the animator runs from 0 to 100, and each update pushes the value to
        // the ring.
        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });
        anim.start();
    }

    /**
     * Resets the ad flags and cancels every pending handler task, so a reward timer from the page
     * being left never fires. It then decides whether this position is an ad slot.
     */
    private void startPlay(int position) {
        isTTVideoCurrent = false;
        isGDTVideoCurrent = false;
        // This also removes gdtDrawRewardTask and any delayed takeMoney posted by the ad
        // renderers.
        mHandler.removeCallbacksAndMessages(null);
        currentVideo = mVideoListV2Adapter.getData().get(position);
        //在这里对广告放入数据
        if (position >= 2) {
            // Ad slots are positions 2, 8, 14, 20 and so on. roundCount numbers them 0, 1, 2, 3:
            // even rounds use a TT draw ad, odd rounds use GDT. Position 8 gives round 1 (GDT);
            // position 14 gives round 2 (TT).
            if ((position - 2) % 6 == 0) {
                int roundCount = (position - 2) / 6;
                if (roundCount % 2 == 0) {
                    // When the queue is empty, currentVideo stays the fetched video and that video
                    // plays, while a reload is requested for a later slot. Polling the last ad
                    // also triggers a reload.
                    TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                    if (ttDrawFeedAd != null) {
                        currentVideo = new HomeVideoBeanNew.DataBean();
                        currentVideo.setType(4);
                        currentVideo.setTtVideos(ttDrawFeedAd);
                        if (ttVideos.isEmpty()) {
                            loadTTFullVideoAd();
                        }
                    } else {
                        loadTTFullVideoAd();
                        //取出tt视频failed!
                    }
                } else {
                    // A GDT slot falls back to a TT draw ad when no GDT ad is queued, and to the
                    // fetched video when neither queue has one; each queue that is found empty is
                    // reloaded.
                    NativeUnifiedADData gdt = gdtVideos.poll();
                    if (gdt != null) {
                        currentVideo = new HomeVideoBeanNew.DataBean();
                        currentVideo.setType(1);
                        currentVideo.setGdtVideos(gdt);
                        if (gdtVideos.isEmpty()) {
                            loadGDTFullVideoAd();
                        }
                    } else {
                        loadGDTFullVideoAd();
                        //取出gdt视频failed!
                        TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                        // The TT fallback follows the same rule as a TT slot: use the ad and
                        // reload when the queue empties, or reload and play the video.
                        if (ttDrawFeedAd != null) {
                            currentVideo = new HomeVideoBeanNew.DataBean();
                            currentVideo.setType(4);
                            currentVideo.setTtVideos(ttDrawFeedAd);
                            if (ttVideos.isEmpty()) {
                                loadTTFullVideoAd();
                            }
                        } else {
                            loadTTFullVideoAd();
                        }
                    }
                }
            }
        }

        DebugUtils.d(TAG + "--index", "startPlay:" + currentVideo.getType() + "---url:" + (!TextUtils.isEmpty(currentVideo.getChanel_url()) ? currentVideo.getChanel_url() : ""));

        // Ends the previous page's ring animation before the new page sets its own.
        if (anim != null) {
            anim.end();
        }

        // The player can have only one parent, so it is removed from the old page before startPlay
        // or the ad renderers attach anything new.
        ViewParent videoParent = mIjkVideoView.getParent();
        if ((videoParent != null) && (videoParent instanceof RelativeLayout)) {
            ((RelativeLayout) videoParent).removeView(mIjkVideoView);
        }

        // Under 100 MB free (104857600 bytes), a toast appears each time a page starts; playback
        // still goes ahead.
        long avaliableSpace = UtilBox.getInternalStorageAvailableSpace();
        if (avaliableSpace < (100 * 1024 * 1024)) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }


        // Normal video: updates the overlay with author, title, like and share counts and like
        // state, then plays.
        if (currentVideo.getType() == 0) {
            mPreVideoId = String.valueOf(currentVideo.getId());

            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showVideoInfo();
            mHomeNicknameTv.setText(currentVideo.getAuthor_name());
            mHomeTitleTv.setText(currentVideo.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            if (currentVideo.getIs_digg() == 0) {
                isDigg = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigg = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            GlideUtil.ShowCircleImg(mContext, currentVideo.getAuthor_avatar(), mHomeHeadIv);

            // The player is inserted at index 0 of the page container, so later children such as
            // the thumb image stay drawn above it until onVideoStarted hides the thumb.
            RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);

            Glide.with(getActivity()).load(currentVideo.getVideo_cover()).into(mVideoController.getThumb());
            relativeLayout.addView(mIjkVideoView, 0);

            //判断有缓存用缓存url，没有缓存用原url
            File videoCacheFile = VideoCacheManager.getCacheFile(currentVideo.getChanel_url());
            if (videoCacheFile.exists()) {
                String videoUrl = "file://" + videoCacheFile.getPath();
                DebugUtils.d(TAG, "videoUrl:" + videoUrl);
                mIjkVideoView.setUrl(videoUrl);
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder().build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                }
                mIjkVideoView.start();
            } else {
                // Same scale and looping rules as the cached branch.
                mIjkVideoView.setUrl(currentVideo.getChanel_url());
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder().setLooping().build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder().build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                }
                mIjkVideoView.start();
            }
            // This listener captures this page's container, so its callbacks hide the thumb on the
            // page that started playback.
            mIjkVideoView.setVideoListener(new VideoListener() {

                @Override
                public void onVideoStarted() {
                    relativeLayout.findViewById(R.id.thumb).setVisibility(View.GONE);
                    DebugUtils.d(TAG, "VideoId:" + currentVideo.getId());
                    DebugUtils.d(TAG, "play position:" + mIjkVideoView.getCurrentPosition());
                    DebugUtils.d(TAG, "Video duration:" + mIjkVideoView.getDuration());

                    // Restarts the watch-time span; resetting the end to 0 makes onPageSelected
                    // measure up to now until onComplete fires.
                    videoStartPlayTime = System.currentTimeMillis();
                    videoEndPlayTime = 0;

                    // Remaining milliseconds drive both the ring and the reward timer: starting at
                    // 3000 of 18000 gives a 15000 ms ring.
                    long duration = mIjkVideoView.getDuration() - mIjkVideoView.getCurrentPosition();
                    animStart(duration, 1);
                    currentVideo.setWatched(true);
                    if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                        // Only looping videos (play_ad "none") are rewarded by time, since
                        // onComplete skips the ad for them. Swiping away first cancels this
                        // through startPlay's removeCallbacksAndMessages.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getApp().incrementVideoCountRecord();
                                takeMoney(currentVideo, "0", false, false);
                            }
                        }, duration);
                    }
                }

                @Override
                public void onVideoPaused() {
                    // cancel stops the ring at its current value, leaving it to be restarted by
                    // the next animStart.
                    DebugUtils.d(TAG, "video onPause!");
                    if (anim != null) {
                        anim.cancel();
                    }
                }

                @Override
                public void onComplete() {
                    // Marks the end of the span that onPageSelected submits when the page changes.
                    videoEndPlayTime = System.currentTimeMillis();
                    DebugUtils.d(TAG, "onComplete!!!!!");
                    MyApplication.getApp().incrementVideoCountRecord();
                    // Any play_ad value other than "none", including an empty one, goes to the
                    // ad-after-play flow, which claims the reward itself.
                    if (TextUtils.isEmpty(currentVideo.getPlay_ad()) || !currentVideo.getPlay_ad().equals("none")) {
                        showAdAfterVideoPlayComplete(currentVideo);
                    }
                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onError(IMediaPlayer iMediaPlayer, int err1, int err2) {
                    // Stops the ring and reports the data source with both error codes to
                    // analytics.
                    if (anim != null) {
                        anim.cancel();
                    }
                    DebugUtils.d(TAG, "player error:" + iMediaPlayer.getDataSource() + "----err1:" + err1 + "---err2:" + err2);
                    HashMap<String, String> error = new HashMap<>();
                    if (!TextUtils.isEmpty(iMediaPlayer.getDataSource())) {
                        error.put("url", iMediaPlayer.getDataSource());
                    }
                    error.put("framework_err", String.valueOf(err1));
                    error.put("impl_err", String.valueOf(err2));
                    MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(7010), error);
                }

                @Override
                public void onInfo(int info, int b) {
                    DebugUtils.d(TAG, "video-onInfo:" + info + b);
                }
            });

        } else {
            // Ad page: the reward for the ad goes to the fetched item just before this position.
            // Clearing mPreVideoId and both times means that leaving the ad page submits no watch
            // time.
            drawAdVideoBean = mVideoListV2Adapter.getData().get(position - 1);
            mPreVideoId = "";
            videoStartPlayTime = 0;
            videoEndPlayTime = 0;

            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            hideVideoInfo();
            showAD(currentVideo);
        }

        // Holds the index of the previous page, because onPageSelected updates mCurrentPosition
        // only after this returns.
        mPlayingPosition = mCurrentPosition;

    }


    /**
     * Renders an ad page into the current page container. Type 4 uses a TT draw ad, or the TT feed
     * ad from getTts when no draw ad is set. Type 1 uses a GDT unified draw ad. Each branch sets
     * the matching flag and turns the overlay into like and share counts only.
     */
    private void showAD(HomeVideoBeanNew.DataBean videoBean) {
        RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        // Shows the right-hand column and progress ring, and hides author, title and avatar,
        // because ads provide their own title and logo.
        if (videoBean.getType() == 4) {
            isTTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            View item = null;

            // A bean with a draw ad uses the full-page layout; one without it falls through to the
            // feed ad branch below.
            if (videoBean.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd t = videoBean.getTtVideos();
                item = View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                // The SDK ad view is centered at wrap size and placed at index 0 of the inflated
                // item, below the title and action texts.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                ((RelativeLayout) item).addView(t.getAdView(), 0, lp);

                TextView actionTitle = item.findViewById(R.id.action_title);
                TextView action = item.findViewById(R.id.action);
                TextView title = item.findViewById(R.id.title);
                TextView brief = item.findViewById(R.id.brief);

                ImageView logo = item.findViewById(R.id.logo);

                // The SDK receives the activity to use for any app download started from the ad.
                t.setActivityForDownloadApp((MainActivity) mContext);

                // The avatar slot shows the ad icon when its url is non-empty, otherwise the ad
                // logo bitmap.
                if (t.getIcon() != null && !TextUtils.isEmpty(t.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, t.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(t.getAdLogo());
                }

                if (t.getAdLogo() != null) {
                    logo.setImageBitmap(t.getAdLogo());
                } else {
                    logo.setImageBitmap(null);
                }

                // A zero like count is filled with a random value from nextInt(2000); values under
                // 500 are raised by 500, so the result falls in 500 to 1999. For example 137
                // becomes 637, while 1420 stays. The value is stored on the bean, so the same
                // count is shown while the bean is reused.
                if (videoBean.getDigg_count() == 0) {
                    Random random = new Random();
                    int tempGoodNum = random.nextInt(2000);
                    if (tempGoodNum < 500) {
                        tempGoodNum += 500;
                    }
                    videoBean.setDigg_count(tempGoodNum);
                }

                if (videoBean.getTransmit_count() == 0) {
                    Random random = new Random();
                    int tempShareNum = random.nextInt(2000);
                    if (tempShareNum < 500) {
                        tempShareNum += 500;
                    }
                    videoBean.setTransmit_count(tempShareNum);
                }

                mGoodCountTxt.setText(String.valueOf(videoBean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(videoBean.getTransmit_count()));

                if (videoBean.getIs_digg() == 0) {
                    isDigg = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isDigg = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }

                // Title and description are written only when non-empty, so the layout's default
                // text stays otherwise.
                if (!TextUtils.isEmpty(t.getTitle())) {
                    title.setText(t.getTitle());
                    actionTitle.setText(t.getTitle());
                }
                if (!TextUtils.isEmpty(t.getDescription())) {
                    brief.setText(t.getDescription());
                }

                action.setText(t.getButtonText());

                if (item != null) {
                    List<View> clickViewList = new ArrayList<>();
                    // The fragment root is a click view, so a tap anywhere in the fragment counts
                    // as an ad click; only the action button is registered as the creative view.
                    clickViewList.add(fragemntContainer);
                    clickViewList.add(t.getAdView());
                    clickViewList.add(item);
                    clickViewList.add(title);
                    clickViewList.add(brief);
                    clickViewList.add(actionTitle);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(action);
                    t.registerViewForInteraction((RelativeLayout) item, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            ((BaseActivity) getActivity()).showToast(ad.getTitle());
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            ((BaseActivity) getActivity()).showToast(ad.getTitle());
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // Hides the page's thumb once the SDK reports the ad as shown.
                            relativeLayout.findViewById(R.id.thumb).setVisibility(View.GONE);
                            if (ad != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });

                    DebugUtils.d(TAG, "drawvideo duration:" + t.getVideoDuration());

                    // The TT draw duration is in seconds and is converted to milliseconds: 20.5
                    // becomes 20500 with one circle, while 40 becomes 40000 with two circles.
                    int duration = (int) (1000 * t.getVideoDuration());
                    if (t.getVideoDuration() >= 30) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }

                    // Claims the reward for the preceding video once the ad's duration has passed;
                    // leaving the page earlier cancels it through startPlay.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawAdVideoBean != null) {
                                takeMoney(drawAdVideoBean, "0", false, false);
                            }
                        }
                    }, duration);
                }

            } else {
                // Feed ads pick a layout by image mode; any other mode leaves item null and skips
                // registration.
                TTFeedAd t = videoBean.getTts();

                // Small, large and group modes fill the head, title, description and logo the same
                // way and differ only in the images they load.
                if (t.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    item = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (t.getIcon() != null && !TextUtils.isEmpty(t.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(t.getIcon().getImageUrl()).into(((ImageView) item.findViewById(R.id.head)));
                    }
                    if (!TextUtils.isEmpty(t.getTitle())) {
                        ((TextView) item.findViewById(R.id.title)).setText(t.getTitle());
                    }
                    if (!TextUtils.isEmpty(t.getDescription())) {
                        ((TextView) item.findViewById(R.id.desc)).setText(t.getDescription());
                    }

                    if (t.getAdLogo() != null) {
                        ((ImageView) item.findViewById(R.id.ad_logo)).setImageBitmap(t.getAdLogo());
                    }
                    if (t.getImageList() != null && !t.getImageList().isEmpty()) {
                        TTImage image = t.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into(((ImageView) item.findViewById(R.id.image)));
                        }
                    }

                } else if (t.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    item = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (t.getIcon() != null && !TextUtils.isEmpty(t.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(t.getIcon().getImageUrl()).into(((ImageView) item.findViewById(R.id.head)));
                    }
                    if (!TextUtils.isEmpty(t.getTitle())) {
                        ((TextView) item.findViewById(R.id.title)).setText(t.getTitle());
                    }
                    if (!TextUtils.isEmpty(t.getDescription())) {
                        ((TextView) item.findViewById(R.id.desc)).setText(t.getDescription());
                    }

                    if (t.getAdLogo() != null) {
                        ((ImageView) item.findViewById(R.id.ad_logo)).setImageBitmap(t.getAdLogo());
                    }
                    if (t.getImageList() != null && !t.getImageList().isEmpty()) {
                        TTImage image = t.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into(((ImageView) item.findViewById(R.id.image)));
                        }
                    }

                } else if (t.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    item = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (t.getIcon() != null && !TextUtils.isEmpty(t.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(t.getIcon().getImageUrl()).into(((ImageView) item.findViewById(R.id.head)));
                    }
                    if (!TextUtils.isEmpty(t.getTitle())) {
                        ((TextView) item.findViewById(R.id.title)).setText(t.getTitle());
                    }
                    if (!TextUtils.isEmpty(t.getDescription())) {
                        ((TextView) item.findViewById(R.id.desc)).setText(t.getDescription());
                    }

                    if (t.getAdLogo() != null) {
                        ((ImageView) item.findViewById(R.id.ad_logo)).setImageBitmap(t.getAdLogo());
                    }
                    if (t.getImageList() != null && t.getImageList().size() >= 3) {
                        TTImage image1 = t.getImageList().get(0);
                        TTImage image2 = t.getImageList().get(1);
                        TTImage image3 = t.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl()).into(((ImageView) item.findViewById(R.id.image1)));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into(((ImageView) item.findViewById(R.id.image2)));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl()).into(((ImageView) item.findViewById(R.id.image3)));
                        }
                    }

                } else if (t.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    item = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (t.getIcon() != null && !TextUtils.isEmpty(t.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(t.getIcon().getImageUrl()).into(((ImageView) item.findViewById(R.id.head)));
                    }
                    if (!TextUtils.isEmpty(t.getTitle())) {
                        ((TextView) item.findViewById(R.id.title)).setText(t.getTitle());
                    }
                    if (!TextUtils.isEmpty(t.getDescription())) {
                        ((TextView) item.findViewById(R.id.desc)).setText(t.getDescription());
                    }

                    if (t.getAdLogo() != null) {
                        ((ImageView) item.findViewById(R.id.ad_logo)).setImageBitmap(t.getAdLogo());
                    }
                    FrameLayout videoContainer = item.findViewById(R.id.video);
                    videoContainer.addView(t.getAdView());
                }
                if (item != null) {
                    // Only the whole item is clickable, and no creative views are passed.
                    List<View> clickViewList = new ArrayList<View>();
                    clickViewList.add(item);
                    List<View> creativeViewList = new ArrayList<View>();
                    //如果需要点击图文区域也能进行下载或者拨打电话动作，请将图文区域的view传入
                    t.registerViewForInteraction((ViewGroup) item, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });
                }

            }

            // The ad view is added at index 0 at full width and centered vertically.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(item, 0, lp);
        } else if (videoBean.getType() == 1) {
            // GDT draw ad: the same overlay setup as the TT draw branch.
            isGDTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);

            NativeUnifiedADData gdtDrawVideoAd = videoBean.getGdtVideos();
            RelativeLayout gdtDrawVideoContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer gdtDrawVideoAdContainer = gdtDrawVideoContainer.findViewById(R.id.native_ad_container);
            MediaView gdtDrawVideoMediaView = gdtDrawVideoContainer.findViewById(R.id.gdt_media_view);
            TextView gdtDrawActionText = gdtDrawVideoContainer.findViewById(R.id.action);
            TextView gdtDrawTitle = gdtDrawVideoContainer.findViewById(R.id.title);
            TextView gdtDrawBrief = gdtDrawVideoContainer.findViewById(R.id.brief);

            // Shows the ad icon as a circle, or clears the avatar when the url is empty.
            if (gdtDrawVideoAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawVideoAd.getIconUrl())) {
                GlideUtil.ShowCircleImg(mContext, gdtDrawVideoAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }

            // Same random fill as the TT branch, giving 500 to 1999 when the stored count is zero.
            if (videoBean.getDigg_count() == 0) {
                Random random = new Random();
                int tempGoodNum = random.nextInt(2000);
                if (tempGoodNum < 500) {
                    tempGoodNum += 500;
                }
                videoBean.setDigg_count(tempGoodNum);
            }

            if (videoBean.getTransmit_count() == 0) {
                Random random = new Random();
                int tempShareNum = random.nextInt(2000);
                if (tempShareNum < 500) {
                    tempShareNum += 500;
                }
                videoBean.setTransmit_count(tempShareNum);
            }

            mGoodCountTxt.setText(String.valueOf(videoBean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(videoBean.getTransmit_count()));

            if (videoBean.getIs_digg() == 0) {
                isDigg = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigg = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }

            if (!TextUtils.isEmpty(gdtDrawVideoAd.getTitle())) {
                gdtDrawTitle.setText(gdtDrawVideoAd.getTitle());
            } else {
                gdtDrawTitle.setText("");
            }
            if (!TextUtils.isEmpty(gdtDrawVideoAd.getDesc())) {
                gdtDrawBrief.setText(gdtDrawVideoAd.getDesc());
            } else {
                gdtDrawBrief.setText("");
            }
            // Labels the action button from the app status: 0 download, 1 launch, 2 update, 4 the
            // download percentage, 8 install, 16 download failed and retry, anything else browse.
            switch (gdtDrawVideoAd.getAppStatus()) {
                case 0:
                    gdtDrawActionText.setText("下载");
                    break;
                case 1:
                    gdtDrawActionText.setText("启动");
                    break;
                case 2:
                    gdtDrawActionText.setText("更新");
                    break;
                case 4:
                    gdtDrawActionText.setText(gdtDrawVideoAd.getProgress() + "%");
                    break;
                case 8:
                    gdtDrawActionText.setText("安装");
                    break;
                case 16:
                    gdtDrawActionText.setText("下载失败，重新下载");
                    break;
                default:
                    gdtDrawActionText.setText("浏览");
                    break;
            }

            // Only the native container is clickable; bindAdToView wires clicks and exposure
            // through it.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(gdtDrawVideoAdContainer);
            gdtDrawVideoAd.bindAdToView(mContext, gdtDrawVideoAdContainer, null, clickableViews);

            // The video autoplays with sound, shows a cover and progress bar, and allows neither a
            // detail page nor user controls.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            VideoOption videoOption = builder.build();
            gdtDrawVideoAd.bindMediaView(gdtDrawVideoMediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoaded:" + i);
                }

                @Override
                public void onVideoStart() {
                    // Hides the page thumb once the GDT video starts.
                    relativeLayout.findViewById(R.id.thumb).setVisibility(View.GONE);
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtDrawVideoAd.getVideoDuration() + "-price:" + gdtDrawVideoAd.getAppPrice());
                    // GDT durations are in milliseconds, which is why the threshold is 30000:
                    // 45000 gives two circles and a claim 45 seconds later.
                    int duration = gdtDrawVideoAd.getVideoDuration();
                    if (gdtDrawVideoAd.getVideoDuration() >= 30000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    // Removes before posting, so a repeated start leaves only one pending claim.
                    mHandler.removeCallbacks(gdtDrawRewardTask);
                    mHandler.postDelayed(gdtDrawRewardTask, duration);
                }

                @Override
                public void onVideoPause() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                    // A pause withdraws the pending claim; onVideoResume posts it again for the
                    // remaining time.
                    mHandler.removeCallbacks(gdtDrawRewardTask);
                }

                @Override
                public void onVideoResume() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtDrawVideoAd.getVideoCurrentPosition());
                    // Remaining time is the duration minus the playhead: 30000 minus 12000 gives
                    // 18000, so one circle and a claim 18 seconds later.
                    int duration = gdtDrawVideoAd.getVideoDuration() - gdtDrawVideoAd.getVideoCurrentPosition();
                    if (duration >= 30000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    mHandler.removeCallbacks(gdtDrawRewardTask);
                    mHandler.postDelayed(gdtDrawRewardTask, duration);
                }

                @Override
                public void onVideoCompleted() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoError:" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoClicked");
                }
            });

            // Centers the GDT container at full width and adds it at index 0 of the page.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(gdtDrawVideoContainer, 0, lp);

        }

    }

    /**
     * Posts a gold claim for videoBean when a user is logged in. The request also carries any
     * pending ad click record (adRecord) and one queued platform ad record, and both are cleared
     * once sent. Without a login it only shows a local amount, for at most 10 claims.
     */
    private void takeMoney(HomeVideoBeanNew.DataBean videoBean, String from, boolean isChaPing, boolean isDrawAd) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            DebugUtils.d(TAG, "m=getGold");
            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("videoId", String.valueOf(videoBean.getId()));
            params.put("type", "0");
            // isChaPing maps to "1" or "0" for is_chaping; every caller shown passes false.
            if (isChaPing) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }

            // play_ad is sent only when non-empty.
            if (!TextUtils.isEmpty(videoBean.getPlay_ad())) {
                params.put("play_ad", videoBean.getPlay_ad());
            }
            // Platform and advert id are sent only when a click set them through setAdRewardData,
            // or when the H5 and app ads set them. click_reward goes out as "1" whenever adRecord
            // exists.
            if (adRecord != null) {
                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    params.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId())) {
                    params.put("advert", adRecord.getId());
                }

                params.put("click_reward", "1");

                // Clearing both values here means a click is credited to exactly one claim.
                adRecord.setPlatform("");
                adRecord.setId("");
            }

            // Takes one record from the queue. A record for a different video is reported; a
            // record for the same video is put back at the tail.
            if (platformAdRecords != null) {
                PlatformAdRecord tempRecord = platformAdRecords.poll();
                if (tempRecord != null) {
                    // Example: an H5 ad on video 42 queues record 42. The claim for 42 that
                    // follows one second later puts it back, and the next claim, for video 43,
                    // reports is_show and is_click for it, including a click made in between.
                    if (tempRecord.getId() != videoBean.getId()) {
                        if (tempRecord.is_show()) {
                            params.put("is_show", "1");
                        } else {
                            params.put("is_show", "0");
                        }
                        if (tempRecord.is_click()) {
                            params.put("is_click", "1");
                        } else {
                            params.put("is_click", "0");
                        }
                        // Clears the saved copy only when it is the record being reported, so a
                        // newer saved record survives.
                        String saved = SharedPreferenceUtil.getStringData("platform_record_h5_app");
                        if (!TextUtils.isEmpty(saved) && new Gson().fromJson(saved, PlatformAdRecord.class).getId() == tempRecord.getId()) {
                            SharedPreferenceUtil.SaveData("platform_record_h5_app", "");
                        }
                    } else {
                        // Requeued at the tail; with other records queued, those are polled first.
                        platformAdRecords.add(tempRecord);
                    }
                }
            }

            // Same signing scheme as initData: the JSON is taken before "data" and "sign" are
            // added.
            NetRes.setCommonParams(params);
            String json = JSON.toJSONString(params);
            params.put("data", json);
            params.put("sign", RSAUtil.encryptByPublicKey(json));

            PostFormBuilder builder = OkHttpUtils.post().url(NetRes.TAKE_MONEY_V1);
            builder.params(params).build().execute(new ResponseCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    UtilBox.TER(mContext);
                    UtilBox.dismissDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    UtilBox.dismissDialog();
                    // An empty body shows the no-network hint and stops there.
                    if (TextUtils.isEmpty(response)) {
                        ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                        return;
                    }
                    DebugUtils.e(TAG, "onResponse: " + response);
                    NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                    if (bean.isSuccess()) {
                        // from "0" marks the bean as claimed through setLingqu(1); every caller
                        // shown passes "0".
                        if ("0".equals(from)) {
                            videoBean.setLingqu(1);
                        }
                        // Shows the awarded amount on the ring and records it with
                        // UtilBox.addFirstDayGold. Both steps are skipped when the ring view is
                        // gone.
                        if (mHomeProgress != null) {
                            anim(bean.getResult());
                            //是否第一天的金币，如果是，则存起来
                            UtilBox.addFirstDayGold(bean.getResult());
                        }
                        EventBus.getDefault().post(new MyCenterEvent());
                        // A "recommend" warning may show the load-app dialog, but only when
                        // UtilBox.isInstalled returns null for the named package and the
                        // show_load_app_dialog preference is true.
                        if (!TextUtils.isEmpty(bean.getWarn_message())) {
                            if (bean.getWarn_message().equals("recommend")) {
                                if (UtilBox.isInstalled(mContext, "com.tiantian.video") == null) {
                                    //判断是否需要弹推荐下载弹框
                                    if (SharedPreferenceUtil.getBooleanData("show_load_app_dialog")
                                            && getActivity() != null) {
                                        ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        // A failed claim shows the server's failure text when it has one.
                        if (!TextUtils.isEmpty(bean.getFailDesc())) {
                            ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                        }
                    }
                }
            });
        } else {
            // Without a login, a preference counter limits the local reward: at counts 0 to 9 it
            // is incremented and 100 is shown; at 10 nothing happens. No request is made.
            int count = SharedPreferenceUtil.getIntData("unlogin_record_100_");
            if (count < 10) {
                SharedPreferenceUtil.SaveData("unlogin_record_100_", count + 1);
                if (mHomeProgress != null) {
                    anim(100);
                }
            }
        }
    }

    /**
     * Puts the amount on the ring and turns its text display on; the ring handles the display from
     * there.
     */
    private void anim(int money) {

        mHomeProgress.setAddGoldNum(money);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Fills in only the non-empty values and creates the record when it is null. takeMoney sends
     * the stored values and then clears them.
     */
    private void setAdRewardData(String platform, String id) {
        if (adRecord == null) {
            adRecord = new AdRecord();
        }

        if (!TextUtils.isEmpty(platform)) {
            adRecord.setPlatform(platform);
        }
        if (!TextUtils.isEmpty(id)) {
            adRecord.setId(id);
        }
    }

    /**
     * Chooses the ad that follows a finished normal video. Every branch either claims the reward
     * directly or reaches an ad flow that claims it. An ad_type other than h5, app or native
     * claims nothing.
     */
    private void showAdAfterVideoPlayComplete(HomeVideoBeanNew.DataBean dataBean) {
        // With no ad config, or all ads hidden, the reward is claimed immediately.
        if ((AdConfig.getAdPositionCfg() == null) || AdConfig.getAdPositionCfg().hide_all_ad) {
            takeMoney(dataBean, "0", false, false);
        } else {
            // Server-run ads: h5 opens a WebView, or the app layout when a media path exists; app
            // always uses the app layout.
            if (dataBean.getAd_type().equals("h5")) {
                showAdH5(dataBean);
            } else if (dataBean.getAd_type().equals("app")) {
                showAdApp(dataBean);
            } else if (dataBean.getAd_type().equals("native")) {
                // A native ad with an empty play_ad claims the reward without showing an ad.
                if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                    DebugUtils.d(TAG, "show ad " + dataBean.getPlay_ad());
                    //判断是否调用头条广告
                    if (AdConfig.getAdPositionCfg().isUse_toutiao()) {
                        // When TT is forced, native and unknown values show a TT feed ad, while
                        // reward and interstitial both show a TT reward video.
                        if (dataBean.getPlay_ad().equals("native")) {
                            showTTAd(dataBean, 1, false);
                        } else if (dataBean.getPlay_ad().equals("reward")) {
                            showTTRewardVideoAd(dataBean, false);
                        } else if (dataBean.getPlay_ad().equals("interstitial")) {
                            showTTRewardVideoAd(dataBean, false);
                        } else {
                            showTTAd(dataBean, 1, false);
                        }
                    } else {
                        // Otherwise the configured lists are rotated through preference counters.
                        if (dataBean.getPlay_ad().equals("native")) {
                            ArrayList<String> nativeAdList = AdConfig.getAdPositionCfg().getNative_ad();
                            if (nativeAdList != null && nativeAdList.size() > 0) {
                                // Index is the counter modulo the list size: with
                                // ["toutiao","tencent"] and native_poll at 5, index 1 selects
                                // tencent, which calls showGDTFullAd with type 2. The counter is
                                // incremented after each pick, whatever name was picked.
                                int index = SharedPreferenceUtil.getIntData("native_poll") % nativeAdList.size();

                                if (nativeAdList.get(index).equals("toutiao")) {
                                    showTTAd(dataBean, 1, false);
                                } else if (nativeAdList.get(index).equals("tencent")) {
                                    showGDTFullAd(dataBean, 2, false);
                                }
                                // A name other than the two handled still moves the counter on, so
                                // the next finish tries the next entry.
                                SharedPreferenceUtil.SaveData("native_poll", SharedPreferenceUtil.getIntData("native_poll") + 1);
                            }
                        } else if (dataBean.getPlay_ad().equals("reward")) {
                            ArrayList<String> rewardAdList = AdConfig.getAdPositionCfg().getReward_ad();
                            if (rewardAdList != null && rewardAdList.size() > 0) {
                                int index = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % rewardAdList.size();
                                if (rewardAdList.get(index).equals("toutiao")) {
                                    showTTRewardVideoAd(dataBean, false);
                                } else if (rewardAdList.get(index).equals("tencent")) {
                                    showGDTRewardAd(dataBean);
                                }
                                SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                            }
                        } else if (dataBean.getPlay_ad().equals("interstitial")) {
                            // Interstitial uses the reward list and the same counter as reward, so
                            // the two values share one rotation.
                            ArrayList<String> rewardAdList = AdConfig.getAdPositionCfg().getReward_ad();
                            if (rewardAdList != null && rewardAdList.size() > 0) {
                                int index = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % rewardAdList.size();
                                if (rewardAdList.get(index).equals("toutiao")) {
                                    showTTRewardVideoAd(dataBean, false);
                                } else if (rewardAdList.get(index).equals("tencent")) {
                                    showGDTRewardAd(dataBean);
                                }
                                SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                            }
                        }
                    }

                } else {
                    //no ad
                    takeMoney(dataBean, "0", false, false);
                }

            }
        }
    }

    /**
     * Server H5 ad. A non-empty media path renders it as an app-style card instead. Otherwise a
     * show record is queued and saved, the target page loads in a WebView over the page, the
     * reward is claimed one second later, and the show url is reported.
     */
    private void showAdH5(HomeVideoBeanNew.DataBean adData) {
        // Checks the media path first; when it is set, the target url is not loaded here.
        if (!TextUtils.isEmpty(adData.getAd_media_path())) {
            showAdApp(adData);
        } else {

            // Hides the author and count overlay while the ad covers the page.
            hideVideoInfo();
            PlatformAdRecord platformAdRecord = new PlatformAdRecord();
            platformAdRecord.set_show(true);
            platformAdRecord.setId(adData.getId());
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            // The queued object is the same instance the tap detector later marks as clicked, so a
            // tap made before the next claim is reported with it.
            platformAdRecords.add(platformAdRecord);
            Gson gson = new Gson();
            // Saved so the record survives a restart; onCreateView restores it.
            SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));

            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);

            WebView webView = adContainer.findViewById(R.id.web);
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            relativeLayout.addView(adContainer, webViewParams);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            // http and https links load inside the same WebView; other schemes are left to the
            // WebView's default handling.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            webView.loadUrl(adData.getAd_target_url());
            // A single tap marks the record as clicked. Returning false from both the detector and
            // the touch listener lets the WebView still receive the touch.
            GestureDetector tapDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    platformAdRecord.set_click(true);
                    return false;
                }
            });
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    tapDetector.onTouchEvent(motionEvent);
                    return false;
                }
            });

            // One second after display, adRecord is replaced with the ad type and unit id so
            // takeMoney sends them; cancelled if the page changes first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(adData.getAd_type());
                    adRecord.setId(adData.getAd_unit_id());
                    takeMoney(adData, "0", false, false);
                }
            }, 1000);

            // Reports the show to the server's tracking url when one is given.
            if (!TextUtils.isEmpty(adData.getAshow_url())) {
                AdConfig.platformAdReport(mContext, adData.getAshow_url());
            }

        }
    }

    /**
     * Server app-style ad: logo, source, detail and media (a .jpg as an image, a .mp4 in a
     * VideoView; any other extension changes neither view). A tap either starts an APK download or
     * opens the target page, and saves the click. The reward is claimed one second after display.
     */
    private void showAdApp(HomeVideoBeanNew.DataBean dataBean) {
        hideVideoInfo();
        PlatformAdRecord platformAdRecord = new PlatformAdRecord();
        platformAdRecord.set_show(true);
        platformAdRecord.setId(dataBean.getId());
        if (platformAdRecords == null) {
            platformAdRecords = new LinkedBlockingQueue<>();
        }
        // Queued and saved the same way as in showAdH5, so its show and click are reported by a
        // later claim for another video.
        platformAdRecords.add(platformAdRecord);
        Gson gson = new Gson();
        SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));

        RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_app_layout, null);
        VideoView video = adContainer.findViewById(R.id.video);
        ImageView cover = adContainer.findViewById(R.id.cover);
        ImageView logo = adContainer.findViewById(R.id.logo);
        TextView title = adContainer.findViewById(R.id.title);
        TextView detail = adContainer.findViewById(R.id.detail);
        TextView action = adContainer.findViewById(R.id.action);

        if (!TextUtils.isEmpty(dataBean.getAd_logo_url())) {
            Glide.with(mContext).load(dataBean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(dataBean.getAd_source())) {
            title.setText(dataBean.getAd_source());
        }
        if (!TextUtils.isEmpty(dataBean.getAd_detail())) {
            detail.setText(dataBean.getAd_detail());
        }
        // Only the .jpg and .mp4 endings are handled.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            if (dataBean.getAd_media_path().endsWith(".jpg")) {
                video.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dataBean.getAd_media_path()).into(cover);
            } else if (dataBean.getAd_media_path().endsWith(".mp4")) {
                video.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                video.setVideoPath(dataBean.getAd_media_path());
                video.start();
            }
        }
        // A target ending in .apk is labelled as a download; any other target is labelled as open.
        if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
            if (dataBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }

        // Clicking anywhere on the card marks the click and saves the record before acting on the
        // target url.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the H5 tap, this path also updates the saved preference copy.
                platformAdRecord.set_click(true);
                Gson gson = new Gson();
                SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));
                if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
                    if (dataBean.getAd_target_url().endsWith(".apk")) {
                        ApkDownLoadManager.getInstance().submitLoadApk(dataBean.getAd_target_url(), dataBean.getAd_source(), dataBean.getAd_app_package());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CommonWebActivity.class);
                        intent.putExtra("url", dataBean.getAd_target_url());
                        mContext.startActivity(intent);
                    }
                }
                if (!TextUtils.isEmpty(dataBean.getAclick_url())) {
                    //adReport click
                    AdConfig.platformAdReport(mContext, dataBean.getAclick_url());
                }
            }
        });

        // Covers the page at full size, centered.
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        relativeLayout.addView(adContainer, webViewParams);

        // Claims one second after display unless startPlay cancels it first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adRecord = new AdRecord();
                adRecord.setPlatform(dataBean.getAd_type());
                adRecord.setId(dataBean.getAd_unit_id());
                takeMoney(dataBean, "0", false, false);
            }
        }, 1000);
        if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
            //adReport show
            AdConfig.platformAdReport(mContext, dataBean.getAshow_url());
        }
    }

    /**
     * Loads one TT feed ad and shows it over the finished video. A load error or an empty list
     * follows a fallback chain: a first attempt (backUp false) retries TT once with backUp true,
     * and that retry falls back to showGDTFullAd with type 1. The type value only chooses between
     * two identical branches.
     */
    private void showTTAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean backUp) {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
                // Chain for a normal start: TT, TT again, then GDT type 1, whose own failure
                // claims the reward after one second.
                if (type == 1) {
                    if (backUp) {
                        showGDTFullAd(dataBean, 1, true);
                    } else {
                        showTTAd(dataBean, 1, true);
                    }
                } else {
                    if (backUp) {
                        showGDTFullAd(dataBean, 1, true);
                    } else {
                        showTTAd(dataBean, 1, true);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt ad loaded!");
                // A non-empty list resets the app's ad failure count and renders the first ad.
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
                    // MyApplication keeps this count; every successful load in this class resets
                    // it to 0.
                    MyApplication.getApp().setAdFailedCount(0);
                    RelativeLayout adContainer;
                    hideVideoInfo();
                    TTFeedAd ad = list.get(0);
                    // Video mode embeds the SDK view, large image mode loads the first image as a
                    // cover, and every other mode uses the default layout; only group and small
                    // modes load a cover into it.
                    if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_video_layout, null);
                        ImageView adLogo = adContainer.findViewById(R.id.ad_logo);
                        ImageView adAvatar = adContainer.findViewById(R.id.ad_avatar);
                        TextView adDesc = adContainer.findViewById(R.id.ad_desc);
                        TextView adTitle = adContainer.findViewById(R.id.ad_title);
                        FrameLayout adVideoContainer = adContainer.findViewById(R.id.ad_video_container);

                        if (ad.getAdLogo() != null) {
                            adLogo.setImageBitmap(ad.getAdLogo());
                        }
                        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), adAvatar);
                        } else {
                            adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(ad.getDescription())) {
                            adDesc.setText(ad.getDescription());
                        } else {
                            adDesc.setText("");
                        }
                        if (!TextUtils.isEmpty(ad.getTitle())) {
                            adTitle.setText(ad.getTitle());
                        } else {
                            adTitle.setText("");
                        }

                        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            DebugUtils.d(TAG, "tt-self_draw: video");
                            if (ad.getAdView() != null) {

                                adVideoContainer.addView(ad.getAdView());
                            }
                        }
                    } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_home_video_large_layout, null);
                        ImageView adLogo = adContainer.findViewById(R.id.ad_logo);
                        ImageView adAvatar = adContainer.findViewById(R.id.ad_avatar);
                        TextView adDesc = adContainer.findViewById(R.id.ad_desc);
                        TextView adTitle = adContainer.findViewById(R.id.ad_title);
                        ImageView adCover = adContainer.findViewById(R.id.ad_cover);

                        if (ad.getAdLogo() != null) {
                            adLogo.setImageBitmap(ad.getAdLogo());
                        }
                        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), adAvatar);
                        } else {
                            adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(ad.getDescription())) {
                            adDesc.setText(ad.getDescription());
                        } else {
                            adDesc.setText("");
                        }
                        if (!TextUtils.isEmpty(ad.getTitle())) {
                            adTitle.setText(ad.getTitle());
                        } else {
                            adTitle.setText("");
                        }

                        DebugUtils.d(TAG, "tt-self_draw: large");
                        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                            TTImage image = ad.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                Glide.with(mContext).load(image.getImageUrl()).into(adCover);
                            }
                        }
                    } else {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_home_video_layout, null);
                        ImageView adLogo = adContainer.findViewById(R.id.ad_logo);
                        ImageView adAvatar = adContainer.findViewById(R.id.ad_avatar);
                        TextView adDesc = adContainer.findViewById(R.id.ad_desc);
                        TextView adTitle = adContainer.findViewById(R.id.ad_title);
                        ImageView adCover = adContainer.findViewById(R.id.ad_cover);

                        if (ad.getAdLogo() != null) {
                            adLogo.setImageBitmap(ad.getAdLogo());
                        }
                        if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), adAvatar);
                        } else {
                            adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(ad.getDescription())) {
                            adDesc.setText(ad.getDescription());
                        } else {
                            adDesc.setText("");
                        }
                        if (!TextUtils.isEmpty(ad.getTitle())) {
                            adTitle.setText(ad.getTitle());
                        } else {
                            adTitle.setText("");
                        }
                        // Group and small modes show only the first image, stretched with FIT_XY.
                        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                            DebugUtils.d(TAG, "tt-self_draw: group");
                            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                TTImage image = ad.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    adCover.setScaleType(ImageView.ScaleType.FIT_XY);
                                    adCover.setAdjustViewBounds(true);
                                    Glide.with(mContext).load(image.getImageUrl()).into(adCover);
                                }
                            }
                        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                            DebugUtils.d(TAG, "tt-self_draw: small");
                            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                TTImage image = ad.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    adCover.setScaleType(ImageView.ScaleType.FIT_XY);
                                    adCover.setAdjustViewBounds(true);
                                    Glide.with(mContext).load(image.getImageUrl()).into(adCover);
                                }
                            }
                        }
                    }
                    // The reward is claimed one second after the ad is shown, whether or not it is
                    // clicked.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);

                    // The whole container is the click area; no creative views are passed.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);
                    List<View> creativeViewList = new ArrayList<>();
                    //如果需要点击图文区域也能进行下载或者拨打电话动作，请将图文区域的view传入
                    ad.registerViewForInteraction(adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                                // A click marks the bean, and when the bean allows click rewards,
                                // records the platform and code id for the next takeMoney.
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "YOUR_TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "YOUR_TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            DebugUtils.d(TAG, "tt ad show!");
                        }
                    });
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                    relativeLayout.addView(adContainer, lp);
                } else {
                    //list ad count is 0
                    if (type == 1) {
                        if (backUp) {
                            showGDTFullAd(dataBean, 1, true);
                        } else {
                            showTTAd(dataBean, 1, true);
                        }
                    } else {
                        if (backUp) {
                            showGDTFullAd(dataBean, 1, true);
                        } else {
                            showTTAd(dataBean, 1, true);
                        }
                    }
                }
            }

        });
    }


    /**
     * Shows one GDT express ad after a finished video. The position id rotates through the
     * config's tencent feed list. Failure handling depends on type and backup: type 1, or type 2
     * with backup, claims after one second; type 2 without backup tries a TT feed ad.
     */
    private void showGDTFullAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean backup) {
        String ad_id = "";
        ArrayList<String> tencentList = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        if (tencentList != null && tencentList.size() > 0) {
            // The stored index wraps once it reaches the list size: with 3 ids and a stored 3, it
            // resets to 0, uses the first id and stores 1.
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over") >= tencentList.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over");
            ad_id = tencentList.get(index);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", index + 1);

        }
        // An empty or missing list returns with no ad and no claim.
        if (TextUtils.isEmpty(ad_id)) {
            return;
        }

        // Kept as a local so the click callback can record the exact position id used.
        String iid = ad_id;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", ad_id, new NativeExpressAD.NativeExpressADListener() {
            // One Runnable instance, so the postDelayed in onADLoaded and the removeCallbacks in
            // onRenderFail refer to the same object; Handler.removeCallbacks matches by identity.
            private final Runnable loadReward = new Runnable() {
                @Override
                public void run() {
                    takeMoney(dataBean, "0", false, false);
                }
            };

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");
                // Type 1 is the end of the TT chain, so a miss here claims the reward instead of
                // trying again.
                if (type == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    // Type 2 starts the chain from the native rotation: GDT, then TT, TT again,
                    // GDT type 1, and finally a claim.
                    if (backup) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(dataBean, 2, false);
                    }
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                // An empty list takes the same paths as onNoAD.
                if (list == null || list.size() <= 0) {
                    if (type == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        if (backup) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(dataBean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            showTTAd(dataBean, 2, false);
                        }
                    }
                } else {
                    MyApplication.getApp().setAdFailedCount(0);
                    // Rewarded one second after load, regardless of clicks. A render failure withdraws
                    // it and rewards or loads another ad itself.
                    mHandler.postDelayed(loadReward, 1000);
                    // Hides the overlay and adds the first ad view, centered, to a container that
                    // covers the page.
                    hideVideoInfo();

                    RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_layout, null);
                    NativeExpressADView ad = list.get(0);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adContainer.addView(ad, lp);
                    // Rendering is asynchronous; onRenderFail may later withdraw the pending
                    // claim.
                    ad.render();
                    DebugUtils.d(TAG, "gdt epcmlevel:" + ad.getBoundData().getECPMLevel() + "---epcm:" + ad.getBoundData().getECPM());

                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The page may already have been detached when the ad arrives; in that case
                    // the ad is not attached.
                    if (mVerticalViewPager != null) {
                        if (mVerticalViewPager.getChildAt(0) != null) {
                            RelativeLayout relativeLayout = (RelativeLayout) mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                            relativeLayout.addView(adContainer, lp2);

                        }

                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Withdraws the load-time claim before taking the failure path, so one render
                // failure never produces two claims.
                mHandler.removeCallbacks(loadReward);
                if (type == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (backup) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(dataBean, 2, false);
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                DebugUtils.d(TAG, "gdt-full-exposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                dataBean.setAd_clicked(true);
                if (dataBean.isClick_reward()) {
                    setAdRewardData("tencent", iid);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                DebugUtils.d(TAG, "gdt closed");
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
        // Video ads autoplay and are limited to 30 seconds; a single ad is requested.
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeExpressAD.setMaxVideoDuration(30);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads a GDT reward video and shows it once loaded. The reward is claimed as soon as showing
     * is posted, before the video plays. A load error falls back to showTTAd with type 1.
     */
    private void showGDTRewardAd(HomeVideoBeanNew.DataBean dataBean) {
        rewardVideoAD = new RewardVideoAD(mContext, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {

            // An ad that has already been shown, or has one second or less left before expiry, is
            // discarded and a new one is requested through a recursive call.
            @Override
            public void onADLoad() {
                //广告未展示且未过期时展示，否则重新拉取广告
                if (rewardVideoAD != null && !rewardVideoAD.hasShown()
                        && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - mGDTRewardDelta)) {
                    // Expiry uses the elapsedRealtime clock, and mGDTRewardDelta demands more than
                    // one second left.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    // Claims right after posting the show rather than waiting for onReward or
                    // completion.
                    takeMoney(dataBean, "0", false, false);
                } else {
                    showGDTRewardAd(dataBean);
                }
            }

            @Override
            public void onVideoCached() {
                // 视频素材加载完成
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                // 广告展示的曝光回调
            }

            @Override
            public void onReward() {
                // 激励视频奖励发放回调,  如果需要服务端验证，这个回调可以不处理
            }

            @Override
            public void onADClick() {
                // A click marks the bean and, when click rewards are allowed, records the platform
                // with a fixed reward id.
                dataBean.setAd_clicked(true);
                if (dataBean.isClick_reward()) {
                    setAdRewardData("tencent", "激励视频");
                }
            }

            @Override
            public void onVideoComplete() {
                // 激励视频播放完毕的回调
            }

            @Override
            public void onADClose() {
                // 广告关闭时的回调
            }

            @Override
            public void onError(AdError adError) {
                // 广告流程出错的回调
                showTTAd(dataBean, 1, false);
            }

        });
        rewardVideoAD.loadAD();
    }


    /**
     * Loads a TT reward video with a vertical orientation and the user id. A load error falls back
     * to showTTAd with type 1. Once loaded, the ad is shown through the main handler and the
     * reward is claimed at once.
     */
    private void showTTRewardVideoAd(HomeVideoBeanNew.DataBean dataBean, boolean backup) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The slot carries a reward name and an amount of 1 for the SDK; the client grants nothing
        // itself on onRewardVerify.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开宝箱机会") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(SharedPreferenceUtil.getStringData("userId"))//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed reward load falls back to a TT feed ad, which continues the TT, TT,
                // GDT, claim chain.
                showTTAd(dataBean, 1, false);
                DebugUtils.d(TAG, "tt reward error:" + i + "---" + s);
            }

            /**
             * 视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
             */
            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            /**
             * 视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
             */
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A successful load resets the app's ad failure count.
                MyApplication.getApp().setAdFailedCount(0);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A tap on the video bar counts as a click for click rewards.
                        dataBean.setAd_clicked(true);
                        if (dataBean.isClick_reward()) {
                            setAdRewardData("toutiao", "YOUR_TT_REWARD_CODE_ID");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        DebugUtils.d(TAG, "reward closed!");
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "reward complete!");

                    }

                    @Override
                    public void onVideoError() {

                    }

                    /**
                     * 视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        DebugUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });


                // Showing needs the activity, so it is posted to the handler with mContext cast to
                // MainActivity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                // The claim is sent immediately, so it does not depend on the user finishing the
                // video.
                takeMoney(dataBean, "0", false, false);
            }

        });

    }


    /**
     * Ends the ring, drops every pending reward task, unbinds views, unregisters from EventBus and
     * releases the player. After this, hideVideoInfo finds views again through the root layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (anim != null) {
            anim.end();
        }
        mHandler.removeCallbacksAndMessages(null);
        // ButterKnife's unbind sets the bound view fields to null; later callers guard against
        // that.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
    }

    /**
     * Pauses the shared player whenever the fragment pauses, including while an ad page is up.
     */
    @Override
    public void onPause() {
        super.onPause();

        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment stays paused; onHiddenChanged starts it again when it is shown.
        if (!isHidden())
            mIjkVideoView.resume();
    }

    /**
     * Like, share and comment actions need a logged-in user; without a userId they open
     * LoginActivity.
     */
    @OnClick({R.id.good_count_layout, R.id.share_count_layout, R.id.home_more_btn, R.id.home_red_ticket_iv, R.id.home_head_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_count_layout:
                // A logged-in user's like goes through doGood, which treats ad pages and normal
                // videos differently.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    doGood();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.share_count_layout:
                // Sharing is refused on ad pages; normal pages open the share dialog, whose
                // buttons choose the target.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) { //登录
                    //分享
                    if (mVideoListV2Adapter != null) {
                        if (mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                            // A draw ad page cannot be shared.
                            if (isTTVideoCurrent || isGDTVideoCurrent) {
                                return;
                            }
                        }
                    }
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.share_wx_btn:
                                    share(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qq_btn:
                                    // QQ targets first check the location and storage permissions;
                                    // the chosen target is kept in flag for after the permission
                                    // result.
                                    flag = 1;
                                    getPermission();
                                    break;
                                case R.id.share_qzone_btn:
                                    flag = 2;
                                    getPermission();
                                    break;
                                case R.id.share_sina_btn:
                                    share(SHARE_MEDIA.SINA);
                                    break;
                            }
                        }
                    }, false);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    // Opens the comment sheet for the adapter item at the current index, which on
                    // an ad slot is the fetched video.
                    ShortVideoCommentFragment shortVideoCommentFragment;
                    Bundle bd = new Bundle();
                    if (mVideoListV2Adapter.getData().size() > 0) {
                        bd.putSerializable("info", mVideoListV2Adapter.getData().get(this.mCurrentPosition));
                        shortVideoCommentFragment = ShortVideoCommentFragment.getInstance(bd);
                        // The top offset is a quarter of DeviceUtil.getScreenSize().second: 1920
                        // gives 480.
                        shortVideoCommentFragment.setTopOffset(DeviceUtil.getScreenSize().second / 4);
                        shortVideoCommentFragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Ad pages toggle the like on the device only. Normal videos send digVideo or unDigVideo,
     * chosen from the adapter item's is_digg, and update the icon and count only after the server
     * reports success.
     */
    private void doGood() {
        // 广告条目只在本地切换点赞状态
        if (mVideoListV2Adapter.getData() != null) {
            if (mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                if (isTTVideoCurrent || isGDTVideoCurrent) {
                    // The ad bean is currentVideo, created in startPlay and not stored in the
                    // adapter, so the toggle lasts only while that bean is shown.
                    HomeVideoBeanNew.DataBean ttDrawAdData = currentVideo;
                    if (ttDrawAdData.getIs_digg() > 0) {
                        ttDrawAdData.setIs_digg(0);
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                        ttDrawAdData.setDigg_count(ttDrawAdData.getDigg_count() - 1);
                    } else {
                        ttDrawAdData.setIs_digg(1);
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                        ttDrawAdData.setDigg_count(ttDrawAdData.getDigg_count() + 1);
                    }
                    mGoodCountTxt.setText(String.valueOf(ttDrawAdData.getDigg_count()));
                    return;
                }
            }
        }

        // Example: a liked video with 12 likes sends unDigVideo, and on success shows 11 with an
        // empty heart.
        HashMap<String, String> params = new HashMap<>();
        if (mVideoListV2Adapter.getData() != null) {
            if (mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                // The request method comes from is_digg, while the response handler flips
                // according to isDigg; startPlay sets both from the same value.
                if (mVideoListV2Adapter.getData().get(mCurrentPosition).getIs_digg() > 0) {
                    params.put("m", "unDigVideo");
                    DebugUtils.d(TAG, "unDigVideo");
                } else {
                    params.put("m", "digVideo");
                    DebugUtils.d(TAG, "digVideo");
                }
                params.put("userId", SharedPreferenceUtil.getStringData("userId"));
                params.put("videoId", String.valueOf(mVideoListV2Adapter.getData().get(mCurrentPosition).getId()));
                NetRes.setCommonParams(params);
                String json = JSON.toJSONString(params);
                params.put("data", json);
                params.put("sign", RSAUtil.encryptByPublicKey(json));

                PostFormBuilder builder = OkHttpUtils.post().url(NetRes.ADD_GOOD_V1);
                builder.params(params).build().execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        DebugUtils.e(TAG, "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject baseJson = new JSONObject(response);
                                if (baseJson.has("success")) {
                                    if (baseJson.getBoolean("success")) {
                                        // The item is looked up again by mCurrentPosition when the
                                        // response arrives.
                                        HomeVideoBeanNew.DataBean listBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                                        if (isDigg) {
                                            listBean.setIs_digg(0);
                                            isDigg = false;

                                            mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                            listBean.setDigg_count(listBean.getDigg_count() - 1);
                                        } else {
                                            listBean.setIs_digg(1);
                                            isDigg = true;

                                            mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                            listBean.setDigg_count(listBean.getDigg_count() + 1);
                                        }
                                        mGoodCountTxt.setText(String.valueOf(listBean.getDigg_count()));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }
    }

    private void submitVideoTime(int time) {
    }

    /**
     * Reports a completed share with a platform code and, on success, adds one to the shown share
     * count.
     */
    private void shareVideo(String tag) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        if (mVideoListV2Adapter != null) {
            if (mVideoListV2Adapter.getData() != null) {
                // A normal item sends its own id; any other type sends the videoId field.
                if (mVideoListV2Adapter.getData().get(mCurrentPosition).getType() == 0) {
                    params.put("videoId", String.valueOf(mVideoListV2Adapter.getData().get(mCurrentPosition).getId()));
                } else {
                    params.put("videoId", videoId);
                }
            } else {
                params.put("videoId", videoId);
            }
        } else {
            params.put("videoId", videoId);
        }
        // tag is the platform code chosen in umShareListener.onResult.
        params.put("type", tag);
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder builder = OkHttpUtils.post().url(NetRes.SHARE_VIDEO_V1);
        builder.params(params).build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                DebugUtils.e(TAG, "onResponse: " + response);
                NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                // On success the adapter item at the current index gets one more share.
                if (bean.success) {
                    HomeVideoBeanNew.DataBean listBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                    listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                    mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                }
            }

        });


    }

    /**
     * When any of the three permissions is missing, all three are requested with code 123 and
     * onRequestPermissionsResult continues the share. Otherwise the share starts at once.
     */
    private void getPermission() {
        if ((ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                    .ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for code 123 are handled here; anything else goes to the superclass.
        if (requestCode == 123) {
            boolean isAgreen = true;
            // Any result other than 0 (PERMISSION_GRANTED) counts as a refusal; an empty results
            // array leaves isAgreen true and the share goes ahead.
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    isAgreen = false;
                }
            }
            if (isAgreen) {
                if (flag == 1) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    share(SHARE_MEDIA.QZONE);
                }
            } else {
                ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called back by the share SDK. Only a successful result reports the share to the server and
     * shows a toast; errors are logged and cancels ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to the server's share type: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE
            // 4, SINA 5; any other platform sends an empty type.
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
            shareVideo(type);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.e("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Shares a web page for the current item with the app's title, logo and the video title.
     * Nothing happens when the index is outside the loaded data.
     */
    private void share(final SHARE_MEDIA share_media) {
        if (mVideoListV2Adapter != null) {
            if (mCurrentPosition < mVideoListV2Adapter.getData().size()) {

                // The link carries the user id, the video id and the share token, or an empty
                // token when none is set.
                UMWeb web = new UMWeb("https://api.videoshare.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId")
                        + "&videoId=" + mVideoListV2Adapter.getData().get(mCurrentPosition).getId() + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));
                web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
                web.setThumb(new UMImage(mContext, R.mipmap.logo));
                web.setDescription(mVideoListV2Adapter.getData().get(mCurrentPosition).getTitle());

                new ShareAction(getActivity()).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
            }
        }

    }

    /**
     * Passes activity results to UMShareAPI, which the share SDK needs to finish a share and call
     * umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses mContext, the activity captured in onAttach.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts ads straight into the adapter list every fifth index starting at 5, alternating GDT
     * and TT. It works only when both ttVideos and gdts hold ads, and stops early, requesting
     * more, when one runs out.
     */
    private void insertAd() {
        int startIndex = 0;
        ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV2Adapter.getData();
        if (data.size() > 0) {
            // Both sources must have ads before any insertion starts.
            if (ttVideos == null || ttVideos.size() <= 0) {
                return;
            }
            if (gdts == null || gdts.size() <= 0) {
                return;
            }
            // 从第5条开始每5条插入一个广告，头条与广点通交替
            for (int i = 0; i < data.size(); i++) {
                // Indices 0 to 4 are never replaced.
                if (i < 5) {
                    continue;
                }
                // The loop reads size on each pass, so each insert grows the list and pushes later
                // items one index down; index 10 refers to the shifted list.
                if (i % 5 == 0) {
                    // An index that already holds an ad is skipped, so a repeat run does not stack
                    // ads.
                    if (data.get(i).getType() == 4 || data.get(i).getType() == 1) {
                        continue;
                    }
                    // i/5 even selects TT and odd selects GDT: index 5 gives 1, GDT; index 10
                    // gives 2, TT.
                    if ((i / 5) % 2 == 0) {
                        if (ttVideos.size() > 0) {
                            DebugUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean videoBean = new HomeVideoBeanNew.DataBean();
                            videoBean.setType(4);
                            TTDrawFeedAd ad = ttVideos.poll();
                            if (ad != null) {
                                videoBean.setTtVideos(ad);
                            }
                            // The bean is inserted even when the polled ad is null; showAD then
                            // uses its feed-ad branch.
                            data.add(i, videoBean);
                            if (startIndex == 0) {
                                startIndex = i;
                            }
                            continue;
                        } else {
                            // Ran out of TT ads: requests more and stops the loop.
                            loadTTFullVideoAd();
                            break;
                        }
                    } else {
                        if (gdts.size() > 0) {
                            DebugUtils.d(TAG, "insert gdt ad");
                            HomeVideoBeanNew.DataBean videoBean = new HomeVideoBeanNew.DataBean();
                            videoBean.setType(1);
                            videoBean.setGdt(gdts.get(0));
                            gdts.remove(0);
                            data.add(i, videoBean);
                            if (startIndex == 0) {
                                startIndex = i;
                            }
                            continue;

                        } else {
                            // Ran out of GDT ads: requests more; that load calls insertAd again
                            // once ads arrive.
                            loadGDTFullAd();
                            break;
                        }
                    }

                }
            }
            // Refreshes from the first inserted index to the end; startIndex stays 0 when nothing
            // was inserted.
            if (startIndex > 0) {
                int size = mVideoListV2Adapter.getData().size() - startIndex;
                if (size >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(startIndex, size);
                }
            }
        }
    }

    /**
     * Requests one TT draw ad and appends whatever loads to ttVideos. Errors are only logged, and
     * startPlay requests again the next time it finds the queue empty.
     */
    private void loadTTFullVideoAd() {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_DRAW_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //请求广告
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "---TT-DRAW-AD:" + s);

            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                DebugUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                // Each ad is given the activity for app downloads before it is queued, so showAD
                // can present it directly.
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setActivityForDownloadApp((MainActivity) mContext);
                        DebugUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + list.get(i).getImageMode() + "------" + list.get(i).getSource());
                    }
                    // New ads go to the tail; startPlay polls from the head.
                    ttVideos.addAll(list);
                }
            }
        });
    }

    /**
     * Requests one GDT unified draw ad for autoplay and appends the result to gdtVideos; no-fill
     * is only logged.
     */
    private void loadGDTFullVideoAd() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_DRAW_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                DebugUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    gdtVideos.addAll(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });

        // The load call at the end requests a single ad.
        nativeUnifiedAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Requests two GDT express ads for insertAd. It reports AdACode events with a different last
     * argument for the request, a load, a no-fill and an exposure.
     */
    private void loadGDTFullAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");

                //ad_service
                AdACode.onEvent(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());

                //ad_service
                AdACode.onEvent(getActivity(), 2, 1, 1);
                // Loaded views go to gdts, then insertAd runs to place them.
                if (list.size() > 0) {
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

                DebugUtils.d(TAG, "gdt-full-exposure");
                AdACode.onEvent(getActivity(), 2, 1, 3);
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
        });
        // The request event is reported right after the call that starts the asynchronous load.
        nativeExpressAD.loadAD(2);
        AdACode.onEvent(getActivity(), 2, 1, 0);
    }
}
