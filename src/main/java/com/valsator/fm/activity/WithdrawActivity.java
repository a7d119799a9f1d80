/*
 * Shows the withdraw screen. It loads the balance, either from the launching intent's "money"
 * extra or from the myGold request when that is 0, and the withdraw settings, which fill the
 * amount grid, the payout type buttons and the notes. Each request builds the same signed form:
 * common params are added, the map is serialized to JSON as data, and that JSON, encrypted with
 * the public key, is sent as sign. Confirm opens a popup whose button loads a reward video, and
 * only when that video closes are the balance and Alipay binding checked and the withdraw request
 * sent. The fields balance, withdrawInfo, withdrawType and paySelectCount are written by network
 * callbacks and clicks and read later by the popup and ad callbacks.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.adapter.MoneySelectAdapter;
import com.valsator.fm.bean.MyAccountEvent;
import com.valsator.fm.dialog.WithdrawFailedDialog;
import com.valsator.fm.dto.MoneyWithdrawBean;
import com.valsator.fm.dto.NewBaseBean;
import com.valsator.fm.dto.NewMyBalanceBean;
import com.valsator.fm.dto.NoteBean;
import com.valsator.fm.dto.WithdrawInfo;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.BalancePop;
import com.valsator.fm.widget.BalanceSuccessPop;
import com.valsator.fm.widget.CustomGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    private static final String TAG = WithdrawActivity.class.getSimpleName();
    public static final int WITHDRAWTYPE_WEIXIN = 1;  //微信
    public static final int WITHDRAWTYPE_ALI = 2;     //支付宝

    @BindView(R.id.tv_withdraw_balance)
    TextView tvWithdrawBalance;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.money_select_gridview)
    CustomGridView moneySelectGridView;
    @BindView(R.id.type_weixin)
    TextView weixin;
    @BindView(R.id.pay_divider)
    View payDivider;
    @BindView(R.id.type_ali)
    TextView ali;
    @BindView(R.id.tv_withdraw_confirm)
    TextView tvWithdrawConfirm;
    @BindView(R.id.money_note)
    TextView moneyNote;
    @BindView(R.id.note_layout)
    LinearLayout noteLayout;
    @BindView(R.id.with_draw_account_tv)
    TextView mWithDrawAccountTv;

    /**
     * Holds the amounts built from the settings response; its selected index picks the amount
     * shown in the popup and sent in the withdraw request.
     */
    private MoneySelectAdapter adapter;

    /**
     * Balance the selected amount is checked against in onAdClose; set from the intent extra or
     * from a successful myGold response. Zero counts as not known and triggers a fetch.
     */
    private double balance;

    /**
     * Last settings response, stored before its success flag is checked, so the adapter listener
     * may read a failed response; its null checks cover that case.
     */
    private WithdrawInfo withdrawInfo;

    /**
     * Payout type sent as the type field; WeChat until the settings response or a button click
     * changes it.
     */
    private int withdrawType = WITHDRAWTYPE_WEIXIN;//1：微信 2 阿里
    /**
     * Number of payout types the server allows: 0 until a settings response with types arrives,
     * then 1 or 2. At 1 the type buttons ignore clicks; at 0 or 2 they toggle.
     */
    private int paySelectCount = 0;


    //穿山甲广告
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Created with the activity on the main thread; the ad callbacks post to it so the toast and
     * showing the video run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Bound account read once at creation for display only; the withdraw path rereads the
     * preference so a binding made later is seen.
     */
    private String mAccount;

    @Override
    public int setBaseView() {
        return R.layout.activity_withdraw;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.withdraw_page_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        UtilBox.setTwoPoint(etWithdrawMoney, 4);

        mAccount = SharedPreferenceUtil.getStringData("account");

        // A missing extra gives 0, the same as a real zero balance, and both cause getBalance
        // below.
        balance = getIntent().getDoubleExtra("money", 0);

        if (!TextUtils.isEmpty(mAccount)) {
            mWithDrawAccountTv.setText(mAccount);
        }

        tvWithdrawBalance.setText(UtilBox.ddf.format(balance));

        adapter = new MoneySelectAdapter(this);


        adapter.setOnMoneySelectedAdapterListener(new MoneySelectAdapter.MoneySelectedAdapterListener() {
            @Override
            public void OnMoneySelectedAdapterListener(int which) {

                // The grid reports the tapped position, and the note at the same index in
                // note_contents is shown. A position past the end of that list keeps the current
                // note, e.g. tapping the third amount with two notes changes nothing.
                if (withdrawInfo != null && withdrawInfo.getResult() != null && withdrawInfo.getResult().getNote_contents() != null && which < withdrawInfo.getResult().getNote_contents().size()) {
                    moneyNote.setText(withdrawInfo.getResult().getNote_contents().get(which));
                }

            }
        });

        moneySelectGridView.setAdapter(adapter);

        // The settings are requested every time; the balance only when none was passed in.
        if (balance == 0) {
            getBalance();
        }
        getWithDrawInfo();
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();

        // Retrying from the no-network hint repeats the same loads as onCreate.
        if (balance == 0) {
            getBalance();
        }
        getWithDrawInfo();
    }

    /**
     * Requests the gold balance and on success stores and shows it. Errors and empty responses
     * leave balance unchanged, so a later withdraw compares against the old value, 0 when nothing
     * was passed.
     */
    private void getBalance() {
        DebugUtils.d(TAG, "m=myGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "myGold");
         params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        // Common params go in before serializing so data and sign cover them; data and sign are
        // added after, so they are not part of the signed JSON.
        NetRes.setCommonParams(params);
        String srcData = JSON.toJSONString(params);
        params.put("data", srcData);
        String sign = RSAUtil.encryptByPublicKey(srcData);
        params.put("sign", sign);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(NetRes.MY_GOLD_V1);
        postFormBuilder.params(params).build().execute(new ResponseCallBack() {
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
                    showToast(getResources().getString(R.string.hint_no_net));
                    return;
                }
                DebugUtils.d(TAG, "onResponse: " + response);
                NewMyBalanceBean bean = JSON.parseObject(response, NewMyBalanceBean.class);

                // A failed response leaves balance and its text unchanged.
                if (bean.isSuccess()) {
                    balance = bean.getBalance();
                    tvWithdrawBalance.setText(UtilBox.ddf.format(bean.getBalance()));
                }
            }
        });
    }

    /**
     * Loads the withdraw settings: the allowed amounts, the payout types and the notes. It also
     * shows or hides the no-network hint by the result.
     */
    private void getWithDrawInfo() {
        DebugUtils.d(TAG, "m=getWithdrawAmount");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getWithdrawAmount");
         params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        // Same signing order as getBalance: common params, then data and sign from the JSON of the
        // map.
        NetRes.setCommonParams(params);
        String srcData = JSON.toJSONString(params);
        params.put("data", srcData);
        String sign = RSAUtil.encryptByPublicKey(srcData);
        params.put("sign", sign);

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(NetRes.WITHDRAW_SETTING_URL);
        postFormBuilder.params(params).build().execute(new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                UtilBox.TER(mContext);
                UtilBox.dismissDialog();
                // The hint only appears when the device reports no network; other failures just
                // show the error.
                if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                    noNetHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                UtilBox.dismissDialog();
                if (TextUtils.isEmpty(response)) {
                    showToast(getResources().getString(R.string.hint_no_net));
                    if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                        noNetHintView.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    // Any non-empty body hides the hint, even one that reports failure.
                    noNetHintView.setVisibility(View.GONE);
                }
                DebugUtils.e(TAG, "onResponse: " + response);
                WithdrawInfo withdrawInfo = JSON.parseObject(response, WithdrawInfo.class);
                WithdrawActivity.this.withdrawInfo = withdrawInfo;

                if (withdrawInfo.isSuccess()) {
                    // Nothing is filled in unless the amount list is non-empty, so the get(0)
                    // below always has an element.
                    if (withdrawInfo.getResult() != null && withdrawInfo.getResult().getResult() != null && withdrawInfo.getResult().getResult().size() > 0) {


                        if (withdrawInfo.getResult().getType() != null && withdrawInfo.getResult().getType().size() > 0) {

                            // Types are matched by their text. A single "支付宝" selects Alipay and
                            // hides the WeChat button; a single "微信" does the reverse. Any other
                            // single value keeps the WeChat default with both buttons shown but
                            // locked, since paySelectCount is still 1.
                            if (withdrawInfo.getResult().getType().size() == 1) {
                                paySelectCount = 1;
                                String type = withdrawInfo.getResult().getType().get(0);
                                if (type.equals("支付宝")) {
                                    withdrawType = WITHDRAWTYPE_ALI;
                                    ali.setBackgroundResource(R.mipmap.bg_withdraw_platform_selected);
                                    payDivider.setVisibility(View.GONE);
                                    weixin.setVisibility(View.INVISIBLE);
                                } else if (type.equals("微信")) {
                                    withdrawType = WITHDRAWTYPE_WEIXIN;
                                    weixin.setBackgroundResource(R.mipmap.bg_withdraw_platform_selected);
                                    payDivider.setVisibility(View.GONE);
                                    ali.setVisibility(View.INVISIBLE);
                                }
                            } else if (withdrawInfo.getResult().getType().size() == 2) {
                                paySelectCount = 2;
                                withdrawType = WITHDRAWTYPE_WEIXIN;
                                weixin.setVisibility(View.VISIBLE);
                                weixin.setBackgroundResource(R.mipmap.bg_withdraw_platform_selected);
                                payDivider.setVisibility(View.VISIBLE);
                                ali.setVisibility(View.VISIBLE);
                                ali.setBackgroundResource(R.mipmap.bg_withdraw_platform_unselected);
                            }

                        }


                        // Each amount arrives as a string and is parsed to a double, e.g. "0.3"
                        // becomes 0.3; a non-numeric string makes parseDouble throw.
                        ArrayList<MoneyWithdrawBean> withDrawSettingBeans = new ArrayList<>();
                        for (int i = 0; i < withdrawInfo.getResult().getResult().size(); i++) {
                            MoneyWithdrawBean bean = new MoneyWithdrawBean();
                            bean.setMoney(Double.parseDouble(withdrawInfo.getResult().getResult().get(i)));
                            withDrawSettingBeans.add(bean);
                        }
                        // The first amount starts selected, matching the first note shown below.
                        withDrawSettingBeans.get(0).setSelected(true);
                        adapter.addDatas(withDrawSettingBeans);


                        // Title and content become new views appended to noteLayout; each one is
                        // skipped when its text is empty.
                        if (withdrawInfo.getResult().getNote() != null) {
                            NoteBean noteBean = withdrawInfo.getResult().getNote();
                            if (!TextUtils.isEmpty(noteBean.getTitle())) {
                                TextView title = new TextView(WithdrawActivity.this);
                                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                title.setTextColor(Color.WHITE);
                                title.setText(noteBean.getTitle());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = UtilBox.dip2px(20, WithdrawActivity.this);
                                title.setLayoutParams(layoutParams);
                                noteLayout.addView(title);
                            }

                            if (!TextUtils.isEmpty(noteBean.getContent())) {
                                TextView content = new TextView(WithdrawActivity.this);
                                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                content.setTextColor(Color.WHITE);
                                content.setText(noteBean.getContent());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = UtilBox.dip2px(5, WithdrawActivity.this);
                                content.setLayoutParams(layoutParams);
                                noteLayout.addView(content);
                            }
                            // The first note matches the preselected first amount; later taps
                            // change it through the adapter listener.
                            if (withdrawInfo.getResult().getNote_contents() != null && withdrawInfo.getResult().getNote_contents().size() > 0) {
                                moneyNote.setText(withdrawInfo.getResult().getNote_contents().get(0));
                            }

                        }
                    }
                } else {
                    // A failed response with no description shows nothing.
                    if (!TextUtils.isEmpty(withdrawInfo.getFailDesc())) {
                        showToast(withdrawInfo.getFailDesc());
                    }
                }

            }
        });


    }

    /**
     * Handles the two payout type buttons and the confirm button.
     */
    @OnClick({R.id.tv_withdraw_confirm, R.id.type_weixin, R.id.type_ali})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.type_weixin:
                // With one allowed type the buttons stay fixed to the type set from the settings
                // response.
                if (paySelectCount == 1) {
                    return;
                }
                weixin.setBackgroundResource(R.mipmap.bg_withdraw_platform_selected);
                ali.setBackgroundResource(R.mipmap.bg_withdraw_platform_unselected);
                withdrawType = WITHDRAWTYPE_WEIXIN;
                break;
            case R.id.type_ali:
                if (paySelectCount == 1) {
                    return;
                }
                weixin.setBackgroundResource(R.mipmap.bg_withdraw_platform_unselected);
                ali.setBackgroundResource(R.mipmap.bg_withdraw_platform_selected);
                withdrawType = WITHDRAWTYPE_ALI;
                break;
            case R.id.tv_withdraw_confirm:
                // Before the settings load, or when they hold no amounts, confirm does nothing.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    break;
                }
                // The popup's name, message and confirm listener are set in onCreated. The message
                // uses the selected amount and names the Alipay account or WeChat ID by
                // withdrawType.
                BalancePop pop = new BalancePop(this);
                new XPopup.Builder(WithdrawActivity.this)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated(BasePopupView popupView) {
                                super.onCreated(popupView);

                                pop.tvMineName.setText(SPUtils.getInstance().getString("NickName"));
                                pop.tvMoney.setText("将提现" + adapter.getData().get(adapter.getSelected()).getMoney() + "元到您绑定的" + (withdrawType == WITHDRAWTYPE_ALI ? "支付宝账号：" : "微信号："));

                                pop.tvConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The popup closes first, then the reward video starts;
                                        // the withdraw itself waits for that video to close.
                                        pop.dismiss();

                                        showTTRewardVideo();
                                    }
                                });
                            }
                        })
                        .asCustom(pop)
                        .show();

                break;
        }
    }

    /**
     * Loads a reward video and shows it once loaded; closing it runs the balance check and the
     * withdraw request. With no ad config or hide_all_ad set it returns at once, so no video plays
     * and no withdraw request is sent from confirm.
     */
    private void showTTRewardVideo() {
        if (AdConfig.getAdPositionCfg() == null || AdConfig.getAdPositionCfg().hide_all_ad) {
            return;
        }

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("开宝箱机会") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(SharedPreferenceUtil.getStringData("userId"))//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：1 为竖屏
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure only shows a retry toast; no withdraw is attempted.
                LogUtils.e("Callback --> onError: " + code + ", " + String.valueOf(message));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("视频加载失败，请重试");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.e("Callback --> onRewardVideoAdLoad");
                DebugUtils.d(TAG, "reward loaded!");
                // The listener is set before the show is posted, so show and close events reach
                // it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        DebugUtils.d(TAG, "reward show!");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DebugUtils.d(TAG, "reward clicked!");
                    }

                    @Override
                    public void onAdClose() {
                        // Nothing here depends on onRewardVerify or onVideoComplete, which only
                        // log; the withdraw runs on close.
                        DebugUtils.d(TAG, "reward closed!");

                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            // Compared with the balance known now, e.g. selecting 10 with a
                            // balance of 5.5 shows the insufficient toast and sends nothing.
                            if (adapter.getData().get(adapter.getSelected()).getMoney() > balance) {
                                showToast("余额不足！");
                            } else {

                                // Alipay without a stored account opens the binding screen
                                // instead, so the user must confirm and watch a video again after
                                // binding.
                                if (withdrawType == WITHDRAWTYPE_ALI && TextUtils.isEmpty(SharedPreferenceUtil.getStringData("account"))) {
                                    startActivity(new Intent(mContext, BindAlipayActivity.class));
                                    return;
                                }
                                UtilBox.hintKeyboard(WithdrawActivity.this);

                                HashMap<String, String> params = new HashMap<>();
                                params.put("m", "withdraw");
                                 params.put("userId", SharedPreferenceUtil.getStringData("userId"));
                                // The amount is sent as String.valueOf of the selected value.
                                params.put("money", String.valueOf(adapter.getData().get(adapter.getSelected()).getMoney()));
                                // Any other value sends no type field.
                                if (withdrawType == WITHDRAWTYPE_WEIXIN) {
                                    params.put("type", "weixin");
                                } else if (withdrawType == WITHDRAWTYPE_ALI) {
                                    // The Alipay account is only sent for Alipay. WeChat sends the
                                    // type alone.
                                    params.put("m_alipay_account", SharedPreferenceUtil.getStringData("account"));
                                    params.put("type", "alipay");
                                }

                                // Same signing order as the other requests: data and sign come
                                // from the JSON made after the common params are added.
                                NetRes.setCommonParams(params);

                                String srcData = JSON.toJSONString(params);

                                params.put("data", srcData);
                                String sign = RSAUtil.encryptByPublicKey(srcData);
                                params.put("sign", sign);


                                PostFormBuilder postFormBuilder = OkHttpUtils.post().url(NetRes.WITH_MONEY_V1);
                                postFormBuilder.params(params).build().execute(new ResponseCallBack() {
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
                                            showToast(getResources().getString(R.string.hint_no_net));
                                            return;
                                        }
                                        DebugUtils.d(TAG, "onResponse: " + response);
                                        NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                                        // Success shows a popup, and the balance screen reloads.
                                        if (bean.success) {
                                            EventBus.getDefault().post(new MyAccountEvent());
                                            new XPopup.Builder(WithdrawActivity.this)
                                                    .asCustom(new BalanceSuccessPop(WithdrawActivity.this))
                                                    .show();
                                        } else {
                                            // A failure with no description falls back to a
                                            // generic message.
                                            String failStr = bean.getFailDesc();
                                            if (TextUtils.isEmpty(failStr)) {
                                                failStr = "操作失败！";
                                            }
                                            WithdrawFailedDialog withdrawFailedDialog = WithdrawFailedDialog.getInstance(failStr);
                                            withdrawFailedDialog.setListener(new WithdrawFailedDialog.ActionListener() {
                                                @Override
                                                public void onClicked(int type) {
                                                    // The dialog reports TYPE_CLOSE to just close, or
                                                    // TYPE_GO to close and open the task tab of
                                                    // MainActivity. Any other value leaves it open.
                                                    if (type == WithdrawFailedDialog.TYPE_CLOSE) {
                                                        withdrawFailedDialog.dismiss();
                                                    } else if (type == WithdrawFailedDialog.TYPE_GO) {
                                                        withdrawFailedDialog.dismiss();
                                                        Intent intent = new Intent();
                                                        intent.putExtra("index", "task");
                                                        intent.setClass(WithdrawActivity.this, MainActivity.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            withdrawFailedDialog.show(WithdrawActivity.this);

                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugUtils.d(TAG, "reward complete!");

                    }

                    @Override
                    public void onVideoError() {

                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        // Reward verification is only logged; the withdraw in onAdClose does not
                        // wait for it.
                        DebugUtils.d(TAG, "reward:" + rewardVerify + "---" + rewardAmount + "---" + rewardName);
                    }


                    @Override
                    public void onSkippedVideo() {

                    }

                });
                // Posted through the main-thread handler so the video is shown on the UI thread
                // after the listener is in place.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd(WithdrawActivity.this);
                    }
                });

            }
        });
    }
}
