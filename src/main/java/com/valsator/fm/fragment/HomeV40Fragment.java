/*
 * Drives a full-screen vertical feed of short videos. initData fetches pages of entries from the
 * server and appends them to VideoListV40Adapter. startPlay then moves one shared AliVideoView
 * into the selected page, or, at every fifth position from index 2, swaps in a draw-video ad taken
 * from the prefetched ttVideos or gdtVideos queue. A RoundProgressBar animation runs for the
 * length of each video or ad. Rewards go through takeMoney, which the isGolded flag limits to one
 * request per startPlay; it runs either on a timer or after a post-video ad chosen from server
 * config. Every server call adds the common params, serialises the map to JSON as "data", and adds
 * an RSA-encrypted copy of that JSON as "sign".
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.adapter.VideoListV40Adapter;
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
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.VerticalViewPager;
import com.valsator.fm.widget.ad.AdDrawContainerView;
import com.valsator.fm.widget.ad.AliVideoView;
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

/**
 * ButterKnife binds the view fields and EventBus registration starts in onCreateView; both are
 * undone in onDestroyView. Any code that runs between those two points, including ad SDK
 * callbacks, can rely on the bound fields. Later callbacks only get the null-guarded paths such as
 * hideVideoInfo.
 */
public class HomeV40Fragment extends BaseFragment {

    private static final String TAG = HomeV40Fragment.class.getSimpleName();
    /**
     * Application id passed to every GDT ad object built here: the NativeExpressAD in
     * showGDTFullAd and loadGDTFullAd, the NativeUnifiedAD in loadGDTFullVideoAd, and the
     * RewardVideoAD in showGDTRewardAd.
     */
    private static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    /**
     * Each child page carries a VideoListV40Adapter.ViewHolder as its view tag. startPlay reads
     * those tags to clear every page and to find the page whose mPosition matches the selected
     * index.
     */
    @BindView(R.id.home_pager)
    VerticalViewPager mVerticalViewPager;

    /**
     * Right-hand action column. startPlay shows it for type-0 videos and hides it for any other
     * type. showAD then shows it again for the TT (type 4) and GDT (type 1) draw ads.
     */
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * 昵称
     */
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    /**
     * 标题
     */
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    /**
     * 金币
     */
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    /**
     * 金币
     */
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    /**
     * 头像
     */
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;

    /**
     * 点赞
     */
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    /**
     * The background resource, not the image source, is swapped between the selected and
     * unselected heart drawables. This happens in startPlay, showAD and doGood to mirror the
     * entry's is_digg value.
     */
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    /**
     * Shows the like count. For ad pages it shows the generated count that showAD stores on the
     * wrapper bean, and doGood rewrites it after each toggle.
     */
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    /**
     * 分享
     */
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    /**
     * Set from the entry's transmit_count when a page starts. shareVideo adds one locally after
     * the server accepts a share.
     */
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    /**
     * 更多
     */
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;


    /**
     * 观看进度
     */
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;

    /**
     * 点赞按钮
     */
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    /**
     * 分享按钮
     */
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;

    /**
     * Holds the result of ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    /**
     * Root view of the inflated layout. hideVideoInfo uses it to re-find views whose bound fields
     * are null. The TT draw-ad branch of showAD registers it as a click view, so the whole root
     * reports clicks to that ad.
     */
    private RelativeLayout fragmentContainer;
    /**
     * Set in onAttach. Every TT ad call casts it to MainActivity for download confirmation and
     * reward display, so this fragment must be hosted by MainActivity.
     */
    private Context mContext;
    private VideoListV40Adapter mVideoListV4Adapter;
    /**
     * Index of the selected page. Likes, shares, the comment sheet and shareVideo all read the
     * adapter entry at this index. onPageSelected updates it only after startPlay(position)
     * returns, so during startPlay it still holds the previous page.
     */
    private int mCurrentPosition = 0;
    private int mPlayingPosition = 0;//记录播放中的位置
    private int mPlayCount = 0;
    /**
     * Incremented in onPageSelected before each further load. initData pages by the last id saved
     * under videoId1, not by this counter.
     */
    private int page = 1;
    /**
     * Sent by shareVideo as videoId whenever the current adapter entry's type is not 0.
     */
    private String videoId = "";
    /**
     * Id of the type-0 video that startPlay last started; ad pages set it to empty. onPageSelected
     * submits watch time only while it is non-empty, so leaving an ad page reports nothing.
     */
    private String mPreVideoId = "";
    private boolean isOut = false;
    /**
     * The single player instance, created in initView. startPlay detaches, stops and releases it
     * on every page change, then adds it back into the new page's videoLayout before calling play.
     */
    private AliVideoView aliVideoView;
    /**
     * GDT express ad views filled by loadGDTFullAd and consumed from index 0 by insertAd.
     */
    private ArrayList<NativeExpressADView> gdts = new ArrayList<>();
    private ArrayList<TTFeedAd> tts = new ArrayList<>();

    /**
     * Prefetched TT draw-feed ads. startPlay polls one for each TT ad slot, and loadTTFullVideoAd
     * appends more. A LinkedBlockingQueue makes poll return null when the queue is empty instead
     * of throwing, which is how startPlay detects that no ad is ready.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> ttVideos = new LinkedBlockingQueue<>();
    /**
     * Prefetched GDT unified ads used for the odd-numbered ad slots. When this queue is empty at a
     * GDT slot, startPlay falls back to ttVideos.
     */
    private LinkedBlockingQueue<NativeUnifiedADData> gdtVideos = new LinkedBlockingQueue<>();

    /**
     * Main-thread handler for every delayed reward and for showing the reward ads. startPlay and
     * onDestroyView both clear all pending callbacks, so a reward scheduled for one page cannot
     * fire after the user has swiped away from it.
     */
    private Handler mHandler = new Handler();
    /**
     * True while a draw ad of that kind fills the current page. onPause, onResume, onHiddenChanged
     * and onRefresh skip the shared player while either flag is set, because the ad SDK plays its
     * own video. startPlay resets both flags.
     */
    private boolean isTTVideoCurrent, isGDTVideoCurrent;
    /**
     * View of the draw ad currently on screen. startPlay detaches it from its parent, releases it
     * and sets it to null before building the next page.
     */
    private AdDrawContainerView adDrawContainerView;
    /**
     * The adapter entry whose slot a draw ad took over. The delayed reward runnables in showAD
     * credit this entry, not the wrapper bean that holds the ad.
     */
    private HomeVideoBeanNew.DataBean drawAdVideoBean;
    /**
     * Show and click records for platform h5 and app ads. The newest record is also persisted
     * under platform_record_h5_app so onCreateView can restore it. takeMoney reports and drops a
     * record only when the record's id differs from the entry being rewarded.
     */
    private LinkedBlockingQueue<PlatformAdRecord> platformAdRecords;
    /**
     * Kept in a field so the onADLoad callback can check hasShown and the expiry timestamp on the
     * same object before showing it.
     */
    private RewardVideoAD rewardVideoAD = null;


