/*
 * Feeds video entries into a ViewPager, building each page from a pooled or newly inflated view.
 * Each page's holder travels with its view as the view tag. Pages taken off the pager go back into
 * the pool, and instantiateItem takes from the pool before it inflates a new view. Each time a
 * page is built, its video frame is emptied and its cover is loaded or cleared according to the
 * entry type.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.dto.HomeVideoBeanNew;

import java.util.ArrayList;
import java.util.List;

public class VideoListV3Adapter extends PagerAdapter {

    private static final String TAG = VideoListV3Adapter.class.getSimpleName();
    /**
     * Holds the views of pages removed by destroyItem. It grows by one for each page destroyed and
     * shrinks by one for each page built from it.
     */
    private List<View> mViewPool = new ArrayList<>();
    private ArrayList<HomeVideoBeanNew.DataBean> mVideoBeans=new ArrayList<>();

    /**
     * The field is set to the caller's list itself, so changes the caller makes to it show up
     * here, and getData returns that same object.
     */
    public VideoListV3Adapter(ArrayList<HomeVideoBeanNew.DataBean> data){
        this.mVideoBeans=data;
    }

    public void setData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        mVideoBeans.clear();
        mVideoBeans.addAll(data);
        // PagerAdapter is not told of changed positions (getItemPosition is not overridden), so
        // pages already built keep their content and only the page count is refreshed.
        notifyDataSetChanged();
    }

    public void addData(ArrayList<HomeVideoBeanNew.DataBean> data){
        int start = this.mVideoBeans.size();
        mVideoBeans.addAll(data);
        notifyDataSetChanged();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getData() {
        return mVideoBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context=container.getContext();
        View itemView = null;
        ViewHolder viewHolder = null;
        // Takes the oldest pooled view, if there is one.
        if (mViewPool.size()>0){
            itemView=mViewPool.get(0);
            mViewPool.remove(0);
        }
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_video_v3_layout,container,false);
            viewHolder=new ViewHolder(itemView);
        }else {
            // A pooled view always came from this method, so its tag already holds the ViewHolder
            // set in the holder's constructor.
            viewHolder= (ViewHolder) itemView.getTag();
        }
        // Removes anything left in the video frame from the view's earlier use.
        viewHolder.videoLayout.removeAllViews();
        HomeVideoBeanNew.DataBean videoBean = mVideoBeans.get(position);
        if (videoBean.getType()==0){
            Glide.with(context).load(videoBean.getVideo_cover()).into(viewHolder.mThumb);
            viewHolder.mThumb.setVisibility(View.VISIBLE);
        }else {
            // Type 4 entries take their cover from the attached video item when it has a non-empty
            // image URL. Otherwise the image load is cancelled and cleared, so no earlier cover
            // remains.
            if (videoBean.getType()==4){
                if (videoBean.getTtVideos() != null
                        && videoBean.getTtVideos().getVideoCoverImage() != null
                        && !TextUtils.isEmpty(videoBean.getTtVideos().getVideoCoverImage().getImageUrl())){
                    Log.d(TAG,"cover:"+videoBean.getTtVideos().getVideoCoverImage().getImageUrl());
                    Glide.with(context).load(videoBean.getTtVideos().getVideoCoverImage().getImageUrl()).into(viewHolder.mThumb);
                }else {
                    Glide.clear(viewHolder.mThumb);
                    viewHolder.mThumb.setImageDrawable(null);
                    Log.d(TAG,"cover:"+"null");
                }
            }else {
                Glide.clear(viewHolder.mThumb);
                viewHolder.mThumb.setImageDrawable(null);
            }
            // Every non-zero type leaves the cover visible, even when it was cleared.
            viewHolder.mThumb.setVisibility(View.VISIBLE);
        }
        // Records which entry this view now shows, because a pooled view may have shown another
        // one.
        viewHolder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The removed view is kept for reuse instead of being dropped.
        mViewPool.add(itemView);
    }

    public static class ViewHolder {

        public RelativeLayout container;
        public ImageView mThumb;
        public FrameLayout videoLayout;
        public int mPosition;

        ViewHolder(View itemView){
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            mThumb = (ImageView) container.findViewById(R.id.thumb);
            videoLayout = (FrameLayout) container.findViewById(R.id.video_layout);
            // Storing the holder on the view lets a pooled view be rebound without new lookups.
            itemView.setTag(this);
        }
    }
}
