// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: the player
// interface and its listeners. State numbers: -1 unknown, 0 idle, 1 initialized, 2 prepared,
// 3 started, 4 paused, 5 stopped, 6 completion, 7 error.
package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

/**
 * Declares only the player calls, listeners and scale mode that the list player implements; the
 * SDK interface has many more members.
 */
public interface IPlayer {
    /**
     * Only SCALE_ASPECT_FIT is declared here; the SDK also offers SCALE_ASPECT_FILL and
     * SCALE_TO_FILL.
     */
    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnVideoRenderedListener {
        void onVideoRendered(long timeMs, long pts);
    }

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setScaleMode(ScaleMode mode);

    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    /** In milliseconds; 0 before the current item is prepared. */
    long getDuration();

    void setOnPreparedListener(OnPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnVideoRenderedListener(OnVideoRenderedListener l);
}
