/*
 * Fetches the server's ad-position configuration into a static AdPositionCfg, carries the daily
 * reward flags across fetches in SharedPreferences, and sends signed ad statistics reports.
 * getAdConfig builds params, serializes them to JSON as data and signs that JSON with
 * RSAUtil.encryptByPublicKey. On success it replaces the static config, then resets or restores
 * the fm_reward_config flags based on the saved date, persists the result and finally calls
 * AdResponse. getAdPositionCfg returns an empty AdPositionCfg from init until a fetch succeeds.
 * has reads the same field and returns false while it is null or its advert list is empty.
 */
package com.valsator.fm.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.valsator.fm.MyApplication;
import com.valsator.fm.bean.AdPositionCfg;
import com.valsator.fm.net.NetRes;
import com.valsator.fm.net.ResponseCallBack;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DeviceUtil;
import com.valsator.fm.utils.RSAUtil;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置文件类
 */
public class AdConfig {
	private static final String TAG = AdConfig.class.getSimpleName();

	public static final String SP_AD_CONFIG = "adConfig";


	/**
	 * TYPE_AD_POSITION_ codes identify placements and TYPE_AD_ codes identify networks; they are
	 * separate numbering spaces that both start at 1.
	 */
	public static final int TYPE_AD_POSITION_SPLASH = 1;
	public static final int TYPE_AD_POSITION_HOME = 2;
	public static final int TYPE_AD_POSITION_VIDEO = 3;
	public static final int TYPE_AD_POSITION_VIDEO_OVER = 4;
	public static final int TYPE_AD_POSITION_SIGNED = 5;

	public static final int TYPE_AD_GDT = 1;
	public static final int TYPE_AD_BD = 2;
	public static final int TYPE_AD_ONEWAY = 3;
	public static final int TYPE_AD_TT = 4;

	public static final String AD_OW = "oneway";
	public static final String AD_BD = "baidu";
	public static final String AD_TT = "toutiao";
	public static final String AD_GDT = "tencent";

	// 业务广告总配置
	private static AdPositionCfg config;

	public static final int DURATION_GDT_NATIVE_EXPRESS_AD = 30;

	/**
	 * ctx is not used. Each call replaces any fetched config with a fresh AdPositionCfg, so
	 * calling it after getAdConfig drops the server data.
	 */
	public static void init(Context ctx) {
		config = new AdPositionCfg();
	}

	/**
	 * Lazily creates an empty config, so callers never receive null.
	 */
	public static AdPositionCfg getAdPositionCfg() {
		if (config == null) {
			init(null);
		}

		return config;
	}

	/**
	 * Returns true only when some advert_config entry equals ads; for example, entries [x, y] with
	 * ads y give true, and an empty list gives false.
	 */
	public static boolean has(String ads) {

		boolean has = false;

		if (config == null || config.getAdvert_config() == null || config.getAdvert_config().size() <= 0) {
			return has;
		}

		for (int i = 0; i < config.getAdvert_config().size(); i++) {
			if (config.getAdvert_config().get(i).equals(ads)) {
				return true;
			}
		}

		return has;
	}

	/**
	 * 获取广告配置回调接口
	 */
	public interface AdResponse {

		void adReponsed(boolean success, String response);
	}

