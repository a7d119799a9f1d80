// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: base of an app-made dislike
// dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
