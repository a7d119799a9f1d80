// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served here: creates the
// android.media.MediaPlayer based list player.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliListPlayer createAliListPlayer(Context context) {
        return new MediaListPlayer(context.getApplicationContext());
    }
}
