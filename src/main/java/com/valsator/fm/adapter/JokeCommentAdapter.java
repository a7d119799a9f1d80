/*
 * Feeds a RecyclerView with a list of joke comments mixed with feed ads from the TT ad SDK. One
 * list, data, is grown by setData and setAdData, emptied by clear, and read by getItemViewType,
 * onBindViewHolder and getItemCount. getItemViewType maps each bean to a view type: ad beans are
 * split by the ad's image mode into small, large, group or video layouts, and other beans pass
 * their own type through. onCreateViewHolder inflates the matching layout into one of five holder
 * classes. onBindViewHolder picks its fill logic by holder class, filling text and images and, for
 * ads, registering the item view with the ad SDK so that clicks are reported.
 */
package com.valsator.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.dto.JokeCommentBean;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds comments and ads in a single list, so the adapter position of every row is its index in
 * data.
 */
public class JokeCommentAdapter extends RecyclerView.Adapter {

    /**
     * Log tag used by every DebugUtils call in this class.
     */
    private static final String TAG = JokeCommentAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Backing list shared by all adapter methods; it is created once and only ever mutated in
     * place, never replaced.
     */
    private ArrayList<JokeCommentBean.ResultBean> data;
    private int screenWidth;

    /**
     * Type codes stored on beans; getItemViewType returns TYPE_COMMENT and the non-TT codes as
     * they are, while TYPE_AD_TT is never returned and is split into the codes 41 to 44.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_AD_GDT = 1;
    public static final int TYPE_AD_BD = 2;
    public static final int TYPE_AD_ONEWAY = 3;
    public static final int TYPE_AD_TT = 4;

    /**
     * View types for TT ads, one per image mode: mode 2 maps to 41, 3 to 42, 4 to 43 and 5 to 44.
     */
    public static final int TYPE_AD_TT_SMALL = 41;
    public static final int TYPE_AD_TT_LARGE = 42;
    public static final int TYPE_AD_TT_GROUP = 43;
    public static final int TYPE_AD_TT_VIDEO = 44;

