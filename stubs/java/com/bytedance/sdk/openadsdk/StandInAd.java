// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: shared helpers that
// build the placeholder ad view (a grey box saying "Ad") and post results to the main Looper.
package com.bytedance.sdk.openadsdk;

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

final class StandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    static TextView placeholder(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF555555);
        view.setBackgroundColor(0xFFCCCCCC);
        view.setMinHeight(dp(context, 100));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Posts action once, when view is first on screen (attached to a window).
    static void whenShown(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            MAIN.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    // Shows content in a plain dialog (the interstitial); onDismiss runs when it is closed.
    static Dialog showDialog(Activity activity, View content, int widthPx, int heightPx, final Runnable onDismiss) {
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(widthPx, heightPx));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }
}
