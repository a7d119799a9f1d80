/*
 * Holds the account IDs, app keys and ad placement IDs for each ad network, as public static final
 * String constants with no logic. The fields are grouped by prefix (AD_OPPO_, AD_GDT_, AD_BAIDU_,
 * AD_TT_, AD_HL_, AD_OW_, AD_VV_ and a few others), and many IDs are followed by a _NAME constant
 * that holds a display label. Every field is a compile-time constant, so Java inlines its value
 * into any class that uses it. Changing a value here therefore needs those classes rebuilt too.
 */
package com.valsator.fm.ad;

/**
 * 账户ID和APPID
 */
public class AdAccountInfo {
	/**
	 * Account-level ID for the AD_OPPO_ group; each placement constant below it is a separate
	 * per-slot value.
	 */
	public static final String AD_OPPO_APP_ID = "YOUR_OPPO_APP_ID";

	public static final String AD_OPPO_HOME_VIDEO_OVER_ID = "50693";// 首页视频插屏
	public static final String AD_OPPO_HOME_VIDEO_OVER_NATIVE_ID = "55909";// 首页视频插屏native图片
	public static final String AD_OPPO_HOME_VIDEO_OVER_BANNER = "57143";// 视频结束的banner
	/**
	 * The _320 and _640 variants are two distinct IDs that share one trailing comment, so only the
	 * suffix tells them apart.
	 */
	public static final String AD_OPPO_HOME_VIDEO_OVER_CUSTOM_ID_320 = "56764";// 视频结束的自渲染
	public static final String AD_OPPO_HOME_VIDEO_OVER_CUSTOM_ID_640 = "56390";// 视频结束的自渲染
	public static final String AD_OPPO_HOME_REWARD_VIDEO_ID = "50695";// 首页激励视频


	/**
	 * AD_PLATFORM_GDT, _BAIDU and _TT hold the same strings as AdConfig.AD_GDT, AD_BD and AD_TT,
	 * so values from either class compare equal. Renaming one side breaks that equality.
	 * AD_PLATFORM_OPPO has no counterpart in AdConfig, and AdConfig.AD_OW has none here.
	 */
	public static final String AD_PLATFORM_GDT = "tencent";
	public static final String AD_PLATFORM_BAIDU = "baidu";
	public static final String AD_PLATFORM_OPPO = "oppo";
	public static final String AD_PLATFORM_TT = "toutiao";

	/**
	 * 广点通APP_ID
	 */
	public static final String AD_GDT_APP_ID = "YOUR_GDT_APP_ID";
	// 广点通开屏
	public static final String AD_GDT_SPLASH_ID = "9010683442344394";
	/**
	 * A _NAME constant labels the ID declared just above it. Where it is empty, as on many
	 * interstitial and reward slots, no label is set for that slot.
	 */
	public static final String AD_GDT_SPLASH_ID_NAME = "开屏";
    // 短视频开屏
    public static final String AD_GDT_SHORT_VIDEO_SPLASH_ID = "2070352038842466";
    public static final String AD_GDT_SHORT_VIDEO_SPLASH_ID_NAME = "短视频开屏";

	/**
	 * 广点通普通插屏
	 */
	public static final String AD_GDT_INTERSTITIAL_ID = "1080549358803978";
	public static final String AD_GDT_INTERSTITIAL_ID_NAME = "";

	/**
	 * 广点通长视频中间插屏
	 */
	public static final String AD_GDT_LONG_VIDEO_INTERSTITIAL_ID = "6050854228420748";
	public static final String AD_GDT_LONG_VIDEO_INTERSTITIAL_ID_NAME = "";

	/**
	 * 广点通视频列表的广告
	 */
	public static final String AD_GDT_VIDEO_LIST_ID = "5070042358974908";
	public static final String AD_GDT_VIDEO_LIST_ID_NAME = "";
	/**
	 * AD_GDT_VIDEO_LIST_ID_1 holds the same value as AD_GDT_EPOOL_V1_2 below, so any lookup by
	 * value cannot tell those two slots apart.
	 */
	public static final String AD_GDT_VIDEO_LIST_ID_1 = "5060146463784646";
	public static final String AD_GDT_VIDEO_LIST_ID_1_NAME = "短视频播放";


	/**
	 * 广点通激励视频广告
	 */
	public static final String AD_GDT_REWARD_ID = "7020195602248346";
	public static final String AD_GDT_REWARD_ID_NAME = "激励视频";

