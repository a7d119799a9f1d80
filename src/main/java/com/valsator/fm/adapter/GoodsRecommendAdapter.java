/*
 * Feeds a two-column grid with a mixed list of shop goods and feed ads, each held in a
 * GoodsWrappedInfo tagged by type. The constructor reads the display size once, and
 * setDividerWidth should be called before rows are drawn, since getView splits the screen width
 * minus that divider into two cover columns. setDatas appends to the list the adapter owns and
 * asks the list view to redraw. getView reuses a cached view holder and fills the row in one of
 * two ways: goods rows get prices, a coupon and a click that opens the detail screen, while ad
 * rows get the ad's text and first image and are registered with the ad SDK.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.activity.GoodsDetailActivity;
import com.valsator.fm.dto.GoodsInfo;
import com.valsator.fm.dto.GoodsWrappedInfo;
import com.valsator.fm.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsRecommendAdapter extends BaseAdapter {
    private static final String TAG = GoodsRecommendAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Backing list created by the adapter; getDatas returns this same instance, so a caller that
     * edits it must still trigger notifyDataSetChanged for the grid to redraw.
     */
    private ArrayList<GoodsWrappedInfo> datas;
    /**
     * Pixel gap between the two grid columns; it stays 0 until setDividerWidth is called.
     */
    private int dividerWidth;
    /**
     * Display size captured once in the constructor, so a later rotation or resize does not change
     * cell widths.
     */
    private int screenWidth, screenHeight;

    public GoodsRecommendAdapter(Context ctx) {
        mContext = ctx;
        datas = new ArrayList<>();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    public void setDividerWidth(int divider) {
        dividerWidth = divider;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate items; a null argument makes
     * addAll throw.
     */
    public void setDatas(ArrayList<GoodsWrappedInfo> all) {
        datas.addAll(all);
        notifyDataSetChanged();
    }

    public ArrayList<GoodsWrappedInfo> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * Positions map straight to indexes in datas, so the id is the position itself and no stable
     * ids are kept.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GHolder holder;
        // A null convertView means no row can be recycled, so a new row is inflated and its child
        // views are looked up once and stored in the tag; recycled rows read them back from the
        // tag instead.
        if (convertView == null) {
            holder = new GHolder();
            convertView = View.inflate(mContext, R.layout.item_goods_recommend_grid_layout, null);
            holder.item = (ViewGroup) convertView;
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price_taobao = (TextView) convertView.findViewById(R.id.price_taobao);
            holder.sell_count = (TextView) convertView.findViewById(R.id.sell_count);
            holder.price_ticket = (TextView) convertView.findViewById(R.id.price_ticket);
            holder.ticket = (TextView) convertView.findViewById(R.id.ticket);
            holder.adIndicator = (TextView) convertView.findViewById(R.id.ad_indicator);
            holder.price_ticket_layout = (RelativeLayout) convertView.findViewById(R.id.price_ticket_layout);
            convertView.setTag(holder);
        } else {
            holder = (GHolder) convertView.getTag();
        }

        // Example: on a 1080 px wide screen with a 20 px divider, each cell is (1080 - 20) / 2 =
        // 530 px wide, and the cover is 530 x 580 px, 50 px taller than it is wide.
        int width = (screenWidth - dividerWidth) / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width + 50);
        holder.cover.setLayoutParams(lp);

        // Rows are recycled across both types, so each branch sets the visibility of the ad label,
        // sales count and coupon block; a row last used for the other type would otherwise keep
        // the wrong views.
        if (datas.get(position).getType() == GoodsWrappedInfo.TYPE_GOODS) {
            holder.cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.adIndicator.setVisibility(View.GONE);
            holder.sell_count.setVisibility(View.VISIBLE);
            holder.price_ticket_layout.setVisibility(View.VISIBLE);

            final GoodsInfo bean = datas.get(position).getGoods();
            Glide.with(mContext).load(bean.getPict_url()).into(holder.cover);
            // A free-shipping item gets a one-space string whose only character is drawn as the
            // free-post icon through an ImageSpan, so the icon sits inline before the title text.
            if (bean.isFree_shipment()) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(" ");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_free_post);
                // An ImageSpan needs bounds on its drawable to lay out; here they are the icon's
                // intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable);
                ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ssb.append(ss).append(new SpannableString(bean.getTitle())));
            } else {
                holder.title.setText(bean.getTitle());
            }

            // Joins a fixed label, the currency string resource and the raw original price
            // returned by the bean.
            holder.price_taobao.setText("原价 " + mContext.getResources().getString(R.string.money) + bean.getOriginal_price());
            holder.sell_count.setText("销量 " + bean.getCoupon_remain_count());

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString money = new SpannableString(mContext.getResources().getString(R.string.money));
            // Shrinks only the first character of the currency string to three quarters of the
            // text size; the discount price appended after it keeps full size.
            money.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price_ticket.setText(ssb.append(money).append(new SpannableString(bean.getDiscount_price())));
            holder.ticket.setText(bean.getCoupon_price() + "元券");

            // The listener captures this position's bean and is set again on every goods bind; the
            // detail screen receives the item id under "id" and the element name under "ename".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ii = new Intent();
                    ii.putExtra("id", bean.getNum_iid());
                    ii.putExtra("ename", bean.getElement_name());
                    ii.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(ii);
                }
            });
        } else if (datas.get(position).getType() == GoodsWrappedInfo.TYPE_AD_TT) {
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.adIndicator.setVisibility(View.VISIBLE);
            holder.sell_count.setVisibility(View.GONE);
            holder.price_ticket_layout.setVisibility(View.GONE);

            // Each image-mode branch below puts an empty string in place of a title or description
            // that TextUtils reports as empty.
            TTFeedAd ads = datas.get(position).getTts();
            // Modes 4 and 3 blank the cover when no valid first image is available. Other modes
            // show the title and description with a blank cover.
            if (ads.getImageMode() == 4) {
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    holder.title.setText(ads.getTitle());
                } else {
                    holder.title.setText("");
                }

                if (!TextUtils.isEmpty(ads.getDescription())) {
                    holder.price_taobao.setText(ads.getDescription());
                } else {
                    holder.price_taobao.setText("");
                }

                // Only the first image of the list is shown, and only when it reports itself
                // valid.
                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(mContext).load(image.getImageUrl()).into(holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                    }
                } else {
                    holder.cover.setImageDrawable(null);
                }
            } else if (ads.getImageMode() == 3) {
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    holder.title.setText(ads.getTitle());
                } else {
                    holder.title.setText("");
                }

                if (!TextUtils.isEmpty(ads.getDescription())) {
                    holder.price_taobao.setText(ads.getDescription());
                } else {
                    holder.price_taobao.setText("");
                }

                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(mContext).load(image.getImageUrl()).into(holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                    }
                } else {
                    holder.cover.setImageDrawable(null);
                }
            } else if (ads.getImageMode() == 2) {
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    holder.title.setText(ads.getTitle());
                } else {
                    holder.title.setText("");
                }

                if (!TextUtils.isEmpty(ads.getDescription())) {
                    holder.price_taobao.setText(ads.getDescription());
                } else {
                    holder.price_taobao.setText("");
                }

                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(mContext).load(image.getImageUrl()).into(holder.cover);
                    } else {
                        holder.cover.setImageDrawable(null);
                    }
                }
            } else {
                holder.title.setText(ads.getTitle());
                holder.price_taobao.setText(ads.getDescription());
                holder.cover.setImageDrawable(null);
            }

            // The whole row is the single click view and no creative views are passed, so the SDK
            // treats a tap anywhere on the row as an ad click; the listener only writes debug logs
            // for click, creative click and show events.
            ViewGroup v = holder.item;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);
            List<View> creativeViewList = new ArrayList<>();
            ads.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class GHolder {
        ViewGroup item;
        ImageView cover;
        TextView title;
        TextView price_taobao;
        TextView sell_count;
        RelativeLayout price_ticket_layout;
        TextView price_ticket;
        TextView ticket;
        TextView adIndicator;
    }
}
