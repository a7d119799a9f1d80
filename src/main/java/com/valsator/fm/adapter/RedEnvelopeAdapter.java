/*
 * Binds reward rows from FmRewardConfigBean: a label made of 听 plus the name, the value as coin
 * text, and an icon and status text chosen from the pending and receive flags.
 */
package com.valsator.fm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsator.fm.R;
import com.valsator.fm.bean.AdPositionCfg;

public class RedEnvelopeAdapter extends BaseQuickAdapter<AdPositionCfg.FmRewardConfigBean, BaseViewHolder> {


    int time = 0;

    public RedEnvelopeAdapter(int time) {
        super(R.layout.red_envelope_adapter);
        this.time = time;
    }


    @Override
    protected void convert(BaseViewHolder holder, AdPositionCfg.FmRewardConfigBean s) {
        holder.setText(R.id.tv_time, "听" + s.getName()).setText(R.id.tv_gold, s.getValue() + "");
        // A row that is pending and received shows the hbq icon with 已领取. A row that is pending
        // but not received shows the hb icon with 待领取. A row that is not pending shows the hbq
        // icon and repeats its name as the status text.
        if (s.isPending()) {
            if (s.isReceive()) {
                holder.setImageResource(R.id.iv_image, R.mipmap.hbq);
                holder.setText(R.id.tv_time2, "已领取");
            } else {
                holder.setImageResource(R.id.iv_image, R.mipmap.hb);
                holder.setText(R.id.tv_time2, "待领取");
            }
        } else {
            holder.setImageResource(R.id.iv_image, R.mipmap.hbq).setText(R.id.tv_time2, s.getName());
        }
    }
}
