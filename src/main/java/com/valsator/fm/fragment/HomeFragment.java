/*
 * Shows a vertically paged feed of short videos fetched from the server and plays them one page at
 * a time with a single shared IjkVideoView, which is moved into whichever page has settled. Two
 * lists run in parallel: mVideoList holds the items and mViews holds one inflated page view per
 * item, both indexed by pager position; initData appends to both, and insertTTAd splices feed-ad
 * items into both at the same index. When a page settles, onPageScrollStateChanged either renders
 * an ad or calls startPlay. startPlay runs a one-second timer that fills a progress ring and, at
 * five seconds, asks the server for a gold reward through takeMoney. Liking, sharing and the
 * reward all send a parameter map carrying a JSON "data" copy and an RSA "sign" made from that
 * copy.
 */
package com.valsator.fm.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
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
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.VideoListAdapter;
import com.valsator.fm.bean.BaseBean;
import com.valsator.fm.bean.HomeVideoPauseEvent;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dialog.ShortVideoCommentFragment;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.NewTakeGoldBean;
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
import com.valsator.fm.widget.controller.VideoController;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Every callback here that touches views expects the main thread: the pager, the player listener,
 * EventBus MAIN subscriptions and the Runnables posted to mHandler.
 */
public class HomeFragment extends BaseFragment {
    private static final String TAG = HomeFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.home_pager)
    VerticalViewPager mVerticalViewPager;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Parallel to mViews: the item at index i belongs to the page view at index i. Every insert
     * into one list is matched by an insert into the other at the same index, because page code
     * reads both with the same position.
     */
    private List<HomeVideoBeanNew.DataBean> mVideoList = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    /**
     * Index of the selected page; mPlayingPosition is the page that last received the player in
     * startPlay, or -1 once an ad page has detached it.
     */
    private int mCurrentPosition = 0;
    private int mPlayingPosition = 0;
    /**
     * Counts swipes toward higher positions; onPageSelected puts it back to 0 when it reaches 5,
     * so it cycles through 0 to 4.
     */
    private int mPlayCount = 0;
    /**
     * Starts at 1 and goes up each time the last page is selected. Only the first load (page 1)
     * fills the overlay for item 0 and starts playback on its own; the value is not part of the
     * request parameters.
     */
    private int page = 1;
    /**
     * Id of the item whose overlay is showing, set whenever the overlay is filled; it is the
     * videoId sent by doGood, addGood, takeMoney, shareVideo and the share link.
     */
    private String videoId = "";
    /**
     * Id of the item that the last onPageSelected moved away from.
     */
    private String mPreVideoId = "";
    //当前时间
    private int mSecond;
    /**
     * A cancelled java.util.Timer cannot take new tasks, so onVideoStarted builds a fresh Timer
     * each time instead of reusing this one.
     */
    private Timer mVideoTimer;
    /**
     * Screen size in pixels, read once in initWidth; createVideoThumbnail uses these fields as the
     * target size for kind 3.
     */
    private int width;
    private int height;
    /**
     * Set to true when a reward claim fails; after that, the first-page overlay and every settled
     * page hide the progress ring, whatever that item's lingqu value is.
     */
    private boolean isOut = false;

    /**
     * Each successful express-ad load adds its whole list as one entry.
     */
    private ArrayList<List<NativeExpressADView>> gdts = new ArrayList<>();
    /**
     * Queue of loaded feed ads; insertTTAd takes from index 0 and removes what it uses, and
     * loadTTFullAd appends new batches.
     */
    private ArrayList<TTFeedAd> tts = new ArrayList<>();
    private TTAdNative mTTAdNative;

    /**
     * Stored in onAttach and used by network callbacks, Glide and inflation, which can run after
     * the view is created.
     */
    private Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_one, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        // The order matters: ButterKnife must bind before initView touches mVerticalViewPager, and
        // initView must create the adapter and player before initData, whose response calls
        // mVideoListAdapter.notifyDataSetChanged and startPlay.
        initWidth();
        initView();
        initData();
        return inflate;
    }

    private void initWidth() {
        // Takes the default display's size in pixels and keeps it in width and height.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mTimer = new Timer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent videoPauseEvent) {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    /**
     * Requests the next batch of feed items. The "videoId" parameter is the last id saved from the
     * previous batch, so each call goes on from where the last one stopped.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", "0");
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId1"));
        params.put("tag", "0");
        NetRes.setCommonParams(params);
        // "data" and "sign" are computed from the map before they are put into it, so the JSON
        // holds only the request fields and common params, not itself or the signature; adding
        // them in the other order would change what is signed.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));
        OkHttpUtils.post().url(NetRes.GET_HOME_VIDEO_V2).params(params).build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request shows UtilBox's error handling and closes any progress dialog;
                // the lists stay as they are.
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                DebugUtils.e(TAG, "onResponse: " + response);
                HomeVideoBeanNew bean = JSON.parseObject(response, HomeVideoBeanNew.class);
                // Anything that does not parse, reports failure or has a null result is ignored,
                // and no views are added.
                if (bean != null && bean.isSuccess() && bean.getResult() != null) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        // Saves the id of the last item in the batch; for example, ids 101, 102,
                        // 103 store "103", which the next initData sends as videoId.
                        SharedPreferenceUtil.SaveData("videoId1", bean.getResult().get(bean.getResult().size() - 1).getId() + "");
                    }

                    mVideoList.addAll(bean.getResult());
                    for (HomeVideoBeanNew.DataBean listBean : bean.getResult()) {
                        // One page view per new item keeps mViews the same length and order as
                        // mVideoList.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                        mViews.add(view);
                    }
                    mVideoListAdapter.notifyDataSetChanged();


                    if (mVideoList.size() != 0) {
                        // Only the first load starts playback by itself; later loads happen while
                        // a video is already showing, and the pager's idle handler starts the next
                        // one.
                        if (page == 1) {
                            // Queued on mHandler so the overlay update and startPlay run on the
                            // main thread after this response handling has returned.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    HomeVideoBeanNew.DataBean listBean = mVideoList.get(0);
                                    videoId = "" + listBean.getId();
                                    mHomeNicknameTv.setText(listBean.getAuthor_name());
                                    mHomeTitleTv.setText(listBean.getTitle());
                                    mGoodCountTxt.setText(String.valueOf(listBean.getDigg_count()));
                                    mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                                    if (listBean.getIs_digg() == 0) {
                                        isDigg = false;
                                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                    } else {
                                        isDigg = true;
                                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                    }
                                    // mCurrentPosition is still 0 on the first load, so this
                                    // checks the same item as listBean; lingqu 1 means the reward
                                    // for it was already taken.
                                    if (mVideoList.get(mCurrentPosition).getLingqu() == 1 || isOut) {
                                        mHomeProgress.setVisibility(View.GONE);
                                    } else {
                                        mHomeProgress.setVisibility(View.VISIBLE);
                                    }

                                    GlideUtil.ShowCircleImg(mContext, listBean.getAuthor_avatar(), mHomeHeadIv);
                                    // Attaches the shared player to the page view at
                                    // mCurrentPosition and starts it, setting mPlayingPosition to
                                    // that position.
                                    startPlay();
                                }
                            });
                        }
                    }

                    // Walks the whole list each time, so covers for earlier items are loaded again
                    // along with the new ones.
                    getVideoThumb();

                    // Uses queued feed ads right away if there are any; otherwise it starts a
                    // load, and the load callback does the insertion when the ads arrive.
                    if (!AdConfig.getAdPositionCfg().hide_all_ad) {
                        if (tts != null && tts.size() == 0) {
                            loadTTFullAd();
                        } else {
                            insertTTAd();
                        }
                    }

                }
            }
        });
    }

    /**
     * Prepares every regular video page (type 0): hides its ad frame and loads its cover into the
     * thumb view. Ad pages are left untouched.
     */
    private void getVideoThumb() {
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mVideoList.get(i).getType() == 0) {
                View view = mViews.get(i);
                ImageView thumb = view.findViewById(R.id.thumb);
                FrameLayout ad_image_fl = view.findViewById(R.id.ad_image_fl);
                ad_image_fl.setVisibility(View.GONE);
                Glide.with(mContext).load(mVideoList.get(i).getVideo_cover()).into(thumb);
            }
        }
    }

    /**
     * Pages over mViews; each change to mViews here is followed by notifyDataSetChanged so the
     * pager sees the new page count.
     */
    private VideoListAdapter mVideoListAdapter;
    /**
     * The single player used for all pages; it is moved from one page container to another rather
     * than created per page.
     */
    private IjkVideoView mIjkVideoView;
    private VideoController mVideoController;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Mirrors is_digg of the current item (true when it is 1 or more, false when 0). It is set
     * whenever the overlay is filled and flipped on a successful like or unlike.
     */
    private boolean isDigg; // 点赞状态
    /**
     * Remembers which share target started a permission request: 1 means QQ, any other value means
     * Qzone. This lets the choice survive the asynchronous permission dialog.
     */
    private int flag;
    private boolean isAdShow;

    /**
     * Builds the ad loader, the shared player with its controller, and the pager; then installs
     * the listener that moves the player between pages.
     */
    private void initView() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mIjkVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        // Turns on the player's cache, so played videos can take up internal storage; startPlay
        // warns when space is low.
        PlayerConfig playerConfig = (new PlayerConfig.Builder()).enableCache().build();
        mIjkVideoView.setPlayerConfig(playerConfig);

        mVideoListAdapter = new VideoListAdapter(mViews, null);
        mVerticalViewPager.setAdapter(mVideoListAdapter);

        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                DebugUtils.d(TAG, "onPageSelected:" + position);
                // Read before mCurrentPosition changes, so it captures the id of the page being
                // left.
                mPreVideoId = mVideoList.get(mCurrentPosition).getId() + "";
                if (position > mCurrentPosition) {
                    mPlayCount++;
                }

                // Watch time is only submitted for a logged-in user and only after at least one
                // timer tick.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    if (mSecond != 0) {
                        submitVideoTime(mSecond);
                    }
                }
                // Saves the player's position on the item being left; this must happen before
                // mCurrentPosition moves to the new page, or it would be stored on the wrong item.
                mVideoList.get(mCurrentPosition).setTimelong(mIjkVideoView.getCurrentPosition());
                mCurrentPosition = position;
                // Example: five forward swipes take the count 1, 2, 3, 4, 5, and on the fifth it
                // drops back to 0.
                if (mPlayCount == 5) {
                    mPlayCount = 0;
                }

                try {
                    HomeVideoBeanNew.DataBean listBean = mVideoList.get(mCurrentPosition);
                    videoId = "" + listBean.getId();
                    mHomeNicknameTv.setText(listBean.getAuthor_name());
                    mHomeTitleTv.setText(listBean.getTitle());
                    mGoodCountTxt.setText(String.valueOf(listBean.getDigg_count()));
                    mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                    if (listBean.getIs_digg() == 0) {
                        isDigg = false;
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                    } else {
                        isDigg = true;
                        mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                    }
                    GlideUtil.ShowCircleImg(mContext, listBean.getAuthor_avatar(), mHomeHeadIv);

                    // Reaching the last loaded item fetches more; with 10 items, selecting index 9
                    // raises page to 2 and calls initData, which appends to both lists.
                    if (mCurrentPosition == mVideoList.size() - 1) {
                        page ++;
                        initData();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                DebugUtils.d(TAG, "onPageScrollStateChanged:" + state);
                // If the player already belongs to the selected page (for example, a drag that
                // settled back on the same page), nothing is torn down. mPlayingPosition is -1
                // after a release, so this only skips until startPlay runs again.
                if (mPlayingPosition == mCurrentPosition) {
                    return;
                }

                // Any movement to a different page stops the reward count and empties the ring, so
                // a partly watched video earns nothing toward the five seconds.
                if (mVideoTimer != null) {
                    mSecond = 0;
                    mVideoTimer.cancel();
                    mTimerTask.cancel();
                    mHomeProgress.setProgress(mSecond);
                }

                // The player is only moved once the pager has fully settled, not during a drag or
                // fling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    DebugUtils.d(TAG, "idle:" + mCurrentPosition + "-----------type:" + mVideoList.get(mCurrentPosition).getType());
                    // Releases the player and takes it out of its old page container; addView in
                    // startPlay needs the player to have no parent.
                    mIjkVideoView.release();
                    ViewParent viewParent = mIjkVideoView.getParent();
                    if (viewParent != null && viewParent instanceof FrameLayout) {
                        ((FrameLayout) viewParent).removeView(mIjkVideoView);
                    }
                    // Marks the player as attached to no page, so further state changes pass the
                    // early return above.
                    mPlayingPosition = -1;

                    mSecond = 0;
                    if (mVideoList.get(mCurrentPosition).getLingqu() == 1 || isOut) {
                        mHomeProgress.setVisibility(View.GONE);
                    } else {
                        mHomeProgress.setVisibility(View.VISIBLE);
                    }

                    View view = mViews.get(mCurrentPosition);
                    ImageView ad_image = view.findViewById(R.id.ad_image_iv);
                    FrameLayout ad_image_fl = view.findViewById(R.id.ad_image_fl);
                    ImageView ad_video = view.findViewById(R.id.ad_video_iv);
                    DebugUtils.d(TAG, "index:" + mCurrentPosition);
                    // Types 1 and 4 are ad pages: the side buttons and progress ring are hidden,
                    // and the player is not attached.
                    if (mVideoList.get(mCurrentPosition).getType() == 1 || mVideoList.get(mCurrentPosition).getType() == 4) {
                        mainRightLl.setVisibility(View.GONE);
                        mHomeProgress.setVisibility(View.GONE);
                        if (mVideoList.get(mCurrentPosition).getType() == 1) {
                            DebugUtils.d(TAG, "gdt ad");
                            // The cast needs the root of item_video to be a FrameLayout. For type
                            // 1 the express ad views are looked for in the last child, a
                            // LinearLayout, and each one is rendered.
                            FrameLayout container = (FrameLayout) mViews.get(mCurrentPosition);
                            if (container.getChildAt(container.getChildCount() - 1) instanceof LinearLayout) {
                                LinearLayout expressContainer = (LinearLayout) container.getChildAt(container.getChildCount() - 1);
                                if (expressContainer.getChildCount() > 0) {
                                    for (int j = 0; j < expressContainer.getChildCount(); j++) {
                                        if (expressContainer.getChildAt(j) instanceof NativeExpressADView) {
                                            ((NativeExpressADView) (expressContainer.getChildAt(j))).render();
                                        }
                                    }
                                }
                            }
                        } else if (mVideoList.get(mCurrentPosition).getType() == 4) {
                            DebugUtils.d(TAG, "tt ad");
                            FrameLayout container = (FrameLayout) mViews.get(mCurrentPosition);
                            // The page is cleared and filled with the feed ad's own view, so the
                            // item_video content is gone from this page from now on.
                            container.removeAllViews();
                            TTFeedAd tt = mVideoList.get(mCurrentPosition).getTts();
                            if (mVideoList.get(mCurrentPosition).getTts() != null) {
                                DebugUtils.d(TAG, "tt ad view");
                            } else {
                                DebugUtils.d(TAG, "tt ad null");
                            }
                            container.addView(tt.getAdView());

                            // Listener only writes each ad-video event to the debug log.
                            tt.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd ad) {
                                    DebugUtils.d(TAG, "tt ad loaded");
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    DebugUtils.d(TAG, "tt ad error:" + errorCode + "---" + extraCode);
                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd ad) {
                                    DebugUtils.d(TAG, "tt ad start play");
                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd ad) {
                                    DebugUtils.d(TAG, "tt ad paused");
                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd ad) {
                                    DebugUtils.d(TAG, "tt ad continue play");
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {
                                    DebugUtils.d(TAG, "tt ad progress " + current+"---"+duration);
                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd ad) {
                                    DebugUtils.d(TAG, "tt ad complete");
                                }
                            });
                        }
                    } else {
                        // A regular video page shows the side buttons and ring again, hides the ad
                        // frame, and attaches the player here.
                        mainRightLl.setVisibility(View.VISIBLE);
                        mHomeProgress.setVisibility(View.VISIBLE);
                        ad_image_fl.setVisibility(View.GONE);
                        startPlay();
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mIjkVideoView.pause();
        } else {
            mIjkVideoView.start();
        }
    }


    /**
     * Reads one frame from a local path or remote URL and, depending on kind, returns it as is,
     * shrinks it so its longer side is at most 512, or crops it to the screen size. It returns
     * null if no frame could be read.
     */
    public Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote schemes go through the overload that takes a headers map (empty here); other
            // values are treated as local paths.
            if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
                retriever.setDataSource(url, new Hashtable());
            } else {
                retriever.setDataSource(url);
            }
            // A negative time tells MediaMetadataRetriever to ignore the position and return
            // whatever frame it considers representative.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            DebugUtils.e("加载缩略图", "IllegalArgumentException: 1" + ex.toString());
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            DebugUtils.e("加载缩略图", "RuntimeException: " + ex.toString());
            ex.printStackTrace();
        } finally {
            // The retriever is released in finally, so it is freed whether or not reading the
            // frame threw; an error from release is only logged.
            try {
                retriever.release();
            } catch (Exception ex) { // release() throws IOException since SDK 29
                DebugUtils.e("加载缩略图", "IllegalArgumentException: " + ex.toString());
                ex.printStackTrace();
            }
        }

        if (bitmap == null) return null;

        // Example for kind 2: a 1920x1080 frame has max 1920, scale 512/1920 ≈ 0.267, giving
        // 512x288. A 400x300 frame is returned unchanged.
        if (kind == 2) {
            // Scale down the bitmap if it's too large.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == 3) {
            // These width and height are the screen-size fields from initWidth, not the locals
            // from the kind 2 branch; extractThumbnail center-crops to that size and recycles the
            // source bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Attaches the shared player to the current page and starts its URL. It resets the reward
     * timer on each start, stops it on pause, and records the page as mPlayingPosition.
     */
    private void startPlay() {
        if (mViews.size() == 0) {
            return;
        }

        // Below 1024*1024*100 = 104,857,600 in the units UtilBox returns, a toast warns of low
        // storage; playback still goes ahead.
        if (UtilBox.getInternalStorageAvailableSpace() < 1024 * 1024 * 100) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }

        View view = mViews.get(mCurrentPosition);
        FrameLayout mPlayerContainer = view.findViewById(R.id.container);
        ImageView mThumb = view.findViewById(R.id.thumb);
        // Loads the current item's cover into the controller's thumb view before the player is
        // started.
        Glide.with(getActivity())
                .load(mVideoList.get(mCurrentPosition).getVideo_cover())
                .into(mVideoController.getThumb());
        // Android throws IllegalStateException when a view that still has a parent is added; the
        // player has none on the first play, and the idle handler detaches it before every later
        // call.
        mPlayerContainer.addView(mIjkVideoView);

        mIjkVideoView.setUrl(mVideoList.get(mCurrentPosition).getChanel_url());
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        mIjkVideoView.start();

        // A new listener is set on each call, so its callbacks read whatever mCurrentPosition is
        // when they fire.
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {
                DebugUtils.d(TAG, "VideoId:" + mVideoList.get(mCurrentPosition).getId());
                // The reward timer only runs for a logged-in user; for anyone else, playback
                // starts without a count.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    mSecond = 0;
                    if (mVideoTimer != null) {
                        mVideoTimer.cancel();
                        mTimerTask.cancel();
                    }
                    mVideoTimer = new Timer();
                    // Ticks once a second on the Timer's own thread and hands each tick to the
                    // main thread. The ring shows ticks 1 to 5.
                    // The claim fires only on the tick where mSecond equals 5, and the counter
                    // keeps rising afterwards, so one started playback makes at most one claim.
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                            mSecond++;
                            if (mSecond < 6) {
                                DebugUtils.e(TAG, "run: 2141-----" + mSecond);
                                // 1:已领取
                                if (mVideoList.get(mCurrentPosition).getLingqu() != 1) {
                                    mHomeProgress.setProgress(mSecond);
                                }
                            }
                            if (mSecond == 5) {
                                // 1:已领取
                                if (mVideoList.get(mCurrentPosition).getLingqu() != 1) {
                                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                                        DebugUtils.d(TAG, "5:start take money");
                                        takeMoney("0", mCurrentPosition);
                                    }
                                }
                            }
                                }
                            });
                        }
                    };
                    // First tick 1000 ms after start, then one every 1000 ms; tick 5, about five
                    // seconds in, makes the claim.
                    mVideoTimer.schedule(mTimerTask, 1000, 1000);
                }
            }

            @Override
            public void onVideoPaused() {
                if (mVideoTimer != null) {
                    mSecond = 0;
                    mVideoTimer.cancel();
                    mTimerTask.cancel();
                    mHomeProgress.setProgress(mSecond);
                }
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
                DebugUtils.d(TAG, "Video play complete!");
            }

            @Override
            public void onError(IMediaPlayer iMediaPlayer, int framework_err, int impl_err) {
                DebugUtils.d(TAG, "player error");
            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        // Recorded only after the player is attached and started; onPageScrollStateChanged
        // compares it with mCurrentPosition.
        mPlayingPosition = mCurrentPosition;
    }

    /**
     * Lets the activity's content draw under the status bar: the status bar is made transparent,
     * and the decor view is given insets with the top inset set to 0.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        defaultInsets = v.onApplyWindowInsets(insets);
                        // Keeps the left, right and bottom system insets and sets only the top to
                        // 0, so no padding is reserved for the status bar.
                        return defaultInsets.replaceSystemWindowInsets(
                                defaultInsets.getSystemWindowInsetLeft(),
                                0,
                                defaultInsets.getSystemWindowInsetRight(),
                                defaultInsets.getSystemWindowInsetBottom());
                    }
                    return defaultInsets;
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView: unbinds views, leaves EventBus (the subscription would otherwise
        // keep this fragment registered), frees the player and cancels mTimer.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
        mTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player whenever the fragment pauses; onResume only resumes it while the
        // fragment is not hidden, matching onHiddenChanged.
        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mIjkVideoView.resume();
        }
    }

    @OnClick({R.id.good_count_layout, R.id.home_share_btn
            , R.id.share_count_layout, R.id.home_more_btn
            , R.id.home_good_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_more_btn:
                // 评论
                Bundle bd = new Bundle();
                bd.putSerializable("info", mVideoList.get(mCurrentPosition));
                final ShortVideoCommentFragment fragment = ShortVideoCommentFragment.getInstance(bd);
                // The sheet's top offset is a quarter of the second value from
                // DeviceUtil.getScreenSize(); for example, 1920 gives 480.
                int topOffset = DeviceUtil.getScreenSize().second / 4;
                fragment.setTopOffset(topOffset);
                fragment.show(getChildFragmentManager(), "fragment");
                break;
            case R.id.good_count_layout:
                // Liking needs a saved userId; without one, the login screen opens instead.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    doGood();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.share_count_layout:

                // QQ and Qzone shares go through getPermission first; the other three targets
                // share at once.
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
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
                            default:
                                break;
                        }
                    }
                }, false);
                break;
            case R.id.home_share_btn:
                break;
            case R.id.home_good_btn:
                break;

            default:
                break;
        }

    }

    /**
     * Toggles the like for videoId: "type" is "0" when the current item is already liked and "1"
     * when it is not. On a response code of 0 it flips isDigg, moves the item's count by one and
     * updates the top drawable and text of mHomeGoodBtn.
     */
    private void addGood() {
        String url = "http://203.0.113.10:9999/gewang/api/videoDigg";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", isDigg ? "0" : "1");
        NetRes.setCommonParams(params);

        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);

        OkHttpUtils.post().url(url).params(params).build()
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
                        DebugUtils.e("视频点赞", "onResponse: " + response);
                        Drawable drawable;
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Any other code leaves the state as it was and shows the server's
                        // message.
                        if (bean.getCode() == 0) {
                            if (isDigg) {
                                mVideoList.get(mCurrentPosition).setIs_digg(0);
                                isDigg = false;
                                // 设置Drawable对象
                                drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxinbai);
                                mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() - 1);
                            } else {
                                mVideoList.get(mCurrentPosition).setIs_digg(1);
                                isDigg = true;
                                // 设置Drawable对象
                                drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxin);
                                mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() + 1);
                            }
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            //设置图片到哪个方向
                            mHomeGoodBtn.setCompoundDrawables(null, drawable, null, null);
                            mHomeGoodBtn.setText("" + mVideoList.get(mCurrentPosition).getDigg_count());
                        } else {
                            Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void doGood() {
        String url = NetRes.ADD_GOOD_V1;
        HashMap<String, String> params = new HashMap<>();
        // Which method is sent depends on the item's is_digg: 1 or more sends "unDigVideo", 0
        // sends "digVideo". The result is applied through isDigg, which holds the same value
        // because both are set together.
        if (mVideoList.get(mCurrentPosition).getIs_digg() > 0) {
            params.put("m", "unDigVideo");
            DebugUtils.d(TAG, "unDigVideo");
        } else {
            params.put("m", "digVideo");
            DebugUtils.d(TAG, "digVideo");
        }
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        NetRes.setCommonParams(params);

        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);

        OkHttpUtils.post().url(url).params(params).build()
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
                // Only a non-empty body with "success": true changes anything; for example, a like
                // on an item with 12 likes makes it 13 and turns the heart icon to selected. A
                // false flag or bad JSON leaves the UI unchanged.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject body = new JSONObject(response);
                        if (body.has("success")) {
                            if (body.getBoolean("success")) {
                                if (isDigg) {
                                    mVideoList.get(mCurrentPosition).setIs_digg(0);
                                    isDigg = false;
                                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                                    mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() - 1);
                                } else {
                                    mVideoList.get(mCurrentPosition).setIs_digg(1);
                                    isDigg = true;
                                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                                    mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() + 1);
                                }
                                mGoodCountTxt.setText(String.valueOf(mVideoList.get(mCurrentPosition).getDigg_count()));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void submitVideoTime(int second) {
    }

    /**
     * Claims the gold reward for videoId; position is fixed at call time, so the item is marked as
     * claimed correctly even if the user swipes before the response arrives.
     */
    private void takeMoney(String type, final int position) {
        DebugUtils.d(TAG, "m=getGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", type);
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));

        OkHttpUtils.post().url(NetRes.TAKE_MONEY_V1).params(params).build().execute(new ResponseCallBack() {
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
                NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                if (bean.isSuccess()) {
                    // Only a "0" claim (the five-second watch reward) marks the item with lingqu
                    // 1, so later ticks on that item neither move the ring nor claim again.
                    if ("0".equals(type)) {
                        mVideoList.get(position).setLingqu(1);
                    }
                    if (mHomeProgress != null) {
                        // Shows the amount that was granted on the ring, counts it toward
                        // first-day gold, and tells listeners through MyCenterEvent.
                        mHomeProgress.setAddGoldNum(bean.getResult());
                        mHomeProgress.setTextIsDisplayable(true);
                        UtilBox.addFirstDayGold(bean.getResult());
                    }
                    EventBus.getDefault().post(new MyCenterEvent());
                } else {
                    // A failed claim sets isOut, which hides the ring on later page changes; the
                    // server's fail text is shown when there is one.
                    isOut = true;
                    if (!TextUtils.isEmpty(bean.getFailDesc())) {
                        ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                    }
                }
            }
        });
    }

    /**
     * Reports a completed share to the server with the platform code from umShareListener. On
     * success the share count of the item at mCurrentPosition (as it is when the response arrives)
     * goes up by one.
     */
    private void shareVideo(String type) {
        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", type);
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", RSAUtil.encryptByPublicKey(data));

        OkHttpUtils.post().url(NetRes.SHARE_VIDEO_V1).params(params).build().execute(new ResponseCallBack() {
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
                if (bean.success) {
                    HomeVideoBeanNew.DataBean listBean = mVideoList.get(mCurrentPosition);
                    listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                    mShareCountTxt.setText(String.valueOf(listBean.getTransmit_count()));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 通过requestCode来识别是否同一个请求
        if (requestCode == 123) {
            // 遍历所有申请的权限
            boolean isAgreen = true;
            // Any entry that is not PERMISSION_GRANTED counts as a refusal; an empty result array
            // leaves isAgreen true.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAgreen = false;
                }
            }

            // flag, set before the request, chooses between QQ (1) and Qzone (anything else).
            if (isAgreen) {
                if (flag == 1) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    share(SHARE_MEDIA.QZONE);
                }
            } else {
                Toast.makeText(mContext, "请手动开启权限,否则某些功能不可用", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Needs both location permissions and external-storage write. If any is missing, all three are
     * requested with code 123 and sharing continues in onRequestPermissionsResult; otherwise the
     * share starts right away.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        } else {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        }
    }

    private void share(SHARE_MEDIA share_media) {
        // Shares only when mCurrentPosition points inside the list.
        if (mVideoList != null && mCurrentPosition < mVideoList.size()) {
            // The shared link carries the saved userId, the current videoId and the share SDK
            // token, or an empty string when there is no token.
            UMWeb web = new UMWeb("https://share.example/video_share?userId=" + SharedPreferenceUtil.getStringData("userId")
                    +"&videoId="+videoId
                    + "&umeng_token=" + ((!TextUtils.isEmpty(ThirdSdkManager.getUtoken()))?ThirdSdkManager.getUtoken():""));
            web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));
            web.setThumb(new UMImage(mContext, R.mipmap.logo));
            web.setDescription(mVideoList.get(mCurrentPosition).getTitle());

            // The result comes back in umShareListener, and the SDK's activity results are
            // forwarded from onActivityResult.
            new ShareAction(getActivity()).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
        }
    }

    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platform codes sent to shareVideo: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, QZONE 4, SINA 5;
            // any other platform sends an empty type.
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
            // The success toast is shown as soon as the share SDK reports a result, without
            // waiting for shareVideo's response.
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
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
        // Passes activity results to UMShareAPI so the share SDK can finish its flow and call
        // umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private static final long AD_TIME_OUT = 2000;

    /**
     * Made with the no-argument constructor while the fragment is being created, so it is bound to
     * that thread's Looper; timer ticks and the first-page setup are posted through it onto the
     * main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Requests two feed ads for the configured slot and queues them in tts; insertTTAd then places
     * them. AdACode is given 0 for the request, 1 for a load and 2 for an error.
     */
    private void loadTTFullAd() {
        DebugUtils.d(TAG, "tt");
        AdACode.onEvent(getActivity(), 2, 4, 0);
        // A local loader is created from the activity here; the mTTAdNative field set in initView
        // is not used by this method.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        //创建feed广告请求类型参数AdSlot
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
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + message);
                AdACode.onEvent(getActivity(), 2, 4, 2);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                AdACode.onEvent(getActivity(), 2, 4, 1);
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // New ads join the end of the queue, and insertTTAd fills any ad slots still free.
                tts.addAll(ads);
                insertTTAd();
            }
        });
    }

    private void loadGDTFullAd() {
        // full width, auto height
        NativeExpressAD adView = new NativeExpressAD(getContext(), new ADSize(-1, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt-count:" + "noAd");
                AdACode.onEvent(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                DebugUtils.d(TAG, "gdt-count:" + list.size());
                AdACode.onEvent(getActivity(), 2, 1, 1);
                if (list.size() > 0) {
                    gdts.add(list);
                    insertGDTAd();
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

        // Asks for two express ads; results arrive in onADLoaded or onNoAD.
        adView.loadAD(2);
        AdACode.onEvent(getActivity(), 2, 1, 0);
    }

    private void insertGDTAd() {
        if (mVideoList == null || mVideoList.size() <= 0) {
            return;
        }
        if (gdts != null && gdts.size() > 0) {
            for (int i = 0; i < mVideoList.size(); i++) {
                if (i >= 5) {
                    if (i % 5 == 0) {
                        if (mVideoList.get(i).getType() != 1) {
                            if (gdts.size() <= 0) {
                                loadGDTFullAd();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Makes the pager read mViews again.
        mVideoListAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts a queued feed ad before the item at each position 1, 5, 9, 13 and so on (i - 1
     * divisible by 4), taking ads from the head of tts. For example, with six videos and two ads,
     * ads go in at 1 and 5, leaving three videos between them.
     */
    private void insertTTAd3() {
        if (mVideoList == null || mVideoList.size() <= 0) {
            return;
        }
        if (tts != null && tts.size() > 0) {
            for (int i = 0; i < mVideoList.size(); i++) {
                if (i >= 1) {
                    if ((i - 1) % 4 == 0) {
                        if (mVideoList.get(i).getType() != 4) {
                            if (tts.size() > 0) {
                                HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                dataBean.setType(4);
                                TTFeedAd ads = tts.get(0);
                                dataBean.setTts(ads);
                                tts.remove(0);
                                mVideoList.add(i, dataBean);

                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                                DebugUtils.d(TAG, "insert ad index:" + i);
                                mViews.add(i, view);
                            } else {
                                loadTTFullAd();
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Loads covers for regular pages and then refreshes the pager after the inserts.
        getVideoThumb();
        mVideoListAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts a queued feed ad at every position that is a multiple of 5, from 5 on, unless that
     * slot already holds an ad (type 4). Example: 12 videos and 2 queued ads put an ad at 5; the
     * list is now 13 long, the next check at 10 puts the second there, and the loop ends at 13,
     * leaving four videos between the ads.
     */
    private void insertTTAd() {
        if (mVideoList == null || mVideoList.size() <= 0) {
            return;
        }
        if (tts != null && tts.size() > 0) {
            for (int i = 0; i < mVideoList.size(); i++) {
                if (i >= 5) {
                    if (i % 5 == 0) {
                        // Skipping slots that already hold ads lets this run again after each new
                        // batch of items or ads without doubling ads in earlier slots.
                        if (mVideoList.get(i).getType() != 4) {
                            if (tts.size() > 0) {
                                HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                dataBean.setType(4);
                                TTFeedAd ads = tts.get(0);
                                dataBean.setTts(ads);
                                tts.remove(0);
                                // The ad item and its new page view go in at the same index, so
                                // mVideoList and mViews stay aligned.
                                mVideoList.add(i, dataBean);

                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                                DebugUtils.d(TAG, "tt-type:" + ads.getImageMode());
                                mViews.add(i, view);
                            } else {
                                // When the queue runs out at a free slot, more ads are requested
                                // and the walk stops; the load callback calls this method again,
                                // and it fills the remaining slots.
                                loadTTFullAd();
                                break;
                            }
                        }
                    }
                }
            }
        }
        mVideoListAdapter.notifyDataSetChanged();
    }
}
