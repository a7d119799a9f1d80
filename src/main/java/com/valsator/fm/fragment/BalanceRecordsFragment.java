/*
 * Shows one list of balance records in a RecyclerView and refreshes it each time a
 * NewMyBalanceBean is posted on the default EventBus. The fragment subscribes in onCreate and
 * unsubscribes in onDestroy, so an event can arrive before onCreateView has built the views. Such
 * data waits in list and appears when onCreateView calls showList. The adapter is built over the
 * same list object that onBalance refills, so a notify is enough to redraw.
 */
package com.valsator.fm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsator.fm.R;
import com.valsator.fm.dto.NewMyBalanceBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of BalanceActivity: the records that records() takes from the bean the activity posts
 * after each load.
 */
public abstract class BalanceRecordsFragment<T> extends BaseFragment {
    /**
     * Created once and refilled in place, never replaced, because the adapter keeps a reference to
     * this exact list.
     */
    private List<T> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView empty;

    protected abstract RecyclerView.Adapter createAdapter(List<T> list);

    protected abstract List<T> records(NewMyBalanceBean bean);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter(list);
        recyclerView.setAdapter(adapter);
        showList();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalance(NewMyBalanceBean bean) {
        // A null records list leaves list empty and shows the empty text; with three records, list
        // holds three and the text is hidden.
        List<T> records = records(bean);
        list.clear();
        if (records != null) {
            list.addAll(records);
        }
        showList();
    }

    private void showList() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
