/*
 * Shows one joke post in detail, with its author, text, like/dislike/share counts and comment
 * list, and pays out gold once a timed progress ring fills. onCreate reads the post from the
 * intent extra "info", binds views, loads the comments (with one feed ad appended after them) and
 * starts the ring, which calls getGold when it reaches 100. Each OkHttpUtils request here uses the
 * same pattern: a parameter map plus common parameters, serialized to JSON and sent with that JSON
 * as "data" and its RSA encryption as "sign". Edits to the shared info object are broadcast
 * locally, and reading time is reported when the screen is destroyed.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valsator.fm.R;
import com.valsator.fm.adapter.JokeCommentAdapter;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.CommentEditDialog;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.JokeBean;
import com.valsator.fm.dto.JokeCommentBean;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.ToastUtils;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.RoundProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single post; all state hangs off the info bean passed in by the caller, so
 * every handler reads and mutates that same object.
 */
public class JokeDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = JokeDetailActivity.class.getSimpleName();
    public ImageView avatar;
    public TextView nickname;
    public TextView content;
    private LinearLayout zanLayout;
    private LinearLayout trampleLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private ImageView zan;
    private TextView zanCount;
    private ImageView trample;
    private TextView trampleCount;
    private TextView shareCount;
    private TextView comment;
    private TextView send;

    private RecyclerView mListView;
    private JokeCommentAdapter commentAdapter;
    /**
     * The post being shown, set once in onCreate; init and every request dereference it, so the
     * "info" extra must be present.
     */
    private JokeBean.ResultBean info;
    private TTAdNative mTTAdNative;
    private RoundProgressBar mRedpacket;
    /**
     * Drives the red-packet ring from 0 to 100 over the post's time length; reaching 100 triggers
     * the gold claim.
     */
    private ValueAnimator anim;
    /**
     * Wall-clock time of onCreate in milliseconds; onDestroy subtracts it to get the read
     * duration, and 0 means it was never set.
     */
    private long startTime=0;
    /**
     * Remembers which share button started the permission check: 1 picks QQ in getPermission, any
     * other value picks QZone.
     */
    private int flag;

    /**
     * Supplies the layout that BaseActivity inflates, so the findViewById calls in init and
     * onCreate resolve against it.
     */
    @Override
    public int setBaseView() {
        return R.layout.activity_joke_detail_layout;
    }

    /**
     * Title text shown by BaseActivity for this screen.
     */
    @Override
    public String setTitleText() {
        return "详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init because init fills every view from this bean.
        info = (JokeBean.ResultBean) getIntent().getSerializableExtra("info");
        // Must run before the list setup below, since it assigns mListView.
        init();
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new JokeCommentAdapter(this);
        mListView.setAdapter(commentAdapter);
        // Looked up before animStart so the update listener can draw progress on it.
        mRedpacket = (RoundProgressBar) findViewById(R.id.redpacket);
        // Comments are keyed by getId, while the gold claim, read time and like requests use
        // getPlat_id.
        getCommentList(String.valueOf(info.getId()));
        startTime = System.currentTimeMillis();
        // The time length is in seconds and the animator takes milliseconds, e.g. a value of 30
        // gives a 30000 ms run, or about 300 ms per progress step.
        animStart(info.getTimelong()*1000);
    }

    /**
     * Asks the ad SDK for one 640x320 feed ad and appends it to the comment list; it is only
     * called after the comment request finishes, so the earlier clear() cannot wipe the ad.
     */
    private void getTTAd() {
        DebugUtils.d(TAG, "tt");
        // Creates a fresh native loader on each call from the shared TTAdManagerHolder instance.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        DebugUtils.d(TAG, "tt-type:" + ads.get(i).getImageMode());
                        // Each ad is wrapped as a TYPE_AD_TT row, which the adapter tells apart
                        // from normal comments.
                        JokeCommentBean.ResultBean ad = new JokeCommentBean.ResultBean();
                        ad.setType(JokeCommentAdapter.TYPE_AD_TT);
                        ad.setTt(ads.get(i));
                        commentAdapter.setAdData(ad);
                    }

                }
            }
            });
        }


    /**
     * Binds every view, wires all clickable views to this activity's onClick, and paints the
     * post's current state from info.
     */
    private void init() {
        mListView = (RecyclerView) findViewById(R.id.list);
        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        content = (TextView) findViewById(R.id.content);
        zanLayout = (LinearLayout) findViewById(R.id.zan_layout);
        trampleLayout = (LinearLayout) findViewById(R.id.trample_layout);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        zan = (ImageView) findViewById(R.id.zan);
        trample = (ImageView) findViewById(R.id.trample);
        zanCount = (TextView) findViewById(R.id.zan_count);
        trampleCount = (TextView) findViewById(R.id.trample_count);
        shareCount = (TextView) findViewById(R.id.share_count);
        comment = (TextView) findViewById(R.id.comment);
        send = (TextView) findViewById(R.id.send);

        zanLayout.setOnClickListener(this);
        trampleLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        comment.setOnClickListener(this);
        send.setOnClickListener(this);

        GlideUtil.ShowCircleImg(mContext, info.getAvatar(), avatar);
        // An empty post text hides the text view entirely rather than leaving a blank gap.
        if (!TextUtils.isEmpty(info.getContent())) {
            content.setVisibility(View.VISIBLE);
            content.setText(info.getContent());
        } else {
            content.setVisibility(View.GONE);
            content.setText("");
        }
        nickname.setText(info.getNick_name());
        // Any positive is_digg counts as liked, matching the test doDig uses to choose between
        // digPost and unDigPost.
        if (info.getIs_digg() > 0) {
            zan.setImageResource(R.mipmap.icon_zan_selected);
        } else {
            zan.setImageResource(R.mipmap.icon_zan_unselected);
        }
        zanCount.setText(String.valueOf(info.getDigg_count()));//点赞数量
        if (info.getIs_down() > 0) {//不喜欢
            trample.setImageResource(R.mipmap.icon_trample_selected);
        } else {
            trample.setImageResource(R.mipmap.icon_trample_unselected);
        }
        trampleCount.setText(String.valueOf(info.getDown_count()));//不喜欢
        shareCount.setText(String.valueOf(info.getShare_count()));
    }

    /**
     * Stops any previous animator before building a new one, so only one update listener drives
     * the ring at a time.
     */
    private void animStart(long total) {
        if (anim != null) {
            anim.pause();
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(total);
        // With a single value the animator treats it as the end and starts from 0, so progress
        // runs 0 to 100 linearly over the duration.
        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mRedpacket != null) {
                    mRedpacket.setProgress((int) animation.getAnimatedValue());
                    // Integer values truncate, so 100 only appears at the end of the run.
                    if ((int) animation.getAnimatedValue() == 100) {
                        getGold();
                    }
                }
            }
        });
        anim.start();
    }

    /**
     * Shows the amount of gold the server awarded on the ring and turns on its text.
     */
    private void anim(int money) {
        mRedpacket.setAddGoldNum(money);
        mRedpacket.setTextIsDisplayable(true);
    }

    /**
     * Claims gold for this post once the ring fills; the request is skipped when getLingqu is
     * already positive.
     */
    private void getGold() {
        DebugUtils.d(TAG, "m=getGold");
        if(info.getLingqu()>0){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", String.valueOf(info.getPlat_id()));
        // Fixed type code sent with this claim request.
        params.put("type", "202");
        NetRes.setCommonParams(params);
        // The JSON is taken before "data" and "sign" are added, so the signed payload covers only
        // the real parameters and common parameters, not itself.
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.TAKE_MONEY_V1)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(JokeDetailActivity.this);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(JokeDetailActivity.this, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                        if (bean.isSuccess()) {
                            // On success the awarded amount is drawn on the ring and a
                            // MyCenterEvent is posted so any EventBus subscriber can refresh the
                            // user's balance.
                            if (mRedpacket != null) anim(bean.getResult());
                            EventBus.getDefault().post(new MyCenterEvent());
                        } else if (!TextUtils.isEmpty(bean.getFailDesc())) {
                            ToastUtils.showToast(JokeDetailActivity.this, bean.getFailDesc());
                        }
                    }
                });
    }

    //段子评论列表
    private void getCommentList(String id) {
        // Fetches all comments for the post, replaces the adapter's contents with them and then
        // loads the ad row.
        DebugUtils.d(TAG, "m=getPostComment");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getPostComment");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", id);
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_COMMENT)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(JokeDetailActivity.this);
                        UtilBox.dismissDialog();
                        // Even on a network error the list is cleared and an ad is still
                        // requested, so the ad can appear with no comments.
                        commentAdapter.clear();
                        getTTAd();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(JokeDetailActivity.this, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, response);
                        // Clearing before setData means a reload after posting a comment replaces
                        // the old list instead of appending duplicates.
                        commentAdapter.clear();
                        JokeCommentBean comment = JSON.parseObject(response, JokeCommentBean.class);
                        if (comment.isSuccess()) {
                            DebugUtils.d(TAG, "comment count:" + comment.getResult().size());
                            commentAdapter.setData((ArrayList<JokeCommentBean.ResultBean>) comment.getResult());
                        } else if (!TextUtils.isEmpty(comment.failDesc)) {
                            ToastUtils.showToast(JokeDetailActivity.this, comment.failDesc);
                        }
                        getTTAd();
                    }
                });
    }

    /**
     * Reports how long, in milliseconds, the post was open; called from onDestroy with the elapsed
     * time.
     */
    private void submitVideoTime(long ms) {
        DebugUtils.d(TAG, "m=readVideo");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "readVideo");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", String.valueOf(info.getPlat_id()));
        params.put("read_duration", String.valueOf(ms));
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_DURATION)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(JokeDetailActivity.this);
                        UtilBox.dismissDialog();
                        DebugUtils.e(TAG, "onResponse: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(JokeDetailActivity.this, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, "onResponse: " + response);
                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                        // Success only posts a MyCenterEvent; nothing on this screen changes,
                        // since it is already being destroyed.
                        if (bean.success) {
                            EventBus.getDefault().post(new MyCenterEvent());
                        }
                    }
                });
    }

    /**
     * Posts a new comment; an empty string returns before any request, which also covers drafts
     * that were only whitespace before trimming.
     */
    private void commentJoke(String id, String str) {
        if (TextUtils.isEmpty(str)) return;
        DebugUtils.d(TAG, "m=commentPost");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "commentPost");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", id);
        params.put("content", str);
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_TO_COMMENT)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(JokeDetailActivity.this);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(JokeDetailActivity.this, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, response);
                        NewBaseBean resp = JSON.parseObject(response, NewBaseBean.class);
                        if (resp.success) {
                            // After a successful post the draft is cleared, the send button goes
                            // back to grey, and the list is reloaded, which also requests the ad
                            // again.
                            comment.setText("");
                            send.setTextColor(0xffacacac);
                            getCommentList(String.valueOf(info.getId()));
                        } else if (!TextUtils.isEmpty(resp.failDesc)) {
                            ToastUtils.showToast(JokeDetailActivity.this, resp.failDesc);
                        }
                    }
                });
    }

    /**
     * For QQ and QZone, shares only when all three permissions are already granted; if any is
     * missing it requests all three with code 123 and returns without sharing.
     */
    private void getPermission(JokeBean.ResultBean info) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            // flag was set by the share dialog just before this call: 1 picks QQ, any other value
            // picks QZone.
            if (flag == 1) share(SHARE_MEDIA.QQ, info);
            else share(SHARE_MEDIA.QZONE, info);
        }
    }

    /**
     * Tells the server a share happened, with the platform code from umShareListener; on success
     * it bumps the local share count and broadcasts the change.
     */
    private void share(String type) {
        DebugUtils.d(TAG, "m=postTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "postTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", String.valueOf(info.getId()));
        params.put("type", type);
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils.post().url(NetRes.JOKE_SHARE).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                        if (bean.success) {
                            if (bean.success) {
                                // Only the local copy is incremented, e.g. 7 becomes 8, instead of
                                // re-reading the count from the server.
                                info.setShare_count(info.getShare_count() + 1);
                                shareCount.setText(String.valueOf(info.getShare_count()));
                                broadcastDataChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Forwards results to UMShareAPI so the share SDK can finish flows that return from another
     * app's activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives share outcomes from the SDK; only a successful result is reported to the server,
     * while errors are just logged and cancels are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Maps the platform to the numeric code the server expects: WEIXIN 1, WEIXIN_CIRCLE 2,
            // QQ 3, QZONE 4, SINA 5; any other platform would send an empty type.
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
            share(type);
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

    /**
     * Builds a web-link share carrying the current user id and this post's id, with the app logo
     * as thumbnail and the post text as description, and hands it to the SDK with umShareListener
     * as callback.
     */
    private void share(SHARE_MEDIA platform, JokeBean.ResultBean info) {
        UMWeb web = new UMWeb("https://share-host.example/video_share?user_id=" + SharedPreferenceUtil.getStringData("userId") + "&post_id=" + info.getId());
        web.setTitle("您的好友给你分享了一个红包段子");//标题
        web.setThumb(new UMImage(mContext, R.mipmap.logo));  //缩略图
        web.setDescription(info.getContent());//描述

        new ShareAction(this).setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Toggles the like state: a post already liked sends unDigPost, otherwise digPost, and the
     * bean and views change only after the server confirms.
     */
    private void doDig(JokeBean.ResultBean bean) {
        //点赞
        HashMap<String, String> params = new HashMap<>();
        if (bean.getIs_digg() > 0) {
            params.put("m", "unDigPost");
            DebugUtils.d(TAG, "unDigPost");
        } else {
            params.put("m", "digPost");
            DebugUtils.d(TAG, "digPost");
        }
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("post_id", String.valueOf(bean.getPlat_id()));
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils
                .post()
                .url(NetRes.JOKE_DIG)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        if (!TextUtils.isEmpty(response))
                            try {
                                JSONObject body = new JSONObject(response);
                                // Parsed with JSONObject instead of a bean; a response without a
                                // "success" key is treated as failure and leaves the state
                                // unchanged.
                                if (body.has("success") && body.getBoolean("success")) {
                                    // The branch re-reads is_digg at response time, e.g. is_digg 0
                                    // and count 10 becomes is_digg 1 and count 11, and the reverse
                                    // on unlike.
                                    if (bean.getIs_digg() > 0) {
                                        bean.setIs_digg(0);
                                        bean.setDigg_count(bean.getDigg_count() - 1);
                                        zan.setImageResource(R.mipmap.icon_zan_unselected);
                                    } else {
                                        bean.setIs_digg(1);
                                        bean.setDigg_count(bean.getDigg_count() + 1);
                                        zan.setImageResource(R.mipmap.icon_zan_selected);
                                    }
                                    zanCount.setText(String.valueOf(bean.getDigg_count()));
                                    broadcastDataChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    //广播当前段子数据的变化
    private void broadcastDataChanged() {
        // Sends the whole serializable info under action "joke_bean" through
        // LocalBroadcastManager, so any receiver registered for that action in this app can update
        // its copy.
        Intent ii = new Intent();
        ii.setAction("joke_bean");
        ii.putExtra("info", info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(ii);
    }

    @Override
    public void onClick(View v) {
        // Each case acts on the shared info bean; like and share go through the server first,
        // while dislike changes only local state.
        switch (v.getId()) {
            case R.id.zan_layout:   //赞
                doDig(info);
                break;
            case R.id.trample_layout://不喜欢
                // Dislike toggles locally without a request, e.g. is_down 1 with count 3 becomes
                // is_down 0 with count 2, then the new state is broadcast.
                if (info.getIs_down() > 0) {
                    info.setIs_down(0);
                    info.setDown_count(info.getDown_count() - 1);
                    trample.setImageResource(R.mipmap.icon_trample_unselected);
                    trampleCount.setText(String.valueOf(info.getDown_count()));
                } else {
                    info.setIs_down(1);
                    info.setDown_count(info.getDown_count() + 1);
                    trample.setImageResource(R.mipmap.icon_trample_selected);
                    trampleCount.setText(String.valueOf(info.getDown_count()));
                }
                broadcastDataChanged();
                break;
            case R.id.comment_layout://评论
            case R.id.comment:
                // The current draft is passed into the dialog so reopening it shows the text typed
                // earlier.
                Bundle bd = new Bundle();
                bd.putString("content", comment.getText().toString());
                CommentEditDialog dialog = CommentEditDialog.getInstance(bd);
                dialog.setOnCommentEditDialogListener(new CommentEditDialog.CommentEditDialogListener() {
                    @Override
                    public void onCommentEditDialogListener(int model, String result) {
                        // TYPE_CONTENT mirrors the dialog's text into the comment view and turns
                        // the send button red when there is text, grey when empty; TYPE_SEND posts
                        // the trimmed draft.
                        if (model == CommentEditDialog.TYPE_CONTENT) {
                            comment.setText(result);
                            if (!TextUtils.isEmpty(result))
                                send.setTextColor(0xfff41133);
                            else
                                send.setTextColor(0xffacacac);
                        } else
                            if (model == CommentEditDialog.TYPE_SEND)
                                commentJoke(String.valueOf(info.getId()), comment.getText().toString().trim());

                    }
                });
                dialog.show(this);
                break;
            case R.id.share_layout://分享
                // QZone and QQ set flag and go through the permission check first, while Sina,
                // WeChat and WeChat Circle share directly.
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.share_qzone_btn:
                                flag = 2;
                                getPermission(info);
                                break;
                            case R.id.share_sina_btn:

                                share(SHARE_MEDIA.SINA, info);
                                break;
                            case R.id.share_qq_btn:
                                flag = 1;
                                getPermission(info);
                                break;
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN, info);
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, info);
                                break;
                        }
                    }
                }, false);
                break;
            case R.id.send:
                // Checks the untrimmed text, so a whitespace-only draft gets past here but is
                // dropped in commentJoke after trimming.
                if (!TextUtils.isEmpty(comment.getText())) {
                    commentJoke(String.valueOf(info.getId()), comment.getText().toString().trim());
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including configuration changes, and sends one read-time report
        // each time.
        super.onDestroy();
        // Cancelling stops the ring where it is, so leaving before it fills claims nothing.
        if (anim != null) anim.cancel();
        // startTime is set in onCreate, so the elapsed branch is the usual one, e.g. leaving 45
        // seconds after opening sends "45000".
        if(startTime==0){
            submitVideoTime(0);
        }else
            submitVideoTime(System.currentTimeMillis() - startTime);

    }
}
