/*
 * Receives STATE_IDLE or STATE_PLAY so a cover can follow playback.
 */
package com.valsator.fm.widget.ad;

public interface ICoverCallback {
    int STATE_IDLE = 0, STATE_PLAY = 1;

    void callback(int state);
}
