/*
 * Shows video entries as RecyclerView rows, each with a cover and a container layout. setData
 * replaces the list and addData appends to it, each sending the matching change notice. Every
 * child of the container is removed both when a row is bound and when it leaves the window, so no
 * child left in it carries over into the next entry shown. Only type 0 entries get a cover loaded.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsator.fm.R;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.utils.DebugUtils;
import com.valsator.fm.widget.ad.CoverImageView;

import java.util.ArrayList;

public class VideoListV4Adapter extends RecyclerView.Adapter<VideoListV4Adapter.VideoHolder> {

    private static final String TAG = VideoListV4Adapter.class.getSimpleName();
    private ArrayList<HomeVideoBeanNew.DataBean> data;
    private Context mContext;

    public VideoListV4Adapter(Context context){
        this.mContext = context;
        data = new ArrayList<>();
    }

    /**
     * Copies entries in, rather than keeping the caller's list, then refreshes every row.
     */
    public void setData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Reports only the appended range. For example, 8 rows plus 4 new entries give an insert of 4
     * starting at 8.
     */
    public void addData(ArrayList<HomeVideoBeanNew.DataBean> data){
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start,data.size());
    }

    public ArrayList<HomeVideoBeanNew.DataBean> getData() {
        return data;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebugUtils.d(TAG,"onCreateViewHolder");
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row.
        View video_view=LayoutInflater.from(mContext).inflate(R.layout.item_video_v4_layout,parent,false);
        return new VideoHolder(video_view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        HomeVideoBeanNew.DataBean data_bean=data.get(position);
        DebugUtils.d(TAG,"onBindViewHolder");
        DebugUtils.d(TAG,"child-count:" +((ViewGroup)holder.itemView).getChildCount());
        // Empties the container before binding, since a recycled row may still hold children from
        // another entry.
        holder.container.removeAllViews();
        // Non-zero types cancel any cover still loading and get a cleared image, so no stale cover
        // shows. Unlike the V2 adapter, visibility is left as it is.
        if (data_bean.getType()==0){
            Glide.with(mContext).load(data_bean.getVideo_cover()).into(holder.thumb);
        }else {
            Glide.clear(holder.thumb);
            holder.thumb.setImageDrawable(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        DebugUtils.d(TAG,"onAttachedToRecyclerView");
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        DebugUtils.d(TAG,"onDetachedFromRecyclerView");
    }

    @Override
    public void onViewAttachedToWindow(VideoHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cast requires the layout's root to be a RelativeLayout.
        DebugUtils.d(TAG,"onViewAttachedToWindow---children:"+((RelativeLayout)holder.itemView).getChildCount());
    }

    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        DebugUtils.d(TAG,"onViewDetachedFromWindow---children:"+((RelativeLayout)holder.itemView).getChildCount());
        // Emptying the container here as well means a row that is off screen holds no children,
        // even before it is rebound.
        holder.container.removeAllViews();
    }

    @Override
    public void onViewRecycled(VideoHolder holder) {
        super.onViewRecycled(holder);
        DebugUtils.d(TAG,"onViewRecycled");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The cover is a CoverImageView, and the container is the layout that binding and detaching
     * empty.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private CoverImageView thumb;//封面图

        VideoHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            thumb = itemView.findViewById(R.id.thumb);
        }
    }

}
