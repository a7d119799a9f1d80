// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: a template (express) ad,
// used in feeds and as interstitial. Its view is the placeholder; render() reports success with
// the requested size, showing on screen reports onAdShow, a tap reports onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TTNativeExpressAd {
    private final Context context;
    private final float widthDp;
    private final float heightDp;
    private View expressView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public View getExpressAdView() {
        if (expressView == null) {
            expressView = StandInAd.placeholder(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            expressView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            StandInAd.whenShown(expressView, () -> {
                if (listener != null) {
                    listener.onAdShow(expressView, getInteractionType());
                }
            });
        }
        return expressView;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_VIDEO;
    }

    public int getInteractionType() {
        return TTNativeAd.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void render() {
        final View view = getExpressAdView();
        StandInAd.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, widthDp, heightDp);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    // Shows the ad as an interstitial: a dialog holding the ad view, closed by a tap outside or Back.
    public void showInteractionExpressAd(Activity activity) {
        int width = widthDp > 0 ? StandInAd.dp(activity, widthDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = heightDp > 0 ? StandInAd.dp(activity, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        StandInAd.showDialog(activity, getExpressAdView(), width, height, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(new ArrayList<FilterWord>(), null);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // the placeholder has no dislike button, so the callback is never called
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        // the placeholder has no dislike button, so the dialog is never shown
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // nothing is downloaded
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
