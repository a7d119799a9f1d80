package com.valsator.fm.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.adapter.GoldAdapter2;
import com.valsator.fm.dto.NewMyBalanceBean;

import java.util.List;

/**
 * BalanceActivity's balance tab: the cash records of the bean the activity posts after each load.
 */
public class BalanceFragment extends BalanceRecordsFragment<NewMyBalanceBean.MoneyListBean> {

    @Override
    protected RecyclerView.Adapter createAdapter(List<NewMyBalanceBean.MoneyListBean> list) {
        return new GoldAdapter2(getActivity(), list);
    }

    @Override
    protected List<NewMyBalanceBean.MoneyListBean> records(NewMyBalanceBean bean) {
        return bean.getMoneyList();
    }
}
