/*
 * Shows one repertory's details and track list, and acts as a remote control for a bound
 * PlayerService. initData reads the launch extras, restores the player bar from SpUtils when the
 * "play" flag is 1, binds the service and requests the track list over HTTP. Tapping a row, the
 * bottom list or "play all" saves the list context to SpUtils and asks the service binder to play
 * a title. The service reports back through the "serviceData" bus tag as a comma-separated line,
 * which drives the play/pause icon, times, progress ring and highlighted row. An interstitial
 * express ad is requested on start and again when a service update reports an elapsed time of 2.
 */
package com.valsator.fm.xiqu.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsator.fm.R;
import com.valsator.fm.adapter.OperaBalladSingingDetailsAdapter;
import com.valsator.fm.utils.SharedPreferenceUtil;
import com.valsator.fm.utils.TTAdManagerHolder;
import com.valsator.fm.utils.ToolsUtil;
import com.valsator.fm.xiqu.base.BaseActivity;
import com.valsator.fm.xiqu.bean.AudioTrackListBean;
import com.valsator.fm.xiqu.net.Config;
import com.valsator.fm.xiqu.popupview.AudioListBottomPop;
import com.valsator.fm.xiqu.popupview.DislikeDialog;
import com.valsator.fm.xiqu.service.PlayerService;
import com.valsator.fm.xiqu.utils.ArithmeticUtils;
import com.valsator.fm.xiqu.utils.DoubleKeepTwo;
import com.valsator.fm.xiqu.utils.SpUtils;
import com.valsator.fm.xiqu.view.CircularProgressView;

import java.util.Arrays;
import java.util.List;

public class OperaBalladSingingDetailsNewActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Assigned only by setAudioProgress, which replaces it with each new countdown.
     */
    CountDownTimer downTimer = null;
    String user_id = "";

    String audioPause = "播放";
    String videoUrlPlayer = "";
    String audioListTitle = "";
    /**
     * The audioList* fields are copied into SpUtils by initAudioList and joined into the
     * "audioData" payload by setAudioProgress, so both must be set before either reads them.
     */
    String audioListUrl = "";
    String audioListRepertoryId = "";
    String audioListUserId = "";
    String audioListvideoTitle = "";
    /**
     * audioTime counts elapsed seconds, one per countdown tick; progress holds the percent as a
     * string so it can go straight into the payload.
     */
    int audioTime = 0;
    double progressTime = 0.0;
    String progress = "0";
    int countdown = 0;
    boolean isPlay;
    /**
     * Null until onServiceConnected runs; every playback control below calls it without a check,
     * so those calls depend on the bind having completed.
     */
    private PlayerService.PlayStatusBinder mPlayStatusBinder;
    private MediaPlayer mediaPlayer;
    /**
     * Last selected track as passed to setData; only titlePlayer reaches the service, and
     * durationPlayer only goes into the payload.
     */
    String titlePlayer;
    String durationPlayer;
    int positionPlayer;
    /**
     * Launch extras; each stays null when the intent carries no bundle.
     */
    String repertory_id;
    String repertory_name;
    String icon;
    String desp;
    String category_name;
    String track_count;
    Bundle bundle;
    /**
     * Null until getAudioTrackList succeeds; refreshAdapter and the play-all case both check it
     * first.
     */
    AudioTrackListBean audioTrackListBean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    OperaBalladSingingDetailsAdapter operaBalladSingingDetailsAdapter;
    @BindView(R.id.iv_audio_img)
    ImageView ivAudioImg;
    @BindView(R.id.tv_audio_title)
    TextView tvAudioTitle;
    @BindView(R.id.tv_audio_startTime)
    TextView tvAudioStartTime;
    @BindView(R.id.tv_audio_endTime)
    TextView tvAudioEndTime;
    @BindView(R.id.cpv_audio_switch)
    CircularProgressView cpvAudioSwitch;
    @BindView(R.id.iv_audio_list)
    ImageView ivAudioList;
    @BindView(R.id.iv_opera_ballad_singing_details_icon)
    ImageView ivOperaBalladSingingDetailsIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_opera_ballad_singing_details_title)
    TextView tvOperaBalladSingingDetailsTitle;
    @BindView(R.id.tv_opera_ballad_singing_details_name)
    TextView tvOperaBalladSingingDetailsName;
    @BindView(R.id.tv_opera_ballad_singing_details_desp)
    TextView tvOperaBalladSingingDetailsDesp;
    @BindView(R.id.tv_opera_ballad_singing_details_type)
    TextView tvOperaBalladSingingDetailsType;
    @BindView(R.id.tv_opera_ballad_singing_details_track)
    TextView tvOperaBalladSingingDetailsTrack;
    @BindView(R.id.ll_opera_ballad_singing_details_playAll)
    LinearLayout llOperaBalladSingingDetailsPlayAll;
    @BindView(R.id.iv_audio_shang)
    ImageView ivAudioShang;
    @BindView(R.id.iv_audio_switch)
    ImageView ivAudioSwitch;
    @BindView(R.id.iv_audio_xia)
    ImageView ivAudioXia;
    @BindView(R.id.rl_audio_switch)
    RelativeLayout rlAudioSwitch;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.opera_ballad_singing_details_activity;
    }

    @Override
    protected void initData() {
        //相声广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Restores the last player bar state; the init* keys must hold decimal integer strings,
        // because Integer.valueOf throws NumberFormatException otherwise.
        if (SpUtils.decodeInt("play") == 1){
            Glide.with(this).load(SpUtils.decodeString("initImg")).into(ivAudioImg);
            tvAudioTitle.setText(SpUtils.decodeString("initTitle"));
            // The "/" prefix makes the two labels read as elapsed/total, for example "01:05"
            // followed by "/03:20".
            tvAudioEndTime.setText("/"+ToolsUtil.timeConversion(Integer.valueOf(SpUtils.decodeString("initEnd"))));
            tvAudioStartTime.setText(ToolsUtil.timeConversion(Integer.valueOf(SpUtils.decodeString("initStart"))));
            cpvAudioSwitch.setProgress(Integer.valueOf(SpUtils.decodeString("initProgress")));
        }
        Intent playIntent = new Intent(this, PlayerService.class);
        // Binding is asynchronous, so mPlayStatusBinder is still null when initData returns.
        bindService(playIntent, connection, BIND_AUTO_CREATE);//连接服务
        //获取参数
        bundle = getIntent().getExtras();
        if (bundle != null) {
            repertory_id = bundle.getString("repertory_id");
            repertory_name = bundle.getString("repertory_name");
            icon = bundle.getString("icon");
            desp = bundle.getString("desp");
            category_name = bundle.getString("category_name");
            track_count = bundle.getString("track_count");
        }
        // user_id keeps its "" default when no userId is stored, and that empty value is sent as
        // the user_id parameter.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getStringData("userId"))) {
            user_id = SharedPreferenceUtil.getStringData("userId");
        }

        Glide.with(this).load(icon).into(ivOperaBalladSingingDetailsIcon);
        tvTitle.setText(repertory_name);
        tvOperaBalladSingingDetailsTitle.setText(repertory_name);
        tvOperaBalladSingingDetailsName.setText(category_name);
        tvOperaBalladSingingDetailsDesp.setText(desp);
        // With track_count "12" the label reads "播放全部12回"; a null extra is concatenated as the
        // text "null".
        tvOperaBalladSingingDetailsTrack.setText("播放全部" + track_count + "回");
        operaBalladSingingDetailsAdapter = new OperaBalladSingingDetailsAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(operaBalladSingingDetailsAdapter);
        // Row taps pass who = 1, so setData saves this repertory as the current list before
        // playing.
        operaBalladSingingDetailsAdapter.setItemClick(new OperaBalladSingingDetailsAdapter.ItemClick() {
            @Override
            public void Item(int position, String title, String duration, String videoUrl) {
                setData(1, position, title, duration, videoUrl);
            }
        });
        // The list request and the ad load run in parallel; neither waits for the service binding.
        getAudioTrackList();
        loadExpressAd("YOUR_AD_CODE_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initData; the ad is destroyed only if one was loaded.
        unbindService(connection);

        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    //将服务内的PlayStatusBinder返回到活动中
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Same-process binding, so the IBinder is cast straight to the service's binder class.
            mPlayStatusBinder = (PlayerService.PlayStatusBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * who = 1 (detail rows) first saves this page's list context; who = 2 (bottom list) reuses the
     * context already stored. Either way playback is requested by title alone.
     */
    private void setData(int who, int position, String title, String duration, String videoUrl) {
        titlePlayer = title;
        videoUrlPlayer = videoUrl;
        durationPlayer = duration;
        positionPlayer = position;
        if (who == 1) initAudioList();

        mPlayStatusBinder.play(titlePlayer);
    }

    /**
     * Saves enough to rebuild this list elsewhere: the same getAudioTrackList endpoint, repertory
     * id and user id, plus the chosen title and cover. onClick checks "audioListRepertoryId"
     * before opening the bottom list.
     */
    private void initAudioList() {
        audioListTitle = repertory_name;
        audioListUrl = Config.HOST + "?m=getAudioTrackList";
        audioListRepertoryId = repertory_id;
        audioListUserId = user_id;
        audioListvideoTitle = titlePlayer;
        //保存详情页数据
        SpUtils.encode("audioListTitle", audioListTitle);
        SpUtils.encode("audioListUrl", audioListUrl);
        SpUtils.encode("audioListRepertoryId", audioListRepertoryId);
        SpUtils.encode("audioListUserId", audioListUserId);
        SpUtils.encode("audioListvideoTitle", audioListvideoTitle);
        SpUtils.encode("audioImg", icon);
    }

    /**
     * Loads the cover saved under "audioImg" by initAudioList; skipped when the stored value
     * equals "".
     */
    private void initAudioImg() {
        if (!"".equals(SpUtils.decodeString("audioImg"))) {
            Glide.with(this).load(SpUtils.decodeString("audioImg")).into(ivAudioImg);
        }
    }

    /**
     * GET with repertory_id and user_id; only onSuccess is handled, so a failed request leaves
     * audioTrackListBean null and the list empty.
     */
    private void getAudioTrackList() {
        //获取音轨列表
        OkGo.<String>get(Config.HOST + "?m=getAudioTrackList")
                .params("repertory_id", repertory_id)
                .params("user_id", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsing happens on the callback thread before any success check, so a
                        // body that does not match AudioTrackListBean fails here.
                        audioTrackListBean = new Gson().fromJson(response.body(), AudioTrackListBean.class);
                        if (audioTrackListBean.isSuccess()) {
                            operaBalladSingingDetailsAdapter.setList(audioTrackListBean.getResult());
                            // Chooses which title to highlight: the stored initTitle or whatever
                            // the player bar currently shows.
                            if (SpUtils.decodeInt("initImg") == 1){
                                refreshAdapter(SpUtils.decodeString("initTitle"));
                            }else {
                                refreshAdapter(tvAudioTitle.getText().toString());
                            }
                        }
                    }
                });
    }

    /**
     * Parses a comma-separated status line from the player service by position: 0 is the action, 1
     * the title, 2 the total length and 3 the elapsed time in seconds, 4 the percent progress, and
     * 5 the playing flag. Every call needs at least four fields, and
     * startaudio and restoreAudio need five. A comma inside a title shifts every later field.
     */
    @BusUtils.Bus(tag = "serviceData")
    public void serviceData(String data) {
        // Example: "startaudio,Title,200,45,22,true" gives title "Title", total 200 s, elapsed 45
        // s and progress 22.
        Log.i("serviceData", "数据==" + data);
        List<String> result = Arrays.asList(data.split(","));
        String title = result.get(1);
        // Because field 3 is elapsed seconds, an ad is requested each time an update reports
        // exactly 2 seconds in.
        if (Integer.valueOf(result.get(3)) == 2) {
            loadExpressAd("YOUR_AD_CODE_ID");
        }
        // startaudio and restoreAudio are handled identically; any other action leaves the screen
        // unchanged apart from the ad check above.
        switch (result.get(0)) {
            case "startaudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_zanting);
                refreshAdapter(title);
                updateData(result);
                break;
            case "restoreAudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_zanting);
                refreshAdapter(title);
                updateData(result);
                break;
            case "pauseAudio":
                ivAudioSwitch.setImageResource(R.mipmap.xiangsheng_bofang);
                break;
        }
    }

    private void updateData(List<String> result) {
        // The title, end time and cover are redrawn only when field 1 differs from the shown
        // title. Elapsed time and progress below are redrawn on every call.
        if (!tvAudioTitle.getText().toString().equals(result.get(1))) {
            tvAudioTitle.setText(result.get(1));
            tvAudioEndTime.setText("/" + ToolsUtil.timeConversion(Integer.valueOf(result.get(2))));
            initAudioImg();
        }
        // Field 3 is elapsed seconds, formatted by the same timeConversion used for the end time.
        tvAudioStartTime.setText(ToolsUtil.timeConversion(Integer.valueOf(result.get(3))));
        // A progress of 0 is drawn as 1, so this path never shows an empty ring.
        if (Integer.valueOf(result.get(4)) == 0) {
            cpvAudioSwitch.setProgress(1);
        } else {
            cpvAudioSwitch.setProgress(Integer.valueOf(result.get(4)));
        }
    }

    /**
     * Marks the playing track by setting its type to the title and clears every other row. This
     * does nothing until audioTrackListBean is loaded, and it is also called from serviceData.
     */
    private void refreshAdapter(String title) {
        if (audioTrackListBean == null) {
            return;
        }
        // Matching is by exact title equality, so rows sharing a title are all marked.
        for (int i = 0; i < audioTrackListBean.getResult().size(); i++) {
            if (title.equals(audioTrackListBean.getResult().get(i).getTitle())) {
                audioTrackListBean.getResult().get(i).setType(title);
            } else {
                audioTrackListBean.getResult().get(i).setType("");
            }
        }
        // Redraws the whole list, since any row may have gained or lost its mark.
        operaBalladSingingDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Counts up rather than down: each one-second tick adds 1 to audioTime and recomputes progress
     * against the full length in seconds.
     */
    private void setAudioProgress(int time) {
        //每秒倒计时一次，更新播放时间和进度
        downTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 转换毫秒
                countdown = (int) millisUntilFinished / 1000;
                Log.i("jindushishang", "总时间==" + time + "---时间=" + (int) millisUntilFinished / 1000);
                //设置音频播放时间
                audioTime++;
                tvAudioStartTime.setText(ToolsUtil.timeConversion(audioTime));

                //设置音频播放进度
                progressTime = (double) audioTime / time;
                progress = ArithmeticUtils.mul(DoubleKeepTwo.roundToTwoDecimals(progressTime), "100", 0);
                // Same 0-to-1 substitution as updateData, so the ring drawn by the timer matches
                // the one drawn from service updates.
                if (Integer.valueOf(progress) == 0) {
                    cpvAudioSwitch.setProgress(1);
                } else {
                    cpvAudioSwitch.setProgress(Integer.valueOf(progress));
                }

                Log.i("jindushishang", "进度条==" + progressTime + "---audioTime==" + audioTime + "---time==" + time + "---保留后==" + progress);
                // Ten fields in fixed order: list title, URL, repertory id, user id, track title,
                // duration, cover, elapsed seconds, percent, playing flag. A comma inside any
                // value shifts every later field for the receiver.
                String playData = audioListTitle + "," + audioListUrl + "," + audioListRepertoryId + "," + audioListUserId + "," + titlePlayer + "," + durationPlayer + "," + icon + "," + audioTime + "," + progress + "," + isPlay;
                BusUtils.post("audioData", playData);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @OnClick({R.id.iv_audio_list, R.id.iv_audio_shang, R.id.ll_opera_ballad_singing_details_playAll, R.id.iv_audio_xia, R.id.rl_audio_switch, R.id.iv_back})
    public void onClick(View view) {
        // Every case except iv_back and iv_audio_list calls mPlayStatusBinder, so they need the
        // service to be connected first.
        switch (view.getId()) {
            case R.id.iv_audio_list:
                // The bottom list opens only when the bar shows a real track title rather than the
                // default label, and a list context has been saved.
                if (!"相声评书".equals(tvAudioTitle.getText().toString())) {
                    if (!"".equals(SpUtils.decodeString("audioListRepertoryId"))){
                    AudioListBottomPop audioListBottomPop = new AudioListBottomPop(this, tvAudioTitle.getText().toString());
                    audioListBottomPop.setItemClick(new AudioListBottomPop.ItemClick() {
                        @Override
                        public void Item(int position, String title, String duration, String videoUrl) {
                            setData(2, position, title, duration, videoUrl);

                        }
                    });
                    new XPopup.Builder(this)
                            .asCustom(audioListBottomPop)
                            .show();
                    }
                }
                break;
            case R.id.iv_audio_shang:
                // Previous and next are decided by the service; the screen updates only when a
                // "serviceData" message arrives.
                mPlayStatusBinder.last();
                break;
            case R.id.ll_opera_ballad_singing_details_playAll:
                // Saves the list context and cover before playing, like a row tap with who = 1.
                if (audioTrackListBean != null && !audioTrackListBean.getResult().isEmpty()) {
                    initAudioList();
                    initAudioImg();
                    // Plays the first track by title. Nothing happens when the result list is empty.
                    mPlayStatusBinder.play(audioTrackListBean.getResult().get(0).getTitle());
                }
                break;

            case R.id.iv_audio_xia:
                mPlayStatusBinder.next();
                break;
            case R.id.rl_audio_switch:
                // The toggle itself depends only on isPlaying; pause and resume results come back
                // as pauseAudio and restoreAudio messages.
                mediaPlayer = mPlayStatusBinder.getMediaPlayer();
                if (mPlayStatusBinder.isPlaying()) {
                    mPlayStatusBinder.pause();
                } else {
                    mPlayStatusBinder.resume();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //相声广告
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    /**
     * Requests one interstitial express ad with an accepted size of 300x450 dp. On load it keeps
     * the first ad, binds its listeners, notes the start time and renders it; the ad is shown only
     * from onRenderSuccess. Load errors are ignored.
     */
    private void loadExpressAd(String codeId) {
        //创建插屏模板广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450) //期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the previous mTTAd untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // mTTAd always holds the most recently loaded ad, and onDestroy destroys that one.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Set just before render() so both render callbacks can log the render time in milliseconds.
     */
    private long startTime = 0;

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds since render() started; nothing is shown on failure.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Showing needs the rendered view, so the interstitial is displayed only after
                // this callback.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mTTAd.showInteractionExpressAd(OperaBalladSingingDetailsNewActivity.this);
            }
        });
        //dislike设置
        bindDislike(ad, false);

        //4 为下载类广告
        if (ad.getInteractionType() != 4) {
            // Only download-type ads get a download listener; all others stop here.
            return;
        }
        // Each callback except onDownloadActive is empty; that one only records that a download
        // has started.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set on the first active callback and never cleared.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * customStyle true swaps in a DislikeDialog built from the ad's filter words, returning early
     * when there are none; false keeps the template's default dislike popup. This activity calls
     * it only with false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //标记下载类广告是否已进入下载中状态
    private boolean mHasShowDownloadActive = false;

    int guanggao = 0;
}
