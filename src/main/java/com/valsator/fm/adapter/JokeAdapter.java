/*
 * Backs a list of joke posts mixed with feed ads, turning each JokeBean.ResultBean into a list
 * row. getItemViewType reads the bean's type, and for TT ads refines it by the ad's image mode
 * into one of four ad layouts. getView then inflates or reuses the layout for that type, caching
 * its child views in a per-layout holder stored as the row's tag. Joke rows pass taps to a single
 * JokeItemClickListener as an action code plus position, while ad rows hand their container to the
 * ad SDK and report clicks through AdConfig. Rows are added only through addDatas, which appends
 * and refreshes.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.dto.JokeBean;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class JokeAdapter extends BaseAdapter {

    /**
     * Context used to inflate rows, load images through Glide and report ad clicks; it must stay
     * valid for as long as the adapter is shown.
     */
    private Context mContext;
    /**
     * Backing list in display order; each position in the list view indexes straight into it.
     */
    private ArrayList<JokeBean.ResultBean> mDatas;
    private static final String TAG = JokeAdapter.class.getSimpleName();
    /**
     * Display width in pixels, read once in the constructor and not updated if the display changes
     * later.
     */
    private int screenWidth;
    /**
     * Optional receiver for joke-row taps; it may be null, and every click handler checks for that
     * before calling it.
     */
    private JokeItemClickListener mListener;

    /**
     * Replaces any earlier listener; passing null turns off tap forwarding without unbinding the
     * rows.
     */
    public void setOnJokeItemClickListener(JokeItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Gets an action code and the tapped row's position: 1 for the like area, 2 for the dislike
     * area, 3 for the content text or the comment area, 4 for the share area.
     */
    public interface JokeItemClickListener {
        /**
         * The position is the adapter index, so the receiver can read the bean back with
         * getItem(position).
         */
        void onJokeItemClickListener(int type, int position);
    }

    /**
     * Reads the display width here, so the Context must be able to supply the window service when
     * the adapter is built.
     */
    public JokeAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Row type values; the first five match the type stored in each bean, and values 41 to 44 are
     * only produced by getItemViewType for TT ads.
     */
    public static final int TYPE_FEED = 0;
    public static final int TYPE_AD_GDT = 1;
    public static final int TYPE_AD_BD = 2;
    public static final int TYPE_AD_ONEWAY = 3;
    public static final int TYPE_AD_TT = 4;
    public static final int TYPE_AD_TT_SMALL = 41;
    public static final int TYPE_AD_TT_LARGE = 42;
    public static final int TYPE_AD_TT_GROUP = 43;
    public static final int TYPE_AD_TT_VIDEO = 44;
    /**
     * Upper bound for the view types above: ListView needs every type to lie in 0 to
     * getViewTypeCount() - 1, and the largest, TYPE_AD_TT_VIDEO = 44, fits under 45.
     */
    public static final int TYPE_COUNT = 45;

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes show up in the rows
     * and need a notifyDataSetChanged call.
     */
    public ArrayList<JokeBean.ResultBean> getDatas() {
        return mDatas;
    }

    /**
     * Appends after the current rows and redraws, so rows already on screen keep their positions;
     * the list passed in must not be null.
     */
    public void addDatas(List<JokeBean.ResultBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * One row per bean, ads included, so ad slots count toward positions.
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public JokeBean.ResultBean getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Uses the position as the id, so ids change whenever rows are inserted before a given row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Tells ListView how many recycle pools to keep, so a row of one layout is never given back as
     * convertView for a different layout.
     */
    @Override
    public int getViewTypeCount() {
        //总共的样式个数
        return TYPE_COUNT;
    }

    /**
     * Beans that are not TT ads return their stored type unchanged, while TT ads are mapped by
     * getImageMode(); for example, mode 3 yields TYPE_AD_TT_LARGE (42), and any mode other than 2
     * to 5 falls back to TYPE_FEED.
     */
    @Override
    public int getItemViewType(int position) {
        // getTt() is only read on the TT path, so non-TT beans can have no TT ad attached.
        if (getItem(position).getType() != TYPE_AD_TT) {
            return getItem(position).getType();
        } else {
            DebugUtils.d(TAG, "position:tt:" + getItem(position).getTt().getImageMode());
            if (getItem(position).getTt().getImageMode() == 2) {
                //左图右文小图
                return TYPE_AD_TT_SMALL;
            } else if (getItem(position).getTt().getImageMode() == 3) {
                //上文下图大图
                return TYPE_AD_TT_LARGE;
            } else if (getItem(position).getTt().getImageMode() == 4) {
                //一组多小图
                return TYPE_AD_TT_GROUP;
            } else if (getItem(position).getTt().getImageMode() == 5) {
                //视频广告
                return TYPE_AD_TT_VIDEO;
            } else {
                return TYPE_FEED;
            }
        }
    }

    /**
     * Binds one row: the view type picks the layout, and then every view field is written again
     * each time, because a recycled convertView still holds the previous bean's text, images and
     * listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final JokeBean.ResultBean bean = mDatas.get(position);
        // Joke row: fills avatar, nickname, text, like, dislike and share counts, and rebinds the
        // click handlers with the current position.
        if (type == TYPE_FEED) {
            //段子内容
            JokeHolder holder;
            // Child views are looked up once per inflated row and kept in the tag; later binds of
            // a recycled row reuse the holder and skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_joke_layout, null);
                holder = new JokeHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.zan_layout);
                holder.zan = (ImageView) convertView.findViewById(R.id.zan);
                holder.zanCount = (TextView) convertView.findViewById(R.id.zan_count);
                holder.trampleLayout = (LinearLayout) convertView.findViewById(R.id.trample_layout);
                holder.trample = (ImageView) convertView.findViewById(R.id.trample);
                holder.trampleCount = (TextView) convertView.findViewById(R.id.trample_count);
                holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
                holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share_layout);
                holder.shareCount = (TextView) convertView.findViewById(R.id.share_count);
                convertView.setTag(holder);
            } else {
                // The cast relies on ListView returning only rows of the same view type, which
                // getViewTypeCount and getItemViewType provide.
                holder = (JokeHolder) convertView.getTag();
            }
            GlideUtil.ShowCircleImg(mContext, bean.getAvatar(), holder.avatar);
            // Empty or null fields are set to the empty string so a recycled row does not keep the
            // previous joke's nickname.
            if (!TextUtils.isEmpty(bean.getNick_name())) {
                holder.nickname.setText(bean.getNick_name());
            } else {
                holder.nickname.setText("");
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.content.setVisibility(View.VISIBLE);
                // Text longer than 100 characters is cut to its first 100 characters and followed
                // by a red "...全文" marker; for example, a 150-character joke shows 100 characters
                // plus the 5-character marker, while text of exactly 100 characters is shown
                // whole.
                if (bean.getContent().length() > 100) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(bean.getContent().substring(0, 100));
                    SpannableString ss2 = new SpannableString("...全文");
                    // The red span covers only the marker string, from 0 to its length, so the
                    // joke text keeps its normal color.
                    ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss1).append(ss2);
                    holder.content.setText(ssb);
                } else {
                    holder.content.setText(bean.getContent());
                }
            } else {
                // With no text the view collapses to GONE, and the VISIBLE call above is needed to
                // bring it back when this row is reused for a joke that has text.
                holder.content.setVisibility(View.GONE);
                holder.content.setText("");
            }
            // A new listener is attached on every bind because each one captures this call's
            // position; keeping the old one would report the row's previous position after
            // recycling.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The text tap sends code 3, the same code as the comment area, so the
                        // receiver cannot tell these two taps apart.
                        mListener.onJokeItemClickListener(3, position);
                    }
                }
            });
            holder.zanCount.setText(String.valueOf(bean.getDigg_count()));
            // Any positive flag shows the selected like icon; zero or a negative value shows the
            // unselected one.
            if (bean.getIs_digg() > 0) {
                holder.zan.setImageResource(R.mipmap.icon_zan_selected);
            } else {
                holder.zan.setImageResource(R.mipmap.icon_zan_unselected);
            }
            holder.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onJokeItemClickListener(1, position);
                    }
                }
            });
            holder.trampleCount.setText(String.valueOf(bean.getDown_count()));
            // Same rule as the like icon: a positive value marks the dislike as chosen.
            if (bean.getIs_down() > 0) {
                holder.trample.setImageResource(R.mipmap.icon_trample_selected);
            } else {
                holder.trample.setImageResource(R.mipmap.icon_trample_unselected);
            }
            holder.trampleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onJokeItemClickListener(2, position);
                    }
                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onJokeItemClickListener(3, position);
                    }
                }
            });
            holder.shareCount.setText(String.valueOf(bean.getShare_count()));
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onJokeItemClickListener(4, position);
                    }
                }
            });
        } else if (type == TYPE_AD_TT_SMALL) {
            //左图右文的头条广告
            DebugUtils.d(TAG, "tt_small_pic:" + bean.getTt().getImageList().size());
            // Small-image TT ad: icon, title and description, with the first image of the ad shown
            // as a side cover.
            JokeTTSmallHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_tt_small_layout, null);
                holder = new JokeTTSmallHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.coverSmall = (ImageView) convertView.findViewById(R.id.cover_small);
                holder.adLogo = (ImageView) convertView.findViewById(R.id.ad_logo);
                convertView.setTag(holder);
            } else {
                holder = (JokeTTSmallHolder) convertView.getTag();
            }
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
            //有logo时显示广告logo
            if (ad.getAdLogo() != null) {
                holder.adLogo.setImageBitmap(ad.getAdLogo());
            }
            // Without a usable icon URL the app's own logo is shown, so a recycled row never keeps
            // another ad's icon.
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.mipmap.logo);
            }
            // The ad's description goes into the content field and its title into the nickname
            // field, following the joke row's layout.
            if (!TextUtils.isEmpty(ad.getDescription())) {
                holder.content.setText(ad.getDescription());
            } else {
                holder.content.setText("");
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                holder.nickname.setText(ad.getTitle());
            } else {
                holder.nickname.setText("");
            }
            // Only the first image is used, even if the ad provides more.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                Glide.with(mContext)
                        .load(image.getImageUrl())
                        .into(holder.coverSmall);
            }
            // The whole row container is registered as the clickable area and the creative list is
            // left empty, so the SDK reports taps anywhere on the row through onAdClicked.
            ViewGroup v = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            // Registration runs on every bind, so a recycled container is registered again for
            // whichever ad it now shows.
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Showing the ad is only logged; no show report is sent from this adapter.
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (type == TYPE_AD_TT_LARGE) {
            //上文下图的头条广告
            DebugUtils.d(TAG, "tt_large_pic:" + bean.getTt().getImageList().size());
            // Large-image TT ad: bound in the same way as the small layout, but the first image
            // goes into the wide cover below the text.
            JokeTTLargeHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_tt_large_layout, null);
                holder = new JokeTTLargeHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.coverLarge = (ImageView) convertView.findViewById(R.id.cover_large);
                holder.adLogo = (ImageView) convertView.findViewById(R.id.ad_logo);
                convertView.setTag(holder);
            } else {
                holder = (JokeTTLargeHolder) convertView.getTag();
            }
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
            //有logo时显示广告logo
            if (ad.getAdLogo() != null) {
                holder.adLogo.setImageBitmap(ad.getAdLogo());
            }
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.mipmap.logo);
            }
            if (!TextUtils.isEmpty(ad.getDescription())) {
                holder.content.setText(ad.getDescription());
            } else {
                holder.content.setText("");
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                holder.nickname.setText(ad.getTitle());
            } else {
                holder.nickname.setText("");
            }
            // As with the small layout, only index 0 of the image list is loaded.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                Glide.with(mContext)
                        .load(image.getImageUrl())
                        .into(holder.coverLarge);
            }
            ViewGroup v = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (type == TYPE_AD_TT_GROUP) {
            //一组多小图的头条广告
            DebugUtils.d(TAG, "tt_group_pic:" + bean.getTt().getImageList().size());
            // Group TT ad: the same header binding as the other TT layouts, plus three
            // side-by-side cover images.
            JokeTTGroupHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_tt_group_layout, null);
                holder = new JokeTTGroupHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.coverLayout = (LinearLayout) convertView.findViewById(R.id.cover_layout);
                holder.coverGroup1 = (ImageView) convertView.findViewById(R.id.cover_group_1);
                holder.coverGroup2 = (ImageView) convertView.findViewById(R.id.cover_group_2);
                holder.coverGroup3 = (ImageView) convertView.findViewById(R.id.cover_group_3);
                holder.adLogo = (ImageView) convertView.findViewById(R.id.ad_logo);
                convertView.setTag(holder);
            } else {
                holder = (JokeTTGroupHolder) convertView.getTag();
            }
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
            //有logo时显示广告logo
            if (ad.getAdLogo() != null) {
                holder.adLogo.setImageBitmap(ad.getAdLogo());
            }
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.mipmap.logo);
            }
            if (!TextUtils.isEmpty(ad.getDescription())) {
                holder.content.setText(ad.getDescription());
            } else {
                holder.content.setText("");
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                holder.nickname.setText(ad.getTitle());
            } else {
                holder.nickname.setText("");
            }
            // When the list is not empty, this branch reads indexes 0, 1 and 2 directly, so it
            // expects the ad to carry at least three images; with one or two entries, get(1) or
            // get(2) throws IndexOutOfBoundsException.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage group1 = ad.getImageList().get(0);
                Glide.with(mContext)
                        .load(group1.getImageUrl())
                        .into(holder.coverGroup1);
                TTImage group2 = ad.getImageList().get(1);
                Glide.with(mContext)
                        .load(group2.getImageUrl())
                        .into(holder.coverGroup2);
                TTImage group3 = ad.getImageList().get(2);
                Glide.with(mContext)
                        .load(group3.getImageUrl())
                        .into(holder.coverGroup3);
            }
            ViewGroup v = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (type == TYPE_AD_TT_VIDEO) {
            //视频广告
            DebugUtils.d(TAG, "tt_video");
            // Video TT ad: the SDK supplies its own player view, which is placed into the cover
            // frame instead of loading a picture.
            JokeTTVideoHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_tt_video_layout, null);
                holder = new JokeTTVideoHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.coverVideoLayout = (FrameLayout) convertView.findViewById(R.id.cover_video_layout);
                holder.adLogo = (ImageView) convertView.findViewById(R.id.ad_logo);
                convertView.setTag(holder);
            } else {
                holder = (JokeTTVideoHolder) convertView.getTag();
            }
            TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
            //有logo时显示广告logo
            if (ad.getAdLogo() != null) {
                holder.adLogo.setImageBitmap(ad.getAdLogo());
            }
            // The frame is cleared before adding, so a recycled row never shows the previous ad's
            // player together with the new one.
            holder.coverVideoLayout.removeAllViews();
            if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                GlideUtil.ShowCircleImg(mContext, ad.getIcon().getImageUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.mipmap.logo);
            }
            if (!TextUtils.isEmpty(ad.getDescription())) {
                holder.content.setText(ad.getDescription());
            } else {
                holder.content.setText("");
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                holder.nickname.setText(ad.getTitle());
            } else {
                holder.nickname.setText("");
            }
            View video = ad.getAdView();
            if (video != null) {
                // A view can have only one parent, and addView would throw IllegalStateException
                // otherwise; if the player is still attached somewhere else, it is not added and
                // the frame stays empty for this bind.
                if (video.getParent() == null) {
                    holder.coverVideoLayout.addView(video);
                }
            }
            // The player is added before the container is registered, so the registered row
            // already holds the video.
            ViewGroup v = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            ad.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "被创意按钮被点击");
                        //广告点击上报
                        AdConfig.adClickedReport(mContext, "toutiao", "段子");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "显示");
                    }
                }
            });
        } else if (type == TYPE_AD_GDT) {
            //广点通广告
            JokeGDTHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_joke_home_gdt_layout, null);
                holder = new JokeGDTHolder();
                holder.container = (RelativeLayout) convertView;
                convertView.setTag(holder);
            } else {
                holder = (JokeGDTHolder) convertView.getTag();
            }
            // The container is emptied first so a recycled row drops the previous ad's view before
            // the new one is added.
            holder.container.removeAllViews();
            if (bean.getGdt() != null) {
                // If the ad view is still attached to another row, that parent is cleared so the
                // view can be added here; this also removes every other child of that parent.
                if (bean.getGdt().getParent() != null) {
                    ((ViewGroup) bean.getGdt().getParent()).removeAllViews();
                }
                NativeExpressADView gdtView = bean.getGdt();
                //先开始render
                gdtView.render();
                holder.container.addView(gdtView);
            }
        }
        // Returns the filled row; for the branches above, this is either the newly inflated layout
        // or the reused convertView.
        return convertView;
    }

    /**
     * Cached child views of a joke row, so they are looked up once per inflated row and not on
     * every bind.
     */
    private static class JokeHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public LinearLayout zanLayout;
        public ImageView zan;
        public TextView zanCount;
        public LinearLayout trampleLayout;
        public ImageView trample;
        public TextView trampleCount;
        public LinearLayout commentLayout;
        public LinearLayout shareLayout;
        public TextView shareCount;
    }

    /**
     * The GDT row needs only its root, because the SDK's ad view is the row's whole content.
     */
    private static class JokeGDTHolder {
        public RelativeLayout container;
    }

    /**
     * Public holder for a TT row with a cover strip of up to three images and an ad logo; the
     * per-mode holders below are the ones created and cast in getView.
     */
    public static class JokeTTHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public LinearLayout coverLayout;
        public ImageView cover1;
        public ImageView cover2;
        public ImageView cover3;
        public ImageView adLogo;
    }

    /**
     * Views of the small-image TT row; coverSmall takes the first ad image.
     */
    private static class JokeTTSmallHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public ImageView coverSmall;
        public ImageView adLogo;
    }

    /**
     * Views of the large-image TT row; coverLarge takes the first ad image.
     */
    private static class JokeTTLargeHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public ImageView coverLarge;
        public ImageView adLogo;
    }

    /**
     * Views of the group TT row; the three cover slots take ad images 0, 1 and 2 in order.
     */
    private static class JokeTTGroupHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public LinearLayout coverLayout;
        public ImageView coverGroup1;
        public ImageView coverGroup2;
        public ImageView coverGroup3;
        public ImageView adLogo;
    }

    /**
     * Views of the video TT row; coverVideoLayout holds the SDK's player view and is cleared on
     * every bind.
     */
    private static class JokeTTVideoHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public FrameLayout coverVideoLayout;
        public ImageView adLogo;
    }
}
