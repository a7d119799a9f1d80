// Stand-in for the Tencent GDT ad SDK, which can't be had here: shared helpers (not part of
// the SDK's API) that build the placeholder ad view (a grey box saying "Ad") and post results to
// the main Looper.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public final class StandInAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF555555);
        view.setBackgroundColor(0xFFCCCCCC);
        view.setMinHeight(dp(context, 100));
        return view;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Shows content in a plain dialog (the interstitial); onDismiss runs when it is closed.
    public static Dialog showDialog(Activity activity, View content, int widthPx, int heightPx, final Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(widthPx, heightPx));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
