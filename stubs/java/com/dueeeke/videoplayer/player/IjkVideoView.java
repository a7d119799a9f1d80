// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here: hands
// on to the served dkplayer 3.3.7 VideoView (android.media.MediaPlayer engine) and turns its play
// states into VideoListener calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.listener.VideoListener;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.ProgressManager;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Each play-state change that differs from the previous one becomes the matching VideoListener
 * call, but only while a listener is set. An error carries the what and extra that the MediaPlayer
 * last reported; both go back to zero on preparing. It also carries a player that answers only
 * getDataSource. With savingProgress, positions are kept per URL in a map held by this view.
 */
public class IjkVideoView extends VideoView {
    private VideoListener mVideoListener;
    private int mLastPlayState;
    // what/extra of the engine's last error, for VideoListener.onError.
    private int mErrorWhat;
    private int mErrorExtra;
    private final ProgressManager mProgressStore = new ProgressManager() {
        private final Map<String, Long> mProgress = new HashMap<>();

        @Override
        public void saveProgress(String url, long progress) {
            mProgress.put(url, progress);
        }

        @Override
        public long getSavedProgress(String url) {
            Long progress = mProgress.get(url);
            return progress == null ? 0 : progress;
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerFactory(new PlayerFactory<AbstractPlayer>() {
            @Override
            public AbstractPlayer createPlayer(Context ctx) {
                return new AndroidMediaPlayer(ctx) {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mErrorWhat = what;
                        mErrorExtra = extra;
                        return super.onError(mp, what, extra);
                    }
                };
            }
        });
        addOnStateChangeListener(new SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                int lastState = mLastPlayState;
                mLastPlayState = playState;
                if (playState == STATE_PREPARING) {
                    mErrorWhat = 0;
                    mErrorExtra = 0;
                }
                VideoListener l = mVideoListener;
                if (l == null || playState == lastState) {
                    return;
                }
                switch (playState) {
                    case STATE_PREPARED:
                        l.onPrepared();
                        break;
                    case STATE_PLAYING:
                        l.onVideoStarted();
                        break;
                    case STATE_PAUSED:
                        l.onVideoPaused();
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        l.onComplete();
                        break;
                    case STATE_ERROR:
                        final String url = mUrl;
                        l.onError(new IMediaPlayer() {
                            @Override
                            public String getDataSource() {
                                return url;
                            }
                        }, mErrorWhat, mErrorExtra);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setScreenScale(int screenScale) {
        setScreenScaleType(screenScale);
    }

    public void setPlayerConfig(PlayerConfig config) {
        setLooping(config.isLooping);
        setProgressManager(config.savingProgress ? mProgressStore : null);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (mVideoListener != null) {
            mVideoListener.onInfo(what, extra);
        }
    }
}
