/*
 * Shows a list of picture URLs as a grid of image cells whose size depends on how many pictures
 * there are. The constructor fixes one cell width from the count, and getView builds each cell at
 * that size and loads its URL with Glide. Tapping a cell opens PhotoPreviewActivity with the
 * separate originals list and the tapped index.
 */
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
import java.util.List;

public class JokeCommentPicsGridAdapter extends BaseAdapter {


    private static final String TAG = JokeCommentPicsGridAdapter.class.getSimpleName();
    private int itemWidth;
    private ArrayList<String> urls;
    private Context mContext;
    private ArrayList<String> originals;

    /**
     * Cell width subtracts the gaps between columns: two columns for two to four pictures, three
     * columns for five or more. With maxWidth 300 and spacing 10, one picture gives 150, two to
     * four give 145, and five or more give (300 - 20) / 3 = 93.
     */
    public JokeCommentPicsGridAdapter(Context context, List<String> urls, int maxWidth, int spacing, ArrayList<String> originals) {
        mContext = context;
        this.urls = (ArrayList<String>) urls;
        if (urls.size() == 1) {
            this.itemWidth = maxWidth / 2;
        } else if (urls.size() >= 2 && urls.size() <= 4) {
            this.itemWidth = (maxWidth - spacing) / 2;
        } else {
            this.itemWidth = (maxWidth - spacing * 2) / 3;
        }
        this.originals = originals;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds and sizes a new ImageView.
        ImageView contentImageView = new ImageView(mContext);

        if (urls.size() > 1) {
            contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // A lone picture keeps its width but takes its natural height; grid cells are forced
        // square and centre-cropped.
        if (urls.size() == 1) {
            contentImageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else contentImageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));

        Glide.with(mContext).load(urls.get(position)).asBitmap().
                placeholder(R.mipmap.icon_pic_loading).dontAnimate().
                error(R.drawable.banner_gray).
                into(contentImageView);

        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, PhotoPreviewActivity.class);
                // The whole originals list goes with the tapped index, so the preview can open at
                // the matching picture.
                intent.putExtra("info", originals);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        return contentImageView;
    }
}
