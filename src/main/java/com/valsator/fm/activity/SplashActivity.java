/*
 * Runs the launch screen: it resets per-launch ad counters, gets the user agreement accepted once,
 * fetches the remote ad configuration, asks for runtime permissions at most once, then shows one
 * splash ad before opening MainActivity. Control moves through callbacks in a fixed order:
 * agreement dialog, AdConfig response, permission result, doAd, loadSplashAd, then the chosen SDK
 * listener, and the failure and finish paths end in goToMainActivity. The splash_poll preference
 * is kept across launches to rotate between ad sources, and mHasLoaded is shared with a delayed
 * handler message that forces navigation if the TT SDK never reports back.
 */
package com.valsator.fm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.qq.e.comm.managers.GDTADManager;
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
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.utils.CheckVirtual;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends BaseActivity {
	private final static String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Added to the 5000 ms TT load timeout to give the 8000 ms fallback delay used in loadTTAd.
	 */
	private static final long AD_TIME_OUT = 3000;

	/**
	 * Countdown label for the GDT skip view; %d receives the remaining time rounded to whole
	 * seconds in onADTick.
	 */
	private static final String SKIP_TEXT = "点击跳过 %d";

	@BindView(R.id.splashContaner)
	FrameLayout mSplashContainer;
	@BindView(R.id.skip)
	TextView skip;

	private static final int FIRST_TT = 1;
	private static final int FIRST_TX = 2;
	private static final int FIRST_BAIDU = 3;

	private static final int MSG_GO_MAIN = 1;

	private static final int PERMISSION_REQUEST = 1024;

	private boolean mForceGoMain;

	/**
	 * Set to true by the TT error, timeout and load callbacks; while it stays false, the delayed
	 * MSG_GO_MAIN message opens MainActivity.
	 */
	private boolean mHasLoaded;

	/**
	 * Only the entries not yet granted are requested, and only on Android M and above during the
	 * first permission round.
	 */
	private String[] allPermission = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	@Override
	public int setBaseView() {
		return R.layout.activity_start;
	}

	@Override
	public String setTitleText() {
		return null;
	}

	/**
	 * Fallback timer. The message content is ignored, so any delivered message navigates unless a
	 * TT callback has already set mHasLoaded.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		UtilBox.setFullScreen(this);
		initShortVideoEpoll();
		AdConfig.init(this);
		VideoCacheManager.init(getApplicationContext());
		// Written only while the stored value is 0, so after the first write it keeps the time of
		// the first launch.
		if (SharedPreferenceUtil.getLongData("first_day_timestamp") == 0){
			SharedPreferenceUtil.SaveData("first_day_timestamp",System.currentTimeMillis());
		}

		DebugUtils.d(TAG, Build.MODEL + "----" + Build.SERIAL);
		DebugUtils.d(TAG, "Android ID:" + Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
		MyApplication.getApp().setDoubleRunning(CheckVirtual.isRunInVirtual());
		AdInstalledManager.getInstance().init();
		// Everything after this point continues from dialog and network callbacks rather than
		// inside onCreate.
		showAgreementDialog("");
	}

	private void showAgreementDialog(String url) {
		// The flag is saved only on confirm; cancelling finishes the activity without opening
		// MainActivity, so the dialog returns on the next launch.
		if (!SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
			String agreementUrl;
			// Picks one of two agreement pages depending on the app_name string resource.
			if (getString(R.string.app_name).equals("甜枣视频")) {
				agreementUrl = "http://www.notes-host.example/tianzao_note.html";
			} else {
				agreementUrl = "http://www.notes-host.example/bj_note.html";
			}
			AgreementDialog agreementDialog = AgreementDialog.getInstance(agreementUrl);
			agreementDialog.setListener(new AgreementDialog.AgreementDialogListener() {
				@Override
				public void onAgreementDialogListener(int type) {
					if (type == AgreementDialog.TYPE_CANCEL) {
						agreementDialog.dismiss();
						finish();
					} else if (type == AgreementDialog.TYPE_CONFIRM) {
						agreementDialog.dismiss();
						SharedPreferenceUtil.SaveData("agreement_dialog_showed_v1", true);
						// SDK setup runs here, after consent and before the config request, so
						// that the ad SDKs are initialised before any splash ad is loaded on this
						// path.
						ThirdSdkManager.init0();
						initAdPlatform();
						getAdConfig();
					}
				}
			});
			agreementDialog.show(this);
		} else {
			getAdConfig();
		}
	}

	private void initShortVideoEpoll() {
		// These rotation counters restart at 0 on every launch; splash_poll is not among them, so
		// the splash source keeps rotating across launches.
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

	private void checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// permission_requested is saved in onRequestPermissionsResult whatever the user chose,
			// so the system prompt appears at most once and later launches go straight to doAd.
			if (!SharedPreferenceUtil.getBooleanData("permission_requested")) {
				checkAndRequestPermission();
			} else {
				doAd(true);
			}
		} else {
			doAd(true);
		}
	}

	private void initAdPlatform(){
		TTAdManagerHolder.init(getApplicationContext());
		GDTADManager.getInstance().initWith(getApplicationContext(),"YOUR_GDT_APP_ID");
	}

	private void doAd(boolean ad) {
		if (ad) {
			// A missing config or hide_all_ad skips the splash ad entirely and opens MainActivity.
			if (AdConfig.getAdPositionCfg() != null) {
				if (!AdConfig.getAdPositionCfg().hide_all_ad) {
					loadSplashAd(true);
				} else {
					goToMainActivity();
				}
			} else {
				goToMainActivity();
			}
		} else {
			goToMainActivity();
		}
	}

	/**
	 * Starts location updates only when the device has the location feature and, on M and above,
	 * both fine and coarse location are granted; otherwise it only logs.
	 */
	private void startLocation() {
		PackageManager packageManager = getPackageManager();
		boolean hasLocation = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
		if (hasLocation) {
			DebugUtils.d(TAG, "has feature_location");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				DebugUtils.d(TAG, "more than android_M");
				boolean hasFineAcessLocation = SplashActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED;
				boolean hasCoareAcessLacation = SplashActivity.this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED;
				if (hasFineAcessLocation && hasCoareAcessLacation) {
					DebugUtils.d(TAG, "has permission");
					new LocationUtils(getApplicationContext()).start();
				} else {
					DebugUtils.d(TAG, "has no permission");
				}
			} else {
				DebugUtils.d(TAG, "less than android_M");
				new LocationUtils(getApplicationContext()).start();
			}
		} else {
			DebugUtils.d(TAG, "has no feature_location");
		}
	}

	/**
	 * Reads the cached splash source list from the splash_config preference; returns null when the
	 * string is empty, the JSON array is empty or parsing fails.
	 */
	private ArrayList<String> getLocalSplashConfig() {
		ArrayList<String> ccs = null;
		String str = SharedPreferenceUtil.getStringData("splash_config");
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONArray localJsonArray = new JSONArray(str);
				if (localJsonArray.length() > 0) {
					ccs = new ArrayList<>();
					for (int i = 0; i < localJsonArray.length(); i++) {
						ccs.add((String) localJsonArray.get(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Because this finally block returns, any exception from the try, including a
				// failed cast of a non-string element, is discarded and the list built so far is
				// returned.
				return ccs;
			}
		}
		return ccs;
	}

	private void getAdConfig() {
		AdConfig.getAdConfig(getApplication()
				, new AdConfig.AdResponse() {
					@Override
					public void adReponsed(boolean responed, String resp) {
						// An empty response is treated as no network regardless of the responed
						// flag; a non-empty reply continues only when responed is true.
						if (TextUtils.isEmpty(resp)) {
							showToast(getResources().getString(R.string.hint_no_net));
							goToMainActivity();
						} else {
							DebugUtils.d(TAG, resp);
							if (responed) {
								checkPermission();
							} else {
								goToMainActivity();
							}
						}
					}
				});
	}

	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<>();
		for (int i = 0; i < allPermission.length; i++) {
			if (checkSelfPermission(allPermission[i]) != PackageManager.PERMISSION_GRANTED) {
				lackedPermission.add(allPermission[i]);
			}
		}
		// Nothing missing means no prompt is shown, so the flow continues directly without
		// onRequestPermissionsResult being called.
		if (lackedPermission.size() == 0) {
			doAd(true);
		} else {
			DebugUtils.d(TAG, "start request permission!");
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, PERMISSION_REQUEST);
		}
	}

	/**
	 * Returns false on the first PERMISSION_DENIED entry; an empty array yields true.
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
	 * Below Android M the check is skipped for every entry, so the result is true; an empty array
	 * also yields true.
	 */
	private boolean hasAllPermissionsGranted(String[] permission) {
		boolean flag = true;
		for (int i = 0; i < permission.length; i++) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode
			, String[] permissions
			, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		DebugUtils.d(TAG, "onRequestPermissionResult()");
		// The flow continues to doAd whether or not permissions were granted; a denial only stops
		// startLocation from starting updates.
		SharedPreferenceUtil.SaveData("permission_requested", true);
		for (int i = 0; i < permissions.length; i++) {
			DebugUtils.d(TAG, "---:" + permissions[i]);
		}
		for (int i = 0; i < grantResults.length; i++) {
			DebugUtils.d(TAG, "---:" + grantResults[i]);
		}
		doAd(true);
	}

	/**
	 * Picks one splash source from a rotating list and loads it; "toutiao" and any unrecognised or
	 * missing entry load the TT ad, "tencent" loads the GDT ad. doAd passes local as true, so the
	 * cached splash_config list is used.
	 */
	private void loadSplashAd(boolean local) {
		startLocation();
		if (DebugUtils.sDebug){
			ArrayList<String> ccs = getLocalSplashConfig();
			if (ccs != null) {
				StringBuilder stringBuilder = new StringBuilder();
				for (int i = 0; i < ccs.size(); i++) {
					stringBuilder.append(ccs.get(i));
					stringBuilder.append(",");
				}
				DebugUtils.d(TAG, stringBuilder.toString());
			}
		}
		// the splash channel rotates through the configured list, index kept in "splash_poll"
		if (local) {
			ArrayList<String> ccs = getLocalSplashConfig();
			if (ccs != null) {
				int poll = SharedPreferenceUtil.getIntData("splash_poll");
				// Worked example with list [toutiao, tencent]: stored poll 1 picks tencent and
				// saves 2; next launch 2 is out of range, resets to 0, picks toutiao and saves 1.
				if (poll >= ccs.size()) {
					poll = 0;
					SharedPreferenceUtil.SaveData("splash_poll", 0);
				}
				String str = ccs.get(poll);
				if (!TextUtils.isEmpty(str)) {
					SharedPreferenceUtil.SaveData("splash_poll", poll + 1);
					if (str.equals("toutiao")) {
						loadTTAd(FIRST_TT, false);
					} else if (str.equals("tencent")) {
						loadGDTAd(FIRST_TX, false);
					} else {
						loadTTAd(FIRST_TT, false);
					}
				} else {
					// An empty entry restarts the rotation from the first position.
					SharedPreferenceUtil.SaveData("splash_poll", 0);
					loadTTAd(FIRST_TT, false);
				}
			} else {
				SharedPreferenceUtil.SaveData("splash_poll", 0);
				loadTTAd(FIRST_TT, false);
			}
		} else {
			// The remote list branch clamps an out-of-range index to 0 only in memory; the stored
			// value is then overwritten with 1 by the save below.
			if (AdConfig.getAdPositionCfg().getStart_ad() != null && AdConfig.getAdPositionCfg().getStart_ad().size() > 0) {
				int poll = SharedPreferenceUtil.getIntData("splash_poll");
				if (poll >= AdConfig.getAdPositionCfg().getStart_ad().size()) {
					poll = 0;
				}
				String str = AdConfig.getAdPositionCfg().getStart_ad().get(poll);
				if (!TextUtils.isEmpty(str)) {
					SharedPreferenceUtil.SaveData("splash_poll", poll + 1);
					if (str.equals("toutiao")) {
						loadTTAd(FIRST_TT, false);
					} else if (str.equals("tencent")) {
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
	 * Loads and shows the TT splash ad. Success, error and timeout all set mHasLoaded, and skip,
	 * time over or an unusable view lead to MainActivity.
	 */
	private void loadTTAd(int first, boolean waiting) {
		DebugUtils.d(TAG, "tt");
		AdACode.onEvent(this, 1, 4, 0);
		TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_TT_SPLASH_CODE_ID")
				.setImageAcceptedSize(1080, 1920)
				.build();

		// Fallback after 5000 + 3000 = 8000 ms, longer than the 5000 ms SDK timeout passed below,
		// so the SDK timeout normally fires first.
		handler.sendEmptyMessageDelayed(MSG_GO_MAIN, 5000 + AD_TIME_OUT);
		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			public void onError(int i, String s) {
				DebugUtils.d(TAG, "code:" + String.valueOf(i) + "--msg:" + s);
				AdACode.onEvent(SplashActivity.this, 1, 4, 2);
				AdACode.adReportUmeng(SplashActivity.this, "toutiao", 12);
				mHasLoaded = true;
				goToMainActivity();
			}

			@Override
			public void onTimeout() {
				DebugUtils.d(TAG, "timeout");
				AdACode.onEvent(SplashActivity.this, 1, 4, 2);
				AdACode.adReportUmeng(SplashActivity.this, "toutiao", 12);
				mHasLoaded = true;
				goToMainActivity();
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ttSplashAd) {
				// Returns without setting mHasLoaded, so the 8000 ms fallback message is what
				// opens MainActivity in this case.
				if (ttSplashAd == null) {
					return;
				}
				DebugUtils.d(TAG, "tt success");
				AdACode.onEvent(SplashActivity.this, 1, 4, 1);
				AdACode.adReportUmeng(SplashActivity.this, "toutiao", 11);
				mHasLoaded = true;
				View view = ttSplashAd.getSplashView();
				// The view is attached only if the container exists and the activity is not
				// finishing; otherwise it navigates at once.
				if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
					mSplashContainer.removeAllViews();
					mSplashContainer.addView(view);
					ttSplashAd.setDownloadListener(new AdTTAppDownLoadListener("开屏"));
					ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, int i) {
							DebugUtils.d(TAG, "onAdClicked");
							AdConfig.adClickedReport(SplashActivity.this
									, "toutiao"
									, "开屏"
							);
							AdACode.adReportUmeng(SplashActivity.this, "toutiao", 13);
						}

						@Override
						public void onAdShow(View view, int i) {
							DebugUtils.d(TAG, "onAdShow");
							AdACode.onEvent(SplashActivity.this, 1, 4, 3);
							AdACode.adReportUmeng(SplashActivity.this, "toutiao", 14);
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
					goToMainActivity();
				}
			}
		}, 5000);
		AdACode.adReportUmeng(this, "toutiao", 10);
	}

	/**
	 * Fetches and shows the GDT splash ad directly in mSplashContainer. No fallback message is
	 * posted here, so leaving the screen depends on onADDismissed or onNoAD.
	 */
	private void loadGDTAd(int first, boolean waiting) {
		SplashADListener listener = new SplashADListener() {
			@Override
			public void onADDismissed() {
				DebugUtils.d(TAG, "gdt dismissed");
				goToMainActivity();
			}

			@Override
			public void onNoAD(AdError adError) {
				DebugUtils.d(TAG, "gdt no ad:" + adError.getErrorCode() + "--" + adError.getErrorMsg());
				AdACode.onEvent(SplashActivity.this, 1, 1, 2);
				AdACode.adReportUmeng(SplashActivity.this, "tencent", 12);
				goToMainActivity();
			}

			@Override
			public void onADPresent() {
				DebugUtils.d(TAG, "gdt ad present!");
				AdACode.onEvent(SplashActivity.this, 1, 1, 3);
				AdACode.onEvent(SplashActivity.this, 1, 1, 1);
			}

			@Override
			public void onADClicked() {
				DebugUtils.d(TAG, "gdt ad clicked!");
				AdConfig.adClickedReport(SplashActivity.this
						, "tencent"
						, "开屏"
				);
				AdACode.adReportUmeng(SplashActivity.this, "tencent", 13);
			}

			@Override
			public void onADTick(long l) {
				DebugUtils.d(TAG, "gdt tick:" + l);
				// Example: l = 2600 gives 2.6 seconds, which rounds to 3.
				skip.setText(String.format(SKIP_TEXT, Math.round(l / 1000f)));
			}

			@Override
			public void onADExposure() {
				DebugUtils.d(TAG, "gdt ad exposure!");
				AdACode.adReportUmeng(SplashActivity.this, "tencent", 14);
			}

			@Override
			public void onADLoaded(long l) {
				DebugUtils.d(TAG, "gdt ad loaded!");
				AdACode.adReportUmeng(SplashActivity.this, "tencent", 11);
			}
		};

		AdACode.onEvent(this, 1, 1, 0);
		// The skip TextView is handed to the SDK as the skip control, and 3000 is the fetch
		// timeout in milliseconds.
		SplashAD splashAD = new SplashAD(this, skip, "YOUR_GDT_SPLASH_POS_ID", listener, 3000);
		splashAD.fetchAndShowIn(mSplashContainer);
		AdACode.adReportUmeng(this, "tencent", 10);
		DebugUtils.d(TAG, "gdt---" + splashAD.getAdNetWorkName());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mForceGoMain = true;
	}

	/**
	 * Can be reached from several callbacks; finish() removes the splash screen from the back
	 * stack so Back in MainActivity does not return here.
	 */
	private void goToMainActivity() {
		startLocation();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending fallback message so it cannot start MainActivity after this activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key events are consumed, so the splash screen cannot be dismissed with
		// these keys; other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
