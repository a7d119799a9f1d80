// Stand-in for dueeeke videoplayer 2.x (com.dueeeke.videoplayer), which is not served here: the
// player control interface the project extends; the callers use none of its methods.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {
}
