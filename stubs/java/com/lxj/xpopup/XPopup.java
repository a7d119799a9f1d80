// Stand-in for XPopup (com.lxj.xpopup), which is not served here: written from the app's calls,
// it shows the app's popup views in an android.app.Dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Hands the settings to the popup; show() on the result opens it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupCallback(callback);
            return popupView;
        }
    }
}
