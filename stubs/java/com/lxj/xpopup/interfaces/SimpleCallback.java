// Stand-in for XPopup (com.lxj.xpopup), which is not served here: popup callbacks, empty unless
// overridden.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {

    /** Called once, after the popup's layout is inflated and its onCreate() has run. */
    public void onCreated(BasePopupView popupView) {
    }
}
