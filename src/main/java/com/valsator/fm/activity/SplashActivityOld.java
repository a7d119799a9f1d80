/*
 * Runs the launch screen. On creation it resets the stored per-launch ad rotation counters. On
 * Android M and later it then asks for any missing runtime permissions before fetching the ad
 * configuration. It finally shows a one-time agreement dialog, loads a splash ad, or goes straight
 * to MainActivity. loadSplashAd picks a provider by rotating through a list of channel names with
 * the persisted "splash_poll" index, then hands control to TTAdNative or SplashAD listeners whose
 * skip, timeout, error and dismissal callbacks lead to goToMainActivity. mAdConfigStarted lets the
 * permission callbacks call getAdConfig repeatedly while the fetch itself starts at most once per
 * activity instance.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.valsator.fm.MyApplication;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.ad.AdInstalledManager;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.cache.VideoCacheManager;
import com.valsator.fm.dialog.AgreementDialog;
import com.valsator.fm.manager.LocationUtils;
import com.valsator.fm.utils.CheckVirtual;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * showToast, setBaseView and setTitleText are not defined here, so they come from BaseActivity or
 * its ancestors.
 */
public class SplashActivityOld extends BaseActivity {
    /**
     * Uses SplashActivity's simple name rather than this class's, so log lines from this screen
     * appear under that tag.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreate; both ad SDKs draw their splash view into it, so
     * binding must happen before any ad load starts.
     */
    @BindView(R.id.splashContaner)
    FrameLayout mSplashContainer;
    /**
     * Passed to SplashAD as its skip view, and rewritten with SKIP_TEXT on every countdown tick.
     */
    @BindView(R.id.skip)
    TextView skip;

    private static final long AD_TIME_OUT = 3000;

    private static final int MSG_GO_MAIN = 1;
    private static final String SKIP_TEXT = "点击跳过 %d";

    private static final int FIRST_TT = 1;
    private static final int FIRST_TX = 2;
    private static final int FIRST_BAIDU = 3;

    /**
     * PERMISSION_REQUEST tags the runtime permission request; PERMISSION_REQUEST_SETTING tags the
     * trip to the system settings page that onActivityResult checks for.
     */
    private static final int PERMISSION_REQUEST = 1024;
    private static final int PERMISSION_REQUEST_SETTING = 2048;

