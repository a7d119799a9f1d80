/*
 * Frame view that inflates a fixed no-network hint layout into itself. Both constructors do this,
 * so the view works when created in code and when inflated from XML.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsator.fm.R;

public class NoNetHintView extends FrameLayout {
    private static final String TAG = NoNetHintView.class.getSimpleName();
    private Context mContext;

    public NoNetHintView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NoNetHintView(Context context, AttributeSet attributes) {
        super(context, attributes);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout as a child of the frame.
        inflate(mContext, R.layout.widget_no_net_hint_layout, this);
    }
}