    /**
     * Entry started by the last startPlay; on an ad slot this is the ad wrapper bean. The player
     * callbacks read its play_ad value and pass it to takeMoney.
     */
    private HomeVideoBeanNew.DataBean currentVideo;
    private int mSecond;
    /**
     * Set by the first takeMoney after each startPlay, so later calls for the same page return at
     * once. onCompletion also checks it and skips the post-video ad once a reward has been
     * requested.
     */
    private boolean isGolded;
    /**
     * Click attribution for the next reward. setAdRewardData fills it when a click_reward ad is
     * tapped. takeMoney sends it as platform and advert with click_reward=1, then blanks both
     * fields so one click is counted only once.
     */
    private AdRecord adRecord = new AdRecord();
    /**
     * Assigned as a side effect of startPlay's search loop. Every view builder that runs
     * afterwards adds its player or ad view to this holder's videoLayout.
     */
    private VideoListV40Adapter.ViewHolder viewHolder;
    /**
     * Wall-clock milliseconds: the start is set in onRenderingStart, and the end is cleared there
     * and set in onCompletion. Both are zeroed for ad slots. onPageSelected turns the difference
     * into whole seconds; for example 1,000,000 and 1,015,900 give 15.
     */
    private long videoStartPlayTime, videoEndPlayTime;
    /**
     * Double-tapping the player likes the current entry when a userId is stored, otherwise it
     * opens LoginActivity. This is the same rule as tapping the like layout.
     */
    private AliVideoView.DoubleClickListener doubleClickListener = new AliVideoView.DoubleClickListener() {
        @Override
        public void onDoubleClickListener() {
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                doGood();
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cast to RelativeLayout, so the layout's top-level element must be a
        // RelativeLayout.
        View view = inflater.inflate(R.layout.fragment_home_v40_layout, container, false);
        fragmentContainer = (RelativeLayout) view;
        // Binding has to come before initView, which sets the adapter on the bound pager. The
        // EventBus registration below is undone in onDestroyView.
        unbinder = ButterKnife.bind(HomeV40Fragment.this, view);
        EventBus.getDefault().register(this);
        initView();
        initData(true);
        // Restores the last platform ad record that showAdH5 or showAdApp persisted. This lets
        // takeMoney still report its show and click flags after the view is recreated.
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
     * Another screen posts HomeVideoPauseEvent to stop home playback. The player and the ring are
     * paused only when no draw ad is current; a draw ad keeps running because the shared player is
     * not on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent videoPauseEvent) {
        if (aliVideoView != null) {
            if (!isGDTVideoCurrent && !isTTVideoCurrent) {
                aliVideoView.pause();
                // ValueAnimator.pause exists from API 19. The test is strictly greater than 19, so
                // on API 19 the ring keeps running.
                if (Build.VERSION.SDK_INT > 19) {
                    if (anim != null && anim.isStarted()) {
                        anim.pause();
                    }
                }
            }
        }
    }

    /**
     * Loads the next page with getVideoListNew, using the last id stored under videoId1 as the
     * cursor. init is true only for the first call, which also starts playback at position 0.
     * Later calls append entries while the current video keeps playing.
     */
    private void initData(final boolean init) {
        String url = NetRes.GET_HOME_VIDEO_V2;
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        // Order matters here. Common params are added before serialising, so "data" contains every
        // param except data and sign. "sign" is the RSA public-key encryption of that exact JSON
        // string.
        NetRes.setCommonParams(params);
        String content = JSON.toJSONString(params);
        params.put("data", content);
        String sign_temp = RSAUtil.encryptByPublicKey(content);
        params.put("sign", sign_temp);
        OkHttpUtils.post()
                .url(url)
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
                        // A null or unsuccessful response leaves the adapter and the cursor
                        // unchanged, and it does not start playback even on the first load.
                        if (bean != null && bean.isSuccess()) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                // Stores the id of the last entry as the next cursor. For example,
                                // a page ending with id 5821 makes the next request send videoId
                                // 5821. An empty result keeps the old cursor.
                                SharedPreferenceUtil.SaveData("videoId1", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                            }
                            ArrayList<HomeVideoBeanNew.DataBean> temp = (ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult();
                            if (temp == null) {
                                return;
                            }
                            for (int i = 0; i < temp.size(); i++) {
                                // Registers each new URL with the player before the adapter
                                // receives the page.
                                aliVideoView.addUrl(temp.get(i).getChanel_url());
                            }
                            mVideoListV4Adapter.addData((ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult());
                            // Tops up only the queues that are empty, and only when hide_all_ad is
                            // off. The ads then load in the background while the first entries
                            // play.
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
                            if (init)
                                startPlay(0);
                        }
                    }
                });
    }

    private void showVideoInfo() {
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    private void hideVideoInfo() {
        if (mHomeNicknameTv == null && fragmentContainer != null) {
            mHomeNicknameTv = (TextView) this.fragmentContainer.findViewById(R.id.home_nickname_tv);
        }
        if (mHomeTitleTv == null && fragmentContainer != null) {
            mHomeTitleTv = (TextView) this.fragmentContainer.findViewById(R.id.home_title_tv);
        }
        if (mHomeHeadIv == null && fragmentContainer != null) {
            mHomeHeadIv = (ImageView) this.fragmentContainer.findViewById(R.id.home_head_iv);
        }
        if (mGoodCountLayout == null && fragmentContainer != null) {
            mGoodCountLayout = (LinearLayout) this.fragmentContainer.findViewById(R.id.good_count_layout);
        }
        if (mShareCountLayout == null && fragmentContainer != null) {
            mShareCountLayout = (LinearLayout) this.fragmentContainer.findViewById(R.id.share_count_layout);
        }
        if (mHomeMoreBtn == null && fragmentContainer != null) {
            mHomeMoreBtn = (ImageView) this.fragmentContainer.findViewById(R.id.home_more_btn);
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
     * Creates the shared player with its callbacks and its double-tap handler, and starts the
     * adapter with an empty list that initData fills. An offscreen limit of 4 keeps up to four
     * pages alive on each side of the current one.
     */
    private void initView() {
        aliVideoView = new AliVideoView(getContext());
        aliVideoView.setCallback(playerCallback);
        aliVideoView.setDoubleClickListener(doubleClickListener);
        mVideoListV4Adapter = new VideoListV40Adapter(new ArrayList<>());
        mVerticalViewPager.setAdapter(mVideoListV4Adapter);
        mVerticalViewPager.setOffscreenPageLimit(4);
        mVerticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // mCurItem is captured when a drag starts. mIsReverseScroll records whether the scroll
            // is moving toward a lower index.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Ignores re-selection of the page that is already current.
                if (mCurrentPosition == position) {
                    return;
                }
                DebugUtils.d(TAG, "video index:" + position);
                // Watch time for the page being left is submitted only when a user is signed in, a
                // type-0 video was playing (mPreVideoId is set) and the newly selected entry is
                // type 0. Without an end time it measures up to now; for example a start at
                // 1,000,000 and a current time of 1,012,400 gives 12 seconds.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId")) && !TextUtils.isEmpty(mPreVideoId) && mVideoListV4Adapter.getData().get(position).getType() == 0) {
                    if (videoStartPlayTime > 0) {
                        if (videoEndPlayTime > 0) {
                            submitVideoTime((int) ((videoEndPlayTime - videoStartPlayTime) / 1000));
                        } else {
                            submitVideoTime((int) ((System.currentTimeMillis() - videoStartPlayTime) / 1000));
                        }
                    }
                }
                // startPlay runs first and mCurrentPosition changes afterwards, so the like, share
                // and comment handlers switch to the new entry only after the new page is built.
                startPlay(position);
                mCurrentPosition = position;
                // Reaching the last loaded entry fetches the next page. With 10 entries, selecting
                // index 9 calls initData(false).
                if (mCurrentPosition == mVideoListV4Adapter.getData().size() - 1) {
                    page++;
                    initData(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mVerticalViewPager.getCurrentItem();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    DebugUtils.d(TAG, "video index state idle");
                }
            }
        });
    }

    /**
     * Handles show and hide transitions that do not go through onPause or onResume. On show, the
     * player resumes only when no draw ad is current, because the ad SDKs drive their own
     * playback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //相当于onPause()
            aliVideoView.pause();
            if (Build.VERSION.SDK_INT > 19) {
                if (anim != null && anim.isStarted()) {
                    anim.pause();
                }
            }
        } else {
            //相当于onResume()
            if (!isTTVideoCurrent && !isGDTVideoCurrent) {
                aliVideoView.start();
            }
            if (Build.VERSION.SDK_INT > 19) {
                if (anim != null && anim.isPaused()) {
                    anim.resume();
                }
            }
        }
    }

    /**
     * Ring animation for the current page. animStart replaces it, onError cancels it, and
     * onDestroyView ends it.
     */
    private ValueAnimator anim;

    /**
     * Sets the ring's circle count and animates its progress linearly for the given duration, with
     * setProgress receiving each animated int. A negative duration becomes 2000 ms, and callers
     * pass 2 circles for ads of 30 seconds or longer.
     */
    private void animStart(long duration, int circleCount) {
        if (mHomeProgress != null)
            mHomeProgress.setCircleCount(circleCount);
        if (anim != null) {
            if (Build.VERSION.SDK_INT > 19)
                anim.pause();
            // end() jumps the old animator to its final value and fires a last update, so it will
            // not keep changing the bar once the new animator starts.
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        if (duration < 0) {
            anim.setDuration(2 * 1000);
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
     * Builds the page for a position. It clears all pages and the previous player or ad, finds the
     * target ViewHolder, resets the per-page flags and timers, and may swap in an ad. It then
     * either shows author details and plays the video, or hands the ad to showAD.
     */
    private void startPlay(int position) {
        // Empties every attached page's video layout, so no old player or ad view stays in a page
        // the user can scroll back to.
        int count = mVerticalViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mVerticalViewPager.getChildAt(i);
            viewHolder = (VideoListV40Adapter.ViewHolder) view.getTag();
            viewHolder.videoLayout.removeAllViews();
        }
        // The player is detached, stopped and released here, and then added into the target page
        // further down.
        if (aliVideoView != null) {
            if (aliVideoView.getParent() != null)
                ((ViewGroup) aliVideoView.getParent()).removeView(aliVideoView);
            aliVideoView.stop();
            aliVideoView.release();
        }
        if (adDrawContainerView != null) {
            if (adDrawContainerView.getParent() != null)
                ((ViewGroup) adDrawContainerView.getParent()).removeAllViews();
            adDrawContainerView.removeAllViews();
            adDrawContainerView.release();
            adDrawContainerView = null;
        }
        // Stops at the holder whose mPosition equals position. If none matches, viewHolder keeps
        // the last child scanned.
        for (int i = 0; i < count; i++) {
            View view = mVerticalViewPager.getChildAt(i);
            viewHolder = (VideoListV40Adapter.ViewHolder) view.getTag();
            if (viewHolder.mPosition == position) {
                break;
            }
        }
        // Resets per-page state: both ad flags, the reward guard, and every delayed reward or show
        // runnable left over from the previous page.
        isTTVideoCurrent = false;
        isGDTVideoCurrent = false;
        isGolded = false;
        mHandler.removeCallbacksAndMessages(null);
        HomeVideoBeanNew.DataBean bean = mVideoListV4Adapter.getData().get(position);
        // 从第 3 条起每 5 条插入一条 draw 视频广告，穿山甲与广点通交替
        if (AdConfig.getAdPositionCfg() != null && !AdConfig.getAdPositionCfg().hide_all_ad) {
            // Ad slots are positions 2, 7, 12, 17 and so on, and x counts slots from 0. Even x
            // (positions 2, 12, 22) takes a TT ad. Odd x (positions 7, 17) takes a GDT ad, and
            // falls back to TT when gdtVideos is empty. A queue that becomes empty is refilled at
            // once. If no ad is available, the original entry plays as a normal video.
            if (position >= 2 && (position - 2) % 5 == 0) {
                int x = (position - 2) / 5;
                if (x % 2 == 0) {
                    TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                    if (ttDrawFeedAd != null) {
                        // A fresh wrapper bean carries the ad, so the adapter entry is not
                        // changed. That entry is picked up below as drawAdVideoBean for the
                        // reward.
                        bean = new HomeVideoBeanNew.DataBean();
                        bean.setType(4);
                        bean.setTtVideos(ttDrawFeedAd);
                        if (ttVideos.isEmpty()) {
                            loadTTFullVideoAd();
                        }
                    } else {
                        loadTTFullVideoAd();
                    }
                } else {
                    NativeUnifiedADData gdt = gdtVideos.poll();
                    if (gdt != null) {
                        bean = new HomeVideoBeanNew.DataBean();
                        bean.setType(1);
                        bean.setGdtVideos(gdt);
                        if (gdtVideos.isEmpty()) {
                            loadGDTFullVideoAd();
                        }
                    } else {
                        loadGDTFullVideoAd();
                        TTDrawFeedAd ttDrawFeedAd = ttVideos.poll();
                        if (ttDrawFeedAd != null) {
                            bean = new HomeVideoBeanNew.DataBean();
                            bean.setType(4);
                            bean.setTtVideos(ttDrawFeedAd);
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
        currentVideo = bean;
        DebugUtils.d(TAG + "--index", "startPlay:" + bean.getType() + "---url:" + (!TextUtils.isEmpty(bean.getChanel_url()) ? bean.getChanel_url() : ""));
        if (anim != null)
            anim.end();
        // Warns when free internal storage is below 100 MiB (104,857,600 bytes); playback
        // continues either way.
        if (UtilBox.getInternalStorageAvailableSpace() < 100 * 1024 * 1024) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }
        // A type-0 entry binds the page thumbnail as the player's cover and fills in author,
        // title, counts and like state. The player is inserted at index 0 of videoLayout, so views
        // added to that layout later are drawn above it.
        if (bean.getType() == 0) {
            aliVideoView.bindCover(viewHolder.mThumb);
            mPreVideoId = String.valueOf(bean.getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showVideoInfo();
            mHomeNicknameTv.setText(bean.getAuthor_name());
            mHomeTitleTv.setText(bean.getTitle());
            mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));
            // isDigg mirrors the entry's is_digg here. doGood's server path flips it after a
            // successful toggle.
            if (bean.getIs_digg() == 0) {
                isDigg = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                isDigg = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            GlideUtil.ShowCircleImg(mContext, bean.getAuthor_avatar(), mHomeHeadIv);
            viewHolder.videoLayout.addView(aliVideoView, 0);
            aliVideoView.play(bean.getChanel_url());
        } else {
            // The ad takes the slot of the video at this position, and the reward is credited to
            // that video. Zeroing the start and end times keeps the ad's viewing time out of the
            // watch-time submission.
            drawAdVideoBean = mVideoListV4Adapter.getData().get(position);
            mPreVideoId = "";
            videoStartPlayTime = 0;
            videoEndPlayTime = 0;
            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            hideVideoInfo();
            showAD(bean);
        }

        mPlayingPosition = mCurrentPosition;
    }

    /**
     * Builds the draw-ad page for type 4 (TT) or type 1 (GDT) and sets the matching flag. Any
     * other type adds nothing. Both branches start the ring and schedule the reward from the ad's
     * own duration.
     */
    private void showAD(HomeVideoBeanNew.DataBean bean) {
        if (bean.getType() == 4) {
            isTTVideoCurrent = true;
            // Shows the counters and the more button but hides the nickname, title and avatar,
            // since an ad page has no author.
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            if (bean.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd t = bean.getTtVideos();
                // Inflated without a parent. The container is added to the page's videoLayout at
                // the end of this branch, after its content is filled.
                adDrawContainerView = (AdDrawContainerView) View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                adDrawContainerView.bindCover(viewHolder.mThumb);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The SDK's ad view goes in at index 0 and is centred, beneath the inflated title,
                // brief, action and logo views.
                adDrawContainerView.addView(t.getAdView(), 0, lp);
                TextView actionTitle = adDrawContainerView.findViewById(R.id.action_title);
                TextView action = adDrawContainerView.findViewById(R.id.action);
                TextView title = adDrawContainerView.findViewById(R.id.title);
                TextView brief = adDrawContainerView.findViewById(R.id.brief);
                ImageView logo = adDrawContainerView.findViewById(R.id.logo);
                // 4: 下载类广告
                if (t.getInteractionType() == 4) {
                    t.setDownloadListener(new AdTTAppDownLoadListener("短视频插入"));
                }
                // 使用SDK自身的二次确认弹窗，用户同意后才开始下载
                t.setActivityForDownloadApp((MainActivity) mContext);
                // The avatar uses the ad icon when there is one, otherwise the ad-logo bitmap. The
                // avatar view was set to GONE above.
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
                // A zero like count is replaced by a random value from 500 to 1999. nextInt(2000)
                // gives 0 to 1999 and values under 500 are raised by 500, so 137 becomes 637. The
                // value is stored on the wrapper bean.
                if (bean.getDigg_count() == 0) {
                    Random random = new Random();
                    int count = random.nextInt(2000);
                    if (count < 500) {
                        count = count + 500;
                    }
                    bean.setDigg_count(count);
                }
                // The share count follows the same 500 to 1999 rule when it is zero.
                if (bean.getTransmit_count() == 0) {
                    Random random = new Random();
                    int count = random.nextInt(2000);
                    if (count < 500) {
                        count = count + 500;
                    }
                    bean.setTransmit_count(count);
                }
                mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));
                if (bean.getIs_digg() == 0) {
                    isDigg = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    isDigg = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                if (!TextUtils.isEmpty(t.getTitle())) {
                    title.setText(t.getTitle());
                    actionTitle.setText(t.getTitle());
                }
                if (!TextUtils.isEmpty(t.getDescription())) {
                    brief.setText(t.getDescription());
                }
                action.setText(t.getButtonText());
                if (adDrawContainerView != null) {
                    // Click views include fragmentContainer and the SDK view, along with the text
                    // views; only the action button is registered as a creative view.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(fragmentContainer);
                    clickViewList.add(t.getAdView());
                    clickViewList.add(adDrawContainerView);
                    clickViewList.add(title);
                    clickViewList.add(brief);
                    clickViewList.add(actionTitle);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(action);
                    t.registerViewForInteraction(adDrawContainerView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            ((BaseActivity)getActivity()).showToast(ad.getTitle());
                            if (ad != null) {
                                DebugUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            ((BaseActivity)getActivity()).showToast(ad.getTitle());
                            if (ad != null) {
                                DebugUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // The container's play runs only when the SDK reports the ad as shown,
                            // so the cover stays until then.
                            adDrawContainerView.play();
                            if (ad != null) {
                                DebugUtils.d(TAG, "显示");
                            }
                        }
                    });
                    DebugUtils.d(TAG, "drawvideo duration:" + t.getVideoDuration());
                    // getVideoDuration is treated as seconds here. For example 42.5 becomes 42,500
                    // ms, and because it is 30 or more the ring gets two circles.
                    int duration = (int) (t.getVideoDuration() * 1000);
                    if (t.getVideoDuration() >= 30) {
                        animStart(duration, 2);
                    } else {
                        animStart(duration, 1);
                    }
                    // The reward fires when the ad's duration has passed and credits the replaced
                    // adapter entry. If the user swipes away first, startPlay removes it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawAdVideoBean != null) {
                                takeMoney(drawAdVideoBean, "0", false, false);
                            }
                        }
                    }, duration);
                }
            }
            viewHolder.videoLayout.addView(adDrawContainerView);
        } else if (bean.getType() == 1) {
            isGDTVideoCurrent = true;
            showVideoInfo();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            NativeUnifiedADData gdtDrawVideoAd = bean.getGdtVideos();
            adDrawContainerView = (AdDrawContainerView) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            adDrawContainerView.bindCover(viewHolder.mThumb);
            NativeAdContainer nativeAdContainer = adDrawContainerView.findViewById(R.id.native_ad_container);
            MediaView mediaView = adDrawContainerView.findViewById(R.id.gdt_media_view);
            TextView action = adDrawContainerView.findViewById(R.id.action);
            TextView title = adDrawContainerView.findViewById(R.id.title);
            TextView brief = adDrawContainerView.findViewById(R.id.brief);
            // Loads the ad icon as a circular avatar when its URL is non-empty, otherwise clears
            // the avatar.
            if (gdtDrawVideoAd.getIconUrl() != null && !TextUtils.isEmpty(gdtDrawVideoAd.getIconUrl())) {
                GlideUtil.ShowCircleImg(mContext, gdtDrawVideoAd.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }
            if (bean.getDigg_count() == 0) {
                Random random = new Random();
                int count = random.nextInt(2000);
                if (count < 500) {
                    count = count + 500;
                }
                bean.setDigg_count(count);
            }
            if (bean.getTransmit_count() == 0) {
                Random random = new Random();
                int count = random.nextInt(2000);
                if (count < 500) {
                    count = count + 500;
                }
                bean.setTransmit_count(count);
            }
            mGoodCountTxt.setText(String.valueOf(bean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(bean.getTransmit_count()));
            if (bean.getIs_digg() == 0) {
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
            // getAppStatus selects the action button's label. Status 4 shows the download progress
            // as a percentage, and any value not listed falls back to the last label.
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
            // Only the NativeAdContainer is registered as clickable for the GDT ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdContainer);
            gdtDrawVideoAd.bindAdToView(mContext, nativeAdContainer, null, clickableViews);
            // Video options: auto-play policy 1, sound on, cover image and progress bar shown,
            // detail page and user control disabled.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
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
                public void onVideoLoaded(int i) {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoaded:" + i);
                }

                // GDT durations are in milliseconds, as the comparison with 30 * 1000 shows. A
                // 15,000 ms ad gets a one-circle ring and a reward after 15 seconds.
                @Override
                public void onVideoStart() {
                    adDrawContainerView.play();
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart-duration:" + gdtDrawVideoAd.getVideoDuration() + "-price:" + gdtDrawVideoAd.getAppPrice());
                    int duration = gdtDrawVideoAd.getVideoDuration();
                    if (gdtDrawVideoAd.getVideoDuration() >= 30 * 1000) {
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
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                }

                // Restarts the ring and the reward timer for the time left: 20,000 ms total at
                // position 8,000 leaves 12,000 ms. The timer from onVideoStart is still pending.
                // Whichever fires first sets isGolded, so the second call does nothing.
                @Override
                public void onVideoResume() {
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + gdtDrawVideoAd.getVideoCurrentPosition());
                    int duration = gdtDrawVideoAd.getVideoDuration() - gdtDrawVideoAd.getVideoCurrentPosition();
                    if (duration >= 30 * 1000) {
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
                    DebugUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(com.qq.e.comm.util.AdError adError) {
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
            viewHolder.videoLayout.addView(adDrawContainerView);
        }
    }

    /**
     * Requests a getGold reward for the entry, at most once per page. Signed-in users post a
     * signed request that carries click attribution and platform ad flags. Signed-out users get up
     * to 10 local credits under unlogin_record_100_, each showing +100 on the ring.
     */
    private void takeMoney(HomeVideoBeanNew.DataBean bean, String type, boolean isChaPing, boolean isDrawAd) {
        // isGolded is set before the request is sent, so a network failure still blocks another
        // attempt on the same page.
        if (!isGolded) {
            isGolded = true;
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                DebugUtils.d(TAG, "m=getGold");
                HashMap<String, String> params = new HashMap<>();
                params.put("m", "getGold");
                params.put("userId", SharedPreferenceUtil.getStringData("userId"));
                params.put("videoId", String.valueOf(bean.getId()));
                params.put("type", "0");
                if (isChaPing) {
                    params.put("is_chaping", "1");
                } else {
                    params.put("is_chaping", "0");
                }
                // play_ad is sent only when present, which tells the server which post-video ad
                // path this reward followed.
                if (!TextUtils.isEmpty(bean.getPlay_ad())) {
                    params.put("play_ad", bean.getPlay_ad());
                }
                // Attribution from a click_reward ad tap is sent once and then blanked, so the
                // next reward does not carry it.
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
                // Takes the oldest platform ad record. A record with a different id is reported as
                // is_show and is_click and dropped. Its persisted copy is cleared too when that
                // copy has the same id. A record with this entry's id goes back to the tail so a
                // later reward can report it.
                if (platformAdRecords != null) {
                    PlatformAdRecord platformAdRecord = platformAdRecords.poll();
                    if (platformAdRecord != null) {
                        if (platformAdRecord.getId() != bean.getId()) {
                            String saved = SharedPreferenceUtil.getStringData("platform_record_h5_app");
                            if (!TextUtils.isEmpty(saved) && new Gson().fromJson(saved, PlatformAdRecord.class).getId() == platformAdRecord.getId()) {
                                SharedPreferenceUtil.SaveData("platform_record_h5_app", "");
                            }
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
                        } else {
                            platformAdRecords.add(platformAdRecord);
                        }
                    }
                }
                NetRes.setCommonParams(params);
                String content = JSON.toJSONString(params);
                params.put("data", content);
                String sign_temp = RSAUtil.encryptByPublicKey(content);
                params.put("sign", sign_temp);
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
                                if (TextUtils.isEmpty(response)) {
                                    ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                                    return;
                                }
                                DebugUtils.e(TAG, "onResponse: " + response);

                                // The response is parsed without a null check. An empty response
                                // has already returned above with the no-network toast.
                                NewTakeGoldBean bean1 = JSON.parseObject(response, NewTakeGoldBean.class);

                                if (bean1.isSuccess()) {
                                    // Type "0" marks the entry as claimed with setLingqu(1).
                                    if ("0".equals(type)) {
                                        bean.setLingqu(1);
                                    }
                                    // Shows the awarded amount on the ring and adds it to the
                                    // first-day gold total, then posts MyCenterEvent so
                                    // subscribers refresh.
                                    if (mHomeProgress != null) {
                                        anim(bean1.getResult());
                                        UtilBox.addFirstDayGold(bean1.getResult());
                                    }
                                    EventBus.getDefault().post(new MyCenterEvent());
                                    // A warn_message of "recommend" shows the host's install
                                    // dialog, but only when a specific package is missing, the
                                    // show_load_app_dialog flag is set and the activity is still
                                    // attached.
                                    if (!TextUtils.isEmpty(bean1.getWarn_message()) && bean1.getWarn_message().equals("recommend")) {
                                        if (UtilBox.isInstalled(mContext, "com.tiantian.video") == null) {
                                            if (SharedPreferenceUtil.getBooleanData("show_load_app_dialog")) {
                                                if (getActivity() != null) {
                                                    ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(bean1.getFailDesc()))
                                        ((BaseActivity) getActivity()).showToast(bean1.getFailDesc());
                                }
                            }
                        });
            } else {
                // The counter persists across launches. At 9 it becomes 10 and shows +100; from 10
                // onward nothing happens.
                int count = SharedPreferenceUtil.getIntData("unlogin_record_100_");
                if (count < 10) {
                    count++;
                    SharedPreferenceUtil.SaveData("unlogin_record_100_", count);
                    if (mHomeProgress != null)
                        anim(100);
                }
            }
        }
    }

    /**
     * Shows a "+money" label on the ring. Callers check that mHomeProgress is non-null first.
     */
    private void anim(int money) {
        mHomeProgress.setAddGoldNum(money);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Stores click attribution for the next takeMoney. A blank argument leaves the earlier value
     * in that field.
     */
    private void setAdRewardData(String adType, String adUnitId) {
        if (adRecord == null) {
            adRecord = new AdRecord();
        }
        if (!TextUtils.isEmpty(adType)) {
            adRecord.setPlatform(adType);
        }
        if (!TextUtils.isEmpty(adUnitId)) {
            adRecord.setId(adUnitId);
        }
    }

    /**
     * Picks the ad shown after a video completes. Types h5 and app go to the platform ad views.
     * For native, an empty play_ad, or hide_all_ad being set, rewards directly. Other ad_type
     * values do nothing.
     */
    private void showAdAfterVideoPlayComplete(HomeVideoBeanNew.DataBean bean) {
        if (AdConfig.getAdPositionCfg() != null && !AdConfig.getAdPositionCfg().hide_all_ad) {
            if (bean.getAd_type().equals("h5")) {
                showAdH5(bean);
            } else if (bean.getAd_type().equals("app")) {
                showAdApp(bean);
            } else if (bean.getAd_type().equals("native")) {
                if (!TextUtils.isEmpty(bean.getPlay_ad())) {
                    DebugUtils.d(TAG, "show ad " + bean.getPlay_ad());
                    // With use_toutiao on, reward and interstitial use the TT reward video and
                    // every other play_ad uses a TT feed ad. With it off, the network comes from
                    // the config lists below.
                    if (AdConfig.getAdPositionCfg().isUse_toutiao()) {
                        if (bean.getPlay_ad().equals("native")) {
                            showTTAd(bean, 1, false);
                        } else if (bean.getPlay_ad().equals("reward") || bean.getPlay_ad().equals("interstitial")) {
                            showTTRewardVideoAd(bean, false);
                        } else {
                            showTTAd(bean, 1, false);
                        }
                    } else {
                        if (bean.getPlay_ad().equals("native")) {
                            ArrayList<String> ads = AdConfig.getAdPositionCfg().getNative_ad();
                            if (ads != null && ads.size() > 0) {
                                // Round-robin choice: index is the stored counter modulo the list
                                // size. A counter of 7 with ["toutiao","tencent"] gives index 1,
                                // tencent. The counter is incremented even when the name matches
                                // neither network.
                                int index = SharedPreferenceUtil.getIntData("native_poll") % ads.size();
                                if (ads.get(index).equals("toutiao")) {
                                    showTTAd(bean, 1, false);
                                } else if (ads.get(index).equals("tencent")) {
                                    showGDTFullAd(bean, 2, false);
                                }
                                SharedPreferenceUtil.SaveData("native_poll", SharedPreferenceUtil.getIntData("native_poll") + 1);
                            }
                        } else if (bean.getPlay_ad().equals("reward") || bean.getPlay_ad().equals("interstitial")) {
                            ArrayList<String> ads = AdConfig.getAdPositionCfg().getReward_ad();
                            if (ads != null && ads.size() > 0) {
                                int index = SharedPreferenceUtil.getIntData("short_video_over_reward_poll") % ads.size();
                                if (ads.get(index).equals("toutiao")) {
                                    showTTRewardVideoAd(bean, false);
                                } else if (ads.get(index).equals("tencent")) {
                                    showGDTRewardAd(bean);
                                }
                                SharedPreferenceUtil.SaveData("short_video_over_reward_poll", SharedPreferenceUtil.getIntData("short_video_over_reward_poll") + 1);
                            }
                        }
                    }
                } else {
                    takeMoney(bean, "0", false, false);
                }
            }
        } else {
            takeMoney(bean, "0", false, false);
        }
    }

    /**
     * An h5 entry that has a media path is shown as an app-style ad. Otherwise a WebView loads
     * ad_target_url. The show is recorded and persisted first, the reward follows after one
     * second, and the show URL is reported if present.
     */
    private void showAdH5(HomeVideoBeanNew.DataBean bean) {
        if (!TextUtils.isEmpty(bean.getAd_media_path())) {
            showAdApp(bean);
        } else {
            hideVideoInfo();
            PlatformAdRecord platformAdRecord = new PlatformAdRecord();
            platformAdRecord.set_show(true);
            platformAdRecord.setId(bean.getId());
            if (platformAdRecords == null)
                platformAdRecords = new LinkedBlockingQueue<>();
            platformAdRecords.add(platformAdRecord);
            Gson gson = new Gson();
            SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));
            RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);
            WebView webView = adContainer.findViewById(R.id.web);
            viewHolder.videoLayout.addView(adContainer);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps http and https navigation inside this WebView. Any other scheme
                    // returns false, which leaves loading to the WebView itself.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            webView.loadUrl(bean.getAd_target_url());
            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap sets is_click only on the in-memory record. showAdApp, by contrast,
                    // also writes the record back to preferences on each click.
                    platformAdRecord.set_click(true);
                }
            });
            // Replaces adRecord with this entry's ad_type and ad_unit_id before rewarding one
            // second later, so any earlier click attribution is overwritten.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adRecord = new AdRecord();
                    adRecord.setPlatform(bean.getAd_type());
                    adRecord.setId(bean.getAd_unit_id());
                    takeMoney(bean, "0", false, false);
                }
            }, 1000);
            if (!TextUtils.isEmpty(bean.getAshow_url())) {
                AdConfig.platformAdReport(mContext, bean.getAshow_url());
            }
        }
    }

    /**
     * Renders a server-supplied ad. A media path ending in .jpg shows an image and one ending in
     * .mp4 plays in a VideoView; any other extension leaves the layout's default visibility. The
     * reward follows one second later, and the show URL is reported.
     */
    private void showAdApp(HomeVideoBeanNew.DataBean bean) {
        hideVideoInfo();
        PlatformAdRecord platformAdRecord = new PlatformAdRecord();
        platformAdRecord.set_show(true);
        platformAdRecord.setId(bean.getId());
        if (platformAdRecords == null)
            platformAdRecords = new LinkedBlockingQueue<>();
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
        if (!TextUtils.isEmpty(bean.getAd_logo_url()))
            Glide.with(mContext).load(bean.getAd_logo_url()).into(logo);
        if (!TextUtils.isEmpty(bean.getAd_source()))
            title.setText(bean.getAd_source());
        if (!TextUtils.isEmpty(bean.getAd_detail()))
            detail.setText(bean.getAd_detail());
        if (!TextUtils.isEmpty(bean.getAd_media_path())) {
            if (bean.getAd_media_path().endsWith(".jpg")) {
                video.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(bean.getAd_media_path()).into(cover);
            } else if (bean.getAd_media_path().endsWith(".mp4")) {
                video.setVisibility(View.VISIBLE);
                cover.setVisibility(View.GONE);
                video.setVideoPath(bean.getAd_media_path());
                video.start();
            }
        }
        if (!TextUtils.isEmpty(bean.getAd_target_url())) {
            // A target ending in .apk is labelled and handled as a download through
            // ApkDownLoadManager. Any other target opens in CommonWebActivity.
            if (bean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click writes the record back with is_click true, so the flag survives until
                // takeMoney reports it, even across a restart.
                platformAdRecord.set_click(true);
                Gson gson = new Gson();
                SharedPreferenceUtil.SaveData("platform_record_h5_app", gson.toJson(platformAdRecord));
                if (!TextUtils.isEmpty(bean.getAd_target_url())) {
                    if (bean.getAd_target_url().endsWith(".apk")) {
                        ApkDownLoadManager.getInstance().submitLoadApk(bean.getAd_target_url(), bean.getAd_source(), bean.getAd_app_package());
                    } else {
                        Intent ii = new Intent();
                        ii.setClass(mContext, CommonWebActivity.class);
                        ii.putExtra("url", bean.getAd_target_url());
                        mContext.startActivity(ii);
                    }
                }
                if (!TextUtils.isEmpty(bean.getAclick_url())) {
                    AdConfig.platformAdReport(mContext, bean.getAclick_url());
                }
            }
        });
        viewHolder.videoLayout.addView(adContainer);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adRecord = new AdRecord();
                adRecord.setPlatform(bean.getAd_type());
                adRecord.setId(bean.getAd_unit_id());
                takeMoney(bean, "0", false, false);
            }
        }, 1000);
        if (!TextUtils.isEmpty(bean.getAshow_url())) {
            AdConfig.platformAdReport(mContext, bean.getAshow_url());
        }
    }

    /**
     * Loads one TT feed ad for the end of a video and renders it by image mode. On error or an
     * empty list the outcome depends only on isWait, since both start branches are the same. For
     * example: showTTAd(false) fails, then showTTAd(true) fails, then showGDTFullAd(start 1,
     * wait), whose failure rewards after one second.
     */
    private void showTTAd(final HomeVideoBeanNew.DataBean bean, final int start, final boolean isWait) {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719677") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
                if (start == 1) {
                    if (isWait) {
                        showGDTFullAd(bean, 1, true);
                    } else {
                        showTTAd(bean, 1, true);
                    }
                } else {
                    if (isWait) {
                        showGDTFullAd(bean, 1, true);
                    } else {
                        showTTAd(bean, 1, true);
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt ad loaded!");
                if (list != null && list.size() > 0) {
                    DebugUtils.d(TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
                    // A successful load resets the app-wide ad failure count to 0.
                    MyApplication.getApp().setAdFailedCount(0);
                    hideVideoInfo();
                    TTFeedAd ad = list.get(0);
                    // 4: 下载类广告
                    if (ad.getInteractionType() == 4) {
                        ad.setDownloadListener(new AdTTAppDownLoadListener("短视频结束"));
                    }
                    RelativeLayout adContainer;
                    // Image mode 5 uses the video layout with the SDK's own view inside. Mode 3
                    // uses the large-cover layout. Any other mode uses the generic layout, and its
                    // cover is filled only for modes 4 and 2.
                    if (ad.getImageMode() == 5) {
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
                            DebugUtils.d(TAG, "tt-self_draw: video");
                            if (ad.getAdView() != null)
                                adVideoContainer.addView(ad.getAdView());
                        }
                    } else {
                        if (ad.getImageMode() == 3) {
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
                            if (ad.getImageMode() == 4) {
                                DebugUtils.d(TAG, "tt-self_draw: group");
                                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                                    TTImage image = ad.getImageList().get(0);
                                    if (image != null && image.isValid()) {
                                        adCover.setScaleType(ImageView.ScaleType.FIT_XY);
                                        adCover.setAdjustViewBounds(true);
                                        Glide.with(mContext).load(image.getImageUrl()).into(adCover);
                                    }
                                }
                            } else if (ad.getImageMode() == 2) {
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
                    }
                    // The reward is scheduled one second after the ad loads, whether or not it is
                    // clicked.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(bean, "0", false, false);
                        }
                    }, 1000);

                    // The whole ad container is the click view; the creative list is empty.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adContainer);
                    List<View> creativeViewList = new ArrayList<>();
                    ad.registerViewForInteraction(adContainer, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                DebugUtils.d(TAG, "点击");
                                bean.setAd_clicked(true);
                                // A click always marks the entry as ad-clicked. Attribution for
                                // the next reward is stored only for entries with click_reward
                                // set.
                                if (bean.isClick_reward()) {
                                    setAdRewardData("toutiao", "906719677");
                                }
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            if (ttNativeAd != null) {
                                DebugUtils.d(TAG, "创意按钮被点击");
                                bean.setAd_clicked(true);
                                if (bean.isClick_reward()) {
                                    setAdRewardData("toutiao", "906719677");
                                }
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            DebugUtils.d(TAG, "tt ad show!");
                        }
                    });

                    viewHolder.videoLayout.addView(adContainer);
                } else {
                    if (start == 1) {
                        if (isWait) {
                            showGDTFullAd(bean, 1, true);
                        } else {
                            showTTAd(bean, 1, true);
                        }
                    } else {
                        if (isWait) {
                            showGDTFullAd(bean, 1, true);
                        } else {
                            showTTAd(bean, 1, true);
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows one GDT express ad at the end of a video. The placement comes round-robin from
     * tencent_feed_ad. When the config lists no ids it returns without loading an ad or scheduling
     * a reward. On failure, start 1 or isWait rewards after one second; otherwise it tries a TT
     * feed ad with start 2.
     */
    private void showGDTFullAd(final HomeVideoBeanNew.DataBean bean, final int start, final boolean isWait) {
        String id = "";
        final String iid;
        ArrayList<String> tencents = AdConfig.getAdPositionCfg().getTencent_feed_ad();
        if (tencents != null && tencents.size() > 0) {
            // The stored index is reset once it reaches the list size. With 3 ids and a stored 3,
            // index 0 is used and 1 is saved.
            if (SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over") >= tencents.size()) {
                SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SharedPreferenceUtil.getIntData("sp_ad_gdt_epoll_short_video_over");
            id = tencents.get(index);
            SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", index + 1);
        }
        if (TextUtils.isEmpty(id)) {
            return;
        } else {
            iid = id;
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), TENCENT_APP_ID, id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                if (list != null && list.size() > 0) {
                    MyApplication.getApp().setAdFailedCount(0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(bean, "0", false, false);
                        }
                    }, 1000);
                    hideVideoInfo();
                    RelativeLayout adContainer = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_layout, null);
                    NativeExpressADView ad = list.get(0);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // The express view is added to the container before render, and the container
                    // is then added to the page.
                    adContainer.addView(ad, lp);
                    ad.render();
                    DebugUtils.d(TAG, "gdt epcmlevel:" + ad.getBoundData().getECPMLevel() + "---epcm:" + ad.getBoundData().getECPM());
                    viewHolder.videoLayout.addView(adContainer);
                } else {
                    if (start == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(bean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        if (isWait) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    takeMoney(bean, "0", false, false);
                                }
                            }, 1000);
                        } else {
                            showTTAd(bean, 2, false);
                        }
                    }
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure takes the same fallback as an empty load or onNoAD.
                if (start == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(bean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (isWait) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(bean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(bean, 2, false);
                    }
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                DebugUtils.d(TAG, "gdt-full-exposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                // Same click attribution rule as the TT feed ad, using the chosen placement id.
                bean.setAd_clicked(true);
                if (bean.isClick_reward()) {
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

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");
                if (start == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeMoney(bean, "0", false, false);
                        }
                    }, 1000);
                } else {
                    if (isWait) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                takeMoney(bean, "0", false, false);
                            }
                        }, 1000);
                    } else {
                        showTTAd(bean, 2, false);
                    }
                }
            }

        });
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);//本次拉回的视频广告，在用户看来是否为自动播放的
        nativeExpressAD.setMaxVideoDuration(30);//设置返回视频广告的最大视频时长
        // Requests a single ad.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads a GDT reward video. Once it is loaded, not yet shown and not expired, showAD is posted
     * to the main thread and the reward is requested at once, without waiting for the video to
     * finish. A shown or expired ad triggers a new load. A load error falls back to a TT feed ad.
     */
    private void showGDTRewardAd(HomeVideoBeanNew.DataBean bean) {
        rewardVideoAD = new RewardVideoAD(mContext, TENCENT_APP_ID, "7020195602248346", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
                    long delta = 1000; //给广告过期时间留出的缓冲，单位ms
                    //验证rewardVideoAD是否过期
                    if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                rewardVideoAD.showAD();
                            }
                        });
                        takeMoney(bean, "0", false, false);
                    } else {
                        // Starts a new load for the same entry, replacing rewardVideoAD.
                        showGDTRewardAd(bean);
                    }
                } else {
                    showGDTRewardAd(bean);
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
                bean.setAd_clicked(true);
                if (bean.isClick_reward()) {
                    // Click attribution for this ad uses a fixed label instead of a placement id.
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
            public void onError(com.qq.e.comm.util.AdError adError) {
                showTTAd(bean, 1, false);
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Loads a vertical TT reward video tagged with the signed-in user id. It is shown on the host
     * MainActivity through the main handler, and the reward is requested as soon as it loads. A
     * load error falls back to a TT feed ad with start 1.
     */
    private void showTTRewardVideoAd(HomeVideoBeanNew.DataBean bean, boolean isWait) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946944925") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开宝箱机会") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(SharedPreferenceUtil.getStringData("userId"))//用户id
                .setOrientation(TTAdConstant.VERTICAL) //设置期望视频播放的方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                showTTAd(bean, 1, false);
                DebugUtils.d(TAG, "tt reward error:" + i + "---" + s);
            }

            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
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
                        // Tapping the video bar marks the entry as clicked and stores attribution
                        // for click_reward entries.
                        bean.setAd_clicked(true);
                        if (bean.isClick_reward()) {
                            setAdRewardData("toutiao", "946944925");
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
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        DebugUtils.d(TAG, "reward:" + b + "---" + i + "---" + s);
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                takeMoney(bean, "0", false, false);
            }
        });
    }

    /**
     * Ends the ring and clears pending runnables before unbinding, because those runnables reach
     * bound views such as mHomeProgress through takeMoney. It then unregisters from EventBus and
     * destroys the player.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (anim != null)
            anim.end();
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        aliVideoView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isGDTVideoCurrent && !isTTVideoCurrent) {
            aliVideoView.pause();
        }
        if (Build.VERSION.SDK_INT > 19) {
            if (anim != null && anim.isStarted()) {
                anim.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is resumed by onHiddenChanged instead, so nothing restarts here while
        // it is hidden.
        if (!isHidden()) {
            if (!isTTVideoCurrent && !isGDTVideoCurrent) {
                aliVideoView.start();
            }
            if (Build.VERSION.SDK_INT > 19) {
                if (anim != null && anim.isPaused()) {
                    anim.resume();
                }
            }
        }
    }

    /**
     * Player events for type-0 videos. Rendering start begins timing and the ring, completion may
     * trigger the post-video ad, and an error stops the ring.
     */
    private AliVideoView.PlayerCallback playerCallback = new AliVideoView.PlayerCallback() {
        @Override
        public void onPrepared(String id) {
        }

        // On the first rendered frame: record the start time, clear the end time, and run the ring
        // for the player's duration (a negative duration becomes 2 seconds in animStart). Entries
        // whose play_ad is "none" get a timed reward after that duration. All other entries wait
        // for onCompletion.
        @Override
        public void onRenderingStart(String id) {
            DebugUtils.d(TAG, "VideoId:" + currentVideo.getId());
            DebugUtils.d(TAG, "Video duration:" + aliVideoView.getPlayer().getDuration());
            videoStartPlayTime = System.currentTimeMillis();
            videoEndPlayTime = 0;
            long duration = aliVideoView.getPlayer().getDuration();
            animStart(duration, 1);
            currentVideo.setWatched(true);
            if (!TextUtils.isEmpty(currentVideo.getPlay_ad())) {
                if (currentVideo.getPlay_ad().equals("none")) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getApp().incrementVideoCountRecord();
                            takeMoney(currentVideo, "0", false, false);
                        }
                    }, duration);
                }
            }
        }

        @Override
        public void onVideoRendered(String id, long timeMs, long pts) {

        }

        // Records the end time for watch-time reporting. Any entry whose play_ad is not "none",
        // including an empty one, goes to showAdAfterVideoPlayComplete unless a reward was already
        // requested; for an empty play_ad on a native entry that method rewards directly.
        @Override
        public void onCompletion(String id) {
            videoEndPlayTime = System.currentTimeMillis();
            DebugUtils.d(TAG, "onComplete!!!!!");
            MyApplication.getApp().incrementVideoCountRecord();
            if (currentVideo != null && (TextUtils.isEmpty(currentVideo.getPlay_ad()) || !currentVideo.getPlay_ad().equals("none"))) {
                if (!isGolded)
                    showAdAfterVideoPlayComplete(currentVideo);
            }
        }

        @Override
        public void onError(String id, ErrorInfo errorInfo) {
            DebugUtils.d(TAG, "error-url:" + id + "----" + errorInfo.getCode().name() + "----" + errorInfo.getMsg());
            if (anim != null) {
                // cancel, unlike end, stops the ring where it is instead of jumping to full.
                anim.cancel();
            }
            HashMap<String, String> params = new HashMap<>();
        }

        @Override
        public void onInfo(String id, InfoBean infoBean) {

        }

        @Override
        public void onLoadingBegin(String id) {

        }

        @Override
        public void onLoadingProgress(String id, int percent, float kbps) {

        }

        @Override
        public void onLoadingEnd(String id) {

        }

        @Override
        public void onPlayerPaused(boolean paused) {

        }

        @Override
        public void onStateChanged(String id, int state) {
            switch (state) {
                case -1:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--unknow!");
                    break;
                case 0:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--idle!");
                    break;
                case 1:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--initalized!");
                    break;
                case 2:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--prepared!");
                    break;
                case 3:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--started!");
                    break;
                case 4:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--paused!");
                    break;
                case 5:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--stopped!");
                    break;
                case 6:
                    DebugUtils.d(TAG, "stateChanged:" + id + "--completion!");
                    break;
                case 7:
                    DebugUtils.d(TAG, "stateChanged:" + id + "error!");
                    break;
            }
        }
    };

    /**
     * Likes, shares and the comment sheet all require a stored userId; without one, LoginActivity
     * opens instead.
     */
    @OnClick({R.id.good_count_layout, R.id.share_count_layout, R.id.home_more_btn, R.id.good_count_icon, R.id.share_count_icon})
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
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    // Sharing returns without a dialog when the current adapter entry carries a TT
                    // draw ad.
                    if ((mVideoListV4Adapter != null) && (mCurrentPosition < mVideoListV4Adapter.getData().size()) && (mVideoListV4Adapter.getData().get(mCurrentPosition).getTtVideos() != null)) {
                        return;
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
                                    // QQ and Qzone go through the permission check first. flag
                                    // records which one to share once permission is granted.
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
                    if (mVideoListV4Adapter.getData().size() > 0) {
                        // Passes the current entry to the comment sheet, which is offset by a
                        // quarter of the screen height.
                        bd.putSerializable("info", (Serializable) mVideoListV4Adapter.getData().get(mCurrentPosition));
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
     * Entries that carry a TT ad toggle like state and count locally with no request. Other
     * entries send unDigVideo when is_digg is above 0 and digVideo otherwise, then flip the state
     * using isDigg only when the server reports success.
     */
    private void doGood() {
        if ((mVideoListV4Adapter.getData() != null) && (mCurrentPosition < mVideoListV4Adapter.getData().size()) && (mVideoListV4Adapter.getData().get(mCurrentPosition).getTtVideos() != null)) {
            HomeVideoBeanNew.DataBean info = mVideoListV4Adapter.getData().get(mCurrentPosition);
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
            String url = NetRes.ADD_GOOD_V1;
            HashMap<String, String> params = new HashMap<>();
            if ((mVideoListV4Adapter.getData() != null) && (mCurrentPosition < mVideoListV4Adapter.getData().size())) {
                if (mVideoListV4Adapter.getData().get(mCurrentPosition).getIs_digg() > 0) {
                    params.put("m", "unDigVideo");
                    DebugUtils.d(TAG, "unDigVideo");
                } else {
                    params.put("m", "digVideo");
                    DebugUtils.d(TAG, "digVideo");
                }
                params.put("userId", SharedPreferenceUtil.getStringData("userId"));
                params.put("videoId", String.valueOf(mVideoListV4Adapter.getData().get(mCurrentPosition).getId()));
                NetRes.setCommonParams(params);
                String content = JSON.toJSONString(params);
                params.put("data", content);
                String sign = RSAUtil.encryptByPublicKey(content);
                params.put("sign", sign);
                OkHttpUtils.post()
                        .url(url)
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
                                                // The entry is looked up again when the response
                                                // arrives, so it reflects whichever page is current
                                                // at that moment.
                                                HomeVideoBeanNew.DataBean info = mVideoListV4Adapter.getData().get(mCurrentPosition);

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
    }

    private void submitVideoTime(int time) {
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Maps the platform to the server's share type: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE 4,
        // SINA 5. Any other platform sends an empty type.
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
     * Reports a completed share. A type-0 entry sends its own id and other entries send videoId.
     * On success the current entry's transmit count goes up by one locally.
     */
    private void shareVideo(String type) {
        String url = NetRes.SHARE_VIDEO_V1;
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        if (mVideoListV4Adapter != null && mVideoListV4Adapter.getData() != null && mVideoListV4Adapter.getData().get(mCurrentPosition).getType() == 0) {
            params.put("videoId", String.valueOf(mVideoListV4Adapter.getData().get(mCurrentPosition).getId()));
        } else {
            params.put("videoId", videoId);
        }
        params.put("type", type);
        NetRes.setCommonParams(params);
        String content = JSON.toJSONString(params);
        params.put("data", content);
        String sign = RSAUtil.encryptByPublicKey(content);
        params.put("sign", sign);
        OkHttpUtils.post()
                .url(url)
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
                        if (bean != null && bean.success) {
                            HomeVideoBeanNew.DataBean listBean = mVideoListV4Adapter.getData().get(mCurrentPosition);
                            listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                            mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                        }
                    }
                });
    }


    /**
     * Like state of the page on screen. startPlay and showAD set it from is_digg, and doGood's
     * server path flips it.
     */
    private boolean isDigg;

    /**
     * Share target chosen before the permission check: 1 means QQ and any other value means Qzone.
     */
    private int flag;

    /**
     * 获取定位和存储权限
     */
    private void getPermission() {
        // Shares straight away when all three permissions are already granted. Otherwise it
        // requests them with code 123, and onRequestPermissionsResult continues the share.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
            // Every entry must be granted. An empty grantResults array leaves isAgreen true.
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
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a web share whose link carries the userId, the current entry's id and the push token
     * (empty when there is none). The title is the share prefix plus the app name, and the
     * description is the entry title.
     */
    private void share(SHARE_MEDIA share_media) {
        if ((mVideoListV4Adapter != null) && (mCurrentPosition < mVideoListV4Adapter.getData().size())) {
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId") + "&videoId=" + mVideoListV4Adapter.getData().get(mCurrentPosition).getId() + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            web.setThumb(new UMImage(mContext, R.mipmap.logo));
            web.setDescription(mVideoListV4Adapter.getData().get(mCurrentPosition).getTitle());
            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can deliver outcomes to umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserts ads into the adapter list at indexes 5, 10, 15 and so on, and only when both
     * ttVideos and gdts are non-empty. An even i/5 (10, 20) takes a TT ad and an odd one (5, 15) a
     * GDT view. A slot already holding type 4 or 1 is skipped. An empty source triggers a reload
     * and stops the scan.
     */
    private void insertAd() {
        int firstInsertPosition = 0;
        ArrayList<HomeVideoBeanNew.DataBean> data = mVideoListV4Adapter.getData();
        if (data.size() > 0) {
            if (ttVideos != null && ttVideos.size() > 0) {
                if (gdts != null && gdts.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (i >= 5) {
                            if (i % 5 == 0) {
                                if (data.get(i).getType() == 4 || data.get(i).getType() == 1) {
                                    continue;
                                } else if (i / 5 % 2 == 0) {
                                    if (ttVideos.size() > 0) {
                                        DebugUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean ad = new HomeVideoBeanNew.DataBean();
                                        ad.setType(4);
                                        ad.setTtVideos(ttVideos.poll());
                                        // Inserting shifts every later entry down by one, so later
                                        // indexes checked in this loop refer to the list after the
                                        // insertion.
                                        data.add(i, ad);
                                        if (firstInsertPosition == 0) {
                                            firstInsertPosition = i;
                                        }
                                    } else {
                                        loadTTFullVideoAd();
                                        break;
                                    }
                                } else {
                                    if (gdts.size() > 0) {
                                        DebugUtils.d(TAG, "insert gdt ad");
                                        HomeVideoBeanNew.DataBean ad = new HomeVideoBeanNew.DataBean();
                                        ad.setType(1);
                                        ad.setGdt(gdts.get(0));
                                        gdts.remove(0);
                                        data.add(i, ad);
                                        if (firstInsertPosition == 0) {
                                            firstInsertPosition = i;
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
            // Refreshes the adapter only when at least one ad was inserted after index 0.
            if (firstInsertPosition > 0) {
                int count = mVideoListV4Adapter.getData().size() - firstInsertPosition;
                if (count >= 0) {
                    mVideoListV4Adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Requests one TT draw-feed ad. Each returned ad gets MainActivity for download confirmation
     * and is added to ttVideos. Errors are only logged, and startPlay asks again at the next TT
     * slot that finds the queue empty.
     */
    private void loadTTFullVideoAd() {
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719994") //广告位id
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
                }
            }
        });
    }

    /**
     * Requests one GDT unified ad with a fixed placement and adds the results to gdtVideos. No-ad
     * responses are only logged, and startPlay asks again when it next finds the queue empty.
     */
    private void loadGDTFullVideoAd() {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getActivity(), TENCENT_APP_ID, "7031104282824233", new NativeADUnifiedListener() {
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
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                DebugUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        nativeUnifiedAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);//本次拉回的视频广告，在用户看来是否为自动播放的
        nativeUnifiedAD.setVideoADContainerRender(1);//设置视频播放前，视频广告容器出现的时机
        nativeUnifiedAD.loadData(1);//加载广告
    }

    /**
     * Requests two GDT express ads for insertAd. AdACode.onEvent is reported at request, load,
     * no-ad and exposure, each with its own last argument.
     */
    private void loadGDTFullAd() {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new com.qq.e.ads.nativ.ADSize(com.qq.e.ads.nativ.ADSize.FULL_WIDTH, com.qq.e.ads.nativ.ADSize.AUTO_HEIGHT), TENCENT_APP_ID, "5060146463784646", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                AdACode.onEvent(getActivity(), 2, 1, 1);
                if (list.size() > 0) {
                    // New views are appended to gdts and insertAd runs at once to place them.
                    gdts.addAll(list);
                    insertAd();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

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

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                DebugUtils.d(TAG, "gdt-count:noAd");
                AdACode.onEvent(getActivity(), 2, 1, 2);
            }

        });
        nativeExpressAD.loadAD(2);
        AdACode.onEvent(getActivity(), 2, 1, 0);
    }
}
