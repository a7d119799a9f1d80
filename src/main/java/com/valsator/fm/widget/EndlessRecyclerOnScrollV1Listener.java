/*
 * Each time a RecyclerView comes to rest, checks whether its last attached child is the adapter's
 * final item and, if so, calls the overridable onLoadNextPage, which does nothing by default.
 */
package com.valsator.fm.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadNextPage with the list when a scroll stops with the last item in view.
 */
public class EndlessRecyclerOnScrollV1Listener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Returns early while the list is still moving, has no layout manager, or has no children,
        // so getChildAt below always finds a view.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null || recyclerView.getChildCount() == 0) {
            return;
        }
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        // For example, with 5 items the last child must sit at adapter position 4; a child being
        // removed reports NO_POSITION (-1) and never matches.
        if (recyclerView.getChildAdapterPosition(lastChild) == layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * Runs again on every stop at the end of the list, so a subclass that must load only once per
     * page needs its own guard.
     */
    public void onLoadNextPage(View view) {
    }
}
