package com.valsator.fm.widget;

import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * Player control that adds moving on to the next video in a list.
 */
public interface ListMediaPlayerControl extends MediaPlayerControl {

    /**
     * Skips to the next video
     */
    void skipToNext();
}
