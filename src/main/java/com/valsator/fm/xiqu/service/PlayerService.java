/*
 * Runs a foreground service that plays an audio list fetched from a remote endpoint and lets bound
 * clients control it through a binder. A play request fetches the list, finds the entry whose
 * title matches, and resets, prepares and starts the shared MediaPlayer. A CountDownTimer then
 * ticks once a second to count played seconds, add to a persisted listening total, and post a
 * comma-joined status string on the "serviceData" bus tag. Next and previous wrap around the
 * cached list, and pause/resume stop and restart the timer from the remaining seconds. Before each
 * track switch, the previous track's metadata and played seconds are reported to the server.
 */
package com.valsator.fm.xiqu.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsator.fm.R;
import com.valsator.fm.activity.MainActivity;
import com.valsator.fm.xiqu.bean.AudioTrackListBean;
import com.valsator.fm.xiqu.net.Config;
import com.valsator.fm.xiqu.utils.ArithmeticUtils;
import com.valsator.fm.xiqu.utils.DoubleKeepTwo;
import com.valsator.fm.xiqu.utils.SpUtils;

import java.io.IOException;

public class PlayerService extends Service {

    /**
     * Used both to start and to stop the foreground notification.
     */
    private final int NOTIFICATION_ID = 98;

    private PlayStatusBinder mPlayStatusBinder = new PlayStatusBinder();
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isPlaying;//播放判断
    private boolean isPause;//播放判断
    /**
     * Index into audioTrackListBean.getResult(); next/last move it and wrap at either end.
     */
    private int audioPosition = 0;//播放的音频在列表中第几个
    private String audioTitle = "";//播放的音频title
    /**
     * Duration in seconds kept as text; every tick parses it with Integer.parseInt, so it must
     * hold digits once playback starts.
     */
    private String durationPlayer = "";//音频总时长
    CountDownTimer downTimer=null;   //进度条

    /**
     * Seconds played of the current track; startPlay resets it to 0, but a resume keeps counting
     * from the paused value.
     */
    int audioTime = 0;//音频已播放秒数
    double progressTime = 0;//播放进度比例
    String progress = "0";
    /**
     * Remaining seconds at the latest tick, used as the new timer length on resume.
     */
    int countdown = 0;

    /**
     * The strings actually posted append the track id as a seventh field.
     */
    String playData = "state,audioTitle,durationPlayer,audioTime,progress,isPlaying";

    /**
     * The readVideo* fields describe the track now playing; they are sent by readVideo only when
     * the next track starts.
     */
    String readVideoArtistId = "";
    String readVideoArtistName = "";
    String readVideoRepertoryId = "";
    String readVideoRepertoryName = "";
    String readVideoVideoId = "";
    String readVideoVideoName = "";
    String readVideoDuration = "";


    private static final String TAG = "service";
    AudioTrackListBean audioTrackListBean;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: true");
        // Lets this service receive bus events; onDestroy unregisters it.
        BusUtils.register(this);
        // Goes to the foreground right at creation, with a fixed greeting as the notification
        // title.
        startForeground(NOTIFICATION_ID, getNotification("随心跳动，开启你的音乐旅程！"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind: true");
        // Playback auto-advances only after a client has bound, because the listeners are attached
        // here.
        mediaPlayer.setOnCompletionListener(mp -> afterAudio());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            //播发器遇到错误时立即适当处理，返回true表示消耗了该错误不在执行OnCompletionListener
            isPlaying = false;
            if (downTimer != null) {
                downTimer.cancel();
            }
            return true;
        });
        return mPlayStatusBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind: sample");
        // Returning true makes the system call onRebind, not onBind, when clients bind again.
        return true;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification getNotification(String title) {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        // From API 26 a notification needs a channel; low importance shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "play";
            String name = "播放歌曲";
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(this, id);
            builder.setSmallIcon(R.mipmap.icon);
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
            return builder.build();
        } else {
            // Older versions have no channels, so the "play" id passed here has no effect there.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "play");
            builder.setSmallIcon(R.mipmap.icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
            return builder.build();
        }
    }

    /**
     * Returned from onBind; each method runs the matching private service method on the caller's
     * thread.
     */
    public class PlayStatusBinder extends Binder {

