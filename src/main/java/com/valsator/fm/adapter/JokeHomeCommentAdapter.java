/*
 * Feeds a RecyclerView with one mixed list of joke comments and feed ads, all held as
 * JokeHomeCommentBean.ResultBean entries. getItemViewType maps each entry to a view type.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder picks its
 * branch from the holder's class and fills it. Comment rows show avatar, badge, name, like count,
 * text and an image grid; ad rows show the ad's logo, icon, title, description and images or
 * video, then register the whole row with the ad SDK. The list changes only through setData, clear
 * and setAdData, and each of them calls notifyDataSetChanged.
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
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.dto.JokeHomeCommentBean;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class JokeHomeCommentAdapter extends RecyclerView.Adapter {
    /**
     * Values 0 to 4 are compared with ResultBean.getType(). Values 41 to 44 are never stored in
     * entries: getItemViewType derives them from an ad entry's image mode. They must therefore
     * stay distinct from the raw type values.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_AD_GDT = 1;
    public static final int TYPE_AD_BD = 2;
    public static final int TYPE_AD_ONEWAY = 3;
    public static final int TYPE_AD_TT = 4;
    /**
     * Tag for the DebugUtils.d calls that log image modes, image counts and ad callbacks.
     */
    private static final String TAG = JokeHomeCommentAdapter.class.getSimpleName();
    public static final int TYPE_AD_TT_SMALL = 41;
    public static final int TYPE_AD_TT_LARGE = 42;
    public static final int TYPE_AD_TT_GROUP = 43;
    public static final int TYPE_AD_TT_VIDEO = 44;
    /**
     * Backing list for every row, created in the constructor and never replaced, so it is never
     * null. Adapter positions index straight into it.
     */
    private ArrayList<JokeHomeCommentBean.ResultBean> data;
    private Context mContext;
    private int screenWidth;

    /**
     * The context is kept for inflating, image loading and dp conversion. Comment rows with
     * pictures cast it to Activity in onBindViewHolder, so it must be an Activity once such a row
     * is bound.
     */
    public JokeHomeCommentAdapter(Context context) {
        mContext = context;
        data = new ArrayList<JokeHomeCommentBean.ResultBean>();

        // Screen width in pixels, read once here from the default display and not refreshed on
        // rotation.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }


    /**
     * Appends rather than replaces. Two calls with 10 entries each leave 20 rows, so call clear
     * first to show a fresh page. A null argument throws from addAll.
     */
    public void setData(ArrayList<JokeHomeCommentBean.ResultBean> d) {
        data.addAll(d);
        notifyDataSetChanged();
    }

    /**
     * Empties the list; getItemCount then returns 0 and every row is dropped on the refresh.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 and shifts every existing row down by one. Calling it twice puts the
     * newer ad above the older one.
     */
    public void setAdData(JokeHomeCommentBean.ResultBean ad) {
        data.add(0, ad);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad entries need a non-null getTt(), because both this check and every ad bind branch
        // dereference it.
        if (data.get(position).getType() == TYPE_AD_TT) {
            DebugUtils.d(TAG, "position:tt:" + data.get(position).getTt().getImageMode());
            // feed ads get their view type from the ad's image mode
            if (data.get(position).getTt().getImageMode() == 2) {
                // Image mode 2 gives the small layout, 3 the large, 4 the three-image group and 5
                // the video. For example, a type-4 entry whose ad reports mode 4 returns 43.
                return TYPE_AD_TT_SMALL;
            } else if (data.get(position).getTt().getImageMode() == 3) {
                return TYPE_AD_TT_LARGE;
            } else if (data.get(position).getTt().getImageMode() == 4) {
                return TYPE_AD_TT_GROUP;
            } else if (data.get(position).getTt().getImageMode() == 5) {
                return TYPE_AD_TT_VIDEO;
            } else {
                // Any other image mode falls back to the comment layout, so the row is bound from
                // the entry's comment fields.
                return TYPE_COMMENT;
            }
        } else {
            // Non-ad entries return their stored type unchanged; for example, a type-0 entry gives
            // TYPE_COMMENT.
            return (data.get(position).getType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false: the parent supplies layout params, but
        // RecyclerView attaches the row itself.
        if (viewType == TYPE_COMMENT) {
            return new JokeHomeCommentHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_joke_comment_layout, parent, false));
        } else if (viewType == TYPE_AD_GDT) {
            return null;
        } else if (viewType == TYPE_AD_TT_SMALL) {
            return new JokeHomeCommentTTSmallHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_joke_home_tt_small_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_LARGE) {
            return new JokeHomeCommentTTLargeHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_joke_home_tt_large_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_GROUP) {
            DebugUtils.d(TAG, "position:tt:group");
            return new JokeHomeCommentTTGroupHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_joke_home_tt_group_layout, parent, false));
        } else if (viewType == TYPE_AD_TT_VIDEO) {
            return new JokeHomeCommentTTVideoHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_joke_home_tt_video_layout, parent, false));
        } else {
            return null;
        }
    }

    /**
     * Picks the branch from the holder's runtime class rather than from the view type. Each branch
     * repeats the cast on every use.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);
        // Fetched once and shared by all branches; the comment branch still reads content through
        // data.get(position).
        JokeHomeCommentBean.ResultBean bean = data.get(position);
        if (holder instanceof JokeHomeCommentHolder) {
            // Every field is set on both paths, so a recycled holder never keeps a previous row's
            // avatar, badge or name.
            if (!TextUtils.isEmpty(bean.getM_headimg())) {
                GlideUtil.ShowCircleImg(mContext, bean.getM_headimg(), ((JokeHomeCommentHolder) holder).avatar);
            } else {
                ((JokeHomeCommentHolder) holder).avatar.setImageBitmap(null);
            }
            if (bean.isIsgod()) {
                ((JokeHomeCommentHolder) holder).god.setVisibility(View.VISIBLE);
            } else {
                ((JokeHomeCommentHolder) holder).god.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.getM_name())) {
                ((JokeHomeCommentHolder) holder).nick.setText(bean.getM_name());
            } else {
                ((JokeHomeCommentHolder) holder).nick.setText("");
            }
            ((JokeHomeCommentHolder) holder).count.setText(String.valueOf(bean.getDigg_count()));
            ((JokeHomeCommentHolder) holder).content.setText(data.get(position).getContent());
            // The grid appears only when there is at least one small image; otherwise it is hidden
            // so a recycled row shows none.
            if (bean.getImgs_small() != null && bean.getImgs_small().size() > 0) {
                DebugUtils.d(TAG, "pic count:" + bean.getImgs_small().size());
                ((JokeHomeCommentHolder) holder).picsLayout.setVisibility(View.VISIBLE);
                // Grid width is the window width minus two 15dp margins and a 24dp gap. For
                // example, if dip2px gives 45 for 15 and 72 for 24 on a 1080-wide window, the
                // width is 1080 − (90 + 72) = 918. getImgs() must hold an ArrayList for this cast,
                // and it passes the full-size image list alongside the small ones.
                JokeCommentPicsGridAdapter picsAdapter = new JokeCommentPicsGridAdapter(mContext, bean.getImgs_small(), (UtilBox.getWindowWith((Activity) mContext) - (UtilBox.dip2px(15, mContext) * 2 + UtilBox.dip2px(24, mContext))), UtilBox.dip2px(3, mContext), (ArrayList<String>) bean.getImgs());
                // One image uses 2 columns and sets no spacing, so the grid keeps whatever spacing
                // it already has. Two to four images use 2 columns with 3dp spacing, and 4 gives a
                // 2×2 grid. Five or more use 3 columns, so 5 images lay out as 3 then 2.
                if (bean.getImgs_small().size() == 1) {
                    ((JokeHomeCommentHolder) holder).picsLayout.setNumColumns(2);
                } else if (bean.getImgs_small().size() >= 2 && bean.getImgs_small().size() <= 4) {
                    ((JokeHomeCommentHolder) holder).picsLayout.setNumColumns(2);
                    ((JokeHomeCommentHolder) holder).picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    ((JokeHomeCommentHolder) holder).picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                } else {
                    ((JokeHomeCommentHolder) holder).picsLayout.setNumColumns(3);
                    ((JokeHomeCommentHolder) holder).picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    ((JokeHomeCommentHolder) holder).picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                }
                ((JokeHomeCommentHolder) holder).picsLayout.setAdapter(picsAdapter);
            } else {
                ((JokeHomeCommentHolder) holder).picsLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof JokeHomeCommentTTSmallHolder) {


            // Reached only for image mode 2; every text and image comes from the ad object, not
            // from the entry's comment fields.
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size_small:" + (ad.getImageList() != null ? ad.getImageList().size() : "null"));


            if (ad.getAdLogo() != null) {
                ((JokeHomeCommentTTSmallHolder) holder).adLogo.setImageBitmap(ad.getAdLogo());
            }

            // Without an icon URL, the app's own logo resource is shown so a recycled avatar is
            // replaced.
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), ((JokeHomeCommentTTSmallHolder) holder).avatar);
            } else {
                ((JokeHomeCommentTTSmallHolder) holder).avatar.setImageResource(R.mipmap.logo);
            }
            // Empty strings clear the text a recycled holder may still show.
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
            // Only the first image is shown; an empty or null list leaves the cover untouched.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                Glide.with(mContext).load(image.getImageUrl()).into(((JokeHomeCommentTTSmallHolder) holder).coverSmall);
            }

            //可点击view的集合
            List<View> clickViewList = new ArrayList<>();

            // The whole row is the only click view, so a tap anywhere on it counts as an ad click.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTSmallHolder) holder).itemView;
            clickViewList.add(v);

            // 如果需要扭动创意,则添加扭动的view到这里
            List<View> creativeViewList = new ArrayList<>();

            // Registration repeats each time the row is bound, using a new listener each time. All
            // three callbacks only log and change no adapter state.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });

        } else if (holder instanceof JokeHomeCommentTTLargeHolder) {
            // Reached only for image mode 3; the fields are filled the same way as the small
            // layout, but into coverLarge.
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size_large:" + (ad.getImageList() != null ? ad.getImageList().size() : "null"));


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
            // The large layout also uses only the first image of the list.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                Glide.with(mContext).load(image.getImageUrl()).into(((JokeHomeCommentTTLargeHolder) holder).coverLarge);
            }

            //可点击view的集合
            List<View> clickViewList = new ArrayList<>();

            // As in the small layout, the root view is the single registered click target and no
            // creative views are added.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTLargeHolder) holder).itemView;
            clickViewList.add(v);

            // 如果需要扭动创意,则添加扭动的view到这里
            List<View> creativeViewList = new ArrayList<>();

            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });

        } else if (holder instanceof JokeHomeCommentTTGroupHolder) {
            // Reached only for image mode 4, which shows three images side by side.
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size_group:" + (ad.getImageList() != null ? ad.getImageList().size() : "null"));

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

            // Reads indexes 0, 1 and 2 into the three covers. Whenever the list is non-empty it
            // must hold at least three images, since get(1) or get(2) throws
            // IndexOutOfBoundsException on a shorter list.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                Glide.with(mContext).load(image.getImageUrl()).into(((JokeHomeCommentTTGroupHolder) holder).coverGroup1);
                TTImage image2 = ad.getImageList().get(1);
                Glide.with(mContext).load(image2.getImageUrl()).into(((JokeHomeCommentTTGroupHolder) holder).coverGroup2);
                TTImage image3 = ad.getImageList().get(2);
                Glide.with(mContext).load(image3.getImageUrl()).into(((JokeHomeCommentTTGroupHolder) holder).coverGroup3);
            }


            //可点击view的集合
            List<View> clickViewList = new ArrayList<>();

            // The root row is again the only click view, with an empty creative list.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTGroupHolder) holder).itemView;
            clickViewList.add(v);

            // 如果需要扭动创意,则添加扭动的view到这里
            List<View> creativeViewList = new ArrayList<>();

            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });


        } else if (holder instanceof JokeHomeCommentTTVideoHolder) {
            // Reached only for image mode 5. The video slot is emptied below before any new view
            // is added, so a recycled holder drops the previous ad's video.
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size_video:" + (ad.getImageList() != null ? ad.getImageList().size() : "null"));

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
            // Added only when the view has no parent, because Android throws IllegalStateException
            // when adding a view that is already attached elsewhere. A video still attached to
            // another row is therefore not shown here until it is detached.
            View video = ad.getAdView();
            if (video != null && video.getParent() == null) {
                ((JokeHomeCommentTTVideoHolder) holder).coverVideoLayout.addView(video);
            }


            //可点击view的集合
            List<View> clickViewList = new ArrayList<>();

            // The registered click view is the whole row, including the video slot.
            ViewGroup v = (ViewGroup) ((JokeHomeCommentTTVideoHolder) holder).itemView;
            clickViewList.add(v);

            // 如果需要扭动创意,则添加扭动的view到这里
            List<View> creativeViewList = new ArrayList<>();

            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });


        }
    }

    /**
     * Ads are counted as ordinary rows, so an inserted ad raises the count by one.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the comment layout's views once per inflated row, so binding reuses the references
     * instead of searching the tree.
     */
    private static class JokeHomeCommentHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView god;
        public ImageView zan;
        public TextView nick;
        public TextView content;
        public TextView count;
        public CustomGridView picsLayout;


        public JokeHomeCommentHolder(View item) {
            super(item);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            // Searches the same root as the other lookups, since the ViewHolder keeps the passed
            // view as itemView.
            god = (ImageView) item.findViewById(R.id.god);
            zan = (ImageView) itemView.findViewById(R.id.zan);
            nick = (TextView) itemView.findViewById(R.id.nick);
            content = (TextView) itemView.findViewById(R.id.content);
            count = (TextView) itemView.findViewById(R.id.count);
            // The image grid that onBindViewHolder shows, sizes and fills from the entry's small
            // images.
            picsLayout = (CustomGridView) itemView.findViewById(R.id.pics_layout);
        }
    }


    /**
     * Holds the single-cover ad layout's views. The layout root must be a ViewGroup for the
     * container cast to succeed.
     */
    private static class JokeHomeCommentTTSmallHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView nickname;
        public TextView content;
        public ImageView avatar;
        public ImageView coverSmall;
        public ImageView adLogo;

        public JokeHomeCommentTTSmallHolder(View item) {
            super(item);
            container = (ViewGroup) item;
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            coverSmall = (ImageView) itemView.findViewById(R.id.cover_small);
            adLogo = (ImageView) itemView.findViewById(R.id.ad_logo);

        }
    }

    /**
     * Same fields as the small holder, but the single cover comes from the large layout's
     * cover_large view.
     */
    private static class JokeHomeCommentTTLargeHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView nickname;
        public TextView content;
        public ImageView avatar;
        public ImageView coverLarge;
        public ImageView adLogo;

        public JokeHomeCommentTTLargeHolder(View item) {
            super(item);
            container = (ViewGroup) item;
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            coverLarge = (ImageView) itemView.findViewById(R.id.cover_large);
            adLogo = (ImageView) itemView.findViewById(R.id.ad_logo);

        }
    }

    /**
     * Holds three cover views that the bind step fills from the first three ad images, plus the
     * row that contains them.
     */
    private static class JokeHomeCommentTTGroupHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView nickname;
        public TextView content;
        public ImageView avatar;
        public LinearLayout coverLayout;
        public ImageView coverGroup1;
        public ImageView coverGroup2;
        public ImageView coverGroup3;
        public ImageView adLogo;

        public JokeHomeCommentTTGroupHolder(View item) {
            super(item);
            container = (ViewGroup) item;
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            coverLayout = (LinearLayout) itemView.findViewById(R.id.cover_layout);
            coverGroup1 = (ImageView) itemView.findViewById(R.id.cover_group_1);
            coverGroup2 = (ImageView) itemView.findViewById(R.id.cover_group_2);
            coverGroup3 = (ImageView) itemView.findViewById(R.id.cover_group_3);
            adLogo = (ImageView) itemView.findViewById(R.id.ad_logo);


        }
    }

    /**
     * Holds a FrameLayout where the bind step places the ad's own video view after clearing the
     * slot's children.
     */
    private static class JokeHomeCommentTTVideoHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public TextView nickname;
        public TextView content;
        public ImageView avatar;
        public FrameLayout coverVideoLayout;
        public ImageView adLogo;

        public JokeHomeCommentTTVideoHolder(View item) {
            super(item);
            container = (ViewGroup) item;
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
            coverVideoLayout = (FrameLayout) itemView.findViewById(R.id.cover_video_layout);
            adLogo = (ImageView) itemView.findViewById(R.id.ad_logo);

        }
    }
}
