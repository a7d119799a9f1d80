/*
 * Runs a vertically paged feed of short videos loaded in batches from the server, playing the
 * selected page with one shared IjkVideoView that is moved into that page's container. At fixed
 * positions the page shows a draw ad instead, taken from one of two preloaded queues (TT and GDT)
 * that refill themselves when they run dry. A finished video, or enough elapsed ad time, leads to
 * takeMoney, which posts a reward request carrying a sign field and animates the round progress
 * ring. When a regular video completes, showAdAfterVideoPlayComplete picks an H5, app, feed or
 * reward ad from the item's ad_type and play_ad, the ad config and rotation counters kept in
 * preferences, with fallbacks between TT and GDT. Shared state ties this together:
 * mCurrentPosition, the ad queues, adRecord and platformAdRecords (click and show data for the
 * next reward request), and mHandler, whose delayed reward tasks are all cleared on every page
 * change.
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

public class HomeV20Fragment extends BaseFragment {

    private static final String TAG = HomeV20Fragment.class.getSimpleName();


    /**
     * Root view of the inflated layout. hideVideoInfo looks views up in it again when the bound
     * fields are null. It is also registered as a clickable view for TT draw ads, so a tap
     * anywhere in the fragment counts as an ad click.
     */
    private RelativeLayout fragemntContainer;

    /**
     * RecyclerView paged vertically by ViewPagerLayoutManager. Code throughout treats
     * getChildAt(0) as the page on screen and adds the player or ad views into that child's
     * R.id.container.
     */
    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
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
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;

    /**
     * Set in onAttach before any view exists. It is cast to MainActivity wherever an ad SDK needs
     * an activity for downloads or for showing a reward video, so the host activity must be a
     * MainActivity.
     */
    private Context mContext;
    private VideoListV2Adapter mVideoListV2Adapter;

    /**
     * Adapter index of the page last selected. onPageSelected returns early when the new index
     * equals it, and onComplete, doGood, share and shareVideo all read the item at this index.
     */
    private int mCurrentPosition = 0;
    /**
     * Copied from mCurrentPosition at the end of startPlay. onPageSelected updates
     * mCurrentPosition only after startPlay returns, so at that point this receives the page that
     * was current before the change.
     */
    private int mPlayingPosition = 0;

    private int mPlayCount = 0;

    Unbinder unbinder;


    /**
     * Incremented before each further initData call once the last loaded item is reached. The
     * request itself sends the stored videoId1 cursor, not this count.
     */
    private int page = 1;

    /**
     * Id that shareVideo sends when the current item is not a regular video (type other than 0).
     */
    private String videoId = "";
    /**
     * Id of the last regular video that startPlay started, cleared to "" when an ad page starts.
     * onPageSelected reports watch time only while it is non-empty, so time is never reported for
     * leaving an ad page.
     */
    private String mPreVideoId = "";

    private boolean isOut = false;

    /**
     * One player reused by every page. startPlay detaches it from the previous page's container
     * and adds it to the new page's container, and onDestroyView releases it.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Controller attached to the player in initView; startPlay loads each video's cover into its
     * thumbnail view.
     */
    private VideoController mVideoController;
    /**
     * Animator behind the progress ring. animStart ends the previous one before replacing it, so
     * at most one animator drives mHomeProgress at a time.
     */
    private ValueAnimator anim;

    private boolean isAdShow;

    /**
     * Express ad views added by loadGDTFullAd and consumed by insertAd, which takes the first view
     * and removes it by index.
     */
    private ArrayList<NativeExpressADView> gdts = new ArrayList<NativeExpressADView>();
    private ArrayList<TTFeedAd> tts = new ArrayList<>();

    /**
     * Preloaded TT draw ads. SDK callbacks add to the queue and startPlay polls one for each TT
     * slot, starting a reload whenever the queue is empty afterwards. poll returns null rather
     * than throwing on an empty queue, and the queue type allows adds and polls from different
     * threads.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> ttVideos = new LinkedBlockingQueue<>();
    /**
     * Preloaded GDT unified draw ads, filled by loadGDTFullVideoAd and polled by startPlay for GDT
     * slots on the same rules as ttVideos.
     */
    private LinkedBlockingQueue<NativeUnifiedADData> gdtVideos = new LinkedBlockingQueue<>();

    private int baiduRewardRetryCount;
    private int baiduPreRollVideoRetryCount;

    /**
     * Handler created without a looper argument, so it is bound to the thread that builds the
     * fragment. It holds every delayed reward task. startPlay and onDestroyView remove all of its
     * callbacks, so a reward that is not yet due is dropped when the page changes.
     */
    private Handler mHandler = new Handler();
    /**
     * True while a GDT or TT draw ad is on screen, set in showAD and reset at the start of every
     * startPlay. While either is set, onHiddenChanged does not restart the player and doGood
     * treats the page as an ad.
     */
    private boolean isGDTVideoCurrent;
    private boolean isTTVideoCurrent;

    /**
     * Regular item just before the current ad page (adapter index position - 1), set in
     * startPlay's ad branch. Draw-ad rewards are credited against this video's id, because the ad
     * bean itself has none from the server.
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
                takeMoney(drawAdVideoBean, "0", false, false);
            }
        }
    };
    /**
     * The draw ad item on screen while isTTVideoCurrent or isGDTVideoCurrent is true, set in showAD.
     */
    private HomeVideoBeanNew.DataBean drawAdPageBean;
    /**
     * Platform and id of a clicked ad waiting for the next takeMoney. takeMoney sends both and
     * clears them at once, so each recorded click goes out with one reward request.
     */
    private AdRecord adRecord = new AdRecord();
    /**
     * Most recent GDT reward ad. The field is assigned before loadAD, so onADLoad checks and shows
     * the instance that was just loaded.
     */
    private RewardVideoAD rewardVideoAD = null;
    private int mGDTRewardDelta = 1000;
    /**
     * Wall-clock millis when the current regular video started and when it completed; 0 means not
     * set. onPageSelected reports end minus start when an end exists, otherwise now minus start.
     * For example, start 10,000 and end 25,500 report 15 seconds.
     */
    private long videoStartPlayTime;
    private long videoEndPlayTime;

    /**
     * Pending show and click records of H5 and app ads, keyed by video id, and created lazily.
     * takeMoney polls one per request. The newest record is also saved as JSON under
     * platform_record_h5_app, and onCreateView re-queues it after a restart.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept before the view is created, because initView builds the player and the adapter from
        // this context.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        fragemntContainer = (RelativeLayout) view;
        unbinder = ButterKnife.bind(this, view);
        // Registration here pairs with the unregister in onDestroyView, so onRefresh receives
        // pause events only while the view exists.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the response handler appends to the adapter
        // that initView creates.
        initView();
        initData();

        // Restores the single record saved by showAdH5 or showAdApp, so its show and click flags
        // still go out with the next reward request after the app was restarted. The queue may
        // still be null here, so it is created first.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("platform_record_h5_app"))) {
            Gson gson = new Gson();
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(gson.fromJson(SharedPreferenceUtil.getStringData("platform_record_h5_app"), PlatformAdRecord.class));
        }
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent homeVideoPauseEvent) {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    /**
     * Requests the next batch of videos. The stored videoId1 works as a cursor: the server
     * receives the last id seen, and on success the id of the last item in the new batch replaces
     * it. Errors show a network toast and leave the list unchanged.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        // Common fields must be added before serialising, because data is the JSON of the whole
        // map and sign is that same JSON passed through RSAUtil.encryptByPublicKey. Adding data
        // and sign afterwards keeps them out of the signed text.
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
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
                        HomeVideoBeanNew videoBean = JSON.parseObject(response, HomeVideoBeanNew.class);
                        if (videoBean != null && videoBean.isSuccess() && videoBean.getResult() != null) {
                            if (videoBean.getResult() != null && videoBean.getResult().size() > 0) {
                                // Saves the cursor for the following request. An empty result
                                // leaves the old cursor in place, so the next request asks for the
                                // same range again.
                                SharedPreferenceUtil.SaveData("videoId1", String.valueOf(videoBean.getResult().get(videoBean.getResult().size() - 1).getId()));
                            }
                            // Appends the batch to the adapter's list. The cast only succeeds when
                            // getResult returns an ArrayList at runtime.
                            mVideoListV2Adapter.addData((ArrayList<HomeVideoBeanNew.DataBean>) videoBean.getResult());

                            // Unless the config hides every ad, each draw-ad queue that is empty
                            // is refilled, so startPlay has an ad ready at the next slot. A queue
                            // that still holds ads is not reloaded.
                            if (!AdConfig.getAdPositionCfg().hide_all_ad) {
                                if (ttVideos == null) {
                                    ttVideos = new LinkedBlockingQueue<>();
                                }
                                if (gdtVideos == null) {
                                    gdtVideos = new LinkedBlockingQueue<>();
                                }
                                if (ttVideos.isEmpty()) {
                                    loadTTFullVideoAd();
                                }
                                if (gdtVideos.isEmpty()) {
                                    loadGDTFullVideoAd();
                                }
                            }
                        }
                    }
                });
    }

    private void showVideoInfo() {
        // Makes visible the overlay views that hideVideoInfo sets INVISIBLE. The ad branches call
        // this and then hide author, title and avatar again.
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    private void hideVideoInfo() {
        // May run from SDK callbacks after the view fields were unbound, so each null field is
        // looked up again in fragemntContainer and every hide is null-checked. INVISIBLE keeps
        // each view's layout space, unlike the GONE used in startPlay and showAD.
        if (mHomeNicknameTv == null && fragemntContainer != null)
            mHomeNicknameTv = fragemntContainer.findViewById(R.id.home_nickname_tv);
        if (mHomeTitleTv == null && fragemntContainer != null)
            mHomeTitleTv = fragemntContainer.findViewById(R.id.home_title_tv);
        if (mHomeHeadIv == null && fragemntContainer != null)
            mHomeHeadIv = fragemntContainer.findViewById(R.id.home_head_iv);
        if (mGoodCountLayout == null && fragemntContainer != null)
            mGoodCountLayout = fragemntContainer.findViewById(R.id.good_count_layout);
        if (mShareCountLayout == null && fragemntContainer != null)
            mShareCountLayout = fragemntContainer.findViewById(R.id.share_count_layout);
        if (mHomeMoreBtn == null && fragemntContainer != null)
            mHomeMoreBtn = fragemntContainer.findViewById(R.id.home_more_btn);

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

    private void initView() {
        mIjkVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);
        //适配大部分视频的居中裁剪模式
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        // Cache and saved progress apply only until the first startPlay of a regular video, which
        // replaces the config with a new one built without these options.
        PlayerConfig config = new PlayerConfig.Builder().enableCache().savingProgress().build();
        mIjkVideoView.setPlayerConfig(config);

        mVideoListV2Adapter = new VideoListV2Adapter(mContext);

        // Snaps one page at a time. The listener set below drives all playback and paging.
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        mVerticalViewPager.setLayoutManager(viewPagerLayoutManager);
        mVerticalViewPager.setAdapter(mVideoListV2Adapter);

        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Called once the first layout is done and starts item 0. mCurrentPosition is
                // already 0, so a later onPageSelected(0) is ignored and does not start it twice.
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page scrolling away is the current one;
                // releases for other indices leave playback alone.
                if (mCurrentPosition == position) {
                    mIjkVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mCurrentPosition == position) return;
                DebugUtils.d(TAG, "video index:" + position);
                // Watch time is reported only for a logged-in user, only when the previous page
                // was a regular video (mPreVideoId set), and only when the new page is also type
                // 0.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))
                        && !TextUtils.isEmpty(mPreVideoId)
                        && mVideoListV2Adapter.getData().get(position).getType() == 0) {
                    // Seconds watched are whole seconds, truncated by the int division; nothing is
                    // reported when no start was ever recorded, as happens when the video never
                    // began.
                    if (videoStartPlayTime > 0) {
                        if (videoEndPlayTime > 0) {
                            submitVideoTime((int) ((videoEndPlayTime - videoStartPlayTime) / 1000));
                        } else {
                            submitVideoTime((int) ((System.currentTimeMillis() - videoStartPlayTime) / 1000));
                        }
                    }

                }
                // startPlay runs while mCurrentPosition still names the previous page; the field
                // moves to the new page only afterwards.
                startPlay(position);
                mCurrentPosition = position;

                // Reaching the last loaded item requests the next batch. New items are appended,
                // so indices that were already shown stay valid.
                if (mCurrentPosition == mVideoListV2Adapter.getData().size() - 1) {
                    page++;
                    initData();
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the player. Showing again restarts it only when no draw ad holds the page,
        // because the ad plays through its own SDK view.
        if (hidden) {
            mIjkVideoView.pause();
        } else if (!isTTVideoCurrent && !isGDTVideoCurrent) {
            mIjkVideoView.start();
        }
    }

    private void animStart(long duration, int count) {
        // count sets how many circles the ring shows. The ring value then runs linearly toward 100
        // over duration ms, or over 2000 ms when duration is negative; a 15,000 ms remainder moves
        // it about 6.7 points per second.
        if (mHomeProgress != null)
            mHomeProgress.setCircleCount(count);

        // Stops the old animator before a new one replaces it. pause is called only above API 19
        // (KITKAT); end then jumps the ring to the old animator's final value.
        if (anim != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                anim.pause();
            }
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        // A negative duration occurs when the reported position is past the reported length, which
        // gives the ring a fixed two seconds.
        if (duration < 0) {
            anim.setDuration(2000);
        } else {
            anim.setDuration(duration);
        }

        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHomeProgress != null)
                    mHomeProgress.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        anim.start();
    }


    /**
     * 开始播放
     *
     * @param position
     */
    private void startPlay(int position) {
        // Clears both ad flags and every pending delayed reward left by the previous page before
        // deciding what this page shows.
        isTTVideoCurrent = false;
        isGDTVideoCurrent = false;
        mHandler.removeCallbacksAndMessages(null);
        HomeVideoBeanNew.DataBean videoTemp = mVideoListV2Adapter.getData().get(position);

        // Ad slots are positions 2, 8, 14, 20… ((position - 2) % 6 == 0), and x numbers those
        // slots. An even x (positions 2, 14, 26) takes a TT draw ad; an odd x (8, 20) takes GDT
        // and falls back to TT. For example, position 20 gives x = 3, a GDT slot.
        if (position >= 2 && (position - 2) % 6 == 0) {
            int x = (position - 2) / 6;
            if (x % 2 == 0) {
                //TT
                TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                if (ttDrawFeedAd != null) {
                    // The ad is wrapped in a new bean of type 4 that replaces videoTemp for this
                    // call only; the adapter item at this index stays a video. An empty queue
                    // after polling starts a reload for the next slot.
                    videoTemp = new HomeVideoBeanNew.DataBean();
                    videoTemp.setType(4);
                    videoTemp.setTtVideos(ttDrawFeedAd);
                    if (ttVideos.isEmpty()) {
                        loadTTFullVideoAd();
                    }
                } else {
                    // No TT ad is ready: more are requested and the regular item at this position
                    // plays instead.
                    loadTTFullVideoAd();
                }
            } else {
                //GDT
                NativeUnifiedADData gdt = gdtVideos.poll();
                if (gdt != null) {
                    videoTemp = new HomeVideoBeanNew.DataBean();
                    videoTemp.setType(1);
                    videoTemp.setGdtVideos(gdt);
                    if (gdtVideos.isEmpty()) {
                        loadGDTFullVideoAd();
                    }
                } else {
                    // GDT queue empty: more GDT ads are requested and a TT ad is tried for this
                    // slot. If both queues are empty, the regular item plays.
                    loadGDTFullVideoAd();
                    TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                    if (ttDrawFeedAd != null) {
                        videoTemp = new HomeVideoBeanNew.DataBean();
                        videoTemp.setType(4);
                        videoTemp.setTtVideos(ttDrawFeedAd);
                        if (ttVideos.isEmpty()) {
                            loadTTFullVideoAd();
                        }
                    } else {
                        loadTTFullVideoAd();
                    }
                }
            }
        }

        // Effectively final copy so that the listener classes below can capture it.
        HomeVideoBeanNew.DataBean currentVideo = videoTemp;
        // Logs the slot type and URL. The storage check after it only shows a toast when less than
        // 100 MiB (104,857,600 bytes) of internal space is free; playback goes on either way.
        DebugUtils.d(TAG + "--index", "startPlay:" + currentVideo.getType() + "---url:" + (!TextUtils.isEmpty(currentVideo.getChanel_url()) ? currentVideo.getChanel_url() : ""));
        //判断内部存储可用空间是否少于100M
        if (UtilBox.getInternalStorageAvailableSpace() < 100 * 1024 * 1024) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }
        // Type 0 is a regular video: fill the overlay, move the shared player into this page and
        // start it. Any other type, including an ad bean substituted above, takes the ad branch.
        if (currentVideo.getType() == 0) {
            // Read from the adapter item, which for type 0 is the same object as currentVideo.
            mPreVideoId = String.valueOf(mVideoListV2Adapter.getData().get(position).getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showVideoInfo();
            mHomeNicknameTv.setText(currentVideo.getAuthor_name());
            mHomeTitleTv.setText(currentVideo.getTitle());
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            // isDigg mirrors the item's like flag, so that doGood's success handler knows which
            // way to toggle.
            if (currentVideo.getIs_digg() == 0) {
                isDigg = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigg = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            GlideUtil.ShowCircleImg(mContext, currentVideo.getAuthor_avatar(), mHomeHeadIv);
            // The first attached child of the pager is taken as the current page; the player and
            // any ad view are added to its container.
            RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);

            Glide.with(getActivity())
                    .load(currentVideo.getVideo_cover())
                    .into(mVideoController.getThumb());
            // A view can have only one parent, so the player is removed from the previous page's
            // container before being added here; addView would throw otherwise.
            ViewParent p = mIjkVideoView.getParent();
            if (null != p && p instanceof RelativeLayout) {
                ((RelativeLayout) p).removeView(mIjkVideoView);
            }
            relativeLayout.addView(mIjkVideoView);
            mIjkVideoView.setUrl(currentVideo.getChanel_url());
            mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
            // Items with play_ad "none" loop and earn their reward on a timer; all others play
            // once, so that onComplete can show the post-video ad. Either new config drops the
            // cache and saved-progress options set in initView.
            if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                PlayerConfig config = new PlayerConfig.Builder().setLooping().build();
                mIjkVideoView.setPlayerConfig(config);
            } else {
                PlayerConfig config = new PlayerConfig.Builder().build();
                mIjkVideoView.setPlayerConfig(config);
            }
            mIjkVideoView.start();

            mIjkVideoView.setVideoListener(new VideoListener() {
                @Override
                public void onVideoStarted() {
                    DebugUtils.d(TAG, "VideoId:" + currentVideo.getId());
                    DebugUtils.d(TAG, "play position:" + mIjkVideoView.getCurrentPosition());
                    DebugUtils.d(TAG, "Video duration:" + mIjkVideoView.getDuration());
                    // Stamps the start of the watch clock and clears the end, so that an earlier
                    // completion is not reused for this play.
                    videoStartPlayTime = System.currentTimeMillis();
                    videoEndPlayTime = 0;
                    // Remaining play time in ms; for example, length 30,000 at position 4,000
                    // gives 26,000. It sets both the ring's duration and the delay of a timed
                    // reward.
                    long duration = mIjkVideoView.getDuration() - mIjkVideoView.getCurrentPosition();
                    animStart(duration, 1);
                    currentVideo.setWatched(true);

                    // play_ad "none" items get their reward when the remaining time has passed,
                    // after bumping the app's video counter. Any page change before then clears
                    // the task through startPlay.
                    if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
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
                    DebugUtils.d(TAG, "video onPause!");
                    // Cancelling leaves the ring at its current value instead of jumping to the
                    // end.
                    if (anim != null) {
                        anim.cancel();
                    }
                }

                @Override
                public void onComplete() {
                    // End stamp that onPageSelected uses for the watch time.
                    videoEndPlayTime = System.currentTimeMillis();
                    DebugUtils.d(TAG, "onComplete!!!!!");
                    MyApplication.getApp().incrementVideoCountRecord();
                    // Reads the adapter item at mCurrentPosition rather than the captured bean.
                    // Only items whose play_ad is not "none" go on to a post-video ad; the others
                    // already got a timed reward.
                    HomeVideoBeanNew.DataBean dataBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                    if (TextUtils.isEmpty(dataBean.getPlay_ad()) || !dataBean.getPlay_ad().equals("none")) {
                        showAdAfterVideoPlayComplete(dataBean);
                    }
                }

                @Override
                public void onPrepared() {
                }

                @Override
                public void onError(IMediaPlayer iMediaPlayer, int frameworkErr, int implErr) {
                    // Stops the ring and sends the data source and both error codes as an
                    // analytics event with id 7010. A failed video credits no reward.
                    if (anim != null) {
                        anim.cancel();
                    }
                    DebugUtils.d(TAG, "player error:" + iMediaPlayer.getDataSource() + "----err1:" + frameworkErr + "---err2:" + implErr);
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(iMediaPlayer.getDataSource())) {
                        map.put("url", iMediaPlayer.getDataSource());
                    }
                    map.put("framework_err", String.valueOf(frameworkErr));
                    map.put("impl_err", String.valueOf(implErr));
                    MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(7010), map);
                }

                @Override
                public void onInfo(int what, int extra) {
                    DebugUtils.d(TAG, "video-onInfo:" + what + extra);
                }
            });
        } else {
            // The reward for an ad page goes to the regular item before the slot. The watch clocks
            // and mPreVideoId reset so that leaving the ad page reports no watch time.
            drawAdVideoBean = mVideoListV2Adapter.getData().get(position - 1);
            mPreVideoId = "";
            videoStartPlayTime = 0;
            videoEndPlayTime = 0;

            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            // end jumps the ring to its final value rather than leaving it partway.
            if (anim != null) {
                anim.end();
            }
            hideVideoInfo();
            // Detaches the player so that only the ad view is on this page.
            ViewParent p = mIjkVideoView.getParent();
            if (null != p && p instanceof RelativeLayout) {
                ((RelativeLayout) p).removeView(mIjkVideoView);
            }

            showAD(currentVideo);
        }
        mPlayingPosition = mCurrentPosition;
    }


    private void showAD(HomeVideoBeanNew.DataBean currentVideo) {
        // Ad views are added on top of whatever the page container already holds.
        RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        // Type 4 is a TT ad: a draw ad when getTtVideos is set, otherwise a feed ad from getTts
        // whose layout depends on its image mode.
        if (currentVideo.getType() == 4) {
            View view = null;
            isTTVideoCurrent = true;
            drawAdPageBean = currentVideo;
            // Keeps the like and share counters visible but hides author, title and avatar, since
            // an ad has no author.
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            if (currentVideo.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd nativeResponse = currentVideo.getTtVideos();
                view = View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                RelativeLayout adContainer = (RelativeLayout) view;
                RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The SDK's video view goes in at index 0, so the inflated texts and buttons draw
                // above it.
                adContainer.addView(nativeResponse.getAdView(), 0, adLp);
                TextView actionTitle = view.findViewById(R.id.action_title);
                TextView action = view.findViewById(R.id.action);
                TextView title = view.findViewById(R.id.title);
                TextView brief = view.findViewById(R.id.brief);
                ImageView logoIv = view.findViewById(R.id.logo);

                // Download ads need an activity; the cast requires the host to be MainActivity.
                nativeResponse.setActivityForDownloadApp((MainActivity) mContext);
                if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, nativeResponse.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(nativeResponse.getAdLogo());
                }
                if (nativeResponse.getAdLogo() != null)
                    logoIv.setImageBitmap(nativeResponse.getAdLogo());
                else
                    logoIv.setImageBitmap(null);
                // Ad beans carry no counts from the server, so a zero count becomes a random value
                // in 500..1999: nextInt(2000) gives 0..1999 and values under 500 get 500 added, so
                // 120 becomes 620. The value is stored on the bean, so doGood changes it by one.
                if (currentVideo.getDigg_count() == 0) {
                    int count = new Random().nextInt(2000);
                    if (count < 500) {
                        count += 500;
                    }
                    currentVideo.setDigg_count(count);
                }
                if (currentVideo.getTransmit_count() == 0) {
                    int count = new Random().nextInt(2000);
                    if (count < 500) {
                        count += 500;
                    }
                    currentVideo.setTransmit_count(count);
                }
                mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
                if (currentVideo.getIs_digg() == 0) {
                    isDigg = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isDigg = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    title.setText(nativeResponse.getTitle());
                    actionTitle.setText(nativeResponse.getTitle());
                }
                if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                    brief.setText(nativeResponse.getDescription());
                }
                action.setText(nativeResponse.getButtonText());
                if (view != null) {
                    // 可点击的view
                    List<View> clickViewList = new ArrayList<>();
                    // Besides the ad's own views, fragemntContainer is registered, so taps
                    // anywhere in the fragment count as ad clicks. Only the action button is a
                    // creative view, which triggers download or call.
                    clickViewList.add(fragemntContainer);
                    clickViewList.add(nativeResponse.getAdView());
                    clickViewList.add(view);
                    clickViewList.add(title);
                    clickViewList.add(brief);
                    clickViewList.add(actionTitle);

                    // 触发创意广告的view（点击下载或拨打电话）
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(action);
                    nativeResponse.registerViewForInteraction((RelativeLayout) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                    DebugUtils.d(TAG, "drawvideo duration:" + nativeResponse.getVideoDuration());
                    // The TT duration arrives in seconds as a double, so 15.5 s becomes 15,500 ms.
                    // Ads of 30 s or more draw the ring with a count of 2.
                    int duration = (int) (nativeResponse.getVideoDuration() * 1000.);
                    if (nativeResponse.getVideoDuration() >= 30) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    // Credits the reward once the ad's full length has passed. This task is
                    // anonymous, so pausing does not withdraw it; only startPlay or onDestroyView
                    // clearing the handler does.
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
                // Feed-ad case: small, large, group and video image modes each inflate their own
                // layout; any other mode leaves view null and skips registration.
                TTFeedAd nativeResponse = currentVideo.getTts();

                if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    // 小图
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(nativeResponse.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(nativeResponse.getTitle());
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(nativeResponse.getDescription());
                    }
                    if (nativeResponse.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(nativeResponse.getAdLogo());
                    }
                    if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty()) {
                        TTImage image = nativeResponse.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    // 大图
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(nativeResponse.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(nativeResponse.getTitle());
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(nativeResponse.getDescription());
                    }
                    if (nativeResponse.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(nativeResponse.getAdLogo());
                    }
                    if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty()) {
                        TTImage image = nativeResponse.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) view.findViewById(R.id.image));
                        }
                    }
                } else if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    // 三张图片
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(nativeResponse.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(nativeResponse.getTitle());
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(nativeResponse.getDescription());
                    }
                    if (nativeResponse.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(nativeResponse.getAdLogo());
                    }
                    // Group mode loads its three images only when at least three are present; with
                    // fewer, none is loaded.
                    if (nativeResponse.getImageList() != null && nativeResponse.getImageList().size() >= 3) {
                        TTImage image1 = nativeResponse.getImageList().get(0);
                        TTImage image2 = nativeResponse.getImageList().get(1);
                        TTImage image3 = nativeResponse.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl()).into((ImageView) view.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into((ImageView) view.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl()).into((ImageView) view.findViewById(R.id.image3));
                        }
                    }
                } else if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    // 视频大图
                    view = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(nativeResponse.getIcon().getImageUrl()).into((ImageView) view.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                        ((TextView) view.findViewById(R.id.title)).setText(nativeResponse.getTitle());
                    }
                    if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                        ((TextView) view.findViewById(R.id.desc)).setText(nativeResponse.getDescription());
                    }
                    if (nativeResponse.getAdLogo() != null) {
                        ((ImageView) view.findViewById(R.id.ad_logo)).setImageBitmap(nativeResponse.getAdLogo());
                    }
                    // Video mode embeds the SDK's own player view in the layout's frame.
                    FrameLayout videoContainer = view.findViewById(R.id.video);
                    videoContainer.addView(nativeResponse.getAdView());
                }

                if (view != null) {
                    // 可点击的view
                    List<View> clickViewList = new ArrayList<>();
                    // Only the inflated ad view is clickable, and there are no creative views, so
                    // the SDK treats every tap as a plain ad click.
                    clickViewList.add(view);

                    List<View> creativeViewList = new ArrayList<>();
                    nativeResponse.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(view, adLp);
        } else if (currentVideo.getType() == 1) {
            // Type 1 is a GDT draw ad bound through NativeAdContainer. Its reward timing comes
            // from the media callbacks through gdtDrawRewardTask.
            isGDTVideoCurrent = true;
            drawAdPageBean = currentVideo;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);

            NativeUnifiedADData gdtDrawVideoAd = currentVideo.getGdtVideos();
            RelativeLayout item = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer nativeAdContainer = item.findViewById(R.id.native_ad_container);
            MediaView mediaView = item.findViewById(R.id.gdt_media_view);
            TextView action = item.findViewById(R.id.action);
            TextView title = item.findViewById(R.id.title);
            TextView brief = item.findViewById(R.id.brief);

            // Without an icon URL the avatar is cleared, so the previous page's image does not
            // stay.
            if (gdtDrawVideoAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawVideoAd.getIconUrl())) {
                GlideUtil.ShowCircleImg(mContext, gdtDrawVideoAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }

            // Same random 500..1999 fill as the TT branch, for counts the server never set.
            if (currentVideo.getDigg_count() == 0) {
                int count = new Random().nextInt(2000);
                if (count < 500) {
                    count += 500;
                }
                currentVideo.setDigg_count(count);
            }
            if (currentVideo.getTransmit_count() == 0) {
                int count = new Random().nextInt(2000);
                if (count < 500) {
                    count += 500;
                }
                currentVideo.setTransmit_count(count);
            }
            mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
            if (currentVideo.getIs_digg() == 0) {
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
            // Labels the button from the app status: 0 download, 1 open, 2 update, 4 the download
            // percent, 8 install, 16 download failed and retry; any other value shows browse.
            switch (gdtDrawVideoAd.getAppStatus()) {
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


            // Only the container is clickable; binding it hands clicks and exposure tracking to
            // the SDK.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdContainer);
            gdtDrawVideoAd.bindAdToView(mContext, nativeAdContainer, null, clickableViews);

            VideoOption.Builder builder = new VideoOption.Builder();
            //任何网络条件下都自动播放
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            //设置播放器静音时初始状态
            builder.setAutoPlayMuted(false);
            //设置封面图充满播放区域
            builder.setNeedCoverImage(true);
            //显示进度条
            builder.setNeedProgressBar(true);
            // With no detail page and no user controls, taps count as ad clicks and playback stays
            // automatic.
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            gdtDrawVideoAd.bindMediaView(mediaView,
                    builder.build(),
                    new NativeADMediaListener() {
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
                            DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtDrawVideoAd.getVideoDuration() + "-price:" + gdtDrawVideoAd.getAppPrice());
                            // GDT reports the duration in ms (compared against 30 * 1000), unlike
                            // the TT draw ad's seconds. Removing before posting keeps exactly one
                            // reward task pending.
                            int duration = gdtDrawVideoAd.getVideoDuration();
                            if (gdtDrawVideoAd.getVideoDuration() >= 30 * 1000) {
                                animStart(duration, 2);
                            } else {
                                animStart(duration, 1);
                            }
                            mHandler.removeCallbacks(gdtDrawRewardTask);
                            mHandler.postDelayed(gdtDrawRewardTask, duration);
                        }

                        @Override
                        public void onVideoPause() {
                            DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                            mHandler.removeCallbacks(gdtDrawRewardTask);
                        }

                        @Override
                        public void onVideoResume() {
                            DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtDrawVideoAd.getVideoCurrentPosition());
                            // Remaining ms; for example, 20,000 total at position 12,500 gives
                            // 7,500 until the reward and sets the ring's duration.
                            int duration = gdtDrawVideoAd.getVideoDuration() - gdtDrawVideoAd.getVideoCurrentPosition();
                            if (duration >= 30 * 1000) {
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
            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(item, adLp);
        }
    }


    /**
     * 领取金币
     *
     * @param data        video bean
     * @param type        为 "0" 时成功后标记为已领取
     * @param isChaPing 对应 is_chaping 参数
     * @param isDrawAd    未使用
     */
    private void takeMoney(HomeVideoBeanNew.DataBean data, String type, boolean isChaPing, boolean isDrawAd) {
        // Only a logged-in user gets a server reward. A guest gets at most 10 local ring
        // animations of 100, counted in preferences across sessions.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            DebugUtils.d(TAG, "m=getGold");
            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("videoId", String.valueOf(data.getId()));
            // The server always receives type "0" whatever the argument. The argument only
            // decides, on success, whether the bean is marked as claimed.
            params.put("type", "0");
            if (isChaPing) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(data.getPlay_ad())) {
                params.put("play_ad", data.getPlay_ad());
            }
            // Click data from setAdRewardData or the H5/app paths is sent once and cleared at
            // once, so a following request carries no platform or advert. click_reward "1" is sent
            // whenever adRecord exists, even when both fields are empty.
            if (adRecord != null) {
                if (!TextUtils.isEmpty(adRecord.getPlatform())) {
                    params.put("platform", adRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(adRecord.getId())) {
                    params.put("advert", adRecord.getId());
                }
                params.put("click_reward", "1");
                adRecord.setPlatform("");
                adRecord.setId("");
            }
            // Takes the oldest pending H5/app record. A record for the video being rewarded now
            // goes back to the tail for a later request; any other record is sent as
            // is_show/is_click. For example, an app ad on video 42 queues record 42, the reward
            // for 42 one second later re-queues it, and the next video's reward sends it.
            if (platformAdRecords != null) {
                PlatformAdRecord platformAdRecord = platformAdRecords.poll();
                if (platformAdRecord != null) {
                    if (platformAdRecord.getId() != data.getId()) {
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
                        String saved = SharedPreferenceUtil.getStringData("platform_record_h5_app");
                        // The persisted copy is cleared only if it is the same record by id, so a
                        // newer saved record is kept for after a restart.
                        if (!TextUtils.isEmpty(saved) && new Gson().fromJson(saved, PlatformAdRecord.class).getId() == platformAdRecord.getId()) {
                            SharedPreferenceUtil.SaveData("platform_record_h5_app", "");
                        }
                    } else {
                        platformAdRecords.add(platformAdRecord);
                    }
                }
            }

            // Same data/sign sequence as initData, built only after every field above is in place.
            NetRes.setCommonParams(params);
            String data1 = JSON.toJSONString(params);
            params.put("data", data1);
            params.put("sign", RSAUtil.encryptByPublicKey(data1));
            OkHttpUtils.post()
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
                            // An empty body shows a no-network toast and changes nothing.
                            if (TextUtils.isEmpty(response)) {
                                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                return;
                            }
                            DebugUtils.e(TAG, "onResponse: " + response);
                            NewTakeGoldBean takeGoldBean = JSON.parseObject(response, NewTakeGoldBean.class);
                            // On success, type "0" marks the bean claimed, the ring shows the gold
                            // from getResult, the first-day tally is updated, and MyCenterEvent is
                            // posted to other subscribers. On failure, the server's failDesc is
                            // toasted when present.
                            if (takeGoldBean.isSuccess()) {
                                if ("0".equals(type)) {
                                    data.setLingqu(1);
                                }
                                if (mHomeProgress != null) {
                                    anim(takeGoldBean.getResult());
                                    UtilBox.addFirstDayGold(takeGoldBean.getResult());
                                }
                                EventBus.getDefault().post(new MyCenterEvent());
                                if (!TextUtils.isEmpty(takeGoldBean.getWarn_message())) {
                                    // A "recommend" warning opens the load-app dialog only when
                                    // that package is not installed, the preference flag allows it
                                    // and the fragment is still attached.
                                    if (takeGoldBean.getWarn_message().equals("recommend")) {
                                        if (UtilBox.isInstalled(mContext, "com.tiantian.video") == null
                                                && SharedPreferenceUtil.getBooleanData("show_load_app_dialog")
                                                && getActivity() != null) {
                                            ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                        }


                                    }
                                }


                            } else {
                                if (!TextUtils.isEmpty(takeGoldBean.getFailDesc())) {
                                    ((BaseActivity) getActivity()).showToast(takeGoldBean.getFailDesc());
                                }
                            }
                        }
                    });
        } else {
            // Guest path: the count persists in preferences; once it reaches 10, calls do nothing.
            int count = SharedPreferenceUtil.getIntData("unlogin_record_100_");
            if (count < 10) {
                count++;
                SharedPreferenceUtil.SaveData("unlogin_record_100_", count);
                if (null != mHomeProgress) {
                    anim(100);
                }
            }
        }
    }


    /**
     * Like state of the current regular video as shown. startPlay and showAD set it, and doGood
     * flips it only after the server confirms.
     */
    private boolean isDigg;

    private void anim(int num) {
        // Shows num as added gold on the ring; this is separate from the anim field's progress
        // animation.
        mHomeProgress.setAddGoldNum(num);
        mHomeProgress.setTextIsDisplayable(true);
    }


    /**
     * 观看时长上报，当前不做任何处理
     *
     * @param t
     */
    private void submitVideoTime(int t) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation and every pending reward before unbinding, so no queued task or
        // update touches released views; the player is released last.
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
        // Every lifecycle pause stops the player; onResume resumes it only when the fragment is
        // not hidden.
        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mIjkVideoView.resume();
        }
    }

    @OnClick({R.id.good_count_layout, R.id.home_more_btn, R.id.share_count_layout, R.id.home_red_ticket_iv, R.id.home_red_ticket_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The red-ticket views are bound but do nothing when tapped.
            case R.id.home_red_ticket_ll:
            case R.id.home_red_ticket_iv:
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    Bundle data = new Bundle();
                    // The comment sheet receives the current item as a Serializable and opens a
                    // quarter of the screen height below the top. With an empty list nothing
                    // opens.
                    if (mVideoListV2Adapter.getData().size() > 0) {
                        data.putSerializable("info", (Serializable) mVideoListV2Adapter.getData().get(mCurrentPosition));
                        ShortVideoCommentFragment fragment = ShortVideoCommentFragment.getInstance(data);
                        fragment.setTopOffset(DeviceUtil.getScreenSize().second / 4);
                        fragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.good_count_layout://点赞
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    doGood();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout://分享
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    // TT ad pages, and items holding a TT draw ad, return without opening the
                    // share dialog; GDT ad pages are not excluded.
                    if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                        HomeVideoBeanNew.DataBean dataBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                        if (dataBean.getTtVideos() != null || isTTVideoCurrent) {
                            return;
                        }
                    }
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.share_wx_btn://微信好友
                                    share(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn://朋友圈
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qq_btn:
                                    // QQ and QZONE go through getPermission first, and flag
                                    // records which one was chosen for the permission result.
                                    flag = 1;
                                    getPermission();
                                    break;
                                case R.id.share_qzone_btn:
                                    flag = 2;
                                    getPermission();
                                    break;
                                case R.id.share_sina_btn://微博
                                    share(SHARE_MEDIA.SINA);
                                    break;
                            }
                        }
                    }, false);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    private void doGood() {
        // A TT or GDT draw ad is liked locally only: count and icon toggle with no server call.
        // Regular items go through the server and change only when it reports success.
        if (isTTVideoCurrent || isGDTVideoCurrent || (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size() && mVideoListV2Adapter.getData().get(mCurrentPosition).getTtVideos() != null)) {
            // On an ad page drawAdPageBean is the bean built in startPlay, not the adapter item,
            // so the change never reaches the list.
            HomeVideoBeanNew.DataBean info = isTTVideoCurrent || isGDTVideoCurrent ? drawAdPageBean : mVideoListV2Adapter.getData().get(mCurrentPosition);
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
        } else {
            HashMap<String, String> params = new HashMap<>();
            if (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
                // The method follows the item's stored flag: unDigVideo when already liked,
                // digVideo otherwise. Nothing is sent when mCurrentPosition is outside the list.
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
                params.put("sign", RSAUtil.encryptByPublicKey(data));
                OkHttpUtils.post()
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
                                        if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                                            HomeVideoBeanNew.DataBean info = mVideoListV2Adapter.getData().get(mCurrentPosition);
                                            // The toggle follows isDigg, which startPlay set from
                                            // the same flag used for the request above.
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
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }

    }


    /**
     * 分享视频转发次数
     */
    private void shareVideo(String videoType) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // Regular items send their own id; any other item sends the videoId field instead.
        if (mVideoListV2Adapter != null && mVideoListV2Adapter.getData() != null && mVideoListV2Adapter.getData().get(mCurrentPosition).getType() == 0) {
            params.put("videoId", String.valueOf(mVideoListV2Adapter.getData().get(mCurrentPosition).getId()));
        } else {
            params.put("videoId", videoId);
        }
        // videoType is the platform code chosen in umShareListener.onResult.
        params.put("type", videoType);
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post()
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
                        NewBaseBean baseBean = JSON.parseObject(response, NewBaseBean.class);
                        if (baseBean.success) {
                            // On success the share count is bumped locally on the item at
                            // mCurrentPosition when the response arrives.
                            HomeVideoBeanNew.DataBean listBean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                            listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                        }
                    }
                });

    }


    private void getPermission() {
        // When any of coarse location, fine location or external storage is missing, all three are
        // requested with code 123 and the share waits for onRequestPermissionsResult; otherwise
        // sharing starts at once.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        }
    }

    /**
     * 1 selects QQ; any other value selects QZONE.
     */
    private int flag;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Sharing needs every result granted; an empty grantResults array leaves isAgreen
                // true and shares.
                boolean isAgreen = true;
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
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    private void share(SHARE_MEDIA platform) {

        // Builds a web share whose link carries the user id, the current video id and the share
        // SDK token, empty when unavailable. The title is share_title followed by app_name, and
        // the description is the video title. Nothing happens when mCurrentPosition is outside the
        // list.
        if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId")
                    + "&videoId=" + mVideoListV2Adapter.getData().get(mCurrentPosition).getId()
                    + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));//标题
            web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
            web.setDescription(mVideoListV2Adapter.getData().get(mCurrentPosition).getTitle());//描述
            new ShareAction(getActivity())
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();


        }
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to the server code: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE 4, SINA
            // 5. Any other platform sends an empty type.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, which completes share flows started from
        // this fragment.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private void insertDrawVideoAd() {
        // Inserts queued draw ads into the adapter list at indices 2, 7, 12… ((i - 2) % 5 == 0),
        // skipping slots that already hold an ad. The SDK is chosen by rotating over the config
        // array: x = slot number mod array size, so a two-entry array at i = 12 gives x = 0.
        if (AdConfig.getAdPositionCfg().getDraw_ad_array() != null && AdConfig.getAdPositionCfg().getDraw_ad_array().size() > 0) {
            ArrayList<String> arr = AdConfig.getAdPositionCfg().getDraw_ad_array();
            int insertPosition = 0;
            ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV2Adapter.getData();
            if (data.size() > 0) {
                if ((ttVideos != null && ttVideos.size() > 0) || (gdtVideos != null && gdtVideos.size() > 0)) {
                    // data.size() is read on every pass, and each insert shifts later items by
                    // one, so the loop walks the grown list.
                    for (int i = 0; i < data.size(); i++) {
                        if (i < 2) continue;
                        if ((i - 2) % 5 == 0) {
                            int x = (i - 2) / 5 % arr.size();
                            if (data.get(i).getType() == 4 || data.get(i).getType() == 1) {
                                continue;
                            }
                            if (data.get(i).getType() == 0) {
                                // When the rotated entry is the GDT key, the GDT queue is used
                                // first with TT as fallback; any other entry uses TT only. If the
                                // usable queues are empty, TT ads are requested and the loop
                                // stops.
                                if (arr.get(x).equals("tencent")) {
                                    if (gdtVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert gdt ad");
                                        HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                                        bean.setType(1);
                                        bean.setGdtVideos(gdtVideos.poll());
                                        gdtVideos.remove(0);
                                        data.add(i, bean);
                                        if (insertPosition == 0) {
                                            insertPosition = i;
                                        }
                                    } else if (ttVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                                        bean.setType(4);
                                        bean.setTtVideos(ttVideos.poll());
                                        ttVideos.remove(0);
                                        data.add(i, bean);
                                        if (insertPosition == 0) {
                                            insertPosition = i;
                                        }
                                    } else {
                                        loadTTFullVideoAd();
                                        break;
                                    }
                                } else {
                                    if (ttVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                                        bean.setType(4);
                                        bean.setTtVideos(ttVideos.poll());
                                        ttVideos.remove(0);
                                        data.add(i, bean);
                                        if (insertPosition == 0) {
                                            insertPosition = i;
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
                // Notifies from the first inserted index to the end of the list; count is the
                // number of items from there on.
                if (insertPosition > 0) {
                    int count = mVideoListV2Adapter.getData().size() - insertPosition;
                    if (count >= 0) {
                        mVideoListV2Adapter.notifyItemRangeChanged(insertPosition, count);
                    }
                }
            }
        }
    }

    private void insertTTNativeAdV2() {
        // Same slot rule (2, 7, 12…) with TT ads only; slots already holding type 4 are skipped,
        // and an empty queue requests more and stops.
        int insertPosition = 0;
        ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV2Adapter.getData();
        if (data.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i < 2) continue;
                    if ((i - 2) % 5 == 0) {
                        if (data.get(i).getType() == 4) {
                            continue;
                        }
                        if (ttVideos.size() > 0) {
                            DebugUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                            bean.setType(4);
                            bean.setTtVideos(ttVideos.poll());
                            ttVideos.remove(0);
                            data.add(i, bean);
                            if (insertPosition == 0) {
                                insertPosition = i;
                            }
                        } else {
                            loadTTFullVideoAd();
                            break;
                        }
                    }
                }
            }
            if (insertPosition > 0) {
                int count = mVideoListV2Adapter.getData().size() - insertPosition;
                if (count >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(insertPosition, count);
                }
            }
        }
    }

    private void replaceTTNativeAdV2() {
        // Like insertTTNativeAdV2, but each slot's item is removed and the ad put in its place, so
        // the list size and later indices stay the same while those videos leave the list.
        int insertPosition = 0;
        ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV2Adapter.getData();
        if (data.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i < 2) continue;
                    if ((i - 2) % 5 == 0) {
                        if (data.get(i).getType() == 4) {
                            continue;
                        }
                        if (ttVideos.size() > 0) {
                            DebugUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                            bean.setType(4);
                            bean.setTtVideos(ttVideos.poll());
                            ttVideos.remove(0);
                            data.remove(i);
                            data.add(i, bean);
                            if (insertPosition == 0) {
                                insertPosition = i;
                            }
                        } else {
                            loadTTFullVideoAd();
                            break;
                        }
                    }
                }
            }
            if (insertPosition > 0) {
                int count = mVideoListV2Adapter.getData().size() - insertPosition;
                if (count >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(insertPosition, count);
                }
            }
        }
    }


    private void insertAd() {
        // Slots at 5, 10, 15… alternate on i / 5: an even quotient (10, 20) takes a TT ad, an odd
        // one (5, 15) a GDT express view, so i = 15 gives 3, a GDT slot. This runs only when both
        // sources hold at least one ad.
        int insertPosition = 0;
        ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV2Adapter.getData();
        if (data.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0 && gdts != null && gdts.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    if (i < 5) {
                        continue;
                    }
                    if (i % 5 == 0) {
                        if (data.get(i).getType() == 4 || data.get(i).getType() == 1) {
                            continue;
                        }
                        if (i / 5 % 2 == 0) {
                            if (ttVideos.size() > 0) {
                                DebugUtils.d(TAG, "insert tt ad");
                                HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                                bean.setType(4);
                                bean.setTtVideos(ttVideos.poll());
                                data.add(i, bean);
                                if (insertPosition == 0) {
                                    insertPosition = i;
                                }
                            } else {
                                loadTTFullVideoAd();
                                break;
                            }
                        } else {
                            if (gdts.size() > 0) {
                                DebugUtils.d(TAG, "insert gdt ad");
                                HomeVideoBeanNew.DataBean bean = new HomeVideoBeanNew.DataBean();
                                bean.setType(1);
                                bean.setGdt(gdts.get(0));
                                gdts.remove(0);
                                data.add(i, bean);
                                if (insertPosition == 0) {
                                    insertPosition = i;
                                }
                            } else {
                                // An empty express list starts loadGDTFullAd and stops; that
                                // loader calls insertAd again once views arrive.
                                loadGDTFullAd();
                                break;
                            }
                        }
                    }
                }
            }
            if (insertPosition > 0) {
                int count = mVideoListV2Adapter.getData().size() - insertPosition;
                if (count >= 0) {
                    mVideoListV2Adapter.notifyItemRangeChanged(insertPosition, count);
                }
            }
        }
    }

    private void loadTTFullVideoAd() {
        DebugUtils.d(TAG, "tt");
        // Requests one TT draw ad. Errors are only logged, so the queue stays as it is until the
        // next trigger refills it.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_DRAW_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "---TT-DRAW-AD:" + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                DebugUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (ads != null && ads.size() > 0) {
                    DebugUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + ads.size());
                    for (int i = 0; i < ads.size(); i++) {
                        ads.get(i).setActivityForDownloadApp((MainActivity) mContext);
                        DebugUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + ads.get(i).getImageMode() + "------" + ads.get(i).getSource());
                    }
                    // Results join ttVideos, whose queue type allows this add and startPlay's poll
                    // from different threads.
                    ttVideos.addAll(ads);
                }
            }
        });
    }

    private void loadGDTFullVideoAd() {
        // Requests one GDT unified ad with SDK-rendered, auto-playing video; no-ad results are
        // only logged.
        NativeUnifiedAD adManager = new NativeUnifiedAD(getActivity(), "GDT_APP_ID", "GDT_DRAW_POS_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                DebugUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        gdtVideos.addAll(list);

                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        adManager.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        adManager.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
        adManager.loadData(1);
    }

    private void loadGDTFullAd() {
        // Requests two express ads and logs request, load, no-ad and exposure as AdACode events
        // with codes 0, 1, 2 and 3. Loaded views are handed to insertAd.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(-1, -2), "GDT_APP_ID", "GDT_EXPRESS_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");
                AdACode.onEvent(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                AdACode.onEvent(getActivity(), 2, 1, 1);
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

    /**
     * 播放完成后展示广告
     */
    private void showAdAfterVideoPlayComplete(HomeVideoBeanNew.DataBean dataBean) {
        // With no ad config, or with all ads hidden, the reward is credited at once and no ad is
        // shown.
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            takeMoney(dataBean, "0", false, false);
            return;
        }
        // Routes on ad_type: h5 and app show platform ads from the item's own fields, native goes
        // on to play_ad, and any other value shows nothing and credits nothing.
        if (dataBean.getAd_type().equals("h5")) {
            showAdH5(dataBean);
        } else if (dataBean.getAd_type().equals("app")) {
            showAdApp(dataBean);
        } else if (dataBean.getAd_type().equals("native")) {
            if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                DebugUtils.d(TAG, "show ad " + dataBean.getPlay_ad());
                // With the config flag set, TT is forced: reward and interstitial use the TT
                // reward video, and native or any other value uses the TT feed ad.
                if (AdConfig.getAdPositionCfg().isUse_toutiao()) {
                    if (dataBean.getPlay_ad().equals("native")) {
                        showTTAd(dataBean, 1, false);
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        showTTRewardVideoAd(dataBean, false);
                    } else {
                        showTTAd(dataBean, 1, false);
                    }
                } else {
                    if (dataBean.getPlay_ad().equals("native")) {
                        ArrayList<String> arr = AdConfig.getAdPositionCfg().getNative_ad();
                        if (arr != null && arr.size() > 0) {
                            // Rotation index is the stored counter mod list size; for example, a
                            // two-entry list with counter 5 picks index 1. The counter rises after
                            // every choice, even when the entry matches neither SDK, in which case
                            // nothing is shown.
                            int index = SharedPreferenceUtil.getIntData("native_poll") % arr.size();
                            if (arr.get(index).equals("toutiao")) {
                                showTTAd(dataBean, 1, false);
                            } else if (arr.get(index).equals("tencent")) {
                                showGDTFullAd(dataBean, 2, false);
                            }
                            SharedPreferenceUtil.SaveData("native_poll", SharedPreferenceUtil.getIntData("native_poll") + 1);
                        }
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        //插屏、激励视频都播放激励视频
                        ArrayList<String> arr = AdConfig.getAdPositionCfg().getReward_ad();
                        if (arr != null && arr.size() > 0) {
                            int index = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % arr.size();
                            if (arr.get(index).equals("toutiao")) {
                                showTTRewardVideoAd(dataBean, false);
                            } else if (arr.get(index).equals("tencent")) {
                                showGDTRewardAd(dataBean);
                            }
                            SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                // An empty play_ad credits the reward immediately without an ad.
                takeMoney(dataBean, "0", false, false);
            }
        }
    }

    private void showAdH5(HomeVideoBeanNew.DataBean dataBean) {
        // An H5 item that also has a media path is shown through showAdApp instead.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            showAdApp(dataBean);
        } else {
            hideVideoInfo();
            // The show is queued and persisted before the page loads, so it is reported even if
            // the app stops before the reward request.
            PlatformAdRecord platformAdRecord = new PlatformAdRecord();
            platformAdRecord.set_show(true);
            platformAdRecord.setId(dataBean.getId());
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(platformAdRecord);
            Gson gson = new Gson();
            SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));

            RelativeLayout h5Container = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView webView = h5Container.findViewById(R.id.web);
            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            relativeLayout.addView(h5Container, adLp);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //禁用webview中所有缩放功能
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links load inside this WebView; other schemes return false
                    // and are left to the WebView's default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            webView.loadUrl(dataBean.getAd_target_url());
            // onSingleTapUp and the touch listener both return false, so taps still reach the web
            // page.
            GestureDetector tapDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // The tap updates only the in-memory record; unlike showAdApp, it is not
                    // saved to preferences again.
                    platformAdRecord.set_click(true);
                    return false;
                }
            });
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tapDetector.onTouchEvent(event);
                    return false;
                }
            });
            // The reward comes one second after display, with this item's ad type and unit id
            // placed in adRecord just before takeMoney reads them.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(dataBean.getAd_type());
                    adRecord.setId(dataBean.getAd_unit_id());
                    takeMoney(dataBean, "0", false, false);
                }
            }, 1000);
            // The show URL is reported once per display when present.
            if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
                AdConfig.platformAdReport(mContext, dataBean.getAshow_url());
            }
        }
    }


    private void showAdApp(HomeVideoBeanNew.DataBean dataBean) {
        hideVideoInfo();
        PlatformAdRecord platformAdRecord = new PlatformAdRecord();
        platformAdRecord.set_show(true);
        platformAdRecord.setId(dataBean.getId());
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

        if (!TextUtils.isEmpty(dataBean.getAd_logo_url())) {
            Glide.with(mContext).load(dataBean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(dataBean.getAd_source())) {
            title.setText(dataBean.getAd_source());
        }
        if (!TextUtils.isEmpty(dataBean.getAd_detail())) {
            detail.setText(dataBean.getAd_detail());
        }
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            // Media type is chosen by file suffix: .jpg shows the image, .mp4 plays in the
            // VideoView, and any other suffix leaves both views as the layout sets them.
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

        if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
            // An .apk target shows the download label, and on click is passed to
            // ApkDownLoadManager; any other target shows the open label and opens in
            // CommonWebActivity.
            if (dataBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is persisted again, so the flag survives a restart until the record is
                // sent.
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
                    AdConfig.platformAdReport(mContext, dataBean.getAclick_url());
                }
            }
        });

        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        relativeLayout.addView(adContainer, adLp);
        // Reward one second after the ad is added, with the item's ad type and unit id in
        // adRecord; the show URL is reported right after scheduling.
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
            AdConfig.platformAdReport(mContext, dataBean.getAshow_url());
        }
    }


    private void showTTAd(HomeVideoBeanNew.DataBean dataBean, int start, boolean retry) {
        // start and retry drive the fallback chain. A failed first attempt (retry false) tries the
        // TT feed again with retry true, and a failed retry moves to showGDTFullAd(…, 1, true).
        // Both start values act the same here.
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_FEED_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String s) {
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + s);
                if (start == 1) {
                    if (retry) {
                        showGDTFullAd(dataBean, 1, true);
                    } else {
                        showTTAd(dataBean, 1, true);
                    }
                } else {
                    if (retry) {
                        showGDTFullAd(dataBean, 1, true);
                    } else {
                        showTTAd(dataBean, 1, true);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt ad loaded!");
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
                    // A successful load resets the app-wide ad failure counter.
                    MyApplication.getApp().setAdFailedCount(0);
                    hideVideoInfo();
                    RelativeLayout adContainer;
                    TTFeedAd nativeResponse = list.get(0);
                    // Video mode embeds the SDK player; large image shows its first valid image as
                    // the cover; every other mode uses one layout in which only group and small
                    // modes load a cover.
                    if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_video_layout, null);
                        ImageView logoIv = adContainer.findViewById(R.id.ad_logo);
                        ImageView avatarIv = adContainer.findViewById(R.id.ad_avatar);
                        TextView descTv = adContainer.findViewById(R.id.ad_desc);
                        TextView titleTv = adContainer.findViewById(R.id.ad_title);
                        FrameLayout videoContainer = adContainer.findViewById(R.id.ad_video_container);

                        if (nativeResponse.getAdLogo() != null) {
                            logoIv.setImageBitmap(nativeResponse.getAdLogo());
                        }

                        if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, nativeResponse.getIcon().getImageUrl(), avatarIv);
                        } else {
                            avatarIv.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                            descTv.setText(nativeResponse.getDescription());
                        } else {
                            descTv.setText("");
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                            titleTv.setText(nativeResponse.getTitle());
                        } else {
                            titleTv.setText("");
                        }
                        if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            DebugUtils.d(TAG, "tt-self_draw: video");
                            if (nativeResponse.getAdView() != null)
                                videoContainer.addView(nativeResponse.getAdView());
                        }
                    } else if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_home_video_large_layout, null);
                        ImageView logoIv = adContainer.findViewById(R.id.ad_logo);
                        ImageView avatarIv = adContainer.findViewById(R.id.ad_avatar);
                        TextView descTv = adContainer.findViewById(R.id.ad_desc);
                        TextView titleTv = adContainer.findViewById(R.id.ad_title);
                        ImageView coverIv = adContainer.findViewById(R.id.ad_cover);
                        if (nativeResponse.getAdLogo() != null) {
                            logoIv.setImageBitmap(nativeResponse.getAdLogo());
                        }
                        if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, nativeResponse.getIcon().getImageUrl(), avatarIv);
                        } else {
                            avatarIv.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                            descTv.setText(nativeResponse.getDescription());
                        } else {
                            descTv.setText("");
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                            titleTv.setText(nativeResponse.getTitle());
                        } else {
                            titleTv.setText("");
                        }
                        DebugUtils.d(TAG, "tt-self_draw: large");
                        if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty()) {
                            TTImage image = nativeResponse.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                Glide.with(mContext)
                                        .load(image.getImageUrl())
                                        .into(coverIv);
                            }
                        }
                    } else {
                        adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_home_video_layout, null);
                        ImageView logoIv = adContainer.findViewById(R.id.ad_logo);
                        ImageView avatarIv = adContainer.findViewById(R.id.ad_avatar);
                        TextView descTv = adContainer.findViewById(R.id.ad_desc);
                        TextView titleTv = adContainer.findViewById(R.id.ad_title);
                        ImageView coverIv = adContainer.findViewById(R.id.ad_cover);

                        if (nativeResponse.getAdLogo() != null) {
                            logoIv.setImageBitmap(nativeResponse.getAdLogo());
                        }
                        if (nativeResponse.getIcon() != null && !TextUtils.isEmpty(nativeResponse.getIcon().getImageUrl())) {
                            GlideUtil.ShowCircleImg(mContext, nativeResponse.getIcon().getImageUrl(), avatarIv);
                        } else {
                            avatarIv.setImageResource(R.mipmap.icon_default_avatar);
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getDescription())) {
                            descTv.setText(nativeResponse.getDescription());
                        } else {
                            descTv.setText("");
                        }
                        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                            titleTv.setText(nativeResponse.getTitle());
                        } else {
                            titleTv.setText("");
                        }
                        if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                            DebugUtils.d(TAG, "tt-self_draw: group");
                            if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty()) {
                                TTImage image = nativeResponse.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    coverIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    coverIv.setAdjustViewBounds(true);
                                    Glide.with(mContext)
                                            .load(image.getImageUrl())
                                            .into(coverIv);
                                }
                            }
                        } else if (nativeResponse.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                            DebugUtils.d(TAG, "tt-self_draw: small");
                            if (nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty()) {
                                TTImage image = nativeResponse.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    coverIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    coverIv.setAdjustViewBounds(true);
                                    Glide.with(mContext)
                                            .load(image.getImageUrl())
                                            .into(coverIv);
                                }
                            }
                        }
                    }
                    // The reward is posted one second after the ad is built, whether or not the ad
                    // is clicked.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1_000);
                    // 可点击的view
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);

                    List<View> creativeViewList = new ArrayList<>();
                    // Clicks mark the bean; click-reward items also store the TT platform and code
                    // id in adRecord, which the next takeMoney call sends.
                    nativeResponse.registerViewForInteraction(adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "TT_FEED_CODE_ID");
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            DebugUtils.d(TAG, "tt ad show!");
                        }
                    });
                    RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                    relativeLayout.addView(adContainer, adLp);
                } else {
                    if (start == 1) {
                        if (retry) {
                            showGDTFullAd(dataBean, 1, true);
                        } else {
                            showTTAd(dataBean, 1, true);
                        }
                    } else {
                        if (retry) {
                            showGDTFullAd(dataBean, 1, true);
                        } else {
                            showTTAd(dataBean, 1, true);
                        }
                    }
                }
            }
        });
    }

    private void showGDTFullAd(HomeVideoBeanNew.DataBean dataBean, int start, boolean retry) {
        // Picks the position id with a persisted round-robin index over the config list, resetting
        // it to 0 once it has run past the end: a three-entry list with stored 3 uses index 0 and
        // stores 1. A missing or empty list returns without showing an ad or crediting a reward.
        String id = "";
        ArrayList<String> arr = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        if (arr != null && arr.size() > 0) {
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over") >= arr.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over");
            id = arr.get(index);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", index + 1);
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Final copy of the id for the click callback.
        String iid = id;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(-1, -2), "GDT_APP_ID", id,
                new NativeExpressAD.NativeExpressADListener() {
                    private final Runnable loadReward = new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    };

                    @Override
                    public void onNoAD(AdError adError) {
                        DebugUtils.d(TAG, "gdt-count:noAd");
                        // start 1, which is how showTTAd's fallback arrives, ends the chain with a
                        // reward one second later; start 2 with retry also ends it, and start 2
                        // without retry goes on to the TT feed ad.
                        if (start == 1) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(dataBean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            if (retry) {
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
                        if (list != null && list.size() > 0) {
                            MyApplication.getApp().setAdFailedCount(0);
                            // The reward is scheduled 1000 ms after load, before the ad view is
                            // built. A render failure withdraws it.
                            mHandler.postDelayed(loadReward, 1000);
                            hideVideoInfo();
                            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_layout, null);
                            NativeExpressADView nativeExpressADView = list.get(0);
                            RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            adContainer.addView(nativeExpressADView, adLp);
                            nativeExpressADView.render();
                            // getBoundData is read only to log the eCPM level and value.
                            DebugUtils.d(TAG, "gdt epcmlevel:" + nativeExpressADView.getBoundData().getECPMLevel() + "---epcm:" + nativeExpressADView.getBoundData().getECPM());

                            RelativeLayout.LayoutParams adLp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            adLp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                            // The ad is attached only while the pager still has a child; the
                            // reward stays scheduled either way.
                            if (mVerticalViewPager != null && mVerticalViewPager.getChildAt(0) != null) {
                                RelativeLayout relativeLayout = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                                relativeLayout.addView(adContainer, adLp2);
                            }

                        } else {
                            if (start == 1) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        takeMoney(dataBean, "0", false, false);
                                    }
                                }, 1000);
                            } else {
                                if (retry) {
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
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        mHandler.removeCallbacks(loadReward);
                        // After the pending reward is withdrawn, the failure follows the same
                        // start/retry chain as a no-ad result.
                        if (start == 1) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(dataBean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            if (retry) {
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
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // Video creatives are capped at 30 seconds, and a single ad is requested.
        nativeExpressAD.setMaxVideoDuration(30);
        nativeExpressAD.loadAD(1);
    }

    private void showGDTRewardAd(HomeVideoBeanNew.DataBean dataBean) {
        //激励视频
        rewardVideoAD = new RewardVideoAD(mContext, "GDT_APP_ID", "GDT_REWARD_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Only an ad that has not been shown and has more than mGDTRewardDelta (1000 ms)
                // left before getExpireTimestamp is used, compared on the elapsedRealtime clock.
                // Otherwise a new ad is requested. This repeats until one qualifies or onError
                // switches to the TT feed ad. The reward is credited when showing starts, not in
                // onReward.
                if (rewardVideoAD != null && !rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - mGDTRewardDelta) {
                    // showAD runs through mHandler, on the handler's thread, whichever thread
                    // delivered onADLoad.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    takeMoney(dataBean, "0", false, false);
                } else {
                    showGDTRewardAd(dataBean);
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
                // A click marks the bean; click-reward items record the GDT platform with a fixed
                // label as the id.
                dataBean.setAd_clicked(true);
                if (dataBean.isClick_reward()) {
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
                // Any GDT reward error falls back to the TT feed chain from its first attempt.
                showTTAd(dataBean, 1, false);
            }
        });
        // Loading is asynchronous; rewardVideoAD was assigned above, so onADLoad checks this
        // instance.
        rewardVideoAD.loadAD();
    }

    private void setAdRewardData(String platform, String id) {
        // Fills adRecord for the next takeMoney call. An empty argument leaves the previous value
        // of that field, and a null record is created first.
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

    private void showTTRewardVideoAd(HomeVideoBeanNew.DataBean data, boolean retry) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Requests a vertical TT reward video tagged with the current user id. A load error falls
        // back to the TT feed chain.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("TT_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开宝箱机会")
                .setRewardAmount(1)
                .setUserID(SharedPreferenceUtil.getStringData("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // 请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                showTTAd(data, 1, false);
                DebugUtils.d(TAG, "tt reward error:" + code + "---" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MyApplication.getApp().setAdFailedCount(0);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the ad's bar marks the bean; click-reward items store the TT
                        // platform and code id in adRecord.
                        data.setAd_clicked(true);
                        if (data.isClick_reward()) {
                            setAdRewardData("toutiao", "TT_REWARD_CODE_ID");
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

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        DebugUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown through mHandler on MainActivity, and takeMoney runs right after
                // posting, so the reward request is sent before the video plays out.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                takeMoney(data, "0", false, false);
            }

            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

}
