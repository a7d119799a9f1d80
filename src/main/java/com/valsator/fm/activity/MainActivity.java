/*
 * Hosts the five-tab home screen. Each tab switch first calls setView to reset every label and
 * underline, then marks the chosen tab and calls changeFgt, which sets the status bar and swaps
 * fragments inside main_layout. On creation the activity binds its views, registers on EventBus,
 * starts and binds PlayerService, shows tab index 0, checks for an update, handles push extras
 * and, when a userId is stored, loads the user's gold. Each request signs its parameters as JSON.
 * Messages on the "serviceData" bus fill result and may start the progress animation. A click on
 * that progress view opens a popup whose confirm button claims pending rewards through takeMoney.
 */
package com.valsator.fm.activity;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.androidquery.util.AQUtility;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.bean.HomeVideoPauseEvent;
import com.valsator.fm.bean.LoginSuccessEvent;
import com.valsator.fm.bean.MainEvent;
import com.valsator.fm.bean.MyCenterBean;
import com.valsator.fm.bean.MyCenterEvent;
import com.valsator.fm.bean.VideoPauseEvent;
import com.valsator.fm.dialog.FirstOpenRedpacketDialog;
import com.valsator.fm.dialog.SigninDialog;
import com.valsator.fm.dialog.StoreGoodCommentDialog;
import com.valsator.fm.dialog.UpdateDialog;
import com.valsator.fm.dto.NewTakeGoldBean;
import com.valsator.fm.dto.UpdateInfoBean;
import com.valsator.fm.fragment.JokeHomeFragment;
import com.valsator.fm.fragment.MineFragment;
import com.valsator.fm.fragment.TaskV2Fragment;
import com.valsator.fm.fragment.VideoFragment;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.RedEnvelopePop;
import com.valsator.fm.widget.RoundProgressBar;
import com.valsator.fm.xiqu.fragment.OperaBalladSingingMainFragment;
import com.valsator.fm.xiqu.service.PlayerService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext, showToast, setLineGone and showLoadAppDialog are used here but are not declared in
 * this class, so they come from BaseActivity.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    public int setBaseView() {
        // ButterKnife binds the @BindView fields against this layout, so every id they name must
        // exist in activity_main.
        return R.layout.activity_main;
    }

    @Override
    public String setTitleText() {
        return null;
    }

    /**
     * 使状态栏透明
     */
    private void setStatusBarTransparent() {
        // Runs only on Lollipop and later, where Window.setStatusBarColor exists; on older
        // releases the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // The listener lets the decor view apply its default insets, then passes them on with
            // a top inset of 0. The content therefore no longer reserves the status-bar height and
            // draws behind the now transparent bar.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        defaultInsets = v.onApplyWindowInsets(insets);
                        return defaultInsets.replaceSystemWindowInsets(
                                defaultInsets.getSystemWindowInsetLeft(),
                                0,
                                defaultInsets.getSystemWindowInsetRight(),
                                defaultInsets.getSystemWindowInsetBottom());
                    }
                    return defaultInsets;
                }
            });
            // Requests a fresh inset pass so the new listener takes effect at once instead of
            // waiting for the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext,android.R.color.transparent));
        }
    }

    /**
     * 恢复状态栏颜色
     */
    private void clearStatusBarTransparent(final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Uses the same listener shape as setStatusBarTransparent but keeps the default top
            // inset, which restores the padding that tab 0 removed. A view holds only one such
            // listener, so this one replaces the earlier one.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        defaultInsets = v.onApplyWindowInsets(insets);
                        return defaultInsets.replaceSystemWindowInsets(
                                defaultInsets.getSystemWindowInsetLeft(),
                                defaultInsets.getSystemWindowInsetTop(),
                                defaultInsets.getSystemWindowInsetRight(),
                                defaultInsets.getSystemWindowInsetBottom());
                    }
                    return defaultInsets;
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            // color is an ARGB int, not a resource id; callers resolve resources before passing
            // it.
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Index in fgtArr of the fragment now shown. It is -1 until the first changeFgt call, which
     * tells changeFgt there is nothing to hide.
     */
    private int prePosition = -1;
    /**
     * Tab labels are looked up in initView rather than bound. Each number matches the ly and line
     * views of the same tab, and no tab 4 exists.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv5;

    private TextView tv6;
    /**
     * Underlines under each tab. setView makes all of them invisible, then the switching code
     * shows the chosen one.
     */
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.line3)
    View mLine3;
    @BindView(R.id.line5)
    View mLine5;

    @BindView(R.id.line6)
    View mLine6;
    /**
     * Tab containers, wired to OnClick through its id list.
     */
    @BindView(R.id.ly1)
    LinearLayout tab1;
    @BindView(R.id.ly2)
    LinearLayout tab2;
    @BindView(R.id.ly3)
    LinearLayout tab3;
    @BindView(R.id.ly5)
    LinearLayout tab5;
    @BindView(R.id.ly6)
    LinearLayout tab6;
    /**
     * Round progress view that animStart drives; a click on it opens the red-envelope popup.
     */
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.main_layout)
    FrameLayout mainLayout;
    /**
     * Index order is 0 OperaBalladSingingMainFragment, 1 VideoFragment, 2 TaskV2Fragment, 3
     * MineFragment, 4 JokeHomeFragment. changeFgt indexes the array directly, so callers must pass
     * 0 to 4.
     */
    private Fragment[] fgtArr; //底部 5个fragment
    VideoFragment fragmentVideo;
    OperaBalladSingingMainFragment fragment1;
    TaskV2Fragment fragment3;
    Context context;

    MineFragment fragment5;
    JokeHomeFragment fragment6;

    private AdPositionCfg adConfig;
    /**
     * Set when bindService connects. onServiceDisconnected does nothing, so the field keeps its
     * last value after a disconnect.
     */
    private PlayerService.PlayStatusBinder mPlayStatusBinder;
    /**
     * Current progress animation. animStart ends and replaces it, serviceData ends it on
     * pauseAudio, and onDestroy cancels it.
     */
    private ValueAnimator anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding must happen before initView and the other calls below, because the @BindView
        // fields such as mLine1 are null until then.
        ButterKnife.bind(this);
        // Without this registration the @Subscribe methods receive no events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setLineGone();
        adConfig = AdConfig.getAdPositionCfg();
        // Starts and binds PlayerService before the tabs are built; the binder reaches
        // mPlayStatusBinder later, through the connection callback.
        initService();
        initView();
        AQUtility.setDebug(false);//关闭aquery的log
        upDate();
        // Handles the push extras of the launching intent; intents delivered later arrive through
        // onNewIntent.
        doPush(getIntent());

        // An empty userId means no one is logged in, so the first-open red packet dialog is
        // offered.
        if(TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            new FirstOpenRedpacketDialog().show(this);
        }
        if(UtilBox.isShowGuide()) {
            new StoreGoodCommentDialog().show(this);
        }

        // Does nothing unless a userId is stored.
        getMTotalGold();
    }

    private void getMTotalGold() {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            DebugUtils.d(TAG, "m=getUserById---id:" + SharedPreferenceUtil.getStringData("userId"));
            HashMap<String, String> params = new HashMap<>();
            params.put("m", "getUserById");
            params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
            DebugUtils.d(TAG, "uid:" + SharedPreferenceUtil.getStringData("userId"));
            // Common parameters are added before serialization, so they appear in the JSON and in
            // its signature. "data" and "sign" are added afterwards and are not part of the signed
            // text.
            NetRes.setCommonParams(params);
            String json = JSON.toJSONString(params);
            params.put("data", json);
            // The signature is the JSON encrypted with RSAUtil's public key.
            String sign = RSAUtil.encryptByPublicKey(json);
            params.put("sign", sign);
            OkHttpUtils
                    .post()
                    .url(NetRes.MINE_CENTER_V1)
                    .params(params)
                    .build()
                    .execute(new ResponseCallBack() {

                        // On failure it shows the network error through UtilBox.TER and closes any
                        // progress dialog; the stored gold keeps its old value.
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

                            DebugUtils.e(TAG, "onResponse: " + response);
                            MyCenterBean bean = JSON.parseObject(response, MyCenterBean.class);
                            // Gold is stored in the application object and in preferences only
                            // when the response parses to a successful bean that has a result.
                            if (bean != null && bean.isSuccess()) {
                                MyCenterBean.ResultBean data = bean.getResult();
                                if (data != null) {
                                    MyApplication.getApp().setM_total_gold(data.getM_total_gold());
                                    SharedPreferenceUtil.SaveData("m_total_gold", data.getM_total_gold());
                                    // An empty invitation code does not overwrite a previously
                                    // saved investCode.
                                    if(!TextUtils.isEmpty(data.getM_code())) {
                                        SharedPreferenceUtil.SaveData("investCode", data.getM_code());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doPush(intent);
    }

    private void doPush(Intent intent) {
        // A "videoId" extra opens VideoShortActivity for that id and leaves the tabs alone.
        // Otherwise an "index" extra switches to tab index 2, whatever its value. When both extras
        // are present, videoId wins.
        if (intent.hasExtra("videoId")) {//点击推送进来，跳转对应id的小视频界面
            Intent video = new Intent();
            video.setClass(this, VideoShortActivity.class);
            video.putExtra("id", intent.getStringExtra("videoId"));
            startActivity(video);
        } else if (intent.hasExtra("index")) {
            showTask();
        }
    }

    /**
     * app升级
     */
    private void upDate() {
        DebugUtils.d(TAG, "m=checkVersion");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "checkVersion");
        params.put("userId", SharedPreferenceUtil.getStringData("userId"));
        NetRes.setCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        String sign = RSAUtil.encryptByPublicKey(json);
        params.put("sign", sign);
        // Sends the same signed form as getMTotalGold, with "m" set to checkVersion and the stored
        // userId.
        OkHttpUtils.post().url(NetRes.CHECK_UPDATE).params(params).build().execute(new ResponseCallBack() {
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
                DebugUtils.d(TAG, response);
                UpdateInfoBean update = JSON.parseObject(response, UpdateInfoBean.class);
                // An UpdateDialog appears only when the response reports success, carries a
                // result, and that result's update flag is true. On failure the server's failDesc
                // is shown as a toast, if there is one.
                if (update.isSuccess()) {
                    if (update.getResult() != null) {
                        if (update.getResult().isUpdate()) {
                            Bundle bd = new Bundle();
                            bd.putSerializable("info", update.getResult());
                            UpdateDialog dialog = UpdateDialog.getInstance(bd);
                            dialog.show(MainActivity.this);
                            DebugUtils.d(TAG, "show");
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(update.getFailDesc())) {
                        showToast(update.getFailDesc());
                    }
                }
            }
        });
    }

    /**
     * A login made after the start stores the new user's gold and invitation code, as a start does.
     * Queued, because LoginActivity posts the event before it stores the userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefresh(LoginSuccessEvent event) {
        getMTotalGold();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MainEvent event) {
        // Only type 1 is handled. It returns to tab 0 without posting pause events or forcing
        // portrait, unlike a click on ly1.
        if (event.getType() == 1) {
            setView();
            mLine1.setVisibility(View.VISIBLE);
            tv1.setTextColor(ContextCompat.getColor(context,R.color.white));
            changeFgt(0);
        }
    }

    private void initView() {
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);

        // All five fragments are created up front; changeFgt adds each one to the fragment manager
        // only the first time it is shown.
        fgtArr = new Fragment[5];
        fragment1 = new OperaBalladSingingMainFragment();
        fgtArr[0] = fragment1;
        fragmentVideo = new VideoFragment();
        fgtArr[1] = fragmentVideo;
        fragment3 = new TaskV2Fragment();
        fragment5 = new MineFragment();
        fragment6 = new JokeHomeFragment();
        fgtArr[2] = fragment3;
        fgtArr[3] = fragment5;
        fgtArr[4] = fragment6;
        // prePosition is still -1 here, so changeFgt hides nothing and adds fgtArr[0] as the first
        // visible tab.
        setView();
        mLine1.setVisibility(View.VISIBLE);
        tv1.setTextColor(ContextCompat.getColor(context,R.color.white));

        changeFgt(0);
    }

    /**
     * Performs the same switch to tab 0 as a click on ly1, including VideoPauseEvent and the
     * return to portrait.
     */
    public void task() {
        setView();
        EventBus.getDefault().post(new VideoPauseEvent());
        changePortralt();
        mLine1.setVisibility(View.VISIBLE);
        tv1.setTextColor(ContextCompat.getColor(context,R.color.white));
        changeFgt(0);
    }

    /**
     * Switches to tab index 2 without the login check and without the pause events that a ly3
     * click posts, then reloads the task fragment's data.
     */
    public void showTask() {
        setView();
        changePortralt();
        mLine3.setVisibility(View.VISIBLE);
        tv3.setTextColor(ContextCompat.getColor(context,R.color.white));
        changeFgt(2);
        if (null != fragment3) {
            fragment3.initData();
        }
    }

    /**
     * Every tab branch keeps the same order: reset all tabs with setView, mark the chosen label
     * and underline, then call changeFgt. Marking before setView would be undone by it.
     */
    @OnClick({R.id.ly1, R.id.ly2, R.id.ly3, R.id.ly5, R.id.ly6, R.id.home_progress})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ly1://戏曲
                setView();
                // Leaving for tab 0 posts VideoPauseEvent and forces portrait. Tabs index 1 and 4
                // post HomeVideoPauseEvent instead and keep the current orientation.
                EventBus.getDefault().post(new VideoPauseEvent());
                changePortralt();
                mLine1.setVisibility(View.VISIBLE);
                tv1.setTextColor(ContextCompat.getColor(context,R.color.white));
                changeFgt(0);
                break;
            case R.id.ly2://视频
                setView();
                EventBus.getDefault().post(new HomeVideoPauseEvent());
                mLine2.setVisibility(View.VISIBLE);
                tv2.setTextColor(ContextCompat.getColor(context,R.color.white));
                changeFgt(1);
                break;
            case R.id.ly6:
                setView();
                EventBus.getDefault().post(new HomeVideoPauseEvent());
                mLine6.setVisibility(View.VISIBLE);
                tv6.setTextColor(ContextCompat.getColor(context,R.color.white));
                changeFgt(4);
                break;
            case R.id.ly3://任务
                // Without a stored userId the tab does not change; LoginActivity opens and the
                // current tab stays selected.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // Both pause events are posted before the switch.
                    EventBus.getDefault().post(new VideoPauseEvent());
                    EventBus.getDefault().post(new HomeVideoPauseEvent());
                    setView();
                    changePortralt();
                    mLine3.setVisibility(View.VISIBLE);
                    tv3.setTextColor(ContextCompat.getColor(context,R.color.white));
                    changeFgt(2);
                    // initData runs on every visit, even when tab 2 was already showing and
                    // changeFgt returned early.
                    if (null != fragment3) {
                        fragment3.initData();
                    }
                }
                break;
            case R.id.ly5://我的
                if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    EventBus.getDefault().post(new VideoPauseEvent());
                    EventBus.getDefault().post(new HomeVideoPauseEvent());
                    setView();
                    changePortralt();
                    mLine5.setVisibility(View.VISIBLE);
                    tv5.setTextColor(ContextCompat.getColor(context,R.color.white));
                    changeFgt(3);
                    // MyCenterEvent is posted on every visit to tab 3, after the fragment has been
                    // shown.
                    EventBus.getDefault().post(new MyCenterEvent());
                }

                break;
            case R.id.home_progress:
                RedEnvelopePop pop= new RedEnvelopePop(this);//点击领取  金币弹框
                new XPopup.Builder(this)
                        .setPopupCallback(new SimpleCallback() {//设置弹窗回调
                            @Override
                            public void onCreated(BasePopupView popupView) {//当弹窗创建时，popupView是弹窗
                                super.onCreated(popupView);
                                // The confirm listener is attached once XPopup reports the popup
                                // as created, through the popup's tvConfirm view.
                                pop.tvConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pop.dismiss();
                                        // Both counters restart at zero on each confirm.
                                        // takeMoney's success handler reads them to build the
                                        // SigninDialog text.
                                        numPending = numReceive = 0;
                                        // The video id is the last field of the latest serviceData
                                        // message, or empty if none has arrived yet. For example,
                                        // data "pauseAudio,x,42" gives id "42".
                                        String id = "";
                                        if(result != null) {
                                            id = result.get(result.size()-1);
                                        }
                                        // The reward list comes from the adConfig JSON saved in
                                        // SPUtils, not from the adConfig field; takeMoney rewrites
                                        // that same stored entry.
                                        AdPositionCfg adPositionCfg = GsonUtils.fromJson(SPUtils.getInstance().getString("adConfig"), AdPositionCfg.class);
                                        // Example: entries (received), (pending), (pending) give
                                        // numReceive 1 and numPending 2, and two getGold requests
                                        // with the same id.
                                        for(AdPositionCfg.FmRewardConfigBean configbean : adPositionCfg.getFm_reward_config()) {
                                            if(configbean.isReceive()) {
                                                numReceive++;
                                            }
                                            if(configbean.isPending() && !configbean.isReceive()) {
                                                takeMoney(id, "0", false, false);
                                                numPending++;
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .asCustom(pop)
                        .show();

                break;
            default:
                break;

        }
    }


    /**
     * 横屏时切换为竖屏
     */
    private void changePortralt() {
        // Only a requested landscape orientation is changed; any other requested orientation is
        // left alone.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Greys all five labels and hides all five underlines, so the caller can then highlight
     * exactly one tab.
     */
    private void setView() {
        tv1.setTextColor(ContextCompat.getColor(context,R.color.color_ccc));
        tv2.setTextColor(ContextCompat.getColor(context,R.color.color_ccc));
        tv3.setTextColor(ContextCompat.getColor(context,R.color.color_ccc));
        tv5.setTextColor(ContextCompat.getColor(context,R.color.color_ccc));
        tv6.setTextColor(ContextCompat.getColor(context,R.color.color_ccc));
        mLine1.setVisibility(View.INVISIBLE);
        mLine2.setVisibility(View.INVISIBLE);
        mLine3.setVisibility(View.INVISIBLE);
        mLine5.setVisibility(View.INVISIBLE);
        mLine6.setVisibility(View.INVISIBLE);
    }

    private void changeFgt(int curPosition) {
        // Re-selecting the tab already shown returns at once, so neither the status bar nor the
        // fragment transaction runs again.
        if (curPosition == prePosition) return;

        // Tab 0 draws under a transparent status bar. Tabs 1 to 3 restore the top inset with a
        // white, black or opaque 0xFF221D29 bar. Tab 4 keeps whatever bar the previous tab left.
        switch (curPosition) {
            case 0:
                setStatusBarTransparent();
                break;
            case 1:
                clearStatusBarTransparent(ContextCompat.getColor(this,R.color.white));
                break;
            case 2:
                clearStatusBarTransparent(ContextCompat.getColor(this,R.color.black));
                break;
            case 3:
                clearStatusBarTransparent(0xFF221D29);
                break;
            case 4:
                break;
        }
        // Example: going from 0 to 2 the first time hides fgtArr[0] and adds fgtArr[2] to
        // main_layout. Going back to 0 only hides 2 and shows 0, so both fragments keep their
        // state.
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        if (prePosition != -1) {
            fts.hide(fgtArr[prePosition]);
        }
        if (fgtArr[curPosition].isAdded()) {
            fts.show(fgtArr[curPosition]);
        } else {
            fts.add(R.id.main_layout, fgtArr[curPosition]).show(fgtArr[curPosition]);
        }
        // commitAllowingStateLoss lets a switch that happens after the state has been saved still
        // go through; in that case the change is not recorded in the saved state.
        fts.commitAllowingStateLoss();
        // Updated after the commit, so the next call knows which fragment to hide.
        prePosition = curPosition;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugUtils.d(TAG, "onConfigurationChanged: ");
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always warns.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at 10000 ms and 11500 ms exit the app. Presses at 10000 and 12500
            // warn twice, and the second press restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // Lets the analytics SDK save its session data before the activity finishes.
                MobclickAgent.onKillProcess(this);
                finish();
            }
            // Back is consumed in both cases, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data); //授权回调
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to every fragment the manager holds, hidden ones included, so
        // whichever fragment made the request receives it; null entries are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the update listener from pushing values into mHomeProgress after
        // destruction.
        if (anim != null) {
            anim.cancel();
        }

        // Unbinds the connection made in initService, then issues a start request for
        // PlayerService again so it remains a started service once this binding is gone.
        unbindService(connection);
        Intent playIntent = new Intent(this, PlayerService.class);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(playIntent);
        }else {
            startService(playIntent);
        }
    }

    /**
     * The cast assumes that PlayerService's onBind returns a PlayStatusBinder.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mPlayStatusBinder = (PlayerService.PlayStatusBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private void initService() {
        Intent playIntent = new Intent(this, PlayerService.class);
        // On O and later the service is started with startForegroundService, which obliges the
        // service to call startForeground shortly after starting.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(playIntent);
        }else {
            startService(playIntent);
        }
        // Binding right after starting gives this activity the binder while the service also runs
        // as a started service.
        bindService(playIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fields of the last serviceData message; the red-envelope confirm reads its last element as
     * the video id.
     */
    List<String> result;
    /**
     * Sets how many circles the progress view shows, then runs a linear 30-second ValueAnimator
     * toward 100 that repeats forever, feeding each int value into mHomeProgress.
     */
    private void animStart(long total, int circleCount) {
        if (mHomeProgress != null) {
            mHomeProgress.setCircleCount(circleCount);
        }
        if (anim != null) {
            // Ending the previous animator first keeps two animators from driving the view at the
            // same time.
            anim.end();
        }
        anim = new ValueAnimator();
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(30000L);
        anim.setIntValues(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()    {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHomeProgress != null) {
                    LogUtils.d("ValueAnimator", (Integer) animation.getAnimatedValue());
                    mHomeProgress.setProgress((int) animation.getAnimatedValue());
                }
            }
        });
        anim.start();

    }

    /**
     * Filled by the red-envelope confirm loop: entries that are pending and not yet received, and
     * entries already received.
     */
    int numPending = 0;
    int numReceive = 0;
    /**
     * Claims gold through getGold for a logged-in user. "videoId" carries id, "is_chaping" is 1 or
     * 0 from rewardVideo, and "fm_reward" and "type" are sent as "0".
     */
    private void takeMoney(String id, String type, boolean rewardVideo, boolean isDrawAd) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            DebugUtils.d(TAG, "m=getGold");
            HashMap<String, String> params = new HashMap();
            params.put("m", "getGold");
            params.put("userId", SharedPreferenceUtil.getStringData("userId"));
            params.put("videoId", id);
            params.put("fm_reward", "0");
            params.put("type", "0");
            if (rewardVideo) {
                params.put("is_chaping", "1");
            } else {
                params.put("is_chaping", "0");
            }
            NetRes.setCommonParams(params);
            String json = JSON.toJSONString(params);
            params.put("data", json);
            String sign = RSAUtil.encryptByPublicKey(json);
            params.put("sign", sign);
            OkHttpUtils.post().url(NetRes.TAKE_MONEY_V1).params(params).build().execute(new ResponseCallBack() {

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
                    LogUtils.d("onResponse: " + response);
                    DebugUtils.e(TAG, "onResponse: " + response);
                    NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                    // After a success the stored config is read again. If any entry is still
                    // pending and unreceived, one SigninDialog shows numPending out of
                    // numPending+numReceive, for example 2 and 3.
                    if (bean.isSuccess()) {
                        AdPositionCfg adPositionCfg = GsonUtils.fromJson(SPUtils.getInstance().getString("adConfig"), AdPositionCfg.class);
                        for(AdPositionCfg.FmRewardConfigBean configbean : adPositionCfg.getFm_reward_config()) {
                            if(configbean.isPending() && !configbean.isReceive()) {
                                SigninDialog.getInstance(String.valueOf(numPending),String.valueOf(numPending+numReceive),"红包").show(MainActivity.this);
                                break;
                            }
                        }
                        // Every pending entry is then marked received and saved with commit true.
                        // When several requests were sent, the first success marks them all, and
                        // later successes find none and show no dialog.
                        for(int i = 0; i < adPositionCfg.getFm_reward_config().size(); i++) {
                            if(adPositionCfg.getFm_reward_config().get(i).isPending()) {
                                adPositionCfg.getFm_reward_config().get(i).setReceive(true);
                            }
                        }
                        SPUtils.getInstance().put("adConfig", GsonUtils.toJson(adPositionCfg), true);
                        LogUtils.d("领金币", SPUtils.getInstance().getString("adConfig"));
                        if (mHomeProgress != null) {
                            // The gold from the result is added only when mHomeProgress is bound.
                            UtilBox.addFirstDayGold(bean.getResult());
                        }
                        EventBus.getDefault().post(new MyCenterEvent());

                        // The load-app dialog needs three things: warn_message equal to
                        // "recommend", the checked package not installed (isInstalled returns
                        // null), and the show_load_app_dialog flag set.
                        if (!TextUtils.isEmpty(bean.getWarn_message()) && bean.getWarn_message().equals("recommend") && UtilBox.isInstalled(mContext, "com.tiantian.video") == null) {
                            if (SharedPreferenceUtil.getBooleanData("show_load_app_dialog")) {
                                showLoadAppDialog();
                            }

                        }

                    } else {
                        if (!TextUtils.isEmpty(bean.getFailDesc())) {
                            showToast(bean.getFailDesc());
                        }
                    }
                }
            });
        } else {
            // When logged out, it counts the attempt in "unlogin_record_100_" up to 10. A count of
            // 9 becomes 10, and 10 stays 10.
            int count = SharedPreferenceUtil.getIntData("unlogin_record_100_");
            if (count < 10) {
                SharedPreferenceUtil.SaveData("unlogin_record_100_", count + 1);
            }
        }


    }

    /**
     * Sets money as the added-gold number on the progress view and turns its text display on.
     */
    private void anim(int money) {
        mHomeProgress.setAddGoldNum(money);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * Receives strings posted through BusUtils with tag "serviceData". The message is
     * comma-separated, with field 0 the command and field 1 read as param, so it must contain at
     * least two fields.
     */
    @com.blankj.utilcode.util.BusUtils.Bus(tag = "serviceData")
    public void serviceData(String data) {
        Log.i("serviceData", "数据==" +data);
        result = Arrays.asList(data.split(","));

        String param = result.get(1);

        // pauseAudio ends the animation; any other command changes nothing in this switch.
        switch (result.get(0)) {
            case "pauseAudio":
                if (anim != null) {
                    anim.end();
                }
                break;
            default:
                break;
        }
        // isRedEnvelope is a one-shot flag. It is cleared with commit true before the animation
        // starts, so later messages do not restart it until the flag is set again.
        if(SPUtils.getInstance().getBoolean("isRedEnvelope", false)) {
            SPUtils.getInstance().put("isRedEnvelope",false,true);
            animStart(30000, 1);
        }
    }
}
