// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: a full-screen (draw) feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context) {
        super(context);
    }

    public void setActivityForDownloadApp(Activity activity) {
        // nothing is downloaded, so no download confirmation is shown
    }
}
