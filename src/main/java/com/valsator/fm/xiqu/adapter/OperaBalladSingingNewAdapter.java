/*
 * Feeds a RecyclerView one mixed list that holds repertory results, express ads
 * (TTNativeExpressAd) and unified native ads (NativeUnifiedADData). getItemViewType picks a row
 * type from each element's runtime class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the element back and renders it. Ad rows take the full width under grid
 * or staggered layouts, while content rows take one span. Callers append pages with addVideoBeans
 * or empty the list with clear, and dislike callbacks remove an ad from the same list. Tapping a
 * content row opens the details activity with the row's fields as string extras.
 */
package com.valsator.fm.xiqu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.valsator.fm.R;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.xiqu.activity.OperaBalladSingingDetailsNewActivity;
import com.valsator.fm.xiqu.bean.AudioRepertoryListBean;
import com.valsator.fm.xiqu.popupview.DislikeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class OperaBalladSingingNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreModule {


    String nowPlaying;
    private Context mContext;
    /**
     * Backing list for every row; each element is either a content bean or an ad object, and its
     * class alone decides the row's view type.
     */
    private List<? super Object> beans;
    private static final String TAG = "listguanggao";

    /**
     * getItemViewType returns only NORMAL, VIDEO and GDT; the other ad constants still map to the
     * express ad holder in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;

    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;

    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;

    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;

    private static final int ITEM_VIEW_TYPE_VIDEO = 4;

    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;

    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 6;

    private static final int ITEM_VIEW_TYPE_GDT = 7;

    private static final int ITEM_VIEW_LAST = 8;

    /**
     * Records the latest download listener for each ad holder, so a listener can tell whether it
     * is still current; weak keys let entries drop once a holder is no longer strongly reachable.
     */
    private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

    public OperaBalladSingingNewAdapter(Context context) {
        mContext = context;
        beans = new ArrayList<>();
    }

    public List<? super Object> getBeans() {
        return beans;
    }

    /**
     * Appends after the existing rows and notifies only the new range, e.g. 10 rows plus 5 new
     * gives notifyItemRangeInserted(10, 5), so existing rows are not rebound.
     */
    public void addVideoBeans(List<? extends Object> rangeList) {
        int start = beans.size();
        beans.addAll(rangeList);
        notifyItemRangeInserted(start, rangeList.size());
    }

    /**
     * Empties the list and redraws everything, since no item range is kept.
     */
    public void clear() {
        beans.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Types 1 to 6 share the express ad layout and 7 uses the unified ad layout; anything
        // else, including 0, becomes a content row.
        switch (viewType) {
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
            case ITEM_VIEW_TYPE_VIDEO:
            case ITEM_VIEW_TYPE_VERTICAL_IMG:
            case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                return new AdViewHolder(
                        layoutInflater.inflate(R.layout.listitem_ad_native_express, parent, false));
            case ITEM_VIEW_TYPE_GDT:
                return new AdGdtViewHolder(
                        layoutInflater.inflate(R.layout.item_ad_unified, parent, false));
            default://元素内容
                return new MyViewHolder(layoutInflater.inflate(R.layout.opera_ballad_singing_adapter, parent, false));
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With a span count of 2, content rows sit in pairs, while every ad row returns the full
        // count and fills a line by itself.
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == ITEM_VIEW_TYPE_NORMAL) {
                        return 1;
                    } else {
                        return manager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so ad rows are widened through their layout params
        // each time the holder attaches.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            int viewType = getItemViewType(position);
            if (viewType != ITEM_VIEW_TYPE_NORMAL) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        layoutParams;
                params.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            //渲染广告
            try {

                AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // The cast holds because only TTNativeExpressAd elements get an AdViewHolder;
                    // any exception is caught and printed, so a failing ad leaves its row as it
                    // was instead of stopping the bind.
                    bindData(adViewHolder, (TTNativeExpressAd) beans.get(position));
                    if (adViewHolder.videoView != null) {
                        View express = ((TTNativeExpressAd) beans.get(position)).getExpressAdView();
                        if (express != null) {
                            // Clears whatever a recycled holder showed, then adds the express view
                            // only when it has no parent, since Android refuses a view that
                            // already has one; in that case the row stays empty.
                            adViewHolder.videoView.removeAllViews();
                            if (express.getParent() == null) {
                                adViewHolder.videoView.addView(express);
                            }
                        }
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof AdGdtViewHolder) {
            // Only NativeUnifiedADData elements reach this holder, given the mapping in
            // getItemViewType.
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) beans.get(position);
            Glide.with(mContext).load(nativeUnifiedADData.getIconUrl()).into(((AdGdtViewHolder) holder).logo);
            ((AdGdtViewHolder) holder).title.setText(nativeUnifiedADData.getTitle());
            ((AdGdtViewHolder) holder).desc.setText(nativeUnifiedADData.getDesc());
            // 2: video ad pattern
            if (nativeUnifiedADData.getAdPatternType() == 2) {
                ((AdGdtViewHolder) holder).cover.setVisibility(View.GONE);
                ((AdGdtViewHolder) holder).mediaView.setVisibility(View.VISIBLE);

                // The video branch first binds the ad with only the container clickable; the bind
                // after the if/else then runs again with the image and text views, so video ads
                // are bound twice.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(((AdGdtViewHolder) holder).nativeAdContainer);
                nativeUnifiedADData.bindAdToView(mContext, ((AdGdtViewHolder) holder).nativeAdContainer, null, clickableViews);

                VideoOption.Builder builder = new VideoOption.Builder();
                // Sound is on, and a cover image and progress bar are shown, while the detail page
                // and user control are off.
                builder.setAutoPlayPolicy(1);
                builder.setAutoPlayMuted(false);
                builder.setNeedCoverImage(true);
                builder.setNeedProgressBar(true);
                builder.setEnableDetailPage(false);
                builder.setEnableUserControl(false);

                // Every callback only logs the event under TAG; none changes the row or the list.
                nativeUnifiedADData.bindMediaView(((AdGdtViewHolder) holder).mediaView, builder.build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        DebugUtils.d(TAG, "onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        DebugUtils.d(TAG, "onVideoLoading");
                    }

                    @Override
                    public void onVideoReady() {
                        DebugUtils.d(TAG, "onVideoReady");
                    }

                    @Override
                    public void onVideoStart() {
                        DebugUtils.d(TAG, "onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        DebugUtils.d(TAG, "onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        DebugUtils.d(TAG, "onVideoResume");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        DebugUtils.d(TAG, "onVideoLoaded");
                    }

                    @Override
                    public void onVideoCompleted() {
                        DebugUtils.d(TAG, "onVideoCompleted");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        DebugUtils.d(TAG, "onVideoError:" + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoStop() {
                        DebugUtils.d(TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        DebugUtils.d(TAG, "onVideoClicked");
                    }
                });
                // Playback starts as soon as the row is bound, not when it becomes visible.
                nativeUnifiedADData.startVideo();
            } else {
                ((AdGdtViewHolder) holder).mediaView.setVisibility(View.GONE);
                ((AdGdtViewHolder) holder).cover.setVisibility(View.VISIBLE);

                // Uses the main image URL when it is not empty, otherwise the first entry of the
                // image list, otherwise an empty string for Glide.
                String imgUrl = "";
                if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
                    imgUrl = nativeUnifiedADData.getImgUrl();
                } else if (nativeUnifiedADData.getImgList() != null && nativeUnifiedADData.getImgList().size() > 0) {
                    imgUrl = nativeUnifiedADData.getImgList().get(0);
                }
                Glide.with(mContext).load(imgUrl).into(((AdGdtViewHolder) holder).cover);
            }

            // Runs for both branches, so the cover, logo, title and description become clickable
            // on every unified ad row.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(((AdGdtViewHolder) holder).cover);
            clickableViews.add(((AdGdtViewHolder) holder).logo);
            clickableViews.add(((AdGdtViewHolder) holder).title);
            clickableViews.add(((AdGdtViewHolder) holder).desc);
            // Left empty, so no view is registered for custom click handling.
            List<View> customClickableViews = new ArrayList<>();

            nativeUnifiedADData.bindAdToView(mContext, ((AdGdtViewHolder) holder).nativeAdContainer, null, clickableViews, customClickableViews);
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Content rows load the icon, then show the track count with a suffix and the
            // repertory name.
            AudioRepertoryListBean.ResultBean resultBean = (AudioRepertoryListBean.ResultBean) beans.get(position);
            Glide.with(mContext).load(resultBean.getIcon()).into(myViewHolder.ivOperaBalladSinging);
            myViewHolder.tvOperaBalladSingingShu.setText(resultBean.getTrack_count()+"个音频");
            myViewHolder.tvOperaBalladSingingTitle.setText(resultBean.getRepertory_name());
            myViewHolder.llOperaBalladSingingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OperaBalladSingingDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    // Every extra is a string, with the id and the track count turned into text by
                    // concatenation; the opened activity must read them by these keys.
                    bundle.putString("repertory_id", "" + resultBean.getRepertory_id());
                    bundle.putString("repertory_name", resultBean.getRepertory_name());
                    bundle.putString("icon", resultBean.getIcon());
                    bundle.putString("desp", resultBean.getDesp());
                    bundle.putString("category_name", resultBean.getCategory_name());
                    bundle.putString("track_count", resultBean.getTrack_count() + "");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An element that is neither ad type, such as a content bean, becomes a normal row.
        Object item = beans.get(position);
        if (item instanceof TTNativeExpressAd) {
            return ITEM_VIEW_TYPE_VIDEO;
        } else if (item instanceof NativeUnifiedADData) {
            return ITEM_VIEW_TYPE_GDT;
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    /**
     * Always uses the default dislike style; a download listener is attached only when the
     * interaction type is 4.
     */
    private void bindData(AdViewHolder holder, final TTNativeExpressAd ad) {
        bindDislike(ad, false);

        // 4: download interaction type
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }
    }


    private void bindDownloadListener(AdViewHolder viewHolder, TTNativeExpressAd ad) {
        // A new listener is created on every bind, so each rebind replaces the one stored for this
        // holder.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
            }

            // True only while this listener is still the one stored for its holder; once the
            // holder is bound to another download ad, the older listener's callbacks return early.
            private boolean isValid() {
                return mTTAppDownloadListenerMap.get(viewHolder) == this;
            }
        };
        // Storing the listener in the map after setting it on the ad replaces any earlier listener
        // for this holder and invalidates it.
        ad.setDownloadListener(downloadListener);
        mTTAppDownloadListenerMap.put(viewHolder, downloadListener);
    }


    /**
     * With customStyle, a custom dialog is attached only when the ad supplies filter words;
     * otherwise the default callback is used, which needs mContext to be an Activity.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words there is nothing to list, so the ad keeps no custom dialog.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    beans.remove(ad);
                    // The removed ad's position is not tracked, so the whole list is redrawn.
                    notifyDataSetChanged();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // The cast fails if mContext is not an Activity; since this runs inside onBindViewHolder's
        // try block, the exception is caught there and no dislike callback is set.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Both branches remove the ad and redraw, so the enforce flag does not change the
                // outcome.
                if (enforce) {
                    beans.remove(ad);
                    notifyDataSetChanged();
                } else {

                    beans.remove(ad);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }



    /**
     * Holds the views of one content row, looked up once when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivOperaBalladSinging;
        TextView tvOperaBalladSingingShu;//文案
        TextView tvOperaBalladSingingTitle;
        LinearLayout llOperaBalladSingingItem;//item



        public MyViewHolder(View itemView) {
            super(itemView);
            llOperaBalladSingingItem = itemView.findViewById(R.id.ll_opera_ballad_singing_item);
            ivOperaBalladSinging = itemView.findViewById(R.id.iv_opera_ballad_singing);
            tvOperaBalladSingingShu = itemView.findViewById(R.id.tv_opera_ballad_singing_shu);
            tvOperaBalladSingingTitle = itemView.findViewById(R.id.tv_opera_ballad_singing_title);

        }
    }
    /**
     * 广点通广告
     */
    static class AdGdtViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        ImageView cover;
        ImageView logo;
        TextView title;
        TextView desc;
        NativeAdContainer nativeAdContainer;

        MediaView mediaView;

        public AdGdtViewHolder(View convertView) {
            super(convertView);
            nativeAdContainer = convertView.findViewById(R.id.native_ad_container);
            container = convertView.findViewById(R.id.container);
            cover = convertView.findViewById(R.id.cover);
            title = convertView.findViewById(R.id.title);
            logo = convertView.findViewById(R.id.logo);
            desc = convertView.findViewById(R.id.desc);
            mediaView = convertView.findViewById(R.id.media_view);
        }
    }

    /**
     * 穿山甲广告
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Frame into which the ad's express view is placed on bind; onBindViewHolder skips
         * insertion if the layout has no such view.
         */
        FrameLayout videoView;

        public AdViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.iv_listitem_express);
        }
    }

}