	/**
	 * 广点通原生列表
	 */
	public static final String AD_GDT_LIST_ID = "2080247378112020";
	public static final String AD_GDT_LIST_ID_NAME = "视频列表";

	/**
	 * 广点通段子列表信息流
	 */

	public static final String AD_GDT_JOKE_LIST_ID = "2030754584999921";

	/**
	 * 广点通信息流ID
	 */
	public static final String AD_GDT_EPOOL_V1_0 = "4060553907584855";// 横版
	/**
	 * The V1_ set is marked landscape (横版) and the V2_ set portrait (竖版); within each set the
	 * trailing index only separates distinct IDs.
	 */
	public static final String AD_GDT_EPOOL_V1_1 = "4080759947683866";// 横版
    public static final String AD_GDT_EPOOL_V1_2 = "5060146463784646";// 横版

	public static final String AD_GDT_EPOOL_V2_0 = "5080781412249355";// 竖版
	public static final String AD_GDT_EPOOL_V2_1 = "5030689442946306";// 竖版
    public static final String AD_GDT_EPOOL_V2_2 = "7090682454071951";// 竖版

	/**
	 * AD_GDT_EPOOL_1 and _2 repeat the values of AD_GDT_EPOOL_V1_0 and V1_1, so this plain set
	 * overlaps the landscape set above it.
	 */
	public static final String AD_GDT_EPOOL_0 = "8090956917287804";
	public static final String AD_GDT_EPOOL_1 = "4060553907584855";//横版
	public static final String AD_GDT_EPOOL_2 = "4080759947683866";//横版
	public static final String AD_GDT_EPOOL_3 = "4070151997681877";


    /**
     * 竖版draw视频广告
     */
	public static final String AD_GDT_DRAW_VIDEO_ID = "7031104282824233";
	/**
	 * Label for AD_GDT_DRAW_VIDEO_ID, the portrait draw video slot declared just above.
	 */
	public static final String AD_GDT_DRAW_VIDEO_ID_NAME = "腾讯的draw原生自渲染视频广告";


	/**************************************百度广告参数***********************************************/
	public static final String AD_BAIDU_BANNER_HOME_VIDEO_ID = "6204421";

	/**
	 * 百度插屏广告
	 */
	public static final String AD_BAIDU_INSTERSTITIAL_ID = "5946570";
	/**
	 * Baidu interstitial labels are empty, like the reward and pre-roll labels that follow.
	 */
	public static final String AD_BAIDU_INSTERSTITIAL_ID_NAME = "";

	/**
	 * 百度长视频插屏广告
	 */
	public static final String AD_BAIDU_LONG_INSTERSTITIAL_ID = "6045409";
	public static final String AD_BAIDU_LONG_INSTERSTITIAL_ID_NAME = "";

	/**
	 * 百度长视频激励视频广告
	 */
	public static final String AD_BAIDU_LONG_REWARD_ID = "6045404";
	public static final String AD_BAIDU_LONG_REWARD_ID_NAME = "";

	/**
	 * 百度长视频贴片广告
	 */
	public static final String AD_BAIDU_LONG_TIEPIAN_ID = "6045706";
	public static final String AD_BAIDU_LONG_TIEPIAN_ID_NAME = "";



	/**
	 * 百度短视频插屏广告
	 */
	public static final String AD_BAIDU_SHORT_INSTERSTITIAL_ID = "6045407";
	public static final String AD_BAIDU_SHORT_INSTERSTITIAL_ID_NAME = "";


	/**
	 * 百度短视频激励视频广告
	 */
	public static final String AD_BAIDU_SHORT_OVER_REWARD_ID = "6045403";
	/**
	 * The ID is named AD_BAIDU_SHORT_OVER_REWARD_ID but this label is
	 * AD_BAIDU_SHORT_REWARD_ID_NAME, so a search for one name won't find both.
	 */
	public static final String AD_BAIDU_SHORT_REWARD_ID_NAME = "";

	/**
	 * 百度短视频贴片广告
	 */
	public static final String AD_BAIDU_SHORT_TIEPIAN_ID = "6045705";
	public static final String AD_BAIDU_SHORT_TIEPIAN_ID_NAME = "";

	/**
	 * 百度开屏广告
	 */
	public static final String AD_BAIDU_SPLASH_ID = "5944053";
	public static final String AD_BAIDU_SPLASH_ID_NAME = "开屏";



	/**
	 * 视频列表广告
	 */
	public static final String AD_BAIDU_VIDEO_LIST_ID = "6521630";

