/*
 * Shows the user's gold and cash balance. It asks the server for the account figures, fills the
 * header texts, draws a seven-point line chart of recent gold, and switches between two hosted
 * fragments with tab headers. onCreate binds views, registers on EventBus, sets up the fragments
 * and then loads data; a MyAccountEvent or a tap on the no-network hint reloads it. Each
 * successful response is stored and posted back on the bus as a NewMyBalanceBean. It also feeds
 * the balance texts, the withdraw amount, the explain text and the chart. The bus registration is
 * undone in onDestroy.
 */
package com.valsator.fm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valsator.fm.R;
import com.valsator.fm.bean.MyAccountEvent;
import com.valsator.fm.dialog.DialogExplain;
import com.valsator.fm.dto.NewMyBalanceBean;
import com.valsator.fm.fragment.BalanceFragment;
import com.valsator.fm.fragment.GoldFragment;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseActivity {
    private static final String TAG = BalanceActivity.class.getSimpleName();

    @BindView(R.id.tv_balance_money1)
    TextView tvBalanceMoney1;
    @BindView(R.id.tv_balance_money2)
    TextView tvBalanceMoney2;
    @BindView(R.id.tv_balance_earn)
    TextView tvBalanceEarn;
    @BindView(R.id.tv_balance_gold)
    TextView tvBalanceGold;
    @BindView(R.id.lineChat_balance)
    LineChart lineChatBalance;
    @BindView(R.id.tv_balance_withdraw)
    TextView tvBalanceWithdraw;
    @BindView(R.id.tv_balance_profit)
    TextView tvBalanceProfit;
    @BindView(R.id.tv_balance_goldTitle)
    TextView tvBalanceGoldTitle;
    @BindView(R.id.llayout_balance_goldTitle)
    LinearLayout llayoutBalanceGoldTitle;
    @BindView(R.id.view_balance_gold)
    View viewBalanceGold;
    @BindView(R.id.tv_balance_moneyTitle)
    TextView tvBalanceMoneyTitle;
    @BindView(R.id.llayout_balance_moneyTitle)
    LinearLayout llayoutBalanceMoneyTitle;
    @BindView(R.id.view_balance_money)
    View viewBalanceMoney;
    @BindView(R.id.flayout_balance)
    FrameLayout flayoutBalance;
    @BindView(R.id.balance_tip_btn)
    LinearLayout mBalanceTipBtn;

    /**
     * Reassigned for every tab switch, since a transaction can be committed only once.
     */
    FragmentTransaction fragmentTransaction;
    GoldFragment goldFragment;
    BalanceFragment balanceFragment;
    /**
     * X-axis labels, one per chart point, in the same order as values1. initLine rebuilds both,
     * and the axis formatter reads this list only when labels are drawn.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<Entry> values1 = new ArrayList<>();
    private NewMyBalanceBean mData;
    /**
     * Text shown by the tip dialog; empty until a successful response arrives.
     */
    private String explain = "";
    /**
     * Balance handed to the withdraw screen; 0 until the first successful response.
     */
    private double money;
    /**
     * Latest seven-day gold history from the server; cleared and refilled on each successful load.
     */
    private List<NewMyBalanceBean.GoldSevenBean> sevenList = new ArrayList<>();

    @Override
    public int setBaseView() {
        return R.layout.activity_balance;
    }

    @Override
    public String setTitleText() {
        return getResources().getString(R.string.my_gold_page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Any MyAccountEvent triggers a fresh server load on the main thread, so the header and chart
     * follow account changes posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MyAccountEvent event) {
        initData();
    }

    @Override
    protected void onNoNetHintClick() {
        super.onNoNetHintClick();
        initData();
    }

    private void initData() {
        DebugUtils.d(TAG, "m=myGold");
        // Request fields are collected first. The JSON of that map is taken before data and sign
        // are added, so both cover only m, userId and the common parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "myGold");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        // sign is the RSA public-key encryption of that same JSON string.
        params.put("sign", RSAUtil.encryptByPublicKey(json));
        OkHttpUtils.post()
                .url(NetRes.MY_GOLD_V1)
                .params(params)
                .build()
                .execute(new ResponseCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        UtilBox.TER(mContext);
                        UtilBox.dismissDialog();
                        // The no-network hint is shown only when the device reports no network;
                        // any other failure just closes the dialog.
                        if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                            noNetHintView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        UtilBox.dismissDialog();

                        // An empty body is handled like a failure: a toast is shown, and the hint
                        // appears only when there is no network at all.
                        if (TextUtils.isEmpty(response)) {
                            showToast(getResources().getString(R.string.hint_no_net));
                            if (UtilBox.getNetworkType() == UtilBox.NetType.NO_NET) {
                                noNetHintView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noNetHintView.setVisibility(View.GONE);
                            DebugUtils.d(TAG, "onResponse: " + response);
                            NewMyBalanceBean mBean = JSON.parseObject(response, NewMyBalanceBean.class);
                            // Only a response flagged as successful changes state; otherwise the
                            // previous figures stay on screen.
                            if (mBean.isSuccess()) {
                                mData = mBean;

                                // Posts the whole bean to every subscriber of NewMyBalanceBean.
                                EventBus.getDefault().post(mData);

                                String moneyStr = UtilBox.ddf.format(mData.getBalance());
                                // Splits the formatted balance at its first dot so the two parts
                                // can be styled apart. A formatted 12.50 becomes 12 and .50, with
                                // the dot kept in the second text. Without a dot, both texts keep
                                // their previous values.
                                if (!TextUtils.isEmpty(moneyStr) && moneyStr.contains(".")) {
                                    tvBalanceMoney1.setText(moneyStr.substring(0, moneyStr.indexOf(".")));
                                    tvBalanceMoney2.setText(moneyStr.substring(moneyStr.indexOf("."), moneyStr.length()));
                                }
                                tvBalanceEarn.setText("¥" + UtilBox.ddf.format(mData.getTotalBalance()));
                                tvBalanceGold.setText("" + mData.getTodayGold());
                                explain = mData.getExplain();
                                money = mData.getBalance();
                                // Replaces the history rather than appending to it, so repeated
                                // refreshes do not grow the chart.
                                sevenList.clear();
                                sevenList.addAll(mBean.getGoldSeven());
                                initLine();
                                tvBalanceProfit.setText(mData.getNotice());
                            }
                        }
                    }
                });
    }

    private void initLine() {
        timeList.clear();
        values1.clear();

        // Each day becomes one point, with its index as x and its gold count as y. Its time string
        // becomes the label at the same index.
        for (int i = 0; i < sevenList.size(); i++) {
            timeList.add(sevenList.get(i).getTime());
            values1.add(new Entry(i, (float) sevenList.get(i).getGold()));
        }

        LineDataSet set1 = new LineDataSet(values1, "");
        set1.setColor(ContextCompat.getColor(mContext, R.color.theme_yellow));
        set1.setLineWidth(1f);
        set1.setCircleColor(ContextCompat.getColor(mContext, R.color.theme_yellow));
        set1.setCircleRadius(3f);
        set1.setDrawCircles(true);
        set1.setHighlightEnabled(false);
        set1.setValueTextSize(12f);
        set1.setValueTextColor(ContextCompat.getColor(mContext, R.color.theme_yellow));
        set1.setDrawFilled(false);
        // Point labels get a plus sign and thousands grouping with no decimals, so 1234.6 shows as
        // +1,235.
        final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                return "+" + mFormat.format(value);
            }
        });

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);

        lineChatBalance.setData(data);
        lineChatBalance.setNoDataText("暂无数据");
        lineChatBalance.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.white));
        lineChatBalance.setDrawBorders(false);
        lineChatBalance.setDrawGridBackground(false);
        lineChatBalance.setDescription(null);
        lineChatBalance.setDrawBorders(false);
        lineChatBalance.setScaleEnabled(false);

        Legend mLegend = lineChatBalance.getLegend();
        mLegend.setEnabled(false);

        YAxis mRightAxis = lineChatBalance.getAxis(YAxis.AxisDependency.RIGHT);
        YAxis mLeftAxis = lineChatBalance.getAxis(YAxis.AxisDependency.LEFT);
        mRightAxis.setDrawLabels(false);
        mRightAxis.setEnabled(false); //右侧Y轴

        // The left axis keeps its dashed grid but draws its line and labels transparent, so only
        // the horizontal guides are visible.
        mLeftAxis.enableGridDashedLine(5, 5, 5);
        mLeftAxis.setAxisLineColor(Color.TRANSPARENT);
        mLeftAxis.setTextColor(Color.TRANSPARENT);


        XAxis mXAxis = lineChatBalance.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的数据在底部,默认是顶部
        mXAxis.enableGridDashedLine(5f, 5f, 5f);//开启虚线网格，参数为：间断宽度，间距宽度，两个点之间的开始位置
        mXAxis.setGridColor(Color.WHITE);
        mXAxis.setAxisLineColor(Color.TRANSPARENT);
        mXAxis.setTextColor(Color.WHITE);
        // The x range is fixed to 0..6 with exactly seven labels, matching seven points at x 0 to
        // 6. Fewer or more points do not change this range.
        mXAxis.setAxisMinimum(0);

        mXAxis.setAxisMaximum(6);
        mXAxis.setLabelCount(7, true);

        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (timeList.isEmpty()) {
                    return "";
                }
                // The label index is the x value modulo the label count, so with three times the
                // label at x 4 is timeList[1]. The empty check above returns blank labels before a
                // modulo by zero could throw.
                int i = (int) value % timeList.size();
                return timeList.get(i);
            }
        });
        // Redraws the chart with the new data set.
        lineChatBalance.invalidate();
    }

    private void initView() {
        // Fragments are looked up by tag first, so a recreated activity reuses the ones the
        // fragment manager restored instead of adding new copies.
        goldFragment = (GoldFragment) getSupportFragmentManager().findFragmentByTag("gold");
        if (goldFragment == null) {
            goldFragment = new GoldFragment();
        }
        balanceFragment = (BalanceFragment) getSupportFragmentManager().findFragmentByTag("balance");
        if (balanceFragment == null) {
            balanceFragment = new BalanceFragment();
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!balanceFragment.isAdded()) {
            fragmentTransaction.add(R.id.flayout_balance, balanceFragment, "balance");
        }
        if (!goldFragment.isAdded()) {
            fragmentTransaction.add(R.id.flayout_balance, goldFragment, "gold");
        }
        // A type of 0, which is also the default when the extra is missing, opens on the gold tab;
        // any other value opens on the balance tab.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvBalanceGoldTitle.setTextColor(Color.WHITE);
            viewBalanceGold.setVisibility(View.VISIBLE);
            tvBalanceMoneyTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
            viewBalanceMoney.setVisibility(View.INVISIBLE);
            // Both fragments are added above, or kept from a recreated screen, and one of them is
            // hidden here. The tab clicks only hide and show them, so they depend on this having
            // run first.
            fragmentTransaction.hide(balanceFragment);
            fragmentTransaction.show(goldFragment);
        } else {
            tvBalanceGoldTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
            viewBalanceGold.setVisibility(View.INVISIBLE);
            tvBalanceMoneyTitle.setTextColor(Color.WHITE);
            viewBalanceMoney.setVisibility(View.VISIBLE);
            fragmentTransaction.hide(goldFragment);
            fragmentTransaction.show(balanceFragment);
        }
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_balance_withdraw, R.id.llayout_balance_goldTitle, R.id.llayout_balance_moneyTitle,
            R.id.balance_tip_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_balance_withdraw:
                // Passes the last loaded balance, or 0 if none has loaded yet.
                startActivity(new Intent(mContext, WithdrawActivity.class).putExtra("money", money));
                break;
            case R.id.llayout_balance_goldTitle:
                // Same header styling and hide/show as type 0 in initView, applied on a fresh
                // transaction.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                tvBalanceGoldTitle.setTextColor(Color.WHITE);
                viewBalanceGold.setVisibility(View.VISIBLE);
                tvBalanceMoneyTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                viewBalanceMoney.setVisibility(View.INVISIBLE);
                fragmentTransaction.hide(balanceFragment);
                fragmentTransaction.show(goldFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.llayout_balance_moneyTitle:
                // Mirror of the gold tab case, bringing the balance fragment to the front.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                tvBalanceGoldTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_9));
                viewBalanceGold.setVisibility(View.INVISIBLE);
                tvBalanceMoneyTitle.setTextColor(Color.WHITE);
                viewBalanceMoney.setVisibility(View.VISIBLE);
                fragmentTransaction.show(balanceFragment);
                fragmentTransaction.hide(goldFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case R.id.balance_tip_btn:
                // Shows the explain text from the last successful load; it is empty before then.
                new DialogExplain(mContext, explain);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
