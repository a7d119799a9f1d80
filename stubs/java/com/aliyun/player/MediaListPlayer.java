// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: the list
// player, one android.media.MediaPlayer that loads the URL of the uid moved to. Only the current
// item is loaded (no preloading); the video fills the surface it is given.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Drives one MediaPlayer and turns its callbacks into the SDK's listeners. setState records the
 * state number, tells the state listener, and keeps the position report running only while
 * started. moveTo resets the player, loads the uid's URL, reattaches the last surface or holder
 * and the loop flag, and prepares asynchronously; onPrepared then starts playback when autoplay is
 * set. start, pause, stop and prepare do nothing unless the current state allows them, and after
 * release every call does nothing.
 */
final class MediaListPlayer implements AliListPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;
    private static final int COMPLETION = 6;
    private static final int ERROR = 7;
    private static final long POSITION_INTERVAL_MS = 500;

    private final Context mContext;
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mUrls = new HashMap<>();
    private int mState = IDLE;
    private boolean mReleased;
    private boolean mAutoPlay;
    private boolean mLoop;
    private boolean mLoading;
    private Surface mSurface;
    private SurfaceHolder mHolder;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnLoadingStatusListener mOnLoadingStatusListener;
    private OnRenderingStartListener mOnRenderingStartListener;
    private OnStateChangedListener mOnStateChangedListener;
    private OnVideoRenderedListener mOnVideoRenderedListener;

    // Reports the play position while playing, as InfoCode.CurrentPosition.
    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mReleased || mState != STARTED) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, mPlayer.getCurrentPosition()));
            }
            mHandler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    MediaListPlayer(Context context) {
        mContext = context;
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        mHandler.removeCallbacks(mPositionTask);
        if (state == STARTED) {
            mHandler.post(mPositionTask);
        }
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(state);
        }
    }

    private boolean isPrepared() {
        return mState == PREPARED || mState == STARTED || mState == PAUSED || mState == COMPLETION;
    }

    @Override
    public void addUrl(String url, String uid) {
        // fm.server, where a run names one, stands for the video host (host replaced, path kept)
        String server = System.getProperty("fm.server");
        mUrls.put(uid, server == null ? url : server + Uri.parse(url).getEncodedPath());
    }

    @Override
    public boolean moveTo(String uid) {
        String url = mUrls.get(uid);
        if (mReleased || url == null) {
            return false;
        }
        mPlayer.reset();
        mLoading = false;
        setState(IDLE);
        try {
            mPlayer.setDataSource(mContext, Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            setState(ERROR);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_IO, e.toString()));
            }
            return false;
        }
        setState(INITIALIZED);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        } else if (mHolder != null) {
            mPlayer.setDisplay(mHolder);
        }
        mPlayer.setLooping(mLoop);
        mPlayer.prepareAsync();
        return true;
    }

    /** Only the current item is loaded; there is nothing to preload. */
    @Override
    public void setPreloadCount(int count) {
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        mHolder = null;
        if (!mReleased) {
            mPlayer.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
        mSurface = null;
        if (!mReleased) {
            mPlayer.setDisplay(holder);
        }
    }

    /** MediaPlayer redraws on its own when the surface changes. */
    @Override
    public void redraw() {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
        if (!mReleased && mState != ERROR) {
            mPlayer.setLooping(loop);
        }
    }

    /** Accepted; the video is scaled to the size of the surface it draws into. */
    @Override
    public void setScaleMode(ScaleMode mode) {
    }

    @Override
    public void prepare() {
        if (!mReleased && (mState == INITIALIZED || mState == STOPPED)) {
            mPlayer.prepareAsync();
        }
    }

    @Override
    public void start() {
        if (!mReleased && isPrepared()) {
            mPlayer.start();
            setState(STARTED);
        }
    }

    @Override
    public void pause() {
        if (!mReleased && mState == STARTED) {
            mPlayer.pause();
            setState(PAUSED);
        }
    }

    @Override
    public void stop() {
        if (!mReleased && isPrepared()) {
            mPlayer.stop();
            setState(STOPPED);
        }
    }

    @Override
    public void reset() {
        if (!mReleased) {
            mPlayer.reset();
            mLoading = false;
            setState(IDLE);
        }
    }

    @Override
    public void release() {
        if (!mReleased) {
            mReleased = true;
            mHandler.removeCallbacks(mPositionTask);
            mPlayer.release();
        }
    }

    @Override
    public long getDuration() {
        return !mReleased && isPrepared() ? mPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setState(PREPARED);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        if (mAutoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(COMPLETION);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ErrorCode code;
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            code = ErrorCode.ERROR_SERVER_DIED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            code = ErrorCode.ERROR_IO;
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            code = ErrorCode.ERROR_MALFORMED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            code = ErrorCode.ERROR_UNSUPPORTED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            code = ErrorCode.ERROR_TIMED_OUT;
        } else {
            code = ErrorCode.ERROR_UNKNOWN;
        }
        mLoading = false;
        setState(ERROR);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(new ErrorInfo(code, "what=" + what + ", extra=" + extra));
        }
        // Handled: MediaPlayer then does not report a completion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (mOnRenderingStartListener != null) {
                mOnRenderingStartListener.onRenderingStart();
            }
            // MediaPlayer reports no single frames; only the first one is passed on.
            if (mOnVideoRenderedListener != null) {
                mOnVideoRenderedListener.onVideoRendered(System.currentTimeMillis(), mp.getCurrentPosition() * 1000L);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mLoading = true;
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingBegin();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mLoading = false;
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingEnd();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // MediaPlayer gives no download speed, so kbps is 0.
        if (mLoading && mOnLoadingStatusListener != null) {
            mOnLoadingStatusListener.onLoadingProgress(percent, 0f);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        mOnLoadingStatusListener = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        mOnRenderingStartListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        mOnStateChangedListener = l;
    }

    @Override
    public void setOnVideoRenderedListener(OnVideoRenderedListener l) {
        mOnVideoRenderedListener = l;
    }
}
