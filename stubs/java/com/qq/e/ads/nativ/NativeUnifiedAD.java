// Stand-in for the Tencent GDT ad SDK, which can't be had here: loader of self-rendered ads.
// There is no ad server: loadData answers, posted to the main Looper, with that many placeholder
// ads.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }

    public void loadData(int count) {
        final List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            ads.add(new NativeUnifiedADData());
        }
        StandInAd.MAIN.post(() -> listener.onADLoaded(ads));
    }
}
