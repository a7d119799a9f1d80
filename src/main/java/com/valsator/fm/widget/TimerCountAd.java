/*
 * A custom frame that shows a feed ad's cover image, logo, title and description with a per-second
 * countdown label. It reports to a TimerDownListener when the countdown runs out or the ad is
 * clicked. setTTAd fills the views, starts the countdown through a Handler-posted CountRunnable
 * and registers the whole view with the ad SDK for clicks. The count field is shared by setCount,
 * setTTAd and the runnable, which lowers it each tick. Detaching the view cancels pending ticks.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.player.NiceUtil;
import com.valsator.fm.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class TimerCountAd extends FrameLayout {
    private static final String TAG = TimerCountAd.class.getSimpleName();

    private Context mContext;
    private ImageView cover;
    /**
     * The starting value of the countdown, which the runnable counts down to -1. setCount must run
     * before setTTAd to change the first label shown.
     */
    private int count = 4;
    private TextView timer;
    /**
     * The handler is created in init with the constructing thread's looper, so countdown ticks run
     * on that thread.
     */
    private Handler mHandler;
    private TextView adTitle;
    private TextView adDesc;
    private ImageView adLogo;
    private TimerDownListener listener;

    public void setListener(TimerDownListener listener) {
        this.listener = listener;
    }

    public TimerCountAd(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TimerCountAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mHandler = new Handler();
        LayoutInflater.from(mContext).inflate(R.layout.widget_timer_count_ad_layout, this);
        cover = (ImageView) findViewById(R.id.ad_cover);
        timer = (TextView) findViewById(R.id.timer);
        adTitle = (TextView) findViewById(R.id.ad_title);
        adDesc = (TextView) findViewById(R.id.ad_desc);
        adLogo = (ImageView) findViewById(R.id.ad_logo);

        // The cast requires the cover's parent in the inflated layout to be a RelativeLayout. The
        // cover gets the full screen width and a 16:9 height: for example, a 1080 px width gives
        // 1080 * 9 / 16 = 607 after integer division.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        lp.width = NiceUtil.getScreenWidth(mContext);
        lp.height = NiceUtil.getScreenWidth(mContext) * 9 / 16;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTTAd(TTFeedAd feedAd) {
        //广告不符合显示条件时直接返回
        if (feedAd == null || !(feedAd.getImageMode() == 2 || feedAd.getImageMode() == 3 || feedAd.getImageMode() == 4)) {
            return;
        }
        // All three branches do the same work: load the first image, show the starting count and
        // schedule the first tick one second later. If the first image is invalid or has an empty
        // URL, no countdown starts, but the logo, text and click registration below still run.
        if (feedAd.getImageMode() == 2) {
            if (feedAd.getImageList() != null && feedAd.getImageList().get(0).isValid() && !TextUtils.isEmpty(feedAd.getImageList().get(0).getImageUrl())) {
                Glide.with(mContext).load(feedAd.getImageList().get(0).getImageUrl()).into(cover);
                timer.setText(count + "s");
                mHandler.postDelayed(new CountRunnable(), 1000);
            }
        } else if (feedAd.getImageMode() == 3) {
            if (feedAd.getImageList() != null && feedAd.getImageList().get(0).isValid() && !TextUtils.isEmpty(feedAd.getImageList().get(0).getImageUrl())) {
                Glide.with(mContext).load(feedAd.getImageList().get(0).getImageUrl()).into(cover);
                timer.setText(count + "s");
                mHandler.postDelayed(new CountRunnable(), 1000);
            }
        } else if (feedAd.getImageMode() == 4) {
            if (feedAd.getImageList() != null && feedAd.getImageList().get(0).isValid() && !TextUtils.isEmpty(feedAd.getImageList().get(0).getImageUrl())) {
                Glide.with(mContext).load(feedAd.getImageList().get(0).getImageUrl()).into(cover);
                timer.setText(count + "s");
                mHandler.postDelayed(new CountRunnable(), 1000);
            }
        }

        //显示广告logo
        if (feedAd.getAdLogo() != null) {
            adLogo.setImageBitmap(feedAd.getAdLogo());
        }
        //显示广告title
        if (!TextUtils.isEmpty(feedAd.getTitle())) {
            adTitle.setText(feedAd.getTitle());
        }
        //显示广告描述
        if (!TextUtils.isEmpty(feedAd.getDescription())) {
            adDesc.setText(feedAd.getDescription());
        }

        //注册APP下载的监听对象
        feedAd.setDownloadListener(new AdTTAppDownLoadListener("短视频结束"));
        //注册可点击的View

        List<View> clickViewList = new ArrayList<>();
        // The whole view is the click area and the creative list is empty. Both click callbacks
        // forward to listener.onClicked, but only when the SDK passes a non-null ad.
        clickViewList.add(this);
        //注册创意View
        List<View> creativeViewList = new ArrayList<>();
        feedAd.registerViewForInteraction(this, clickViewList, creativeViewList,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            DebugUtils.d(TAG, "点击");
                            if (listener != null) {
                                listener.onClicked();
                            }
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            DebugUtils.d(TAG, "被创意按钮被点击");
                            if (listener != null) {
                                listener.onClicked();
                            }
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        DebugUtils.d(TAG, "tt ad show!");
                    }
                });

    }

    //每秒刷新倒计时，计数小于0时回调结束
    private class CountRunnable implements Runnable {
        @Override
        public void run() {
            // Trace with count 4: setTTAd shows 4s at 0 s. Ticks at 1 s through 5 s show 4s, 3s,
            // 2s, 1s and 0s while count drops to -1. The tick at 6 s sees -1, clears the handler
            // and calls onTimerDownListener.
            if (count < 0) {
                mHandler.removeCallbacksAndMessages(null);
                if (listener != null) {
                    listener.onTimerDownListener();
                }
                return;
            }
            timer.setText(count + "s");
            count--;
            // Reposting the same instance keeps one chain of ticks going for each start.
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * onTimerDownListener fires once the countdown passes zero, and onClicked fires for either
     * kind of ad click.
     */
    public interface TimerDownListener {
        void onTimerDownListener();

        void onClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing all pending callbacks stops the countdown, so a view detached mid-countdown
        // does not call onTimerDownListener.
        mHandler.removeCallbacksAndMessages(null);
    }
}