    /**
     * Starts with an empty list and reads the default display width through the window service.
     */
    public JokeCommentAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Appends the given beans after any rows already present instead of replacing them, then
     * refreshes every row; call clear first to replace the contents.
     */
    public void setData(ArrayList<JokeCommentBean.ResultBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Puts one bean, such as an ad, at the top; notifyItemInserted(0) lets the RecyclerView shift
     * the existing rows down by one instead of rebinding all of them.
     */
    public void setAdData(JokeCommentBean.ResultBean ad) {
        this.data.add(0, ad);
        notifyItemInserted(0);
    }

    /**
     * Empties the list and refreshes the whole view, so getItemCount drops to zero.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // TT ad beans carry a TTFeedAd whose image mode chooses the layout; for example, a bean of
        // type 4 whose ad has image mode 3 yields TYPE_AD_TT_LARGE (42).
        if (data.get(position).getType() == TYPE_AD_TT) {
            DebugUtils.d(TAG, "position:tt:" + data.get(position).getTt().getImageMode());
            if (data.get(position).getTt().getImageMode() == 2) {
                return TYPE_AD_TT_SMALL;
            }

            if (data.get(position).getTt().getImageMode() == 3) {
                return TYPE_AD_TT_LARGE;
            }

            if (data.get(position).getTt().getImageMode() == 4) {
                return TYPE_AD_TT_GROUP;
            }

            if (data.get(position).getTt().getImageMode() == 5) {
                return TYPE_AD_TT_VIDEO;
            }
        } else {
            // Non-TT beans use their stored type directly, so a comment bean of type 0 becomes
            // TYPE_COMMENT.
            return data.get(position).getType();
        }
        // Only reached by a TT ad whose image mode is not 2, 3, 4 or 5; such an ad is laid out
        // with the comment layout.
        return TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from getItemViewType is paired with its own layout and holder class, and
        // onBindViewHolder relies on that pairing through its instanceof checks.
        if (viewType == TYPE_COMMENT) {
            return new JokeCommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_joke_comment_layout, parent, false));
        } else if (viewType == TYPE_AD_GDT) {
        } else if (viewType == TYPE_AD_TT_SMALL) {
            return new JokeHomeCommentTTSmallHolder(LayoutInflater.from(mContext).inflate(R.layout.item_joke_tt_small_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_LARGE) {
            return new JokeHomeCommentTTLargeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_joke_tt_large_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_GROUP) {
            // Logged only when a group holder is created, which shows how often the group layout
            // gets inflated.
            DebugUtils.d(TAG, "position:tt:group");
            return new JokeHomeCommentTTGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_joke_tt_group_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_VIDEO) {
            return new JokeHomeCommentTTVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_joke_tt_video_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        // The holder class, not the bean type, decides which branch below fills the row.
        JokeCommentBean.ResultBean bean = data.get(position);
        if (holder instanceof JokeCommentHolder) {
            // Every field is set on both branches because holders are recycled; without the else
            // branches a row would keep the avatar or nickname of the item it showed before.
            if (!TextUtils.isEmpty(bean.getM_headimg())) {
                GlideUtil.ShowCircleImg(mContext, bean.getM_headimg(), ((JokeCommentHolder) holder).avatar);
            } else {
                ((JokeCommentHolder) holder).avatar.setImageBitmap(null);
            }

            // The god marker is shown only for beans flagged isgod and hidden otherwise.
            if (bean.isIsgod()) {
                ((JokeCommentHolder) holder).god.setVisibility(View.VISIBLE);
            } else {
                ((JokeCommentHolder) holder).god.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getM_name())) {
                ((JokeCommentHolder) holder).nick.setText(bean.getM_name());
            } else {
                ((JokeCommentHolder) holder).nick.setText("");
            }

            ((JokeCommentHolder) holder).count.setText(String.valueOf(bean.getDigg_count()));
            ((JokeCommentHolder) holder).content.setText(data.get(position).getContent());
            // The picture grid is shown only when there are small images; a null or empty list
            // hides it.
            if (bean.getImgs_small() != null && bean.getImgs_small().size() > 0) {
                DebugUtils.d(TAG, "pic count:" + bean.getImgs_small().size());
                ((JokeCommentHolder) holder).picsLayout.setVisibility(View.VISIBLE);
                // The grid adapter gets the small image list, the space left for the grid, a 3 dp
                // gap and the full-size image list; the available width is the window width minus
                // 15 dp on each side and 24 dp more. For example, if 15 dp and 24 dp convert to 45
                // px and 72 px, a 1080 px window leaves 1080 - (90 + 72) = 918 px. The context has
                // to be an Activity, and getImgs has to return an ArrayList, for the two casts to
                // succeed.
                JokeCommentPicsGridAdapter adapter = new JokeCommentPicsGridAdapter(mContext,
                        bean.getImgs_small(), UtilBox.getWindowWith((Activity) mContext) - (UtilBox.dip2px(15,
                        mContext) * 2 + UtilBox.dip2px(24, mContext)),
                        UtilBox.dip2px(3, mContext), (ArrayList<String>) bean.getImgs());
                // Column count follows the image count: one image uses 2 columns, two to four
                // images use 2 columns with 3 dp gaps, and five or more use 3 columns with 3 dp
                // gaps; for example, four images lay out as a 2 by 2 grid and six as 3 by 2.
                if (bean.getImgs_small().size() == 1) {
                    ((JokeCommentHolder) holder).picsLayout.setNumColumns(2);
                } else if (bean.getImgs_small().size() >= 2 && bean.getImgs_small().size() <= 4) {
                    ((JokeCommentHolder) holder).picsLayout.setNumColumns(2);
                    ((JokeCommentHolder) holder).picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    ((JokeCommentHolder) holder).picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                } else {
                    ((JokeCommentHolder) holder).picsLayout.setNumColumns(3);
                    ((JokeCommentHolder) holder).picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    ((JokeCommentHolder) holder).picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                }
                ((JokeCommentHolder) holder).picsLayout.setAdapter(adapter);
            } else {
                ((JokeCommentHolder) holder).picsLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof JokeHomeCommentTTSmallHolder) {
            // The four TT branches follow the same pattern: show the ad logo, the icon (or the app
            // logo), the description and title (or empty text), then the layout's media, then
            // register the item for clicks.
            TTFeedAd ad = bean.getTt();

            DebugUtils.d(TAG, "size_small:" + ad.getImageList().size());

            // The logo bitmap comes straight from the SDK and is set only when the ad supplies
            // one.
            if (ad.getAdLogo() != null) {
                ((JokeHomeCommentTTSmallHolder) holder).adLogo.setImageBitmap(ad.getAdLogo());
            }

            // A missing icon or an empty icon URL falls back to the app's logo resource, so
            // recycled rows never keep another ad's icon.
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), ((JokeHomeCommentTTSmallHolder) holder).avatar);
            } else {
                ((JokeHomeCommentTTSmallHolder) holder).avatar.setImageResource(R.mipmap.logo);
            }

            // The ad description fills the body text and the ad title fills the nickname line, so
            // the ad matches the look of a comment row.
            if (!TextUtils.isEmpty(ad.getDescription())) {
                ((JokeHomeCommentTTSmallHolder) holder).content.setText(ad.getDescription());
            } else {
                ((JokeHomeCommentTTSmallHolder) holder).content.setText("");
            }

            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((JokeHomeCommentTTSmallHolder) holder).nickname.setText(ad.getTitle());
            } else {
                ((JokeHomeCommentTTSmallHolder) holder).nickname.setText("");
            }

            // Only the first image is used for the small cover.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext)
                        .load(ad.getImageList().get(0).getImageUrl())
                        .into(((JokeHomeCommentTTSmallHolder) holder).coverSmall);
            }

            // The whole row is passed both as the ad container and as the only clickable view, and
            // the creative list is left empty, so every tap on the row counts as a normal ad
            // click.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTSmallHolder) holder).itemView;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            // The listener sends clicks and creative clicks through AdConfig.adClickedReport with
            // the same source labels, and only logs impressions.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (holder instanceof JokeHomeCommentTTLargeHolder) {
            // Same steps as the small branch, with the first image loaded into the large cover.
            TTFeedAd ad = bean.getTt();

            DebugUtils.d(TAG, "size_large:" + ad.getImageList().size());

            if (ad.getAdLogo() != null) {
                ((JokeHomeCommentTTLargeHolder) holder).adLogo.setImageBitmap(ad.getAdLogo());
            }

            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), ((JokeHomeCommentTTLargeHolder) holder).avatar);
            } else {
                ((JokeHomeCommentTTLargeHolder) holder).avatar.setImageResource(R.mipmap.logo);
            }

            if (!TextUtils.isEmpty(ad.getDescription())) {
                ((JokeHomeCommentTTLargeHolder) holder).content.setText(ad.getDescription());
            } else {
                ((JokeHomeCommentTTLargeHolder) holder).content.setText("");
            }

            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((JokeHomeCommentTTLargeHolder) holder).nickname.setText(ad.getTitle());
            } else {
                ((JokeHomeCommentTTLargeHolder) holder).nickname.setText("");
            }

            // Only the first image is used for the large cover.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext)
                        .load(ad.getImageList().get(0).getImageUrl())
                        .into(((JokeHomeCommentTTLargeHolder) holder).coverLarge);
            }

            // The whole row is registered as the clickable area, as in the small branch.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTLargeHolder) holder).itemView;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            // Click reporting is the same as in the small branch.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (holder instanceof JokeHomeCommentTTGroupHolder) {
            // Same steps as the small branch, with three images loaded into three covers.
            TTFeedAd ad = bean.getTt();

            DebugUtils.d(TAG, "size_group:" + ad.getImageList().size());

            if (ad.getAdLogo() != null) {
                ((JokeHomeCommentTTGroupHolder) holder).adLogo.setImageBitmap(ad.getAdLogo());
            }

            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), ((JokeHomeCommentTTGroupHolder) holder).avatar);
            } else {
                ((JokeHomeCommentTTGroupHolder) holder).avatar.setImageResource(R.mipmap.logo);
            }

            if (!TextUtils.isEmpty(ad.getDescription())) {
                ((JokeHomeCommentTTGroupHolder) holder).content.setText(ad.getDescription());
            } else {
                ((JokeHomeCommentTTGroupHolder) holder).content.setText("");
            }

            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((JokeHomeCommentTTGroupHolder) holder).nickname.setText(ad.getTitle());
            } else {
                ((JokeHomeCommentTTGroupHolder) holder).nickname.setText("");
            }

            // Indexes 0, 1 and 2 are read whenever the list is non-empty, so binding this layout
            // requires the ad to carry at least three images.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext)
                        .load(ad.getImageList().get(0).getImageUrl())
                        .into(((JokeHomeCommentTTGroupHolder) holder).coverGroup1);

                Glide.with(mContext)
                        .load(ad.getImageList().get(1).getImageUrl())
                        .into(((JokeHomeCommentTTGroupHolder) holder).coverGroup2);

                Glide.with(mContext)
                        .load(ad.getImageList().get(2).getImageUrl())
                        .into(((JokeHomeCommentTTGroupHolder) holder).coverGroup3);
            }

            // The whole row is registered as the clickable area, as in the other ad branches.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTGroupHolder) holder).itemView;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            // Click reporting is the same as in the other ad branches.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (holder instanceof JokeHomeCommentTTVideoHolder) {
            // The video branch shows the SDK's own ad view in place of images.
            TTFeedAd ad = bean.getTt();

            DebugUtils.d(TAG, "size_video:" + ad.getImageList().size());

            if (ad.getAdLogo() != null) {
                ((JokeHomeCommentTTVideoHolder) holder).adLogo.setImageBitmap(ad.getAdLogo());
            }
            ((JokeHomeCommentTTVideoHolder) holder).coverVideoLayout.removeAllViews();

            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), ((JokeHomeCommentTTVideoHolder) holder).avatar);
            } else {
                ((JokeHomeCommentTTVideoHolder) holder).avatar.setImageResource(R.mipmap.logo);
            }

            if (!TextUtils.isEmpty(ad.getDescription())) {
                ((JokeHomeCommentTTVideoHolder) holder).content.setText(ad.getDescription());
            } else {
                ((JokeHomeCommentTTVideoHolder) holder).content.setText("");
            }

            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((JokeHomeCommentTTVideoHolder) holder).nickname.setText(ad.getTitle());
            } else {
                ((JokeHomeCommentTTVideoHolder) holder).nickname.setText("");
            }

            // A View can have only one parent and addView throws if it already has one, so the ad
            // view is added only while it is detached; an ad view still attached to another row is
            // left where it is.
            View video = ad.getAdView();
            if (video != null && video.getParent() == null) {
                ((JokeHomeCommentTTVideoHolder) holder).coverVideoLayout.addView(video);
            }

            // The whole row is registered as the clickable area, as in the other ad branches.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTVideoHolder) holder).itemView;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            // Click reporting is the same as in the other ad branches.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        AdConfig.adClickedReport(mContext, "toutiao", "段子评论");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        }
    }

    /**
     * One row per bean, with ads counted like comments.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one comment row; it is public, unlike the ad holders, so code outside
     * this adapter can refer to it.
     */
    public static class JokeCommentHolder extends RecyclerView.ViewHolder {
        public ImageView avatar, god, zan;
        public TextView nick, count, content;
        public CustomGridView picsLayout;

        /**
         * All lookups run once per inflated view, so binding only sets values on the cached
         * references.
         */
        public JokeCommentHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            god = (ImageView) itemView.findViewById(R.id.god);
            zan = (ImageView) itemView.findViewById(R.id.zan);
            nick = (TextView) itemView.findViewById(R.id.nick);
            content = (TextView) itemView.findViewById(R.id.content);
            count = (TextView) itemView.findViewById(R.id.count);
            picsLayout = (CustomGridView) itemView.findViewById(R.id.pics_layout);
        }
    }

