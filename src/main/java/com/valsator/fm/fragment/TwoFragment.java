/*
 * Shows a vertically paged feed of server videos, playing one at a time in a single shared
 * IjkVideoView that is moved into the container of whichever page settles, and rewards logged-in
 * users with gold after five seconds of watching. initData fills the parallel lists mVideoList and
 * mViews and starts the first video. The ViewPager listener updates the selected index in
 * onPageSelected, then, once scrolling is idle, releases the player and either shows an inserted
 * feed ad or calls startPlay. startPlay attaches a per-second Timer that drives the progress ring
 * and calls takeMoney at second five, while page changes report watch time through
 * submitVideoTime. Like, share, reward and list requests all build the same signed form and, on
 * success, update the entry at mCurrentPosition.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.R;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.adapter.VideoListAdapter;
import com.valsator.fm.bean.BaseBean;
import com.valsator.fm.bean.HomeVideoBean;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.bean.TakeGoldBean;
import com.valsator.fm.bean.VideoPauseEvent;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.ToastUtils;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.controller.VideoController;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 普引视屏
 */
@Deprecated
public class TwoFragment extends BaseFragment {
    private static final String TAG = "TwoFragment";
    @BindView(R.id.home_pager)
    ViewPager mVerticalViewPager;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    Unbinder unbinder;
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    /**
     * Display size in pixels, read in initWidth; createVideoThumbnail uses these two fields as the
     * target size for MICRO_KIND thumbnails.
     */
    private int height;
    private int width;
    /**
     * Parallel to mViews: each index holds the data for the page view at the same index, either a
     * server video or an inserted ad entry (type 1). Every insertion adds to both lists at the
     * same index, so position lookups stay aligned.
     */
    private List<HomeVideoBean.DataBean.ListBean> mVideoList = new ArrayList<>();
    /**
     * Single player shared by all pages. startPlay adds it to the current page's container, and
     * the idle-scroll handler releases it and removes it from its parent before the next page gets
     * it.
     */
    private IjkVideoView mIjkVideoView;
    private VideoListAdapter mVideoListAdapter;
    private VideoController mVideoController;
    /**
     * Updated in onPageSelected; the overlay, likes, shares and rewards all index mVideoList and
     * mViews with it.
     */
    private int mCurrentPosition;//标记用户滑动当前页
    /**
     * Set when startPlay finishes or an ad page is shown. onPageScrollStateChanged does nothing
     * while this equals mCurrentPosition, so the player is torn down only after the selection has
     * moved to a different page.
     */
    private int mPlayingPosition;//正在播放视频的位置
    /**
     * Seconds counted by the TimerTask made in onVideoStarted. It is reset to 0 on pause, on page
     * change and when a new timer starts, and onPageSelected sends it as watch time.
     */
    private int mSecond;
    private List<View> mViews = new ArrayList<>();
    private Context mContext;
    private TimerTask mTimerTask;
    /**
     * Counts forward swipes only; on reaching 5 it resets to 0 and one feed ad is requested, so an
     * ad request happens on every fifth forward swipe.
     */
    private int mPlayCount = 0;
    private TTAdNative mTTAdNative;
    /**
     * Incremented when the last page is selected, just before initData runs again; initData's
     * callback starts playback itself only while this is still 1.
     */
    private int page = 1;
    /**
     * Id of the video shown in the overlay, sent by addGood, takeMoney and shareVideo and put into
     * the share link; set on the first load and on each page selection.
     */
    private String videoId = "";
    /**
     * Id of the page being left, captured in onPageSelected before mCurrentPosition moves, so
     * submitVideoTime reports time against the video that was actually watched.
     */
    private String mPreVideoId = "";
    /**
     * Whether the shown video is liked. It decides the type sent by addGood and the heart icon,
     * and is reloaded from is_digg whenever the shown video changes.
     */
    private boolean isDigg;
    /**
     * Set when the server reports over == 1 or a gold request returns a non-zero code; checked
     * together with lingqu when the ring's visibility is chosen.
     */
    private boolean isOut = false;
    /**
     * Used to post the first video's overlay setup and playback as a separate message from the
     * list response callback.
     */
    private Handler mHandler = new Handler();
    private boolean isAdShow;
    /**
     * Per-video countdown timer, replaced on each onVideoStarted. mTimerTask is assigned right
     * next to it, and the cancel paths rely on that when they cancel both after checking only this
     * field.
     */
    private Timer mVideoTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating item views, loading resources and making requests in callbacks that
        // run after onCreateView.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_two, container, false);
        // Binding must happen before initView, which uses the bound ViewPager and overlay views.
        unbinder = ButterKnife.bind(this, inflate);
        // Paired with the unregister call in onDestroyView; while registered, onRefresh receives
        // VideoPauseEvent on the main thread.
        EventBus.getDefault().register(this);
        setStatusBarTransparent();
        initWidth();
        // initView creates the adapter and player before initData, whose response callback
        // notifies the adapter and may start playback.
        initView();
        initData();
        return inflate;
    }

    /**
     * Any VideoPauseEvent on the bus pauses the player if it is currently playing; nothing here
     * resumes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(VideoPauseEvent videoPauseEvent) {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    private Timer mTimer;

    private void initWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Created here and cancelled in onDestroyView.
        mTimer = new Timer();
    }

    private void initData() {
        // Requests the video list with the logged-in userId and the last played id, which
        // startPlay stores under videoId2. NetRes.setCommonParams completes the map, which is then
        // serialized to JSON. That JSON goes in as data and its RSAUtil encryption as sign, so
        // both describe the fields as they were before either was added.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", SharedPreferenceUtil.getStringData("videoId2"));
        params.put("tag", "1");
        params.put("type", "0");
        NetRes.setCommonParams(params);
        String toJSONString = JSON.toJSONString(params);
        params.put("data", toJSONString);
        String publicValue = RSAUtil.encryptByPublicKey(toJSONString);
        params.put("sign", publicValue);
        PostFormBuilder videoBuilder = OkHttpUtils.post().url("http://203.0.113.10:9999/gewang/api/getVideo").params(params);
        videoBuilder.tag(this).build().execute(new ResponseCallBack() {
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
                Log.e("获取视频", "onResponse: " + response);
                HomeVideoBean homeVideoBean = JSON.parseObject(response, HomeVideoBean.class);
                // On code 0, each returned item gets a freshly inflated item_video view appended
                // to mViews in the same order as mVideoList, keeping the two lists parallel before
                // the adapter is notified.
                if (homeVideoBean.getCode() == 0) {
                    mVideoList.addAll(homeVideoBean.getData().getList());
                    for (HomeVideoBean.DataBean.ListBean bean : homeVideoBean.getData().getList()) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                        ImageView mImageView = view.findViewById(R.id.thumb);
                        mViews.add(view);
                    }
                    mVideoListAdapter.notifyDataSetChanged();
                    // over == 1 marks rewards as finished for the rest of this fragment's life;
                    // nothing here sets isOut back to false.
                    if (homeVideoBean.getData().getOver() == 1) {
                        isOut = true;
                    }
                    // Only the first page load fills the overlay from item 0 and starts playback;
                    // later loads just extend the lists.
                    if (mVideoList.size() != 0 && page == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                HomeVideoBean.DataBean.ListBean listBean = mVideoList.get(0);
                                videoId = "" + listBean.getId();
                                mHomeNicknameTv.setText(listBean.getAuthor_name());
                                mHomeTitleTv.setText(listBean.getTitle());
                                mHomeGoodBtn.setText("" + listBean.getDigg_count());
                                mHomeShareBtn.setText("" + listBean.getTransmit_count());
                                Drawable drawable = null;
                                if (listBean.getIs_digg() == 0) {
                                    isDigg = false;
                                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxinbai);
                                } else {
                                    isDigg = true;
                                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxin);

                                }

                                // On the first load the ring is hidden when this video's reward
                                // was already claimed (lingqu 1) or rewards are over.
                                if (mVideoList.get(mCurrentPosition).getLingqu() == 1 || isOut) {
                                    mHomeProgress.setVisibility(View.GONE);
                                } else {
                                    mHomeProgress.setVisibility(View.VISIBLE);
                                }

                                // setCompoundDrawables needs explicit bounds, so the icon is sized
                                // to its minimum width and height before being placed above the
                                // like count.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mHomeGoodBtn.setCompoundDrawables(null, drawable, null, null);
                                GlideUtil.ShowCircleImg(mContext, listBean.getAuthor_avatar(), mHomeHeadIv);
                                startPlay();
                            }
                        });
                        // Thumbnails are extracted only after the first load, and for every entry
                        // in the list at that moment.
                        getVideoThumb();
                    }
                }
            }
        });
    }

    private void getVideoThumb() {
        // Snapshots of both lists let the background thread work on a fixed set of entries while
        // the UI thread keeps inserting into the live lists; index i in one snapshot still belongs
        // to index i in the other.
        final List<HomeVideoBean.DataBean.ListBean> videoList = new ArrayList<>(mVideoList);
        final List<View> views = new ArrayList<>(mViews);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < videoList.size(); i++) {
                    HomeVideoBean.DataBean.ListBean listBean = videoList.get(i);
                    // Extraction runs off the main thread because createVideoThumbnail may read
                    // from the network. Kind 1 is MediaStore's MINI_KIND, so frames larger than
                    // 512 pixels on a side are scaled down. Each bitmap is stored on its bean and
                    // set on that page's thumb ImageView on the UI thread; this step is skipped
                    // once the fragment has no activity.
                    listBean.setBitmap(createVideoThumbnail(videoList.get(i).getVideo_url(), 1));
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        int finalI = i;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView imageView = views.get(finalI).findViewById(R.id.thumb);
                                imageView.setImageBitmap(videoList.get(finalI).getBitmap());
                            }
                        });
                    }
                }
            }
        }).start();
    }

    private void initView() {
        // The ad loader is created from the holder's shared manager and used later by
        // loadInteractionAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mIjkVideoView = new IjkVideoView(mContext);

        mVideoController = new VideoController(mContext);
        mIjkVideoView.setVideoController(mVideoController);

        // Scale mode 5 is set here and again in startPlay each time a new URL is assigned.
        mIjkVideoView.setScreenScale(5);
        PlayerConfig playerConfig = (new PlayerConfig.Builder())
                .setLooping() // 循环播放，播放器默认不循环播放
                .build();//通过builder模式创建一个配置
        mIjkVideoView.setPlayerConfig(playerConfig);

        // The adapter holds the live mViews list, so new pages and ads appear when mViews is
        // changed and notifyDataSetChanged is called.
        mVideoListAdapter = new VideoListAdapter(mViews, null);
        mVerticalViewPager.setAdapter(mVideoListAdapter);
        //界面切换改变回调
        mVerticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("pager滑动", "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("pager滑动", "onPageSelected: " + position);
                // Before the index moves, the outgoing page's id is saved, its playback position
                // is stored through setTimelong, and a forward move counts toward the ad interval.
                mPreVideoId = "" + mVideoList.get(mCurrentPosition).getId();
                if (position > mCurrentPosition) {
                    mPlayCount++;
                }
                // Watch time is reported only for a logged-in user with at least one counted
                // second. mSecond still holds the old page's count here, because the scroll-state
                // handler returns early while mPlayingPosition equals the not-yet-updated
                // mCurrentPosition.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    if (mSecond != 0) {
                        submitVideoTime(mSecond);
                    }
                }
                mVideoList.get(mCurrentPosition).setTimelong(mIjkVideoView.getCurrentPosition());
                mCurrentPosition = position;
                // Example: starting at page 0, five forward swipes take mPlayCount from 1 to 5; on
                // the fifth it resets and an ad is requested. Backward swipes leave the count
                // unchanged.
                if (mPlayCount == 5) {
                    mPlayCount = 0;
                    loadInteractionAd("901121737");
                }
                // Refreshes the overlay for the new page the same way the first load does; any
                // exception thrown while filling it is swallowed, so the page change still
                // completes.
                try {
                    HomeVideoBean.DataBean.ListBean listBean = mVideoList.get(mCurrentPosition);
                    videoId = "" + listBean.getId();
                    mHomeNicknameTv.setText(listBean.getAuthor_name());
                    mHomeTitleTv.setText(listBean.getTitle());
                    mHomeGoodBtn.setText("" + listBean.getDigg_count());
                    mHomeShareBtn.setText("" + listBean.getTransmit_count());
                    Drawable drawable = null;
                    if (listBean.getIs_digg() == 0) {
                        isDigg = false;
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxinbai);
                    } else {
                        isDigg = true;
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxin);

                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHomeGoodBtn.setCompoundDrawables(null, drawable, null, null);
                    GlideUtil.ShowCircleImg(mContext, listBean.getAuthor_avatar(), mHomeHeadIv);
                    // Selecting the last page requests more items. The new entries arrive
                    // asynchronously in initData's callback, which notifies the adapter again.
                    if (mCurrentPosition == mVideoList.size() - 1) {
                        //滑到最后一个时加载下一页
                        page++;
                        initData();
                        mVideoListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e(TAG, "onPageScrollStateChanged: " + state);
                // Fires for every scroll state but acts only once the selected page differs from
                // the one last set up. Example: while page 3 plays and the user drags to page 4,
                // calls return here until onPageSelected sets mCurrentPosition to 4.
                if (mPlayingPosition == mCurrentPosition) return;
                // Stops the old video's reward countdown and clears the ring to 0; the timer and
                // its task exist together because they are created in the same place.
                if (mVideoTimer != null) {
                    mSecond = 0;
                    mVideoTimer.cancel();
                    mTimerTask.cancel();
                    mHomeProgress.setProgress(mSecond);
                }
                // State 0 is ViewPager's SCROLL_STATE_IDLE. Only after the pager settles is the
                // player released and detached from its old container, so startPlay can add it to
                // the new page without the view having two parents.
                if (state == 0) {
                    mIjkVideoView.release();
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    mSecond = 0;
                    if (mVideoList.get(mCurrentPosition).getLingqu() == 1 || isOut) {
                        mHomeProgress.setVisibility(View.GONE);
                    } else {
                        mHomeProgress.setVisibility(View.VISIBLE);
                    }
                    View view = mViews.get(mCurrentPosition);
                    ImageView ad_image_iv = view.findViewById(R.id.ad_image_iv);
                    FrameLayout ad_image_fl = view.findViewById(R.id.ad_image_fl);
                    ImageView ad_video_iv = view.findViewById(R.id.ad_video_iv);
                    // Type 1 marks an entry inserted by loadInteractionAd. Its first ad image is
                    // shown at full width and at the ad's own height, the right-side action column
                    // and the ring are hidden, and the overlay shows the ad title and source.
                    // mPlayingPosition is set here because no startPlay runs for an ad page.
                    if (mVideoList.get(mCurrentPosition).getType() == 1) {
                        TTFeedAd feedAd = mVideoList.get(mCurrentPosition).getTTFeedAd();
                        List<TTImage> ttImages = feedAd.getImageList();
                        ad_image_fl.setVisibility(View.VISIBLE);
                        if (ttImages != null && !ttImages.isEmpty()) {
                            ad_image_iv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            ad_image_iv.getLayoutParams().height = ttImages.get(0).getHeight();
                            GlideUtil.ShowImage(mContext, ttImages.get(0).getImageUrl(), ad_image_iv);
                        }
                        mainRightLl.setVisibility(View.GONE);
                        mPlayingPosition = mCurrentPosition;
                        mHomeProgress.setVisibility(View.GONE);
                        mHomeNicknameTv.setText(feedAd.getTitle());
                        String source = feedAd.getSource();
                        // When the ad has no source, its title is used in its place after the 来自
                        // prefix.
                        mHomeTitleTv.setText("来自" + (TextUtils.isEmpty(source) ? feedAd.getTitle() : source));
                        //图片模式5为视频广告
                        if (feedAd.getImageMode() == 5) {
                            ad_video_iv.setVisibility(View.VISIBLE);
                        } else {
                            ad_video_iv.setVisibility(View.GONE);
                        }
                    } else {
                        // A normal video page restores the action column and the ring, then starts
                        // playback in this page's container.
                        mainRightLl.setVisibility(View.VISIBLE);
                        mHomeProgress.setVisibility(View.VISIBLE);
                        ad_image_fl.setVisibility(View.GONE);
                        startPlay();
                    }
                }
            }
        });
    }

    /**
     * 监听fragment显示情况，暂停播放
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide, which do not trigger onPause or onResume, by pausing or starting
        // the shared player directly.
        if (hidden) {
            mIjkVideoView.pause();
        } else {
            mIjkVideoView.start();
        }
    }

    /**
     * 根据视频地址获取帧图片
     *
     * @param videoPath  视频URL地址
     * @param kind       缩略图方式
     * @return
     */
    @SuppressWarnings("deprecation")
    public Bitmap createVideoThumbnail(String videoPath, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote URLs use the overload that takes a header map, passed empty here; any other
            // string is treated as a local path.
            if (videoPath.startsWith("http://")
                    || videoPath.startsWith("https://")
                    || videoPath.startsWith("widevine://")) {
                Map<String, String> headers = new Hashtable<String, String>();
                retriever.setDataSource(videoPath, headers);
            } else {
                retriever.setDataSource(videoPath);
            }
            // A negative time asks the retriever for a representative frame rather than one at a
            // given timestamp.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            Log.e("加载缩略图", "IllegalArgumentException: " + "1" + ex.toString());
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            Log.e("加载缩略图", "RuntimeException: " + ex.toString());
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) { // release() throws IOException since SDK 29
                // Ignore failures while cleaning up.
                Log.e("加载缩略图", "IllegalArgumentException: " + ex.toString());
                ex.printStackTrace();
            }
        }
        // Any failure above leaves bitmap null, and null is returned.
        if (bitmap == null) return null;
        // MINI_KIND (1) keeps the aspect ratio and caps the longer side at 512. Example: a
        // 1080x1920 frame gives max 1920 and scale 512/1920 ≈ 0.2667, so it becomes 288x512; a
        // 480x360 frame is returned unchanged.
        if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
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
        } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // MICRO_KIND crops and scales to the fragment's width and height fields and recycles
            // the source bitmap; any other kind returns the frame unscaled.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private void startPlay() {
        // Does nothing until at least one page view exists.
        if (mViews.size() == 0) return;
        // Shows a low-storage toast when UtilBox reports less than 4096*1024*25 = 104,857,600
        // available; playback still continues.
        if (UtilBox.getInternalStorageAvailableSpace() < (4096 * 1024 * 25L)) {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.hint_storage_full));
        }
        // Plays the entry at mCurrentPosition inside that page's container. The player must have
        // no parent at this point, which the idle-scroll handler ensures before calling this for a
        // new page.
        View view = mViews.get(mCurrentPosition);
        FrameLayout frameLayout = view.findViewById(R.id.container);
        //把列表中预置的ImageView图片添加到控制器中
        ImageView thumb = view.findViewById(R.id.thumb);
        mVideoController.getThumb().setImageDrawable(thumb.getDrawable());
        //把视频添加到item的容器中
        frameLayout.addView(mIjkVideoView);
        mIjkVideoView.setUrl(mVideoList.get(mCurrentPosition).getVideo_url());
        mIjkVideoView.setScreenScale(5);
        long progress = mVideoList.get(mCurrentPosition).getProgress();
        Log.e("播放进度", "onVideoStarted: " + progress);
        mIjkVideoView.skipPositionWhenPlay((int) progress);// 播放进度必须在start之前调用
        mIjkVideoView.start();
        // The played id is remembered under videoId2, and initData sends it as videoId on the next
        // list request.
        SharedPreferenceUtil.SaveData("videoId2", "" + mVideoList.get(mCurrentPosition).getId());
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {
                // The reward countdown runs only for a logged-in user, and any previous timer is
                // cancelled first so that only one counts at a time.
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    Log.e(TAG, "onVideoStarted: ???");
                    mSecond = 0;
                    if (mVideoTimer != null) {
                        mVideoTimer.cancel();
                        mTimerTask.cancel();
                    }
                    mVideoTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            mSecond++;
                            if (mSecond < 6) {
                                Log.e("播放时间1234", "run: 2141");
                                if (mVideoList.get(mCurrentPosition).getLingqu() != 1) {
                                    mHomeProgress.setProgress(mSecond);
                                }
                            }
                            if (mSecond == 5 && !TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                                takeMoney("0", mCurrentPosition);
                            }
                        }

                    };
                    // The first tick comes after 1 s and then one every second. Ticks 1 to 5 move
                    // the ring unless this video's reward was claimed, and tick 5 requests gold
                    // for mCurrentPosition, so a video played without pause earns its reward after
                    // five seconds. The count keeps rising after 5 until a pause, page change or
                    // restart resets it.
                    mVideoTimer.schedule(mTimerTask, 1000, 1000);
                }

            }

            @Override
            public void onVideoPaused() {
                // Pausing discards the partial count: the timer stops and the ring returns to 0.
                if (mVideoTimer != null) {
                    mSecond = 0;
                    mVideoTimer.cancel();
                    mTimerTask.cancel();
                    mHomeProgress.setProgress(mSecond);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onError(IMediaPlayer mp, int framework_err, int impl_err) {
            }

            @Override
            public void onInfo(int mediaInfoPlayStatus, int anInt) {
            }
        });
        // Marks this page as the one in use, so later scroll-state calls ignore it until the
        // selection moves.
        mPlayingPosition = mCurrentPosition;
    }

    private void setStatusBarTransparent() {
        // From Lollipop on, the decor view gets a top system inset of 0 and the status bar is made
        // transparent, so the feed draws under the status bar while the left, right and bottom
        // insets are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    WindowInsets defaultInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        defaultInsets = view.onApplyWindowInsets(insets);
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
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here pair with bind and register in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
        // Both timers stop with the view; onCreateView and the next video start make new ones.
        mTimer.cancel();
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIjkVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes only when the fragment is not hidden, so returning to the activity
        // does not restart video on a hidden tab.
        if (!isHidden())
            mIjkVideoView.resume();
    }

    @OnClick({R.id.home_good_btn, R.id.home_share_btn, R.id.home_more_btn})
    public void onViewClicked(View view) {

        // Like requires a login and otherwise opens LoginActivity. Share opens ShareDialog, where
        // the QQ and Qzone buttons go through getPermission first and the other targets share
        // directly. The more button does nothing.
        switch (view.getId()) {
            case R.id.home_good_btn:
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    addGood();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.home_share_btn:
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_qq_btn:
                                // flag records which QQ target was chosen, so getPermission or the
                                // permission result can finish the share after the grant.
                                flag = 1;
                                getPermission();
                                break;
                            case R.id.share_qzone_btn:
                                flag = 2;
                                getPermission();
                                break;
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case R.id.share_sina_btn:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                }, false);
                break;
            case R.id.home_more_btn:
                break;
        }
    }

    //点赞
    private void addGood() {
        // Sends type 0 to undo a like and 1 to add one, depending on isDigg, for the shown
        // videoId. On code 0 the entry that is current when the response arrives is flipped and
        // its count changed by one; for example, 12 becomes 13 on liking and 12 again on unliking.
        // Any other code shows the server's msg.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", isDigg ? "0" : "1");
        NetRes.setCommonParams(params);
        String toJSONString = JSON.toJSONString(params);
        params.put("data", toJSONString);
        String publicValue = RSAUtil.encryptByPublicKey(toJSONString);
        params.put("sign", publicValue);
        PostFormBuilder videoBuilder = OkHttpUtils.post().url("http://203.0.113.10:9999/gewang/api/videoDigg").params(params);
        videoBuilder.build().execute(new ResponseCallBack() {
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
                Log.e("视频点赞", "onResponse: " + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    Drawable drawable = null;
                    if (isDigg) {
                        mVideoList.get(mCurrentPosition).setIs_digg(0);
                        isDigg = false;
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxinbai);
                        mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() - 1);
                    } else {
                        mVideoList.get(mCurrentPosition).setIs_digg(1);
                        isDigg = true;
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_taoxin);
                        mVideoList.get(mCurrentPosition).setDigg_count(mVideoList.get(mCurrentPosition).getDigg_count() + 1);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHomeGoodBtn.setCompoundDrawables(null, drawable, null, null);
                    mHomeGoodBtn.setText("" + mVideoList.get(mCurrentPosition).getDigg_count());
                } else {
                    Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //提交视频时长
    private void submitVideoTime(int second) {
        // Reports watch time in milliseconds for mPreVideoId; for example, 7 counted seconds sends
        // 7000. Success posts MyCenterEvent so subscribers can refresh.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", mPreVideoId);
        params.put("videoTime", "" + second * 1000);
        NetRes.setCommonParams(params);
        String toJSONString = JSON.toJSONString(params);
        params.put("data", toJSONString);
        String publicValue = RSAUtil.encryptByPublicKey(toJSONString);
        params.put("sign", publicValue);
        PostFormBuilder videoBuilder = OkHttpUtils.post().url("http://203.0.113.10:9999/gewang/api/submitTime").params(params);
        videoBuilder.build().execute(new ResponseCallBack() {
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
                Log.e("提交视频浏览时间", "onResponse: " + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    EventBus.getDefault().post(new MyCenterEvent());
                }
            }
        });
    }


    //领取金币
    private void takeMoney(String type, int position) {
        //第五秒提交金币
        HashMap<String, String> params = new HashMap<>();
        // type 0 is the five-second watch reward sent by the timer. position is captured at that
        // tick, so on success lingqu 1 is set on that entry, which stops the timer from advancing
        // the ring for it.
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", type);
        NetRes.setCommonParams(params);
        String toJSONString = JSON.toJSONString(params);
        params.put("data", toJSONString);
        String publicValue = RSAUtil.encryptByPublicKey(toJSONString);
        params.put("sign", publicValue);
        PostFormBuilder videoBuilder = OkHttpUtils.post().url("http://203.0.113.10:9999/gewang/api/getGold").params(params);
        videoBuilder.build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
                Log.e("领取金币", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                // The response is ignored once the fragment has left its activity.
                if (getActivity() == null) return;
                Log.e("领取金币", "onResponse: " + response);
                TakeGoldBean takeGoldBean = JSON.parseObject(response, TakeGoldBean.class);
                if (takeGoldBean.getCode() == 0) {
                    if ("0".equals(type)) {
                        mVideoList.get(position).setLingqu(1);
                    }
                    //金币动画
                    String gold = takeGoldBean.getData().getGold();
                    // An empty gold amount is shown as 1 in the ring's add-gold animation.
                    if (TextUtils.isEmpty(gold)) {
                        gold = "1";
                    }
                    mHomeProgress.setAddGoldNum(Integer.valueOf(gold));
                    //刷新我的界面
                    EventBus.getDefault().post(new MyCenterEvent());
                } else {
                    // Any non-zero code sets isOut, which is then checked when the ring's
                    // visibility is chosen.
                    isOut = true;
                }
            }
        });
    }

    //分享视频
    private void shareVideo(String type) {
        // Reports a completed share with the platform code chosen in umShareListener. On code 0
        // the current entry's transmit count rises by one and the share button shows the new
        // value.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", videoId);
        params.put("type", type);
        NetRes.setCommonParams(params);
        String toJSONString = JSON.toJSONString(params);
        params.put("data", toJSONString);
        String publicValue = RSAUtil.encryptByPublicKey(toJSONString);
        params.put("sign", publicValue);
        PostFormBuilder videoBuilder = OkHttpUtils.post().url("http://203.0.113.10:9999/gewang/api/videoTransmit").params(params);
        videoBuilder.build().execute(new ResponseCallBack() {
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
                Log.e("分享视频", "onResponse: " + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    HomeVideoBean.DataBean.ListBean listBean = mVideoList.get(mCurrentPosition);
                    listBean.setTransmit_count(listBean.getTransmit_count() + 1);
                    //标记分享次数
                    mHomeShareBtn.setText("" + listBean.getTransmit_count());
                }

            }
        });
    }

    //QQ或QQ空间的分享
    private int flag;

    private void getPermission() {
        // QQ and Qzone shares need coarse location, fine location and external storage write. If
        // all three are granted the share starts at once; otherwise they are requested with code
        // 123, and onRequestPermissionsResult resumes the share using flag (1 for QQ, anything
        // else for Qzone).
        int mAccessCoarseLocationPermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        int mAccessFineLocationPermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int mWriteStatementPermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (mAccessCoarseLocationPermissionState == PackageManager.PERMISSION_GRANTED &&
                mAccessFineLocationPermissionState == PackageManager.PERMISSION_GRANTED &&
                mWriteStatementPermissionState == PackageManager.PERMISSION_GRANTED) {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ);
            } else {
                share(SHARE_MEDIA.QZONE);
            }
        } else {
            //授权状态：PERMISSION_GRANTED：通过，PERMISSION_DENIED：拒绝
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 123 is handled here. The share goes ahead only when no result is denied, so
        // an empty result array also counts as granted.
        if (requestCode == 123) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (flag == 1) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    share(SHARE_MEDIA.QZONE);
                }
            } else {
                Toast.makeText(mContext, "请手动开启权限,否则某些功能不可用", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void share(SHARE_MEDIA share_media) {
        // Builds a web share whose link carries the user id, the shown videoId and the token from
        // ThirdSdkManager.getUtoken, or an empty token when there is none; the description is the
        // current entry's title.
        UMWeb web = new UMWeb("https://share.example/video_share?" + "userId=" + SharedPreferenceUtil.getStringData("userId") + "&videoId=" + videoId + "&umeng_token=" + (!TextUtils.isEmpty(ThirdSdkManager.getUtoken()) ? ThirdSdkManager.getUtoken() : ""));
        web.setTitle(getString(R.string.share_title) + getString(R.string.app_name));//标题
        web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        web.setDescription(mVideoList.get(mCurrentPosition).getTitle());//描述
        new ShareAction(getActivity()).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
    }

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
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("分享", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, every activity result is also passed to UMShareAPI.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private void loadInteractionAd(String codeId) {
        // Asks for up to 3 feed ads with 640x320 images and deep links allowed; load errors are
        // ignored.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                //只插入第一条广告
                for (TTFeedAd ad : ads) {
                    Log.e("信息流", "onFeedAdLoad: " + ad.getSource());
                    Log.e("信息流", "onFeedAdLoad: " + ad.getImageMode());
                    Log.e("信息流", "onFeedAdLoad: " + "当前位置" + mCurrentPosition);
                    HomeVideoBean.DataBean.ListBean listBean = new HomeVideoBean.DataBean.ListBean();
                    listBean.setType(1);
                    listBean.setTTFeedAd(ad);
                    // The ad goes two pages after the current one, clamped to the end of the list.
                    // Example: at position 7 of 10 items it lands at index 9, and at position 9 of
                    // 10 it is appended at index 10. Its view is inserted at the same index in
                    // mViews to keep both lists parallel.
                    int index = Math.min(mCurrentPosition + 2, mVideoList.size());
                    mVideoList.add(index, listBean);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
                    mViews.add(index, view);
                    mVideoListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
    }
}
