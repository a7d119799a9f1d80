/*
 * Pages through a fixed list of prebuilt views, one per video entry. data is read at the same
 * position, so it must have at least as many entries as there are views. Each page object is the
 * view itself, which is why isViewFromObject compares by identity. When a page is shown, its ad
 * frame is hidden and, for type 0 entries, the cover is loaded into the thumb image. destroyItem
 * only detaches the view, which stays in the list for reuse.
 */
package com.valsator.fm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.utils.DebugUtils;

import java.util.List;

public class VideoListAdapter extends PagerAdapter {

    private static final String TAG = VideoListAdapter.class.getSimpleName();
    private List<View> mViews;
    private List<HomeVideoBeanNew.DataBean> data;

    public VideoListAdapter(List<View> views, List<HomeVideoBeanNew.DataBean> data) {
        this.mViews = views;
        this.data = data;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = mViews.get(position);
        // detach the reused view from its previous parent before adding it
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        ImageView thumb = view.findViewById(R.id.thumb);
        // The ad frame is hidden every time the page is instantiated, so a page shown again starts
        // without it.
        FrameLayout container_fl = view.findViewById(R.id.ad_image_fl);
        container_fl.setVisibility(View.GONE);
        // For any other type, the thumb keeps whatever image it held before.
        if (data.get(position).getType() == 0) {    //视频
            Glide.with(view.getContext()).load(data.get(position).getVideo_cover()).into(thumb);
        }

        DebugUtils.d(TAG, "hash-get:" + view.hashCode());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        DebugUtils.d(TAG, "hash-put:" + ((View) view).hashCode());
        container.removeView(((View) view));
    }
}
