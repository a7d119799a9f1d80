// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which is not served here: the player
// handed to VideoListener.onError of the IjkVideoView stand-in.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    String getDataSource();
}
