package com.valsator.fm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks for the next batch when its end comes into view.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the LinearLayoutManager first. A new request waits until the list has grown.
     */
    public void setLoadMoreListener(final ILoadMoreListener listener) {
        addOnScrollListener(new EndLessOnScrollListener((LinearLayoutManager) getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage) {
                listener.onLoadMore();
            }
        });
    }
}
