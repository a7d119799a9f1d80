/*
 * Shows a list of withdrawal amounts as text cells labelled with the amount followed by 元, and
 * tracks which one is chosen. The choice is kept in two places: the selected index field and each
 * bean's own selected flag. The cell background is drawn from the flag, while getSelected returns
 * the index. A tap clears every flag, sets the tapped one, redraws the list and then passes the
 * position to the listener.
 */
package com.valsator.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsator.fm.R;
import com.valsator.fm.dto.MoneyWithdrawBean;

import java.util.ArrayList;

/**
 * 描述: 提现金额选择Adapter
 */
public class MoneySelectAdapter extends BaseAdapter {

    private static final String TAG = MoneySelectAdapter.class.getSimpleName();
    private MoneySelectedAdapterListener listener;
    private int selected;
    private Context mContext;
    private ArrayList<MoneyWithdrawBean> data;

    public void setOnMoneySelectedAdapterListener(MoneySelectedAdapterListener listener) {
        this.listener = listener;
    }

    public interface MoneySelectedAdapterListener {
        void OnMoneySelectedAdapterListener(int position);
    }
    
    public MoneySelectAdapter(Context ctx) {
        this.mContext = ctx;
        data = new ArrayList<>();
    }

    /**
     * Appends to the existing list instead of replacing it. It resets the index to 0 but leaves
     * every bean's flag alone, so the highlighted cell still comes only from the flags the beans
     * already carry.
     */
    public void addDatas(ArrayList<MoneyWithdrawBean> list) {
        data.addAll(list);
        selected = 0;
        notifyDataSetChanged();
    }

    public ArrayList<MoneyWithdrawBean> getData() {
        return data;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Changes only the index. No bean flag is updated and no redraw is requested, so the
     * highlighted cell stays as it was until the next tap.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHolder holder;
        // Inflates the layout and caches the TextView only for a fresh row. A recycled row reuses
        // the holder stored in its tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_money_select_layout, null);
            holder = new VHolder();
            holder.tv = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (VHolder) convertView.getTag();
        }

        if (data.get(position).isSelected()) {
            holder.tv.setBackgroundResource(R.mipmap.bg_withdraw_selected);
        } else {
            holder.tv.setBackgroundResource(R.mipmap.bg_withdraw_unselected);
        }
        holder.tv.setText(data.get(position).getMoney() + "元");
        // A new listener is set on every bind, so the captured position always matches the item
        // this recycled view is showing now.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                for (int i=0; i<data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                data.get(selected).setSelected(true);

                notifyDataSetChanged();
                if (null != listener) {
                    listener.OnMoneySelectedAdapterListener(position);
                }
            }
        });
        return convertView;
    }

    private static class VHolder {
        TextView tv;
    }
}