	/**
	 * AD_TT_VIDEO_LIST sits in the AD_BAIDU_ block but belongs to the AD_TT_ group by its prefix.
	 */
	public static final String AD_TT_VIDEO_LIST = "906719391";
	public static final String AD_TT_VIDEO_LIST_NAME = "";

	/**
	 * 穿山甲APP_ID
	 */
	public static final String AD_TT_APP_ID = "YOUR_TT_APP_ID";
	// 穿山甲开屏广告
	public static final String AD_TT_SPLASH_ID = "887601451";
	public static final String AD_TT_SPLASH_ID_NAME = "开屏";

	// 穿山甲激励式广告
	@Deprecated
	public static final String AD_TT_REWARD_ID = "906719133";
	public static final String AD_TT_REWARD_ID_NAME = "";

	// 穿山甲长视频激励视频广告
	@Deprecated
	public static final String AD_TT_LONG_VIDEO_REWARD_ID = "906719272";
	public static final String AD_TT_LONG_VIDEO_REWARD_ID_NAME = "";

	// 穿山甲短视频插入的广告
	public static final String AD_TT_SHORT_VIDEO_INSERT_VIDEO_ID = "906719994";
	public static final String AD_TT_SHORT_VIDEO_INSERT_VIDEO_ID_NAME = "短视频插入";

	// 穿山甲长视频详情的广告
	public static final String AD_TT_LONG_VIDEO_DETAIL_V1 = "906719101";
	public static final String AD_TT_LONG_VIDEO_DETAIL_V1_NAME = "长视频评论列表";

	// 穿山甲用户信息的广告
	public static final String AD_TT_USER_INFO = "906719065";

	// 穿山甲原生广告首页
	public static final String AD_TT_HOME = "906719293";
	public static final String AD_TT_HOME_NAME = "首页";

	// 穿山甲原生广告段子
	public static final String AD_TT_JOKE = "910935354";
	/**
	 * AD_TT_JOKE has no _NAME companion; AD_TT_JOKE_V2_NAME labels only the V2 ID.
	 */
	public static final String AD_TT_JOKE_V2 = "910935497";
	public static final String AD_TT_JOKE_V2_NAME = "段子";
    public static final String AD_TT_JOKE_COMMENT_ID_V2 = "910935753";
    public static final String AD_TT_JOKE_COMMENT_ID_V2_NAME = "段子评论";


	// 商品详情的广告
	public static final String AD_TT_GOODS_DETAIL = "906719784";
	public static final String AD_TT_GOODS_DETAIL_NAME = "";
	// 商品列表的广告
	public static final String AD_TT_GOODS_LIST = "906719405";
	public static final String AD_TT_GOODS_LIST_NAME = "";

	// 短视频开屏
	public static final String AD_TT_SHORT_VIDEO_SPLASH_ID = "806719388";
	public static final String AD_TT_SHORT_VIDEO_SPLASH_ID_NAME = "短视频开屏";

	// 长视频播放
	public static final String AD_TT_LONG_VIDEO_NATIVE_ID = "906719855";
	public static final String AD_TT_LONG_VIDEO_COMMENT = "906719716";
	public static final String AD_TT_LONG_VIDEO_COMMENT_NAME = "长视频评论";

	// 首页视频播放结束
	public static final String AD_TT_HOME_VIDEO_OVER_NATIVE_ID = "906719223";
	/**
	 * AD_TT_VIDEO_NAME is not paired by suffix with any single ID, unlike the other _NAME
	 * constants.
	 */
	public static final String AD_TT_VIDEO_NAME = "视频";

	/***
	 * 竖版视频
	 */
	// 首页视频播放自己draw视频广告
	public static final String AD_TT_SELF_DRAW_ID_V2 = "906719677";
	/**
	 * Label for AD_TT_SELF_DRAW_ID_V2. AD_TT_SELF_DRAW_ID_V3 below has no label of its own.
	 */
	public static final String AD_TT_SELF_DRAW_ID_V2_NAME = "短视频结束";

	// 首页视频播放自己draw视频广告
	public static final String AD_TT_SELF_DRAW_ID_V3 = "906719892";

	// 首页视频播放自己插入视频广告
	public static final String AD_TT_SHORT_VIDEO_INSERT_V2 = "906719635";

	// 首页视频播放结束的插屏广告
	public static final String AD_TT_SHORT_VIDEO_OVER_V2 = "906719438";

