/*
 * Binds a mixed list of joke posts and native ad entries to list rows for an Android AdapterView.
 * Each data item carries a numeric type, and getItemViewType turns it into a row layout type; for
 * the TT ad type it uses the ad's image mode to pick one of four sub-types. getView then inflates
 * or reuses the matching layout, caches its child views in a per-type holder, and fills it from
 * the bean or the ad object. Joke rows report like, trample, comment/picture and share taps to the
 * one registered HomeJokeItemClickListener, and open the detail screen on a tap anywhere else on
 * the row. The list starts empty and only grows through addDatas.
 */
package com.valsator.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.valsator.fm.R;
import com.valsator.fm.activity.JokeHomeDetailActivity;
import com.valsator.fm.dto.JokeHomeBean;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled per view type, so every row type has its own layout and holder class, and each
 * bind resets every field it shows.
 */
public class JokeHomeAdapter extends BaseAdapter {
    private static final String TAG = JokeHomeAdapter.class.getSimpleName();

    /**
     * Plain joke post, and also the fallback row type for a TT ad whose image mode matches none of
     * the four handled modes.
     */
    public static final int TYPE_FEED = 0;

    /**
     * Item type whose bean carries a prepared NativeExpressADView, which getView renders into a
     * RelativeLayout row.
     */
    public static final int TYPE_AD_GDT = 1;

    public static final int TYPE_AD_BD = 2;

    public static final int TYPE_AD_ONEWAY = 3;

    /**
     * Data-level tag only: getItemViewType never returns 4 itself, because it swaps it for one of
     * the sub-types below or for TYPE_FEED.
     */
    public static final int TYPE_AD_TT = 4;

    /**
     * View types 41 to 44 are the TT sub-types picked from the ad's image mode (2, 3, 4 and 5 in
     * that order).
     */
    public static final int TYPE_AD_TT_SMALL = 41;

    public static final int TYPE_AD_TT_LARGE = 42;

    public static final int TYPE_AD_TT_GROUP = 43;

    public static final int TYPE_AD_TT_VIDEO = 44;

    /**
     * AdapterView requires every view type to be below the count; the highest returned type is 44,
     * so 45 covers the whole 0..44 range.
     */
    private static final int TYPE_COUNT = 45;

    /**
     * Display width in pixels, read once in the constructor.
     */
    private int screenWidth;

    private Context mContext;

    /**
     * The type argument is 1 for like, 2 for trample, 3 for comment or a picture tap, 4 for share;
     * position is the tapped row's index in the list.
     */
    public interface HomeJokeItemClickListener {
        void onHomeJokeItemClickListener(int type, int position);
    }

    /**
     * May be null; every click handler checks it first, so taps are simply dropped until a
     * listener is set.
     */
    private HomeJokeItemClickListener mListener;

    public void setOnHomeJokeItemListener(HomeJokeItemClickListener l) {
        this.mListener = l;
    }

    /**
     * Backing list shared by getCount, getItem and getView; its order is the display order.
     */
    private ArrayList<JokeHomeBean.ResultBean> mDatas;

    /**
     * The context is kept for inflating, image loading and starting the detail activity; rows with
     * pictures also cast it to Activity, so a non-Activity context fails when such a row is bound.
     */
    public JokeHomeAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it must call
     * notifyDataSetChanged itself for the list to redraw.
     */
    public ArrayList<JokeHomeBean.ResultBean> getDatas() {
        return mDatas;
    }

