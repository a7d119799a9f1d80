/*
 * Shows the user's collected videos as cards, each with a cover, title, author avatar, author name
 * and a like count taken from the digg count, and opens the video screen when a card is tapped.
 * The data only grows: addDataes appends and redraws everything. getDataes hands back the live
 * list, so a caller that changes it must notify the adapter itself.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.activity.VideoShortV2Activity;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.utils.Glide.GlideUtil;

import java.util.ArrayList;

/**
 * 描述: 我的收藏页面-我的视频Adapter
 */
public class MyCollectVideosAdapter extends RecyclerView.Adapter {

    private static final String TAG = MyCollectVideosAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<HomeVideoBeanNew.DataBean> dataes;

    public MyCollectVideosAdapter(Context ctx) {
        this.mContext = ctx;
        dataes = new ArrayList<>();
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getDataes() {
        return dataes;
    }

    /**
     * Appends after the existing items, so passing the same list twice shows every item twice.
     * notifyDataSetChanged rebinds all rows, not only the new ones.
     */
    public void addDataes(ArrayList<HomeVideoBeanNew.DataBean> dataes) {
        this.dataes.addAll(dataes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated with a null parent, so the layout params on the item root in the
        // XML are not applied.
        return new VideosHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_collect_videos_layout,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HomeVideoBeanNew.DataBean bean = dataes.get(i);
        // Each field is reset in its empty branch because holders are recycled. Without the else
        // branches, a row would keep the cover, title, avatar or name of the item it showed
        // before.
        if (!TextUtils.isEmpty(bean.getVideo_cover())) {
            Glide.with(mContext).load(bean.getVideo_cover()).into(((VideosHolder) viewHolder).cover);
        } else {
            ((VideosHolder) viewHolder).cover.setImageBitmap(null);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            ((VideosHolder) viewHolder).title.setText(bean.getTitle());
        } else {
            ((VideosHolder) viewHolder).title.setText("");
        }
        if (!TextUtils.isEmpty(bean.getAuthor_avatar())) {
            GlideUtil.ShowCircleImg(mContext, bean.getAuthor_avatar(), ((VideosHolder) viewHolder).avatar);
        } else {
            ((VideosHolder) viewHolder).avatar.setImageResource(R.mipmap.icon_default_avatar);
        }
        if (!TextUtils.isEmpty(bean.getAuthor_name())) {
            ((VideosHolder) viewHolder).nick.setText(bean.getAuthor_name());
        } else {
            ((VideosHolder) viewHolder).nick.setText("");
        }
        ((VideosHolder) viewHolder).count.setText(String.valueOf(bean.getDigg_count()));

        // The whole bean goes into the intent as the info extra, so DataBean has to be
        // Serializable or Parcelable for this putExtra call to compile.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent();
                ii.putExtra("info", bean);
                ii.setClass(mContext, VideoShortV2Activity.class);
                mContext.startActivity(ii);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataes.size();
    }

    private class VideosHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;
        public ImageView avatar;
        public TextView nick;
        public TextView count ;

        public VideosHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nick);
            count = itemView.findViewById(R.id.count);
        }
    }
}
