// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here:
// playback events of an IjkVideoView.
package com.dueeeke.videoplayer.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoListener {
    void onVideoStarted();

    void onVideoPaused();

    void onComplete();

    void onPrepared();

    void onError(IMediaPlayer mp, int what, int extra);

    void onInfo(int what, int extra);
}