        /**
         * The list is fetched asynchronously, so playback starts later in the network callback;
         * exceptions thrown before that are only printed.
         */
        public void play(String listTitle) {
            try {
                getAudioTrackList(listTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void next() {
            afterAudio();
        }

        public void last() {
            beforeAudio();
        }

        public void pause() {
            pauseAudio();
        }

        public void resume() {
            continuePlaying();
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public MediaPlayer getMediaPlayer() {
            return mediaPlayer;
        }

    }


    /**
     * The URL and both parameters come from values stored under SpUtils keys, which must be saved
     * before play is called.
     */
    private void getAudioTrackList(String playTitle) {
        OkGo.<String>get(SpUtils.decodeString("audioListUrl"))
                .params("repertory_id", SpUtils.decodeString("audioListRepertoryId"))
                .params("user_id", SpUtils.decodeString("audioListUserId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Replaces the cached list, which next, last and the timer's status string
                        // all read afterwards.
                        audioTrackListBean = new Gson().fromJson(response.body(), AudioTrackListBean.class);
                        if (audioTrackListBean.isSuccess()) {
                            // The loop does not stop at a match, so with duplicate titles every
                            // match resets and starts the player, and the last one stays playing.
                            for (int i = 0; i < audioTrackListBean.getResult().size(); i++) {
                                if (playTitle.equals(audioTrackListBean.getResult().get(i).getTitle())) {
                                    try {
                                        // Runs before the readVideo* fields are overwritten, so it
                                        // reports the track that was playing until now.
                                        if (audioTime != 0) {
                                            readVideo();
                                        }
                                        audioPosition = i;
                                        audioTitle = audioTrackListBean.getResult().get(i).getTitle();
                                        durationPlayer = audioTrackListBean.getResult().get(i).getDuration() + "";
                                        // reset returns the player to the idle state, which
                                        // setDataSource requires.
                                        mediaPlayer.reset();
                                        mediaPlayer.setDataSource(audioTrackListBean.getResult().get(i).getVideo_url());
                                        Log.i(TAG, "标题==" + audioTrackListBean.getResult().get(i).getTitle() + "---URL ==" + audioTrackListBean.getResult().get(i).getVideo_url());
                                        startPlay(audioTrackListBean.getResult().get(i).getDuration());
                                        // Stored after the start so the next switch reports this
                                        // track.
                                        readVideoArtistId = audioTrackListBean.getResult().get(i).getArtist_id() + "";
                                        readVideoArtistName = audioTrackListBean.getResult().get(i).getArtist();
                                        readVideoRepertoryId = audioTrackListBean.getResult().get(i).getRepertory_id() + "";
                                        readVideoRepertoryName = audioTrackListBean.getResult().get(i).getRepertory_name();
                                        readVideoVideoId = audioTrackListBean.getResult().get(i).getId() + "";
                                        readVideoVideoName = audioTrackListBean.getResult().get(i).getTitle();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the previous track's details and the seconds heard; the response is ignored.
     */
    private void readVideo() {
        OkGo.<String>get(Config.HOST + "?m=readVideo")
                .params("type", "音频")
                .params("user_id", SpUtils.decodeString("audioListUserId"))
                .params("artist_id", readVideoArtistId)
                .params("artist_name", readVideoArtistName)
                .params("repertory_id", readVideoRepertoryId)
                .params("repertory_name", readVideoRepertoryName)
                .params("video_id", readVideoVideoId)
                .params("video_title", readVideoVideoName)
                .params("duration", String.valueOf(audioTime))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * Cancelling the old timer first stops two timers from both counting seconds.
     */
    private void startPlay(int duration) throws IOException {
        if (downTimer != null) {
            downTimer.cancel();
        }
        audioTime = 0;
        // prepare is synchronous and blocks until the stream is ready, then start plays it.
        mediaPlayer.prepare();
        isPlaying = true;
        mediaPlayer.start();
        // The final true writes the flag with a synchronous commit.
        SPUtils.getInstance().put("isRedEnvelope", true, true);
        // The timer length is the duration taken from the list, not the length the player reports.
        setAudioProgress(duration, "startaudio");
    }

    private void setAudioProgress(int time, String state) {

        // time is in seconds; a 200 s track gives a 200000 ms timer ticking every 1000 ms.
        downTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division; 180000 ms left gives 180.
                countdown = (int) millisUntilFinished / 1000;
                Log.i("jindushishang", "总时间==" + time + "---时间=" + ((int) millisUntilFinished / 1000));
                audioTime += 1;
                // Example: 50 seconds played of a 200 s track gives 0.25; rounded to two decimals,
                // times 100 with scale 0, progress becomes "25".
                progressTime = (double) audioTime / Integer.parseInt(durationPlayer);
                progress = ArithmeticUtils.mul(DoubleKeepTwo.roundToTwoDecimals(progressTime), "100", 0);
                Log.i("jindushishang", "进度条==" + progressTime + "---audioTime==" + audioTime + "---time==" + time + "---保留后==" + progress);

                // Running total of listened seconds across all tracks, stored with a synchronous
                // commit.
                int listenedSeconds = SPUtils.getInstance().getInt("audioTime", 0);
                listenedSeconds += 1;
                SPUtils.getInstance().put("audioTime", listenedSeconds, true);

                LogUtils.d("audioTime", SPUtils.getInstance().getInt("audioTime", 0));
                // Fields: state tag, title, duration, seconds played, percent, playing flag, track
                // id.
                playData = state + "," + audioTitle + "," + durationPlayer + "," + audioTime + "," + progress + "," + isPlaying + "," + audioTrackListBean.getResult().get(audioPosition).getId();
                BusUtils.post("serviceData", playData);

            }

            // The end of a track is handled by the completion listener, not by the timer.
            @Override
            public void onFinish() {

            }
        }.start();

    }

    /**
     * stop followed by prepare leaves the player prepared, so it can be started again.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            isPlaying = false;
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same start sequence as in the fetch callback, but it picks the entry by index from the
     * cached list, which must already be loaded with position in range.
     */
    public void otherstartPlay(int position) {
        try {
            if (audioTime != 0) {
                readVideo();
            }
            audioPosition = position;
            audioTitle = audioTrackListBean.getResult().get(audioPosition).getTitle();
            durationPlayer = audioTrackListBean.getResult().get(audioPosition).getDuration() + "";
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioTrackListBean.getResult().get(audioPosition).getVideo_url());
            Log.i(TAG, "标题==" + audioTrackListBean.getResult().get(audioPosition).getTitle() + "---URL ==" + audioTrackListBean.getResult().get(audioPosition).getVideo_url());
            startPlay(audioTrackListBean.getResult().get(audioPosition).getDuration());
            readVideoArtistId = audioTrackListBean.getResult().get(audioPosition).getArtist_id() + "";
            readVideoArtistName = audioTrackListBean.getResult().get(audioPosition).getArtist();
            readVideoRepertoryId = audioTrackListBean.getResult().get(audioPosition).getRepertory_id() + "";
            readVideoRepertoryName = audioTrackListBean.getResult().get(audioPosition).getRepertory_name();
            readVideoVideoId = audioTrackListBean.getResult().get(audioPosition).getId() + "";
            readVideoVideoName = audioTrackListBean.getResult().get(audioPosition).getTitle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a list has been fetched. Example with 5 entries: position 4 becomes 5,
     * which is past the end, so playback wraps to 0.
     */
    private void afterAudio() {
        if (audioTrackListBean != null) {
            audioPosition++;
            if (audioPosition <= audioTrackListBean.getResult().size()-1) {
                stopPlaying();
                otherstartPlay(audioPosition);
            } else {
                otherstartPlay(0);
            }
        }


    }

    /**
     * Example: position 0 becomes -1, so playback wraps to the last entry.
     */
    private void beforeAudio() {
        if (audioTrackListBean != null) {
            audioPosition--;
            if (audioPosition >= 0) {
                stopPlaying();
                otherstartPlay(audioPosition);
            } else {
                otherstartPlay(audioTrackListBean.getResult().size() - 1);
            }
        }

    }

    private void pauseAudio() {
        // Acts only while the player is really playing, so a second pause call does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            isPlaying = false;
            mediaPlayer.pause();
            isPause = true;

            // Stops the tick count so audioTime and the listening total freeze while paused.
            downTimer.cancel();
            // Posts one status update at once, because no more ticks arrive while paused.
            playData = "pauseAudio" + "," + audioTitle + "," + durationPlayer + "," + audioTime + "," + progress + "," + isPlaying + "," + audioTrackListBean.getResult().get(audioPosition).getId();
            BusUtils.post("serviceData", playData);
        }

    }

    private void continuePlaying() {
        // Works only after pauseAudio has set isPause; otherwise the call does nothing.
        if (isPause) {
            mediaPlayer.start();
            isPlaying = true;
            isPause = false;
            SPUtils.getInstance().put("isRedEnvelope", true, true);
            // Example: a 200 s track paused with 180 s left restarts a 180 s timer, and audioTime
            // goes on from 20.
            setAudioProgress(countdown, "restoreAudio");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        Log.d(TAG, "onDestroy: 服务被销毁了");
        // Without this, ticks would keep posting status after the service is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (mediaPlayer != null) {

            mediaPlayer.stop();
            // After release the player cannot be used again.
            mediaPlayer.release();
        }
        // The true argument also removes the notification.
        stopForeground(true);
    }
}