    /**
     * Holder for TT ads with image mode 2; the root view is kept as container.
     */
    private static class JokeHomeCommentTTSmallHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView avatar, adLogo, coverSmall;
        public TextView nickname, content;

        public JokeHomeCommentTTSmallHolder(View convertView) {
            super(convertView);

            container = (ViewGroup) convertView;
            avatar = convertView.findViewById(R.id.avatar);
            nickname = convertView.findViewById(R.id.nickname);
            content = convertView.findViewById(R.id.content);
            coverSmall = convertView.findViewById(R.id.cover_small);
            adLogo = convertView.findViewById(R.id.ad_logo);
        }
    }

    /**
     * Holder for TT ads with image mode 3, the same as the small holder but with a large cover.
     */
    private static class JokeHomeCommentTTLargeHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView avatar, adLogo, coverLarge;
        public TextView nickname, content;

        public JokeHomeCommentTTLargeHolder(View convertView) {
            super(convertView);

            container = (ViewGroup) convertView;
            avatar = convertView.findViewById(R.id.avatar);
            nickname = convertView.findViewById(R.id.nickname);
            content = convertView.findViewById(R.id.content);
            coverLarge = convertView.findViewById(R.id.cover_large);
            adLogo = convertView.findViewById(R.id.ad_logo);
        }
    }

    /**
     * Holder for TT ads with image mode 4, with three cover images inside a shared cover layout.
     */
    private static class JokeHomeCommentTTGroupHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView avatar, adLogo, coverGroup1, coverGroup2, coverGroup3;
        public LinearLayout coverLayout;
        public TextView nickname, content;

        public JokeHomeCommentTTGroupHolder(View convertView) {
            super(convertView);

            container = (ViewGroup) convertView;
            avatar = convertView.findViewById(R.id.avatar);
            nickname = convertView.findViewById(R.id.nickname);
            content = convertView.findViewById(R.id.content);
            coverLayout = convertView.findViewById(R.id.cover_layout);
            coverGroup1 = convertView.findViewById(R.id.cover_group_1);
            coverGroup2 = convertView.findViewById(R.id.cover_group_2);
            coverGroup3 = convertView.findViewById(R.id.cover_group_3);
            adLogo = convertView.findViewById(R.id.ad_logo);
        }
    }

    /**
     * Holder for TT ads with image mode 5; coverVideoLayout receives the SDK's ad view during
     * binding.
     */
    private static class JokeHomeCommentTTVideoHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public ImageView avatar, adLogo;
        public TextView nickname, content;
        public FrameLayout coverVideoLayout;

        public JokeHomeCommentTTVideoHolder(View convertView) {
            super(convertView);

            container = (ViewGroup) convertView;
            avatar = convertView.findViewById(R.id.avatar);
            nickname = convertView.findViewById(R.id.nickname);
            content = convertView.findViewById(R.id.content);
            coverVideoLayout = convertView.findViewById(R.id.cover_video_layout);
            adLogo = convertView.findViewById(R.id.ad_logo);
        }
    }
}
