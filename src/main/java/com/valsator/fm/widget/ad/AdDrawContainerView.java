/*
 * A RelativeLayout that reports cover states to a bound ICoverCallback. Binding and release() send
 * STATE_IDLE, and play() sends STATE_PLAY, so the bound cover can follow playback.
 */
package com.valsator.fm.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdDrawContainerView extends RelativeLayout {

    private static final String TAG = AdDrawContainerView.class.getSimpleName();
    private ICoverCallback coverCallback;

    public AdDrawContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdDrawContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdDrawContainerView(Context context) {
        super(context);
    }

    /**
     * The callback must not be null here, because it is called at once with the idle state;
     * release() and play() skip the call when none is bound.
     */
    public void bindCover(ICoverCallback coverCallback) {
        this.coverCallback = coverCallback;
        coverCallback.callback(ICoverCallback.STATE_IDLE);
    }


    public void release() {
        if (coverCallback != null)
            coverCallback.callback(ICoverCallback.STATE_IDLE);
    }


    public void play() {
        if (coverCallback != null)
            coverCallback.callback(ICoverCallback.STATE_PLAY);
    }

}
