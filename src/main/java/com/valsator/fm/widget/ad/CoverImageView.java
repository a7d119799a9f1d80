package com.valsator.fm.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Video cover image. As an ICoverCallback it hides once the video shows and comes back when the
 * player goes idle.
 */
public class CoverImageView extends ImageView implements ICoverCallback {

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void callback(int state) {
        setVisibility(state == STATE_PLAY ? INVISIBLE : VISIBLE);
    }
}
