/*
 * Sets up process-wide state when the app starts and then serves it to the rest of the app through
 * static fields and accessors. onCreate runs in a fixed order: key-value storage and preferences
 * first, then gallery config, package and manifest metadata, and the basic third-party SDK setup.
 * Ad SDKs and push registration run only once the agreement flag is stored; the push handler turns
 * custom payloads into system notifications. After that it installs the shared HTTP client, maps
 * the device locale to a short language code, and restores the per-day video counter. The counter
 * and gold total are kept in memory and in preferences, but their setters only change the
 * in-memory copy.
 */
package com.valsator.fm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDexApplication;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.alibaba.fastjson.JSON;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTADManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.bean.VideoCountRecord;
import com.valsator.fm.dto.PushInfoBean;
import com.valsator.fm.manager.ThirdSdkManager;
import com.valsator.fm.utils.DateUtils;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.DnsInterceptor;
import com.valsator.fm.utils.Glide.GlideImageLoader;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.xiqu.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    private static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Only written in the push registration success callback, so it stays null until registration
     * succeeds.
     */
    private static String utoken; //Umeng推送的token
    /**
     * Assigned as the first step of onCreate; getInstance returns it as is, while getApp may
     * create one.
     */
    private static MyApplication app;

    /**
     * Filled from PackageInfo in onCreate, with versionCode kept as text; both stay null before
     * that or if the package lookup fails.
     */
    private static String versionName, versionCode;
    /**
     * channel is the UMENG_CHANNEL meta-data value with one leading underscore removed; language
     * is set in onCreate to one of us, in, id or cn.
     */
    private static String channel, language;
    /**
     * Read with Bundle.getInt, so it is 0 when the CHANNEL_DEBUG meta-data key is absent.
     */
    private static int channelDebug;
    /**
     * Set from UtilBox.isRoot() during onCreate; setRoot can overwrite it later.
     */
    private boolean isRoot;

    static {
        /** 设置全局的Header构建器 */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // A new header is built for each layout that asks, so no header view is shared
                // between layouts.
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    /**
     * onCreate never sets this; it changes only through setDoubleRunning.
     */
    private boolean isDoubleRunning;

    public boolean isDoubleRunning() {
        return isDoubleRunning;
    }

    public void setDoubleRunning(boolean doubleRunning) {
        isDoubleRunning = doubleRunning;
    }

    /**
     * Held in memory only, so it is 0 again after every process start.
     */
    private long f2btimestamp;

    public long getF2btimestamp() {
        return f2btimestamp;
    }

    public void setF2btimestamp(long f2btimestamp) {
        this.f2btimestamp = f2btimestamp;
    }

    /**
     * Converts videoCountRecord to and from the JSON stored under video_count_record.
     */
    private Gson gson = new Gson();
    /**
     * onCreate either restores this from stored JSON or creates a fresh record with index 0;
     * setVideoCountRecord replaces it without saving.
     */
    private VideoCountRecord videoCountRecord;

    /**
     * Loaded from the m_total_gold preference in onCreate; setM_total_gold does not write it back.
     */
    private long m_total_gold;


    public long getM_total_gold() {
        return m_total_gold;
    }

    public void setM_total_gold(long m_total_gold) {
        this.m_total_gold = m_total_gold;
    }

    /**
     * In memory only, starting at 0 on each process start.
     */
    private int adFailedCount;

    public int getAdFailedCount() {
        return adFailedCount;
    }

    public void setAdFailedCount(int adFailedCount) {
        this.adFailedCount = adFailedCount;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String versionName) {
        MyApplication.versionName = versionName;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(String versionCode) {
        MyApplication.versionCode = versionCode;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        MyApplication.channel = channel;
    }

    public static int getChannelDebug() {
        return MyApplication.channelDebug;
    }

    public static void setChannelDebug(int debug) {
        MyApplication.channelDebug = debug;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        MyApplication.language = language;
    }

    public VideoCountRecord getVideoCountRecord() {
        return videoCountRecord;
    }

    public void setVideoCountRecord(VideoCountRecord videoCountRecord) {
        this.videoCountRecord = videoCountRecord;

    }

    /**
     * Counts videos per calendar day. If the stored timestamp falls on an earlier day, the index
     * restarts at 0 before the increment. Example: a record from yesterday with index 7 becomes 0,
     * then 1, with the timestamp set to now. The record is then saved as JSON so the count
     * survives restarts. Nothing happens while the record is null.
     */
    public void incrementVideoCountRecord() {
        if (videoCountRecord != null) {
            if (!DateUtils.isSameDay(videoCountRecord.getTimestamp(), System.currentTimeMillis())) {
                videoCountRecord.setVideoIndex(0);
            }
            // The timestamp is refreshed on every call, so the next day check compares against the
            // last counted video.
            videoCountRecord.setTimestamp(System.currentTimeMillis());
            videoCountRecord.setVideoIndex(videoCountRecord.getVideoIndex() + 1);

            SharedPreferenceUtil.SaveData("video_count_record", gson.toJson(videoCountRecord));
        }
    }

    /**
     * Called only from onCreate inside the agreement check, so the ad SDKs do not start before
     * that flag is stored.
     */
    private void initAdPlatform() {
        //TT广告初始化
        TTAdManagerHolder.init(this);
        //广点通广告初始化
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
    }

    /**
     * Raised by one before each custom-message notification, so the first one gets 101. It also
     * serves as the PendingIntent request code, which keeps each notification's intent separate.
     */
    private int notificationId = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any SDK setup, so getInstance and getApp called during the inits below
        // return this object.
        app = this;
        //整个项目最开始初始化 SPUtils
        MMKV.initialize(this);
        // MMKV.initialize runs before SpUtils is obtained, making this the first storage setup
        // step.
        SpUtils.getInstance();
        com.blankj.utilcode.util.BusPlugin.apply();
        // Must run before every SharedPreferenceUtil read or write below: the agreement flag, the
        // video record, the gold total and userId.
        SharedPreferenceUtil.init(this, "sound");
        configurationGallerFinal();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = String.valueOf(pi.versionCode);
            // info.metaData is a Bundle, so a missing DEBUG key reads as false and a missing
            // CHANNEL_DEBUG key reads as 0.
            ApplicationInfo info = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("UMENG_CHANNEL");
            boolean isDebug = info.metaData.getBoolean("DEBUG");
            channelDebug = info.metaData.getInt("CHANNEL_DEBUG");
            DebugUtils.setDebug(isDebug);
            // Removes exactly one leading underscore; for example "_store" becomes "store".
            if (channel.startsWith("_")) {
                channel = channel.substring(1, channel.length());
            }
            // The cleaned channel is handed over before ThirdSdkManager.init runs below.
            ThirdSdkManager.setChannel(channel);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, version and channel stay null and startup continues after
            // printing the trace.
            e.printStackTrace();
        }
        //判断手机是否root
        isRoot = UtilBox.isRoot();
        // Turns on the video player library's logging only when DebugUtils reports debug mode.
        if (DebugUtils.sDebug) {
            L.setDebug(true);
        }
        // Basic SDK setup runs on every start; init0, the ads and push are gated by the check
        // below.
        ThirdSdkManager.init(this);
        // Without the stored agreement flag, this method skips ad init, push registration and
        // vendor channel registration entirely.
        if (SharedPreferenceUtil.getBooleanData("agreement_dialog_showed_v1")) {
            ThirdSdkManager.init0();
            initAdPlatform();
            //除基础SDK以外的初始化
            //创建自定义的消息处理类
            UmengMessageHandler messageHandler;
            //创建PushAgent实例
            PushAgent mPushAgent = PushAgent.getInstance(this);
            // The device token arrives through this callback, so utoken may still be null right
            // after onCreate returns.
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    // The token is kept both here and in ThirdSdkManager.
                    utoken = deviceToken;
                    ThirdSdkManager.setUtoken(utoken);
                    DebugUtils.d(TAG, "注册成功：deviceToken：-------->" + deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    // A failure is only logged; no retry is made here.
                    DebugUtils.d(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                }
            });
            messageHandler = new UmengMessageHandler() {
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage msg) {
                    // Posting to the main looper runs the payload parsing and notification
                    // building on the main thread, whatever thread delivered the message.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 对自定义消息的处理方式，点击或者忽略
                            boolean isClickOrDismissed = true;
                            if (isClickOrDismissed) {
                                //自定义消息的点击统计
                                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                            } else {
                                //自定义消息的忽略统计
                                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                            }
                            DebugUtils.d(TAG, msg.custom);
                            try {
                                // msg.custom must be a JSON object with a "custom" field; that
                                // field's value is then parsed as PushInfoBean JSON, for example
                                // {"custom":{"type":"notice","title":"Hi","message":"New"}}.
                                JSONObject jsonObject = new JSONObject(msg.custom);
                                if (jsonObject.has("custom")) {
                                    PushInfoBean dto = JSON.parseObject(jsonObject.getString("custom"), PushInfoBean.class);
                                    // Payloads with an empty type or message are dropped silently,
                                    // and types other than "notice" and "video" show nothing.
                                    if (dto != null && !TextUtils.isEmpty(dto.getType()) && !TextUtils.isEmpty(dto.getMessage())) {
                                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApp(), "sound");
                                        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                        notificationId = notificationId > Integer.MAX_VALUE ? 100 : notificationId;
                                        // Each payload gets a new id, so successive notifications
                                        // stack instead of replacing one another.
                                        notificationId += 1;
                                        // Notice notifications open MainActivity with no extras;
                                        // the video branch below adds the id as "videoId".
                                        if (dto.getType().equals("notice")) {
                                            // From API 26 a notification needs a channel. Creating
                                            // channel "1" again only updates its name, so that
                                            // name follows whichever branch ran last.
                                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                                NotificationChannel channel = new NotificationChannel("1", "sound", importance);
                                                mNotifyMgr.createNotificationChannel(channel);
                                                mBuilder.setChannelId("1");
                                                mBuilder.setSmallIcon(R.mipmap.logo);
                                                mBuilder.setContentTitle(dto.getTitle());
                                                mBuilder.setContentText(dto.getMessage());
                                                mBuilder.setAutoCancel(true)//设置点击后点击后取消
                                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                                                Intent intent = new Intent(getApp(), MainActivity.class);
                                                // FLAG_ONE_SHOT lets the intent be sent only once,
                                                // and the per-notification request code keeps
                                                // intents from different notifications apart.
                                                PendingIntent pendingIntent = PendingIntent.getActivity(getApp(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                                                mBuilder.setContentIntent(pendingIntent);
                                                Notification notification = mBuilder.build();
                                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                                mNotifyMgr.notify(notificationId, notification);
                                            } else {
                                                // Below API 26 the platform ignores channels, so the
                                                // "sound" id passed to the builder has no effect.
                                                mBuilder.setSmallIcon(R.mipmap.logo);
                                                mBuilder.setContentTitle(dto.getTitle());
                                                mBuilder.setContentText(dto.getMessage());
                                                mBuilder.setAutoCancel(true)//设置点击后点击后取消
                                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                                Intent intent = new Intent(getApp(), MainActivity.class);
                                                PendingIntent pendingIntent = PendingIntent.getActivity(getApp(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                                                mBuilder.setContentIntent(pendingIntent);
                                                Notification notification = mBuilder.build();
                                                mNotifyMgr.notify(notificationId, notification);
                                            }
                                        } else if (dto.getType().equals("video")) {
                                            // Shares channel id "1" with the notice branch but
                                            // names it "video".
                                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                                NotificationChannel channel = new NotificationChannel("1", "video", importance);
                                                mNotifyMgr.createNotificationChannel(channel);
                                                mBuilder.setChannelId("1");
                                                mBuilder.setSmallIcon(R.mipmap.logo);
                                                mBuilder.setContentTitle(dto.getTitle());
                                                mBuilder.setContentText(dto.getMessage());
                                                mBuilder.setAutoCancel(true)//设置点击后点击后取消
                                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                                Intent intent = new Intent(getApp(), MainActivity.class);
                                                // The pushed id is passed to MainActivity as the
                                                // "videoId" extra.
                                                intent.putExtra("videoId", dto.getId());
                                                PendingIntent pendingIntent = PendingIntent.getActivity(getApp(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                                                mBuilder.setContentIntent(pendingIntent);
                                                Notification notification = mBuilder.build();
                                                mNotifyMgr.notify(notificationId, notification);
                                            } else {
                                                mBuilder.setSmallIcon(R.mipmap.logo);
                                                mBuilder.setContentTitle(dto.getTitle());
                                                mBuilder.setContentText(dto.getMessage());
                                                mBuilder.setAutoCancel(true)//设置点击后点击后取消
                                                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                                Intent intent = new Intent(getApp(), MainActivity.class);
                                                intent.putExtra("videoId", dto.getId());
                                                PendingIntent pendingIntent = PendingIntent.getActivity(getApp(), notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
                                                mBuilder.setContentIntent(pendingIntent);
                                                Notification notification = mBuilder.build();
                                                mNotifyMgr.notify(notificationId, notification);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException | RuntimeException e) {
                                // Bad JSON or any runtime error while building the notification is
                                // printed, and that message is dropped.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public Notification getNotification(Context context, UMessage msg) {
                    // Only builder_id 0 gets the custom RemoteViews layout; any other id uses the
                    // SDK's default notification.
                    switch (msg.builder_id) {
                        case 0:
                            Notification.Builder builder = new Notification.Builder(context);
                            if (Build.VERSION.SDK_INT >= 26) {
                                NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                                manager.createNotificationChannel(new NotificationChannel("1", "sound", NotificationManager.IMPORTANCE_DEFAULT));
                                builder.setChannelId("1");
                            }
                            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
                            // Both the title and content views show the raw msg.custom text.
                            myNotificationView.setTextViewText(R.id.title, msg.custom);
                            myNotificationView.setTextViewText(R.id.content, msg.custom);
                            // The same icon id is used for the layout image and the status bar
                            // small icon.
                            myNotificationView.setImageViewResource(R.id.icon, getSmallIconId(context, msg));
                            builder.setContent(myNotificationView)
                                    .setSmallIcon(getSmallIconId(context, msg))
                                    .setTicker(msg.ticker)
                                    .setAutoCancel(true);
                            return builder.getNotification();
                        default:
                            return super.getNotification(context, msg);
                    }
                }
            };
            // Without this call the handler built above would never receive messages.
            mPushAgent.setMessageHandler(messageHandler);
            //小米通道
            MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
            //华为通道
            HuaWeiRegister.register(this);
            //魅族通道
            MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            //OPPO通道
            OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            //VIVO通道
            VivoRegister.register(this);
            // SDK logging follows the same debug flag.
            if (DebugUtils.sDebug) {
                UMConfigure.setLogEnabled(true);
            }
        }
        // Runs whether or not the agreement was accepted, so every OkHttpUtils request on any
        // start goes through this client.
        initHttps();

        String language;

        Locale locale;
        // From API 24 the first entry of the user's locale list is used; older versions use the
        // single default locale.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // Builds for example "en-US" from language "en" and country "US"; with an empty country
        // the result is "en-", which falls through to "cn".
        language = locale.getLanguage() + "-" + locale.getCountry();
        DebugUtils.d(TAG, "language:" + language);

        // Only these three exact tags map elsewhere, so "en-GB" or "zh-CN" both become "cn".
        // Java's Locale reports Indonesian with the legacy code "in", which is why "in-ID" is the
        // tag matched here.
        if (language.equals("en-US")) {
            MyApplication.language = "us";
        } else if (language.equals("hi-IN")) {
            MyApplication.language = "in";
        } else if (language.equals("in-ID")) {
            MyApplication.language = "id";
        } else {
            MyApplication.language = "cn";
        }
        // Reset here when the day has passed, so each day's count starts at 0 even if
        // incrementVideoCountRecord was never called that day.
        String videos = SharedPreferenceUtil.getStringData("video_count_record");

        // With no stored JSON, a fresh record starts at index 0 with the current time.
        if (TextUtils.isEmpty(videos)) {
            videoCountRecord = new VideoCountRecord();
            videoCountRecord.setTimestamp(System.currentTimeMillis());
            videoCountRecord.setVideoIndex(0);

        } else {
            videoCountRecord = gson.fromJson(videos, VideoCountRecord.class);
            if (!DateUtils.isSameDay(videoCountRecord.getTimestamp(), System.currentTimeMillis())) {
                videoCountRecord.setTimestamp(System.currentTimeMillis());
                videoCountRecord.setVideoIndex(0);
            }
        }

        // Saved on every start, so the stored JSON matches the in-memory record once startup
        // finishes.
        SharedPreferenceUtil.SaveData("video_count_record", gson.toJson(videoCountRecord));

        // Restores the gold total saved under m_total_gold.
        m_total_gold = SharedPreferenceUtil.getLongData("m_total_gold");
        // When no userId is stored, the unlogin_record_100_ counter is reset to 0 on each start.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            SharedPreferenceUtil.SaveData("unlogin_record_100_", 0);
        }


    }

    /**
     * Installs one OkHttpClient into OkHttpUtils, so every request made through it passes through
     * DnsInterceptor.
     */
    private void initHttps() {
        //Https使用系统默认的证书校验
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new DnsInterceptor())//Dns自定义
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Returns the registered instance. If none is registered yet, it constructs a new one and
     * calls onCreate on it directly, which runs the whole startup sequence on that object.
     */
    public static MyApplication getApp() {
        if (app == null || !(app instanceof MyApplication)) {
            app = new MyApplication();
            app.onCreate();
        }
        return app;
    }

    /**
     * Sets GalleryFinal's global config with camera, crop, edit, preview and rotate enabled,
     * square crop and GlideImageLoader for images. onCreate runs this before the package metadata
     * is read.
     */
    private void configurationGallerFinal() {
        ThemeConfig theme = new ThemeConfig.Builder().build();
        FunctionConfig functionConfig = new cn.finalteam.galleryfinal.FunctionConfig.Builder()
                // 是否开启相机功能
                .setEnableCamera(true)
                // 是否开启裁剪功能
                .setEnableCrop(true)
                //是否开启编辑功能
                .setEnableEdit(true)
                //是否开启预览功能
                .setEnablePreview(true)
                //是否开启旋转功能
                .setEnableRotate(true)
                //裁剪是否为矩形
                .setCropSquare(true)
                .build();
        ImageLoader imageloader = new GlideImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Unlike getApp, this never creates an instance, so it returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return app;
    }

}