	// 首页视频播放自己全屏视频广告
	public static final String AD_TT_SHORT_VIDEO_FULL_VIDEO = "906719839";
	public static final String AD_TT_SHORT_VIDEO_FULL_VIDEO_NAME = "";

	// 视频
	public static final String AD_TT_VIDEO = "946944929";
	// 长视频播放
	public static final String AD_TT_REWARD_LONG_VIDEO_ID = "945040307";
	/**
	 * Both reward labels below belong to the newer AD_TT_REWARD_ IDs, not to the deprecated reward
	 * IDs above.
	 */
	public static final String AD_TT_REWARD_LONG_VIDEO_ID_NAME = "激励视频_长视频";
	// 首页视频播放
	public static final String AD_TT_REWARD_SHORT_VIDEO_ID = "946944925";
	public static final String AD_TT_REWARD_SHORT_VIDEO_ID_NAME = "激励视频";


	// 短视频播放
	public static final String AD_TT_SHORT_PLAY = "946944931";
	public static final String AD_TT_SHORT_PLAY_NAME = "短视频播放";


	// 穿山甲短视频广告
	public static final String AD_TT_SHORT_VIDEO_V2 = "906719892";
	// 穿山甲长视频插屏广告
	public static final String AD_TT_LONG_VIDEO_INTERSTITIAL_ID = "906719109";

	/**
	 * AD_TT_SHORT_VIDEO_V2 just above shares its value with AD_TT_SELF_DRAW_ID_V3, so both names
	 * point to one slot.
	 */
	public static final String AD_TT_LONG_VIDEO_INTERSTITIAL_ID_NAME = "";

	public static final String AD_TT_INTERSTITIAL_ID = "906719564";
	public static final String AD_TT_INTERSTITIAL_ID_NAME = "";

	// 评论的信息流广告
	public static final String AD_TT_COMMENT_ID = "906719150";

	// HL视频广告
	public static final String AD_HL_APP_ID = "YOUR_HL_APP_ID";
	/**
	 * The AD_HL_ app ID and key form a pair; the placement IDs that follow belong to the same
	 * account.
	 */
	public static final String AD_HL_APP_SECRET = "YOUR_HL_APP_SECRET";
	// 激励视频
	public static final String AD_HL_REWARD_ID = "74604";
	// 短视频插屏
	public static final String AD_HL_SHORT_VIDEO_INTER_ID = "74158";
	public static final String AD_HL_SHORT_VIDEO_REWARD_ID = "74157";// 短视频激励的广告

	public static final String DY_APPID = "YOUR_DY_APP_ID";
	public static final String DY_APP_SECRET = "YOUR_DY_APP_SECRET";
	/**
	 * DY_ and TT_TUIGUAN_ID don't follow the AD_ prefix pattern, so search for them by their exact
	 * names.
	 */
	public static final String TT_TUIGUAN_ID = "217511";

	public static final String AD_OW_APP_ID = "YOUR_OW_APP_ID";
	public static final String AD_OW_SPLASH_ID = "";
	/**
	 * This ID mixes letters and digits, as do the AD_VV_ IDs below. Keep these IDs as strings and
	 * never parse them as numbers.
	 */
	public static final String AD_OW_INTERSTITIAL_ID = "4VW3O3X32R5QJDP5";//原生的

	public static final String AD_VV_APP_ID = "YOUR_VV_APP_ID";
	public static final String AD_VV_SPLASH_ID = "475dd51088e94efdaf698803f8b68a09";
	public static final String AD_VV_NATIVE_ID = "641e628b168946e6a9c34637f9b47bac";//原生的
	public static final String AD_VV_LONG_REWARD_ID = "1da6b3f6dc5443d09f42c31f031810e1";
	/**
	 * The AD_VV_ reward and interstitial labels are empty, like most labels in this class.
	 */
	public static final String AD_VV_LONG_REWARD_ID_NAME = "";
	public static final String AD_VV_LONG_INTERSTITIAL_ID = "6b6f97401ef740aeb86ae6b6605975ef";
	public static final String AD_VV_LONG_INTERSTITIAL_ID_NAME = "";


    public static final String AD_WANPU_APP_ID = "YOUR_WANPU_APP_ID";

	/**
	 * YOUMI_ constants pair an app ID with a key, like the AD_HL_ and DY_ pairs above.
	 */
	public static final String YOUMI_APP_ID = "YOUR_YOUMI_APP_ID";
	public static final String YOUMI_SECRET = "YOUR_YOUMI_SECRET";


}
