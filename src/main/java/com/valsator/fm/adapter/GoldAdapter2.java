/*
 * Lists balance income and spending records, one row per list entry with its content, a signed
 * amount in ¥ and its time. It uses the same item_balance layout as the coin list.
 * ButterKnife.bind in the holder fills the three annotated fields through the matching binding
 * class. The adapter keeps the list by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsator.fm.R;
import com.valsator.fm.dto.NewMyBalanceBean;

import java.util.List;

/**
 * 余额收支记录(总)
 */
public class GoldAdapter2 extends RecyclerView.Adapter<GoldAdapter2.ViewHolder> {
    private Context mContext;
    private List<NewMyBalanceBean.MoneyListBean> list;
    public GoldAdapter2(Context context, List<NewMyBalanceBean.MoneyListBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_balance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemTvBalanceTitle.setText(list.get(position).getContent());
        // An mwd_state of 0 gets a minus sign and any other value gets a plus, with ¥ before the
        // amount taken from getGold. For example, gold 5 with state 1 shows "+¥5".
        if (list.get(position).getMwd_state() == 0){
            holder.itemTvBalanceMoney.setText("-¥"+list.get(position).getGold());
        }else {
            holder.itemTvBalanceMoney.setText("+¥"+ list.get(position).getGold());
        }
        holder.itemTvBalanceTime.setText(list.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_balance_money)
        TextView itemTvBalanceMoney;

        @BindView(R.id.item_tv_balance_title)
        TextView itemTvBalanceTitle;
        @BindView(R.id.item_tv_balance_time)
        TextView itemTvBalanceTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView. This must run before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
