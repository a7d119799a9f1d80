/*
 * Wraps an Aliyun AliListPlayer in a FrameLayout that holds a SurfaceView, a play icon and a retry
 * label, and passes each player event it listens for to an optional PlayerCallback, tagged with
 * currentUrl. Callers register items with addUrl() and switch between them with play(url), which
 * records the url before moving the list player to it. Tapping the surface pauses a playing video
 * and shows the icon, and tapping the icon resumes. Touch downs anywhere in the view are counted
 * to detect a double tap, and the first rendered frame tells a bound ICoverCallback to switch to
 * play.
 */
package com.valsator.fm.widget.ad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.valsator.fm.R;
import com.valsator.fm.utils.DebugUtils;

public class AliVideoView extends FrameLayout {
    private static final String TAG = AliVideoView.class.getSimpleName();
    private SurfaceView surfaceView;
    private AliListPlayer player;
    private ImageView iconPlaying;
    private boolean isManualPaused;
    private boolean isPlaying;
    private PlayerCallback callback;
    private String currentUrl;
    private Context mContext;
    private ICoverCallback coverCallback;
    private DoubleClickListener doubleClickListener;
    private Handler handler;
    private TextView retry;

    public AliVideoView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        init();
    }

    public AliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        init();
    }

    public void setDoubleClickListener(DoubleClickListener l) {
        doubleClickListener = l;
    }

    /**
     * Number of touch downs seen in the current double-tap window; it goes back to zero when the
     * window's first timer fires.
     */
    private int clickCount = 0;
    /**
     * Set when onTouchEvent has counted the ACTION_DOWN of the event being dispatched.
     */
    private boolean downCounted;
    /**
     * Length of the double-tap window in milliseconds, measured from the first down.
     */
    private static int timeout = 400;

    public interface DoubleClickListener {
        void onDoubleClickListener();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public interface PlayerCallback {
        void onPrepared(String url);

        void onError(String url, ErrorInfo errorInfo);

        void onCompletion(String url);

        void onInfo(String url, InfoBean infoBean);

        void onLoadingBegin(String url);

        void onLoadingProgress(String url, int percent, float kbps);

        void onLoadingEnd(String url);

        void onStateChanged(String url, int newState);

        void onRenderingStart(String url);

        void onPlayerPaused(boolean isPaused);

        void onVideoRendered(String url, long timeMs, long pts);

    }

    private void init() {
        // Created on the thread that builds the view, so the double-tap timers run on that
        // thread's looper.
        handler = new Handler();
        View v = View.inflate(mContext, R.layout.widget_ali_videoview, null);
        surfaceView = v.findViewById(R.id.surface);
        iconPlaying = v.findViewById(R.id.playing);
        retry = v.findViewById(R.id.retry);
        // These callbacks use player, which initPlayer() assigns only at the end of init(); the
        // surface is created after the view is attached, which is after construction.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaching here stops the player from drawing into a surface that no longer
                // exists.
                player.setSurface(null);
            }
        });
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                // Replays the last item passed to play(); if no url has been played yet, the label
                // only hides.
                if (!TextUtils.isEmpty(currentUrl)) {
                    player.moveTo(currentUrl);
                }
            }
        });
        iconPlaying.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iconPlaying.setVisibility(GONE);
                // Resuming clears the manual-pause flag and reports onPlayerPaused(false), the
                // reverse of the surface tap below.
                isManualPaused = false;
                player.start();
                if (callback != null)
                    callback.onPlayerPaused(false);
            }
        });
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pauses while the state listener last reported started; taps in other states
                // do nothing here but still reach the double-tap counter through
                // dispatchTouchEvent.
                if (isPlaying) {
                    isManualPaused = true;
                    iconPlaying.setVisibility(VISIBLE);
                    player.pause();
                    if (callback != null)
                        callback.onPlayerPaused(true);
                }
            }
        });
        addView(v);
        // The player is created after the views are found, because its listeners use retry and
        // iconPlaying.
        initPlayer();
    }

    private void initPlayer() {
        player = AliPlayerFactory.createAliListPlayer(mContext);
        // With autoplay on, moveTo() in play() or retry starts playback once the item is prepared,
        // without a call to start().
        player.setPreloadCount(32);
        player.setAutoPlay(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (callback != null)
                    callback.onPrepared(currentUrl);
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (callback != null)
                    callback.onCompletion(currentUrl);
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The retry label stays visible until it is tapped or the next rendering start
                // hides it.
                retry.setVisibility(VISIBLE);
                if (callback != null)
                    callback.onError(currentUrl, errorInfo);
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (callback != null)
                    callback.onInfo(currentUrl, infoBean);
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (callback != null)
                    callback.onLoadingBegin(currentUrl);
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                if (callback != null)
                    callback.onLoadingProgress(currentUrl, percent, kbps);
            }

            @Override
            public void onLoadingEnd() {
                if (callback != null)
                    callback.onLoadingEnd(currentUrl);
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                DebugUtils.d(TAG, "aliplayer state:" + newState);
                // 3: started
                if (newState == 3) {
                    // Reaching started clears any manual pause and hides the icon, whether start()
                    // or autoplay caused it; every other state counts as not playing, which turns
                    // off tap-to-pause.
                    isPlaying = true;
                    isManualPaused = false;
                    iconPlaying.setVisibility(GONE);
                } else {
                    isPlaying = false;
                }
                if (callback != null)
                    callback.onStateChanged(currentUrl, newState);
            }
        });

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                retry.setVisibility(GONE);
                if (callback != null)
                    callback.onRenderingStart(currentUrl);
                if (coverCallback != null)
                    coverCallback.callback(ICoverCallback.STATE_PLAY);
            }
        });

        player.setOnVideoRenderedListener(new IPlayer.OnVideoRenderedListener() {
            @Override
            public void onVideoRendered(long timeMs, long pts) {
                if (callback != null)
                    callback.onVideoRendered(currentUrl, timeMs, pts);
            }
        });
    }

    public boolean isManualPaused() {
        return isManualPaused;
    }

    public void setVideoScaleMode(IPlayer.ScaleMode mode) {
        player.setScaleMode(mode);
    }

    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public AliListPlayer getPlayer() {
        return player;
    }

    public void addUrl(String url) {
        // The url also serves as the item uid, which is what play() and the retry label pass to
        // moveTo().
        player.addUrl(url, url);
    }

    public void play(String url) {
        // Set before moveTo() so the events for the new item report its url.
        currentUrl = url;
        player.moveTo(url);
    }

    public void pause() {
        player.pause();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void destroy() {
        // Releases the player itself, unlike release(), which only resets the cover to idle.
        player.release();
    }

    public void bindCover(ICoverCallback coverCallback) {
        this.coverCallback = coverCallback;
    }

    public void release() {
        if (coverCallback != null)
            coverCallback.callback(ICoverCallback.STATE_IDLE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on each event so the flag only reflects what happened during this dispatch.
        downCounted = false;
        boolean handled = super.dispatchTouchEvent(ev);
        // A clickable child consumes the down before it reaches onTouchEvent, so count it here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !downCounted) {
            // The return value of onTouchEvent is ignored here, so handled still comes from the
            // children.
            onTouchEvent(ev);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downCounted = true;
            // Example: downs at 0 ms and 250 ms make clickCount 2; the timer from the first down
            // fires at 400 ms, sees 2, reports a double tap, cancels the second timer and resets.
            // A third down before 400 ms makes the count 3, so no double tap is reported.
            clickCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (clickCount == 2) {
                        DebugUtils.d(TAG, "double clicked!!!");
                        if (doubleClickListener != null)
                            doubleClickListener.onDoubleClickListener();
                    }
                    // Removes the timers that later downs posted, so they cannot test the freshly
                    // reset count; only these timers are posted on this handler.
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);

        }
        // Returning false leaves the gesture unconsumed; only downs are needed for counting.
        return false;
    }
}
