/*
 * Binds a paged list of wrapped entries (goods or feed ads) into RecyclerView rows, followed by
 * one footer row. The footer always takes the last position because getItemCount adds one to the
 * list size, and in a grid it spans every column. setDatas replaces the list and addDatas appends
 * a page. Both set isNoMoreData from whether the page was empty, and the footer bind reads it to
 * choose between a spinner and end text. Goods rows fill price, coupon and coin text and pass
 * clicks to two listeners. Ad rows take text and cover from the ad object and register the row
 * with it for clicks and impressions.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.dto.ECommerceKindInfoBean;
import com.valsator.fm.dto.GoodsInfo;
import com.valsator.fm.dto.GoodsWrappedInfo;
import com.valsator.fm.utils.CornerTransform;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.UtilBox;
import com.valsator.fm.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class ECommerceKindAdapter extends RecyclerView.Adapter {

    /**
     * 底部加载更多
     */
    private boolean isNoMoreData = false;
    private int dividerWidth;
    /**
     * View type for goods and ad rows, given to every position except the last.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * Receives a row's goods when its extra-coin area is tapped. The bind calls it directly, so it
     * must be set before goods rows can be tapped.
     */
    private RecommenListener recommenListener;
    /**
     * View type for the footer row, which getItemViewType gives only to the last position.
     */
    private static final int TYPE_FOOTER = 2;

    private static final String TAG = ECommerceKindAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The adapter keeps this one list for its whole life. setDatas and addDatas change its
     * contents in place, and getDatas hands out this same instance.
     */
    private ArrayList<GoodsWrappedInfo> datas;
    /**
     * Gets taps on whole goods rows. It may stay null, in which case those taps do nothing.
     */
    private ECommerceKindAdapterListener mListener;
    private int screenWidth, screenHeight;


    /**
     * Starts empty with isNoMoreData false. Before the first setDatas the list holds only the
     * footer, which shows the spinner and the loading text.
     */
    public ECommerceKindAdapter(Context context) {
        this.mContext = context;
        datas = new ArrayList<>();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    public void setOnRecommentListener(RecommenListener recommentListener) {

        this.recommenListener = recommentListener;
    }

    public interface ECommerceKindAdapterListener {
        void onECommerceKindAdapterListener(int position, ECommerceKindInfoBean.ResultBean resultBean, GoodsInfo goods);
    }

    public void setOnECommerceKindAdapterListener(ECommerceKindAdapterListener listener) {
        this.mListener = listener;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    /**
     * Replaces every entry and then redraws all rows. An empty list marks the end, so with no
     * entries the footer shows the no-data text instead of the spinner.
     */
    public void setDatas(ArrayList<GoodsWrappedInfo> all) {
        this.datas.clear();
        this.datas.addAll(all);
        if (all != null) {
            if (all.size() == 0) {
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
        } else {
            isNoMoreData = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one page after the current entries. An empty page marks the end, so the footer
     * switches from the spinner to the end text. The page's rows are inserted at the old end, where
     * the footer used to sit, and the footer is redrawn at its new place.
     */
    public void addDatas(ArrayList<GoodsWrappedInfo> all) {
        // Taken before the append, this is the old footer position. With 10 entries and a page of
        // 5, rows 10 to 14 are inserted, and the footer moves to 15, which equals datas.size()
        // after the append.
        int startPos = datas.size();
        this.datas.addAll(all);
        if (all != null) {
            if (all.size() == 0) {
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
        } else {
            isNoMoreData = true;
        }
        notifyItemRangeInserted(startPos, all.size());
        notifyItemChanged(datas.size());
    }

    /**
     * Returns the adapter's own list. Changes a caller makes to it reach the RecyclerView only
     * after some notify call.
     */
    public ArrayList<GoodsWrappedInfo> getDatas() {
        return datas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (getItemCount() == 0) {
            return TYPE_FOOTER;
        }

        // The last position is the footer. With 3 entries the count is 4, so position 3 gets
        // TYPE_FOOTER and positions 0 to 2 get TYPE_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated without a parent view.
        if (viewType == TYPE_ITEM) {
            return new VGoods(View.inflate(mContext, R.layout.item_goods_layout_new, null));
        } else if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(View.inflate(mContext, R.layout.item_load_more_layout, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goods rows and ad rows share VGoods, so the entry type, not the holder class, picks the
        // branch below.
        if (holder instanceof VGoods) {
            // A VGoods is always at a position below datas.size(), because the footer holds the
            // last position.
            GoodsWrappedInfo bean = datas.get(position);

            // Holders are reused between goods and ad rows. The ad branch hides the sell count and
            // the price box and shows the ad label, so this branch must set all three back.
            if (bean.getType() == GoodsWrappedInfo.TYPE_GOODS) {
                ((VGoods) holder).adIndicator.setVisibility(View.GONE);
                ((VGoods) holder).sell_count.setVisibility(View.VISIBLE);
                ((VGoods) holder).price_ticket_layout.setVisibility(View.VISIBLE);
                //加载商品展示大图
                Glide.with(mContext).load(bean.getGoods().getPict_url()).into(((VGoods) holder).cover);

                //商品标题、优惠券面值、券后价格、销量、标题左侧包邮icon
                if (bean.getGoods().isFree_shipment()) {
                    // The free-shipping icon goes before the title. A one-space string carries an
                    // ImageSpan that draws the icon in place of the space.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // 创建图片
                    SpannableString iconSpanString = new SpannableString(" ");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_free_post);
                    // An ImageSpan draws its drawable inside the drawable's bounds, so without
                    // this the icon would have no size. Here it is drawn at its intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan iconSpan = new ImageSpan(drawable);
                    // The span covers only the single space, from index 0 up to 1.
                    iconSpanString.setSpan(iconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString spannableString = new SpannableString(bean.getGoods().getTitle());
                    builder.append(iconSpanString).append(spannableString);
                    ((VGoods) holder).title.setText(builder);
                } else {
                    ((VGoods) holder).title.setText(bean.getGoods().getTitle());
                }
                ((VGoods) holder).price_taobao.setText(mContext.getResources().getString(R.string.money) + bean.getGoods().getOriginal_price());
                ((VGoods) holder).price_taobao.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                ((VGoods) holder).sell_count.setText("销量 " + bean.getGoods().getCoupon_remain_count());
                ((VGoods) holder).zhuan_good_money.setText("返" + (Integer.parseInt(bean.getGoods().getCommission_rate())) / 100f + "金币");
                ((VGoods) holder).lijian_tv.setText("立减" + bean.getGoods().getCoupon_price() + "元");
                ((VGoods) holder).recommend_zhuan_tv.setText("再返金币" + Integer.parseInt(bean.getGoods().getCommission_rate()) / 100f);
                // The coin texts above divide the integer commission rate by 100f, so "250" reads
                // as 2.5. Here the first character of the money string is drawn at 0.75 of the
                // text size, and the discount price follows at full size.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString span = new SpannableString(mContext.getResources().getString(R.string.money));
                span.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((VGoods) holder).price_ticket.setText(builder.append(span).append(new SpannableString(bean.getGoods().getDiscount_price())));
                ((VGoods) holder).ticket.setText(bean.getGoods().getCoupon_price() + "元券");

                //item再返金币点击方法
                ((VGoods) holder).recommend_zhuan_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recommenListener.onShareView(bean.getGoods());
                    }
                });
                //item点击方法
                ((VGoods) holder).item.setOnClickListener(new View.OnClickListener() {
                    // Both click listeners are set again on each bind and capture this bind's
                    // bean, so a reused row reports the goods it currently shows.
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // Passes a fixed 1 and a null result bean instead of the adapter
                            // position, so receivers get only the goods.
                            mListener.onECommerceKindAdapterListener(1, null, bean.getGoods());
                        }
                    }
                });
            } else if (bean.getType() == GoodsWrappedInfo.TYPE_AD_TT) {
                // Corners use a 10dp radius, converted to pixels for this screen.
                CornerTransform transformation = new CornerTransform(mContext, UtilBox.dip2px(10, mContext));
                //只是绘制左上角和右上角圆角
                transformation.setExceptCorner(false, false, true, true);
                ((VGoods) holder).cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((VGoods) holder).adIndicator.setVisibility(View.VISIBLE);
                ((VGoods) holder).sell_count.setVisibility(View.INVISIBLE);
                ((VGoods) holder).price_ticket_layout.setVisibility(View.INVISIBLE);
                TTFeedAd ads = datas.get(position).getTts();
                // Modes 4, 3 and 2 fill the title, description and cover the same way. Any other
                // mode, such as a video ad, shows the title and description over an empty cover.
                int imageMode = ads.getImageMode();

                if (imageMode == 4) {
                    if (!TextUtils.isEmpty(ads.getTitle())) {
                        ((VGoods) holder).title.setText(ads.getTitle());
                    } else {
                        ((VGoods) holder).title.setText("");
                    }
                    if (!TextUtils.isEmpty(ads.getDescription())) {
                        ((VGoods) holder).price_taobao.setText(ads.getDescription());
                    } else {
                        ((VGoods) holder).price_taobao.setText("");
                    }
                    // Only the first image in the list is used. Glide loads it as a bitmap and
                    // skips the memory cache. It shows the default item picture while loading or
                    // on failure, and rounds the image with the transform above.
                    if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                        TTImage image = ads.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(mContext)
                                    .load(image.getImageUrl()).asBitmap()
                                    .skipMemoryCache(true)
                                    .placeholder(R.mipmap.index_list_item_default)
                                    .error(R.mipmap.index_list_item_default)
                                    .transform(transformation)
                                    .into(((VGoods) holder).cover);
                        }
                    } else {
                        ((VGoods) holder).cover.setImageDrawable(null);
                    }
                } else if (imageMode == 3) {
                    if (!TextUtils.isEmpty(ads.getTitle())) {
                        ((VGoods) holder).title.setText(ads.getTitle());
                    } else {
                        ((VGoods) holder).title.setText("");
                    }
                    if (!TextUtils.isEmpty(ads.getDescription())) {
                        ((VGoods) holder).price_taobao.setText(ads.getDescription());
                    } else {
                        ((VGoods) holder).price_taobao.setText("");
                    }
                    if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                        TTImage image = ads.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(mContext)
                                    .load(image.getImageUrl()).asBitmap()
                                    .skipMemoryCache(true).placeholder(R.mipmap.index_list_item_default).error(R.mipmap.index_list_item_default)
                                    .transform(transformation)
                                    .into(((VGoods) holder).cover);
                        }
                    } else {
                        ((VGoods) holder).cover.setImageDrawable(null);
                    }
                } else if (imageMode == 2) {
                    if (!TextUtils.isEmpty(ads.getTitle())) {
                        ((VGoods) holder).title.setText(ads.getTitle());
                    } else {
                        ((VGoods) holder).title.setText("");
                    }
                    if (!TextUtils.isEmpty(ads.getDescription())) {
                        ((VGoods) holder).price_taobao.setText(ads.getDescription());
                    } else {
                        ((VGoods) holder).price_taobao.setText("");
                    }
                    if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                        TTImage image = ads.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(mContext)
                                    .load(image.getImageUrl()).asBitmap()
                                    .skipMemoryCache(true).placeholder(R.mipmap.index_list_item_default).error(R.mipmap.index_list_item_default).transform(transformation)
                                    .into(((VGoods) holder).cover);
                        } else {
                            ((VGoods) holder).cover.setImageDrawable(null);
                        }
                    }
                } else {
                    ((VGoods) holder).title.setText(ads.getTitle());
                    ((VGoods) holder).price_taobao.setText(ads.getDescription());
                    // Clearing cancels any load still pending for this view. Otherwise a request
                    // from an earlier bind could fill the cover after it has been emptied.
                    Glide.clear(((VGoods) holder).cover);
                    ((VGoods) holder).cover.setImageDrawable(null);
                }
                //监听
                ViewGroup p = (ViewGroup) holder.itemView;
                // The whole row is the one clickable view handed to the ad. The creative view list
                // stays empty.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(p);
                List<View> creativeViewList = new ArrayList<>();
                // Registration happens on every bind and ties the ad to the row that now shows it.
                // The callbacks below only write debug logs.
                ads.registerViewForInteraction(p, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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

        } else if (holder instanceof FootViewHolder) {
            // The footer text depends on isNoMoreData and the list size. At the end of data with
            // no entries it shows the empty text, and with entries it shows the reached-bottom
            // text. Otherwise it shows the spinner with the loading text.
            if (isNoMoreData) {
                ((FootViewHolder) holder).bar.setVisibility(View.GONE);
                if (datas.size() == 0) {
                    ((FootViewHolder) holder).bartxt.setText("当前没有数据！");
                } else {
                    ((FootViewHolder) holder).bartxt.setText("已经到底啦！");
                }
            } else {
                ((FootViewHolder) holder).bar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).bartxt.setText("正在加载中...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list shows one row.
        return datas.size() + 1;
    }

    /**
     * Holds the footer's spinner and its status text, both found by id in the footer layout.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar bar;
        TextView bartxt;

        public FootViewHolder(View itemView) {
            super(itemView);
            this.bar = (ProgressBar) itemView.findViewById(R.id.bar);
            this.bartxt = (TextView) itemView.findViewById(R.id.bar_txt);
        }
    }

    public static class VHeader extends RecyclerView.ViewHolder {

        CustomGridView grid;

        public VHeader(View itemView) {
            super(itemView);
            this.grid = (CustomGridView) itemView;
        }
    }

    /**
     * One holder type serves both goods and ad rows. The root view is cast directly, so it must be
     * a RelativeLayout, and each child view is looked up once by id.
     */
    public static class VGoods extends RecyclerView.ViewHolder {

        RelativeLayout item;
        ImageView cover;
        TextView adIndicator;
        TextView title;
        TextView price_taobao;
        TextView sell_count;
        LinearLayout price_ticket_layout;
        TextView price_ticket;
        TextView ticket;
        TextView zhuan_good_money;
        TextView lijian_tv;
        LinearLayout recommend_zhuan_layout;
        TextView recommend_zhuan_tv;

        public VGoods(View itemView) {
            super(itemView);
            this.item = (RelativeLayout) itemView;
            this.cover = (ImageView) itemView.findViewById(R.id.cover);
            this.adIndicator = (TextView) itemView.findViewById(R.id.ad_indicator);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.price_taobao = (TextView) itemView.findViewById(R.id.price_taobao);
            this.sell_count = (TextView) itemView.findViewById(R.id.sell_count);
            this.price_ticket_layout = (LinearLayout) itemView.findViewById(R.id.price_ticket_layout);
            this.price_ticket = (TextView) itemView.findViewById(R.id.price_ticket);
            this.ticket = (TextView) itemView.findViewById(R.id.ticket);
            this.zhuan_good_money = (TextView) itemView.findViewById(R.id.zhuan_good_money);
            this.lijian_tv = (TextView) itemView.findViewById(R.id.lijian_tv);
            this.recommend_zhuan_layout = (LinearLayout) itemView.findViewById(R.id.recommend_zhuan_layout);
            this.recommend_zhuan_tv = (TextView) itemView.findViewById(R.id.recommend_zhuan_tv);
        }
    }

}
