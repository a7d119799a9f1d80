// Stand-in for XPopup (com.lxj.xpopup), which is not served here: a popup shown full width at
// the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
