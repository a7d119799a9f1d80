package com.valsator.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.widget.ad.CoverImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the vertical feed in HomeV40Fragment, built like VideoListV3Adapter but on
 * item_video_v4_layout: the player is added to the page's container, and the cover is a
 * CoverImageView that the player shows and hides through ICoverCallback.
 * Page views removed in destroyItem are kept in mViewPool and reused by instantiateItem.
 */
public class VideoListV40Adapter extends PagerAdapter {

    private List<View> mViewPool = new ArrayList<>();
    private ArrayList<HomeVideoBeanNew.DataBean> mVideoBeans;

    /**
     * Keeps the caller's list by reference.
     */
    public VideoListV40Adapter(ArrayList<HomeVideoBeanNew.DataBean> data) {
        this.mVideoBeans = data;
    }

    public void addData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        mVideoBeans.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The live backing list.
     */
    public ArrayList<HomeVideoBeanNew.DataBean> getData() {
        return mVideoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView;
        ViewHolder viewHolder;
        if (mViewPool.size() > 0) {
            itemView = mViewPool.remove(0);
            viewHolder = (ViewHolder) itemView.getTag();
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_video_v4_layout, container, false);
            viewHolder = new ViewHolder(itemView);
        }
        // Drops a player or ad view left from the page this view showed before.
        viewHolder.videoLayout.removeAllViews();
        HomeVideoBeanNew.DataBean videoBean = mVideoBeans.get(position);
        if (videoBean.getType() == 0) {
            Glide.with(context).load(videoBean.getVideo_cover()).into(viewHolder.mThumb);
        } else if (videoBean.getType() == 4 && videoBean.getTtVideos() != null
                && videoBean.getTtVideos().getVideoCoverImage() != null
                && !TextUtils.isEmpty(videoBean.getTtVideos().getVideoCoverImage().getImageUrl())) {
            Glide.with(context).load(videoBean.getTtVideos().getVideoCoverImage().getImageUrl()).into(viewHolder.mThumb);
        } else {
            Glide.clear(viewHolder.mThumb);
            viewHolder.mThumb.setImageDrawable(null);
        }
        viewHolder.mPosition = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        mViewPool.add(itemView);
    }

    /**
     * Stored as its page view's tag. videoLayout is the page's container for the player or ad view;
     * mThumb is the cover above it.
     */
    public static class ViewHolder {

        public RelativeLayout videoLayout;
        public CoverImageView mThumb;
        public int mPosition;

        ViewHolder(View itemView) {
            videoLayout = itemView.findViewById(R.id.container);
            mThumb = itemView.findViewById(R.id.thumb);
            itemView.setTag(this);
        }
    }
}
