/*
 * Frame view that shows a feed ad from the bytedance open ad SDK in a full-width 16:9 area. The
 * constructors inflate the layout and size the ad area. setTTAd then either adds the SDK's own
 * video view or loads the first image into the cover with Glide. It fills the logo, title and
 * description, and registers the whole view for click and impression callbacks, which only write
 * debug logs.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.player.NiceUtil;
import com.valsator.fm.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class LongVideoOverTTAd extends FrameLayout {
    private static final String TAG = LongVideoOverTTAd.class.getSimpleName();
    private Context mContext;

    private RelativeLayout adLayout;

    private ImageView adCover;

    private TextView adTitle;

    private TextView adDesc;

    private ImageView adLogo;

    public LongVideoOverTTAd(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LongVideoOverTTAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_long_video_over_tt_ad_layout, this);

        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        adCover = (ImageView) findViewById(R.id.ad_cover);
        adTitle = (TextView) findViewById(R.id.ad_title);
        adDesc = (TextView) findViewById(R.id.ad_desc);
        adLogo = (ImageView) findViewById(R.id.ad_logo);
        // The inflated layout params are changed in place to the screen width and 9/16 of it as
        // height. For example, 1080 px wide gives 607 px high with integer division. The change
        // takes effect at the first layout pass, since this runs during construction.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
        lp.width = NiceUtil.getScreenWidth(mContext);
        lp.height = NiceUtil.getScreenWidth(mContext) * 9 / 16;
    }

    public void setTTAd(TTFeedAd ad) {
        if (ad != null) {
            // Video ads hide the cover image and place the SDK's view in the ad area. If the SDK
            // returns no view, the area shows only the logo and text.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                adCover.setVisibility(GONE);
                if (ad.getAdView() != null) {
                    // WRAP_CONTENT with CENTER_IN_PARENT lets the SDK view keep its own size,
                    // centred inside the 16:9 area.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adLayout.addView(ad.getAdView(), lp);
                }
            } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG
                    || ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG
                    || ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                // All three image modes take the same path. Only the first entry of the image list
                // is loaded, and only when the list is non-null, that entry reports valid and its
                // URL is non-empty.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    if (ad.getImageList() != null && ad.getImageList().get(0).isValid()) {
                        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                            Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(adCover);
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    if (ad.getImageList() != null && ad.getImageList().get(0).isValid()) {
                        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                            Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(adCover);
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    if (ad.getImageList() != null && ad.getImageList().get(0).isValid()) {
                        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
                            Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(adCover);
                        }
                    }
                }
            }
            // Logo, title and description are set only when the ad provides them. Otherwise the
            // layout's existing content stays as it is.
            if (ad.getAdLogo() != null) {
                adLogo.setImageBitmap(ad.getAdLogo());
            }

            if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitle.setText(ad.getTitle());
            }
            if (!TextUtils.isEmpty(ad.getDescription())) {
                adDesc.setText(ad.getDescription());
            }

            // The whole view is the only click target, and no creative-button views are
            // registered.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(this);
            List<View> creativeViewList = new ArrayList<>();


            // Registering hands this container to the SDK for impression and click tracking. The
            // callbacks here only log.
            ad.registerViewForInteraction(this, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    DebugUtils.d(TAG, "tt ad show!");
                }
            });
        }
    }
}
