/*
 * Shows one joke item passed in as the "info" extra: its author, text, image grid, like, trample
 * and share counts, its comment list followed by a feed ad, and a reward ring that fills over the
 * item's timelong seconds and then claims gold. Each server call follows one pattern: put request
 * fields in a map, add the common params, serialize the map to JSON, then send that JSON as "data"
 * together with its RSA-encrypted form as "sign" in a form POST. Changes made to info here go out
 * in a local broadcast, and successful gold or duration calls post a MyCenterEvent. On destroy the
 * animation is cancelled and the milliseconds spent on screen are reported.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.JokeHomeCommentAdapter;
import com.valsator.fm.adapter.JokePicsGridAdapter;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.CommentEditDialog;
import com.valsator.fm.dialog.ShareDialog;
import com.valsator.fm.dto.JokeHomeBean;
import com.valsator.fm.dto.JokeHomeCommentBean;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.StringUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomGridView;
import com.valsator.fm.widget.RoundProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Six views register this activity as their click listener in onCreate, so all their taps arrive
 * in the single onClick switch at the end of the class.
 */
public class JokeHomeDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = JokeHomeDetailActivity.class.getSimpleName();

    private ImageView avatar;
    private TextView nickname;
    private TextView content;
    private CustomGridView picsLayout;

    private LinearLayout zanLayout;
    private LinearLayout trampleLayout;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;

    private ImageView zan;
    private ImageView trample;
    private TextView zanCount;
    private TextView trampleCount;
    private TextView commentCount;
    private TextView shareCount;

    private TextView comment;
    private TextView send;

    /**
     * The item being shown, read once from the intent; like, trample and share handlers change its
     * fields in place, and broadcastDataChanged sends this same object out.
     */
    private JokeHomeBean.ResultBean info;
    private RecyclerView mListView;
    private JokeHomeCommentAdapter commentAdapter;

    private RoundProgressBar mRedpacket;
    /**
     * Drives mRedpacket from 0 to 100; kept in a field so onDestroy can cancel it.
     */
    private ValueAnimator anim;

    /**
     * Set when onCreate finishes its setup; onDestroy subtracts it from the current time to get
     * the read duration in milliseconds.
     */
    private long startTime = 0;

    @Override
    public int setBaseView() {
        return R.layout.activity_joke_home_detail_layout;
    }

    @Override
    public String setTitleText() {
        return "详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below reads info, so a missing or wrongly typed extra fails here or on the
        // first getter call.
        info = (JokeHomeBean.ResultBean) getIntent().getSerializableExtra("info");

        mListView = findViewById(R.id.list);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        content = findViewById(R.id.content);
        picsLayout = findViewById(R.id.pics_layout);
        zanLayout = findViewById(R.id.zan_layout);
        trampleLayout = findViewById(R.id.trample_layout);
        commentLayout = findViewById(R.id.comment_layout);
        shareLayout = findViewById(R.id.share_layout);

        zan = findViewById(R.id.zan);
        trample = findViewById(R.id.trample);
        zanCount = findViewById(R.id.zan_count);
        trampleCount = findViewById(R.id.trample_count);
        shareCount = findViewById(R.id.share_count);

        mRedpacket = findViewById(R.id.redpacket);

        comment = findViewById(R.id.comment);
        send = findViewById(R.id.send);

        zanLayout.setOnClickListener(this);
        trampleLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        comment.setOnClickListener(this);
        send.setOnClickListener(this);

        // initData only fills the header views and does not touch commentAdapter, so it can run
        // before the adapter exists.
        initData();

        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new JokeHomeCommentAdapter(JokeHomeDetailActivity.this);
        // The adapter must be attached before getCommentList runs, because both of that request's
        // callbacks call commentAdapter.clear().
        mListView.setAdapter(commentAdapter);

        getCommentList(String.valueOf(info.getId()));

        startTime = System.currentTimeMillis();
        // Converts the item's timelong from seconds to milliseconds; for example 30 gives a 30000
        // ms ring, which reaches 50 at about 15 s.
        animStart(info.getTimelong() * 1000);
    }

    //红包动画
    private void animStart(long time) {
        // anim is still null on the call from onCreate, the only caller shown. end() moves a
        // running animator to its final value and passes that value through its update listener,
        // so any later caller should expect that path.
        if (anim != null) {
            anim.pause();
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(time);
        // Given a single value, ValueAnimator treats it as the end value and starts from 0. With
        // the linear interpolator the progress grows evenly over the duration, and a duration of 0
        // completes on the first frame and claims at once.
        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mRedpacket != null) {
                    // Progress is in the same 0 to 100 range the animator emits, so no scaling is
                    // needed.
                    mRedpacket.setProgress((Integer) (animation.getAnimatedValue()));
                    // Only the value 100 triggers the claim.
                    if ((Integer) animation.getAnimatedValue() == 100) {
                        getGold();
                    }
                }
            }
        });
        anim.start();
    }

    //红包动画
    private void anim(int addGoldNum) {
        // Called after a successful claim: hands the awarded amount to the ring and turns its text
        // on.
        mRedpacket.setAddGoldNum(addGoldNum);
        mRedpacket.setTextIsDisplayable(true);
    }

    //阅读红包
    private void getGold() {
        DebugUtils.d(TAG, "m=getGold");

        // A positive getLingqu() ends the claim with no request. The success path below does not
        // change that field, so only the 100 check in the listener limits repeat calls.
        if (info.getLingqu() > 0) {
            return;
        }

        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("m", "getGold");
        keyValues.put("userId", SharedPreferenceUtil.getStringData("userId"));
        keyValues.put("videoId", String.valueOf(info.getPlat_id()));
        keyValues.put("type", "201");
        // Falls back to getUuid(null) when the platform device id is blank; submitTime passes the
        // activity instead of null to the same method.
        keyValues.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(null));
        keyValues.put("channel", MyApplication.getChannel());
        keyValues.put("version", MyApplication.getVersionName());
        // The common params must be added before serializing, because the JSON is what gets
        // signed. "data" and "sign" are added afterwards, so neither is part of the signed text.
        NetRes.setCommonParams(keyValues);
        String json = JSON.toJSONString(keyValues);
        keyValues.put("data", json);
        keyValues.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.TAKE_MONEY_V1);
        post.params(keyValues).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(JokeHomeDetailActivity.this);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                // On success the awarded amount comes from getResult(); a failure with an empty
                // failDesc shows nothing.
                if (bean.isSuccess()) {
                    if (mRedpacket != null) {
                        anim(bean.getResult());
                    }
                    // Lets EventBus subscribers elsewhere refresh after the balance changes.
                    EventBus.getDefault().post(new MyCenterEvent());
                } else {
                    if (!TextUtils.isEmpty(bean.getFailDesc())) {
                        showToast(bean.getFailDesc());
                    }
                }
            }
        });
    }

    private void getTTAd() {
        // No ad is requested when the ad config has not been loaded or when it asks for all ads to
        // be hidden.
        if (AdConfig.getAdPositionCfg() == null) {
            return;
        }
        if (AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }
        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(JokeHomeDetailActivity.this);
        // Asks for a single feed ad with a 640x320 image; each delivered ad is appended after the
        // comments already in the adapter.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt-code:" + i + "---:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        DebugUtils.d(TAG, "tt-type:" + ads.get(i).getImageMode());
                        // Each feed ad is wrapped as a TYPE_AD_TT comment row and handed to the
                        // adapter with setAdData.
                        JokeHomeCommentBean.ResultBean data = new JokeHomeCommentBean.ResultBean();
                        data.setType(JokeHomeCommentAdapter.TYPE_AD_TT);
                        data.setTt(ads.get(i));
                        commentAdapter.setAdData(data);
                    }
                }
            }
        });
    }

    private void initData() {
        GlideUtil.ShowCircleImg(mContext, info.getAvatar(), avatar);
        if (!TextUtils.isEmpty(info.getNick_name())) {
            nickname.setText(info.getNick_name());
        } else {
            nickname.setText("");
        }

        if (!TextUtils.isEmpty(info.getContent())) {
            content.setText(info.getContent());
        } else {
            content.setVisibility(View.GONE);
            content.setText("");
        }

        if (info.getImgs_small() != null && info.getImgs_small().size() > 0) {
            // The grid width is the window width minus 15 dp on each side, and 3 dp is passed as
            // the spacing. The full-size list getImgs() and getPlat_id() go along with the
            // thumbnails.
            JokePicsGridAdapter picsAdapter = new JokePicsGridAdapter(mContext, info.getImgs_small(), UtilBox.getWindowWith((Activity) mContext) - UtilBox.dip2px(15,
                    mContext) * 2, UtilBox.dip2px(
                    3, mContext), info.getImgs(), info.getPlat_id(), false);
            // Picks the column count from the thumbnail count: 1 image keeps 2 columns with no
            // spacing set, 2 to 4 images use 2 columns (4 gives a 2x2 grid), and 5 or more use 3
            // columns (6 gives 3x2).
            if (info.getImgs_small().size() == 1) {
                picsLayout.setNumColumns(2);
            } else if (info.getImgs_small().size() >= 2 && info.getImgs_small().size() <= 4) {
                picsLayout.setNumColumns(2);
                picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
            } else {
                picsLayout.setNumColumns(3);
                picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
            }
            picsLayout.setAdapter(picsAdapter);
        } else {
            picsLayout.setVisibility(View.GONE);
        }

        // Any positive is_digg shows the liked icon; doDig later stores 1 or 0 in the same field.
        if (info.getIs_digg() > 0) {
            zan.setImageResource(R.mipmap.icon_zan_selected);
        } else {
            zan.setImageResource(R.mipmap.icon_zan_unselected);
        }
        zanCount.setText(String.valueOf(info.getDigg_count()));

        if (info.getIs_down() > 0) {
            trample.setImageResource(R.mipmap.icon_trample_selected);
        } else {
            trample.setImageResource(R.mipmap.icon_trample_unselected);
        }
        trampleCount.setText(String.valueOf(info.getDown_count()));

        shareCount.setText(String.valueOf(info.getShare_count()));
    }

    private void getCommentList(final String id) {
        DebugUtils.d(TAG, "m=getImageComment");

        HashMap<String, String> keyValues = new HashMap<>();
        // Comment calls key the item by getId() under "image_id", while doDig and getGold send
        // getPlat_id().
        keyValues.put("m", "getImageComment");
        keyValues.put("userId", SharedPreferenceUtil.getStringData("userId"));
        keyValues.put("image_id", id);
        keyValues.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(null));
        keyValues.put("channel", MyApplication.getChannel());
        keyValues.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(keyValues);
        String json = JSON.toJSONString(keyValues);
        keyValues.put("data", json);
        keyValues.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.JOKE_PIC_COMMENT);
        post.params(keyValues).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(JokeHomeDetailActivity.this);
                UtilBox.dismissDialog();
                // On a network error the list is emptied and the ad is still loaded, so the list
                // then holds only the ad.
                commentAdapter.clear();
                getTTAd();
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                // An empty body returns before clear() and getTTAd(), which leaves the previous
                // rows in place and adds no ad.
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, response);
                // Clearing before setData makes each reload, including the one after a comment is
                // sent, replace the rows instead of appending to them.
                commentAdapter.clear();
                JokeHomeCommentBean commentBean = JSON.parseObject(response, JokeHomeCommentBean.class);
                if (commentBean.isSuccess()) {
                    DebugUtils.d(TAG, "comment count:" + commentBean.getResult().size());
                    // The cast requires the parsed result list to be an ArrayList at runtime.
                    commentAdapter.setData((ArrayList<JokeHomeCommentBean.ResultBean>) commentBean.getResult());
                } else {
                    if (!TextUtils.isEmpty(commentBean.getFailDesc())) {
                        showToast(commentBean.getFailDesc());
                    }
                }

                // Runs after both success and failure, so an ad row follows the comments, or
                // stands alone when loading fails.
                getTTAd();
            }
        });
    }

    //阅读视频时长
    private void submitTime(long time) {
        DebugUtils.d(TAG, "m=readVideo");

        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("m", "readVideo");
        keyValues.put("userId", SharedPreferenceUtil.getStringData("userId"));
        keyValues.put("image_id", String.valueOf(info.getId()));
        // The duration goes out in milliseconds as text; for example 12.5 s on screen is sent as
        // "12500".
        keyValues.put("read_duration", String.valueOf(time));
        keyValues.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(this));
        keyValues.put("channel", MyApplication.getChannel());
        keyValues.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(keyValues);
        String json = JSON.toJSONString(keyValues);
        keyValues.put("data", json);
        keyValues.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.JOKE_PIC_DURATION);
        post.params(keyValues).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(JokeHomeDetailActivity.this);
                UtilBox.dismissDialog();
                DebugUtils.e(TAG, "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, "onResponse: " + response);
                NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                // Only a success posts the event; a failure is not shown to the user.
                if (bean.success) {
                    EventBus.getDefault().post(new MyCenterEvent());
                }
            }
        });
    }

    private void commentJoke(final String imageId, String content) {
        // Callers pass trimmed text, so whitespace-only input ends here without a request.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        DebugUtils.d(TAG, "m=commentImage");

        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("m", "commentImage");
        keyValues.put("userId", SharedPreferenceUtil.getStringData("userId"));
        keyValues.put("image_id", imageId);
        keyValues.put("content", content);
        keyValues.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(this)) ? DeviceUtil.getDeviceId(this) : DeviceUtil.getUuid(null));
        keyValues.put("channel", MyApplication.getChannel());
        keyValues.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(keyValues);
        String json = JSON.toJSONString(keyValues);
        keyValues.put("data", json);
        keyValues.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.JOKE_TO_PIC_COMMENT);
        post.params(keyValues).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(JokeHomeDetailActivity.this);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, response);
                NewBaseBean resp = JSON.parseObject(response, NewBaseBean.class);
                // On success the input is reset to empty with the gray send color, matching the
                // empty state set in onClick, and the list is reloaded so the new comment appears.
                if (resp.success) {
                    comment.setText("");
                    send.setTextColor(0xFFACACAC);
                    getCommentList(String.valueOf(info.getId()));
                } else {
                    if (!TextUtils.isEmpty(resp.failDesc)) {
                        showToast(resp.getFailDesc());
                    }
                }
            }
        });
    }

    private void doDig(final JokeHomeBean.ResultBean bean) {
        HashMap<String, String> param = new HashMap<>();

        // The current like state chooses the call: a liked item sends unDigImage and any other
        // sends digImage, so one handler serves as a toggle.
        if (bean.getIs_digg() > 0) {
            param.put("m", "unDigImage");
            DebugUtils.d(TAG, "unDigImage");
        } else {
            param.put("m", "digImage");
            DebugUtils.d(TAG, "digImage");
        }
        param.put("userId", SharedPreferenceUtil.getStringData("userId"));
        param.put("image_id", String.valueOf(bean.getPlat_id()));
        param.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(mContext)) ? DeviceUtil.getDeviceId(mContext) : DeviceUtil.getUuid(null));
        param.put("channel", MyApplication.getChannel());
        param.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(param);
        String json = JSON.toJSONString(param);
        param.put("data", json);
        param.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.JOKE_PIC_GID);
        post.params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {

                    try {
                        JSONObject object = new JSONObject(response);
                        // The body is parsed with org.json here instead of a bean, and anything
                        // other than a true "success" leaves the state unchanged.
                        if (object.has("success") && object.getBoolean("success")) {
                            // The state is read again when the response arrives and then flipped:
                            // for example a count of 7 that was liked becomes 6 with the empty
                            // icon.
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
                            // Other screens get the changed item only after the server accepts the
                            // change.
                            broadcastDataChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void share(String type) {
        DebugUtils.d(TAG, "m=imageTransmit");

        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("m", "imageTransmit");
        keyValues.put("userId", SharedPreferenceUtil.getStringData("userId"));
        keyValues.put("image_id", String.valueOf(info.getId()));
        // type is the platform code chosen in umShareListener.onResult.
        keyValues.put("type", type);
        keyValues.put("device", !StringUtil.isBlank(DeviceUtil.getDeviceId(mContext)) ? DeviceUtil.getDeviceId(mContext) : DeviceUtil.getUuid(null));
        keyValues.put("channel", MyApplication.getChannel());
        keyValues.put("version", MyApplication.getVersionName());
        NetRes.setCommonParams(keyValues);
        String json = JSON.toJSONString(keyValues);
        keyValues.put("data", json);
        keyValues.put("sign", RSAUtil.encryptByPublicKey(json));

        PostFormBuilder post = OkHttpUtils.post();
        post.url(NetRes.JOKE_SHARE_PIC);
        post.params(keyValues).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
            }

            @Override
            public void onResponse(String response, int i) {
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                if (bean.success) {
                    // The share count goes up locally by one and is broadcast only after the
                    // server accepts the record.
                    info.setShare_count(info.getShare_count() + 1);
                    shareCount.setText(String.valueOf(info.getShare_count()));
                    broadcastDataChanged();
                }
            }
        });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Maps the share platform to the code sent to the server: WEIXIN 1, WEIXIN_CIRCLE 2,
            // QQ 3, QZONE 4, SINA 5; any other platform sends an empty type.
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
            // The server record and the toast both happen inside the SDK's result callback; cancel
            // and error lead to neither.
            share(type);

            showToast("分享成功");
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
        // Passes activity results on so the share SDK can handle the results of screens it
        // started.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private void share(SHARE_MEDIA share_media, JokeHomeBean.ResultBean info) {
        // The shared page is keyed by the current user id and the item's getPlat_id().
        UMWeb web = new UMWeb("https://share.example/video_share?user_id=" + SharedPreferenceUtil.getStringData("userId") + "&image_id=" + info.getPlat_id());
        web.setTitle("您的好友给你分享了一个红包段子");
        web.setThumb(new UMImage(mContext, R.mipmap.logo));
        web.setDescription(info.getContent());
        // umShareListener receives the outcome and records the share with the server.
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener).share();

    }

    /**
     * Set by the share dialog before getPermission: 1 means QQ and any other value means QZone.
     */
    private int flag;

    private void getPermission(JokeHomeBean.ResultBean info) {
        // All three permissions must already be granted for the share to start in this call.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            if (flag == 1) {
                share(SHARE_MEDIA.QQ, info);
            } else {
                share(SHARE_MEDIA.QZONE, info);
            }
        } else {
            // When any permission is missing, only the system request is made and no share starts;
            // the user has to tap the QQ or QZone button again after granting.
            ActivityCompat.requestPermissions(this, new String[]{
                                                  Manifest.permission.ACCESS_COARSE_LOCATION,
                                                  Manifest.permission.ACCESS_FINE_LOCATION,
                                                  Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                              123);
        }
    }

    private void broadcastDataChanged() {
        Intent intent = new Intent();
        intent.setAction("joke_home_bean");
        // Sends the mutated info as a local broadcast under the action "joke_home_bean", so only
        // receivers in this app registered for that action get it.
        intent.putExtra("info", info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_layout:
                doDig(info);
                break;
            case R.id.trample_layout:
                // Trample toggles on the client only: there is no request, the icon and count flip
                // at once, and the change is then broadcast.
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
            case R.id.share_layout:
                // WeChat, Moments and Weibo share straight away, while QQ and QZone first set flag
                // and go through the permission check.
                new ShareDialog(mContext, new ShareDialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.share_wx_btn:
                                share(SHARE_MEDIA.WEIXIN, info);
                                break;
                            case R.id.share_circle_btn:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, info);
                                break;
                            case R.id.share_qq_btn:
                                flag = 1;
                                getPermission(info);
                                break;
                            case R.id.share_qzone_btn:
                                flag = 2;
                                getPermission(info);
                                break;
                            case R.id.share_sina_btn:
                                share(SHARE_MEDIA.SINA, info);
                                break;
                        }
                    }
                }, false);
                break;
            case R.id.comment_layout:
            case R.id.comment:
                Bundle bundle = new Bundle();
                // The dialog opens with the text already typed in the inline field, so earlier
                // edits carry over.
                bundle.putString("content", comment.getText().toString());
                CommentEditDialog dialog = CommentEditDialog.getInstance(bundle);
                dialog.setOnCommentEditDialogListener(new CommentEditDialog.CommentEditDialogListener() {
                    @Override
                    public void onCommentEditDialogListener(int operating, String s) {
                        // 2: text edited, 1: send requested
                        if (operating == CommentEditDialog.TYPE_CONTENT) {
                            // The inline field mirrors the dialog text, and the send button
                            // switches to its highlight color when there is text and to gray when
                            // there is none.
                            comment.setText(s);
                            if (!TextUtils.isEmpty(s)) {
                                send.setTextColor(0xFFF41133);
                            } else {
                                send.setTextColor(0xFFACACAC);
                            }
                        } else if (operating == CommentEditDialog.TYPE_SEND) {
                            // Sending from the dialog takes the text from the inline field, which
                            // the TYPE_CONTENT branch keeps up to date.
                            commentJoke(String.valueOf(info.getId()), comment.getText().toString().trim());
                        }
                    }
                });
                dialog.show(JokeHomeDetailActivity.this);
                break;
            case R.id.send:
                //发送段子评论
                if (!TextUtils.isEmpty(comment.getText())) {
                    commentJoke(String.valueOf(info.getId()), comment.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ring where it is, so leaving before it fills claims nothing.
        if (anim != null) {
            anim.cancel();
        }
        // startTime is 0 only when onCreate did not reach its last steps, and then a duration of 0
        // is reported.
        if (startTime == 0) {
            submitTime(0);
        } else {
            // The report is sent after super.onDestroy, so its callbacks may arrive once the
            // activity is already destroyed.
            submitTime((System.currentTimeMillis() - startTime));
        }
    }
}
