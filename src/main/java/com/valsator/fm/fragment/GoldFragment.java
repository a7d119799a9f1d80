package com.valsator.fm.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.adapter.GoldAdapter;
import com.valsator.fm.dto.NewMyBalanceBean;

import java.util.List;

/**
 * BalanceActivity's gold tab: the gold records of the bean the activity posts after each load.
 */
public class GoldFragment extends BalanceRecordsFragment<NewMyBalanceBean.GoldListBean> {

    @Override
    protected RecyclerView.Adapter createAdapter(List<NewMyBalanceBean.GoldListBean> list) {
        return new GoldAdapter(getActivity(), list);
    }

    @Override
    protected List<NewMyBalanceBean.GoldListBean> records(NewMyBalanceBean bean) {
        return bean.getGoldList();
    }
}
