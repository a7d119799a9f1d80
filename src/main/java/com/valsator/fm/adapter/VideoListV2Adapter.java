/*
 * Keeps a list of video entries and shows each one as a RecyclerView row with a cover image.
 * setData replaces the list and addData appends to it, and each sends the matching change notice
 * so the list and the view stay in step. Binding shows the cover only for type 0 entries and hides
 * it otherwise. When a row leaves the window, one child of the expected kinds is removed from its
 * root, so a reused row starts without a view placed there before.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.valsator.fm.R;
import com.valsator.fm.dto.HomeVideoBeanNew;
import com.valsator.fm.utils.DebugUtils;

import java.util.ArrayList;

public class VideoListV2Adapter extends RecyclerView.Adapter<VideoListV2Adapter.VideoHolder> {

    private static final String TAG = VideoListV2Adapter.class.getSimpleName();
    /**
     * Owned by the adapter: setData and addData copy entries into it, but getData hands out this
     * same list.
     */
    private ArrayList<HomeVideoBeanNew.DataBean> data;
    private Context mContext;

    public VideoListV2Adapter(Context context){
        this.mContext = context;
        data = new ArrayList<>();
    }

    /**
     * Clears first and then copies, so the caller's list is not held. A full refresh is sent
     * because any number of rows may change.
     */
    public void setData(ArrayList<HomeVideoBeanNew.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserted rows follow the old ones. For example, 10 existing rows and 5 new entries report an
     * insert of 5 rows starting at 10.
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
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // RecyclerView adds the row itself.
        View video_view=LayoutInflater.from(mContext).inflate(R.layout.item_video,parent,false);
        return new VideoHolder(video_view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        HomeVideoBeanNew.DataBean data_bean=data.get(position);
        DebugUtils.d(TAG,"onBindViewHolder");
        DebugUtils.d(TAG,"child-count:" +((ViewGroup)holder.itemView).getChildCount());
        // Non-zero types hide the cover and drop its drawable, so a reused row cannot show the
        // cover from an earlier entry.
        if (data_bean.getType()==0){
            holder.thumb.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data_bean.getVideo_cover()).into(holder.thumb);
        }else {
            holder.thumb.setVisibility(View.GONE);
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
        // The cast requires the item layout's root to be a RelativeLayout, or it throws
        // ClassCastException.
        DebugUtils.d(TAG,"onViewAttachedToWindow---children:"+((RelativeLayout)holder.itemView).getChildCount());
    }

    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        DebugUtils.d(TAG,"onViewDetachedFromWindow---children:"+((RelativeLayout)holder.itemView).getChildCount());
        ViewGroup viewGroup = (ViewGroup) holder.itemView;
        // Only the first child that is a RelativeLayout, NativeExpressADView or LinearLayout is
        // removed. The break ends the loop before the shifted indices matter.
        for (int i=0; i<viewGroup.getChildCount(); i++){
            if ((viewGroup.getChildAt(i) instanceof RelativeLayout)
                    || (viewGroup.getChildAt(i) instanceof NativeExpressADView)
                    || (viewGroup.getChildAt(i) instanceof LinearLayout)){
                viewGroup.removeViewAt(i);
                break;
            }
        }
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
     * The holder finds the cover view once, so binding needs no lookups.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;//封面图

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
        }
    }

}