	/**
	 * 获取广告配置
	 */
	public static void getAdConfig(Context ctx, final AdResponse resp) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "getAdConfig");
		params.put("user_id", SharedPreferenceUtil.getStringData("userId"));

		// Common params are added before serialization, so they appear both in the request and
		// inside the signed JSON.
		NetRes.setCommonParams(params);

		// data and sign are put in only after str is built, so neither is part of the signed text.
		// Moving these puts above the serialization would change what gets signed.
		String str = JSON.toJSONString(params);

		params.put("data", str);
		params.put("sign", RSAUtil.encryptByPublicKey(str));

		// The callback runs asynchronously. resp may be null, and each path below calls it at most
		// once per request.
		OkHttpUtils.post().url(NetRes.AD_CONFIG).params(params).tag(ctx).build().execute(new ResponseCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);

				if (null != resp) {
					resp.adReponsed(false, null);
				}
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);

				if (TextUtils.isEmpty(response)) {
					if (null != resp) {
						resp.adReponsed(false, null);
					}
					return;
				}
				DebugUtils.d(TAG, response);

				Gson gson = new Gson();
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);

						// Success needs success present and true, plus a non-null result; any
						// other shape reports false with a null response.
						if (jsonObject.has("success") && jsonObject.getBoolean("success")) {
							if (jsonObject.has("result") && !jsonObject.isNull("result")) {
								JSONObject result = jsonObject.getJSONObject("result");//全部的 result 字段
								LogUtils.d("result", jsonObject.getString("result"));
								// Parsed from the raw result text. The JSONObject result above is
								// kept only for the start_ad lookup further down.
								config = gson.fromJson(jsonObject.getString("result"), AdPositionCfg.class);



								// The saved day is read and then overwritten with today's
								// yyyy-MM-dd string before the two are compared, so the next fetch
								// compares against today.
								String beforeDay = SPUtils.getInstance().getString("nowTime", "");
								String nowDay = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
								SPUtils.getInstance().put("nowTime", nowDay, true);


								LogUtils.d("nowTime", nowDay, beforeDay, !StringUtils.equals(beforeDay, nowDay));

								// An empty saved day skips both branches: the server's flags stay
								// as sent, and audioTime is not reset.
								if (!StringUtils.isEmpty(beforeDay)) {

									if (!StringUtils.equals(beforeDay, nowDay)) {//每天初始化一次
										// On a new day, audioTime returns to 0 and every reward
										// entry clears pending and receive, whatever the server
										// sent.
										SPUtils.getInstance().put("audioTime", 0, true);
										for (int i = 0; i < config.getFm_reward_config().size(); i++) {
											config.getFm_reward_config().get(i).setPending(false);
											config.getFm_reward_config().get(i).setReceive(false);

										}
									} else {//同一天沿用已保存的领取状态

										// Flags are copied by list position. The saved reward list
										// must therefore be in the same order; new entries beyond
										// the saved list keep the server's flags.
										AdPositionCfg adPositionCfg = GsonUtils.fromJson(SPUtils.getInstance().getString(SP_AD_CONFIG), AdPositionCfg.class);

										if (adPositionCfg != null) {

											// Example: if the server sends 5 entries and the saved
											// list has 3, entries 0 to 2 take the saved flags and
											// entries 3 and 4 keep the server's.
											for (int i = 0; i < Math.min(config.getFm_reward_config().size(), adPositionCfg.getFm_reward_config().size()); i++) {
												config.getFm_reward_config().get(i).setPending(adPositionCfg.getFm_reward_config().get(i).isPending());
												config.getFm_reward_config().get(i).setReceive(adPositionCfg.getFm_reward_config().get(i).isReceive());
											}

											Log.e("hui=====", new Gson().toJson(adPositionCfg));
											Log.e("hui+++++", new Gson().toJson(config));

										}
									}
								}

								// Saved after the flags are set, so the next fetch on the same day
								// reads these flags back from SP_AD_CONFIG.
								SPUtils.getInstance().put(SP_AD_CONFIG, GsonUtils.toJson(config), true);
								LogUtils.d("领金币", SPUtils.getInstance().getString(SP_AD_CONFIG));

								/**
								 * 开屏的配置文件
								 */
								String config = result.optString("start_ad", "");
								// A changed start_ad value is stored and splash_poll restarts at
								// 0; an unchanged value leaves splash_poll as it is.
								if (!config.equals(SharedPreferenceUtil.getStringData("splash_config"))) {
									SharedPreferenceUtil.SaveData("splash_config", config);
									SharedPreferenceUtil.SaveData("splash_poll", 0);
								}



								if (null != resp) {
									resp.adReponsed(true, response);
								}
							} else if (null != resp) {
								resp.adReponsed(false, null);
							}
						} else {
							if (null != resp) {
								resp.adReponsed(false, null);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						if (null != resp) {
							resp.adReponsed(false, null);
						}
					}
				}
			}
		});
	}

	/**
	 * 广告点击统计
	 *
	 * @param ctx
	 * @param platform
	 *            广告平台
	 * @param advert
	 *            广告ID
	 */
	public static void adClickedReport(Context ctx, String platform, String advert) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "advertStatistics");
		params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
		params.put("platform", platform);
		params.put("advert", advert);
		// Signed the same way as getAdConfig. The result is ignored in both callbacks, so a failed
		// report is not retried.
		NetRes.setCommonParams(params);

		String str = JSON.toJSONString(params);

		params.put("data", str);
		params.put("sign", RSAUtil.encryptByPublicKey(str));

		OkHttpUtils.post().url(NetRes.AD_CLICKED_REPORT).params(params).tag(ctx).build().execute(new ResponseCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
			}
		});
	}

	public static void adAppInstalled(Context ctx, String platform, String advert, String app_name) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("m", "advertStatistics");
		params.put("user_id", SharedPreferenceUtil.getStringData("userId"));
		params.put("platform", platform);
		// advert is sent only when non-empty, while app_name is always put, even when null.
		if (!TextUtils.isEmpty(advert)) {
			params.put("advert", advert);
		}
		params.put("app_name", app_name);
		NetRes.setCommonParams(params);

		String str = JSON.toJSONString(params);

		params.put("data", str);
		params.put("sign", RSAUtil.encryptByPublicKey(str));

		OkHttpUtils.post().url(NetRes.AD_CLICKED_REPORT).params(params).tag(ctx).build().execute(new ResponseCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
			}
		});
	}

	public static void platformAdReport(final Context context, String platformUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Unlike the other reports, this sends only the device UUID to the caller's URL, with no
		// common params, data or sign, and both outcomes are ignored.
		params.put("device", DeviceUtil.getUuid(MyApplication.getApp()));

		OkHttpUtils.post().url(platformUrl).params(params).tag(context).build().execute(new ResponseCallBack() {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
			}

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
			}
		});

	}
}
