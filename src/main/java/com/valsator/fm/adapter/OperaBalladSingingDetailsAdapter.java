/*
 * Binds audio track rows in a BaseQuickAdapter list: the title, the formatted duration, and either
 * an icon or a 1-based row number. A row whose type string equals its title gets the icon instead
 * of the number. Tapping a row passes its position, title, duration as text and video url to the
 * ItemClick callback, which must be set before any tap.
 */
package com.valsator.fm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsator.fm.R;
import com.valsator.fm.utils.ToolsUtil;
import com.valsator.fm.xiqu.bean.AudioTrackListBean;

public class OperaBalladSingingDetailsAdapter extends BaseQuickAdapter<AudioTrackListBean.ResultBean, BaseViewHolder> {

    ItemClick itemClick;
    int rowNumber;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public OperaBalladSingingDetailsAdapter() {
        super(R.layout.opera_ballad_singing_details_adapter);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AudioTrackListBean.ResultBean s) {

        // The layout position is 0-based, so the first row shows 1.
        rowNumber = holder.getLayoutPosition() + 1;

        holder.setText(R.id.tv_opera_ballad_singing_details_item_title, s.getTitle());
        holder.setText(R.id.tv_opera_ballad_singing_details_item_time, ToolsUtil.timeConversion(s.getDuration()));

        // getType must not return null here, or equals throws.
        if (s.getType().equals(s.getTitle())){
            holder.getView(R.id.iv_opera_ballad_singing_details_item).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_opera_ballad_singing_details_item_num).setVisibility(View.GONE);
        }else {
            holder.setText(R.id.tv_opera_ballad_singing_details_item_num,""+rowNumber);
            holder.getView(R.id.iv_opera_ballad_singing_details_item).setVisibility(View.GONE);
            holder.getView(R.id.tv_opera_ballad_singing_details_item_num).setVisibility(View.VISIBLE);
        }


        holder.getView(R.id.ll_opera_ballad_singing_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClick must have been set through setItemClick. The position is read when the
                // click happens, not captured at bind time.
                itemClick.Item(holder.getLayoutPosition(),s.getTitle(),""+s.getDuration(),s.getVideo_url());
            }
        });

    }

    public interface ItemClick {
        void Item(int position, String title, String times, String mp3Url);
    }

}
