// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: a player over
// a list of URLs, each added under a uid and played with moveTo(uid).
package com.aliyun.player;

public interface AliListPlayer extends IPlayer {
    void addUrl(String url, String uid);

    /** Loads the item added under uid; false if there is none. */
    boolean moveTo(String uid);

    void setPreloadCount(int count);
}
