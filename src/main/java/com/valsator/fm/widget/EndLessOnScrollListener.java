/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that calls onLoadMore with a
 * rising page number once the end of the list comes into view. A loading flag blocks further calls
 * until the adapter's item count grows past the count recorded at the previous load.
 */
package com.valsator.fm.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    // 主要用来存储上一个totalItemCount
    private int previousTotal = 0;

    // 用来标记是否正在等待新数据加载
    private boolean loading = true;

    private int visibleItemCount;//显示区域内的item个数
    private int firstVisibleItem;//获得可见范围内的第一个item的position
    private int currentPage = 0; //初始页面的值
    private int totalItemCount;//总共的item的个数

    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // A larger item count means the requested page arrived, so the new total is recorded
            // and the next trigger is allowed. Because loading starts true and previousTotal
            // starts at 0, the first scroll over a non-empty list clears the flag here.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when the first visible position reaches the number of items not on screen. For
        // example, 20 items with 5 on screen and first visible 15 gives 15 <= 15. Setting loading
        // afterwards blocks repeat calls until the item count grows.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