    /**
     * Set once the TT SDK reports any outcome (error, timeout or load), so the handler below knows
     * the ad flow has already taken over navigation.
     */
    private boolean mHasLoaded;
    private boolean mForceGoMain;
    /**
     * Guards getAdConfig: once true it stays true for this instance, so later permission callbacks
     * cannot start a second config fetch or a second splash ad.
     */
    private boolean mAdConfigStarted;
    /**
     * Checked on M and later; onActivityResult and hasAllPermissionsGranted(String[]) also walk
     * this array by index.
     */
    private String[] allPermission = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Opens MainActivity when a message arrives unless an ad has already loaded; onDestroy drops
     * any pending messages so none fire after the screen is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!mHasLoaded) {
                goToMainActivity();
            }
        }
    };

    @Override
    public int setBaseView() {
        return R.layout.activity_start;
    }

    @Override
    public String setTitleText() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs on every launch, before any ad decision, so each launch starts these rotations from
        // zero.
        initShortVideoEpoll();

        AdConfig.init(this);
        VideoCacheManager.init(getApplicationContext());

        // Below M, permissions are granted at install time and checkSelfPermission does not exist,
        // so the config fetch starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            getAdConfig();
        }

        // A stored 0 means no first-launch time has been recorded yet; the timestamp is written
        // once and kept on later launches.
        if (SharedPreferenceUtil.getLongData("first_day_timestamp") == 0) {
            SharedPreferenceUtil.SaveData("first_day_timestamp", System.currentTimeMillis());
        }
        DebugUtils.d(TAG, Build.MODEL + "----" + Build.SERIAL);
        DebugUtils.d(TAG, "Android ID:" + Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
        MyApplication.getApp().setDoubleRunning(CheckVirtual.isRunInVirtual());

        AdInstalledManager.getInstance().init();
    }

    /**
     * The url travels to the dialog in a Bundle and can be null on the non-"huawei" path when no
     * config is available yet. Cancel finishes the app without opening MainActivity. Confirm
     * stores the shown flag so getAdConfig skips the dialog on later launches, and it always loads
     * the splash from the remote start_ad list (false). Any other result value does nothing.
     */
    private void showAgreementDialog(String url) {
        Bundle bd = new Bundle();
        bd.putString("url", url);
        AgreementDialog agreementDialog = AgreementDialog.getInstance(bd);
        agreementDialog.setListener(new AgreementDialog.AgreementDialogListener() {
            @Override
            public void onAgreementDialogListener(int result) {
                if (result == AgreementDialog.TYPE_CANCEL) {
                    agreementDialog.dismiss();
                    finish();
                } else if (result == AgreementDialog.TYPE_CONFIRM) {
                    agreementDialog.dismiss();
                    SharedPreferenceUtil.SaveData("agreement_dialog_showed_v1", true);
                    // A missing config counts the same as hide_all_ad and skips straight to
                    // MainActivity.
                    if (AdConfig.getAdPositionCfg() != null && !AdConfig.getAdPositionCfg().hide_all_ad) {
                        loadSplashAd(false);
                    } else {
                        goToMainActivity();
                    }
                }
            }
        });
        agreementDialog.show(this);
    }

    /**
     * Zeroes the stored rotation counters for the native, interstitial, reward and per-placement
     * ad slots on every launch. "splash_poll" is not reset here, so the splash rotation continues
     * across launches.
     */
    private void initShortVideoEpoll() {
        SharedPreferenceUtil.SaveData("native_poll", 0);
        SharedPreferenceUtil.SaveData("interstitial_poll", 0);
        SharedPreferenceUtil.SaveData("reward_poll", 0);

        SharedPreferenceUtil.SaveData("long_native_poll", 0);
        SharedPreferenceUtil.SaveData("long_interstitial_poll", 0);
        SharedPreferenceUtil.SaveData("long_reward_poll", 0);

        SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_over", 0);
        SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_short_video_comment", 0);
        SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_video_list_insert", 0);
        SharedPreferenceUtil.SaveData("sp_ad_gdt_epoll_long_video_comment", 0);

        SharedPreferenceUtil.SaveData("sp_ad_oppo_epoll_short_video_over", 0);
        SharedPreferenceUtil.SaveData("sp_ad_baidu_epoll_short_video_over", 0);

        SharedPreferenceUtil.SaveData("short_video_over_reward_poll", 0);
        SharedPreferenceUtil.SaveData("show_load_app_dialog", true);
    }

    /**
     * Starts LocationUtils only when the device has the location feature and either runs below M
     * or already holds both location permissions; otherwise it only logs. It runs inside
     * getAdConfig, which comes after the permission results, so a grant made in the dialog is seen
     * here.
     */
    private void startLocation() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            DebugUtils.d(TAG, "has feature_location");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                DebugUtils.d(TAG, "more than android_M");
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    DebugUtils.d(TAG, "has permission");
                    LocationUtils locationUtils = new LocationUtils(getApplicationContext());
                    locationUtils.start();
                } else {
                    DebugUtils.d(TAG, "has no permission");
                }
            } else {
                DebugUtils.d(TAG, "less than android_M");
                LocationUtils locationUtils = new LocationUtils(getApplicationContext());
                locationUtils.start();
            }
        } else {
            DebugUtils.d(TAG, "has no feature_location");
        }
    }

    /**
     * Parses the JSON array string stored under "splash_config" into a list in stored order, e.g.
     * ["toutiao","tencent"] becomes a two-item list. It returns null when the key is empty, when
     * the array has no elements, or when the JSONArray constructor fails. Elements must be
     * strings, because a non-string element makes the cast throw.
     */
    private ArrayList<String> getLocalSplashConfig() {
        ArrayList<String> res = null;
        String cfgs = SharedPreferenceUtil.getStringData("splash_config");
        if (!TextUtils.isEmpty(cfgs)) {
            try {
                JSONArray array = new JSONArray(cfgs);
                if (array.length() > 0) {
                    res = new ArrayList<>();
                    for (int i = 0; i < array.length(); ++i) {
                        res.add((String) array.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // keep whatever entries were read so far
            }
        }
        return res;
    }

    /**
     * Only the first call does anything. For the "huawei" channel the decision waits for
     * AdConfig's response. For any other channel the fetch is fired and the decision is made at
     * once from whatever getAdPositionCfg returns, using the locally stored splash list.
     * getChannel must return non-null here, since equals is called on it.
     */
    private void getAdConfig() {
        if (mAdConfigStarted) {
            return;
        }
        mAdConfigStarted = true;
        startLocation();
        if (MyApplication.getChannel().equals("huawei")) {
            AdConfig.getAdConfig(getApplication(), new AdConfig.AdResponse() {
                @Override
                public void adReponsed(boolean responed, String resp) {
                    // An empty response counts as no network: the toast is shown and the app goes
                    // to MainActivity with no ad.
                    if (TextUtils.isEmpty(resp)) {
                        showToast(getResources().getString(R.string.hint_no_net));
                        goToMainActivity();
                    } else {
                        DebugUtils.d(TAG, resp);
                        if (responed) {
                            if (!SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
                                // getAdPositionCfg is dereferenced without a check here, so a true
                                // responed must come with a non-null config.
                                showAgreementDialog(AdConfig.getAdPositionCfg().getAgreement_address());
                            } else {
                                if (AdConfig.getAdPositionCfg() != null && !AdConfig.getAdPositionCfg().hide_all_ad) {
                                    loadSplashAd(false);
                                } else {
                                    goToMainActivity();
                                }
                            }
                        } else {
                            goToMainActivity();
                        }
                    }
                }
            });
        } else {
            // The callback is empty, so the outcome of this fetch plays no part in the decision
            // made by the following lines.
            AdConfig.getAdConfig(getApplication(), new AdConfig.AdResponse() {
                @Override
                public void adReponsed(boolean responed, String resp) {

                }
            });
            if (!SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
                // Passes null as the url when no config is available yet.
                showAgreementDialog(AdConfig.getAdPositionCfg() != null ? AdConfig.getAdPositionCfg().getAgreement_address() : null);
            } else {
                if (AdConfig.getAdPositionCfg() != null && !AdConfig.getAdPositionCfg().hide_all_ad) {
                    // true makes loadSplashAd use the list cached under "splash_config" instead of
                    // the remote start_ad list.
                    loadSplashAd(true);
                } else {
                    goToMainActivity();
                }
            }
        }
    }

    /**
     * 检查所需权限，缺少时向系统申请，全部具备时直接获取广告配置。
     */
    private void checkAndRequestPermission() {
        // checkSelfPermission is an API 23 method, so this is only reached after the SDK check in
        // onCreate or from the permission callbacks.
        List<String> lackedPermission = new ArrayList<String>();
        for (int i = 0; i < allPermission.length; ++i) {
            if (!(checkSelfPermission(allPermission[i]) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(allPermission[i]);
            }
        }
        // 权限都已经有了，直接获取广告配置
        if (lackedPermission.size() == 0) {
            getAdConfig();
        } else {// 请求所缺少的权限，在onRequestPermissionsResult()方法中回调请求的结果
            DebugUtils.d(TAG, "start request permission!");
            // Only the missing ones are requested. For example, if READ_PHONE_STATE and
            // WRITE_EXTERNAL_STORAGE are missing, a two-element array is sent and the answer comes
            // back in onRequestPermissionsResult.
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, PERMISSION_REQUEST);
        }
    }

    /**
     * Returns false at the first DENIED entry. An empty array, which Android delivers when the
     * request dialog is interrupted, returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The loop runs permission.length times but checks allPermission[i] by index; it is called
     * with allPermission, so both are the same. Below M no check runs and the result is true.
     */
    private boolean hasAllPermissionsGranted(String[] permission) {
        boolean res = true;
        for (int i = 0; i < permission.length; ++i) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(allPermission[i]) != PackageManager.PERMISSION_GRANTED) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugUtils.d(TAG, "onRequestPermissionResult()");
        for (int i = 0; i < permissions.length; ++i) {
            DebugUtils.d(TAG, "---:" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; ++i) {
            DebugUtils.d(TAG, "---:" + grantResults[i]);
        }

        if (!hasAllPermissionsGranted(grantResults)) {
            // Fetching first means the user's permission choice never blocks the splash flow; a
            // later getAdConfig call is a no-op thanks to mAdConfigStarted.
            getAdConfig();
            boolean shouldRationale = false;
            boolean shouldSetting = false;

            for (int i = 0; i < permissions.length; ++i) {
                // Reads the live permission state rather than grantResults, so a permission
                // granted in the meantime is not treated as denied.
                if (checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale result means the user chose not to be
                    // asked again, so only the settings page can grant it.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        shouldRationale = true;
                    } else {
                        shouldSetting = true;
                    }
                    // Stops at the first denied permission, so later entries never change the
                    // decision.
                    break;
                }
            }

            if (shouldRationale) {
                checkAndRequestPermission();
            } else if (shouldSetting) {
                // The toast asks the user to open "Permissions" and turn on the required
                // permissions.
                showToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI opens this app's own details page in system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings result code carries no grant information; onActivityResult re-reads
                // the real permission state instead.
                startActivityForResult(intent, PERMISSION_REQUEST_SETTING);
            }
        } else {
            getAdConfig();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtils.d(TAG, "onActivityResult()");
        if (requestCode == PERMISSION_REQUEST_SETTING) {
            DebugUtils.d(TAG, "onActivityResult()-----permission check");
            if (!hasAllPermissionsGranted(allPermission)) {
                // 判断是否需要 向用户解释，为什么要申请该权限
                boolean shouldRationale = false;
                boolean shouldSetting = false;

                for (int i = 0; i < allPermission.length; ++i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(allPermission[i]) == PackageManager.PERMISSION_DENIED) {
                            if (shouldShowRequestPermissionRationale(allPermission[i])) {
                                shouldRationale = true;
                            } else {
                                shouldSetting = true;
                            }
                            break;
                        }
                    }
                }

                if (shouldRationale) {
                    checkAndRequestPermission();
                } else if (shouldSetting) {
                    showToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, PERMISSION_REQUEST_SETTING);
                }
            } else {
                getAdConfig();
            }
        }
    }

    /**
     * Picks the splash provider by rotation. local=true reads the list stored under
     * "splash_config"; false reads the remote start_ad list. The stored "splash_poll" index
     * selects the entry and index+1 is saved for the next launch. For example, with
     * ["toutiao","tencent"] and a stored 1, tencent loads and 2 is saved; next launch 2 wraps to
     * 0, toutiao loads and 1 is saved.
     */
    private void loadSplashAd(boolean local) {
        // Debug-only dump of the stored list, e.g. "toutiao,tencent,".
        if (DebugUtils.sDebug) {
            ArrayList<String> ccs = getLocalSplashConfig();
            if (ccs != null) {
                StringBuilder ss = new StringBuilder();
                for (int i = 0; i < ccs.size(); ++i) {
                    ss.append(ccs.get(i));
                    ss.append(",");
                }
                DebugUtils.d(TAG, ss.toString());
            }
        }

        if (local) {
            ArrayList<String> cfgs = getLocalSplashConfig();
            if (cfgs != null) {
                int index = SharedPreferenceUtil.getIntData("splash_poll");
                // An index at or past the list end, e.g. after the list shrank, wraps to the first
                // entry.
                if (index >= cfgs.size()) {
                    index = 0;
                    SharedPreferenceUtil.SaveData("splash_poll", 0);
                }
                String channel = cfgs.get(index);
                if (!TextUtils.isEmpty(channel)) {
                    // The pointer advances before the load starts, so a failed load still moves
                    // the rotation to the next provider.
                    SharedPreferenceUtil.SaveData("splash_poll", index + 1);
                    if (channel.equals("toutiao")) {
                        loadTTAd(FIRST_TT, false);
                    } else if (channel.equals("tencent")) {
                        loadGDTAd(FIRST_TX, false);
                    } else {
                        loadTTAd(FIRST_TT, false);
                    }
                } else {
                    // An empty entry resets the rotation and falls back to the TT loader.
                    SharedPreferenceUtil.SaveData("splash_poll", 0);
                    loadTTAd(FIRST_TT, false);
                }
            } else {
                SharedPreferenceUtil.SaveData("splash_poll", 0);
                loadTTAd(FIRST_TT, false);
            }
        } else {
            // getAdPositionCfg is dereferenced directly; every caller passing false checks it for
            // null first.
            if (AdConfig.getAdPositionCfg().getStart_ad() != null && AdConfig.getAdPositionCfg().getStart_ad().size() > 0) {
                int index = SharedPreferenceUtil.getIntData("splash_poll");
                if (index >= AdConfig.getAdPositionCfg().getStart_ad().size()) {
                    index = 0;
                }
                String channel = AdConfig.getAdPositionCfg().getStart_ad().get(index);
                if (!TextUtils.isEmpty(channel)) {
                    SharedPreferenceUtil.SaveData("splash_poll", index + 1);
                    if (channel.equals("toutiao")) {
                        loadTTAd(FIRST_TT, false);
                    } else if (channel.equals("tencent")) {
                        loadGDTAd(FIRST_TX, false);
                    } else {
                        loadTTAd(FIRST_TT, false);
                    }
                } else {
                    SharedPreferenceUtil.SaveData("splash_poll", 0);
                    loadTTAd(FIRST_TT, false);
                }
            } else {
                SharedPreferenceUtil.SaveData("splash_poll", 0);
                loadTTAd(FIRST_TT, false);
            }
        }
    }

    /**
     * Variant of loadTTAd with a 2000 ms load timeout and without the adReportUmeng calls or the
     * download listener.
     */
    private void loadTTAdV2() {
        DebugUtils.d(TAG, "tt");
        AdACode.onEvent(SplashActivityOld.this, 1, 4, 0);
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);//获取TTAdNative对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887601451")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The trailing 2000 is the load timeout in milliseconds; exceeding it calls onTimeout.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "code:" + String.valueOf(code) + "--msg:" + message);
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 2);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                DebugUtils.d(TAG, "timeout");
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 2);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                DebugUtils.d(TAG, "tt success");
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 1);
                mHasLoaded = true;
                if (ad != null) {
                    //获取SplashView
                    View view = ad.getSplashView();
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            DebugUtils.d(TAG, "onAdClicked");
                            AdConfig.adClickedReport(SplashActivityOld.this, "toutiao", "开屏");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            DebugUtils.d(TAG, "onAdShow");
                            AdACode.onEvent(SplashActivityOld.this, 1, 4, 3);
                        }

                        @Override
                        public void onAdSkip() {
                            DebugUtils.d(TAG, "onAdSkip");
                            goToMainActivity();
                        }

                        @Override
                        public void onAdTimeOver() {
                            DebugUtils.d(TAG, "onAdTimeOver");
                            goToMainActivity();
                        }
                    });
                } else {
                    mHasLoaded = true;
                    goToMainActivity();
                }
            }
        }, 2000);
    }

    /**
     * Requests a splash for the fixed slot with a 1080x1920 image size and a 5000 ms timeout.
     * onEvent codes follow the callbacks: 0 on request, 1 on load, 2 on error or timeout, 3 on
     * show. adReportUmeng does the same with 10, 11, 12, 13 on click and 14 on show.
     */
    private void loadTTAd(int loadType, boolean isLocal) {
        DebugUtils.d(TAG, "tt");
        AdACode.onEvent(SplashActivityOld.this, 1, 4, 0);
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);//获取TTAdNative对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887601451")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugUtils.d(TAG, "code:" + String.valueOf(code) + "--msg:" + message);
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 2);
                AdACode.adReportUmeng(SplashActivityOld.this, "toutiao", 12);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                DebugUtils.d(TAG, "timeout");
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 2);
                AdACode.adReportUmeng(SplashActivityOld.this, "toutiao", 12);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                DebugUtils.d(TAG, "tt success");
                AdACode.onEvent(SplashActivityOld.this, 1, 4, 1);
                AdACode.adReportUmeng(SplashActivityOld.this, "toutiao", 11);
                // Set before the null check so the handler never navigates once the SDK has
                // answered.
                mHasLoaded = true;
                if (ad != null) {
                    //获取SplashView
                    View view = ad.getSplashView();
                    // Clearing first keeps only one splash view in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    // Tags any app-download activity from this ad with the splash label.
                    ad.setDownloadListener(new AdTTAppDownLoadListener("开屏"));
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            DebugUtils.d(TAG, "onAdClicked");
                            AdConfig.adClickedReport(SplashActivityOld.this, "toutiao", "开屏");
                            AdACode.adReportUmeng(SplashActivityOld.this, "toutiao", 13);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            DebugUtils.d(TAG, "onAdShow");
                            AdACode.onEvent(SplashActivityOld.this, 1, 4, 3);
                            AdACode.adReportUmeng(SplashActivityOld.this, "toutiao", 14);
                        }

                        @Override
                        public void onAdSkip() {
                            DebugUtils.d(TAG, "onAdSkip");
                            // A skip and the end of the countdown both leave the splash screen.
                            goToMainActivity();
                        }

                        @Override
                        public void onAdTimeOver() {
                            DebugUtils.d(TAG, "onAdTimeOver");
                            goToMainActivity();
                        }
                    });
                } else {
                    // A null ad still counts as loaded, since mHasLoaded was already set above.
                    goToMainActivity();
                }
            }
        }, 5000);
        // Sent after loadSplashAd returns; the load callbacks may arrive before or after this
        // report.
        AdACode.adReportUmeng(this, "toutiao", 10);
    }

    /**
     * Variant built with the two-id SplashAD constructor and a final argument of 0. Its onNoAD
     * only logs and reports, without navigating.
     */
    private void loadGDTAdV2(int loadType) {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                DebugUtils.d(TAG, "dismissed");
                goToMainActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "no ad:" + adError.getErrorCode() + "--" + adError.getErrorMsg());
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 2);
            }

            @Override
            public void onADPresent() {
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 3);
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 1);
            }

            @Override
            public void onADClicked() {
                AdConfig.adClickedReport(SplashActivityOld.this, "tencent", "开屏");
            }

            @Override
            public void onADTick(long l) {
                DebugUtils.d(TAG, "tick:" + l);
                // The countdown is shown in whole seconds rounded to nearest: l=2400 gives
                // Math.round(2.4f)=2, and l=2600 gives 3.
                skip.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        };
        DebugUtils.d(TAG, "gdt");
        AdACode.onEvent(SplashActivityOld.this, 1, 1, 0);
        SplashAD splashAD = new SplashAD(this, skip, "1109888054", "9010683442344394", adListener, 0);
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    /**
     * Loads and shows the ad into mSplashContainer, with skip as the skip view. It leaves for
     * MainActivity on dismissal or when no ad is available, and reports 10–14 to adReportUmeng at
     * the same stages as loadTTAd.
     */
    private void loadGDTAd(int loadType, boolean isLocal) {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                DebugUtils.d(TAG, "gdt dismissed");
                goToMainActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                DebugUtils.d(TAG, "gdt no ad:" + adError.getErrorCode() + "--" + adError.getErrorMsg());
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 2);
                AdACode.adReportUmeng(SplashActivityOld.this, "tencent", 12);
                goToMainActivity();
            }

            @Override
            public void onADPresent() {
                DebugUtils.d(TAG, "gdt ad present!");
                // Presenting reports the show code 3 and the load code 1 together, since this
                // listener reports no separate load event through onEvent.
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 3);
                AdACode.onEvent(SplashActivityOld.this, 1, 1, 1);
            }

            @Override
            public void onADClicked() {
                DebugUtils.d(TAG, "gdt ad clicked!");
                AdConfig.adClickedReport(SplashActivityOld.this, "tencent", "开屏");
                AdACode.adReportUmeng(SplashActivityOld.this, "tencent", 13);
            }

            @Override
            public void onADTick(long l) {
                DebugUtils.d(TAG, "gdt tick:" + l);
                // Same rounding as elsewhere: l=1499 shows 1 and l=1500 shows 2 after the
                // SKIP_TEXT prefix.
                skip.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
            }

            @Override
            public void onADExposure() {
                DebugUtils.d(TAG, "gdt ad exposure!");
                AdACode.adReportUmeng(SplashActivityOld.this, "tencent", 14);
            }

            @Override
            public void onADLoaded(long l) {
                DebugUtils.d(TAG, "gdt ad loaded!");
                AdACode.adReportUmeng(SplashActivityOld.this, "tencent", 11);
            }
        };
        AdACode.onEvent(SplashActivityOld.this, 1, 1, 0);
        SplashAD splashAD = new SplashAD(this, skip, "9010683442344394", adListener, 3000);
        splashAD.fetchAndShowIn(mSplashContainer);
        AdACode.adReportUmeng(this, "tencent", 10);
        // Logged right after fetchAndShowIn starts, before the listener reports any result.
        DebugUtils.d(TAG, "gdt---" + splashAD.getAdNetWorkName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records that the activity left the foreground, for example while the settings page or an
        // ad's landing page is open.
        mForceGoMain = true;
    }

    /**
     * finish removes the splash from the back stack, so Back in MainActivity does not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message and callback so the handler cannot start MainActivity after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
