/*
 * Shows one product's detail page, driven by the "id" and "ename" intent extras, and lets the user
 * collect, share and earn gold for sharing. onCreate binds the views and calls getGoodDetail; its
 * response is stored in info and drawn by setGoodsInfo, then getAboutRecommend fills the two grids
 * and getLayoutHeight measures the page sections. The scroll listener and the three tab taps read
 * those section heights to move the tab underline and to step the red-packet progress animation.
 * Sharing runs through loadImg and MyHandler, or through getPermission, into share; a successful
 * share then reaches takeMoney through umShareListener. Every app-server request signs its
 * parameters the same way before posting them.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.GoodsRecommendAdapter;
import com.valsator.fm.adapter.GuessGoodsAdapter;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dto.CollectGoodsBean;
import com.valsator.fm.dto.GoodsDetailInfo;
import com.valsator.fm.dto.GoodsInfo;
import com.valsator.fm.dto.GoodsRecommendListInfo;
import com.valsator.fm.dto.GoodsWrappedInfo;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DateUtils;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomScrollView;
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.widget.ShareDialog;
import com.valsator.fm.widget.SlidingBackLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds all page state in fields that the network callbacks, the background image thread (through
 * mHandler) and the scroll listener read. Most of these fields are only meaningful after the
 * detail response has arrived.
 */
public class GoodsDetailActivity extends SuperBaseActivity implements View.OnClickListener {
    private static final String TAG = GoodsDetailActivity.class.getSimpleName();

    private Context mContext;
    private SlidingBackLayout mSlidingLayout;
    private ImageView back;
    private CustomScrollView scroller;
    private LinearLayout collect_layout, share_layout;
    private Banner banner;
    private TextView name;
    private TextView price_taobao;
    private TextView price_ticket;
    private GoodsRecommendAdapter recommend_adapter;
    private GuessGoodsAdapter guess_adapter;
    private GoodsInfo info;
    private LinearLayout shop_layout;
    private TextView shop_name;
    private ImageView shop_avatar, collect_img;
    private View topLayout, betweenLayout, bottomLaout, goldDivider1, goldDivider2, picsLayoutHeader;
    private LinearLayout picsLayout;
    private TextView price_discount;
    private TextView deadline;
    private TextView shop_all_ticket;
    private RelativeLayout ticketLayout;
    private TextView zhuan_money_tv;
    private LinearLayout shop_level;
    private LinearLayout price_origin_layout;
    private LinearLayout price_origined_layout;
    private TextView price_origin;
    private TextView price_origined;
    private GridView guess_gridview;
    private GridView recommend_list;
    View mLine1;
    View mLine2;
    View mLine3;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private RoundProgressBar redpacket;
    private ValueAnimator anim;
    /**
     * True while a red-packet progress stage is animating, so the scroll listener does not start
     * the next stage on top of it; the update listener clears it when a stage reaches its end
     * value.
     */
    private boolean isAnimRunning;
    /**
     * Number of progress stages already started, from 0 to 4. Stages 0 to 2 each add 30 to the bar
     * and stage 3 adds the last 10, so the bar ends at 100.
     */
    private int animIndex = 0;

