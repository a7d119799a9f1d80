/*
 * Binds a feed of content items and ad items into one row layout of half-screen-width cells.
 * Callers fill the shared list through the set and add methods and must notify the adapter
 * themselves, since none of those methods do. onBindViewHolder branches on the item type: type 0
 * fills title, author, avatar, like icon and count from the bean, and type 4 fills the same views
 * from the TTFeedAd it carries and registers the row with the ad SDK. Both paths size the cover
 * from the screen size read at construction. Both end in the single ItemClickListener.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoV1Adapter extends RecyclerView.Adapter {

    private static final String TAG = HomeVideoV1Adapter.class.getSimpleName();
    private Context mContext;
    /**
     * Items in display order; this class only ever appends to this instance and never replaces it,
     * so getItemCount can read it directly.
     */
    private ArrayList<HomeVideoBeanNew.DataBean> mDataes;
    private ItemClickListener listener;

    /**
     * Gap between the two cells in pixels, subtracted from the screen width before halving; it
     * stays 0 until setDividerWidth is called.
     */
    private int dividerWidth;
    private int screenWidth, screenHeight;

    /**
     * Screen size is read once here and reused by every later bind, so cover sizes follow the
     * display size at the time the adapter was built.
     */
    public HomeVideoV1Adapter(Context ctx){
        mContext = ctx;
        mDataes = new ArrayList<>();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    public void setListener(ItemClickListener l){
        listener = l;
    }

    public void setDividerWidth(int divider) {
        dividerWidth = divider;
    }

    /**
     * Appends rather than replaces, exactly like addDataes; neither method calls notify, so the
     * caller must signal the change.
     */
    public void setDataes(ArrayList<HomeVideoBeanNew.DataBean> all) {
        mDataes.addAll(all);
    }

    public void addDataes(ArrayList<HomeVideoBeanNew.DataBean> all) {
        mDataes.addAll(all);
    }

    /**
     * Returns the backing list itself, so changes made through it alter what the adapter shows
     * without any notification.
     */
    public ArrayList<HomeVideoBeanNew.DataBean> getDataes(){
        return mDataes;
    }

    public void addData(HomeVideoBeanNew.DataBean data){
        mDataes.add(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the root of the layout file are not
        // applied and RecyclerView gives the row default layout params.
        return new VHolder(View.inflate(mContext, R.layout.item_home_video_v1_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders are reused across rows, so each branch below resets every view it touches. The
        // scale type is reset first because ad mode 3 switches the cover to CENTER_CROP. Items
        // whose type is neither 0 nor 4 get only this reset and keep whatever else was bound
        // before.
        final HomeVideoBeanNew.DataBean bean = mDataes.get(position);

        ((VHolder) holder).cover.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (bean.getType() == 0) {
            ((VHolder) holder).adLogo.setVisibility(View.GONE);
            ((VHolder) holder).adIndicator.setVisibility(View.GONE);
            ((VHolder) holder).goodLayout.setVisibility(View.VISIBLE);
            ((VHolder) holder).nickname.setMaxEms(5);

            //封面高度至少为屏幕高度的三分之一
            int width = (screenWidth - dividerWidth) / 2;
            // Cover height keeps the item's aspect ratio at the cell width, using integer
            // arithmetic, and is then raised to at least a third of the screen height. With a
            // 1080x1920 screen and divider 30, width is (1080-30)/2 = 525. An item with height 400
            // and weight 300 gives 400*525/300 = 700, which is above 640 and kept; height 200
            // gives 350, which is raised to 640.
            int height = bean.getHeight() * width / bean.getWeight();
            if (height < screenHeight / 3) {
                height = screenHeight / 3;
            }
            ((VHolder) holder).cover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            // Clearing the drawable when there is no cover stops a recycled row from showing the
            // previous item's image.
            if (!TextUtils.isEmpty(bean.getVideo_cover())) {
                Glide.with(mContext).load(bean.getVideo_cover()).into(((VHolder) holder).cover);

            } else {
                ((VHolder) holder).cover.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(bean.getTitle())) {
                ((VHolder) holder).title.setText(bean.getTitle());

            } else {
                ((VHolder) holder).title.setText("");
            }

            if (!TextUtils.isEmpty(bean.getAuthor_name())) {
                ((VHolder) holder).nickname.setText(bean.getAuthor_name());

            } else {
                ((VHolder) holder).nickname.setText("");
            }

            if (!TextUtils.isEmpty(bean.getAuthor_avatar())) {
                GlideUtil.ShowCircleImg(mContext, bean.getAuthor_avatar(), ((VHolder) holder).avatar);
            } else {
                ((VHolder) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
            }

            // Any positive is_digg selects icon_taoxin; zero or negative selects icon_taoxinbai.
            if (bean.getIs_digg() > 0) {
                ((VHolder) holder).good.setImageResource(R.mipmap.icon_taoxin);
            } else {
                ((VHolder) holder).good.setImageResource(R.mipmap.icon_taoxinbai);
            }

            ((VHolder) holder).count.setText(String.valueOf(bean.getDigg_count()));

            ((VHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read when the click happens, so setting it after binding still
                    // takes effect; with no listener the click does nothing.
                    if (listener != null) {
                        listener.onItemClickListener(bean);
                    }
                }
            });

        } else if (bean.getType() == 4) {
            ((VHolder) holder).adLogo.setVisibility(View.VISIBLE);
            ((VHolder) holder).adIndicator.setVisibility(View.VISIBLE);
            ((VHolder) holder).goodLayout.setVisibility(View.GONE);
            ((VHolder) holder).nickname.setMaxEms(100);
            // getTts must be non-null for type 4 items, because it is dereferenced below without a
            // check.
            final TTFeedAd ads = bean.getTts();

            // When the ad has no logo, the view keeps whatever bitmap it last held.
            if (ads.getAdLogo() != null) {
                ((VHolder) holder).adLogo.setImageBitmap(ads.getAdLogo());
            }

            // 根据广告图片模式不同展示不同的布局
            if (ads.getImageMode() == 4) {
                // Modes 4, 3 and 2 bind the same way: icon to avatar, description to title, title
                // to nickname, and the first image to the cover. Mode 3 alone also sets
                // CENTER_CROP. Any other mode leaves these views as they were last bound.
                if (ads.getIcon() != null && !TextUtils.isEmpty(ads.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, ads.getIcon().getImageUrl(), ((VHolder) holder).avatar);
                } else {
                    ((VHolder) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ads.getDescription())) {
                    ((VHolder) holder).title.setText(ads.getDescription());
                } else {
                    ((VHolder) holder).title.setText("");
                }
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    ((VHolder) holder).nickname.setText(ads.getTitle());
                } else {
                    ((VHolder) holder).nickname.setText("");
                }

                // Only the first image of the list is shown; an empty list, a null entry or an
                // invalid image clears the cover instead.
                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    boolean isValid = image != null && image.isValid();
                    if (isValid) {
                        int width = (screenWidth - dividerWidth) / 2;
                        // Same sizing as content covers, but from the image's own pixel size: a
                        // 720-wide, 1280-high image at width 525 gives 1280*525/720 = 933.
                        int height = image.getHeight() * width / image.getWidth();
                        if (height < screenHeight / 3) {
                            height = screenHeight / 3;
                        }
                        ((VHolder) holder).cover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        Glide.with(mContext).load(image.getImageUrl()).into(((VHolder) holder).cover);
                    } else {
                        ((VHolder) holder).cover.setImageDrawable(null);
                    }
                } else {
                    ((VHolder) holder).cover.setImageDrawable(null);
                }

            } else if (ads.getImageMode() == 3) {
                if (ads.getIcon() != null && !TextUtils.isEmpty(ads.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, ads.getIcon().getImageUrl(), ((VHolder) holder).avatar);
                } else {
                    ((VHolder) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ads.getDescription())) {
                    ((VHolder) holder).title.setText(ads.getDescription());
                } else {
                    ((VHolder) holder).title.setText("");
                }
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    ((VHolder) holder).nickname.setText(ads.getTitle());
                } else {
                    ((VHolder) holder).nickname.setText("");
                }

                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    boolean isValid = image != null && image.isValid();
                    if (isValid) {
                        int width = (screenWidth - dividerWidth) / 2;
                        // Mode 3 crops to fill rather than fit; the reset at the top of the bind
                        // restores FIT_CENTER for the next item that uses this holder.
                        int height = image.getHeight() * width / image.getWidth();
                        if (height < screenHeight / 3) {
                            height = screenHeight / 3;
                        }
                        ((VHolder) holder).cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ((VHolder) holder).cover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        Glide.with(mContext).load(image.getImageUrl()).into(((VHolder) holder).cover);
                    } else {
                        ((VHolder) holder).cover.setImageDrawable(null);
                    }
                } else {
                    ((VHolder) holder).cover.setImageDrawable(null);
                }

            } else if (ads.getImageMode() == 2) {
                if (ads.getIcon() != null && !TextUtils.isEmpty(ads.getIcon().getImageUrl())) {
                    GlideUtil.ShowCircleImg(mContext, ads.getIcon().getImageUrl(), ((VHolder) holder).avatar);
                } else {
                    ((VHolder) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ads.getDescription())) {
                    ((VHolder) holder).title.setText(ads.getDescription());
                } else {
                    ((VHolder) holder).title.setText("");
                }
                if (!TextUtils.isEmpty(ads.getTitle())) {
                    ((VHolder) holder).nickname.setText(ads.getTitle());
                } else {
                    ((VHolder) holder).nickname.setText("");
                }

                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    TTImage image = ads.getImageList().get(0);
                    boolean isValid = image != null && image.isValid();
                    if (isValid) {
                        int width = (screenWidth - dividerWidth) / 2;
                        int height = image.getHeight() * width / image.getWidth();
                        if (height < screenHeight / 3) {
                            height = screenHeight / 3;
                        }
                        ((VHolder) holder).cover.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        Glide.with(mContext).load(image.getImageUrl()).into(((VHolder) holder).cover);
                    } else {
                        ((VHolder) holder).cover.setImageDrawable(null);
                    }
                } else {
                    ((VHolder) holder).cover.setImageDrawable(null);
                }

            }

            // The row root is both the container handed to the SDK and the only clickable view.
            ViewGroup v = ((VHolder) holder).item;

            //可被点击的view, 也可以把convertView放进去意味item可被点击
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(v);

            //触发创意广告的view（点击下载或拨打电话）
            List<View> creativeViewList = new ArrayList<>();

            // Registration runs on every bind, so the SDK's show and click callbacks refer to the
            // row currently holding this ad. onAdClicked also forwards to the item listener, so
            // the host sees ad taps through the same callback as content taps.
            ads.registerViewForInteraction(v, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        DebugUtils.d(TAG, "点击");
                        // The click report uses fixed source and page labels and is sent only when
                        // the SDK passes a non-null ad.
                        AdConfig.adClickedReport(mContext, "toutiao", "首页");
                    }

                    if(listener != null){
                        listener.onItemClickListener(bean);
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

    @Override
    public int getItemCount() {
        return mDataes == null ? 0 : mDataes.size();
    }

    /**
     * Looks up every child view once per holder; the layout root must be a ViewGroup because it is
     * cast directly.
     */
    private static class VHolder extends RecyclerView.ViewHolder{

        public ViewGroup item;
        public TextView title;
        public TextView nickname;
        public ImageView cover;
        public ImageView adLogo;
        public ImageView avatar;
        public LinearLayout goodLayout;
        public ImageView good;
        public TextView count;
        public TextView adIndicator;

        public VHolder(View itemView) {
            super(itemView);
            item = (ViewGroup) itemView;
            title = itemView.findViewById(R.id.title);
            nickname = itemView.findViewById(R.id.nickname);
            cover = itemView.findViewById(R.id.cover);
            adLogo = itemView.findViewById(R.id.ad_logo);
            avatar = itemView.findViewById(R.id.avatar);
            goodLayout = itemView.findViewById(R.id.good_layout);
            good = itemView.findViewById(R.id.good);
            count = itemView.findViewById(R.id.count);
            adIndicator = itemView.findViewById(R.id.ad_indicator);

        }
    }

    /**
     * Receives the bound bean for both content rows and ad rows, so implementations may need to
     * check its type.
     */
    public interface ItemClickListener{
        void onItemClickListener(HomeVideoBeanNew.DataBean data);
    }
}
