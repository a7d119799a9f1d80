/*
 * Shows a daily sign-in screen. When the view is created it posts a signed request for the user's
 * task data, then fills in the gold total, the next-day reward and seven per-day rewards, and
 * highlights the days already signed. A tap on the sign button sends a second request. When that
 * request succeeds, the screen reloads through the same loader, other screens are told through an
 * event, and a dialog reports the reward. The loader also reruns when a login event arrives, so
 * the fragment registers with the event bus in onCreateView and unregisters in onDestroyView.
 * isSign and signNumber are written by the loader's response and read by the click and sign paths.
 */
package com.valsator.fm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valsator.fm.R;
import com.valsator.fm.activity.LoginActivity;
import com.valsator.fm.bean.LoginSuccessEvent;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.dialog.DialogSignIn;
import com.valsator.fm.dto.NewMyJobBean;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.ToastUtils;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment {
    @BindView(R.id.tv_task_money)
    TextView tvTaskMoney;
    @BindView(R.id.tv_task_day1)
    TextView tvTaskDay1;
    @BindView(R.id.tv_task_day2)
    TextView tvTaskDay2;
    @BindView(R.id.tv_task_day3)
    TextView tvTaskDay3;
    @BindView(R.id.tv_task_day4)
    TextView tvTaskDay4;
    @BindView(R.id.tv_task_day5)
    TextView tvTaskDay5;
    @BindView(R.id.tv_task_day6)
    TextView tvTaskDay6;
    @BindView(R.id.tv_task_day7)
    TextView tvTaskDay7;
    @BindView(R.id.job_next_dat_gold_num)
    TextView job_next_dat_gold_num;
    Unbinder unbinder;
    /**
     * Count of signed days from the last successful load; it starts at 0, and sign() uses it to
     * number the day shown in the reward dialog.
     */
    private int signNumber;
    /**
     * True only when the last successful load reported a sign value of 1. It stays false until a
     * load succeeds, so a tap before then goes straight to sign().
     */
    private boolean isSign;
    String num = "20";
    String day = "2";
    private static final String TAG = TaskFragment.class.getSimpleName();

    /**
     * Set in onAttach and used by both network callbacks for toasts, dialogs and starting the
     * login screen; it keeps the last attached context.
     */
    Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.fragment_three, null);
        unbinder = ButterKnife.bind(this, thisView);
        // The gold label stays disabled until the load finishes; the error callback and any
        // non-empty response turn it back on.
        tvTaskMoney.setEnabled(false);
        initData();

        // Pairs with the unregister in onDestroyView, so each created view holds exactly one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        return thisView;
    }

    /**
     * After a login elsewhere posts LoginSuccessEvent, this reloads the screen so that the newly
     * stored user id is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(LoginSuccessEvent loginSuccessEvent) {
        initData();
    }

    private void initData() {
        DebugUtils.d(TAG, "m=task");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "task");
        // The stored id is read on every call, so a reload after login picks up the new id.
        params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        // Serialization happens after the common parameters are added and before data and sign, so
        // the JSON holds m, user_id and whatever setCommonParams put in, but not the two fields
        // added next.
        String content = JSON.toJSONString(params);
        params.put("data", content);
        // The string passed to RSAUtil is the same JSON that is sent as data, so the server
        // receives both the JSON and the value computed from it.
        String sign = RSAUtil.encryptByPublicKey(content);
        params.put("sign", sign);
        OkHttpUtils.post().url(NetRes.MY_JOB_V1).params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        // The callback can arrive after onDestroyView has cleared the bound
                        // fields, so the label is only touched while it is still bound.
                        if (tvTaskMoney != null) {
                            tvTaskMoney.setEnabled(true);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        // Same guard on the success path: once the view is gone the response is
                        // dropped, including its isSign and signNumber values.
                        if (tvTaskMoney == null) {
                            return;
                        }
                        // An empty body is handled like a network failure, and the gold label
                        // stays disabled in this case.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(mContext,getResources().getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.e(TAG, "onResponse: " + response);
                        tvTaskMoney.setEnabled(true);
                        // A response whose success flag is false leaves every field and label as
                        // it was.
                        NewMyJobBean newMyJobBean = JSON.parseObject(response, NewMyJobBean.class);
                        if (newMyJobBean.isSuccess()) {
                            // Only a sign value of exactly 1 counts as signed today; any other
                            // value, e.g. 0 or 2, lets a tap call sign() again.
                            isSign = newMyJobBean.getSign() == 1 ? true : false;
                            tvTaskMoney.setText("我的金币：" + newMyJobBean.getGold());
                            signNumber = newMyJobBean.getSignNumber();
                            // The next-day reward comes straight from the response and is not
                            // derived from the seven day values.
                            job_next_dat_gold_num.setText("明日签到可获得" + newMyJobBean.getNext() + "金币");
                            tvTaskDay1.setText(newMyJobBean.getDay1() + "个金币");
                            tvTaskDay2.setText(newMyJobBean.getDay2() + "个金币");
                            tvTaskDay3.setText(newMyJobBean.getDay3() + "个金币");
                            tvTaskDay4.setText(newMyJobBean.getDay4() + "个金币");
                            tvTaskDay5.setText(newMyJobBean.getDay5() + "个金币");
                            tvTaskDay6.setText(newMyJobBean.getDay6() + "个金币");
                            tvTaskDay7.setText(newMyJobBean.getDay7() + "个金币");
                            // A count of n highlights days 1 through n, e.g. 3 turns days 1 to 3
                            // red with white text. Any count outside 1 to 7, such as 0, highlights
                            // nothing. Every day first returns to the unsigned look, so a later
                            // refresh with a smaller count, e.g. for another user, drops the rest.
                            for (TextView day : new TextView[]{tvTaskDay1, tvTaskDay2, tvTaskDay3, tvTaskDay4, tvTaskDay5, tvTaskDay6, tvTaskDay7}) {
                                day.setBackgroundResource(R.color.gray_EEEEEE);
                                day.setTextColor(getResources().getColor(R.color.black_333333));
                            }
                            if (newMyJobBean.getSignNumber() == 1) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 2) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 3) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay3.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay3.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 4) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay3.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay4.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay3.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay4.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 5) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay3.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay4.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay5.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay3.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay4.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay5.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 6) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay3.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay4.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay5.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay6.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay3.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay4.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay5.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay6.setTextColor(getResources().getColor(R.color.white));
                            } else if (newMyJobBean.getSignNumber() == 7) {
                                tvTaskDay1.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay2.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay3.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay4.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay5.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay6.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay7.setBackgroundResource(R.drawable.bg_red_corner_10);
                                tvTaskDay1.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay2.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay3.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay4.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay5.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay6.setTextColor(getResources().getColor(R.color.white));
                                tvTaskDay7.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    }
                });

    }

    /**
     * Only the branch for R.id.job_sign_btn has code; a click from any other listed view matches
     * no case and does nothing.
     */
    @OnClick({2131297309, 2131296746, 2131297310, 2131297311, 2131297312, 2131297313, 2131297314, 2131297315})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.job_sign_btn:

                // Without a stored user id the login screen opens instead; a successful login then
                // reloads this screen through onRefresh.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // isSign comes from the last successful load. sign() does not set it directly;
                    // it changes only through the initData call that sign() makes on success.
                    if (isSign) {
                        Toast.makeText(mContext, "您今天已经签过到了", Toast.LENGTH_SHORT).show();
                    } else {
                        sign();
                    }
                }

                break;
        }


    }

    /**
     * Posts a gold request to NetRes.TAKE_MONEY_V1, built and signed in the same order as
     * initData. This request sends the id under the key userId, an empty videoId and type 2.
     */
    private void sign() {
        DebugUtils.d(TAG, "m-getGold");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        params.put("videoId", "");
        params.put("type", "2");
        NetRes.setCommonParams(params);
        String content = JSON.toJSONString(params);
        params.put("data", content);
        String sign = RSAUtil.encryptByPublicKey(content);
        params.put("sign", sign);
        OkHttpUtils.post().url(NetRes.TAKE_MONEY_V1).params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors only report the failure and close the dialog; no view is touched,
                        // so no bound-view guard is needed here.
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();
                        if (TextUtils.isEmpty(response)) {
                            // The message is read through mContext, which stays set after the view
                            // is destroyed.
                            ToastUtils.showToast(mContext,mContext.getString(R.string.hint_no_net));
                            return;
                        }
                        DebugUtils.d(TAG, "onResponse: " + response);
                        NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                        if (bean.isSuccess()) {
                            //重新加载
                            initData();
                            // MyCenterEvent carries no data, so subscribers decide on their own
                            // what to refresh.
                            EventBus.getDefault().post(new MyCenterEvent());
                            // The reward amount from getResult goes to UtilBox as well as to the
                            // dialog below.
                            UtilBox.addFirstDayGold(bean.getResult());
                            // initData is asynchronous, so signNumber still holds the count from
                            // before this sign-in; adding 1 gives the day just signed, e.g. 2
                            // shows day 3. The leading unary plus has no effect. Once the fragment
                            // has left its screen, the gold is kept but no dialog is shown.
                            if (getActivity() != null) {
                                new DialogSignIn(mContext, String.valueOf(bean.getResult()), +(signNumber + 1) + "");
                            }
                        } else {
                            // A failed request with no description shows nothing.
                            if (!TextUtils.isEmpty(bean.getFailDesc())) {
                                Toast.makeText(mContext, bean.getFailDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, which both callbacks check for null. Unregistering
        // afterwards matches the register in onCreateView, so a recreated view can register again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
