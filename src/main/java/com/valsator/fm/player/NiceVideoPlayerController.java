/*
 * Overlays play controls on a NiceVideoPlayer and follows its state. The player calls
 * setNiceVideoPlayer and then onPlayStateChanged on each change, and the controller calls back
 * into start(), pause() and seekTo(). While the state is playing, a runnable on the main looper
 * refreshes the time labels and the 0..100 seek bar once a second; any other state stops it. A tap
 * anywhere on the overlay toggles between play and pause.
 */
package com.valsator.fm.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.utils.TimeUtils;

/**
 * Controls laid over a NiceVideoPlayer: a tap plays or pauses, the bar shows and seeks the
 * position, and a spinner shows while the video opens.
 */
public class NiceVideoPlayerController extends FrameLayout implements View.OnClickListener {
    /**
     * Delay in milliseconds between progress refreshes while playing.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private NiceVideoPlayer mPlayer;
    private ImageView start;
    private ProgressBar loading;
    private TextView position;
    private TextView duration;
    private SeekBar seek;
    /**
     * Main-looper handler, so the progress runnable updates the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TimeUtils timeUtils = new TimeUtils();

    /**
     * Reposts itself after each run, so it loops until removeCallbacks stops it.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
        init();
    }

    public NiceVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.nice_video_player_controller_layout, this);
        start = findViewById(R.id.start);
        loading = findViewById(R.id.loading);
        position = findViewById(R.id.position);
        duration = findViewById(R.id.duration);
        seek = findViewById(R.id.seek);
        setOnClickListener(this);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar runs 0..100, so 50 seeks to the middle of the video.
                if (mPlayer != null) {
                    // The long cast keeps duration times progress from overflowing int on long
                    // videos, e.g. 30,000,000 ms times 100.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 100));
                }
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    @Override
    public void onClick(View v) {
        // Null until the player attaches this controller through setController.
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            // Also reached while preparing, where start() only re-arms playback for when the video
            // is ready.
            mPlayer.start();
        }
    }

    /**
     * Called by the player on every state change.
     */
    void onPlayStateChanged(int state) {
        loading.setVisibility(state == NiceVideoPlayer.STATE_PREPARING ? VISIBLE : GONE);
        start.setVisibility(state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
        // Removed first so a repeated playing state never leaves two loops running.
        mHandler.removeCallbacks(mProgressRunnable);
        if (state == NiceVideoPlayer.STATE_PLAYING) {
            mHandler.post(mProgressRunnable);
        } else if (state == NiceVideoPlayer.STATE_IDLE) {
            seek.setProgress(0);
            position.setText(timeUtils.stringForTime(0));
            duration.setText(timeUtils.stringForTime(0));
        } else {
            // Paused and completed show the current position once; preparing and error read 0 from
            // the player, so the labels and the bar show zero.
            updateProgress();
        }
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        int pos = mPlayer.getCurrentPosition();
        int total = mPlayer.getDuration();
        position.setText(timeUtils.stringForTime(pos));
        duration.setText(timeUtils.stringForTime(total));
        // Percent of the length played, e.g. 30000 of 120000 ms gives 25; the long math avoids
        // overflow, and a total of 0 gives 0.
        seek.setProgress(total > 0 ? (int) (100L * pos / total) : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop so it does not keep running after the view leaves the
        // window.
        mHandler.removeCallbacks(mProgressRunnable);
    }
}