    /**
     * Receives the WECHAT and CIRCULE messages that loadImg sends from its worker thread, so that
     * share runs back on the main thread.
     */
    private GoodsDetailActivity.MyHandler mHandler = new GoodsDetailActivity.MyHandler(this);
    /**
     * Message codes passed through loadImg to MyHandler; MyHandler switches on the literal values
     * 291 and 292, so these two fields must keep those values.
     */
    private int WECHAT = 291;
    private int CIRCULE = 292;
    /**
     * Set before getPermission: 1 picks the QQ share target, and any other value picks QZONE. It
     * must stay set until onRequestPermissionsResult reads it.
     */
    private int flag;
    private int screenHeight = 0;
    private int scrollerStart = 0;
    /**
     * Measured section heights, in pixels, filled only by getLayoutHeight. Until then they are 0,
     * and the scroll thresholds and tab scroll targets are computed from 0.
     */
    private int topLayoutHeight;
    private int betweenLayoutHeight;
    private int picsLayoutHeight;
    private int bottomLayoutHeight;
    /**
     * First product image, loaded on loadImg's worker thread and drawn into the share card. It
     * stays null, or keeps an earlier image, when no image could be loaded.
     */
    private Bitmap shareBp1;
    private long id;
    private String element_name;
    /**
     * Queue of feed ads waiting to be placed: loadTTFullAd appends to it and insertTTAd takes from
     * the front.
     */
    private ArrayList<TTFeedAd> tts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds every view and registers the click targets before getGoodDetail starts the network
        // chain, so all views exist by the time the response callbacks write to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_layout);
        mContext = this;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        mSlidingLayout = (SlidingBackLayout) findViewById(R.id.slider);
        // slidOut hides the layout before finishing, so the slid-out content does not flash back
        // during the finish transition. isIntercepted returning false lets touches reach the
        // content.
        mSlidingLayout.setSlidingListener(new SlidingBackLayout.SlidingListener() {
            @Override
            public void startSlide() {

            }

            @Override
            public void slidOut() {
                mSlidingLayout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public boolean isIntercepted() {
                return false;
            }
        });
        // Swipe-to-go-back stays off, so the listener above only runs if something enables sliding
        // later.
        mSlidingLayout.setSlidEnabled(false);
        // A missing "id" extra becomes 0, and that value is still sent as num_iid by every
        // request.
        id = getIntent().getLongExtra("id", 0);
        element_name = getIntent().getStringExtra("ename");
        back = (ImageView) findViewById(R.id.back);
        scroller = (CustomScrollView) findViewById(R.id.scroller);
        // On each scroll that is not at the top, this may start the next red-packet stage and
        // always re-selects one tab underline from the measured section heights.
        scroller.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                DebugUtils.d(TAG, "y:" + scrollY + "divider1:" + goldDivider1.getTop() + "---divider2:" + goldDivider2.getTop());
                if (scrollY != 0) {
                    // Stages 0 to 2 start on any scroll once the previous stage has finished.
                    // Stage 3 also needs scrollY to lie strictly between the tops of the two gold
                    // dividers. After stage 3, animIndex is 4 and no further stage starts.
                    if (!isAnimRunning && animIndex <= 3)
                        if (animIndex == 3) {
                            if (scrollY > goldDivider1.getTop() && scrollY < goldDivider2.getTop()) {
                                animStart(animIndex);
                                animIndex += 1;
                            }
                        } else {
                            animStart(animIndex);
                            animIndex += 1;
                        }
                    // Example: with top 800, between 600 and pics header 2000, scrollY above 2400
                    // selects tab 3 and scrollY above 400 selects tab 2; anything lower selects
                    // tab 1. The 1000-pixel margin switches each tab well before its section
                    // reaches the top of the screen.
                    if (scrollY > topLayoutHeight + betweenLayoutHeight + picsLayoutHeight - 1000) {
                        setView();
                        mLine3.setVisibility(View.VISIBLE);
                    } else if (scrollY > topLayoutHeight + betweenLayoutHeight - 1000) {
                        setView();
                        mLine2.setVisibility(View.VISIBLE);
                    } else {
                        setView();
                        mLine1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        collect_img = (ImageView) findViewById(R.id.collect_img);
        banner = (Banner) findViewById(R.id.banner);
        name = (TextView) findViewById(R.id.name);
        price_taobao = (TextView) findViewById(R.id.price_taobao);
        price_ticket = (TextView) findViewById(R.id.price_ticket);
        zhuan_money_tv = (TextView) findViewById(R.id.zhuan_money_tv);
        shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_avatar = (ImageView) findViewById(R.id.shop_avatar);
        guess_gridview = (GridView) findViewById(R.id.guess_gridview);
        goldDivider1 = findViewById(R.id.gold_divider_1);
        goldDivider2 = findViewById(R.id.gold_divider_2);
        picsLayoutHeader = findViewById(R.id.pics_layout_header);
        topLayout = findViewById(R.id.gooddetail_top_layout);
        betweenLayout = findViewById(R.id.gooddetail_between_layout);
        bottomLaout = findViewById(R.id.gooddetail_bottom_layout);
        picsLayout = (LinearLayout) findViewById(R.id.pics_layout);
        ticketLayout = (RelativeLayout) findViewById(R.id.ticket_layout);
        price_discount = (TextView) findViewById(R.id.price_discount);
        deadline = (TextView) findViewById(R.id.deadline);
        recommend_list = (GridView) findViewById(R.id.recommend_list);
        price_origin_layout = (LinearLayout) findViewById(R.id.price_origin_layout);
        price_origined_layout = (LinearLayout) findViewById(R.id.price_origined_layout);
        price_origin = (TextView) findViewById(R.id.price_origin);
        price_origined = (TextView) findViewById(R.id.price_origined);
        redpacket = (RoundProgressBar) findViewById(R.id.redpacket);
        mLine1 = findViewById(R.id.line1);
        mLine2 = findViewById(R.id.line2);
        mLine3 = findViewById(R.id.line3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        back.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        shop_layout.setOnClickListener(this);
        price_origin_layout.setOnClickListener(this);
        price_origined_layout.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        findViewById(R.id.ly1).setOnClickListener(this);
        findViewById(R.id.ly2).setOnClickListener(this);
        findViewById(R.id.ly3).setOnClickListener(this);
        // Starts the request chain: detail, then recommendations, then section measurement.
        getGoodDetail(id);
    }

    /**
     * Asks the server to credit gold of the given type for this product, then shows the amount on
     * the red-packet bar and posts a MyCenterEvent so that EventBus subscribers can refresh. Users
     * who are not logged in, meaning no stored userId, are skipped without any request or message.
     */
    private void takeMoney(final String type) {
        String userId = SharedPreferenceUtil.getStringData("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        DebugUtils.d(TAG, "m=getGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("num_iid", id + "");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("type", type);
        // Common parameters have to be added before serialising, so the "data" JSON and its "sign"
        // cover them as well.
        NetRes.setCommonParams(params);
        // The JSON is taken before "data" and "sign" are added, so the signed payload holds only
        // the business and common parameters, not itself.
        String jsonParams = JSON.toJSONString(params);
        params.put("data", jsonParams);
        // The public-key encryption of the exact JSON string goes along as "sign", so the server
        // can check it against "data".
        params.put("sign", RSAUtil.encryptByPublicKey(jsonParams));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(NetRes.TAKE_MONEY_V1).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UtilBox.TER(GoodsDetailActivity.this);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                NewTakeGoldBean info = JSON.parseObject(response, NewTakeGoldBean.class);
                // A result of 0 means no gold to show, so the bar is left alone; the event is
                // still posted on every success.
                if (info.isSuccess()) {
                    if (redpacket != null && info.getResult() != 0)
                        anim(info.getResult());
                    // Posted on every successful response, even when result is 0, so that
                    // subscribers refresh.
                    EventBus.getDefault().post(new MyCenterEvent());
                } else {
                    if (!TextUtils.isEmpty(info.getFailDesc())) {
                        showToast(info.getFailDesc());
                    }
                }
            }
        });
    }


    /**
     * Runs progress stage index over 3000 ms from 0 to 30, or, for stage 3, over 1000 ms from 0 to
     * 10. The stage's base offset is added in the update listener. The animator is created once
     * and reused for all stages.
     */
    private void animStart(final int index) {
        isAnimRunning = true;
        scrollerStart = 0;
        if (anim == null)
            anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        // Stages 0, 1 and 2 use the same duration and range; they differ only in the offset
        // applied below.
        if (index == 0) {
            anim.setDuration(3000);
            anim.setIntValues(30);
        } else if (index == 1) {
            anim.setDuration(3000);
            anim.setIntValues(30);
        } else if (index == 2) {
            anim.setDuration(3000);
            anim.setIntValues(30);
        } else {
            anim.setDuration(1000);
            anim.setIntValues(10);
        }
        // For stage 1, an animated value of 0 to 30 plus 30 gives progress 30 to 60, and reaching
        // exactly 60 releases isAnimRunning so that the next stage can start. Stage 0 starts at
        // offset 0, stage 2 at offset 60 and stage 3 at offset 90.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (index == 0) {
                    redpacket.setProgress((Integer) animation.getAnimatedValue());
                    if (redpacket.getProgress() == 30) {
                        isAnimRunning = false;
                    }
                } else if (index == 1) {
                    redpacket.setProgress((Integer) animation.getAnimatedValue() + 30);
                    if (redpacket.getProgress() == 60) {
                        isAnimRunning = false;
                    }
                } else if (index == 2) {
                    redpacket.setProgress((Integer) animation.getAnimatedValue() + 60);
                    if (redpacket.getProgress() == 90) {
                        isAnimRunning = false;
                    }
                } else {
                    redpacket.setProgress((Integer) animation.getAnimatedValue() + 90);
                    if (redpacket.getProgress() == 100) {
                        isAnimRunning = false;
                    }
                }
            }
        });
        anim.start();
    }

    /**
     * Puts the credited gold amount on the progress bar and turns on its text so that the amount
     * becomes visible.
     */
    private void anim(int money) {
        redpacket.setAddGoldNum(money);
        redpacket.setTextIsDisplayable(true);
    }

    /**
     * Routes every registered click. The two share entries open the same share dialog. Collect,
     * back and the three tab taps act directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ticket_layout:
                if (info != null) {
                    String url = info.getCoupon_click_url();
                    if (!TextUtils.isEmpty(url)) {
                    }
                }
                break;
            case R.id.shop_layout:
                if (info != null) {
                    String url = info.getItem_url();
                    if (!TextUtils.isEmpty(url)) {
                    }
                }
                break;
            case R.id.price_origin_layout:
                if (info != null) {
                    String url = info.getCoupon_click_url();
                    if (!TextUtils.isEmpty(url)) {
                    }
                }
                break;
            case R.id.price_origined_layout:
                // Inside the dialog, the WeChat targets first load the product image on a worker
                // thread, QQ and QZONE first check permissions, and Sina shares at once without
                // the product image.
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_wx_btn:
                                loadImg(WECHAT);
                                break;
                            case R.id.share_circle_btn:
                                loadImg(CIRCULE);
                                break;
                            case R.id.share_qq_btn:
                                // flag must be set before getPermission, because both
                                // getPermission and the later permission callback read it to
                                // choose QQ or QZONE.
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
                });
                break;
            // Collecting uses the id from the intent, so it can be sent before the detail has
            // loaded.
            case R.id.collect_layout:
                postCollectGoods(id);
                break;
            case R.id.share_layout:
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_wx_btn:
                                loadImg(WECHAT);
                                break;
                            case R.id.share_circle_btn:
                                loadImg(CIRCULE);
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
                });
                break;
            // Each tab tap clears all three underlines through setView, shows its own, then
            // scrolls to its section.
            case R.id.ly1:
                setView();
                mLine1.setVisibility(View.VISIBLE);
                scroller.smoothScrollTo(0, 0);
                break;
            case R.id.ly2:
                setView();
                mLine2.setVisibility(View.VISIBLE);
                // Scrolls 50 pixels past the top section. With topLayoutHeight 800, the target is
                // 850.
                scroller.smoothScrollTo(0, topLayoutHeight + 50);
                break;
            case R.id.ly3:
                setView();
                mLine3.setVisibility(View.VISIBLE);
                // Targets the bottom section: with 800, 600 and 2000, it scrolls to 3450.
                scroller.smoothScrollTo(0, topLayoutHeight + betweenLayoutHeight + picsLayoutHeight + 50);
                break;
        }
    }


    /**
     * Loads the first small image at screen size into shareBp1 on a new thread, because Glide's
     * get() blocks until the bitmap is ready. It then posts what to mHandler, so that share runs
     * on the main thread.
     */
    public void loadImg(final int what) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Without info or images, no load happens, but the message is still sent, so the
                // share goes ahead with whatever shareBp1 already holds.
                if (info != null && info.getSmall_images() != null && info.getSmall_images().size() > 0) {
                    try {
                        shareBp1 = Glide.with(GoodsDetailActivity.this)
                                .load(info.getSmall_images().get(0)).asBitmap()
                                .into(UtilBox.getWindowWith(GoodsDetailActivity.this), UtilBox.getWindowHeight(GoodsDetailActivity.this)).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                // Sent in every case, even when the load threw, so a failed image load never stops
                // the share.
                Message msg = new Message();
                msg.what = what;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Static, and holds the activity only through a WeakReference, so queued messages do not keep
     * a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GoodsDetailActivity> weakReference;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected activity means the page is gone, and the message is dropped.
            GoodsDetailActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // 291 and 292 are the WECHAT and CIRCULE values that loadImg passes through. They map
            // to the WeChat chat and moments targets.
            switch (msg.what) {
                case 291:
                    activity.share(SHARE_MEDIA.WEIXIN);
                    break;
                case 292:
                    activity.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }

        public MyHandler(GoodsDetailActivity activity) {
            weakReference = new WeakReference<GoodsDetailActivity>(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running progress stage, so its listener no longer updates the bar after the page
        // is gone.
        if (anim != null && anim.isRunning())
            anim.cancel();
        // Clears every pending message, so a share that loadImg queued cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Adapter that lets the Banner load each path, a URL string here, into its page ImageView
     * through Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Shows the list as an auto-playing banner with centred circle indicators, changing page every
     * 5000 ms. A null or empty list hides the banner instead.
     */
    private void startBanner(ArrayList<String> banners) {
        if (banners != null && banners.size() > 0) {
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setImageLoader(new GoodsDetailActivity.GlideImageLoader());
            banner.setImages(banners);
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * Draws info into the top section, the coupon area, the image list and the shop row. It needs
     * info to be non-null and runs only from the detail response.
     */
    private void setGoodsInfo() {
        // With no small images, the banner falls back to the single main picture, so it is hidden
        // only if startBanner receives an empty list.
        if (info.getSmall_images() != null && info.getSmall_images().size() > 0) {
            startBanner((ArrayList<String>) info.getSmall_images());
        } else {
            ArrayList<String> data = new ArrayList<>();
            data.add(info.getPict_url());
            startBanner(data);
        }
        name.setText(info.getTitle());
        price_taobao.setText(getResources().getString(R.string.money) + info.getOriginal_price());
        price_taobao.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // commission_rate is sent in hundredths: "1250" becomes 12.5, which shows as 返12.5金币. A
        // value that is not a number throws NumberFormatException here.
        if (info.getCommission_rate() != null)
            zhuan_money_tv.setText("返" + Float.parseFloat(info.getCommission_rate()) / 100f + "金币");
        SpannableStringBuilder ssb1 = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString(getResources().getString(R.string.money));
        // Shrinks only the first character of the currency string to 75 percent, so the symbol
        // sits smaller than the digits that follow it.
        ss1.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置一个大小比例；
        price_ticket.setText(ssb1.append(ss1).append(new SpannableString(info.getDiscount_price() == null ? "" : info.getDiscount_price())));
        price_discount.setText(info.getCoupon_info());
        deadline.setText("有效期" + info.getCoupon_start_time() + "-" + info.getCoupon_end_time());
        // Each small image gets its own inflated row at full width and natural height, added in
        // list order below the pictures header.
        if (info.getSmall_images() != null && info.getSmall_images().size() > 0)
            for (int i = 0; i < info.getSmall_images().size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.gooddetail_item_img_layout, null);
                final ImageView img = (ImageView) itemView.findViewById(R.id.show_img);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                img.setLayoutParams(params);
                Glide.with(GoodsDetailActivity.this).load(info.getSmall_images().get(i)).into(img);
                picsLayout.addView(itemView);
            }

        shop_name.setText(info.getNick());
        // The shop avatar shows the product's main picture.
        Glide.with(this).load(info.getPict_url()).into(shop_avatar);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder();
        SpannableString ss2 = new SpannableString(getResources().getString(R.string.money));
        ss2.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置一个大小比例；
        // Both price rows show the same commission figure as zhuan_money_tv, divided by 100, with
        // the same small currency sign; a null rate leaves only the sign.
        price_origin.setText(ssb2.append(ss2).append(new SpannableString(info.getCommission_rate() == null ? "" : (Float.parseFloat(info.getCommission_rate()) / 100f) + "")));
        SpannableStringBuilder ssb3 = new SpannableStringBuilder();
        SpannableString ss3 = new SpannableString(getResources().getString(R.string.money));
        ss3.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置一个大小比例；
        price_origined.setText(ssb3.append(ss3).append(new SpannableString(info.getCommission_rate() == null ? "" : (Float.parseFloat(info.getCommission_rate()) / 100f) + "")));
    }

    /**
     * Posts a signed collect request for this product. On success it swaps the icon to the
     * collected state, and on any other reply it shows a failure toast. Network errors are
     * ignored.
     */
    private void postCollectGoods(long id) {
        DebugUtils.d(TAG, "m=getProductById");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "collectProduct");
        params.put("num_iid", String.valueOf(id));
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String jsonParams = JSON.toJSONString(params);
        params.put("data", jsonParams);
        params.put("sign", RSAUtil.encryptByPublicKey(jsonParams));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(NetRes.GOODS_COLLECT_PRODUCT_URL).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.isEmpty(s)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, s);
                CollectGoodsBean baseBean = new Gson().fromJson(s, CollectGoodsBean.class);
                // The icon changes only on success, so a failed collect leaves the previous icon
                // in place.
                if (baseBean.isSuccess()) {
                    showToast("收藏成功");
                    collect_img.setImageResource(R.mipmap.icon_goods_detail_collected);
                } else {
                    showToast("收藏失败");
                }
            }
        });
    }

    /**
     * Fetches the product by id. On success it stores the result in info, draws it, then requests
     * recommendations. On an unsuccessful reply nothing else happens, and info stays null.
     */
    private void getGoodDetail(long id) {
        DebugUtils.d(TAG, "m=getProductById");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getProductById");
        params.put("num_iid", String.valueOf(id));
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String jsonParams = JSON.toJSONString(params);
        params.put("data", jsonParams);
        params.put("sign", RSAUtil.encryptByPublicKey(jsonParams));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(NetRes.GOODS_DETAIL_URL).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.isEmpty(s)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, s);
                GoodsDetailInfo detailInfo = new Gson().fromJson(s, GoodsDetailInfo.class);
                // info is set before setGoodsInfo, and setGoodsInfo reads it throughout.
                if (detailInfo.success) {
                    info = detailInfo.getResult();
                    setGoodsInfo();
                    // Recommendations are requested only after the detail succeeds, so
                    // getLayoutHeight always measures a page that already holds the product
                    // content.
                    getAboutRecommend(id, element_name);
                }
            }
        });
    }

    /**
     * Fetches related products for this id and the "ename" extra. The last one or two go into the
     * guess grid, the rest into the recommend grid. The page sections are then measured.
     */
    private void getAboutRecommend(long id, String ename) {
        DebugUtils.d(TAG, "m=getRecommendProduct");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getRecommendProduct");
        params.put("num_iid", String.valueOf(id));
        params.put("element_name", ename);
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String jsonParams = JSON.toJSONString(params);
        params.put("data", jsonParams);
        params.put("sign", RSAUtil.encryptByPublicKey(jsonParams));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(NetRes.GOODS_ABOUT_RECOMMEND_URL).params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int code) {
                if (TextUtils.isEmpty(s)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, s);
                GoodsRecommendListInfo listInfo = new Gson().fromJson(s, GoodsRecommendListInfo.class);
                if (listInfo.success) {
                    if (listInfo.result != null && listInfo.result.size() > 0) {
                        guess_adapter = new GuessGoodsAdapter(GoodsDetailActivity.this);
                        GoodsWrappedInfo wrappedInfo = new GoodsWrappedInfo();
                        wrappedInfo.setType(GoodsWrappedInfo.TYPE_GOODS);
                        // Takes items from the end of the list: with 5 results, the guess grid
                        // gets items 4 and 3 in that order, and items 0 to 2 are left for the
                        // recommend grid.
                        wrappedInfo.setGoods(listInfo.result.get(listInfo.result.size() - 1));
                        guess_adapter.addData(wrappedInfo);
                        // Removing each used item keeps it out of the recommend grid filled below.
                        listInfo.result.remove(listInfo.result.size() - 1);
                        // With a single result, the guess grid gets only that one item and the
                        // recommend grid is not built.
                        if (listInfo.result.size() > 0) {
                            GoodsWrappedInfo wrappedInfo1 = new GoodsWrappedInfo();
                            wrappedInfo1.setType(GoodsWrappedInfo.TYPE_GOODS);
                            wrappedInfo1.setGoods(listInfo.result.get(listInfo.result.size() - 1));
                            guess_adapter.addData(wrappedInfo1);
                            listInfo.result.remove(listInfo.result.size() - 1);
                        }
                        guess_gridview.setAdapter(guess_adapter);
                    }
                    // Whatever the guess grid did not take fills the recommend grid, with a
                    // 10-pixel divider. recommend_adapter stays null when nothing is left.
                    if (listInfo.result != null && listInfo.result.size() > 0) {
                        recommend_adapter = new GoodsRecommendAdapter(GoodsDetailActivity.this);
                        recommend_adapter.setDividerWidth(10);
                        ArrayList<GoodsWrappedInfo> wrappedInfos = new ArrayList<>();
                        if (listInfo.result != null && listInfo.result.size() > 0) {
                            for (int i = 0; i < listInfo.result.size(); i++) {
                                GoodsWrappedInfo wrappedInfo = new GoodsWrappedInfo();
                                wrappedInfo.setType(GoodsWrappedInfo.TYPE_GOODS);
                                wrappedInfo.setGoods(listInfo.result.get(i));
                                wrappedInfos.add(wrappedInfo);
                            }
                        }
                        recommend_adapter.setDatas(wrappedInfos);
                        recommend_list.setAdapter(recommend_adapter);
                    }
                    // Measures the sections after both adapters are set, on any successful reply
                    // even with no results.
                    getLayoutHeight();
                }
            }
        });
    }

    /**
     * Requests two feed ads of 640 by 320 when the ad configuration exists and does not hide all
     * ads, queues them in tts, then hands them to insertTTAd.
     */
    private void loadTTFullAd() {
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                DebugUtils.d(TAG, "tt-count:" + list.size());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DebugUtils.d(TAG, "tt-type:" + list.get(i).getImageMode());
                        // Ads whose image mode equals 5 are not queued. If every loaded ad is
                        // dropped, insertTTAd runs with an empty queue.
                        if (list.get(i).getImageMode() != 5) {
                            tts.add(list.get(i));
                        }
                    }
                    insertTTAd();
                }
            }
        });
    }

    /**
     * Appends one queued ad to the end of the recommend list and one to the guess grid. Each slot
     * that finds the queue empty starts another load instead. recommend_adapter must already
     * exist, because its data list is read first.
     */
    private void insertTTAd() {
        GoodsWrappedInfo wrappedInfo;
        GoodsRecommendAdapter adapter = recommend_adapter;
        // The ad is added to the adapter's own list, so notifyDataSetChanged shows it without
        // calling setDatas again.
        ArrayList<GoodsWrappedInfo> datas = adapter.getDatas();
        if (tts.size() > 0) {
            wrappedInfo = new GoodsWrappedInfo();
            wrappedInfo.setType(GoodsWrappedInfo.TYPE_AD_TT);
            TTFeedAd ttFeedAd = tts.get(0);
            wrappedInfo.setTts(ttFeedAd);
            tts.remove(0);
            datas.add(wrappedInfo);
            recommend_adapter.notifyDataSetChanged();
        } else {
            loadTTFullAd();
        }
        // Creates an empty guess grid if the recommendation response did not create one, so the ad
        // still has a place to go.
        if (guess_adapter == null) {
            guess_adapter = new GuessGoodsAdapter(this);
            guess_gridview.setAdapter(guess_adapter);
        }
        if (tts.size() > 0) {
            wrappedInfo = new GoodsWrappedInfo();
            wrappedInfo.setType(GoodsWrappedInfo.TYPE_AD_TT);
            TTFeedAd ttFeedAd = tts.get(0);
            wrappedInfo.setTts(ttFeedAd);
            tts.remove(0);
            guess_adapter.addData(wrappedInfo);
        } else {
            loadTTFullAd();
        }
    }

    /**
     * QQ and QZONE sharing needs coarse location, fine location and external storage access. When
     * all three are granted it shares right away; otherwise it asks for them with request code
     * 123, and the share resumes in onRequestPermissionsResult.
     */
    private void getPermission() {

        boolean value1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean value2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean value3 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (value1 && value2 && value3) {
            if (flag == 1)
                share(SHARE_MEDIA.QQ);
            else
                share(SHARE_MEDIA.QZONE);
        } else {
            // The code 123 must match the check in onRequestPermissionsResult, or the share would
            // not resume after the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    /**
     * Handles only request code 123 and passes any other code on to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            boolean isAgreen = true;
            // A single denied permission out of the three blocks the share and shows a message
            // telling the user to enable it manually.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAgreen = false;
                }
            }
            // The share target is chosen from flag as set before getPermission ran.
            if (isAgreen) {
                if (flag == 1)
                    share(SHARE_MEDIA.QQ);
                else
                    share(SHARE_MEDIA.QZONE);
            } else {
                showToast("请手动开启权限,否则某些功能不可用");
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides all three tab underlines, so that the caller can show exactly one afterwards.
     */
    private void setView() {
        mLine1.setVisibility(View.INVISIBLE);
        mLine2.setVisibility(View.INVISIBLE);
        mLine3.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads measured heights, which are only valid after a layout pass. picsLayoutHeight is taken
     * from the pictures header view, not from the image list itself.
     */
    public void getLayoutHeight() {
        picsLayoutHeight = picsLayoutHeader.getMeasuredHeight();
        topLayoutHeight = topLayout.getMeasuredHeight();
        betweenLayoutHeight = betweenLayout.getMeasuredHeight();
        bottomLayoutHeight = bottomLaout.getMeasuredHeight();
    }

    /**
     * Builds a share card from the product, a QR code and the cached product image, renders it to
     * a bitmap, and shares that image to platform. Results arrive at umShareListener. Without info
     * nothing happens.
     */
    private void share(SHARE_MEDIA platform) {
        if (info == null)
            return;
        //二维码
        String userId = SharedPreferenceUtil.getStringData("userId");
        // The 400-pixel QR code, with the app logo in its centre, encodes a product share address
        // that carries the stored userId and this product id.
        Bitmap qrCodeWithLogo = QRCodeUtil.createQRCodeWithLogo(
                "http://video.app.example/product_share?user_id=" + userId + "&num_iid=" + id, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        // The card is inflated without a parent, so it is never attached to the window and is only
        // measured and drawn by convertViewToBitmap.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_zxing_img_layout_library, null);
        ImageView share_img1 = (ImageView) shareView.findViewById(R.id.share_img1);
        TextView title_tv = (TextView) shareView.findViewById(R.id.title_tv);
        TextView price_taobao = (TextView) shareView.findViewById(R.id.price_taobao);
        TextView coupon_price_tv = (TextView) shareView.findViewById(R.id.coupon_price_tvs);
        TextView coupon_after_price_tv = (TextView) shareView.findViewById(R.id.coupon_after_price_tv);
        TextView price_tv = (TextView) shareView.findViewById(R.id.price_tv);
        TextView save_price_tv = (TextView) shareView.findViewById(R.id.save_price_tv);
        ImageView share_zxing_img = (ImageView) shareView.findViewById(R.id.share_zxing_img);
        // The product image is set only when loadImg produced one; otherwise share_img1 keeps its
        // layout default.
        if (shareBp1 != null)
            share_img1.setImageBitmap(shareBp1);
        share_zxing_img.setImageBitmap(qrCodeWithLogo);
        title_tv.setText(info.getTitle());
        // A null coupon price shows as 0 in all three coupon fields.
        coupon_price_tv.setText((info.getCoupon_price() == null ? "0" : info.getCoupon_price()) + "元券");
        price_taobao.setText("淘宝价： " + getResources().getString(R.string.money) + info.getOriginal_price());
        coupon_after_price_tv.setText(getResources().getString(R.string.money) + info.getDiscount_price());
        price_tv.setText((info.getCoupon_price() == null ? "0" : info.getCoupon_price()));
        save_price_tv.setText((info.getCoupon_price() != null ? info.getCoupon_price() : "0"));
        Bitmap shareBitmap = convertViewToBitmap(shareView);
        UMWeb web = new UMWeb(info.getItem_url());
        web.setTitle(info.getTitle());
        web.setThumb(new UMImage(mContext, shareBitmap));
        web.setDescription(info.getCat_leaf_name());
        // The share itself sends only the rendered card image.
        new ShareAction(this).setPlatform(platform)
                .withMedia(new UMImage(mContext, shareBitmap))
                .setCallback(umShareListener).share();

    }

    //将控件转化成Bitmap对象
    public Bitmap convertViewToBitmap(final View view) {
        // Measures and lays out the detached view at exactly the screen size, then draws it over a
        // white background. On a 1080 by 1920 screen the ARGB_8888 bitmap takes 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        int widthPixels = UtilBox.getWindowWith(this);
        int heightPixels = UtilBox.getWindowHeight(this);
        final int widthMS = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY);
        final int heightMS = View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY);
        // 测量大小、布局、赋值
        view.measure(widthMS, heightMS);
        // Layout has to follow measure, because getWidth and getHeight below stay 0 until layout
        // has run.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bmp;
    }


    /**
     * Share callback. Any successful share claims gold of type "101" through takeMoney. Errors are
     * only logged, and a cancel shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform != null
                    && (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE
                    || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                    || platform == SHARE_MEDIA.SINA)) {
            }
            // takeMoney itself returns quietly for logged-out users, while the success toast below
            // still shows.
            takeMoney("101");
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.e("分享", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            showToast("取消了");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library, which needs it to finish a platform round
        // trip and call umShareListener.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a signed GET request for shop recommendations based on the product's seller id. It
     * reads info, so it must only run after the detail has loaded.
     */
    private void getTaobaoShop(String id, String name) {
        // A TreeMap keeps the keys sorted, which matches the order signTopRequest uses for its own
        // sort.
        Map<String, String> params = new TreeMap<>();
        params.put("fields", "user_id,shop_title,shop_type,seller_nick,pict_url,shop_url");
        params.put("user_id", info.getSeller_id() + "");
        params.put("app_key", "YOUR_APP_KEY");
        params.put("format", "json");
        params.put("method", "taobao.tbk.shop.recommend.get");
        params.put("sign_method", "md5");
        params.put("timestamp", DateUtils.getStringDate());
        params.put("v", "2.0");
        // If signing throws, the request goes out with an empty sign.
        String sign = "";
        try {
            sign = signTopRequest(params, "", "md5");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sign is added after signing, so it is never part of its own input.
        params.put("sign", sign);
        GetBuilder builder = OkHttpUtils.get();
        builder.url("http://gw.api.taobao.com/router/rest").params(params).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                if (TextUtils.isEmpty(s)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
            }
        });
    }


    /**
     * Sorts the keys, joins each non-empty key and value with no separators, wraps the result in
     * secret on both sides, and returns the MD5 of that string as uppercase hex. Example:
     * {"v":"2.0","format":"json"} with secret S gives "SformatjsonvS2.0"… rather
     * "Sformatjsonv2.0S".
     */
    public static String signTopRequest(Map<String, String> params, String secret, String signMethod) throws IOException {
        // 第一步：对参数名排序
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        query.append(secret);
        for (String key : keys) {
            String value = params.get(key);
            // Pairs whose key or value is null or empty are left out of the signed string
            // entirely.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                query.append(key).append(value);
            }
        }

        // 第三步：使用MD5加密
        byte[] bytes = new byte[0];
        // Appending secret again closes the wrap. If MD5 fails, bytes stays empty and the method
        // returns "".
        query.append(secret);
        try {
            bytes = encryptMD5(query.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 第四步：把二进制转化为大写的十六进制
        return byte2hex(bytes);
    }


    /**
     * Returns the 16-byte MD5 digest of the string's UTF-8 bytes, so byte2hex turns it into 32
     * characters.
     */
    public static byte[] encryptMD5(String data) throws Exception {
        byte[] bytes = null;
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data.getBytes("UTF-8"));
        bytes = md.digest();
        return bytes;
    }

    /**
     * Converts each byte to two uppercase hex digits. Masking with 0xFF makes the byte unsigned,
     * so -1 becomes 255, which gives "FF".
     */
    public static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero: 10 gives "a", which is written as "0A", so
            // every byte takes exactly two characters.
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }


}
