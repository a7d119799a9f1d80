// Stand-in for the Tencent GDT ad SDK, which can't be had here: an express ad view: a grey box
// saying "Ad". render() reports onRenderSuccess, being on screen onADExposure (once), a tap
// onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAd;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(toPx(size.width), toPx(size.height)));
        addView(StandInAd.placeholder(context), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    private int toPx(int dp) {
        // FULL_WIDTH (-1) and AUTO_HEIGHT (-2) equal MATCH_PARENT and WRAP_CONTENT
        return dp < 0 ? dp : StandInAd.dp(getContext(), dp);
    }

    public void render() {
        StandInAd.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return -1;
            }

            @Override
            public String getECPMLevel() {
                return "";
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            StandInAd.MAIN.post(() -> listener.onADExposure(this));
        }
    }
}
