/*
 * Shows a list of comments mixed with feed ads in a RecyclerView. Each entry's type selects the
 * row: ad entries get the ad holder, and all others get the comment holder. Comment rows take
 * their avatar, name, time and text from the entry, coloured with a text colour that can be
 * changed. Ad rows lay out one or three cover images according to the ad's image mode. Each ad row
 * then registers its whole view with the ad object, which reports clicks and shows through the
 * listener given. setAdData puts an ad entry at the head of the list.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valsator.fm.R;
import com.valsator.fm.ad.AdACode;
import com.valsator.fm.ad.AdConfig;
import com.valsator.fm.ad.AdTTAppDownLoadListener;
import com.valsator.fm.dto.VideoCommentDetail;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.utils.Glide.GlideUtil;
import com.valsator.fm.utils.UtilBox;

import java.util.ArrayList;
import java.util.List;

public class VideoLongCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read once in the constructor. Used to size the ad cover to the screen width less a margin.
     */
    private int screenWidth;
    /**
     * Opaque dark grey by default. It is applied to text on each bind.
     */
    private int textColor=0xFF333333;
    private ArrayList<VideoCommentDetail.ResultBean> datas;
    private static final int TYPE_ITEM=1;
    private static final int TYPE_FOOTER=2;
    private static final int TYPE_AD_TT=3;
    private static final String TAG = VideoLongCommentAdapter.class.getSimpleName();

    public VideoLongCommentAdapter(Context context){
        this.context=context;
        datas=new ArrayList<>();
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        // Takes the width of the default display in pixels at the time the adapter is built.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Rows already shown keep their old colour until they are bound again.
     */
    public void setTextColor(int color){
        this.textColor=color;
    }

    /**
     * Copies the given entries into the owned list and refreshes every row.
     */
    public void setDatas(ArrayList<VideoCommentDetail.ResultBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, so an insert is reported at the old size for the count of
     * new entries.
     */
    public void addDatas(ArrayList<VideoCommentDetail.ResultBean> data){
        int start=datas.size();
        this.datas.addAll(data);
        notifyItemRangeInserted(start,data.size());
    }

    /**
     * Empties the list and redraws, leaving no rows.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Index 0 puts the ad above every comment and shifts the existing rows down by one.
     */
    public void setAdData(VideoCommentDetail.ResultBean ad){
        datas.add(0,ad);
        notifyItemInserted(0);
    }

    public ArrayList<VideoCommentDetail.ResultBean> getDatas() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only two row kinds result: ad entries, and everything else as a comment row.
        if (datas.get(position).getType()==VideoCommentDetail.ResultBean.TYPE_AD_TT){
            return VideoLongCommentAdapter.TYPE_AD_TT;
        }
        return VideoLongCommentAdapter.TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with no parent.
        if (viewType==VideoLongCommentAdapter.TYPE_ITEM){
            VideoLongCommentAdapter.HItem holder=new VideoLongCommentAdapter.HItem
                    (View.inflate(context,R.layout.item_video_comment_layout,null));
            return holder;
        }
        if (viewType==VideoLongCommentAdapter.TYPE_AD_TT){
            VideoLongCommentAdapter.HItemTT holder=new VideoLongCommentAdapter.HItemTT
                    (View.inflate(context,R.layout.item_video_long_comment_ad_tt_layout,null));
            return holder;
        }
        if (viewType==VideoLongCommentAdapter.TYPE_FOOTER){
            VideoLongCommentAdapter.HFooter holder=new VideoLongCommentAdapter.HFooter
                    (View.inflate(context,R.layout.item_load_more_layout,null));
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only entries of the feed type are bound as comments. A comment row for an entry of
        // another type keeps whatever it showed before.
        if (datas.get(position).getType()==VideoCommentDetail.ResultBean.TYPE_FEED){
            VideoCommentDetail.ResultBean bean=datas.get(position);
            // With no avatar URL, the default icon is set, so a recycled row does not keep an
            // earlier avatar.
            if (!TextUtils.isEmpty(bean.getM_headimg())){
                GlideUtil.ShowCircleImg(context,bean.getM_headimg(),((VideoLongCommentAdapter.HItem) holder).avatar);
            }else {
                ((VideoLongCommentAdapter.HItem) holder).avatar.setImageResource(R.mipmap.icon_default_avatar);
            }
            ((VideoLongCommentAdapter.HItem) holder).nickname.setTextColor(this.textColor);
            // Empty names and contents are set to empty strings, so text from an earlier bind is
            // overwritten.
            if (!TextUtils.isEmpty(bean.getM_name())){
                ((VideoLongCommentAdapter.HItem) holder).nickname.setText(bean.getM_name());
            }else {
                ((VideoLongCommentAdapter.HItem) holder).nickname.setText("");
            }
            ((VideoLongCommentAdapter.HItem) holder).time.setTextColor(this.textColor);
            ((VideoLongCommentAdapter.HItem) holder).time.setText(UtilBox.formatStamp(bean.getGmt_create()));
            ((VideoLongCommentAdapter.HItem) holder).content.setTextColor(this.textColor);
            if (!TextUtils.isEmpty(bean.getComment_content())){
                ((VideoLongCommentAdapter.HItem) holder).content.setText(bean.getComment_content());
            }else {
                ((VideoLongCommentAdapter.HItem) holder).content.setText("");
            }
        }
        else if (datas.get(position).getType()==VideoCommentDetail.ResultBean.TYPE_AD_TT){
            // The SDK feed ad carried by the entry supplies the logo, text, images and interaction
            // type.
            TTFeedAd ads = datas.get(position).getTtFeedAd();
            DebugUtils.d(TAG,"size:"+ads.getImageList().size());

            // With no logo, the row keeps whatever logo image it had before.
            if(ads.getAdLogo() != null){
                ((HItemTT) holder).adLogo.setImageBitmap(ads.getAdLogo());
            }

            // Image mode 4 shows and fills three covers (a reused row may have hidden two) and reads
            // indices 0, 1 and 2. A non-empty image list therefore needs at least three entries.
            if(ads.getImageMode() == 4) {
                ((VideoLongCommentAdapter.HItemTT)holder).content.setTextColor(this.textColor);
                if (!TextUtils.isEmpty(ads.getDescription())){
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText(ads.getDescription());
                }else {
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText("");
                }
                // The cover is resized in place to the screen width less 30dp by 175dp. For
                // example, a 1080px-wide screen where 30dp converts to 90px gives a 990px-wide
                // cover.
                RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) ((VideoLongCommentAdapter.HItemTT)holder).cover.getLayoutParams();
                params_1.width = screenWidth-UtilBox.dip2px(30,context);
                params_1.height = UtilBox.dip2px(175,context);
                ((VideoLongCommentAdapter.HItemTT)holder).cover.setLayoutParams(params_1);
                // With a null or empty image list, the cover visibility and images are left as the
                // reused row had them.
                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    ((VideoLongCommentAdapter.HItemTT)holder).cover1.setVisibility(View.VISIBLE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover2.setVisibility(View.VISIBLE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ads.getImageList().get(0).getImageUrl()).into(((VideoLongCommentAdapter.HItemTT)holder).cover1);
                    Glide.with(context).load(ads.getImageList().get(1).getImageUrl()).into(((VideoLongCommentAdapter.HItemTT)holder).cover2);
                    Glide.with(context).load(ads.getImageList().get(2).getImageUrl()).into(((VideoLongCommentAdapter.HItemTT)holder).cover3);
                }
            }else if(ads.getImageMode() == 3) {
                // Modes 3 and 2 bind the same way: they set the description and resize the cover
                // like mode 4.
                if (!TextUtils.isEmpty(ads.getDescription())){
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText(ads.getDescription());
                }else {
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText("");
                }
                RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) ((VideoLongCommentAdapter.HItemTT)holder).cover.getLayoutParams();
                params_1.width = screenWidth-UtilBox.dip2px(30,context);
                params_1.height = UtilBox.dip2px(175,context);
                ((VideoLongCommentAdapter.HItemTT)holder).cover.setLayoutParams(params_1);
                // Shows only the first cover and hides the other two, so only index 0 of the list
                // is read.
                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    ((VideoLongCommentAdapter.HItemTT)holder).cover1.setVisibility(View.VISIBLE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover2.setVisibility(View.GONE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover3.setVisibility(View.GONE);
                    Glide.with(context).load(ads.getImageList().get(0).getImageUrl()).into(((VideoLongCommentAdapter.HItemTT)holder).cover1);
                }
            }else if(ads.getImageMode() == 2) {
                if (!TextUtils.isEmpty(ads.getDescription())){
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText(ads.getDescription());
                }else {
                    ((VideoLongCommentAdapter.HItemTT)holder).content.setText("");
                }
                RelativeLayout.LayoutParams params_1 = (RelativeLayout.LayoutParams) ((VideoLongCommentAdapter.HItemTT)holder).cover.getLayoutParams();
                params_1.width = screenWidth-UtilBox.dip2px(30,context);
                params_1.height = UtilBox.dip2px(175,context);
                ((VideoLongCommentAdapter.HItemTT)holder).cover.setLayoutParams(params_1);
                // Same single-image layout as mode 3.
                if (ads.getImageList() != null && !ads.getImageList().isEmpty()) {
                    ((VideoLongCommentAdapter.HItemTT)holder).cover1.setVisibility(View.VISIBLE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover2.setVisibility(View.GONE);
                    ((VideoLongCommentAdapter.HItemTT)holder).cover3.setVisibility(View.GONE);
                    Glide.with(context).load(ads.getImageList().get(0).getImageUrl()).into(((VideoLongCommentAdapter.HItemTT)holder).cover1);
                }
            }

            // For ads of interaction type 4, a download listener tagged with the fixed placement
            // label is attached before registration.
            if(ads.getInteractionType() == 4) {
                ads.setDownloadListener(new AdTTAppDownLoadListener("长视频评论"));
            }

            // The whole row is the only click view, and the creative list is left empty.
            final ViewGroup item = ((HItemTT) holder).item;
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(item);
            List<View> creativeViewList = new ArrayList<>();
            // Registration happens on every bind, so the listener is tied to the ad shown in this
            // row now.
            ads.registerViewForInteraction(item, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Each non-null click sends the click report for this placement and report
                    // code 13.
                    if (ad != null) {
                        DebugUtils.d(TAG,"点击");
                        AdConfig.adClickedReport(context, "toutiao", "长视频评论");
                        AdACode.adReportUmeng(context, "toutiao", 13);
                    }
                }
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdACode.adReportUmeng(context, "toutiao", 13);
                    if (ad != null) {
                        DebugUtils.d(TAG,"被创意按钮被点击");
                    }
                }
                @Override
                public void onAdShow(TTNativeAd ad) {
                    //广告显示上报
                    AdACode.adReportUmeng(context, "toutiao", 14);
                    if (ad != null) {
                        DebugUtils.d(TAG,"显示");
                    }
                }
            });

        }
    }

    /**
     * The comment row's four views, found once when the row is created.
     */
    private static class HItem extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView time;
        public TextView content;

        public HItem(View itemView) {
            super(itemView);
            avatar=(ImageView)itemView.findViewById(R.id.avatar);
            nickname=(TextView)itemView.findViewById(R.id.nickname);
            time=(TextView)itemView.findViewById(R.id.time);
            content=(TextView)itemView.findViewById(R.id.content);
        }
    }

    /**
     * The ad row keeps its root as the click target, the description, the sized cover and its
     * layout, three image slots and the logo.
     */
    private static class HItemTT extends RecyclerView.ViewHolder {
        public ViewGroup item;
        public TextView content;
        public ImageView cover;
        public RelativeLayout coverLayout;
        public ImageView cover1;
        public ImageView cover2;
        public ImageView cover3;
        public ImageView adLogo;


        public HItemTT(View itemView) {
            super(itemView);
            item=(ViewGroup)itemView;
            content=(TextView)itemView.findViewById(R.id.content);
            cover=(ImageView)itemView.findViewById(R.id.cover);
            coverLayout=(RelativeLayout)itemView.findViewById(R.id.cover_layout);
            cover1=(ImageView)itemView.findViewById(R.id.cover_1);
            cover2=(ImageView)itemView.findViewById(R.id.cover_2);
            cover3=(ImageView)itemView.findViewById(R.id.cover_3);
            adLogo=(ImageView)itemView.findViewById(R.id.ad_logo);
        }
    }

    /**
     * Holds a LinearLayout found by the ad container id.
     */
    private static class HItemTTNative extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public HItemTTNative(View itemView) {
            super(itemView);
            adContainer=(LinearLayout)itemView.findViewById(R.id.ad_container);
        }
    }

    /**
     * The load-more row's progress bar and its label.
     */
    private static class HFooter extends RecyclerView.ViewHolder {
        private ProgressBar bar;
        private TextView bartxt;

        public HFooter(View itemView) {
            super(itemView);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            bartxt = (TextView) itemView.findViewById(R.id.bar_txt);
        }
    }
}
