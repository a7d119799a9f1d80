/*
 * Runs a vertical, one-page-at-a-time feed of short videos with ad pages mixed in, and requests a
 * gold reward for each video watched. initData fetches a signed batch of videos, appends it to
 * VideoListV2Adapter, then loads TT and GDT draw ads, which insertDrawVideoAd places at fixed
 * slots in the same list. Each page selection goes through startPlay: regular items (type 0) get
 * the one shared IjkVideoView moved into the shown page, and ad items are drawn by showAD. When a
 * regular video ends, showAdAfterVideoPlayComplete picks an after-play ad from ad_type, play_ad
 * and rotation counters kept in SharedPreferenceUtil, and the ad callbacks call takeMoney. Delayed
 * reward work is queued on mHandler, and startPlay and onDestroyView clear it, so timers from a
 * page that was left are dropped.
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
import android.view.LayoutInflater;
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
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.valsator.fm.cache.PreloadManager;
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

import java.io.File;
import java.io.Serializable;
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

public class HomeV2Fragment extends BaseFragment {
    private static final String TAG = HomeV2Fragment.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;

    /**
     * The adapter's getData list is the single source of page order. It holds the server videos
     * and the ad items that the insert methods splice in. mCurrentPosition, onPageSelected and
     * every click handler index into this same list.
     */
    private VideoListV2Adapter mVideoListV2Adapter;

    /**
     * There is one player instance for the whole feed. startPlay removes it from its previous
     * parent and adds it to the shown page's container, so no two pages ever hold a player at
     * once.
     */
    private IjkVideoView mIjkVideoView;
    private VideoController mVideoController;

    /**
     * Index of the selected page in the adapter list. onPageSelected writes it only after
     * startPlay returns, and the like, share and comment handlers read it to find the item they
     * act on.
     */
    private int mCurrentPosition = 0;
    /**
     * Set at the end of startPlay from mCurrentPosition. When startPlay is called from
     * onPageSelected, mCurrentPosition still holds the position being left at that moment.
     */
    private int mPlayingPosition = 0;

    private PreloadManager mPreLoadManager;
    private int mPlayCount = 0;
    /**
     * Incremented when the last item becomes current, just before initData is called again for
     * more videos.
     */
    private int page = 1;
    /**
     * Starts empty and has no other assignment here. shareVideo sends it as videoId when the
     * current item is not a regular video.
     */
    private String videoId = "";

    private int baiduPreRollVideoRetryCount;
    private int baiduRewardRetryCount;

    // 1为QQ分享，2为QQ空间分享
    private int flag;
    /**
     * Handle returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it after
     * it stops the animator and the handler.
     */
    Unbinder unbinder;

    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;

    // 记录上个视频的Id
    private String mPreVideoId = "";
    private boolean isOut = false;
    /**
     * Express ads from loadGDTFullAd. insertAd takes them from the front, one per slot.
     */
    private ArrayList<NativeExpressADView> gdts = new ArrayList<>();
    private ArrayList<TTFeedAd> tts = new ArrayList<>();
    /**
     * TT draw ads from loadTTFullVideoAd. insertDrawVideoAd removes index 0 each time it places
     * one, so each ad object lands in the list once. An empty pool makes it request another.
     */
    private ArrayList<TTDrawFeedAd> ttVideos = new ArrayList<>();
    /**
     * GDT unified draw ads from loadGDTFullVideoAd. Like ttVideos, insertDrawVideoAd takes them
     * from the front.
     */
    private ArrayList<NativeUnifiedADData> gdtVideos = new ArrayList<>();
    /**
     * Created with the looper of the thread that builds the fragment. It carries every delayed
     * takeMoney call, the player updates from the cache listener and gdtDrawRewardTask.
     * removeCallbacksAndMessages(null) in startPlay and onDestroyView drops all of them at once.
     */
    private Handler mHandler = new Handler();
    /**
     * Root view of the inflated layout, cast to RelativeLayout. hideVideoInfo uses it to look
     * views up again when the bound fields are null. TT draw ads register it as a clickable view,
     * so a tap anywhere on the fragment counts as an ad click.
     */
    private RelativeLayout fragemntContainer;

    /**
     * Holds a click reward waiting to be sent. setAdRewardData fills it after an ad click when the
     * item has click_reward, and showAdH5 and showAdApp replace it before their reward call.
     * takeMoney sends its platform and id once and then blanks both.
     */
    private AdRecord adRecord = new AdRecord();
    private int mSecond;
    /**
     * The regular video just before the current ad page, set in startPlay. Reward timers for TT
     * and GDT draw ads credit this item rather than the ad item, which has no server id of its
     * own.
     */
    private HomeVideoBeanNew.DataBean drawAdVideoBean;
    /**
     * Credits a GDT draw ad's reward against drawAdVideoBean; resume posts it again for the time
     * left.
     */
    private final Runnable gdtDrawRewardTask = new Runnable() {
        @Override
        public void run() {
            // Every GDT post schedules this same instance, so onVideoResume can cancel the earlier
            // post with removeCallbacks before it schedules the time left.
            if (drawAdVideoBean != null)
                takeMoney(drawAdVideoBean, "0", false, false);
        }
    };


    /**
     * 缓存监听器实现类
     */
    private VideoCacheManager.DownLoadListener videoCacheDownloadlistener = new VideoCacheManager.DownLoadListener() {
        // Acts only when the reported url equals the current video's chanel_url. Downloads of
        // other videos queued in initData therefore never replace the one that is playing. Nothing
        // happens when no page has been started yet.
        @Override
        public void onDownLoadListener(String url, int status, int percent) {

            if (currentVideo == null) {
                return;
            }

            //下载状态
            if (status == 4) {

                if (!TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            File cacheFile = VideoCacheManager.getCacheFile(url);

                            String videoUrl = "file://" + cacheFile.getPath();
                            DebugUtils.d(TAG, "path:" + videoUrl);

                            //播放地址
                            mIjkVideoView.setUrl(videoUrl);
                            mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);

                            // play_ad "none" means this video has no after-play ad, so the player
                            // loops. Any other value plays once, so the completion callback set in
                            // startPlay can show the after-play ad.
                            if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                PlayerConfig playerConfig = new PlayerConfig.Builder()
                                        .setLooping()
                                        .build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            } else {
                                PlayerConfig playerConfig = new PlayerConfig.Builder()
                                        .build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            }

                            mIjkVideoView.start();
                        }
                    });
                }
            } else if (status == -1) {
                // On status -1 the current video streams from its original URL instead. The failed
                // URL is sent to MobclickAgent as event 6022.
                if (!TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            //播放地址
                            mIjkVideoView.setUrl(url);
                            mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                            if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                                PlayerConfig playerConfig = new PlayerConfig.Builder()
                                        .setLooping()
                                        .build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            } else {
                                PlayerConfig playerConfig = new PlayerConfig.Builder()
                                        .build();
                                mIjkVideoView.setPlayerConfig(playerConfig);
                            }
                            mIjkVideoView.start();

                            DebugUtils.d(TAG + "-failed", url);
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("url", url);
                            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6022), hashMap);
                        }
                    });
                }
            }
        }
    };

    private boolean isTTVideoCurrent;
    private boolean isDigg;
    private boolean isGDTVideoCurrent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout root must be a RelativeLayout because of the cast below. Binding has to come
        // before initView, which uses mVerticalViewPager.
        View thisView = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        fragemntContainer = (RelativeLayout) thisView;
        unbinder = ButterKnife.bind(this, thisView);

        // Registration makes onRefresh receive HomeVideoPauseEvent. It is balanced by the
        // unregister call in onDestroyView.
        EventBus.getDefault().register(this);

        // initView must run first: initData's response callback adds items to mVideoListV2Adapter,
        // which initView creates.
        initView();
        initData();

        //加载上次的未捕获数据
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("platform_record_h5_app"))) {
            // A show/click record that showAdH5 or showAdApp saved and takeMoney had not yet
            // cleared is restored into the queue. Its flags then go out with the next reward
            // request, even if the app was closed in between.
            Gson gson = new Gson();
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(gson.fromJson(SharedPreferenceUtil.getStringData("platform_record_h5_app"), PlatformAdRecord.class));
        }

        return thisView;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent videoPauseEvent) {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mIjkVideoView.pause();
        } else {
            if (!isTTVideoCurrent && !isGDTVideoCurrent) {
                mIjkVideoView.start();
            }
        }
    }

    /**
     * FIFO of show/click records for h5 and app ads, created lazily, so it is null until the first
     * record. takeMoney polls one record per request.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;

    /**
     * 初始化数据
     */
    private void initData() {
        // Requests the batch that follows the id saved under videoId1. On success the last
        // returned id is saved back under that key, so the next call continues from there. For
        // example, result ids 11, 12, 13 store "13".
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        // Common fields are added before serialization so they are inside the signed JSON.
        NetRes.setCommonParams(params);

        // data is the JSON of the params before data and sign are added, so neither field is part
        // of its own payload. sign is RSAUtil's public-key encryption of that same JSON string.
        String data = JSON.toJSONString(params);
        params.put("data", data);

        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.GET_HOME_VIDEO_V2)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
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
                        // A null or unsuccessful bean ends the callback with no changes to the
                        // list or the saved cursor.
                        if (bean != null && bean.isSuccess()) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                SharedPreferenceUtil.SaveData("videoId1", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                            }

                            ArrayList<HomeVideoBeanNew.DataBean> temp = (ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult();
                            if (temp == null) {
                                return;
                            }
                            // Each new video URL is queued with VideoCacheManager. startPlay plays
                            // the local file whenever VideoCacheManager.getCacheFile says it
                            // already exists.
                            for (int i = 0; i < temp.size(); i++) {
                                VideoCacheManager.getInstance().commit(temp.get(i).getChanel_url());
                            }

                            mVideoListV2Adapter.addData((ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult());

                            // When ads are not hidden and both draw pools are empty, one TT and
                            // one GDT draw ad are requested, and their load callbacks call
                            // insertDrawVideoAd. Leftover ads from earlier loads are placed into
                            // the new items at once.
                            if (!AdConfig.getAdPositionCfg().hide_all_ad) {
                                if (ttVideos == null) {
                                    ttVideos = new ArrayList<>();
                                }
                                if (gdtVideos == null) {
                                    gdtVideos = new ArrayList<>();
                                }
                                if (ttVideos.size() == 0 && gdtVideos.size() == 0) {
                                    loadTTFullVideoAd();
                                    loadGDTFullVideoAd();
                                } else {
                                    insertDrawVideoAd();
                                }
                            }
                        }
                    }
                });
    }

    private void showVideoInfo() {
        // Restores the author, title, like, share and more controls for a regular video. showAD
        // calls this and then hides the parts that draw ads do not use.
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    private void hideVideoInfo() {
        // The bound fields can be null, for example after unbind, so each view is looked up again
        // from the root. This happens only when the root is known.
        if(mHomeNicknameTv == null && fragemntContainer !=null) {
            mHomeNicknameTv = fragemntContainer.findViewById(R.id.home_nickname_tv);
        }
        if(mHomeTitleTv == null && fragemntContainer !=null) {
            mHomeTitleTv = fragemntContainer.findViewById(R.id.home_title_tv);
        }
        if(mHomeHeadIv == null && fragemntContainer !=null) {
            mHomeHeadIv = fragemntContainer.findViewById(R.id.home_head_iv);
        }
        if(mGoodCountLayout == null && fragemntContainer !=null) {
            mGoodCountLayout = fragemntContainer.findViewById(R.id.good_count_layout);
        }
        if(mShareCountLayout == null && fragemntContainer !=null) {
            mShareCountLayout = fragemntContainer.findViewById(R.id.share_count_layout);
        }
        if(mHomeMoreBtn == null && fragemntContainer !=null) {
            mHomeMoreBtn = fragemntContainer.findViewById(R.id.home_more_btn);
        }
        // INVISIBLE keeps the hidden views' layout space, so the other overlays do not shift while
        // an ad page is shown.
        if (mHomeNicknameTv != null)
            mHomeNicknameTv.setVisibility(View.INVISIBLE);
        if (mHomeTitleTv != null)
            mHomeTitleTv.setVisibility(View.INVISIBLE);
        if (mHomeHeadIv != null)
            mHomeHeadIv.setVisibility(View.INVISIBLE);
        if (mGoodCountLayout != null)
            mGoodCountLayout.setVisibility(View.INVISIBLE);
        if (mShareCountLayout != null)
            mShareCountLayout.setVisibility(View.INVISIBLE);
        if (mHomeMoreBtn != null)
            mHomeMoreBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The player gets a VideoController for its cover and controls, center-crop scaling and a
        // default single-play config. startPlay replaces the config for each video.
        mIjkVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);

        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);

        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);

        mVideoListV2Adapter = new VideoListV2Adapter(mContext);
        // ViewPagerLayoutManager makes the RecyclerView page vertically, one item per screen, and
        // reports page events through the listener below.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mVerticalViewPager.setLayoutManager(layoutManager);
        mVerticalViewPager.setAdapter(mVideoListV2Adapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving the screen is the one that holds
                // it.
                if (mCurrentPosition == position) {
                    mIjkVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // A repeated selection of the current page is ignored, so it does not restart
                // playback or send its watch time twice.
                if (mCurrentPosition == position) return;
                DebugUtils.d(TAG, "video index:" + position);

                HomeVideoBeanNew.DataBean homeVideoBeanNew = mVideoListV2Adapter.getData().get(position);
                // Watch time is sent only for a logged-in user, when the page left was a regular
                // video (mPreVideoId set) and the new item is type 0. For example, start 10,000 ms
                // and end 25,500 ms give 15 seconds; integer division drops the rest. If the video
                // never ended, the current time is used instead.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId")) && !TextUtils.isEmpty(mPreVideoId) && homeVideoBeanNew.getType() == 0) {
                    if (videoStartPlayTime > 0) {
                        if (videoEndPlayTime > 0) {
                            submitVideoTime((int) ((videoEndPlayTime - videoStartPlayTime) / 1000));
                        } else {
                            submitVideoTime((int) ((System.currentTimeMillis() - videoStartPlayTime) / 1000));
                        }
                    }
                }

                // startPlay runs before mCurrentPosition is updated, so inside it mCurrentPosition
                // still points at the page being left.
                startPlay(position);
                mCurrentPosition = position;

                // 滑到最后一条时加载下一页
                if (mCurrentPosition == mVideoListV2Adapter.getData().size() - 1) {
                    page++;
                    initData();
                }
            }
        });
    }

    private void animStart(long triggerTime, int circleCount) {
        // circleCount is how many circles the ring draws. Callers pass 2 for ad videos of 30
        // seconds or more and 1 otherwise.
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(circleCount);
        }
        // Any running animator is paused (on API levels above KITKAT) and ended before a new one
        // replaces it, so two animators never drive the ring at once.
        if (anim != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                anim.pause();
            }
            anim.end();
        }

        // 进度从0匀速增长到100
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        // A negative time, for example a duration not yet known minus the position, falls back to
        // 2,000 ms. Otherwise a 15,000 ms video started at 3,000 ms animates over 12,000 ms.
        if (triggerTime < 0) {
            anim.setDuration(2000);
        } else {
            anim.setDuration(triggerTime);
        }
        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The ring may be unbound while the animator still runs after onDestroyView, so
                // each update checks for null.
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress((int) (animation.getAnimatedValue()));
                }
            }
        });
        anim.start();
    }

    /**
     * The one progress animator. startPlay and onDestroyView end it, and pause and error callbacks
     * cancel it, which leaves the ring where it stopped.
     */
    private ValueAnimator anim;


    /**
     * Item of the page being played. The cache listener, the video callbacks and their delayed
     * rewards all read this field.
     */
    private HomeVideoBeanNew.DataBean currentVideo;

    /**
     * 开始播放
     */
    private void startPlay(int postion) {
        // Resets state and sets up the item at postion: regular videos (type 0) get the shared
        // player and overlays, and any other type goes to showAD. The shown page's container is
        // taken from getChildAt(0), the first attached child of the RecyclerView. A toast warns
        // when free internal storage is below 1024*1024*100 = 104,857,600 bytes.
        isTTVideoCurrent = false;
        isGDTVideoCurrent = false;
        // Clearing every pending message cancels the reward timers of the previous page, including
        // gdtDrawRewardTask. Leaving a page before its timer fires earns nothing for that page.
        mHandler.removeCallbacksAndMessages(null);
        currentVideo = mVideoListV2Adapter.getData().get(postion);
        DebugUtils.d(TAG + "--index", "startPlay:" + currentVideo.getType() + "---url:" + (!TextUtils.isEmpty(currentVideo.getChanel_url()) ? currentVideo.getChanel_url() : ""));
        if (anim != null) {
            anim.end();
        }
        // 把IjkVideoView从原来的父控件中移除
        ViewParent parent = mIjkVideoView.getParent();


        // The player is only ever added to RelativeLayout containers, so only that parent type is
        // handled.
        if (parent != null && parent instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            relativeLayout.removeView(mIjkVideoView);
        }


        //可用存储空间不足100M时提示
        if (UtilBox.getInternalStorageAvailableSpace() < 1024 * 1024 * 100) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }

        if (currentVideo.getType() == 0) {
            // Saving the id marks the current page as a regular video. onPageSelected needs this
            // before it sends watch time.
            mPreVideoId = String.valueOf(currentVideo.getId());

            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);

            showVideoInfo();
            mHomeNicknameTv.setText(currentVideo.getAuthor_name());
            mHomeTitleTv.setText(currentVideo.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            // is_digg 0 means not liked. isDigg mirrors it because doGood's response flips the
            // heart based on isDigg.
            if (currentVideo.getIs_digg() == 0) {
                isDigg = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigg = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }

            GlideUtil.ShowCircleImg(mContext, currentVideo.getAuthor_avatar(), mHomeHeadIv);

            RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);

            //从URL获取图片
            Glide.with(getActivity()).load(currentVideo.getVideo_cover())
                    .into(mVideoController.getThumb());


            // The player goes in at index 0, the bottom of the container's drawing order, so the
            // layout's other children draw above it.
            relativeLayout.addView(mIjkVideoView, 0);


            // A finished cache file is played locally. Otherwise the video streams from
            // chanel_url, and the cache listener may switch to the file once the download is done.
            File cacheFile = VideoCacheManager.getCacheFile(currentVideo.getChanel_url());
            if (cacheFile.exists()) {
                //播放本地文件
                String videoUrl = "file://" + cacheFile.getPath();
                DebugUtils.d(TAG, "videoUrl:" + videoUrl);
                mIjkVideoView.setUrl(videoUrl);
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                //循环播放
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                }

                //开始播放
                mIjkVideoView.start();
            } else {
                //播放在线视频
                mIjkVideoView.setUrl(currentVideo.getChanel_url());
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
                //循环播放
                if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .setLooping()
                            .build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                } else {
                    PlayerConfig playerConfig = new PlayerConfig.Builder()
                            .build();
                    mIjkVideoView.setPlayerConfig(playerConfig);
                }
                //开始播放
                mIjkVideoView.start();
            }

            mIjkVideoView.setVideoListener(new VideoListener() {
                @Override
                public void onVideoStarted() {
                    // The page's thumb stays visible until frames start, then it is removed.
                    relativeLayout.findViewById(R.id.thumb).setVisibility(View.GONE);

                    DebugUtils.d(TAG, "VideoId:" + currentVideo.getId());
                    DebugUtils.d(TAG, "play position:" + mIjkVideoView.getCurrentPosition());
                    DebugUtils.d(TAG, "Video duration:" + mIjkVideoView.getDuration());

                    // The end time is reset so that, if the user leaves before completion,
                    // onPageSelected measures up to the current time.
                    videoStartPlayTime = System.currentTimeMillis();
                    videoEndPlayTime = 0;
                    // triggerTime is the remaining play time in ms. For example, duration 15,000
                    // at position 2,000 gives 13,000 ms for the ring and for the loop reward
                    // timer.
                    long triggerTime = mIjkVideoView.getDuration() - mIjkVideoView.getCurrentPosition();

                    animStart(triggerTime, 1);
                    currentVideo.setWatched(true);

                    //如果是循环播放模式，此时要启动视频结束业务
                    if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                        // In looping mode onComplete skips the after-play ad, so this timer counts
                        // the play and requests the reward after the first pass. startPlay clears
                        // it if the page changes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //记录视频播放次数
                                MyApplication.getApp().incrementVideoCountRecord();
                                takeMoney(currentVideo, "0", false, false);
                            }
                        }, triggerTime);
                    }
                }

                @Override
                public void onVideoPaused() {
                    DebugUtils.d(TAG, "video onPause!");
                    if (anim != null) {
                        anim.cancel();
                    }
                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onComplete() {
                    // The end time lets onPageSelected send the real watched span rather than the
                    // time until the swipe.
                    videoEndPlayTime = System.currentTimeMillis();
                    DebugUtils.d(TAG, "onComplete!!!!!");
                    MyApplication.getApp().incrementVideoCountRecord();


                    // The after-play ad runs only when play_ad is empty or anything other than
                    // "none". Looping videos are rewarded by the timer above instead.
                    if (TextUtils.isEmpty(currentVideo.getPlay_ad()) || !currentVideo.getPlay_ad().equals("none")) {
                        showAdAfterVideoPlayComplete(currentVideo);
                    }
                }

                @Override
                public void onError(IMediaPlayer iMediaPlayer, int err1, int err2) {
                    // Errors stop the ring and send event 7010 with the data source (when
                    // non-empty) and both error codes.
                    if (anim != null) {
                        anim.cancel();
                    }
                    DebugUtils.d(TAG, "player error:" + iMediaPlayer.getDataSource() + "----err1:" + err1 + "---err2:" + err2);
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (!TextUtils.isEmpty(iMediaPlayer.getDataSource()))
                        hashMap.put("url", iMediaPlayer.getDataSource());
                    hashMap.put("framework_err", String.valueOf(err1));
                    hashMap.put("impl_err", String.valueOf(err2));
                    MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(7010), hashMap);
                }

                @Override
                public void onInfo(int what, int extra) {
                    DebugUtils.d(TAG, "video-onInfo:" + what + extra);
                }

            });
        } else {
            // Ad items are inserted at index 2 or later, so postion - 1 points at the regular
            // video before the ad, which then receives the ad's reward.
            drawAdVideoBean = mVideoListV2Adapter.getData().get(postion - 1);
            // Clearing these makes onPageSelected skip the watch-time report when the user leaves
            // an ad page.
            mPreVideoId = "";
            videoStartPlayTime = 0;
            videoEndPlayTime = 0;

            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            hideVideoInfo();

            showAD(currentVideo);
        }


        mPlayingPosition = mCurrentPosition;
    }

    private boolean isAdShow;

    private void showAD(HomeVideoBeanNew.DataBean videoBean) {
        // Draws an ad item into the shown page at index 0. Type 4 holds either a TT draw ad
        // (getTtVideos) or a TT feed ad (getTts), and type 1 holds a GDT unified video ad. Draw
        // ads keep the like/share column with placeholder counts, and they schedule a reward for
        // drawAdVideoBean once the ad video's length has passed.
        RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        if (videoBean.getType() == 4) {
            //头条信息流和穿山甲视频
            isTTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);

            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            View adContainer = null;
            if (videoBean.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ad = videoBean.getTtVideos();
                adContainer = View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) adContainer).addView(ad.getAdView(), 0, lp);
                TextView action_title = adContainer.findViewById(R.id.action_title);
                TextView action = adContainer.findViewById(R.id.action);
                TextView title = adContainer.findViewById(R.id.title);
                TextView brief = adContainer.findViewById(R.id.brief);
                ImageView logo = adContainer.findViewById(R.id.logo);
                // The TT SDK uses this activity for app-download flows, so mContext must be a
                // MainActivity.
                ad.setActivityForDownloadApp((MainActivity) mContext);
                // The avatar slot shows the ad icon when it has a URL, otherwise the ad logo
                // bitmap.
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(ad.getAdLogo());
                }

                if (ad.getAdLogo() != null) {
                    logo.setImageBitmap(ad.getAdLogo());
                } else {
                    logo.setImageBitmap(null);
                }
                // Placeholder like count: nextInt(2000) gives 0 to 1999, and values under 500 get
                // 500 added, so the result is 500 to 1999. For example, 123 becomes 623 and 1500
                // stays. It is stored on the bean, so revisiting the page shows the same number.
                if (videoBean.getDigg_count() == 0) {
                    Random random = new Random();
                    int dg = random.nextInt(2000);
                    if (dg < 500) {
                        dg += 500;
                    }
                    videoBean.setDigg_count(dg);
                }
                if (videoBean.getTransmit_count() == 0) {
                    Random random = new Random();
                    int sg = random.nextInt(2000);
                    if (sg < 500) {
                        sg += 500;
                    }
                    videoBean.setTransmit_count(sg);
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

                if (!TextUtils.isEmpty(ad.getTitle())) {
                    title.setText(ad.getTitle());
                    action_title.setText(ad.getTitle());
                }
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    brief.setText(ad.getDescription());
                }
                action.setText(ad.getButtonText());
                if (adContainer != null) {
                    // Taps on the whole fragment root, the ad view, the card and the texts count
                    // as ad clicks. Only the action button is registered as the creative view.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(fragemntContainer);
                    clickViewList.add(ad.getAdView());
                    clickViewList.add(adContainer);
                    clickViewList.add(title);
                    clickViewList.add(brief);
                    clickViewList.add(action_title);

                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(action);
                    ad.registerViewForInteraction((RelativeLayout) adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                            if (ad != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });


                    DebugUtils.d(TAG, "drawvideo duration:" + ad.getVideoDuration());

                    // TT reports duration in seconds, converted here to ms. For example, 35.5
                    // seconds gives 35,500 ms and two circles because it is at least 30, while 12
                    // seconds gives 12,000 ms and one circle.
                    int duration = (int) (ad.getVideoDuration() * 1000);
                    if (ad.getVideoDuration() >= 30.00d) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    // After the ad's full length the previous regular video is rewarded. startPlay
                    // removes this post if the user swipes away first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawAdVideoBean != null)
                                takeMoney(drawAdVideoBean, "0", false, false);
                        }
                    }, duration);
                }
            } else {
                // Feed ads choose a card layout by image mode: 2 small, 3 large, 4 group, 5 video.
                // A mode not listed leaves adContainer null.
                TTFeedAd ad = videoBean.getTts();
                if (ad.getImageMode() == 2) {
                    //小图模式2
                    adContainer = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl())
                                .into((ImageView) adContainer.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adContainer.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adContainer.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adContainer.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl())
                                    .into((ImageView) adContainer.findViewById(R.id.image));
                        }
                    }
                } else if (ad.getImageMode() == 3) {
                    //大图模式3
                    adContainer = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl())
                                .into((ImageView) adContainer.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adContainer.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adContainer.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adContainer.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl())
                                    .into((ImageView) adContainer.findViewById(R.id.image));
                        }
                    }
                } else if (ad.getImageMode() == 4) {
                    //多图模式4
                    adContainer = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl())
                                .into((ImageView) adContainer.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adContainer.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adContainer.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adContainer.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }

                    // Group cards fill their three image views only when the ad has at least three
                    // images. Otherwise those views stay empty.
                    if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                        TTImage image1 = ad.getImageList().get(0);
                        TTImage image2 = ad.getImageList().get(1);
                        TTImage image3 = ad.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl())
                                    .into((ImageView) adContainer.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl())
                                    .into((ImageView) adContainer.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl())
                                    .into((ImageView) adContainer.findViewById(R.id.image3));
                        }
                    }
                } else if (ad.getImageMode() == 5) {
                    //视频广告5--信息流模式
                    adContainer = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl())
                                .into((ImageView) adContainer.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adContainer.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adContainer.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adContainer.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    FrameLayout videoContainer = adContainer.findViewById(R.id.video);
                    videoContainer.addView(ad.getAdView());
                }
                // The whole card is the only click area, and no creative view is registered.
                if (adContainer != null) {
                    //设置触发区域
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);
                    //触发创意广告的view（点击下载或拨打电话）
                    List<View> creativeViewList = new ArrayList<>();
                    ad.registerViewForInteraction((ViewGroup) adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
            // The card spans the container width and is centered vertically at index 0, under the
            // page's own overlays.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(adContainer, 0, lp);
        } else if (videoBean.getType() == 1) {
            isGDTVideoCurrent = true;
            //腾讯视频广告
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);

            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            // GDT draw ad page. It mirrors the TT draw branch, but its reward timer starts from
            // the media listener, once the ad video starts.
            NativeUnifiedADData gdtDrawVideoAd = videoBean.getGdtVideos();
            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer nativeAdContainer = adContainer.findViewById(R.id.native_ad_container);
            MediaView mediaView = adContainer.findViewById(R.id.gdt_media_view);
            TextView action = adContainer.findViewById(R.id.action);
            TextView title = adContainer.findViewById(R.id.title);
            TextView brief = adContainer.findViewById(R.id.brief);
            if (gdtDrawVideoAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawVideoAd.getIconUrl())) {
                GlideUtil.ShowCircleImg(mContext, gdtDrawVideoAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }


            // Same placeholder rule as the TT branch: a zero count becomes a random value from 500
            // to 1999, kept on the bean.
            if (videoBean.getDigg_count() == 0) {
                Random random = new Random();
                int dg = random.nextInt(2000);
                if (dg < 500) {
                    dg += 500;
                }
                videoBean.setDigg_count(dg);
            }
            if (videoBean.getTransmit_count() == 0) {
                Random random = new Random();
                int sg = random.nextInt(2000);
                if (sg < 500) {
                    sg += 500;
                }
                videoBean.setTransmit_count(sg);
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
                title.setText(gdtDrawVideoAd.getTitle());
            } else {
                title.setText("");
            }
            if (!TextUtils.isEmpty(gdtDrawVideoAd.getDesc())) {
                brief.setText(gdtDrawVideoAd.getDesc());
            } else {
                brief.setText("");
            }
            switch (gdtDrawVideoAd.getAppStatus()) {//app status可以用来区分绝大部分app广告的状态。
                case 0:
                    action.setText("下载");
                    break;
                case 1:
                    action.setText("启动");
                    break;
                case 2:
                    action.setText("更新");
                    break;
                case 4:
                    action.setText(gdtDrawVideoAd.getProgress() + "%");
                    break;
                case 8:
                    action.setText("安装");
                    break;
                case 16:
                    action.setText("下载失败，重新下载");
                    break;
                default:
                    action.setText("浏览");
                    break;
            }

            List<View> clickableViews = new ArrayList<>();
            // Only the native container is clickable for the ad. bindAdToView gets no custom
            // layout parameters.
            clickableViews.add(nativeAdContainer);
            gdtDrawVideoAd.bindAdToView(mContext, nativeAdContainer, null, clickableViews);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);// 任何网络环境下都自动播放视频
            builder.setAutoPlayMuted(false);   //自动播放时不静音
            builder.setNeedCoverImage(true);  //需要显示封面
            builder.setNeedProgressBar(true);  //控制是否需要显示进度条
            builder.setEnableDetailPage(false);     //是否需要打开详情页,默认情况下，激励视频广告、信息流视频广告当用户点击广告后会打开详情页继续播放视频;如果设置为 false，当用户点击广告时，播放视频的行为不会被打断
            builder.setEnableUserControl(false);       //是否允许用户控制 。默认情况下 ，视频上方会有一个音量按钮区，允许用户控制开关、音量大小等；如果设置为 false，则音量控制框将不会出现在视频上方
            gdtDrawVideoAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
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
                public void onVideoLoaded(int duration) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoaded:" + duration);
                }

                @Override
                public void onVideoStart() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtDrawVideoAd.getVideoDuration() + "-price:" + gdtDrawVideoAd.getAppPrice());
                    // GDT reports duration in ms. For example, 45,000 ms draws two circles, and
                    // gdtDrawRewardTask fires after 45,000 ms unless startPlay clears it.
                    int duration = gdtDrawVideoAd.getVideoDuration();
                    if (gdtDrawVideoAd.getVideoDuration() >= 30 * 1000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    mHandler.postDelayed(gdtDrawRewardTask, duration);
                }

                @Override
                public void onVideoPause() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtDrawVideoAd.getVideoCurrentPosition());

                    // Resuming cancels the earlier post and counts only the time left. For
                    // example, 20,000 - 8,000 = 12,000 ms, which draws one circle.
                    mHandler.removeCallbacks(gdtDrawRewardTask);
                    int duration = gdtDrawVideoAd.getVideoDuration() - gdtDrawVideoAd.getVideoCurrentPosition();
                    if (duration >= 30 * 1000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    mHandler.postDelayed(gdtDrawRewardTask, duration);
                }

                @Override
                public void onVideoCompleted() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoError:" + error.getErrorMsg());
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
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The card is added at index 0, full width and centered, so the page's controls draw
            // on top of it.
            relativeLayout.addView(adContainer, 0, lp);

        }

    }


    /**
     * Requests the gold reward for videoBean with getGold. isChaPing is sent as is_chaping
     * "1", otherwise "0". A logged-out user gets no request, only a local counter.
     */
    private void takeMoney(HomeVideoBeanNew.DataBean videoBean, String type, boolean isChaPing, boolean isDirectChange) {
        // Only logged-in users get a server request. Otherwise the local counter below is used.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {

            DebugUtils.d(TAG, "m=getGold");
            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("videoId", String.valueOf(videoBean.getId()));
            params.put("type", "0");
            if (isChaPing) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(videoBean.getPlay_ad())) {
                params.put("play_ad", videoBean.getPlay_ad());
            }
            // A pending click reward is sent as platform and advert with click_reward "1", then
            // blanked so it is reported only once.
            if (this.adRecord != null && !TextUtils.isEmpty(this.adRecord.getPlatform())) {
                if (!TextUtils.isEmpty(this.adRecord.getPlatform()))
                    params.put("platform", this.adRecord.getPlatform());
                if (!TextUtils.isEmpty(this.adRecord.getId()))
                    params.put("advert", this.adRecord.getId());

                params.put("click_reward", "1");

                this.adRecord.setPlatform("");
                this.adRecord.setId("");
            }

            if (platformAdRecords != null) {
                // One queued record is taken per call. If it belongs to a different video, its
                // show and click flags are sent. If it belongs to this same video, it goes back to
                // the tail unsent. For example, a record for video 42 is reported with the reward
                // for video 57, not with the reward for 42 itself.
                PlatformAdRecord platformAdRecord = platformAdRecords.poll();
                if (platformAdRecord != null) {
                    if (platformAdRecord.getId() != videoBean.getId()) {
                        if (platformAdRecord.is_show()) {
                            params.put("is_show", "1");
                        } else {
                            params.put("is_show", "0");
                        }
                        if (platformAdRecord.is_click()) {
                            params.put("is_click", "1");
                        } else {
                            params.put("is_click", "0");
                        }
                        // The saved copy is cleared only when the queue is empty. With records
                        // still queued, the last saved record stays for the next launch.
                        if (platformAdRecords.isEmpty()) {
                            SharedPreferenceUtil.SaveData("platform_record_h5_app", "");
                        }
                    } else {
                        platformAdRecords.add(platformAdRecord);
                    }
                }
            }

            NetRes.setCommonParams(params);

            // Signed the same way as initData: data is the JSON before data and sign are added,
            // and sign is its RSA encryption.
            String data = JSON.toJSONString(params);
            params.put("data", data);

            String sign = RSAUtil.encryptByPublicKey(data);
            params.put("sign", sign);

            OkHttpUtils
                    .post()
                    .url(NetRes.TAKE_MONEY_V1)
                    .params(params)
                    .build()
                    .execute(new ResponseCallBack() {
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
                            // An empty body shows the no-network toast and leaves the item
                            // unchanged.
                            if (TextUtils.isEmpty(response)) {
                                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                return;
                            } else {
                                DebugUtils.e(TAG, "onResponse: " + response);
                            }
                            // A successful reward marks the item as claimed when type is "0",
                            // shows the gold on the ring and posts MyCenterEvent to subscribers.
                            NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                            if (bean.isSuccess()) {
                                if ("0".equals(type)) {
                                    videoBean.setLingqu(1);
                                }
                                if (mHomeProgress != null) {

                                    anim(bean.getResult());
                                    UtilBox.addFirstDayGold(bean.getResult());
                                }

                                EventBus.getDefault().post(new MyCenterEvent());

                                // The install-app dialog appears only when warn_message is
                                // "recommend", the named package is not installed (isInstalled
                                // returns null) and the show_load_app_dialog preference is true.
                                if (!TextUtils.isEmpty(bean.getWarn_message()) && bean.getWarn_message().equals("recommend") && UtilBox.isInstalled(mContext, "com.tiantian.video") == null && SharedPreferenceUtil.getBooleanData("show_load_app_dialog")) {
                                    if (getActivity() != null) {
                                        ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                    }
                                }
                            } else if (!TextUtils.isEmpty(bean.getFailDesc())) {
                                ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                            }
                        }
                    });
        } else {
            // Logged-out plays are counted locally up to 10, each showing a +100 on the ring. For
            // example, a count of 9 becomes 10 and shows it, while a count of 10 does nothing.
            int videoCount = SharedPreferenceUtil.getIntData("unlogin_record_100_");
            if (videoCount < 10) {
                videoCount++;
                SharedPreferenceUtil.SaveData("unlogin_record_100_", videoCount);
                if (mHomeProgress != null) {
                    anim(100);
                }
            }
        }
    }

    private void anim(int result) {
        // Puts the earned gold amount on the progress ring and turns its text on.
        mHomeProgress.setAddGoldNum(result);
        mHomeProgress.setTextIsDisplayable(true);
    }

    private void setAdRewardData(String platform, String id) {
        // Only non-empty values overwrite, so a call with an empty id keeps the id that was
        // already stored.
        if (this.adRecord == null) {
            this.adRecord = new AdRecord();
        }
        if (!TextUtils.isEmpty(platform)) {
            this.adRecord.setPlatform(platform);
        }

        if (!TextUtils.isEmpty(id)) {
            this.adRecord.setId(id);
        }
    }

    /**
     * 在视频播放结束所播放的广告回调中做具体处理
     */
    private void showAdAfterVideoPlayComplete(HomeVideoBeanNew.DataBean videoBean) {

        // With no ad config or all ads hidden, the reward is requested at once, without any ad.
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            takeMoney(videoBean, "0", false, false);
            return;
        }

        // ad_type chooses the path: "h5" shows a web page, "app" shows a self-served card, and
        // "native" uses the SDK ads chosen by play_ad.
        if (videoBean.getAd_type().equals("h5")) {
            showAdH5(videoBean);
        } else if (videoBean.getAd_type().equals("app")) {
            showAdApp(videoBean);
        } else if (videoBean.getAd_type().equals("native")) {
            if (!TextUtils.isEmpty(videoBean.getPlay_ad())) {
                DebugUtils.d(TAG, "show ad " + videoBean.getPlay_ad());
                // With use_toutiao, "reward" and "interstitial" show a TT reward video, and every
                // other play_ad shows a TT feed ad.
                if (AdConfig.getAdPositionCfg().isUse_toutiao()) {
                    //使用头条
                    if (videoBean.getPlay_ad().equals("native")) {
                        showTTAd(videoBean, 1, false);
                    } else if (videoBean.getPlay_ad().equals("reward") || videoBean.getPlay_ad().equals("interstitial")) {
                        showTTRewardVideoAd(videoBean, false);
                    } else {
                        showTTAd(videoBean, 1, false);
                    }
                } else {
                    if (videoBean.getPlay_ad().equals("native")) {
                        ArrayList<String> natives = AdConfig.getAdPositionCfg().getNative_ad();
                        if (natives != null && natives.size() > 0) {
                            // Round-robin by a saved counter. For example, natives ["toutiao",
                            // "tencent"] with a counter of 5 give 5 % 2 = 1, which is "tencent".
                            // The counter is then saved as 6 whatever platform was picked.
                            int index = SharedPreferenceUtil.getIntData("native_poll") % natives.size();
                            if (natives.get(index).equals("toutiao")) {
                                showTTAd(videoBean, 1, false);
                            } else if (natives.get(index).equals("tencent")) {
                                showGDTFullAd(videoBean, 2, false);
                            }
                            SharedPreferenceUtil.SaveData("native_poll", SharedPreferenceUtil.getIntData("native_poll") + 1);
                        }
                    } else if (videoBean.getPlay_ad().equals("reward") || videoBean.getPlay_ad().equals("interstitial")) {
                        ArrayList<String> rewards = AdConfig.getAdPositionCfg().getReward_ad();
                        if (rewards != null && rewards.size() > 0) {
                            // Same rotation for reward ads with its own counter. "tencent" shows a
                            // GDT reward video and "toutiao" shows a TT one.
                            int index = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % rewards.size();
                            if (rewards.get(index).equals("toutiao")) {
                                showTTRewardVideoAd(videoBean, false);
                            } else if (rewards.get(index).equals("tencent")) {
                                showGDTRewardAd(videoBean);
                            }
                            SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                // A native item with no play_ad is rewarded without an ad.
                takeMoney(videoBean, "0", false, false);
            }
        }
    }

    /**
     * h5格式广告
     */
    private void showAdH5(HomeVideoBeanNew.DataBean videoBean) {
        // When the item carries a media path, the app-style card is shown instead of a web page.
        if (!TextUtils.isEmpty(videoBean.getAd_media_path())) {
            showAdApp(videoBean);
        } else {
            hideVideoInfo();

            // A show record is queued and saved at once, so even if the app closes before the
            // reward call, its flag is still sent later.
            final PlatformAdRecord platformAdRecord = new PlatformAdRecord();
            platformAdRecord.set_show(true);
            platformAdRecord.setId(videoBean.getId());
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(platformAdRecord);

            Gson gson = new Gson();
            SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));

            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView webView = adContainer.findViewById(R.id.web);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            // Added without an index, so the web page sits on top of the finished video and its
            // overlays.
            relativeLayout.addView(adContainer, lp);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); //开启JS支持
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //防止缓存
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //不使用系统默认浏览器
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });

            webView.loadUrl(videoBean.getAd_target_url());
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flag is set on the object already in the queue, so takeMoney sees
                    // it. Unlike showAdApp, the saved copy is not rewritten here.
                    platformAdRecord.set_click(true);
                }
            });

            // After 1 second adRecord is replaced with this ad's type and unit id, so the reward
            // request also reports it with click_reward "1".
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(videoBean.getAd_type());
                    adRecord.setId(videoBean.getAd_unit_id());
                    takeMoney(videoBean, "0", false, false);
                }
            }, 1000);
            if (!TextUtils.isEmpty(videoBean.getAshow_url())) {
                AdConfig.platformAdReport(mContext, videoBean.getAshow_url());
            }
        }

    }

    /**
     * app类型广告
     */
    private void showAdApp(HomeVideoBeanNew.DataBean videoBean) {
        // Self-served ad card over the finished video. It queues and saves a show record, shows an
        // image or video from ad_media_path, and handles clicks by downloading an apk or opening a
        // web page. The reward follows after 1 second.
        hideVideoInfo();

        final PlatformAdRecord platformAdRecord = new PlatformAdRecord();
        platformAdRecord.set_show(true);
        platformAdRecord.setId(videoBean.getId());
        if (platformAdRecords == null) {
            platformAdRecords = new LinkedBlockingQueue<>();
        }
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

        if (!TextUtils.isEmpty(videoBean.getAd_logo_url())) {
            Glide.with(mContext).load(videoBean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(videoBean.getAd_source())) {
            title.setText(videoBean.getAd_source());
        }
        if (!TextUtils.isEmpty(videoBean.getAd_detail())) {
            detail.setText(videoBean.getAd_detail());
        }
        if (!TextUtils.isEmpty(videoBean.getAd_media_path())) {
            // The file extension picks the view: .jpg shows the image, .mp4 plays in the
            // VideoView, and any other extension leaves both views as inflated.
            if (videoBean.getAd_media_path().endsWith(".jpg")) {
                video.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(videoBean.getAd_media_path()).into(cover);
            } else if (videoBean.getAd_media_path().endsWith(".mp4")) {
                video.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                video.setVideoPath(videoBean.getAd_media_path());
                video.start();
            }
        }
        if (!TextUtils.isEmpty(videoBean.getAd_target_url())) {
            // A target ending in .apk is labelled as a download, and any other target as open.
            if (videoBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click marks the queued record and saves it again, then downloads the apk
                // through ApkDownLoadManager or opens CommonWebActivity with the URL in the "url"
                // extra. Finally the click URL is reported when present.
                platformAdRecord.set_click(true);
                Gson gson = new Gson();
                SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));
                if (!TextUtils.isEmpty(videoBean.getAd_target_url())) {
                    if (videoBean.getAd_target_url().endsWith(".apk")) {
                        ApkDownLoadManager.getInstance().submitLoadApk(videoBean.getAd_target_url(), videoBean.getAd_source(), videoBean.getAd_app_package());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CommonWebActivity.class);
                        intent.putExtra("url", videoBean.getAd_target_url());
                        mContext.startActivity(intent);
                    }
                }
                if (!TextUtils.isEmpty(videoBean.getAclick_url())) {
                    AdConfig.platformAdReport(mContext, videoBean.getAclick_url());
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        relativeLayout.addView(adContainer, lp);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adRecord = new AdRecord();
                adRecord.setPlatform(videoBean.getAd_type());
                adRecord.setId(videoBean.getAd_unit_id());
                takeMoney(videoBean, "0", false, false);
            }
        }, 1000);

        if (!TextUtils.isEmpty(videoBean.getAshow_url())) {
            AdConfig.platformAdReport(mContext, videoBean.getAshow_url());
        }

    }

    /**
     * 使用穿山甲广告
     */
    private void showTTAd(final HomeVideoBeanNew.DataBean videoBean, int count, boolean isFailedToUse) {
        DebugUtils.d(TAG, "tt");
        // Requests one TT feed ad. On success it draws a card by image mode and posts the reward
        // after 1 second. On failure the next step depends only on isFailedToUse, never on count:
        // false retries TT once with true, and true moves to showGDTFullAd(videoBean, 1, true),
        // whose own failure posts the reward.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FEED_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)//请求广告数量为1到3条
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
                if (count == 1) {
                    if (isFailedToUse) {
                        showGDTFullAd(videoBean, 1, true);
                    } else {
                        showTTAd(videoBean, 1, true);
                    }
                } else {
                    if (isFailedToUse) {
                        showGDTFullAd(videoBean, 1, true);
                    } else {
                        showTTAd(videoBean, 1, true);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt ad loaded!");
                RelativeLayout adContainer;
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
                    // A loaded ad resets the app's ad failure count to 0.
                    MyApplication.getApp().setAdFailedCount(0);
                    hideVideoInfo();
                    TTFeedAd ad = list.get(0);

                    // Mode 5 uses the video card with the ad's own view. Mode 3 uses the large
                    // card with the first image. Other modes use the small card, which shows the
                    // first image stretched (FIT_XY) for modes 4 and 2.
                    if (ad.getImageMode() == 5) {
                        //信息流视频模式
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


                        if (ad.getImageMode() == 5) {
                            //视频广告5--信息流模式
                            DebugUtils.d(TAG, "tt-self_draw: video");
                            if (ad.getAdView() != null)
                                adVideoContainer.addView(ad.getAdView());

                        }
                    } else {
                        if (ad.getImageMode() == 3) {
                            //大图模式3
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
                                    Glide.with(mContext).load(image.getImageUrl())
                                            .into(adCover);
                                }
                            }
                        } else {
                            //小图和多图模式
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
                            if (ad.getImageMode() == 4) {
                                //多图模式4
                                DebugUtils.d(TAG, "tt-self_draw: group");
                                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                    TTImage image = ad.getImageList().get(0);
                                    if (image != null && image.isValid()) {
                                        adCover.setScaleType(ImageView.ScaleType.FIT_XY);
                                        adCover.setAdjustViewBounds(true);
                                        Glide.with(mContext).load(image.getImageUrl())
                                                .into(adCover);
                                    }
                                }
                            } else if (ad.getImageMode() == 2) {
                                DebugUtils.d(TAG, "tt-self_draw: small");
                                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                    TTImage image = ad.getImageList().get(0);
                                    if (image != null && image.isValid()) {
                                        adCover.setScaleType(ImageView.ScaleType.FIT_XY);
                                        adCover.setAdjustViewBounds(true);
                                        Glide.with(mContext).load(image.getImageUrl())
                                                .into(adCover);
                                    }
                                }
                            }
                        }
                    }

                    // The reward is requested 1 second after the card is built, whether or not the
                    // ad was clicked.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(videoBean, "0", false, false);
                        }
                    }, 1000);

                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);

                    //触发创意广告的view（点击下载或拨打电话）
                    List<View> creativeViewList = new ArrayList<>();
                    // A click marks the item as clicked and, for click-reward items, queues TT
                    // data in adRecord. A click before the 1-second reward fires is sent with that
                    // reward; a later click waits for the next takeMoney.
                    ad.registerViewForInteraction(adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                                videoBean.setAd_clicked(true);
                                if (videoBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "YOUR_TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                                videoBean.setAd_clicked(true);
                                if (videoBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "YOUR_TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            DebugUtils.d(TAG, "tt ad show!");
                        }
                    });


                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The card covers the whole container, on top of the finished video.
                    RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                    relativeLayout.addView(adContainer, lp);
                } else {
                    if (count == 1) {
                        if (isFailedToUse) {
                            showGDTFullAd(videoBean, 1, true);
                        } else {
                            showTTAd(videoBean, 1, true);
                        }
                    } else {
                        if (isFailedToUse) {
                            showGDTFullAd(videoBean, 1, true);
                        } else {
                            showTTAd(videoBean, 1, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the next GDT position id by a saved round-robin index that wraps when it reaches the
     * list size. For example, with 3 ids and a saved 3, the index resets to 0, ids[0] is used and
     * 1 is saved. It then requests one express ad and shows it full width over the page.
     */
    private void showGDTFullAd(HomeVideoBeanNew.DataBean videoBean, int count, boolean isFailToUse) {
        String posId = "";
        ArrayList<String> tencents = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        if (tencents != null && tencents.size() > 0) {
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over") >= tencents.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over");
            posId = tencents.get(index);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", index + 1);
        }

        // Without a configured position id no request is made and the method returns.
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        final String iid = posId;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Every failure path behaves the same. With count 1, or with isFailToUse true, the
                // reward is posted after 1 second. Otherwise a TT feed ad is tried with count 2,
                // which only follows a first GDT attempt from the native rotation.
                DebugUtils.d(TAG, "gdt-count:noAd");
                if (count == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(videoBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (isFailToUse) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(videoBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(videoBean, 2, false);
                    }
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());

                if (list != null && list.size() > 0) {
                    // A loaded ad resets the failure count and posts the reward after 1 second,
                    // before the card is drawn.
                    MyApplication.getApp().setAdFailedCount(0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(videoBean, "0", false, false);
                        }
                    }, 1000);
                    hideVideoInfo();
                    RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_layout, null);
                    NativeExpressADView ad = list.get(0);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adContainer.addView(ad, lp);
                    // render is called after the view is in its card. The eCPM values are only
                    // logged.
                    ad.render();
                    DebugUtils.d(TAG, "gdt epcmlevel:" + ad.getBoundData().getECPMLevel() + "---epcm:" + ad.getBoundData().getECPM());
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The page may be gone by the time this async callback runs, so the container
                    // is looked up only when a child exists.
                    if (mVerticalViewPager != null && mVerticalViewPager.getChildAt(0) != null) {
                        RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                        relativeLayout.addView(adContainer, lp2);
                    }
                } else {
                    if (count == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(videoBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        if (isFailToUse) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(videoBean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            showTTAd(videoBean, 2, false);
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (count == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(videoBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (isFailToUse) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(videoBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(videoBean, 2, false);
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
                // A click marks the item and, for click-reward items, stores this position id so
                // the next takeMoney sends it.
                videoBean.setAd_clicked(true);
                if (videoBean.isClick_reward()) {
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
        // The ad may autoplay video up to 30 seconds, and one ad is requested.
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeExpressAD.setMaxVideoDuration(30);
        nativeExpressAD.loadAD(1);
    }

    private void showGDTRewardAd(HomeVideoBeanNew.DataBean videoBean) {
        // The instance is kept in rewardVideoAD so onADLoad can check hasShown and the expiry time
        // of the same object.
        rewardVideoAD = new RewardVideoAD(mContext, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The ad is shown only if it has not been shown yet and its expiry is more than
                // mGDTRewardDelta (1,000 ms) away. Otherwise a new ad is requested.
                if (rewardVideoAD != null && !rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - mGDTRewardDelta)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    // The reward request goes out right after the show is posted, without waiting
                    // for the reward callbacks.
                    takeMoney(videoBean, "0", false, false);
                } else {
                    // An ad that has already been shown or is near expiry causes a new request
                    // through a fresh call of this method.
                    showGDTRewardAd(videoBean);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                videoBean.setAd_clicked(true);
                if (videoBean.isClick_reward()) {
                    setAdRewardData("tencent", "激励视频");
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onError(AdError adError) {
                // Any GDT reward error falls back to a TT feed ad, with its own fallback chain.
                showTTAd(videoBean, 1, false);
            }
        });
        rewardVideoAD.loadAD();
    }

    private void showTTRewardVideoAd(HomeVideoBeanNew.DataBean videoBean, boolean isFailedToUse) {
        // Requests a portrait TT reward video tied to the user id. On load it posts the show on
        // mHandler and requests the gold at once. On error it falls back to a TT feed ad.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //step4:创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) //这个参数设置即可，不影响模板广告的size
                .setRewardName("开宝箱机会") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(SharedPreferenceUtil.getStringData("userId"))//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向，竖屏
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                showTTAd(videoBean, 1, false);
                DebugUtils.d(TAG, "tt reward error:" + code + "---" + message);
            }

            /**
             * 视频广告素材加载到本地回调
             */
            @Override
            public void onRewardVideoCached() {

                DebugUtils.d(TAG, "tt reward video cached!");

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }


            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // A loaded ad resets the failure count, as the other ad loaders do.
                MyApplication.getApp().setAdFailedCount(0);
                //设置广告的交互回调
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A tap on the ad bar marks the item and, for click-reward items, queues
                        // TT reward data for the next takeMoney.
                        videoBean.setAd_clicked(true);
                        if (videoBean.isClick_reward()) {
                            setAdRewardData("toutiao", "YOUR_TT_REWARD_CODE_ID");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        DebugUtils.d(TAG, "reward closed!");

                    }

                    /**
                     * 视频广告播放完成的回调
                     */
                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "reward complete!");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        DebugUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The show is posted to the handler, and mContext must be a MainActivity because
                // showRewardVideoAd needs an activity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                takeMoney(videoBean, "0", false, false);
            }
        });

    }


    /**
     * Wall-clock times in ms. onVideoStarted sets the start, onComplete sets the end, and
     * onPageSelected reads both to get the watched seconds.
     */
    private long videoEndPlayTime;
    private long videoStartPlayTime;

    private void submitVideoTime(int timeLong) {
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        if (anim != null) {
            anim.end();
        }
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused whenever the fragment pauses. onResume resumes it only if the
        // fragment is not hidden.
        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This matches onHiddenChanged: a hidden fragment keeps its player paused after the
        // activity resumes.
        if (!isHidden()) {
            mIjkVideoView.resume();
        }
    }

    @OnClick({
            R.id.home_more_btn,
            R.id.home_good_btn,
            R.id.home_share_btn,
            R.id.good_count_layout,
            R.id.share_count_layout
    })
    public void onViewClicked(View view) {
        // Each action needs a logged-in user. Without a userId, each action opens LoginActivity
        // instead.
        switch (view.getId()) {
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    doGood();
                } else {

                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    // Sharing is skipped for TT draw ad pages, which have no video to share.
                    if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                        if (mVideoListV2Adapter.getData().get(mCurrentPosition).getTtVideos() != null) {
                            return;
                        }
                    }
                    // WEIXIN, WEIXIN_CIRCLE and SINA share at once. QQ and QZONE first set flag
                    // and go through getPermission, which reads flag to pick the platform.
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

                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    Bundle bd = new Bundle();
                    // The current item is serialized into the comment sheet, whose top offset is a
                    // quarter of the screen height. For example, a height of 1920 gives 480.
                    if (mVideoListV2Adapter.getData().size() > 0) {
                        bd.putSerializable("info", (Serializable) mVideoListV2Adapter.getData().get(mCurrentPosition));
                        ShortVideoCommentFragment fragment = ShortVideoCommentFragment.getInstance(bd);
                        fragment.setTopOffset(DeviceUtil.getScreenSize().second / 4);
                        fragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
        }
    }

    private void doGood() {
        if (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            // TT draw ad pages toggle the like locally only, with no request. For example, 600
            // becomes 601 when liked, and back to 600 when liked again.
            if (mVideoListV2Adapter.getData().get(mCurrentPosition).getTtVideos() != null) {
                HomeVideoBeanNew.DataBean info = mVideoListV2Adapter.getData().get(mCurrentPosition);

                if (info.getIs_digg() > 0) {
                    info.setIs_digg(0);
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                    info.setDigg_count(info.getDigg_count() - 1);
                } else {
                    info.setIs_digg(1);
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                    info.setDigg_count(info.getDigg_count() + 1);
                }
                mGoodCountTxt.setText(String.valueOf(info.getDigg_count()));
                return;
            }
        }

        HashMap<String, String> params = new HashMap<>();
        if (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            // The current item's is_digg decides whether to send digVideo or unDigVideo. Signing
            // is the same as in initData.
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

            String data = JSON.toJSONString(params);
            params.put("data", data);

            String sign = RSAUtil.encryptByPublicKey(data);
            params.put("sign", sign);

            OkHttpUtils
                    .post()
                    .url(NetRes.ADD_GOOD_V1)
                    .params(params)
                    .build()
                    .execute(new ResponseCallBack() {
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
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("success")) {
                                        if (jsonObject.getBoolean("success")) {

                                            HomeVideoBeanNew.DataBean info = mVideoListV2Adapter.getData().get(mCurrentPosition);
                                            // On success the heart flips according to isDigg,
                                            // which startPlay and showAD set, and the count moves
                                            // by one in the same direction.
                                            if (isDigg) {
                                                info.setIs_digg(0);
                                                isDigg = false;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                                info.setDigg_count(info.getDigg_count() - 1);
                                            } else {
                                                info.setIs_digg(1);
                                                isDigg = true;
                                                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                                info.setDigg_count(info.getDigg_count() + 1);
                                            }
                                            mGoodCountTxt.setText(String.valueOf(info.getDigg_count()));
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

    /**
     * 分享视频
     */
    private void shareVideo(String type) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // Regular videos share their own id. Other items send the videoId field.
        if (mVideoListV2Adapter != null && mVideoListV2Adapter.getData() != null && mVideoListV2Adapter.getData().get(mCurrentPosition).getType() == 0) {
            params.put("videoId", String.valueOf(mVideoListV2Adapter.getData().get(mCurrentPosition).getId()));
        } else {
            params.put("videoId", videoId);
        }
        params.put("type", type);

        NetRes.setCommonParams(params);

        String data = JSON.toJSONString(params);
        params.put("data", data);

        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);

        OkHttpUtils
                .post()
                .url(NetRes.SHARE_VIDEO_V1)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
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
                        // A successful share adds one to the current item's share count and shows
                        // it.
                        if (bean.success) {
                            HomeVideoBeanNew.DataBean listBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                            listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                        }
                    }
                });
    }

    /**
     * 检查并申请分享所需权限
     */
    private void getPermission() {
        // All three permissions must already be granted to share at once. Otherwise they are
        // requested with code 123, and onRequestPermissionsResult finishes the share.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            boolean isAgreen = true;
            // A single denied permission blocks the share and shows a toast. An empty grantResults
            // array leaves isAgreen true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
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

    private void share(SHARE_MEDIA share_media) {
        // Shares a web link built from the user id, the current video id and the third-party
        // token, or an empty token when none is set. The title, logo thumbnail and video title are
        // attached.
        if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId") + "&videoId=" + mVideoListV2Adapter.getData().get(mCurrentPosition).getId() + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));

            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
            web.setDescription(mVideoListV2Adapter.getData().get(mCurrentPosition).getTitle()); //描述

            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Each platform maps to the type code that shareVideo sends: WEIXIN "1", WEIXIN_CIRCLE
            // "2", QQ "3", QZONE "4", SINA "5". Any other platform sends an empty string.
            String shareType = "";
            if (share_media == SHARE_MEDIA.QQ) {
                shareType = "3";
            } else if (share_media == SHARE_MEDIA.QZONE) {
                shareType = "4";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                shareType = "1";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareType = "2";
            } else if (share_media == SHARE_MEDIA.SINA) {
                shareType = "5";
            }

            shareVideo(shareType);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            DebugUtils.e("分享", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the share SDK can finish and call
        // umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 插入TT广告和腾讯广告
     */
    private void insertDrawVideoAd() {

        // Puts draw ads into slots 2, 7, 12, … of the list, choosing the platform for slot i by
        // ((i - 2) / 5) % platforms.size(). For example, with ["toutiao", "tencent"], slot 2 gets
        // index 0 and slot 7 gets index 1. A "tencent" slot falls back to a TT ad when no GDT ad
        // is left.
        if (AdConfig.getAdPositionCfg().getDraw_ad_array() == null || AdConfig.getAdPositionCfg().getDraw_ad_array().size() <= 0) {
            return;
        }
        //获取轮询列表
        ArrayList<String> platforms = AdConfig.getAdPositionCfg().getDraw_ad_array();
        int start = 0;
        ArrayList<HomeVideoBeanNew.DataBean> list = mVideoListV2Adapter.getData();
        int oldSize = list.size();
        if (list.size() > 0) {
            if ((ttVideos != null && ttVideos.size() > 0) || (gdtVideos != null && gdtVideos.size() > 0)) {
                // list.size() is read on every pass, so the loop also walks the items that inserts
                // push further down.
                for (int i = 0; i < list.size(); i++) {
                    //前两个位置不插入广告
                    if (i >= 2) {
                        //从第3个位置起每隔5个位置插入广告
                        if ((i - 2) % 5 == 0) {
                            int pos = ((i - 2) / 5) % platforms.size();
                            // Only a slot that holds a regular video takes an ad. A slot filled by
                            // an earlier call holds type 1 or 4 and is skipped, so later calls
                            // fill only the new slots.
                            if (list.get(i).getType() == 0) {
                                if (platforms.get(pos).equals("tencent")) {
                                    if (gdtVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert gdt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(1);
                                        dataBean.setGdtVideos(gdtVideos.get(0));
                                        gdtVideos.remove(0);

                                        list.add(i, dataBean);
                                        if (start == 0) {
                                            start = i;
                                        }
                                    } else {
                                        if (ttVideos.size() > 0) {
                                            DebugUtils.d(TAG, "insert tt ad");
                                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                            dataBean.setType(4);
                                            dataBean.setTtVideos(ttVideos.get(0));
                                            ttVideos.remove(0);

                                            list.add(i, dataBean);
                                            if (start == 0) {
                                                start = i;
                                            }
                                        } else {
                                            // With both pools empty, another TT draw ad is
                                            // requested and the loop stops. When that ad loads,
                                            // its callback calls this method again.
                                            loadTTFullVideoAd();
                                            break;
                                        }
                                    }
                                } else {
                                    if (ttVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(4);
                                        dataBean.setTtVideos(ttVideos.get(0));
                                        ttVideos.remove(0);

                                        list.add(i, dataBean);
                                        if (start == 0) {
                                            start = i;
                                        }
                                    } else {
                                        loadTTFullVideoAd();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // start stays 0 when nothing was inserted. That is unambiguous because the first
            // possible insert index is 2. From the first inserted index to the old end the items
            // are reported as changed, and the extra items past the old end as inserted.
            if (start > 0) {
                int size = mVideoListV2Adapter.getData().size() - start;
                if (size >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(start, oldSize - start);
                    mVideoListV2Adapter.notifyItemRangeInserted(oldSize, mVideoListV2Adapter.getData().size() - oldSize);
                }
            }
        }
    }


    /**
     * 插入穿山甲视频
     */
    private void insertTTNativeAdV2() {
        // TT-only variant of the insert: the same slots 2, 7, 12, …, skipping slots already
        // holding a type 4 item. It reports a change from the first insert to the end of the list.
        int start = 0;
        ArrayList<HomeVideoBeanNew.DataBean> list = mVideoListV2Adapter.getData();
        if (list.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    //前两个位置不插入广告
                    if (i >= 2) {
                        //从第3个位置起每隔5个位置插入广告
                        if ((i - 2) % 5 == 0) {
                            if (list.get(i).getType() != 4) {
                                if (ttVideos.size() > 0) {
                                    DebugUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                    dataBean.setType(4);
                                    dataBean.setTtVideos(ttVideos.get(0));
                                    ttVideos.remove(0);

                                    list.add(i, dataBean);
                                    if (start == 0) {
                                        start = i;
                                    }
                                } else {
                                    loadTTFullVideoAd();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (start > 0) {
                int size = mVideoListV2Adapter.getData().size() - start;
                if (size >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(start, size);
                }
            }
        }
    }

    /**
     * 替换穿山甲视频
     */
    private void replaceTTNativeAdV2() {
        // Like insertTTNativeAdV2, except each chosen slot's item is removed before the ad goes
        // in, so the list length stays the same.
        int start = 0;
        ArrayList<HomeVideoBeanNew.DataBean> list = mVideoListV2Adapter.getData();
        if (list.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    //前两个位置不插入广告
                    if (i >= 2) {
                        //从第3个位置起每隔5个位置替换为广告
                        if ((i - 2) % 5 == 0) {
                            if (list.get(i).getType() != 4) {
                                if (ttVideos.size() > 0) {
                                    DebugUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                    dataBean.setType(4);
                                    dataBean.setTtVideos(ttVideos.get(0));
                                    ttVideos.remove(0);

                                    // Removing first and then adding at the same index swaps the
                                    // item in place, so no later position moves.
                                    list.remove(i);

                                    list.add(i, dataBean);
                                    if (start == 0) {
                                        start = i;
                                    }
                                } else {
                                    loadTTFullVideoAd();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (start > 0) {
                int size = mVideoListV2Adapter.getData().size() - start;
                if (size >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(start, size);
                }
            }

        }
    }


    /**
     * 插入广告（穿山甲和腾讯）
     */
    private void insertAd() {
        // Starts only when both the TT and the GDT express pools are non-empty. It fills slots 5,
        // 10, 15, …, alternating by (i / 5) % 2: i = 5 gives 1, a GDT ad, and i = 10 gives 0, a TT
        // ad.
        int start = 0;
        ArrayList<HomeVideoBeanNew.DataBean> list = mVideoListV2Adapter.getData();
        if (list.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                if (gdts != null && gdts.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        //前5个位置不插入广告
                        if (i >= 5) {
                            //每隔5个位置插入广告，头条和腾讯交替
                            if (i % 5 == 0) {
                                if (list.get(i).getType() != 4 && list.get(i).getType() != 1) {
                                    if (i / 5 % 2 == 0) {
                                        if (ttVideos.size() > 0) {
                                            DebugUtils.d(TAG, "insert tt ad");
                                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                            dataBean.setType(4);
                                            dataBean.setTtVideos(ttVideos.get(0));
                                            ttVideos.remove(0);

                                            list.add(i, dataBean);
                                            if (start == 0) {
                                                start = i;
                                            }
                                        } else {
                                            loadTTFullVideoAd();
                                            break;
                                        }
                                    } else {
                                        if (gdts.size() > 0) {
                                            DebugUtils.d(TAG, "insert gdt ad");
                                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                            dataBean.setType(1);
                                            dataBean.setGdt(gdts.get(0));
                                            gdts.remove(0);

                                            list.add(i, dataBean);
                                            if (start == 0) {
                                                start = i;
                                            }
                                        } else {
                                            loadGDTFullAd();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (start > 0) {
                int size = mVideoListV2Adapter.getData().size() - start;
                if (size >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(start, size);
                }
            }

        }

    }

    /**
     * Safety margin in ms for the reward ad's expiry check in showGDTRewardAd.onADLoad.
     */
    private int mGDTRewardDelta = 1000;
    private RewardVideoAD rewardVideoAD = null;

    /**
     * 获取穿山甲广告
     */
    private void loadTTFullVideoAd() {
        // Requests one TT draw ad. When it loads, each ad gets MainActivity for downloads, goes
        // into ttVideos and is placed by insertDrawVideoAd. Errors are only logged.
        DebugUtils.d(TAG, "tt");

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        //step4:创建feed广告请求类型参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_DRAW_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)//请求广告数量为1到3条
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "---TT-DRAW-AD:" + s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                DebugUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + list.size());
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setActivityForDownloadApp((MainActivity) mContext);
                        DebugUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + list.get(j).getImageMode() + "------" + list.get(j).getSource());
                    }
                    ttVideos.addAll(list);
                    insertDrawVideoAd();
                }

            }
        });

    }

    /**
     * 加载广点通视频广告
     */
    private void loadGDTFullVideoAd() {
        // Requests one GDT unified draw ad with auto video play. Loaded ads are added to gdtVideos
        // and placed by insertDrawVideoAd, and a missing ad is only logged.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_DRAW_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                DebugUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        gdtVideos.addAll(list);
                    }
                    insertDrawVideoAd();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        nativeUnifiedAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(1); //可以根据业务情况加载 1 - 3 条
    }

    /**
     * 加载广点通
     */
    private void loadGDTFullAd() {
        // Requests two GDT express ads for insertAd. AdACode.onEvent reports the request with a
        // last argument of 0, a load with 1, no ad with 2 and exposure with 3.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {

                DebugUtils.d(TAG, "gdt-count:noAd");
                AdACode.onEvent(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {

                DebugUtils.d(TAG, "gdt-count:" + list.size());
                AdACode.onEvent(getActivity(), 2, 1, 1);

                // Loaded ads join gdts, and insertAd places them only if the TT pool also has ads
                // at that moment.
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
        nativeExpressAD.loadAD(2);

        AdACode.onEvent(getActivity(), 2, 1, 0);

    }
}
