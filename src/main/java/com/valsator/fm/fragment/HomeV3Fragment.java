/*
 * Runs a vertically paged short-video feed: one shared IjkVideoView is moved into whichever page
 * is selected, and a right-hand panel shows the author, like count and share count for that item.
 * Feed items come from a signed POST request, and draw-style video ads from two SDKs are spliced
 * into the same adapter list, where any page whose type is not 0 renders an ad instead of the
 * player. When a regular video finishes, showAdAfterVideoPlayComplete picks an ad kind from the
 * item and the remote ad config, and takeMoney then posts a reward request whose answer updates
 * the gold number on the round progress ring. mCurrentPosition, the pending adRecord, the
 * platformAdRecords queue and mHandler link the player, ad and reward paths. onDestroyView drops
 * pending handler callbacks and releases the player.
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
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.valsator.fm.adapter.VideoListV3Adapter;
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
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.VerticalViewPager;
import com.valsator.fm.widget.controller.VideoController;
import com.zhy.http.okhttp.OkHttpUtils;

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

public class HomeV3Fragment extends BaseFragment {

    /**
     * Log tag passed to DebugUtils and Log throughout the fragment.
     */
    private static final String TAG = HomeV3Fragment.class.getSimpleName();

    /**
     * Each page child carries a VideoListV3Adapter.ViewHolder as its tag, and startPlay finds the
     * page to play by matching that holder's mPosition.
     */
    @BindView(R.id.home_pager)
    VerticalViewPager mVerticalViewPager;

    /**
     * The only player instance, created once in initView. startPlay releases it, detaches it and
     * re-adds it to the newly selected page, so at most one regular video plays at a time.
     * onDestroyView releases it.
     */
    private IjkVideoView mIjkVideoView;

    /**
     * Controller attached to mIjkVideoView once in initView and kept across every page switch.
     */
    private VideoController mVideoController;

    /**
     * Index of the selected page. onPageSelected returns early when the same index is selected
     * again, and the like, share and comment handlers all act on the adapter item at this index.
     * It starts at 0, which matches the startPlay(0) call after the first load.
     */
    private int mCurrentPosition = 0;
    private int mPlayingPosition = 0;

    /**
     * The adapter's backing list is the single list of feed items, and the ad insert methods add
     * ad beans straight into getData(), so indices after an insertion move down by one.
     */
    private VideoListV3Adapter mVideoListV2Adapter;
    private int mPlayCount = 0;
    private int page = 1;
    /**
     * Fallback video id sent by shareVideo when the current item is not a regular video (type 0).
     * It starts as an empty string.
     */
    private String videoId = "";

    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    /**
     * Mirrors is_digg of the item on screen. startPlay and showAD set it, and doGood's network
     * response flips the heart icon and the count from this flag rather than re-reading the bean.
     */
    private boolean isDigg;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    TextView mHomeGoodBtn, mHomeShareBtn; // bound by HomeV3Fragment_ViewBinding
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;

    /**
     * Id of the last regular video started. startPlay clears it when an ad page is shown, and
     * onPageSelected only considers watch time while it is non-empty.
     */
    private String mPreVideoId = "";
    /**
     * Watch-time markers: onVideoStarted sets the start time and resets the end time to 0, and
     * onComplete sets the end time. With a start of 10 000 ms and an end of 25 500 ms,
     * onPageSelected passes (25 500 - 10 000) / 1000 = 15 seconds, with integer division dropping
     * the half second.
     */
    private long videoStartPlayTime;
    private long videoEndPlayTime;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    /**
     * True while the current page shows an SDK ad rather than the player. startPlay clears both
     * flags, showAD sets one, and onHiddenChanged won't restart the player while either flag is
     * set.
     */
    private boolean isGDTVideoCurrent;
    private boolean isTTVideoCurrent;
    /**
     * Host context saved in onAttach. Several ad paths cast it to MainActivity, so this fragment
     * must be hosted by that activity.
     */
    private Context mContext;
    /**
     * Root view of the layout, which the cast requires to be a RelativeLayout. hideVideoInfo looks
     * views up from it when the bound fields are null, and the TT draw ad registers it as a click
     * target.
     */
    private RelativeLayout fragemntContainer;

    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;

    private boolean isOut = false;

    //广点通信息流广告
    private ArrayList<NativeExpressADView> gdts = new ArrayList<>();
    private ArrayList<TTFeedAd> tts = new ArrayList<>();
    //tt视频广告
    private ArrayList<TTDrawFeedAd> ttVideos = new ArrayList<>();
    //广点通视频广告
    private ArrayList<NativeUnifiedADData> gdtVideos = new ArrayList<>();

    /**
     * Handler created with the looper of the thread that constructs the fragment. It carries
     * delayed reward calls and player posts. startPlay and onDestroyView remove all of its
     * callbacks, which cancels a delayed takeMoney scheduled for a page the user has already left.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds views. Registration comes before initView and initData so
        // that the pager and the player exist before the first request's callback tries to play.
        View view = inflater.inflate(R.layout.fragment_home_v3_layout, container, false);
        fragemntContainer = (RelativeLayout) view;
        unbinder = ButterKnife.bind(this, view);
        // Registration lets onRefresh receive HomeVideoPauseEvent. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        // The first load passes true, so position 0 starts playing once its items arrive.
        initData(true);
        // Restores a PlatformAdRecord that showAdH5 or showAdApp saved to preferences, so a shown
        // self-served ad that was never reported is still sent with the next takeMoney call. The
        // queue is created lazily here as well as in those two methods, which is why takeMoney
        // checks it for null.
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
     * Pauses the player when another screen posts HomeVideoPauseEvent. The check skips the call
     * when nothing is playing. EventBus delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent videoPauseEvent) {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }


    /**
     * Requests the next batch of feed items. The videoId sent is a cursor read from the "videoId1"
     * preference, and the response stores the id of its last item back under that key, so each
     * call continues after the previous batch. isPlay is true only for the first load. Later
     * loads, triggered from onPageSelected, append items without starting playback.
     */
    private void initData(boolean isPlay) {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        // Common fields are added before serializing, so the data JSON includes them. data and
        // sign are put into the map only after toJSONString runs, so neither appears inside the
        // signed JSON. sign is the RSA encryption of that JSON with the public key.
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);
        OkHttpUtils.post().url(NetRes.GET_HOME_VIDEO_V2)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure, UtilBox.TER reports the error and any progress dialog is
                        // dismissed. The adapter is left unchanged.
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
                            // The cursor only moves on a non-empty result, so an empty page
                            // repeats the same cursor next time.
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                SharedPreferenceUtil.SaveData("videoId1", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                            }
                            ArrayList<HomeVideoBeanNew.DataBean> temp = (ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult();
                            // A null result leaves the list unchanged and skips both the ad fill
                            // and the first playback.
                            if (temp == null) {
                                return;
                            }
                            // Each video URL is handed to VideoCacheManager up front. startPlay
                            // later plays from the cache file if it exists and otherwise waits for
                            // that manager's listener.
                            for (int i = 0; i < temp.size(); i++) {
                                VideoCacheManager.getInstance().commit(temp.get(i).getChanel_url());
                            }
                            mVideoListV2Adapter.addData((ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult());
                            // Ad fill, unless the config hides all ads. If both draw-ad pools are
                            // empty, it asks both SDKs, and each load callback calls
                            // insertDrawVideoAd itself. Otherwise the ads already pooled are
                            // inserted into the new list right away.
                            if (!AdConfig.getAdPositionCfg().hide_all_ad) {
                                if (ttVideos == null) {
                                    ttVideos = new ArrayList<>();
                                }
                                if (gdtVideos == null) {
                                    gdtVideos = new ArrayList<>();
                                }
                                if (ttVideos.size() == 0 && gdtVideos.size() == 0) {
                                    if (ttVideos.size() == 0) {
                                        loadTTFullVideoAd();
                                    }
                                    if (gdtVideos.size() == 0) {
                                        loadGDTFullVideoAd();
                                    }
                                } else {
                                    insertDrawVideoAd();
                                }
                            }
                            if (isPlay) {
                                startPlay(0);
                            }
                        }
                    }
                });
    }

    /**
     * Makes the info panel visible again. hideVideoInfo hides the same six views.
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
     * Hides the info panel with INVISIBLE, which keeps its layout space. Ad callbacks can arrive
     * after onDestroyView, when ButterKnife has nulled the bound fields, so each field is first
     * looked up again from fragemntContainer and then touched only when non-null.
     */
    private void hideVideoInfo() {
        if (mHomeNicknameTv == null && fragemntContainer != null) {
            mHomeNicknameTv = fragemntContainer.findViewById(R.id.home_nickname_tv);
        }
        if (mHomeTitleTv == null && fragemntContainer != null) {
            mHomeTitleTv = fragemntContainer.findViewById(R.id.home_title_tv);
        }
        if (mHomeHeadIv == null && fragemntContainer != null) {
            mHomeHeadIv = fragemntContainer.findViewById(R.id.home_head_iv);
        }
        if (mGoodCountLayout == null && fragemntContainer != null) {
            mGoodCountLayout = fragemntContainer.findViewById(R.id.good_count_layout);
        }
        if (mShareCountLayout == null && fragemntContainer != null) {
            mShareCountLayout = fragemntContainer.findViewById(R.id.share_count_layout);
        }
        if (mHomeMoreBtn == null && fragemntContainer != null) {
            mHomeMoreBtn = fragemntContainer.findViewById(R.id.home_more_btn);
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
     * Builds the player and the pager once. The player and its controller are reused for every
     * page, and the adapter starts empty until initData adds items.
     */
    private void initView() {
        mIjkVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mVideoListV2Adapter = new VideoListV3Adapter(new ArrayList<>());

        // Keeps three pages on each side of the current one attached, so startPlay can find the
        // target child among the pager's children, and MyTransformation clears views only from
        // pages farther away.
        mVerticalViewPager.setOffscreenPageLimit(3);
        mVerticalViewPager.setPageTransformer(true, new MyTransformation());
        mVerticalViewPager.setAdapter(mVideoListV2Adapter);
        mVerticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // mCurItem is the page index captured when a drag begins. onPageScrolled compares against
        // it to record whether the drag moves backward.
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) return;
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Ignoring a repeat selection of the same index stops the player from being torn
                // down and restarted for the page already on screen.
                if (mCurrentPosition == position) return;
                DebugUtils.d(TAG, "video index:" + position);
                // Watch time is only reported for a logged-in user after a regular video has
                // started (mPreVideoId set), and only when the page being entered is of type 0. It
                // uses the end time if onComplete fired, otherwise the current time. Nothing is
                // reported when the start time is 0.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    if (!TextUtils.isEmpty(mPreVideoId)) {
                        if (mVideoListV2Adapter.getData().get(position).getType() == 0) {
                            if (videoStartPlayTime > 0) {
                                if (videoEndPlayTime > 0) {
                                    submitVideoTime((int) ((videoEndPlayTime - videoStartPlayTime) / 1000));
                                } else {
                                    submitVideoTime((int) ((System.currentTimeMillis() - videoStartPlayTime) / 1000));
                                }
                            }
                        }
                    }
                }
                // startPlay runs before mCurrentPosition is updated, so during startPlay the field
                // still holds the page being left.
                startPlay(position);
                mCurrentPosition = position;
                // Reaching the last item loads more. With 10 items, selecting index 9 calls
                // initData(false), which appends the next batch without starting playback.
                if (mCurrentPosition == mVideoListV2Adapter.getData().size() - 1) {
                    page++;
                    initData(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The current item is captured only when a drag starts, so onPageScrolled compares
                // each scroll position with the page where the drag began.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    mCurItem = mVerticalViewPager.getCurrentItem();
                }
            }
        });
    }

    /**
     * Pauses when the fragment is hidden. On showing, it restarts the player only if the current
     * page is not an SDK ad, because ad pages have the player removed from the view tree.
     */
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

    private ValueAnimator anim;

    /**
     * Runs the ring to full over total ms, linearly. A negative total falls back to 2000 ms.
     * Callers pass a circleCount of 2 for ads of 30 s or more. A running animator is ended first,
     * so it never overlaps the new one.
     */
    private void animStart(long total, int circleCount) {
        // The circle count is applied before the animator restarts, so the ring draws the new lap
        // count from the first frame.
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(circleCount);
        }
        if (anim != null) {
            // Animator.pause is only called above API 19 (KitKat). end() then finishes the old
            // animator before a new one replaces the field.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                anim.pause();
            }
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        if (total < 0) {
            anim.setDuration(2000);
        } else {
            anim.setDuration(total);
        }
        // With a single target value, the animated int climbs from 0 to 100. Under the linear
        // interpolator, a 15 000 ms total puts the ring at about 50 after 7.5 s.
        anim.setIntValues(100);
        // Each frame writes the animated value into the ring. The null check covers frames that
        // run after the view has been unbound.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress((int) animation.getAnimatedValue());
                }
            }
        });
        anim.start();
    }

    /**
     * Detaches v only when its parent is a FrameLayout. Any other parent type is left alone, which
     * is why startPlay's ad branch separately removes the player from a RelativeLayout parent.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }

        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    /**
     * Switches playback to the page at position. It scans the attached pager children for the
     * holder whose mPosition matches, so if that page isn't attached nothing happens. Every
     * child's tag must be a ViewHolder for the cast to succeed. Type 0 items get the shared
     * player, and any other type is handed to showAD. Only the first matching child is handled.
     */
    private void startPlay(int position) {
        for (int i = 0; i < mVerticalViewPager.getChildCount(); i++) {
            View itemView = mVerticalViewPager.getChildAt(i);
            VideoListV3Adapter.ViewHolder viewHolder = (VideoListV3Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;
            // Teardown order matters: the player is released and detached, the ad flags are
            // cleared, and every pending handler callback is dropped, so a delayed reward or a
            // download post from the previous page can't fire on this one.
            mIjkVideoView.release();
            removeViewFormParent(mIjkVideoView);
            isTTVideoCurrent = false;
            isGDTVideoCurrent = false;
            mHandler.removeCallbacksAndMessages(null);
            HomeVideoBeanNew.DataBean currentVideo = mVideoListV2Adapter.getData().get(position);
            // Ending the ring animator here keeps the previous page's progress from running under
            // the new page.
            if (anim != null) {
                anim.end();
            }
            // The threshold is 100 × 1024 × 1024 = 104 857 600 bytes of free internal storage.
            // Below it a toast is shown, but playback still goes ahead.
            if (UtilBox.getInternalStorageAvailableSpace() < (long) 100 * 1024 * 1024) {
                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
            }
            if (currentVideo.getType() == 0) {
                Log.d(TAG, "position:" + position + "---bind: video");
                // Records this video as the one whose watch time onPageSelected may report next.
                mPreVideoId = String.valueOf(currentVideo.getId());
                mainRightLl.setVisibility(View.VISIBLE);
                mHomeProgress.setVisibility(View.VISIBLE);
                showVideoInfo();
                mHomeNicknameTv.setText(currentVideo.getAuthor_name());
                mHomeTitleTv.setText(currentVideo.getTitle());
                mGoodCountTxt.setText(String.valueOf(currentVideo.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(currentVideo.getTransmit_count()));
                // An is_digg of 0 means not liked. Any other value shows the selected heart and
                // sets isDigg to true.
                if (currentVideo.getIs_digg() == 0) {
                    isDigg = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isDigg = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                GlideUtil.ShowCircleImg(mContext, currentVideo.getAuthor_avatar(), mHomeHeadIv);
                // The player joins the holder's videoLayout before a URL is set, so the video
                // surface is in place when start() runs.
                viewHolder.videoLayout.addView(mIjkVideoView);
                File file = VideoCacheManager.getCacheFile(currentVideo.getChanel_url());
                if (file.exists()) {
                    String videoUrl = "file://" + file.getPath();
                    DebugUtils.d(TAG, "videoUrl:" + videoUrl);
                    mIjkVideoView.setUrl(videoUrl);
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
                } else {
                    // With no cached file, it waits for VideoCacheManager's listener. Events are
                    // matched by URL against currentVideo, so callbacks for other videos are
                    // ignored. Player calls are posted to mHandler, so the player is driven from
                    // the handler's looper.
                    VideoCacheManager.getInstance().setListener(new VideoCacheManager.DownLoadListener() {
                        @Override
                        public void onDownLoadListener(String url, int status, int percent) {
                            if (currentVideo != null && !TextUtils.isEmpty(currentVideo.getChanel_url()) && currentVideo.getChanel_url().equals(url)) {
                                // Status 4 switches the player to the cached file. Any other
                                // status streams the remote URL directly and logs analytics event
                                // 6022 with that URL.
                                if (status == 4) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            File file = VideoCacheManager.getCacheFile(url);
                                            String objectKey = "file://" + file.getPath();
                                            DebugUtils.d(TAG, "path:" + objectKey);
                                            mIjkVideoView.setUrl(objectKey);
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
                                        }
                                    });
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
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
                                            //上报在线播放
                                            HashMap<String, String> map = new HashMap<>();
                                            // The streamed URL is attached to the analytics event,
                                            // so online plays can be told apart by source.
                                            map.put("url", url);
                                            MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(6022), map);
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                mIjkVideoView.setVideoListener(new VideoListener() {
                    // On start: the thumbnail hides, timing resets, and the ring runs over the
                    // remaining time. With a duration of 20 000 ms at position 5 000 ms, the ring
                    // runs 15 000 ms. The item is marked watched.
                    @Override
                    public void onVideoStarted() {
                        viewHolder.mThumb.setVisibility(View.GONE);
                        DebugUtils.d(TAG, "VideoId:" + currentVideo.getId());
                        DebugUtils.d(TAG, "play position:" + mIjkVideoView.getCurrentPosition());
                        DebugUtils.d(TAG, "Video duration:" + mIjkVideoView.getDuration());
                        videoStartPlayTime = System.currentTimeMillis();
                        videoEndPlayTime = 0;
                        long duration = mIjkVideoView.getDuration() - mIjkVideoView.getCurrentPosition();
                        animStart(duration, 1);
                        currentVideo.setWatched(true);
                        // Looping videos never reach the reward path in onComplete, so the reward
                        // and the video count are posted for the same remaining duration instead.
                        // Leaving the page clears this post through removeCallbacksAndMessages in
                        // startPlay.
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

                    // Pausing cancels the ring, which stops it at its current value.
                    @Override
                    public void onVideoPaused() {
                        DebugUtils.d(TAG, "video onPause!");
                        if (anim != null) {
                            anim.cancel();
                        }
                    }

                    // Completion records the end time for the watch-time report and bumps the
                    // app's video counter. Looping ("none") items return here because their reward
                    // is already scheduled. The others show a post-video ad inside the same
                    // videoLayout.
                    @Override
                    public void onComplete() {
                        videoEndPlayTime = System.currentTimeMillis();
                        DebugUtils.d(TAG, "onComplete!!!!!");
                        MyApplication.getApp().incrementVideoCountRecord();
                        if (!TextUtils.isEmpty(currentVideo.getPlay_ad()) && currentVideo.getPlay_ad().equals("none")) {
                            return;
                        }
                        showAdAfterVideoPlayComplete(currentVideo, viewHolder.videoLayout);
                    }

                    @Override
                    public void onPrepared() {

                    }

                    // On a player error, the ring stops and analytics event 7010 is sent with the
                    // data source, when present, plus both error codes.
                    @Override
                    public void onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                        if (anim != null) {
                            anim.cancel();
                        }
                        DebugUtils.d(TAG, "player error:" + iMediaPlayer.getDataSource()
                                + "----err1:" + i + "---err2:" + i1);
                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(iMediaPlayer.getDataSource())) {
                            map.put("url", iMediaPlayer.getDataSource());
                        }
                        map.put("framework_err", String.valueOf(i));
                        map.put("impl_err", String.valueOf(i1));
                        MobclickAgent.onEvent(MyApplication.getApp(), String.valueOf(7010), map);
                    }

                    @Override
                    public void onInfo(int what, int extra) {
                        DebugUtils.d(TAG, "video-onInfo:" + what + extra);
                    }
                });
            } else {
                // Ad page. The player stays detached, the info panel and progress ring are hidden,
                // and timing is reset so onPageSelected won't report watch time for an ad.
                Log.d(TAG, "position:" + position + "---bind: tt video");
                viewHolder.mThumb.setVisibility(View.GONE);
                // The item just before the ad page is kept, and the delayed takeMoney calls in
                // showAD credit that item rather than the ad bean.
                drawAdVideoBean = mVideoListV2Adapter.getData().get(position - 1);
                mPreVideoId = "";
                videoStartPlayTime = 0;
                videoEndPlayTime = 0;
                mainRightLl.setVisibility(View.GONE);
                mHomeProgress.setVisibility(View.GONE);
                hideVideoInfo();
                // Removes the player from a RelativeLayout parent as well, since
                // removeViewFormParent only handles FrameLayout parents.
                ViewParent parent = mIjkVideoView.getParent();
                if (parent != null && parent instanceof RelativeLayout) {
                    ((RelativeLayout) parent).removeView(mIjkVideoView);
                }
                showAD(currentVideo, viewHolder);
            }
            mPlayingPosition = mCurrentPosition;
            break;
        }
    }


    private boolean isAdShow;
    private HomeVideoBeanNew.DataBean drawAdVideoBean;
    private View adVideoView;

    /**
     * Renders the SDK ad held by an ad bean into the holder's videoLayout. Type 4 holds a TT ad: a
     * draw ad when getTtVideos is set, otherwise a feed ad from getTts. Type 1 holds a GDT unified
     * ad. Any other type draws nothing. adVideoView is shared across pages, so it always refers to
     * the most recent ad view.
     */
    private void showAD(HomeVideoBeanNew.DataBean currentVideo, VideoListV3Adapter.ViewHolder holder) {
        // TT branch: the info panel shows only the like and share controls, the author name, title
        // and avatar are hidden, and isTTVideoCurrent stops onHiddenChanged from restarting the
        // player.
        if (currentVideo.getType() == 4) {
            isTTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            // adVideoView is reused across pages, so its previous parent must drop it before a new
            // view is assigned.
            if (adVideoView != null && adVideoView.getParent() != null) {
                ((ViewGroup) adVideoView.getParent()).removeView(adVideoView);
            }
            // Draw-ad path: the SDK's own ad view is placed at child index 0 of the inflated
            // overlay, so the title, description and action views declared in the layout draw on
            // top of it.
            if (currentVideo.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ad = currentVideo.getTtVideos();
                adVideoView = (RelativeLayout) View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // An ad view can still be attached to an earlier overlay after a page is
                // revisited, and adding a view that already has a parent throws.
                View v = ad.getAdView();
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((RelativeLayout) adVideoView).addView(v, 0, lp);
                TextView actionTitle = adVideoView.findViewById(R.id.action_title);
                TextView action = adVideoView.findViewById(R.id.action);
                TextView title = adVideoView.findViewById(R.id.title);
                TextView brief = adVideoView.findViewById(R.id.brief);
                ImageView logo = adVideoView.findViewById(R.id.logo);
                //设置Activity，使下载类广告能够弹出类似dialog下载确认框等
                ad.setActivityForDownloadApp((MainActivity) mContext);
                // The avatar uses the ad icon URL when there is one, and falls back to the ad logo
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
                // Like and share counts of 0 are replaced with a random value. nextInt(2000)
                // yields 0–1999 and values below 500 get 500 added, so 123 becomes 623 and 1500
                // stays, giving 500–1999. The value is stored on the bean, so revisiting the page
                // shows the same number.
                if (currentVideo.getDigg_count() == 0) {
                    int randomCount = new Random().nextInt(2000);
                    if (randomCount < 500) {
                        randomCount += 500;
                    }
                    currentVideo.setDigg_count(randomCount);
                }
                if (currentVideo.getTransmit_count() == 0) {
                    int randomCount = new Random().nextInt(2000);
                    if (randomCount < 500) {
                        randomCount += 500;
                    }
                    currentVideo.setTransmit_count(randomCount);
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
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    title.setText(ad.getTitle());
                    actionTitle.setText(ad.getTitle());
                }
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    brief.setText(ad.getDescription());
                }
                action.setText(ad.getButtonText());
                if (adVideoView != null) {
                    // The whole fragment root, the ad view, the overlay and its text views are all
                    // registered as click targets, so a tap anywhere counts as an ad click. The
                    // action button is registered as the creative view.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(fragemntContainer);
                    clickViewList.add(ad.getAdView());
                    clickViewList.add(adVideoView);
                    clickViewList.add(title);
                    clickViewList.add(brief);
                    clickViewList.add(actionTitle);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(action);
                    //需要定义一个控件列表，这些控件可响应视频的点击事件
                    ad.registerViewForInteraction((RelativeLayout) adVideoView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd tt) {
                            ((BaseActivity) getActivity()).showToast(tt.getTitle());
                            if (tt != null) {
                                DebugUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd tt) {
                            ((BaseActivity) getActivity()).showToast(tt.getTitle());
                            if (tt != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd tt) {
                            holder.mThumb.setVisibility(View.GONE);
                            if (tt != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });
                    DebugUtils.d(TAG, "drawvideo duration:" + ad.getVideoDuration());
                    // getVideoDuration is in seconds and is turned into milliseconds: 15.5 becomes
                    // 15 500 ms and one ring lap, while 30 s or more draws two laps. After that
                    // time, drawAdVideoBean is credited, unless startPlay clears the handler first
                    // because the user swiped away.
                    int duration = (int) (ad.getVideoDuration() * 1000.0);
                    if (ad.getVideoDuration() >= 30.0) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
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
                // Feed-ad path: the layout is chosen from the image mode (small, large, group or
                // video), and the icon, title, description, logo and images are filled in when
                // present. For video mode, the SDK's ad view goes into the layout's video frame.
                TTFeedAd ad = currentVideo.getTts();
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    adVideoView = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adVideoView.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adVideoView.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adVideoView.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.image));
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    adVideoView = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adVideoView.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adVideoView.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adVideoView.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.image));
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    adVideoView = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adVideoView.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adVideoView.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adVideoView.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    // The group layout needs at least three images. With fewer, the three image
                    // slots stay empty.
                    if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                        TTImage image = ad.getImageList().get(0);
                        TTImage image2 = ad.getImageList().get(1);
                        TTImage image3 = ad.getImageList().get(2);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.image3));
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    adVideoView = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ad.getIcon().getImageUrl()).into((ImageView) adVideoView.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ad.getTitle())) {
                        ((TextView) adVideoView.findViewById(R.id.title)).setText(ad.getTitle());
                    }
                    if (!TextUtils.isEmpty(ad.getDescription())) {
                        ((TextView) adVideoView.findViewById(R.id.desc)).setText(ad.getDescription());
                    }
                    if (ad.getAdLogo() != null) {
                        ((ImageView) adVideoView.findViewById(R.id.ad_logo)).setImageBitmap(ad.getAdLogo());
                    }
                    FrameLayout videoContainer = adVideoView.findViewById(R.id.video);
                    videoContainer.addView(ad.getAdView());
                }
                // Only the whole ad view is clickable. The creative list stays empty, and the
                // callbacks only log.
                if (adVideoView != null) {
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adVideoView);
                    List<View> creativeViewList = new ArrayList<>();
                    //需要定义一个控件列表，这些控件可响应视频的点击事件
                    ad.registerViewForInteraction((ViewGroup) adVideoView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd tt) {
                            if (tt != null) {
                                DebugUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd tt) {
                            if (tt != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd tt) {
                            if (tt != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });
                }
            }
            // Both the TT branches end here: the ad view fills the width with wrapped height
            // inside the page's FrameLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.videoLayout.addView(adVideoView, lp);
        } else if (currentVideo.getType() == 1) {
            // GDT branch: same panel setup as the TT branch, with isGDTVideoCurrent set so
            // onHiddenChanged leaves the player stopped.
            isGDTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            NativeUnifiedADData gdtDrawVideoAd = currentVideo.getGdtVideos();
            // The unified ad is bound to the NativeAdContainer, and its video plays in the
            // MediaView of the same inflated layout.
            adVideoView = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer container = adVideoView.findViewById(R.id.native_ad_container);
            MediaView mediaView = adVideoView.findViewById(R.id.gdt_media_view);
            TextView action = adVideoView.findViewById(R.id.action);
            TextView title = adVideoView.findViewById(R.id.title);
            TextView brief = adVideoView.findViewById(R.id.brief);
            // The avatar shows the GDT icon when a URL is present, and otherwise is cleared.
            if (gdtDrawVideoAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawVideoAd.getIconUrl())) {
                GlideUtil.ShowCircleImg(mContext, gdtDrawVideoAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }
            if (currentVideo.getDigg_count() == 0) {
                int randomCount = new Random().nextInt(2000);
                if (randomCount < 500) {
                    randomCount += 500;
                }
                currentVideo.setDigg_count(randomCount);
            }
            if (currentVideo.getTransmit_count() == 0) {
                int randomCount = new Random().nextInt(2000);
                if (randomCount < 500) {
                    randomCount += 500;
                }
                currentVideo.setTransmit_count(randomCount);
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
            // Maps the SDK's app status to the action button label. Status 4 shows download
            // progress as a percent, so a progress of 37 reads "37%". Any value not listed gets
            // the default label.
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
            // 可点击的view
            List<View> clickableViews = new ArrayList<>();
            // Only the container is registered as clickable for the GDT ad.
            clickableViews.add(container);
            gdtDrawVideoAd.bindAdToView(mContext, container, null, clickableViews);
            // 对于开发者自行渲染视频的情况下，必须调用bindMediaView方法绑定MediaView，否则无法进行视频广告的展示
            VideoOption.Builder builder = new VideoOption.Builder();
            // Autoplay is always on with sound. The cover image and the SDK progress bar are
            // shown, while the detail page and the user controls are off.
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);//是否支持视频Detail广告页面或播放页面（全屏播放页）
            builder.setEnableUserControl(false);//是否展示自定义进度条或播放控制
            gdtDrawVideoAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoLoaded" + ":" + videoDuration);

                }

                @Override
                public void onVideoStart() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoStart" + "-" + "duration:" + gdtDrawVideoAd.getVideoDuration() + "-" + "price:" + gdtDrawVideoAd.getAppPrice());
                    // The GDT duration is already in milliseconds, which is why it is compared
                    // with 30000. The ring and the delayed reward for drawAdVideoBean both start
                    // from it.
                    int duration = gdtDrawVideoAd.getVideoDuration();
                    if (gdtDrawVideoAd.getVideoDuration() >= 30000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawAdVideoBean != null) {
                                takeMoney(drawAdVideoBean, "0", false, false);
                            }
                        }
                    }, duration);
                }

                @Override
                public void onVideoPause() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoResume" + "-" + "current:" + gdtDrawVideoAd.getVideoCurrentPosition());
                    // On resume, the remaining time is the duration minus the current position. A
                    // 40 000 ms ad resumed at 12 000 ms leaves 28 000 ms, which is under 30 000,
                    // so the ring draws one lap, and a new delayed reward is posted for that
                    // remaining time.
                    int duration = gdtDrawVideoAd.getVideoDuration() - gdtDrawVideoAd.getVideoCurrentPosition();
                    if (duration >= 30000) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawAdVideoBean != null) {
                                takeMoney(drawAdVideoBean, "0", false, false);
                            }
                        }
                    }, duration);
                }

                @Override
                public void onVideoCompleted() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError error) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoError:" + error.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:" + "onVideoClicked");
                }
            });
            // The GDT ad layout fills the width with wrapped height inside the page's FrameLayout.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.videoLayout.addView(adVideoView, lp);
        }
    }

    /**
     * Sends the reward request for dataBean. All shown callers pass type "0". When logged in, the
     * request carries is_chaping from isChaPing, play_ad, any pending click-reward record and at
     * most one queued self-served ad record. When logged out, only a local counter is kept.
     */
    private void takeMoney(HomeVideoBeanNew.DataBean dataBean, String type, boolean isChaPing, boolean click) {
        // A non-empty userId preference is the login test used throughout the fragment.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            HashMap<String, String> params = null;
            DebugUtils.d(TAG, "m=getGold");
            params = new HashMap<>();
            params.put("m", "getGold");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("videoId", String.valueOf(dataBean.getId()));
            params.put("type", "0");
            if (isChaPing) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                params.put("play_ad", dataBean.getPlay_ad());
            }
            // A pending click reward is sent once. Its platform and id go out as platform and
            // advert with click_reward=1, and both fields are then blanked so the next reward
            // isn't flagged again.
            if (adRecord != null && (!TextUtils.isEmpty(adRecord.getPlatform()) || !TextUtils.isEmpty(adRecord.getId()))) {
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
            // Takes at most one queued self-served ad record per reward. A record whose id differs
            // from dataBean's is sent as is_show and is_click. A record for the item being
            // rewarded is put back at the tail unsent, so it is only reported on a later reward,
            // after the user had a chance to click.
            if (platformAdRecords != null) {
                PlatformAdRecord p = platformAdRecords.poll();
                if (p != null) {
                    if (p.getId() != dataBean.getId()) {
                        if (p.is_show()) {
                            params.put("is_show", "1");
                        } else {
                            params.put("is_show", "0");
                        }
                        if (p.is_click()) {
                            params.put("is_click", "1");
                        } else {
                            params.put("is_click", "0");
                        }
                        // The saved copy in preferences is cleared only when it describes the same
                        // item as the record just sent, so a newer saved record survives.
                        String saved = SharedPreferenceUtil.getStringData("platform_record_h5_app");
                        if (!TextUtils.isEmpty(saved) && new Gson().fromJson(saved, PlatformAdRecord.class).getId() == p.getId()) {
                            SharedPreferenceUtil.SaveData("platform_record_h5_app", "");
                        }
                    } else {
                        // Putting the record back at the tail means that with several queued
                        // records their order can change.
                        platformAdRecords.add(p);
                    }
                }
            }
            // Same signing scheme as initData: common params first, then JSON data, then its
            // encryption as sign.
            NetRes.setCommonParams(params);
            String data = JSON.toJSONString(params);
            params.put("data", data);
            String sign = RSAUtil.encryptByPublicKey(data);
            params.put("sign", sign);
            OkHttpUtils.post().url(NetRes.TAKE_MONEY_V1)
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
                            // An empty body is treated as having no network: a toast is shown and
                            // no state changes.
                            if (TextUtils.isEmpty(response)) {
                                ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                return;
                            }
                            DebugUtils.e(TAG, "onResponse: " + response);
                            NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                            // On success, type "0" marks the item as collected, the ring shows the
                            // gold earned, and MyCenterEvent tells subscribers to refresh. A
                            // "recommend" warning shows an install dialog only when a specific
                            // package is missing and the show_load_app_dialog preference is set.
                            if (bean.isSuccess()) {
                                if ("0".equals(type)) {
                                    dataBean.setLingqu(1);
                                }
                                if (mHomeProgress != null) {
                                    anim(bean.getResult());
                                    UtilBox.addFirstDayGold(bean.getResult());
                                }
                                EventBus.getDefault().post(new MyCenterEvent());
                                if (!TextUtils.isEmpty(bean.getWarn_message()) && bean.getWarn_message().equals("recommend")) {
                                    if (UtilBox.isInstalled(mContext, "com.tiantian.video") == null) {
                                        if (SharedPreferenceUtil.getBooleanData("show_load_app_dialog")) {
                                            if (getActivity() != null) {
                                                ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getFailDesc())) {
                                    ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                                }
                            }
                        }
                    });
        } else {
            // Logged out, no request is sent. A local counter allows up to 10 rewards: stored
            // values 0 through 9 are bumped and the ring shows 100, and from 10 on nothing
            // happens.
            if (SharedPreferenceUtil.getIntData("unlogin_record_100_") < 10) {
                int point = SharedPreferenceUtil.getIntData("unlogin_record_100_") + 1;
                SharedPreferenceUtil.SaveData("unlogin_record_100_", point);
                if (mHomeProgress != null) {
                    anim(100);
                }
            }
        }
    }

    /**
     * Passes the gold amount to the ring and turns on its text, so the number appears on the ring.
     */
    private void anim(int num) {
        mHomeProgress.setAddGoldNum(num);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Stores which ad was clicked for the next takeMoney call. Empty arguments leave the existing
     * field untouched, so a partial update keeps the earlier platform or id.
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
     * Chooses what follows a finished regular video. A missing config or hide_all_ad rewards at
     * once. Otherwise ad_type decides: "h5", "app" or "native". Any other ad_type shows nothing
     * and sends no reward.
     */
    private void showAdAfterVideoPlayComplete(HomeVideoBeanNew.DataBean dataBean, FrameLayout fl) {
        if (AdConfig.getAdPositionCfg() == null || (AdConfig.getAdPositionCfg() != null && AdConfig.getAdPositionCfg().hide_all_ad)) {
            takeMoney(dataBean, "0", false, false);
            return;
        }
        if (dataBean.getAd_type().equals("h5")) {
            showAdH5(dataBean, fl);
        } else if (dataBean.getAd_type().equals("app")) {
            showAdApp(dataBean, fl);
        } else if (dataBean.getAd_type().equals("native")) {
            // A native item with an empty play_ad skips the ad and is rewarded directly.
            if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                DebugUtils.d(TAG, "show ad " + dataBean.getPlay_ad());
                // With use_toutiao on, "native" or any unknown play_ad shows a TT feed ad, while
                // "reward" and "interstitial" show a TT reward video.
                if (AdConfig.getAdPositionCfg().isUse_toutiao()) {
                    if (dataBean.getPlay_ad().equals("native")) {
                        showTTAd(dataBean, 1, false, fl);
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        showTTRewardVideoAd(dataBean, false, fl);
                    } else {
                        //默认信息流广告
                        showTTAd(dataBean, 1, false, fl);
                    }
                } else {
                    if (dataBean.getPlay_ad().equals("native")) {
                        // Without use_toutiao, a preference counter rotates through the configured
                        // platform names. With ["toutiao","tencent"] and native_poll at 5, 5 % 2 =
                        // 1 picks "tencent", so a GDT express ad is shown with type 2. The counter
                        // is incremented after each pick, even when the name matches neither
                        // branch.
                        ArrayList<String> temp = AdConfig.getAdPositionCfg().getNative_ad();
                        if (temp != null && temp.size() > 0) {
                            int result = SharedPreferenceUtil.getIntData("native_poll") % temp.size();
                            if (temp.get(result).equals("toutiao")) {
                                showTTAd(dataBean, 1, false, fl);
                            } else if (temp.get(result).equals("tencent")) {
                                showGDTFullAd(dataBean, 2, false, fl);
                            }
                            SharedPreferenceUtil.SaveData("native_poll", SharedPreferenceUtil.getIntData("native_poll") + 1);
                        }
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        // Reward-type items rotate through the reward_ad list with their own
                        // counter, picking a TT or GDT reward video.
                        ArrayList<String> temp = AdConfig.getAdPositionCfg().getReward_ad();
                        if (temp != null && temp.size() > 0) {
                            int result = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % temp.size();
                            if (temp.get(result).equals("toutiao")) {
                                showTTRewardVideoAd(dataBean, false, fl);
                            } else if (temp.get(result).equals("tencent")) {
                                showGDTRewardAd(dataBean, fl);
                            }
                            SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                takeMoney(dataBean, "0", false, false);
            }
        }
    }

    /**
     * FIFO of self-served ad exposures waiting to be reported by takeMoney. It is created lazily,
     * so every user checks it for null.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;

    /**
     * Shows a self-served web ad over the finished video. An item that also has a media path is
     * treated as an app ad instead.
     */
    private void showAdH5(HomeVideoBeanNew.DataBean dataBean, FrameLayout fl) {
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            showAdApp(dataBean, fl);
        } else {
            hideVideoInfo();
            // The exposure record is queued and also saved to preferences. Clicks later change
            // only the queued object, so the saved copy keeps is_click false.
            PlatformAdRecord p = new PlatformAdRecord();
            p.set_show(true);
            p.setId(dataBean.getId());
            if (platformAdRecords == null) {
                platformAdRecords = new LinkedBlockingQueue<>();
            }
            platformAdRecords.add(p);
            Gson gson = new Gson();
            SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(p));
            // The WebView layout fills the page's FrameLayout, covering the finished video.
            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView web = adContainer.findViewById(R.id.web);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl.addView(adContainer, lp);
            WebSettings webSettings = web.getSettings();
            //让WebView能够执行javaScript
            webSettings.setJavaScriptEnabled(true);
            //不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //禁用放缩
            webSettings.setSupportZoom(false);
            //禁用内置缩放装置
            webSettings.setBuiltInZoomControls(false);
            // http and https links load inside the same WebView. Returning false for any other
            // scheme lets the WebView handle it by default.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            web.loadUrl(dataBean.getAd_target_url());
            // A click marks the queued record, so the next takeMoney call reports is_click=1 for
            // it.
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    p.set_click(true);
                }
            });
            // After one second a fresh adRecord is built from ad_type and ad_unit_id, replacing
            // any pending click record, and then the reward is requested.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(dataBean.getAd_type());
                    adRecord.setId(dataBean.getAd_unit_id());
                    takeMoney(dataBean, "0", false, false);
                }
            }, 1000);
            //上传ashowurl
            if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
                // The exposure URL is reported through AdConfig when the item has one.
                AdConfig.platformAdReport(mContext, dataBean.getAshow_url());
            }
        }
    }

    /**
     * Shows a self-served app ad over the finished video, queuing and saving an exposure record
     * the same way showAdH5 does.
     */
    private void showAdApp(HomeVideoBeanNew.DataBean dataBean, FrameLayout fl) {
        hideVideoInfo();
        PlatformAdRecord p = new PlatformAdRecord();
        p.set_show(true);
        p.setId(dataBean.getId());
        if (platformAdRecords == null) {
            platformAdRecords = new LinkedBlockingQueue<>();
        }
        platformAdRecords.add(p);
        Gson gson = new Gson();
        SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(p));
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
        // A media path ending in .jpg shows a cover image and one ending in .mp4 plays in the
        // VideoView. Any other ending leaves both views at their layout defaults.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            if (dataBean.getAd_media_path().endsWith(".jpg")) {
                video.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dataBean.getAd_media_path()).into(cover);
            } else {
                if (dataBean.getAd_media_path().endsWith(".mp4")) {
                    video.setVisibility(View.VISIBLE);
                    cover.setVisibility(View.GONE);
                    video.setVideoPath(dataBean.getAd_media_path());
                    video.start();
                }
            }
        }
        // A target ending in .apk labels the button as a download. Any other target gets an open
        // label.
        if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
            if (dataBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }
        // A click marks the record and saves it again, so the preferences copy now carries
        // is_click. An .apk target goes to ApkDownLoadManager and any other target opens
        // CommonWebActivity. The click URL is then reported when present.
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.set_click(true);
                Gson gson = new Gson();
                SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(p));
                if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
                    if (dataBean.getAd_target_url().endsWith(".apk")) {
                        ApkDownLoadManager.getInstance().submitLoadApk(dataBean.getAd_target_url(), dataBean.getAd_source(), dataBean.getAd_app_package());
                    } else {
                        Intent ii = new Intent();
                        ii.setClass(mContext, CommonWebActivity.class);
                        ii.putExtra("url", dataBean.getAd_target_url());
                        mContext.startActivity(ii);
                    }
                }
                //上报
                if (!TextUtils.isEmpty(dataBean.getAclick_url())) {
                    AdConfig.platformAdReport(mContext, dataBean.getAclick_url());
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.addView(adContainer, lp);
        // Same one-second delayed reward as showAdH5, with adRecord rebuilt from this item's ad
        // fields.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adRecord = new AdRecord();
                adRecord.setPlatform(dataBean.getAd_type());
                adRecord.setId(dataBean.getAd_unit_id());
                takeMoney(dataBean, "0", false, false);
            }
        }, 1000);
        //上传ashowurl
        if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
            AdConfig.platformAdReport(mContext, dataBean.getAshow_url());
        }
    }

    /**
     * Loads one TT feed ad into fl after a video ends. On failure or an empty result, the first
     * attempt (adBack false) retries TT with adBack true, and that retry falls back to
     * showGDTFullAd with type 1 and adBack true. A GDT type-1 failure then rewards after one
     * second, so the chain always ends in either an ad or a reward. The type argument doesn't
     * change which fallback runs.
     */
    private void showTTAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean adBack, FrameLayout fl) {
        DebugUtils.d(TAG, "tt");
        // The slot asks for a single ad, and the requested image size is 640 by 320.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719677")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
                if (type == 1) {
                    if (adBack) {
                        showGDTFullAd(dataBean, 1, true, fl);
                    } else {
                        showTTAd(dataBean, 1, true, fl);
                    }
                } else {
                    if (adBack) {
                        showGDTFullAd(dataBean, 1, true, fl);
                    } else {
                        showTTAd(dataBean, 1, true, fl);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt ad loaded!");
                // On success the app-wide failure count resets and the info panel hides. The
                // layout then follows the image mode: video mode gets the SDK view in a frame,
                // large mode a cover image, and any other mode a generic layout filled only for
                // group and small modes.
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
                    MyApplication.getApp().setAdFailedCount(0);
                    hideVideoInfo();
                    RelativeLayout adContainer = null;
                    TTFeedAd ad = list.get(0);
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
                    // The reward is requested one second after the ad loads, whether or not the
                    // user watches or clicks it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);
                    List<View> creativeViewList = new ArrayList<>();
                    ad.registerViewForInteraction(adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd tt) {
                            // A click marks the item as clicked and, when the item allows click
                            // rewards, stores the TT platform and slot id for the next takeMoney
                            // call.
                            if (tt != null) {
                                DebugUtils.d(TAG, "点击");
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "906719677");
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd tt) {
                            if (tt != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                                dataBean.setAd_clicked(true);
                                if (dataBean.isClick_reward()) {
                                    setAdRewardData("toutiao", "906719677");
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd tt) {
                            DebugUtils.d(TAG, "tt ad show!");
                        }
                    });
                    // The ad container fills the page's FrameLayout, covering the finished video.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    fl.addView(adContainer, lp);
                } else {
                    if (type == 1) {
                        if (adBack) {
                            showGDTFullAd(dataBean, 1, true, fl);
                        } else {
                            showTTAd(dataBean, 1, true, fl);
                        }
                    } else {
                        if (adBack) {
                            showGDTFullAd(dataBean, 1, true, fl);
                        } else {
                            showTTAd(dataBean, 1, true, fl);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads one GDT express ad into fl. The position id rotates through tencent_feed_ad with a
     * preference index that wraps: with 3 ids and a stored 3, the index resets to 0, entry 0 is
     * used and 1 is stored. With no configured ids it returns without loading anything and without
     * calling takeMoney.
     */
    private void showGDTFullAd(HomeVideoBeanNew.DataBean dataBean, int type, boolean adBack, FrameLayout fl) {
        String id = "";
        ArrayList<String> temp = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        if (temp != null && temp.size() > 0) {
            //轮询广告id
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over") >= temp.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int nIndex = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over");
            id = temp.get(nIndex);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", nIndex + 1);
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // id is assigned twice, so it isn't effectively final. iid is the copy the anonymous
        // listener captures for click records.
        String iid = id;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT), "1109888054", id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");
                // No fill: type 1 or adBack rewards after one second, and otherwise the chain
                // falls back to a TT feed ad with type 2.
                if (type == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (adBack) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(dataBean, 2, false, fl);
                    }
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                // On load, the reward is posted for one second later, the first view is rendered
                // inside a centered container, and the container is attached only while the pager
                // and fl still exist.
                if (list != null && list.size() > 0) {
                    MyApplication.getApp().setAdFailedCount(0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                    hideVideoInfo();
                    RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_layout, null);
                    NativeExpressADView ad = list.get(0);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adContainer.addView(ad, lp);
                    ad.render();
                    DebugUtils.d(TAG, "gdt epcmlevel:" + ad.getBoundData().getECPMLevel() + "---"
                            + "epcm:" + ad.getBoundData().getECPM()
                    );
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if (mVerticalViewPager != null && fl != null) {
                        fl.addView(adContainer, layoutParams);
                    }
                } else {
                    if (type == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        if (adBack) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(dataBean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            showTTAd(dataBean, 2, false, fl);
                        }
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure follows the same fallback rules as onNoAD.
                if (type == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(dataBean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (adBack) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(dataBean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(dataBean, 2, false, fl);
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
                // A click marks the item and, when allowed, stores "tencent" with the GDT position
                // id as the pending click reward.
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
        // Videos autoplay, at most 30 seconds long, and only one ad is requested.
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);//本次拉取的视频广告，从用户的角度看是自动播放的、还是手动播放的
        nativeExpressAD.setMaxVideoDuration(30);//单位s
        nativeExpressAD.loadAD(1);//拉取广告的数量
    }

    /**
     * Kept in a field so the onADLoad callback can reach the same instance it needs to show.
     */
    private RewardVideoAD rewardVideoAD = null;
    /**
     * Safety margin before the ad's expiry time, in milliseconds, inside which a loaded reward ad
     * is not shown.
     */
    private int mGDTRewardDelta = 1000;//广告过期前预留的时长，单位毫秒
    /**
     * Starts with empty fields, so takeMoney sends no click reward until setAdRewardData or a
     * self-served ad fills them.
     */
    private AdRecord adRecord = new AdRecord();

    /**
     * Loads and shows a GDT reward video. The reward is requested as soon as the ad is shown, not
     * when the video completes. A load error falls back to a TT feed ad.
     */
    private void showGDTRewardAd(HomeVideoBeanNew.DataBean dataBean, FrameLayout fl) {
        rewardVideoAD = new RewardVideoAD(mContext, "1109888054", "7020195602248346", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // 广告数据加载成功，但不会弹出激励视频广告，此时调用下面showAd的代码会进行弹出
                if (rewardVideoAD != null && !rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - mGDTRewardDelta)) {//如果广告没有展示过，并且没有过期，满足此条件后弹出激励视频广告才是有意义的
                    // The ad is shown only if it hasn't been shown yet and is more than a second
                    // from expiry. With expiry at 500 000 ms of elapsed time and now at 499 500,
                    // 499 500 < 499 000 fails, so a fresh ad is loaded instead.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //展示激励视频广告
                            rewardVideoAD.showAD();
                        }
                    });
                    takeMoney(dataBean, "0", false, false);
                } else {
                    // The reload builds a new RewardVideoAD and replaces the field, so the next
                    // onADLoad checks the new instance.
                    showGDTRewardAd(dataBean, fl);
                }
            }

            @Override
            public void onVideoCached() {
                // 广告素材（图片和视频等资源）本地缓存完成后会回调这里
            }

            @Override
            public void onADShow() {
                // 激励视频广告页面展示
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {  // 激励视频广告奖励有效回调
            }

            @Override
            public void onADClick() {
                // A click stores "tencent" with a fixed label rather than a position id as the
                // pending click reward.
                dataBean.setAd_clicked(true);
                if (dataBean.isClick_reward()) {
                    setAdRewardData("tencent", "激励视频");
                }
            }

            @Override
            public void onVideoComplete() {
                // 视频素材播放完毕，是否完整观看请根据onReward来判断
            }

            @Override
            public void onADClose() {
            }

            @Override
            public void onError(AdError error) { // 广告流程出错回调

                showTTAd(dataBean, 1, false, fl);
            }
        });
        rewardVideoAD.loadAD();
    }


    /**
     * Loads and shows a TT reward video in portrait for the logged-in user. Any load error falls
     * back to a TT feed ad with adBack false, which can in turn reach GDT.
     */
    private void showTTRewardVideoAd(HomeVideoBeanNew.DataBean dataBean, boolean adBack, FrameLayout fl) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The slot carries the reward name, an amount of 1, the user id and vertical orientation,
        // along with the requested image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946944925")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开宝箱机会") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID(SharedPreferenceUtil.getStringData("userId"))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                showTTAd(dataBean, 1, false, fl);
                DebugUtils.d(TAG, "tt reward error:" + i + "---" + s);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A successful load resets the app-wide ad failure count before the interaction
                // listener is set.
                MyApplication.getApp().setAdFailedCount(0);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar stores the TT reward slot as the pending click
                        // reward when the item allows it.
                        dataBean.setAd_clicked(true);
                        if (dataBean.isClick_reward()) {
                            setAdRewardData("toutiao", "946944925");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        DebugUtils.d(TAG, "reward closed!");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "reward complete!");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String error) {
                        DebugUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Showing needs an activity, so the host context is cast to MainActivity. The
                // reward is requested right after the show is posted.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                takeMoney(dataBean, "0", false, false);
            }
        });
    }

    /**
     * Teardown order: the ring ends, every pending handler callback is removed so delayed rewards
     * and player posts don't reach unbound views, the views are unbound, EventBus is unregistered,
     * and the player is released.
     */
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

    /**
     * Pauses on every onPause. onResume resumes only while the fragment is visible, which leaves a
     * hidden fragment under onHiddenChanged's control.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mIjkVideoView.resume();
        }
    }

    /**
     * Page transformer that clears the FrameLayout children of pages far from the screen. Branches
     * are tested in order, so a position of exactly -1 or 1 keeps its views. A page at 1.5 or at
     * -1.2 has them removed, which frees the player or ad views attached there.
     */
    public class MyTransformation implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            ViewGroup vp = (ViewGroup) view;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < vp.getChildCount(); i++) {
                sb.append(vp.getChildAt(i).getClass().getCanonicalName() + "---");
                // Only FrameLayout children are cleared. Other child types are left in place at
                // any position.
                if (vp.getChildAt(i) instanceof FrameLayout) {
                    //左一
                    if (position < -1) {
                        ((FrameLayout) vp.getChildAt(i)).removeAllViews();
                    } else if (position > 0 && position <= 1) {
                        //右一
                    } else if (position >= 0 && position < 1) {
                        //本页
                    } else if (position >= 1) {
                        //右二
                        ((FrameLayout) vp.getChildAt(i)).removeAllViews();
                    }
                }
            }
        }
    }

    /**
     * Like, comment and share need a logged-in user and otherwise open LoginActivity. The red
     * ticket ids are bound here but have no case, so clicks on them do nothing.
     */
    @OnClick({R.id.good_count_layout, R.id.home_more_btn, R.id.share_count_layout, R.id.home_red_ticket_iv, R.id.home_red_ticket_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    doGood();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:
                // Sharing is refused for an item holding a TT draw ad. QQ and QZone first pass
                // through getPermission, with flag recording which one was chosen, while the other
                // platforms share directly.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    //广告视频不支持分享
                    if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()
                            && mVideoListV2Adapter.getData().get(mCurrentPosition).getTtVideos() != null) {
                        return;
                    }
                    new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.share_qq_btn:
                                    flag = 1;
                                    getPermission();
                                    break;
                                case R.id.share_qzone_btn:
                                    flag = 2;
                                    getPermission();
                                    break;
                                case R.id.share_circle_btn:
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_sina_btn:
                                    share(SHARE_MEDIA.SINA);
                                    break;
                                case R.id.share_wx_btn:
                                    share(SHARE_MEDIA.WEIXIN);
                                    break;
                            }
                        }
                    }, false);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Opens the comment sheet for the current item only when the list is non-empty. The
            // top offset is a quarter of the screen height, so 1920 px gives 480 px.
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    //评论
                    Bundle bd = new Bundle();
                    if (mVideoListV2Adapter.getData().size() > 0) {
                        bd.putSerializable("info", mVideoListV2Adapter.getData().get(mCurrentPosition));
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

    /**
     * Toggles the like on the current item. TT draw ads are toggled locally with no request,
     * driven by the bean's is_digg. Regular items send digVideo or unDigVideo, chosen from
     * is_digg, and update the UI only on a successful response.
     */
    private void doGood() {
        if (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            if (mVideoListV2Adapter.getData().get(mCurrentPosition).getTtVideos() != null) {
                //点赞
                HomeVideoBeanNew.DataBean bean = mVideoListV2Adapter.getData().get(mCurrentPosition);
                // A liked ad with 12 likes drops to 11 and shows the empty heart. An unliked one
                // rises to 13.
                if (bean.getIs_digg() > 0) {
                    bean.setIs_digg(0);
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                    bean.setDigg_count(bean.getDigg_count() - 1);
                } else {
                    bean.setIs_digg(1);
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                    bean.setDigg_count(bean.getDigg_count() + 1);
                }
                mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
                return;
            }
        }
        // params stays null unless the index is inside the list, in which case no request is sent.
        HashMap<String, String> params = null;
        if (mVideoListV2Adapter.getData() != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            if (mVideoListV2Adapter.getData().get(mCurrentPosition).getIs_digg() > 0) {
                params = new HashMap<>();
                params.put("m", "unDigVideo");
                DebugUtils.d(TAG, "unDigVideo");
            } else {
                params = new HashMap<>();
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
            OkHttpUtils.post().url(NetRes.ADD_GOOD_V1)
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
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The response updates whichever item sits at mCurrentPosition
                                // when it arrives, flipping it according to isDigg and adjusting
                                // the count by one.
                                if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
                                    HomeVideoBeanNew.DataBean data = mVideoListV2Adapter.getData().get(mCurrentPosition);
                                    if (isDigg) {
                                        data.setIs_digg(0);
                                        isDigg = false;
                                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                        data.setDigg_count(data.getDigg_count() - 1);
                                    } else {
                                        data.setIs_digg(1);
                                        isDigg = true;
                                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                        data.setDigg_count(data.getDigg_count() + 1);
                                    }
                                    mGoodCountTxt.setText(String.valueOf(data.getDigg_count()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void submitVideoTime(int passed_time) {
    }

    /**
     * Reports a completed share. type is the platform code from umShareListener. The video id is
     * the current item's id for a regular video, and otherwise the videoId field.
     */
    private void shareVideo(String type) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        if (mVideoListV2Adapter != null && mVideoListV2Adapter.getData() != null
                && mVideoListV2Adapter.getData().get(mCurrentPosition).getType() == 0) {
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
        OkHttpUtils.post().url(NetRes.SHARE_VIDEO_V1)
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
                        // On success the current item's share count goes up by one locally. The
                        // server count is not re-read.
                        if (bean.success) {
                            HomeVideoBeanNew.DataBean data = mVideoListV2Adapter.getData().get(mCurrentPosition);
                            data.setTransmit_count(data.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(data.getTransmit_count()));
                        }
                    }
                });
    }

    /**
     * A value of 1 means QQ. Any other value makes getPermission and onRequestPermissionsResult
     * share to QZone.
     */
    private int flag;//标记点击的是QQ还是qq空间

    /**
     * Shares directly when coarse location, fine location and storage write are all granted.
     * Otherwise it requests all three with code 123, and onRequestPermissionsResult finishes the
     * share.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        }
    }

    /**
     * For code 123, shares only if every result is granted and otherwise shows a toast. Other
     * codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            boolean isAgreen = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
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
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a web share for the current item, with the user id, the video id and the share SDK
     * token (empty when there is none) in the query string. The title is two string resources
     * joined, and the thumbnail is the app logo.
     */
    private void share(SHARE_MEDIA media) {
        if (mVideoListV2Adapter != null && mCurrentPosition < mVideoListV2Adapter.getData().size()) {
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId") + "&videoId=" + mVideoListV2Adapter.getData().get(mCurrentPosition).getId() + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            web.setThumb(new UMImage(mContext, R.mipmap.logo));
            web.setDescription(mVideoListV2Adapter.getData().get(mCurrentPosition).getTitle());
            new ShareAction(getActivity()).setPlatform(media).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * On success, maps the platform to the code shareVideo sends: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3,
     * QZONE 4, SINA 5, anything else an empty string. It then records the share and shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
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
            shareVideo(type);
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

    /**
     * Forwards activity results to UMShareAPI so the share SDK can deliver its callbacks to
     * umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Splices pooled draw ads into the feed. Slots are indices 2, 7, 12 and so on. Inserting at a
     * slot pushes the video there down by one, so four videos sit between ads. Only type 0 items
     * at a slot are replaced by an ad, so ads from an earlier run are skipped when a new batch
     * triggers another pass.
     */
    private void insertDrawVideoAd() {
        if (AdConfig.getAdPositionCfg().getDraw_ad_array() != null && AdConfig.getAdPositionCfg().getDraw_ad_array().size() > 0) {
            ArrayList<String> arrays = AdConfig.getAdPositionCfg().getDraw_ad_array();
            ArrayList<HomeVideoBeanNew.DataBean> res = mVideoListV2Adapter.getData();
            if (res.size() > 0) {
                // The local page records the first insert index, and a value above 0 is what
                // triggers the adapter refresh. It is separate from the page field.
                if ((ttVideos != null && ttVideos.size() > 0) || (gdtVideos != null && gdtVideos.size() > 0)) {
                    int page = 0;
                    for (int p = 0; p < res.size(); p++) {
                        //跳过前两条
                        if (p >= 2) {
                            //每5个插入一个广告，并且起始位置有一定偏移
                            if ((p - 2) % 5 == 0) {
                                //跟据轮训下标拿对应平台广告
                                int platformIndex = ((p - 2) / 5) % arrays.size();
                                // The platform rotates per slot: platformIndex = ((p - 2) / 5) %
                                // size. With ["tencent","toutiao"], index 2 gives 0 (tencent) and
                                // index 7 gives 1 (toutiao).
                                if (res.get(p).getType() == 0) {
                                    if (arrays.get(platformIndex).equals("tencent")) {
                                        // A tencent slot uses a GDT ad if one is pooled, else a TT
                                        // ad. With both pools empty, it requests more TT ads and
                                        // stops the pass, and the load callback runs this method
                                        // again.
                                        if (gdtVideos.size() > 0) {
                                            DebugUtils.d(TAG, "insert gdt ad");
                                            HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                            adBean.setType(1);
                                            adBean.setGdtVideos(gdtVideos.get(0));
                                            gdtVideos.remove(0);
                                            res.add(p, adBean);
                                            //记录第一次插入的位置
                                            if (page == 0) {
                                                page = p;
                                            }
                                        } else {
                                            if (ttVideos.size() > 0) {
                                                DebugUtils.d(TAG, "insert tt ad");
                                                HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                                adBean.setType(4);
                                                adBean.setTtVideos(ttVideos.get(0));
                                                ttVideos.remove(0);
                                                res.add(p, adBean);
                                                //记录第一次插入的位置
                                                if (page == 0) {
                                                    page = p;
                                                }
                                            } else {
                                                //广告不足，重新拉取
                                                loadTTFullVideoAd();
                                                break;
                                            }
                                        }
                                    } else {
                                        if (ttVideos.size() > 0) {
                                            DebugUtils.d(TAG, "insert tt ad");
                                            HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                            adBean.setType(4);
                                            adBean.setTtVideos(ttVideos.get(0));
                                            ttVideos.remove(0);
                                            res.add(p, adBean);
                                            //记录第一次插入的位置
                                            if (page == 0) {
                                                page = p;
                                            }
                                        } else {
                                            //广告不足，重新拉取
                                            loadTTFullVideoAd();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is notified only when at least one ad was inserted.
                    if (page > 0) {
                        int point = mVideoListV2Adapter.getData().size() - page;
                        if (point >= 0) {
                            mVideoListV2Adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts pooled TT draw ads at indices 2, 7, 12 and so on, skipping slots that already hold a
     * type 4 item. It stops and requests more TT ads when the pool runs out.
     */
    private void insertTTNativeAdV2() {
        ArrayList<HomeVideoBeanNew.DataBean> res = mVideoListV2Adapter.getData();
        if (res.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                int page = 0;
                for (int p = 0; p < res.size(); p++) {
                    //跳过前两条
                    if (p >= 2) {
                        //每5个插入一个广告，并且起始位置有一定偏移
                        if ((p - 2) % 5 == 0) {
                            if (res.get(p).getType() != 4) {
                                if (ttVideos.size() > 0) {
                                    DebugUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                    adBean.setType(4);
                                    adBean.setTtVideos(ttVideos.get(0));
                                    ttVideos.remove(0);
                                    res.add(p, adBean);
                                    //记录第一次插入的位置
                                    if (page == 0) {
                                        page = p;
                                    }
                                } else {
                                    //广告不足，重新拉取
                                    loadTTFullVideoAd();
                                    break;
                                }
                            }
                        }
                    }
                }
                if (page > 0) {
                    int point = mVideoListV2Adapter.getData().size() - page;
                    if (point >= 0) {
                        mVideoListV2Adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Like insertTTNativeAdV2, but it replaces instead of inserting. count stays 0, so the item at
     * each slot is removed and the ad takes its index, leaving the list length unchanged.
     */
    private void replaceTTNativeAdV2() {
        int count = 0;
        ArrayList<HomeVideoBeanNew.DataBean> res = mVideoListV2Adapter.getData();
        if (res.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                int page = 0;
                for (int p = 0; p < res.size(); p++) {
                    //跳过前两条
                    if (p >= 2) {
                        //每5个替换为一个广告，并且起始位置有一定偏移
                        if ((p - 2) % 5 == 0) {
                            if (res.get(p).getType() != 4) {
                                if (ttVideos.size() > 0) {
                                    DebugUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                    adBean.setType(4);
                                    adBean.setTtVideos(ttVideos.get(0));
                                    ttVideos.remove(0);
                                    res.remove(p + count);
                                    res.add(p, adBean);
                                    //记录第一次插入的位置
                                    if (page == 0) {
                                        page = p;
                                    }
                                } else {
                                    //广告不足，重新拉取
                                    loadTTFullVideoAd();
                                    break;
                                }
                            }
                        }
                    }
                }
                if (page > 0) {
                    int point = mVideoListV2Adapter.getData().size() - page;
                    if (point >= 0) {
                        mVideoListV2Adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Inserts ads at every multiple of 5 from index 5, skipping slots that already hold type 4 or
     * type 1, and only starts when both the TT pool and the gdts pool are non-empty.
     */
    private void insertAd() {
        ArrayList<HomeVideoBeanNew.DataBean> res = mVideoListV2Adapter.getData();
        if (res.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                if (gdts != null && gdts.size() > 0) {
                    int page = 0;
                    for (int p = 0; p < res.size(); p++) {
                        //跳过前五条
                        if (p >= 5) {
                            //每5个插入一个广告
                            if (p % 5 == 0) {
                                if (res.get(p).getType() != 4 && res.get(p).getType() != 1) {
                                    // Alternates by slot: (p / 5) % 2 is 0 at 10, 20 and so on,
                                    // which take a TT ad, while 5, 15 and so on take a GDT express
                                    // ad. Running out of either pool requests more of that kind
                                    // and stops the pass.
                                    if ((p / 5) % 2 == 0) {
                                        if (ttVideos.size() > 0) {
                                            DebugUtils.d(TAG, "insert tt ad");
                                            HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                            adBean.setType(4);
                                            adBean.setTtVideos(ttVideos.get(0));
                                            ttVideos.remove(0);
                                            res.add(p, adBean);
                                            //记录第一次插入的位置
                                            if (page == 0) {
                                                page = p;
                                            }
                                        } else {
                                            //广告不足，重新拉取
                                            loadTTFullVideoAd();
                                            break;
                                        }
                                    } else {
                                        if (gdts.size() > 0) {
                                            DebugUtils.d(TAG, "insert gdt ad");
                                            HomeVideoBeanNew.DataBean adBean = new HomeVideoBeanNew.DataBean();
                                            adBean.setType(1);
                                            adBean.setGdt(gdts.get(0));
                                            gdts.remove(0);
                                            res.add(p, adBean);
                                            //记录第一次插入的位置
                                            if (page == 0) {
                                                page = p;
                                            }
                                        } else {
                                            //广告不足，重新拉取
                                            loadGDTFullAd();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (page > 0) {
                        int point = mVideoListV2Adapter.getData().size() - page;
                        if (point >= 0) {
                            mVideoListV2Adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one TT draw feed ad. Each returned ad gets MainActivity for download prompts before
     * it joins ttVideos, then insertDrawVideoAd places it. Errors are only logged, so the pool
     * stays empty until the next batch triggers another request.
     */
    private void loadTTFullVideoAd() {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719994")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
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
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setActivityForDownloadApp((MainActivity) mContext);
                        DebugUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + list.get(i).getImageMode() + "------" + list.get(i).getSource());
                    }
                    ttVideos.addAll(list);
                    insertDrawVideoAd();
                }
            }
        });
    }

    /**
     * Requests one GDT unified ad, which autoplays and is rendered by the SDK. Loaded ads are put
     * into gdtVideos and then insertDrawVideoAd runs. A no-fill is only logged.
     */
    private void loadGDTFullVideoAd() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getActivity(), "1109888054", "7031104282824233", new NativeADUnifiedListener() {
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
        nativeUnifiedAD.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Requests two GDT express ads for the gdts pool, then runs insertAd. Each stage is reported
     * to AdACode with a final argument of 0 after the request, 1 on load, 2 on no fill and 3 on
     * exposure.
     */
    private void loadGDTFullAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT), "1109888054", "5060146463784646", new NativeExpressAD.NativeExpressADListener() {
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
}
