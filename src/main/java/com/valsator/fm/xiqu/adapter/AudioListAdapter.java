/*
 * Binds each track result to a row showing its title, a formatted duration and either a 1-based
 * number or an image, and passes row taps to the ItemClick callback set through setItemClick.
 */
package com.valsator.fm.xiqu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsator.fm.R;
import com.valsator.fm.utils.ToolsUtil;
import com.valsator.fm.xiqu.bean.AudioTrackListBean;

public class AudioListAdapter extends BaseQuickAdapter<AudioTrackListBean.ResultBean, BaseViewHolder> {
    int item;
    public AudioListAdapter() {
        super(R.layout.opera_ballad_singing_details_adapter);
    }
    public interface ItemClick{
        void Item(int pos,String title,String time,String url);
    }
    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }
    ItemClick itemClick;
    @Override
    protected void convert(BaseViewHolder holder, AudioTrackListBean.ResultBean resultBean) {
        // Layout position is zero-based, so the first row shows 1; the field is overwritten on
        // every bind.
        item = holder.getLayoutPosition()+1;
        holder.setText(R.id.tv_opera_ballad_singing_details_item_title,resultBean.getTitle());
        holder.setText(R.id.tv_opera_ballad_singing_details_item_time, ToolsUtil.timeConversion(resultBean.getDuration()));
        // A bean whose type equals its title shows the image instead of the number; both branches
        // set both visibilities because recycled holders keep the previous row's state.
        if (resultBean.getType().equals(resultBean.getTitle())){
            holder.getView(R.id.iv_opera_ballad_singing_details_item).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_opera_ballad_singing_details_item_num).setVisibility(View.GONE);
        }else {
            holder.setText(R.id.tv_opera_ballad_singing_details_item_num,item+"");
            holder.getView(R.id.iv_opera_ballad_singing_details_item).setVisibility(View.GONE);
            holder.getView(R.id.tv_opera_ballad_singing_details_item_num).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.ll_opera_ballad_singing_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time so it reflects the row's current place, and the
                // raw duration is sent as a string, not the formatted text.
                itemClick.Item(holder.getLayoutPosition(),resultBean.getTitle(),resultBean.getDuration()+"",resultBean.getVideo_url());
            }
        });
    }
}
