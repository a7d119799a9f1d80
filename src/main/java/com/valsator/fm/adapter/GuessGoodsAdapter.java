/*
 * Feeds a grid of guessed goods from GoodsWrappedInfo items that are either shop goods or feed
 * ads. Items arrive one at a time through addData, and each call triggers a redraw. The
 * constructor computes a square cover side from the display width once, and getView applies it to
 * every row. getView reuses a cached holder and fills the row in one of two ways: goods rows get
 * title, prices, a coupon and a click that opens the detail screen, while ad rows get the ad's
 * text and first image and are registered with the ad SDK.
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
import com.valsator.fm.dto.GoodsWrappedInfo;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.UtilBox;

import java.util.ArrayList;
import java.util.List;

public class GuessGoodsAdapter extends BaseAdapter {
    private static final String TAG = GuessGoodsAdapter.class.getSimpleName();
    /**
     * Used for inflating rows, loading images, reading resources and starting the detail screen.
     */
    private Context mContext;
    private ArrayList<GoodsWrappedInfo> datas;
    /**
     * Side length in pixels of the square cover, fixed at construction, so a later rotation does
     * not change it.
     */
    private int coverSide;

    public GuessGoodsAdapter(Context ctx) {
        mContext = ctx;
        datas = new ArrayList<>();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Subtracts 30 dp and 8 dp converted to pixels and halves the rest into two columns.
        // Example: if those come to 90 and 24 px on a 1080 px display, the side is (1080 - 90 -
        // 24) / 2 = 483 px.
        coverSide = (wm.getDefaultDisplay().getWidth() - UtilBox.dip2px(30, mContext) - UtilBox.dip2px(8, mContext)) / 2;
    }

    /**
     * Each call adds one item and redraws, so adding n items one by one redraws n times.
     */
    public void addData(GoodsWrappedInfo info) {
        datas.add(info);
        notifyDataSetChanged();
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
     * The id is just the position; no stable ids are kept.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VHolder holder;
        // A null convertView means a fresh row is inflated and its child views are cached in the
        // tag; a recycled row reads them back from the tag.
        if (convertView == null) {
            holder = new VHolder();
            convertView = View.inflate(mContext, R.layout.item_guess_goods_layout, null);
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
            holder = (VHolder) convertView.getTag();
        }

        // Read once and captured by the click listener below, so each listener refers to the item
        // of the position it was bound for.
        final GoodsWrappedInfo bean = datas.get(position);

        // Width and height are both coverSide, so covers are square, and FIT_XY stretches any
        // image to fill that square.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(coverSide, coverSide);
        holder.cover.setLayoutParams(lp);

        // Rows are recycled across both types, so each branch sets the ad label, sales count and
        // coupon block visibility itself; otherwise a row reused from the other type would show
        // stale views.
        if (bean.getType() == GoodsWrappedInfo.TYPE_GOODS) {
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(bean.getGoods().getPict_url()).into(holder.cover);
            holder.title.setText(bean.getGoods().getTitle());

            holder.adIndicator.setVisibility(View.GONE);
            holder.sell_count.setVisibility(View.GONE);
            holder.price_ticket_layout.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(bean.getGoods().getPict_url()).into(holder.cover);
            // A free-shipping item gets a one-space string whose only character is drawn as the
            // free-post icon via an ImageSpan, placing the icon inline before the title; the
            // icon's bounds are its intrinsic size, which the span needs for layout.
            if (bean.getGoods().isFree_shipment()) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(" ");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_free_post);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable);
                ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ssb.append(ss).append(new SpannableString(bean.getGoods().getTitle())));
            } else {
                holder.title.setText(bean.getGoods().getTitle());
            }

            // Joins a fixed label, the currency string resource and the raw original price.
            holder.price_taobao.setText("原价 " + mContext.getResources().getString(R.string.money) + bean.getGoods().getOriginal_price());
            holder.sell_count.setText("销量 " + bean.getGoods().getCoupon_remain_count());

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString money = new SpannableString(mContext.getResources().getString(R.string.money));
            // Shrinks only the first character of the currency string to three quarters size,
            // leaving the discount price at full size.
            money.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price_ticket.setText(ssb.append(money).append(new SpannableString(bean.getGoods().getDiscount_price())));
            holder.ticket.setText(bean.getGoods().getCoupon_price() + "元券");

            // holder.item is the inflated root, the same view as convertView; the detail screen
            // receives the item id under "id" and the element name under "ename".
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ii = new Intent();
                    ii.putExtra("id", bean.getGoods().getNum_iid());
                    ii.putExtra("ename", bean.getGoods().getElement_name());
                    ii.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(ii);
                }
            });
        } else if (bean.getType() == GoodsWrappedInfo.TYPE_AD_TT) {
            holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.adIndicator.setVisibility(View.VISIBLE);
            holder.price_ticket_layout.setVisibility(View.GONE);
            holder.sell_count.setVisibility(View.GONE);

            // Each image-mode branch below puts an empty string in place of a title or description
            // that TextUtils reports as empty.
            final TTFeedAd ads = bean.getTts();
            // Modes 4 and 3 blank the cover when no valid first image is available. Other modes
            // show the title and description and blank the cover.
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

                // Only the first image of the list is loaded, and only when it reports itself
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
     * Caches a row's child views so lookups happen only once per inflated row.
     */
    private static class VHolder {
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
