package com.valsator.fm.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valsator.fm.utils.DebugUtils;

import java.io.IOException;

/**
 * Video view: a MediaPlayer drawing into a TextureView, with an optional controller laid over it.
 * The player and its surface are made on the first start() and dropped again by release().
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = NiceVideoPlayer.class.getSimpleName();

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    public interface VideoCompletionedListener {
        void onVideoCompletionedListener();
    }

    private MediaPlayer mMediaPlayer;
    private TextureView mTextureView;
    private Surface mSurface;
    private NiceVideoPlayerController mController;
    private VideoCompletionedListener mCompletionedListener;
    private String mUrl;
    private int mState = STATE_IDLE;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Cleared by pause() while the video is still being prepared, so it then opens paused.
     */
    private boolean mStartWhenPrepared;

    public NiceVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnVideoCompletionedListener(VideoCompletionedListener listener) {
        mCompletionedListener = listener;
    }

    /**
     * Sets the address played by the next start() from the idle state.
     */
    public void setUp(String url) {
        mUrl = url;
    }

    /**
     * Lays the controller over the video, replacing any earlier one.
     */
    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mController.onPlayStateChanged(mState);
    }

    /**
     * Opens the video from the idle or error state, resumes it when paused and plays it again from
     * the beginning when it has finished.
     */
    public void start() {
        if (mState == STATE_IDLE || mState == STATE_ERROR) {
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }
            release();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mTextureView = new TextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            // Below the controller; the data source is opened once the surface exists.
            addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mStartWhenPrepared = true;
            setState(STATE_PREPARING);
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        } else if (mState == STATE_PAUSED || mState == STATE_COMPLETED) {
            // From the completed state MediaPlayer.start() plays again from the beginning.
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /**
     * Length in milliseconds, or 0 before the video is prepared.
     */
    public int getDuration() {
        return isPrepared() ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isPrepared() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isPrepared()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * Stops playback and frees the player and its surface; safe to call in any state. A later
     * start() opens the same address again.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
        setState(STATE_IDLE);
    }

    private boolean isPrepared() {
        return mMediaPlayer != null
                && (mState == STATE_PLAYING || mState == STATE_PAUSED || mState == STATE_COMPLETED);
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    private void openMediaPlayer() {
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            DebugUtils.e(TAG, "open failed: " + e.getMessage());
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mMediaPlayer == null) {
            return;
        }
        Surface oldSurface = mSurface;
        mSurface = new Surface(surface);
        if (oldSurface == null) {
            openMediaPlayer();
        } else {
            mMediaPlayer.setSurface(mSurface);
            oldSurface.release();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The TextureView frees its SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mStartWhenPrepared) {
            mp.start();
            setState(STATE_PLAYING);
        } else {
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETED);
        if (mCompletionedListener != null) {
            mCompletionedListener.onVideoCompletionedListener();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DebugUtils.e(TAG, "error what:" + what + " extra:" + extra);
        setState(STATE_ERROR);
        // Handled here, so onCompletion is not called after an error.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        fitTextureView(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted, as layout params should not change during a layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                fitTextureView(w, h);
            }
        });
    }

    /**
     * Scales the video to fit inside the view, keeping its aspect ratio, e.g. a 1280x720 video in a
     * 1080x1920 view is drawn 1080x607 in the middle.
     */
    private void fitTextureView(int viewWidth, int viewHeight) {
        if (mTextureView == null || mVideoWidth <= 0 || mVideoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale = Math.min(viewWidth / (float) mVideoWidth, viewHeight / (float) mVideoHeight);
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        lp.width = Math.round(mVideoWidth * scale);
        lp.height = Math.round(mVideoHeight * scale);
        lp.gravity = Gravity.CENTER;
        mTextureView.setLayoutParams(lp);
    }
}
