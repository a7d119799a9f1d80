/*
 * Shows the signed-in user's profile screen and acts on its menu entries. initData posts a signed
 * request, and its callback fills the views, stores user values in preferences and picks an ad: an
 * image banner (getCashCatView) or an SDK feed ad loaded asynchronously (loadTTFeedAd, then
 * getTTAd). The account fields set by the callback (balance, alipayAccount, upCode) are read later
 * by the click handler, so they hold defaults until the first response arrives. initData runs once
 * per created view and again on each MyCenterEvent. onDestroyView undoes the ButterKnife binding
 * and EventBus registration made in onCreateView.
 */
package com.valsator.fm.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.activity.BalanceActivity;
import com.valsator.fm.activity.BaseActivity;
import com.valsator.fm.activity.BindAlipayActivity;
import com.valsator.fm.activity.BindInvitationActivity;
import com.valsator.fm.activity.CommonWebActivity;
import com.valsator.fm.activity.HelpActivity;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.activity.MyCollectActivity;
import com.valsator.fm.activity.PublishVideoActivity;
import com.valsator.fm.activity.TestInfoActivity;
import com.valsator.fm.activity.WithdrawActivity;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.bean.MainEvent;
import com.valsator.fm.bean.MyCenterBean;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.bean.UserInfo;
import com.valsator.fm.bean.UserInfoSimple;
import com.valsator.fm.dialog.Dialog;
import com.valsator.fm.dialog.DialogExplain;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private final static String TAG = MineFragment.class.getSimpleName();
    //------------------ 基础信息 ------------------
    Context mContext;
    //------------------ View相关 ------------------
    private View thisView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so onDestroyView
     * assumes onCreateView has already run.
     */
    Unbinder unbinder;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.iv_mine_gender)
    ImageView ivGender;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_gold)
    TextView tvMineGold;
    @BindView(R.id.layout_logout)
    LinearLayout logoutLayout;
    @BindView(R.id.tv_mine_balance)
    TextView tvMineBalance;
    @BindView(R.id.tv_mine_time)
    TextView tvMineTime;
    @BindView(R.id.llayout_mine_gold)
    LinearLayout llayoutMineGold;
    @BindView(R.id.llayout_mine_invitation)
    LinearLayout llayoutMineInvitation;
    @BindView(R.id.llayout_mine_test)
    LinearLayout llatoutTest;
    @BindView(R.id.llayout_mine_time)
    LinearLayout llayoutMineTime;
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;
    @BindView(R.id.tv_mine_invitation)
    TextView tvMineInvitation;
    @BindView(R.id.tv_mine_ads)
    TextView tvMineAds;
    @BindView(R.id.llayout_mine_balance)
    LinearLayout llayoutMineBalance;
    @BindView(R.id.llayout_withdraw)
    LinearLayout llayoutWithdraw;
    @BindView(R.id.llayout_mine_bind)
    LinearLayout llayoutMineBind;
    @BindView(R.id.llayout_collect)
    LinearLayout llayoutCollect;
    @BindView(R.id.llayout_publish_video)
    LinearLayout llayoutPublishVideo;
    @BindView(R.id.llayout_protocol)
    LinearLayout llayoutProtocol;
    @BindView(R.id.llayout_mine_exit)
    LinearLayout llayoutMineExit;
    /**
     * Keeps the host context for inflating, loading images and starting activities; the network
     * and ad callbacks use it too, after the view may be gone.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied here;
        // the fragment manager attaches the returned view itself.
        thisView = inflater.inflate(R.layout.fragment_four, null);
        unbinder = ButterKnife.bind(this, thisView);
        // Registration is paired with unregister in onDestroyView, so a recreated view registers
        // once more without a duplicate registration.
        EventBus.getDefault().register(this);
        initData();
        // The test-info entry appears only in debug builds; otherwise it keeps the visibility set
        // in the layout.
        if (DebugUtils.isDebug()) {
            llatoutTest.setVisibility(View.VISIBLE);
        }
        return thisView;
    }
    /**
     * Runs on the main thread, so initData's view updates and UtilBox dialog calls happen on the
     * UI thread whoever posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MyCenterEvent event) {
        initData();
    }
    private static final int REQUEST_SELECT_IMAGES_CODE = 1024;
    /**
     * Last Alipay account from the server; passed to BindAlipayActivity and stays empty until a
     * response arrives.
     */
    private String alipayAccount = "";
    /**
     * Code returned as scode, handed to BindInvitationActivity.
     */
    private String upCode = "";
    /**
     * True only when m_binding equals 1 in the last response.
     */
    private boolean isBindCode;
    /**
     * Last balance; the withdraw entry opens only while this is above zero, so it does nothing
     * before the first successful response.
     */
    private double balance = 0;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.qq_group)
    TextView tvQQGroup;
    /**
     * Builds the request from the stored userId plus the common params, serializes the map to
     * JSON, and sends that JSON as data together with its RSA encryption as sign.
     */
    private void initData() {
        DebugUtils.d(TAG, "m=getUserById");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getUserById");
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        DebugUtils.d(TAG, "uid:" + SharedPreferenceUtil.getStringData("userId"));
        // Common params must be added before serialization so that they are part of the JSON that
        // gets signed.
        NetRes.setCommonParams(params);
        //整合数据）
        String s = JSON.toJSONString(params);
        // data and sign are added after s is built, so neither is part of the signed JSON; the
        // server receives the plain fields, the JSON copy and its encrypted form.
        params.put("data", s);
        params.put("sign", RSAUtil.encryptByPublicKey(s));
        OkHttpUtils.post().url(NetRes.MINE_CENTER_V1).params(params).build().execute(new ResponseCallBack() {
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
                // An empty body counts as no network and shows the no-net toast from the string
                // resources.
                if (!TextUtils.isEmpty(response)) {
                    DebugUtils.e(TAG, "onResponse: " + response);
                    MyCenterBean bean = JSON.parseObject(response, MyCenterBean.class);

                    // thisView is nulled in onDestroyView, so a response that arrives after the
                    // view is destroyed stops here instead of touching unbound views.
                    if (thisView == null) {
                        return;
                    }
                    // Ad area rule: "h5" replaces it with the server-provided image banner,
                    // "native" starts an asynchronous feed-ad load, any other non-empty type
                    // leaves it empty, and an empty type clears it.
                    if (adLayout != null) {
                        if (!TextUtils.isEmpty(bean.getAd_type())) {
                            adLayout.removeAllViews();
                            if (bean.getAd_type().equals("h5")) {
                                // Stored in a field because the banner's click listener reads
                                // cashCatBean when tapped, so a later refresh changes where an
                                // existing banner leads.
                                cashCatBean = bean.getAdvert();
                                View catView = getCashCatView();
                                if (catView != null) {
                                    adLayout.addView(catView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                }
                            } else if (bean.getAd_type().equals("native")) {
                                // The old content is already removed, so the area stays empty
                                // until the feed ad arrives or forever if loading fails.
                                loadTTFeedAd();
                            }
                        } else {
                            adLayout.removeAllViews();
                        }
                    }

                    if (notice != null) {
                        if (!TextUtils.isEmpty(bean.getNotice())) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(bean.getNotice());
                            // The listener captures this response's bean, so the dialog shows the
                            // notice text from the response that set it.
                            notice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new DialogExplain(mContext, bean.getNotice());
                                }
                            });
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                    }
                    if (bean != null && bean.isSuccess()) {
                        MyCenterBean.ResultBean data = bean.getResult();
                        if (data != null) {
                            // Casts the host to MainActivity, so this fragment must be attached to
                            // MainActivity; nothing below runs once the activity is being
                            // destroyed.
                            if (!isDestroy((MainActivity) mContext)) {

                                UserInfo user = new UserInfo();
                                // The total gold is stored both in the application object and in
                                // preferences, so readers of either see the same value.
                                MyApplication.getApp().setM_total_gold(data.getM_total_gold());
                                SharedPreferenceUtil.SaveData("m_total_gold", data.getM_total_gold());


                                // user collects uid, avatar and nickname; avatar and nickname are
                                // set only when non-empty, and the nickname also only while
                                // tvMineName is bound.
                                user.setUid(String.valueOf(data.getM_id()));
                                if (!TextUtils.isEmpty(data.getM_headimg())) {
                                    GlideUtil.ShowCircleImg(mContext, data.getM_headimg(), ivMineHead);
                                    user.setAvatar(data.getM_headimg());
                                }
                                if (!TextUtils.isEmpty(data.getM_name())) {
                                    if (tvMineName != null) {
                                        tvMineName.setText(data.getM_name());

                                        user.setNickName(data.getM_name());
                                        SPUtils.getInstance().put("NickName", data.getM_name(), true);
                                    }
                                }
                                // Saved even when empty or null, so the account entry always
                                // matches the latest response.
                                alipayAccount = data.getM_alipay_account();
                                SharedPreferenceUtil.SaveData("account", alipayAccount);
                                if (!TextUtils.isEmpty(data.getM_code())) {
                                    tvMineInvitation.setText("邀请码：" + data.getM_code());
                                    SharedPreferenceUtil.SaveData("investCode", data.getM_code());
                                }
                                tvMineGold.setText(String.valueOf(data.getM_gold()));
                                upCode = data.getScode();
                                // Only 1 counts as bound; for example 0 or 2 gives false.
                                isBindCode = data.getM_binding() == 1;
                                balance = data.getM_balance();
                                tvMineBalance.setText(UtilBox.ddf.format(data.getM_balance()));
                                // Value 1 shows the nan icon and every other value shows nv; for
                                // example 0, 2 or 7 all show nv.
                                if (data.getM_sex() == 1) {
                                    ivGender.setImageResource(R.mipmap.nan);
                                } else {
                                    ivGender.setImageResource(R.mipmap.nv);
                                }
                                tvMineTime.setText(String.valueOf(data.getM_total_balance()));
                                if (!TextUtils.isEmpty(bean.getQq_group())) {
                                    tvQQGroup.setText(bean.getQq_group());
                                }
                                // The full user and the simple user are both saved as JSON strings
                                // under separate keys, each replacing what was stored before.
                                Gson gson = new Gson();
                                SharedPreferenceUtil.SaveData("user_info", gson.toJson(user));

                                UserInfoSimple userInfoSimple = new UserInfoSimple();
                                userInfoSimple.setUid(user.getUid());
                                // The Alipay account is stored as the phone field; null or empty
                                // becomes "" so the JSON never holds a null there.
                                userInfoSimple.setPhone(!TextUtils.isEmpty(data.getM_alipay_account()) ? data.getM_alipay_account() : "");
                                userInfoSimple.setNick(!TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : "");
                                userInfoSimple.setAvatar(!TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : "");
                                // Only 0, 1 and 2 are stored as they are; any other value is saved
                                // as "0", for example m_sex 5 gives "0" while the icon above shows
                                // nv.
                                if (data.getM_sex() == 1 || data.getM_sex() == 2 || data.getM_sex() == 0) {
                                    userInfoSimple.setSex(String.valueOf(data.getM_sex()));
                                } else {
                                    userInfoSimple.setSex("0");
                                }
                                SharedPreferenceUtil.SaveData("user_info_simple", gson.toJson(userInfoSimple));

                            }
                        }
                    }
                } else {
                    ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_no_net));
                }
            }
        });
    }

    /**
     * Asks the ad SDK for a single feed ad of 640x320 images; the result arrives through the
     * listener, and only that callback touches adLayout.
     */
    private void loadTTFeedAd() {

        DebugUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged, so the ad area stays as initData left it, already
                // cleared.
                DebugUtils.d(TAG, "tt-code:" + code + "---:" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                DebugUtils.d(TAG, "tt-count:" + ads.size());
                // Only the first ad is used, and the image-mode filter below decides whether it is
                // shown at all.
                if (ads != null && ads.size() > 0) {
                    // only image modes 2, 3 and 4 are shown here
                    if (ads.get(0).getImageMode() == 2 || ads.get(0).getImageMode() == 3 || ads.get(0).getImageMode() == 4) {

                        // adLayout may already be unbound by the time the SDK answers; clearing
                        // first keeps at most one ad in the area.
                        if (adLayout != null) {
                            adLayout.removeAllViews();
                            adLayout.addView(getTTAd(ads.get(0)));
                        }
                    }
                }
            }
        });
    }

    /**
     * Inflates the ad card, fills logo, description and cover from the ad, then registers the
     * whole card with the SDK so that taps and impressions are tracked.
     */
    private View getTTAd(TTFeedAd ad) {
        ViewGroup adView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tt_ad_mine_layout, null);
        TextView desc = adView.findViewById(R.id.ad_desc);
        ImageView cover = adView.findViewById(R.id.ad_cover);
        ImageView adLogo = adView.findViewById(R.id.ad_logo);
        if (ad.getAdLogo() != null) {
            adLogo.setImageBitmap(ad.getAdLogo());
        }
        if (!TextUtils.isEmpty(ad.getDescription())) {
            desc.setText(ad.getDescription());
        } else {
            // Clearing the text keeps an empty description from leaving stale text in the card.
            desc.setText("");
        }

        // Modes 3 and 4 load the first image when it is valid and clear the cover only when the
        // image list is empty; mode 2 does the reverse, clearing the cover when the first image is
        // invalid and leaving it alone when the list is empty.
        if (ad.getImageMode() == 4) {
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(mContext).load(image.getImageUrl()).into(cover);
                }
            } else {
                cover.setImageDrawable(null);
            }
        } else if (ad.getImageMode() == 3) {
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(mContext).load(image.getImageUrl()).into(cover);
                }
            } else {
                cover.setImageDrawable(null);
            }
        } else if (ad.getImageMode() == 2) {
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    Glide.with(mContext).load(image.getImageUrl()).into(cover);
                } else {
                    cover.setImageDrawable(null);
                }
            }
        }
        ViewGroup v = adView;
        // The card root is the only clickable view and the creative-view list is empty, so taps
        // anywhere on the card go through onAdClicked.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(v);
        List<View> creativeViewList = new ArrayList<>();
        ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    DebugUtils.d(TAG, "点击");
                    // Each click is also reported through AdConfig, in addition to the SDK's own
                    // tracking.
                    AdConfig.adClickedReport(mContext, "toutiao", "视频");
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
        return adView;
    }

    /**
     * Banner data from the last "h5" response; read both when the view is built and when it is
     * tapped.
     */
    private MyCenterBean.CashCatBean cashCatBean;

    /**
     * Returns null when there is no banner data or no image URL, and initData then adds nothing;
     * otherwise it returns an inflated image that opens the banner URL in CommonWebActivity.
     */
    private View getCashCatView() {

        if (cashCatBean != null) {
            if (!TextUtils.isEmpty(cashCatBean.getImage())) {
                LinearLayout ll = (LinearLayout) View.inflate(mContext, R.layout.item_ad_cash_cat_layout, null);
                ImageView cover = ll.findViewById(R.id.cover);
                GlideUtil.ShowImage(mContext, cashCatBean.getImage(), cover);
                cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at tap time because the field may have been replaced or
                        // emptied by a later refresh; a tap with no URL does nothing.
                        if (cashCatBean != null && !TextUtils.isEmpty(cashCatBean.getUrl())) {
                            Intent ii = new Intent();
                            ii.putExtra("url", cashCatBean.getUrl());
                            if (!TextUtils.isEmpty(cashCatBean.getTitle())) {
                                ii.putExtra("title", cashCatBean.getTitle());
                            }
                            ii.setClass(mContext, CommonWebActivity.class);
                            startActivity(ii);
                        }
                    }
                });
                return ll;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * The annotation lists raw view ids, and the switch matches the clicked view's id against the
     * R.id constants; a click whose id has no case does nothing.
     */
    @OnClick({2131296571, 2131296789, 2131296786, 2131296792, 2131296787, 2131296785, 2131296790, 2131296788,
            2131296794, 2131296796, 2131296795, 2131296793, 2131296754, 2131296791})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_logout:
                // Sends a down and an up event because an Activity handles back on key-up only
                // after it has tracked the matching key-down; together they act like one back
                // press.
                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.llayout_mine_test:
                startActivity(new Intent(mContext, TestInfoActivity.class));
                break;
            case R.id.llayout_mine_gold:
                startActivity(new Intent(mContext, BalanceActivity.class));
                break;
            case R.id.llayout_mine_balance:
                // type 1 opens BalanceActivity for the balance view; the gold entry above starts
                // it without the extra.
                startActivity(new Intent(mContext, BalanceActivity.class).putExtra("type", 1));
                break;
            case R.id.llayout_withdraw:
                if(balance>0){
                    // Passes the balance from the last response as a double extra named money.
                    startActivity(new Intent(mContext, WithdrawActivity.class).putExtra("money", balance));
                }
                break;
            case R.id.llayout_collect:
                startActivity(new Intent(mContext, MyCollectActivity.class));
                break;
            case R.id.llayout_mine_exit:
                // Nothing is cleared until the user confirms in the dialog and the WeChat
                // authorization has been revoked.
                new Dialog(mContext, mContext.getResources().getString(R.string.confirm_hint), mContext.getResources().getString(R.string.dialog_logout_hint), new Dialog.setOnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
                        // Only onComplete signs the user out; an error shows a toast, and
                        // cancelling leaves the session as it was.
                        umShareAPI.deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                // Preferences are cleared before the login screen opens; the
                                // MainEvent of type 1 is then posted on EventBus for the host
                                // activity.
                                SharedPreferenceUtil.clearSp();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                MainEvent mainEvent = new MainEvent();
                                mainEvent.setType(1);
                                EventBus.getDefault().post(mainEvent);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                ((BaseActivity) getActivity()).showToast("退出登录失败");

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }
                });
                break;
            case R.id.llayout_mine_bind:
                startActivity(new Intent(mContext, BindAlipayActivity.class).putExtra("account", alipayAccount));
                break;
            case R.id.llayout_protocol:
                Intent ii = new Intent();
                // The privacy page URL depends on the app_name string resource, so builds with
                // different names open different pages.
                if (getString(R.string.app_name).equals("甜枣视频")) {
                    ii.putExtra("url", "http://www.notes.example/tianzao_note.html");
                } else {
                    ii.putExtra("url", "http://www.notes.example/bj_note.html");
                }
                ii.putExtra("title", "隐私协议");
                ii.setClass(mContext, CommonWebActivity.class);
                startActivity(ii);
                break;
            case R.id.llayout_mine_invitation:
                // upCode may be null or empty if the response had no scode or none has arrived
                // yet.
                startActivity(new Intent(mContext, BindInvitationActivity.class).putExtra("upCode", upCode));
                break;
            case R.id.feedback:
                startActivity(new Intent(mContext, HelpActivity.class));

                break;
            case R.id.llayout_publish_video:
                startActivity(new Intent(mContext,PublishVideoActivity.class));
                break;
        }
    }

    /**
     * Builds an intent from the given group key and starts it; when starting it throws, for
     * example because no app can handle the intent, a toast is shown instead.
     */
    public void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ((BaseActivity) getActivity()).showToast("您还没有安装QQ, 请先安装软件");
        }
    }

    /**
     * Clears the bound views, nulls thisView so initData's callback returns early, and unregisters
     * from EventBus to end the pairing started in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        thisView = null;
        EventBus.getDefault().unregister(this);
    }
}
