/*
 * Runs a task screen that shows a seven-day check-in strip, novice and daily task rows, the user's
 * gold balance and a share card with a QR code. Each onResume calls initData, which posts the task
 * request; its response feeds setSignInfo and one setItem call per row, and getBalance is fired
 * alongside it. Tapping the check-in button calls sign directly or first plays a reward video from
 * one of two ad networks, and the video's completion callback calls sign(true); a successful sign
 * reloads through initData. The box row shares a one-hour countdown with timerRunnable through
 * openBoxCount, openBoxTv, openBoxBean and timerHandler. A bound DownLoadService (loaderService)
 * reports and starts APK downloads for download rows.
 */
package com.valsator.fm.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valsator.fm.R;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.BindInvitationActivity;
import com.valsator.fm.activity.BoxActivity;
import com.valsator.fm.activity.CommonWebActivity;
import com.valsator.fm.activity.GoodsListActivity;
import com.valsator.fm.activity.InviteFriendV2Activity;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.SuperBaseActivity;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.SigninDialog;
import com.valsator.fm.dto.NewMyBalanceBean;
import com.valsator.fm.dto.NewMyJobBean;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.dto.OpenBoxBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.service.DownLoadService;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.QRCodeUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.NoNetHintView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TaskV2Fragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = TaskV2Fragment.class.getSimpleName();
    /**
     * Guards initData against overlapping loads: it is set before the task request is posted and
     * cleared in both its error and response callbacks, so a repeated onResume or retry tap while
     * a load is in flight does nothing, including skipping getBalance.
     */
    private boolean isLoading = false;
    /**
     * True when the last task response had sign == 1; onClick uses it to refuse a second check-in
     * on the same day.
     */
    private boolean isSign;
    /**
     * Copied from the task response; when true and ads are not hidden, a check-in tap plays a
     * reward video first instead of calling sign(false) directly.
     */
    private boolean show_ad;
    private Context mContext;
    private TextView gold1Amount, gold2Amount, gold3Amount, gold4Amount, gold5Amount, gold6Amount, gold7Amount;
    private TextView gold1Hint, gold2Hint, gold3Hint, gold4Hint, gold5Hint, gold6Hint, gold7Hint;
    private TextView goldTv;
    private ImageView gold, qrCode;
    private TextView reward, qrCodeHint, qrCodeDownHint, openBoxTv;
    /**
     * signNumber holds how many days are already signed (1 to 7 drive setSignInfo); openBoxCount
     * holds the seconds left on the box countdown, where 0 means the box row is available.
     */
    private int signNumber, openBoxCount;
    /**
     * isRewardVideoShowForOpenBox is set when the box video finishes and consumed when it closes,
     * so openBox runs at most once per completed video.
     */
    private boolean isRewardVideoShowed = false,isRewardVideoShowForOpenBox=false;
    private NoNetHintView noNetHintView;
    private RelativeLayout shareContainer;
    private View root;
    /**
     * Snapshot of shareContainer taken from its drawing cache just before sharing;
     * share(SHARE_MEDIA) wraps it as the shared image.
     */
    private Bitmap shareBmp;
    /**
     * Used to post showAD onto the main thread's queue from the GDT load callback.
     */
    private Handler mHandler = new Handler();
    private RewardVideoAD rewardVideoAD = null;
    /**
     * Milliseconds of margin kept before a loaded GDT ad's expiry timestamp; an ad closer than
     * this to expiring is reloaded instead of shown.
     */
    private int mGDTRewardDelta = 1000;
    private LinearLayout novice_layout, daily_layout;
    /**
     * Drives the box countdown; every start first calls removeCallbacksAndMessages(null), so only
     * one timerRunnable chain is ever pending on it.
     */
    private Handler timerHandler = new Handler();
    /**
     * The box row's bean from the latest setItem; timerRunnable flips its disabled flag so the
     * row's click listener blocks or allows taps.
     */
    private NewMyJobBean.DataBean openBoxBean;

    /**
     * Keeps the context used for ad loaders, error handling, view inflation and service binding;
     * onCreateView binds the download service through it, so it must be set before that runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Looks up every view the other methods write to, builds the download hint text, wires the
     * check-in and no-network views to onClick, and starts binding the download service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_task_layout, null);
        gold1Amount = root.findViewById(R.id.gold_1_amount);
        gold2Amount = root.findViewById(R.id.gold_2_amount);
        gold3Amount = root.findViewById(R.id.gold_3_amount);
        gold4Amount = root.findViewById(R.id.gold_4_amount);
        gold5Amount = root.findViewById(R.id.gold_5_amount);
        gold6Amount = root.findViewById(R.id.gold_6_amount);
        gold7Amount = root.findViewById(R.id.gold_7_amount);
        gold1Hint = root.findViewById(R.id.gold_1_hint);
        gold2Hint = root.findViewById(R.id.gold_2_hint);
        gold3Hint = root.findViewById(R.id.gold_3_hint);
        gold4Hint = root.findViewById(R.id.gold_4_hint);
        gold5Hint = root.findViewById(R.id.gold_5_hint);
        gold6Hint = root.findViewById(R.id.gold_6_hint);
        gold7Hint = root.findViewById(R.id.gold_7_hint);
        gold = root.findViewById(R.id.gold);
        goldTv = root.findViewById(R.id.gold_tv);
        shareContainer = root.findViewById(R.id.container);
        reward = root.findViewById(R.id.reward);
        qrCode = root.findViewById(R.id.qrcode);
        qrCodeHint = root.findViewById(R.id.qrcode_hint);
        qrCodeDownHint = root.findViewById(R.id.app_down_hint);
        // The download hint is two string resources with the app name between them, the name alone
        // coloured opaque yellow (ARGB 0xFFFCE910) over its whole length.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString sb0 = new SpannableString(getString(R.string.hint_app_down_top_0));
        SpannableString app = new SpannableString(" 红包视频 ");
        app.setSpan(new ForegroundColorSpan(0xFFFCE910), 0, app.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString sb1 = new SpannableString(getString(R.string.hint_app_down_top_1));
        spannableStringBuilder.append(sb0).append(app).append(sb1);
        qrCodeDownHint.setText(spannableStringBuilder);
        gold.setOnClickListener(this);
        goldTv.setOnClickListener(this);
        novice_layout = root.findViewById(R.id.novice_layout);
        daily_layout = root.findViewById(R.id.daily_layout);
        noNetHintView = root.findViewById(R.id.no_net_hint);
        noNetHintView.setOnClickListener(this);

        // Binding completes asynchronously; until onServiceConnected runs, loaderService is null,
        // so rows built by an early initData response show their normal button text instead of the
        // downloading label.
        bindDownLoadService();

        return root;
    }



    /**
     * Reloads on every resume, so the check-in strip, task rows and balance reflect server state
     * after returning from ads, web pages, the box screen or login.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugUtils.d(TAG, "onResume");
        initData();
    }

    /**
     * Writes the seven daily amounts, then styles the strip from signNumber: for a value n from 1
     * to 7, cells 1..n get the normal background, half-transparent white text (0x80FFFFFF) and the
     * hint 已签, and cells n+1..7 get the highlight background, yellow amounts and "N天" hints. For
     * example, signNumber 3 dims days 1–3 and highlights days 4–7. Any other value, including 0,
     * changes only the amounts and leaves the colours as the layout or a previous call set them.
     */
    private void setSignInfo(NewMyJobBean info) {

        signNumber = info.getSignNumber();
        gold1Amount.setText(String.valueOf(info.getDay1()));
        gold2Amount.setText(String.valueOf(info.getDay2()));
        gold3Amount.setText(String.valueOf(info.getDay3()));
        gold4Amount.setText(String.valueOf(info.getDay4()));
        gold5Amount.setText(String.valueOf(info.getDay5()));
        gold6Amount.setText(String.valueOf(info.getDay6()));
        gold7Amount.setText(String.valueOf(info.getDay7()));

        // Each branch restyles all seven cells, so the result does not depend on what an earlier
        // call left behind.
        if (info.getSignNumber() == 1) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold1Amount.setTextColor(0x80FFFFFF);
            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold2Amount.setTextColor(0xFFFCEA10);
            gold2Hint.setText("2天");
            gold2Hint.setTextColor(0xFFffffff);


            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold3Amount.setTextColor(0xFFFCEA10);
            gold3Hint.setText("3天");
            gold3Hint.setTextColor(0xFFffffff);


            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold4Amount.setTextColor(0xFFFCEA10);
            gold4Hint.setText("4天");
            gold4Hint.setTextColor(0xFFffffff);


            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold5Amount.setTextColor(0xFFFCEA10);
            gold5Hint.setText("5天");
            gold5Hint.setTextColor(0xFFffffff);


            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold6Amount.setTextColor(0xFFFCEA10);
            gold6Hint.setText("6天");
            gold6Hint.setTextColor(0xFFffffff);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);


        } else if (info.getSignNumber() == 2) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);

            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);


            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold3Amount.setTextColor(0xFFFCEA10);
            gold3Hint.setText("3天");
            gold3Hint.setTextColor(0xFFffffff);


            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold4Amount.setTextColor(0xFFFCEA10);
            gold4Hint.setText("4天");
            gold4Hint.setTextColor(0xFFffffff);


            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold5Amount.setTextColor(0xFFFCEA10);
            gold5Hint.setText("5天");
            gold5Hint.setTextColor(0xFFffffff);


            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold6Amount.setTextColor(0xFFFCEA10);
            gold6Hint.setText("6天");
            gold6Hint.setTextColor(0xFFffffff);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);

        } else if (info.getSignNumber() == 3) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);
            gold3Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);

            gold3Hint.setText("已签");
            gold3Hint.setTextColor(0x80FFFFFF);


            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold4Amount.setTextColor(0xFFFCEA10);
            gold4Hint.setText("4天");
            gold4Hint.setTextColor(0xFFffffff);


            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold5Amount.setTextColor(0xFFFCEA10);
            gold5Hint.setText("5天");
            gold5Hint.setTextColor(0xFFffffff);


            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold6Amount.setTextColor(0xFFFCEA10);
            gold6Hint.setText("6天");
            gold6Hint.setTextColor(0xFFffffff);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);

        } else if (info.getSignNumber() == 4) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);
            gold3Amount.setTextColor(0x80FFFFFF);
            gold4Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);

            gold3Hint.setText("已签");
            gold3Hint.setTextColor(0x80FFFFFF);

            gold4Hint.setText("已签");
            gold4Hint.setTextColor(0x80FFFFFF);


            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold5Amount.setTextColor(0xFFFCEA10);
            gold5Hint.setText("5天");
            gold5Hint.setTextColor(0xFFffffff);


            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold6Amount.setTextColor(0xFFFCEA10);
            gold6Hint.setText("6天");
            gold6Hint.setTextColor(0xFFffffff);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);

        } else if (info.getSignNumber() == 5) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);
            gold3Amount.setTextColor(0x80FFFFFF);
            gold4Amount.setTextColor(0x80FFFFFF);
            gold5Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);

            gold3Hint.setText("已签");
            gold3Hint.setTextColor(0x80FFFFFF);

            gold4Hint.setText("已签");
            gold4Hint.setTextColor(0x80FFFFFF);

            gold5Hint.setText("已签");
            gold5Hint.setTextColor(0x80FFFFFF);


            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold6Amount.setTextColor(0xFFFCEA10);
            gold6Hint.setText("6天");
            gold6Hint.setTextColor(0xFFffffff);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);


        } else if (info.getSignNumber() == 6) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);
            gold3Amount.setTextColor(0x80FFFFFF);
            gold4Amount.setTextColor(0x80FFFFFF);
            gold5Amount.setTextColor(0x80FFFFFF);
            gold6Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);

            gold3Hint.setText("已签");
            gold3Hint.setTextColor(0x80FFFFFF);

            gold4Hint.setText("已签");
            gold4Hint.setTextColor(0x80FFFFFF);

            gold5Hint.setText("已签");
            gold5Hint.setTextColor(0x80FFFFFF);

            gold6Hint.setText("已签");
            gold6Hint.setTextColor(0x80FFFFFF);


            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_highlight);
            gold7Amount.setTextColor(0xFFFCEA10);
            gold7Hint.setText("7天");
            gold7Hint.setTextColor(0xFFffffff);


        } else if (info.getSignNumber() == 7) {

            gold1Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold2Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold3Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold4Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold5Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold6Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);
            gold7Amount.setBackgroundResource(R.mipmap.bg_task_daily_normal);

            gold1Amount.setTextColor(0x80FFFFFF);
            gold2Amount.setTextColor(0x80FFFFFF);
            gold3Amount.setTextColor(0x80FFFFFF);
            gold4Amount.setTextColor(0x80FFFFFF);
            gold5Amount.setTextColor(0x80FFFFFF);
            gold6Amount.setTextColor(0x80FFFFFF);
            gold7Amount.setTextColor(0x80FFFFFF);

            gold1Hint.setText("已签");
            gold1Hint.setTextColor(0x80FFFFFF);


            gold2Hint.setText("已签");
            gold2Hint.setTextColor(0x80FFFFFF);

            gold3Hint.setText("已签");
            gold3Hint.setTextColor(0x80FFFFFF);

            gold4Hint.setText("已签");
            gold4Hint.setTextColor(0x80FFFFFF);

            gold5Hint.setText("已签");
            gold5Hint.setTextColor(0x80FFFFFF);

            gold6Hint.setText("已签");
            gold6Hint.setTextColor(0x80FFFFFF);
            gold7Hint.setText("已签");
            gold7Hint.setTextColor(0x80FFFFFF);

        }
    }

    /**
     * Loads the task list. The request map is filled, passed to NetRes.setCommonParams, serialized
     * to JSON, and then both that JSON ("data") and its RSA value ("sign") are added to the same
     * map. This request uses the key "user_id" while the other requests in this class use
     * "userId".
     */
    public void initData() {
        if (isLoading) return;
        isLoading = true;

        DebugUtils.d(TAG, "m=task");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "task");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        // The JSON is taken before "data" and "sign" are put, so the signed text covers only the
        // request fields and not itself.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.MY_JOB_V1)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    // Clearing isLoading here lets the retry tap or the next onResume start a new
                    // load; the no-network view is shown only when UtilBox reports no network at
                    // all, not for other failures.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        isLoading = false;
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        isLoading = false;
                        UtilBox.dismissDialog();
                        // An empty body is handled like a network failure: a toast, plus the
                        // no-network view when there is truly no connection.
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        DebugUtils.e(TAG, "onResponse: " + response);
                        // Any non-empty body hides the no-network view, even if the parsed result
                        // then reports failure.
                        noNetHintView.setVisibility(View.GONE);
                        NewMyJobBean info = JSON.parseObject(response, NewMyJobBean.class);
                        // When isSuccess is false nothing on screen changes, so the rows and strip
                        // keep their previous content.
                        if (info.isSuccess()) {
                            // A non-empty share link is stored in the shared ad config and turned
                            // into an 80 dp QR bitmap on the share card; an empty link keeps
                            // whatever link and QR were there before.
                            if (!TextUtils.isEmpty(info.getShare_link())) {
                                AdConfig.getAdPositionCfg().setShare_link(info.getShare_link());
                                if (qrCode != null) {
                                    qrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(AdConfig.getAdPositionCfg().getShare_link(), UtilBox.dip2px(80, mContext)));
                                }
                            }

                            // These three values are what onClick and the sign dialog read later,
                            // so they are refreshed before any view work.
                            isSign = info.getSign() == 1;
                            show_ad = info.isShow_ad() ? true : false;
                            signNumber = info.getSignNumber();

                            setSignInfo(info);

                            // Rows are rebuilt from scratch on every load; without removeAllViews
                            // each resume would append a second copy. Novice rows are built with
                            // flag 0, daily rows with flag 1, which changes amount colour and
                            // download handling in setItem.
                            novice_layout.removeAllViews();
                            if (info.getNovice() != null && info.getNovice().size() > 0) {
                                for (int i = 0; i < info.getNovice().size(); i++) {
                                    setItem(novice_layout, info.getNovice().get(i),0);
                                }
                            }
                            daily_layout.removeAllViews();
                            if (info.getDaily() != null && info.getDaily().size() > 0) {
                                for (int i = 0; i < info.getDaily().size(); i++) {
                                    setItem(daily_layout, info.getDaily().get(i),1);
                                }
                            }

                            // Already signed shows an orange-text disabled button; otherwise the
                            // black-text active button. Both texts are fixed here rather than
                            // taken from the response.
                            if (isSign) {
                                if (goldTv != null) {
                                    goldTv.setBackgroundResource(R.drawable.bg_item_task_btn_unable);
                                    goldTv.setTextColor(0xFFFF9503);
                                    goldTv.setText("今日已签到");
                                }
                            } else {
                                if (goldTv != null) {
                                    goldTv.setBackgroundResource(R.drawable.bg_item_task_btn_able);
                                    goldTv.setTextColor(0xFF000000);
                                    goldTv.setText("立即签到");
                                }
                            }
                        }
                    }
                });

        // Runs right after the task request is queued, not after its response, so both requests
        // are in flight together.
        getBalance();
    }

    /**
     * Fetches the balance and, on success, writes it formatted by UtilBox.ddf into the reward
     * text; failure or an empty body leaves the old value on screen.
     */
    private void getBalance() {
        DebugUtils.d(TAG, "m=myGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "myGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);
        OkHttpUtils
                .post()
                .url(NetRes.MY_GOLD_V1)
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

                        DebugUtils.d(TAG, "onResponse: " + response);
                        NewMyBalanceBean info = JSON.parseObject(response, NewMyBalanceBean.class);
                        if (info.isSuccess()) {
                            reward.setText(UtilBox.ddf.format(info.getBalance()));
                        }
                    }
                });
    }

    /**
     * Submits the day's check-in as a getGold request with type "2", an empty videoId, and
     * is_chaping "1" when reached through a finished reward video or "0" when called directly.
     * Both ad paths and the no-ad paths in onClick end here.
     */
    private void sign(boolean is_chaping) {

        DebugUtils.d(TAG, "m=getGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", "");
        params.put("type", "2");
        if (is_chaping)
            params.put("is_chaping", "1");
        else
            params.put("is_chaping", "0");

        NetRes.setCommonParams(params);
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
                        if (TextUtils.isEmpty(response)) {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                            return;
                        }

                        DebugUtils.d(TAG, "onResponse: " + response);
                        NewTakeGoldBean info = JSON.parseObject(response, NewTakeGoldBean.class);
                        // On success the screen is reloaded, a MyCenterEvent is posted on the
                        // default EventBus for other subscribers, and the result is added through
                        // UtilBox.addFirstDayGold. The dialog shows signNumber + 1: initData's
                        // response arrives in a later callback, so signNumber normally still holds
                        // the count from before this check-in, e.g. 2 signed days shows day 3.
                        if (info.isSuccess()) {
                            initData();
                            EventBus.getDefault().post(new MyCenterEvent());
                            UtilBox.addFirstDayGold(info.getResult());
                            if (getActivity() != null)
                                SigninDialog.getInstance(String.valueOf(info.getResult()), String.valueOf(signNumber + 1)).show(getActivity());

                            // The app-recommendation dialog needs all three: a warn message of
                            // exactly "recommend", that package not installed (isInstalled returns
                            // null), and the stored show_load_app_dialog flag set.
                            if (!TextUtils.isEmpty(info.getWarn_message()) && info.getWarn_message().equals("recommend") &&
                                    UtilBox.isInstalled(mContext, "com.tiantian.video") == null && SharedPreferenceUtil.getBooleanData("show_load_app_dialog")) {
                                if (getActivity() != null) {
                                    ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                }
                            }
                        } else {
                            // A failed check-in shows the server's failure text as a toast only
                            // when there is one; otherwise it is silent.
                            if (!TextUtils.isEmpty(info.getFailDesc())) {
                                ((BaseActivity) getActivity()).showToast(info.getFailDesc());
                            }
                        }
                    }
                });
    }

    /**
     * Loads and shows a TT reward video for the check-in. The code id rotates through the
     * configured list using a stored index: with three ids and a stored index of 3, the index
     * wraps to 0, the first id is used and 1 is saved, so the next call uses the second id. With
     * no configured ids the fixed code id is used and nothing is saved. The waiting flag marks a
     * second attempt.
     */
    private void showTTRewardVideo(boolean waiting) {
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        String pid = "YOUR_TT_REWARD_CODE_ID";
        if (AdConfig.getAdPositionCfg().getToutiao_reward_ad() != null && AdConfig.getAdPositionCfg().getToutiao_reward_ad().size() > 0) {
            int ad_tt_reward_index = SharedPreferenceUtil.getIntData("sp_ad_tt_epoll_reward_sign");
            if (ad_tt_reward_index >= AdConfig.getAdPositionCfg().getToutiao_reward_ad().size()) {
                ad_tt_reward_index = 0;
            }
            pid = AdConfig.getAdPositionCfg().getToutiao_reward_ad().get(ad_tt_reward_index);
            DebugUtils.d(TAG, "ad_tt_reward_index:" + ad_tt_reward_index + "---id:" + pid);
            SharedPreferenceUtil.SaveData("sp_ad_tt_epoll_reward_sign", ad_tt_reward_index + 1);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, Build.VERSION.SDK_INT >= 28 ? 1920 : 1920)
                .setRewardName("开宝箱机会")
                .setRewardAmount(1)
                .setUserID(SharedPreferenceUtil.getStringData("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "tt reward error:" + code + "---" + message);

                AdACode.adReportUmeng(mContext, "toutiao", 12);

                // The first failure (waiting false) retries once with waiting true, which also
                // takes the next id in the rotation; a failure on that retry gives up on ads and
                // checks in with sign(true). A GDT failure enters here with waiting true, so it
                // gets one TT attempt before signing.
                if (waiting) {
                    sign(true);
                } else {
                    showTTRewardVideo(true);
                }
            }

            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                AdACode.adReportUmeng(mContext, "toutiao", 11);

                ad.setDownloadListener(new AdTTAppDownLoadListener("激励视频"));
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                        AdACode.adReportUmeng(mContext, "toutiao", 14);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugUtils.d(TAG, "reward clicked!");

                        AdConfig.adClickedReport(mContext, "toutiao", "激励视频");

                        AdACode.adReportUmeng(mContext, "toutiao", 13);

                    }

                    @Override
                    public void onAdClose() {
                        DebugUtils.d(TAG, "reward closed!");
                        if (!isRewardVideoShowed) {

                        }
                    }

                    // Only a fully played video leads to a check-in; closing or skipping before
                    // completion calls nothing, so the user is not signed in that way.
                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "tt reward complete!");
                        isRewardVideoShowed = true;
                        sign(true);
                    }

                    @Override
                    public void onVideoError() {
                        DebugUtils.d(TAG, "tt  reward error!");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        DebugUtils.d(TAG, "tt reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        DebugUtils.d(TAG, "tt  reward skipped!");
                    }
                });

                // The ad is shown on mContext cast to MainActivity, so this path requires the
                // fragment to be hosted by MainActivity or the cast throws.
                ad.showRewardVideoAd((MainActivity) mContext);

            }
        });

        // This report runs as soon as the load is requested, before any listener callback.
        AdACode.adReportUmeng(mContext, "toutiao", 10);

    }

    /**
     * Loads a GDT reward video for the check-in and shows it from the load callback; completing it
     * calls sign(true), and a load error falls back to showTTRewardVideo(true).
     */
    private void showGDTRewardAd() {


        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }

        // Each call builds a new RewardVideoAD and stores it in the field, and the listener reads
        // the field, so the expiry retry in onADLoad replaces the instance it checks.
        rewardVideoAD = new RewardVideoAD(mContext, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                DebugUtils.d(TAG, "gdt reward ad loaded!");

                AdACode.adReportUmeng(mContext, "tencent", 11);

                // show only an unshown ad that is not about to expire, otherwise load again
                if (rewardVideoAD != null && !rewardVideoAD.hasShown()
                        && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - mGDTRewardDelta)) {
                    // The expiry margin is mGDTRewardDelta, 1000 ms on the elapsedRealtime clock.
                    // An expiry of 50,000 allows showing only while the clock reads below 49,000;
                    // past that, a new RewardVideoAD is built and loaded.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                } else {
                    showGDTRewardAd();
                }
            }

            @Override
            public void onVideoCached() {
                DebugUtils.d(TAG, "gdt reward ad videoCached!");

            }

            @Override
            public void onADShow() {
                DebugUtils.d(TAG, "gdt reward ad show!");
            }

            @Override
            public void onADExpose() {
                DebugUtils.d(TAG, "gdt reward ad expose!");
                AdACode.adReportUmeng(mContext, "tencent", 14);

            }

            @Override
            public void onReward() {
                DebugUtils.d(TAG, "gdt reward ad reward!");
            }

            @Override
            public void onADClick() {
                DebugUtils.d(TAG, "gdt reward ad clicked!");

                AdACode.adReportUmeng(mContext, "tencent", 13);

            }

            // Completion is what triggers the check-in; onReward and onADClose only log or do
            // nothing.
            @Override
            public void onVideoComplete() {
                isRewardVideoShowed = true;
                DebugUtils.d(TAG, "gdt reward ad complete!");


                sign(true);
            }

            @Override
            public void onADClose() {
                DebugUtils.d(TAG, "gdt reward ad closed");


            }

            // Falling back with waiting true means a TT failure after this ends the chain in
            // sign(true) rather than trying GDT again.
            @Override
            public void onError(AdError adError) {
                DebugUtils.d(TAG, "gdt reward ad error ! " + adError.toString());

                AdACode.adReportUmeng(mContext, "tencent", 12);
                showTTRewardVideo(true);
            }
        });

        rewardVideoAD.loadAD();
        AdACode.adReportUmeng(mContext, "tencent", 10);

    }

    /**
     * Loads and immediately shows a TT interstitial sized from the window width: width is two
     * thirds of it and height equals it, so a 1080 px window asks for 720 × 1080. Its listeners
     * only log.
     */
    private void showTTAdInter() {

        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        int dw = UtilBox.getWindowWith((MainActivity) mContext);
        int width = dw * 2 / 3;
        int height = dw;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_INTERACTION_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                DebugUtils.d(TAG, "tt ad error:" + (s != null ? s : "no message!"));
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        DebugUtils.d(TAG, "tt ad clicked!");

                    }

                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "tt ad show!");
                    }

                    @Override
                    public void onAdDismiss() {
                        DebugUtils.d(TAG, "tt ad dissmiss!");
                    }
                });
                ttInteractionAd.showInteractionAd((MainActivity) mContext);
            }
        });
    }


    /**
     * Builds one task row into ll and a 1 px divider after it. Flag 0 marks a novice row, which
     * gets the downloading check and a different amount colour. The box row ("开启宝箱") is tied to
     * the countdown state, and the click listener picks an action by title and button text.
     */
    private void setItem(LinearLayout ll, final NewMyJobBean.DataBean ib,int flag) {
        View item = View.inflate(mContext, R.layout.item_task_layout, null);

        // A download row whose target package already exists is skipped entirely, so no row and no
        // divider are added for it.
        if(ib.getButton()!=null&&ib.getButton().equals("马上下载")&&UtilBox.isPackageExist(mContext,"com.tiantian.video")){
            return;
        }

        boolean ttApkIsDownLoading=false;
        // Only novice download rows ask the service; if it is not connected yet the row is treated
        // as not downloading.
        if(flag==0&&ib.getButton()!=null&&ib.getButton().equals("马上下载")){
            ttApkIsDownLoading=loaderService!=null&&loaderService.isLoading(ib.getUrl());
        }
        ll.addView(item);

        TextView title = item.findViewById(R.id.title);
        TextView desc = item.findViewById(R.id.desc);
        TextView action = item.findViewById(R.id.action);
        TextView amount = item.findViewById(R.id.amount);
        ImageView icon = item.findViewById(R.id.icon);

        if (ib.getTitle().equals("开启宝箱")) {
            // The last box tap time is stored in milliseconds under "gold_box". More than one hour
            // since then enables the row and clears any countdown. Otherwise the remaining seconds
            // are 3600 minus the elapsed seconds: a tap 600,500 ms ago gives 600 s elapsed and
            // 3000 s left, shown as "50:00" (3000 / 60 = 50, 3000 % 60 = 0), and the timer is
            // restarted.
            if (System.currentTimeMillis() - SharedPreferenceUtil.getLongData("gold_box") > (60 * 60000)) {
                timerHandler.removeCallbacksAndMessages(null);
                openBoxCount = 0;
                ib.setDisabled(false);
            } else {
                ib.setDisabled(true);
                openBoxCount = 3600 - (int) ((System.currentTimeMillis() - SharedPreferenceUtil.getLongData("gold_box")) / 1000);

                timerHandler.removeCallbacksAndMessages(null);
                int min = openBoxCount / 60;
                int sec = openBoxCount % 60;
                String minstr = "";
                // Minutes and seconds are zero-padded to two digits, e.g. 5 minutes 7 seconds
                // becomes "05:07"; the surrounding spaces pad the button text.
                if (min < 10) {
                    minstr = "0" + min;
                } else {
                    minstr = String.valueOf(min);
                }
                String secstr = "0";
                if (sec < 10) {
                    secstr = "0" + sec;
                } else {
                    secstr = "" + sec;
                }
                action.setText("  " + minstr + ":" + secstr + "  ");
                timerHandler.postDelayed(new timerRunnable(), 1000);
            }

        }
        // Each reload points the timer at the newest box row's view and bean, so timerRunnable
        // always updates the row currently on screen.
        if (ib.getTitle().equals("开启宝箱")) {
            openBoxTv = action;
            openBoxBean = ib;
        }

        if (!TextUtils.isEmpty(ib.getTitle())) {
            title.setText(ib.getTitle());
        } else {
            title.setText("");
        }

        if (!TextUtils.isEmpty(ib.getDetail())) {
            desc.setText(ib.getDetail());
        } else {
            desc.setText("");
        }

        if (!TextUtils.isEmpty(ib.getButton())) {
            action.setVisibility(View.VISIBLE);
            // The disabled flag picks the orange-text inactive style or the black-text active
            // style; the click listener checks the same flag before acting.
            if (ib.isDisabled()) {
                action.setBackgroundResource(R.drawable.bg_item_task_btn_unable);
                action.setTextColor(0xFFFF9503);

            } else {
                action.setBackgroundResource(R.drawable.bg_item_task_btn_able);
                action.setTextColor(0xFF000000);
            }

            // The box row shows its button label only when no countdown is running; otherwise the
            // countdown text set above stays.
            if (ib.getTitle().equals("开启宝箱")) {
                if (openBoxCount == 0) {
                    action.setText(ib.getButton());
                }
            } else {
                // A novice download row already downloading shows 下载中 instead of its label,
                // matching what downLoadApk sets on tap.
                if(flag==0&&ttApkIsDownLoading){
                    action.setText("下载中");
                }else{
                    action.setText(ib.getButton());
                }
            }
        } else {
            action.setVisibility(View.INVISIBLE);
        }

        // Amounts get a leading "+", coloured red for novice rows (flag 0) and orange for daily
        // rows.
        if (!TextUtils.isEmpty(ib.getAmount())) {
            amount.setText("+" + ib.getAmount());
            if(flag==0){
                amount.setTextColor(0xFFFE3051);
            }else{
                amount.setTextColor(0xFFFF9503);
            }
        } else {
            amount.setText("");
        }

        // Only the rewards "红包" and "金币" change the icon; any other value keeps the layout's
        // default image.
        if (!TextUtils.isEmpty(ib.getReward())) {
            if (ib.getReward().equals("红包")) {
                icon.setImageResource(R.mipmap.icon_task_redpacket);
            } else if (ib.getReward().equals("金币")) {
                icon.setImageResource(R.mipmap.icon_task_gold);
            }
        }



        // Taps on disabled rows do nothing. The checks run in order and the first match wins, so a
        // row titled 高佣金返利 opens the goods list whatever its button says, and a button containing
        // 邀请 is matched before the box title check.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ib.isDisabled()) {
                    if (ib.getTitle().equals("高佣金返利")) {
                        TaskV2Fragment.this.startActivity(new Intent(mContext, GoodsListActivity.class));
                    } else if (ib.getButton().equals("马上输入")) {
                        TaskV2Fragment.this.startActivity(new Intent(mContext, BindInvitationActivity.class).putExtra("upCode", ""));
                    } else if (ib.getButton().contains("邀请")) {
                        TaskV2Fragment.this.startActivity(new Intent(mContext, InviteFriendV2Activity.class));
                    } else if (ib.getTitle().equals("开启宝箱")) {
                        if (!ib.isDisabled()) {


                            // The countdown starts and the tap time is saved before the video
                            // loads, so the hour runs whether or not the video plays or finishes.
                            SharedPreferenceUtil.SaveData("gold_box", System.currentTimeMillis());
                            openBoxCount = 3600;
                            timerHandler.removeCallbacksAndMessages(null);
                            timerHandler.postDelayed(new timerRunnable(), 1000);

                            showTTRewardVideoForOpenBox();
                        }


                    } else if (ib.getButton().contains("分享")) {
                        // The share card is captured from the drawing cache of the shared
                        // container and sent to WeChat Moments; without a stored share link a
                        // toast is shown instead.
                        if (!TextUtils.isEmpty(AdConfig.getAdPositionCfg().getShare_link())) {
                            shareContainer.setDrawingCacheEnabled(true);
                            shareBmp = shareContainer.getDrawingCache();
                            share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.invalid_links));
                        }
                    } else if (ib.getButton().equals("马上下载")) {


                        // If the app is already installed its launch intent is started in a new
                        // task; otherwise a download starts.
                        final Intent intent = UtilBox.isInstalled(mContext, "com.tiantian.video");
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // From API 23, without storage write permission a dialog is shown
                            // whose positive button opens this app's system settings page. No
                            // permission is requested and no download starts on that tap.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    String msg = "请打开存储权限";
                                    AlertDialog permissionDialog = new AlertDialog.Builder(mContext).setMessage(msg)
                                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    permissionDialog.show();

                                } else {
                                    // The tapped view is the row's action TextView, so downLoadApk
                                    // can relabel it.
                                    downLoadApk(ib,(TextView)v);
                                }
                            } else {
                                downLoadApk(ib,(TextView)v);
                            }
                        }
                    } else {

                        // Any other row opens its URL in CommonWebActivity with the row's password
                        // and username as extras, or calls task() on the MainActivity host when
                        // the URL is empty.
                        if (!TextUtils.isEmpty(ib.getUrl())) {
                            Intent intent = new Intent();
                            intent.putExtra("url", ib.getUrl());
                            intent.putExtra("password", ib.getPassword());
                            intent.putExtra("username", ib.getUsername());
                            intent.setClass(mContext, CommonWebActivity.class);
                            TaskV2Fragment.this.startActivity(intent);
                        } else {
                            ((MainActivity) getActivity()).task();
                        }
                    }
                }
            }
        });

        // A 1 px, dark-grey, full-width divider follows every row that was added.
        View line = new View(mContext);
        LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(linelp);
        line.setBackgroundColor(0xFF212121);
        ll.addView(line);
    }

    /**
     * Set when the download service connects and cleared when it disconnects; every use checks it
     * for null first.
     */
    private DownLoadService.Loader loaderService;

    private ServiceConnection loadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            loaderService = (DownLoadService.Loader) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            loaderService = null;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, so download state is
     * available while this fragment stays bound.
     */
    private void bindDownLoadService(){
        Intent intent=new Intent();
        intent.setClass(mContext,DownLoadService.class);
        mContext.bindService(intent,loadServiceConnection,Context.BIND_AUTO_CREATE);
    }

    /**
     * Paired with the bind in onCreateView; called from onDestroy.
     */
    private void unBindDownLoadService(){
        if(null!=loadServiceConnection){
            mContext.unbindService(loadServiceConnection);
        }
    }

    /**
     * Relabels the button to 下载中 and starts the download unless the service already reports this
     * URL as downloading, in which case only a toast is shown. If the service is not connected
     * yet, it only binds again, so the user has to tap again once it connects.
     */
    private void downLoadApk(NewMyJobBean.DataBean ib,TextView tv){
        if(loaderService!=null){
            tv.setText("下载中");
            if(loaderService.isLoading(ib.getUrl())){
                ((BaseActivity)getActivity()).showToast("下载中");
            }else{
                loaderService.startLoad(ib.getUrl());
            }
        }else{
            bindDownLoadService();
        }

    }

    /**
     * Shares shareBmp, compressed by quality, to the given platform; only a successful result
     * reports the share to the server through share("0"), while errors and cancels report nothing.
     */
    private void share(SHARE_MEDIA platform) {
        UMImage image = new UMImage(mContext, shareBmp);

        image.compressStyle = UMImage.CompressStyle.QUALITY;


        new ShareAction((MainActivity) mContext).withMedia(image).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                DebugUtils.d(TAG, "share success!");
                share("0");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    /**
     * Reports a share as a videoTransmit request with videoId "0" and the given type; the response
     * body is not read.
     */
    private void share(String type) {

        DebugUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "videoTransmit");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", "0");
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

                    }
                });
    }

    /**
     * Requests a box opening. On success, while still attached, the parsed OpenBoxBean is passed
     * to BoxActivity as the "info" extra; on failure the server's text is toasted if present.
     * Either way initData reloads the rows.
     */
    private void openBox() {
        DebugUtils.d(TAG, "m=openBox");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "openBox");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));

        NetRes.setCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        String sign = RSAUtil.encryptByPublicKey(data);
        params.put("sign", sign);

        OkHttpUtils
                .post()
                .url(NetRes.OPEN_BOX)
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

                        DebugUtils.d(TAG, "onResponse: " + response);
                        OpenBoxBean info = JSON.parseObject(response, OpenBoxBean.class);
                        if (info.isSuccess() && getActivity() != null) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, BoxActivity.class);
                            intent.putExtra("info", info);
                            startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(info.getFailDesc())) {
                                ((BaseActivity) getActivity()).showToast(info.getFailDesc());
                            }
                        }

                        initData();
                    }
                });
    }

    /**
     * Loads and shows a TT reward video for the box using one fixed code id with no rotation and
     * no fallback: a load error only logs. openBox runs only when the video was played to the end
     * and then closed.
     */
    private void showTTRewardVideoForOpenBox() {
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, Build.VERSION.SDK_INT >= 28 ? 1920 : 1920)
                .setRewardName("开宝箱机会")
                .setRewardAmount(1)
                .setUserID(SharedPreferenceUtil.getStringData("userId"))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "tt reward error:" + code + "---" + message);
            }

            @Override
            public void onRewardVideoCached() {
                DebugUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                ad.setDownloadListener(new AdTTAppDownLoadListener("激励视频"));
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugUtils.d(TAG, "reward clicked!");

                        AdConfig.adClickedReport(mContext, "toutiao", "激励视频");

                    }

                    @Override
                    public void onAdClose() {
                        DebugUtils.d(TAG, "reward closed!");
                        // The flag is reset before calling openBox, so a second close event for
                        // the same video cannot open the box twice.
                        if (isRewardVideoShowForOpenBox) {
                            isRewardVideoShowForOpenBox = false;
                            openBox();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "reward complete!");
                        isRewardVideoShowForOpenBox = true;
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

                ad.showRewardVideoAd((MainActivity) mContext);

            }
        });

    }

    /**
     * Removing pending timer callbacks stops timerRunnable from touching this fragment's views
     * after destruction, and the download service is unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        unBindDownLoadService();

    }

    /**
     * Handles the check-in button and the no-network view. Check-in sends a logged-out user to
     * login, toasts if already signed, and otherwise signs either directly or after a reward
     * video, depending on show_ad and the ad config.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gold:
            case R.id.gold_tv:
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (isSign) {
                        ((BaseActivity) getActivity()).showToast("您今天已经签过到了");
                    } else if (show_ad) {
                        // With no ad config or all ads hidden, the check-in goes through without a
                        // video.
                        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
                            sign(false);
                            return;
                        }

                        // alternate between the GDT and the TT reward video
                        int ad_sign_reward_index = SharedPreferenceUtil.getIntData("sp_ad_sign_reward");
                        // The stored counter decides the network: an even value plays GDT and an
                        // odd value plays TT. For example, a stored 4 plays GDT and saves 5, so
                        // the next check-in uses TT.
                        if (ad_sign_reward_index % 2 == 0) {
                            showGDTRewardAd();
                        } else {
                            showTTRewardVideo(false);
                        }
                        SharedPreferenceUtil.SaveData("sp_ad_sign_reward", ad_sign_reward_index + 1);
                    } else {
                        sign(false);
                    }

                }
                break;
            // Tapping the no-network view retries the full load; the isLoading guard ignores it
            // while a load is in flight.
            case R.id.no_net_hint:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Ticks the box countdown once a second: each run decrements openBoxCount, and at zero
     * re-enables the box row, otherwise redraws the "mm:ss" text and posts itself again 1000 ms
     * later. For example, 61 becomes 60 and shows "01:00".
     */
    private class timerRunnable implements Runnable {

        @Override
        public void run() {
            openBoxCount--;
            DebugUtils.d(TAG, "open gold cutdown:" + openBoxCount);
            // Reaching zero does not re-post, which ends the chain; the row text returns to 开启宝箱
            // with the active style.
            if (openBoxCount == 0) {
                if (openBoxTv != null) {


                    openBoxBean.setDisabled(false);
                    openBoxTv.setText("开启宝箱");
                    openBoxTv.setBackgroundResource(R.drawable.bg_item_task_btn_able);
                    openBoxTv.setTextColor(0xFF000000);
                }
            } else {

                // Keeping the bean disabled on every tick makes the click listener ignore taps
                // until the count reaches zero.
                openBoxBean.setDisabled(true);
                int min = openBoxCount / 60;
                int sec = openBoxCount % 60;
                String minstr = "";
                if (min < 10) {
                    minstr = "0" + min;
                } else {
                    minstr = String.valueOf(min);
                }
                String secstr = "0";
                if (sec < 10) {
                    secstr = "0" + sec;
                } else {
                    secstr = "" + sec;
                }

                if (openBoxTv != null) {
                    openBoxTv.setText("  " + minstr + ":" + secstr + "  ");
                    openBoxTv.setBackgroundResource(R.drawable.bg_item_task_btn_unable);
                    openBoxTv.setTextColor(0xFFFF9503);
                }

                timerHandler.postDelayed(this, 1000);

            }
        }
    }
}
