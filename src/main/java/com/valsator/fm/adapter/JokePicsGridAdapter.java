package com.valsator.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.activity.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 描述: 笑话图片Adapter
 */
public class JokePicsGridAdapter extends BaseAdapter {

    private static final String TAG = JokePicsGridAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> urls;
    private ArrayList<String> original;
    private int itemWidth;
    private String id;
    private boolean isItem;

    /**
     * maxWidth is the full row width and is turned into one cell's width by image count. For a
     * row of 720 with margin 10: one image gets 360, two to four get (720-10)/2 = 355, five or
     * more get (720-20)/3 = 233. An empty list falls into the three-column branch.
     */
    public JokePicsGridAdapter(Context context, ArrayList<String> urls, int maxWidth, int margin, ArrayList<String> original, String id, boolean isItem) {
        mContext = context;
        this.urls = urls;
        this.original = original;
        if (urls.size() == 1) {
            this.itemWidth = maxWidth / 2;
        } else if (urls.size() >= 2 && urls.size() <= 4) {
            // 2x2显示，减去一个margin的宽度
            this.itemWidth = (maxWidth - margin) / 2;
        } else {
            this.itemWidth = (maxWidth - 2 * margin) / 3;
        }
        this.id = id;
        this.isItem = isItem;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new ImageView is built on every call and convertView is ignored, so no recycled cell
        // carries over an earlier image or listener.
        ImageView img = new ImageView(mContext);
        if (urls.size() > 1) {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A single image keeps its own height. Grid cells are square and center-cropped.
        if (urls.size() == 1) {
            img.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            img.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        Glide.with(mContext)
                .load(urls.get(position))
                .asBitmap()
                .placeholder(R.mipmap.icon_pic_loading)
                .dontAnimate()
                .error(R.drawable.banner_gray)
                .into(img);

        // Tapping a cell opens the preview with the whole original list and the id, at the tapped
        // picture. When isItem is true, cells are not clickable.
        if (!isItem) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ii = new Intent();
                    ii.setClass(mContext, PhotoPreviewActivity.class);
                    ii.putExtra("info", original);
                    ii.putExtra("id", id);
                    ii.putExtra("position", position);
                    mContext.startActivity(ii);
                }
            });
        }
        return img;
    }
}