    /**
     * Appends in order with no duplicate check and redraws at once; a null argument makes addAll
     * throw before the redraw.
     */
    public void addDatas(List<JokeHomeBean.ResultBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public JokeHomeBean.ResultBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted ahead of a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-TT items pass their stored type straight through, so a stored type of 0 to 3 becomes
        // the view type unchanged. For example image mode 3 gives TYPE_AD_TT_LARGE (42), while
        // image mode 1 falls through to TYPE_FEED.
        if (getItem(position).getType() != TYPE_AD_TT) {
            return getItem(position).getType();
        } else {
            DebugUtils.d(TAG, "position:tt:" + getItem(position).getTt().getImageMode());
            //根据广告加载类型进行判断
            if (getItem(position).getTt().getImageMode() == 2) {
                return TYPE_AD_TT_SMALL;
            }
            if (getItem(position).getTt().getImageMode() == 3) {
                return TYPE_AD_TT_LARGE;
            }
            if (getItem(position).getTt().getImageMode() == 4) {
                return TYPE_AD_TT_GROUP;
            }
            if (getItem(position).getTt().getImageMode() == 5) {
                return TYPE_AD_TT_VIDEO;
            }
        }
        // Reached only by TT items with an unmatched image mode.
        return TYPE_FEED;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        // The branch is chosen from the same value the recycler used, so a convertView handed in
        // here was built by the same branch and its tag holds the holder class that branch casts
        // to.
        int type = getItemViewType(position);
        final JokeHomeBean.ResultBean bean = mDatas.get(position);
        if (type == TYPE_FEED) {
            final JokeHolder holder;
            // First bind of a row: inflate without attaching to the parent, then look up each
            // child once and keep it in the holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_layout, parent, false);
                holder = new JokeHolder();
                holder.container = (ViewGroup) convertView;
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.picsLayout = (CustomGridView) convertView.findViewById(R.id.pics_layout);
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
                holder = (JokeHolder) convertView.getTag();
            }
            // Every field below is set on every bind, including empty text and GONE states, so a
            // recycled row never shows the previous post's values.
            GlideUtil.ShowCircleImg(mContext, bean.getAvatar(), holder.avatar);
            if (!TextUtils.isEmpty(bean.getNick_name())) {
                holder.nickname.setText(bean.getNick_name());
            } else {
                holder.nickname.setText("");
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.content.setVisibility(View.VISIBLE);
                // Text over 100 characters is cut to its first 100 and followed by a red suffix; a
                // 150-character post shows characters 0 to 99 plus the suffix, while a post of
                // exactly 100 shows in full.
                if (bean.getContent().length() > 100) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    SpannableString ss1 = new SpannableString(bean.getContent().substring(0, 100));
                    SpannableString ss2 = new SpannableString("...全文");
                    ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(ss1).append(ss2);
                    holder.content.setText(ssb);
                } else {
                    holder.content.setText(bean.getContent());
                }
            } else {
                holder.content.setVisibility(View.GONE);
                holder.content.setText("");
            }
            // The picture grid is shown only when the small-image list exists and is non-empty;
            // otherwise it is hidden and keeps its old adapter.
            if (bean.getImgs_small() != null && bean.getImgs_small().size() > 0) {
                holder.picsLayout.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind, given the window width less 15dp
                // margin on each side, a 3dp gap, the full-size image list and the platform id.
                JokePicsGridAdapter picsAdapter = new JokePicsGridAdapter(mContext, bean.getImgs_small(), (UtilBox.getWindowWith(((Activity) (mContext))) - UtilBox.dip2px(15f, mContext) * 2), UtilBox.dip2px(3, mContext), bean.getImgs(), bean.getPlat_id(), true);
                // Column choice by picture count: 1 image uses 2 columns so it fills half the
                // width, 2 to 4 use 2 columns (4 images make a 2x2 block), and 5 or more use 3
                // columns (5 images make rows of 3 and 2).
                if (bean.getImgs_small().size() == 1) {
                    holder.picsLayout.setNumColumns(2);
                } else if (bean.getImgs_small().size() >= 2 && bean.getImgs_small().size() <= 4) {
                    holder.picsLayout.setNumColumns(2);
                    holder.picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    holder.picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                } else {
                    holder.picsLayout.setNumColumns(3);
                    holder.picsLayout.setVerticalSpacing(UtilBox.dip2px(3, mContext));
                    holder.picsLayout.setHorizontalSpacing(UtilBox.dip2px(3, mContext));
                }
                holder.picsLayout.setAdapter(picsAdapter);
                // Any picture tap reports code 3, the same code as the comment button, with the
                // row position rather than the picture index.
                holder.picsLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        if (mListener != null) {
                            mListener.onHomeJokeItemClickListener(3, position);
                        }
                    }
                });
            } else {
                holder.picsLayout.setVisibility(View.GONE);
            }
            // Positive flags mark the post as already liked or trampled and pick the selected
            // icon; zero or a negative value picks the unselected one.
            if (bean.getIs_digg() > 0) {
                holder.zan.setImageResource(R.mipmap.icon_zan_selected);
            } else {
                holder.zan.setImageResource(R.mipmap.icon_zan_unselected);
            }
            holder.zanCount.setText(String.valueOf(bean.getDigg_count()));

            if (bean.getIs_down() > 0) {
                holder.trample.setImageResource(R.mipmap.icon_trample_selected);
            } else {
                holder.trample.setImageResource(R.mipmap.icon_trample_unselected);
            }
            holder.trampleCount.setText(String.valueOf(bean.getDown_count()));
            holder.shareCount.setText(String.valueOf(bean.getShare_count()));
            // Listeners are replaced on every bind so their captured position matches the row's
            // current item; keeping the first ones would report the position the recycled view was
            // first built for.
            holder.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHomeJokeItemClickListener(1, position);
                    }
                }
            });
            holder.trampleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHomeJokeItemClickListener(2, position);
                    }
                }
            });
            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHomeJokeItemClickListener(3, position);
                    }
                }
            });
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHomeJokeItemClickListener(4, position);
                    }
                }
            });
            // A tap outside the child buttons opens the detail screen with this row's bean under
            // the "info" extra, without going through mListener.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, JokeHomeDetailActivity.class);
                    intent.putExtra("info", bean);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        } else if (type == TYPE_AD_TT_SMALL) {
            DebugUtils.d(TAG, "tt_small_pic:" + bean.getTt().getImageList().size());
            final JokeTTSmallHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_tt_small_layout, parent, false);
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
            // The ad object travels inside the bean; the logo bitmap is only set when present, and
            // the avatar falls back to the app logo when the icon or its URL is missing.
            final TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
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
            // Only the first entry of the image list is used, and nothing is loaded when the list
            // is null or empty.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(holder.coverSmall);
            }
            ViewGroup container = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            List<View> creativeViewList = new ArrayList<>();
            // The whole row is registered as the one click area and the creative list is left
            // empty, so taps anywhere on the row go to the ad SDK; the listener only logs clicks
            // and impressions.
            ad.registerViewForInteraction(container, clickViewList, creativeViewList,
                    new TTNativeAd.AdInteractionListener() {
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
            return convertView;
        } else if (type == TYPE_AD_TT_LARGE) {
            DebugUtils.d(TAG, "tt_large_pic:" + bean.getTt().getImageList().size());
            final JokeTTLargeHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_tt_large_layout, parent, false);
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
            final TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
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
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(holder.coverLarge);
            }
            ViewGroup container = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            List<View> creativeViewList = new ArrayList<>();
            ad.registerViewForInteraction(container, clickViewList, creativeViewList,
                    new TTNativeAd.AdInteractionListener() {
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
            return convertView;
        } else if (type == TYPE_AD_TT_GROUP) {
            DebugUtils.d(TAG, "tt_group_pic:" + bean.getTt().getImageList().size());
            final JokeTTGroupHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_tt_group_layout, parent, false);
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
            final TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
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
            // Reads up to the first three images, one per cover slot.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                Glide.with(mContext).load(ad.getImageList().get(0).getImageUrl()).into(holder.coverGroup1);
                if (ad.getImageList().size() > 1) {
                    Glide.with(mContext).load(ad.getImageList().get(1).getImageUrl()).into(holder.coverGroup2);
                }
                if (ad.getImageList().size() > 2) {
                    Glide.with(mContext).load(ad.getImageList().get(2).getImageUrl()).into(holder.coverGroup3);
                }
            }
            ViewGroup container = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            List<View> creativeViewList = new ArrayList<>();
            // Registration goes through bean.getTt(), the same object held in ad, with the same
            // whole-row click area as the other TT rows.
            bean.getTt().registerViewForInteraction(container, clickViewList, creativeViewList,
                    new TTNativeAd.AdInteractionListener() {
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
            return convertView;
        } else if (type == TYPE_AD_TT_VIDEO) {
            DebugUtils.d(TAG, "tt_video");
            final JokeTTVideoHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_tt_video_layout, parent, false);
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
            final TTFeedAd ad = bean.getTt();
            DebugUtils.d(TAG, "size:" + ad.getImageList().size());
            if (ad.getAdLogo() != null) {
                holder.adLogo.setImageBitmap(ad.getAdLogo());
            }
            // The slot is cleared before anything else, so a recycled row drops the previous ad's
            // video before this one is added.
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
            // When the SDK returns no view, or the view is still attached to another parent,
            // nothing is added and the slot stays empty for this bind.
            View video = ad.getAdView();
            if (video != null) {
                //检查view是否已经有parent，如果有，那么必须先remove，才能添加给另外一个parent
                if (video.getParent() == null) {
                    holder.coverVideoLayout.addView(video);
                }
            }
            ViewGroup container = holder.container;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(container);
            List<View> creativeViewList = new ArrayList<>();
            bean.getTt().registerViewForInteraction(container, clickViewList, creativeViewList,
                    new TTNativeAd.AdInteractionListener() {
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
            return convertView;
        } else if (type == TYPE_AD_GDT) {
            final JokeGDTHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joke_home_gdt_layout, parent, false);
                holder = new JokeGDTHolder();
                holder.container = (RelativeLayout) convertView;
                convertView.setTag(holder);
            } else {
                holder = (JokeGDTHolder) convertView.getTag();
            }
            // Cleared first so a recycled row never holds two ad views at once.
            holder.container.removeAllViews();
            if (bean.getGdt() != null) {
                // A view can have only one parent, so the ad view is taken off its previous row
                // before it is added here; that old parent is emptied entirely.
                if (bean.getGdt().getParent() != null) {
                    ((ViewGroup) bean.getGdt().getParent()).removeAllViews();
                }
                NativeExpressADView ad = bean.getGdt();
                // Render is called on every bind, before the view is added to the row.
                ad.render();
                holder.container.addView(ad);
            }
        }
        // The GDT branch ends here and returns the row it filled; other types get an empty row.
        if (convertView == null) {
            convertView = new View(mContext);
        }
        return convertView;
    }

    /**
     * Cached children of a joke row, filled once when the view is inflated.
     */
    private static class JokeHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView nickname;
        public TextView content;
        public CustomGridView picsLayout;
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
     * Holds only the container, because the ad view inside it is swapped on each bind.
     */
    private static class JokeGDTHolder {
        public RelativeLayout container;
    }

    /**
     * Cached children of a TT small-image ad row.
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
     * Cached children of a TT large-image ad row.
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
     * Cached children of a TT three-image ad row; coverLayout is looked up but not changed by
     * getView.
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
     * Cached children of a TT video ad row; coverVideoLayout is the slot the SDK's video view is
     * added to.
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
