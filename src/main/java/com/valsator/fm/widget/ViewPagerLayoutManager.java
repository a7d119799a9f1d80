/*
 * Lays items out linearly and attaches a PagerSnapHelper when the manager is attached to a
 * RecyclerView, so scrolling stops one item at a time. Each scroll step is saved in drift before
 * the parent scrolls. The child-detach listener then reports the released page with its direction.
 * When scrolling goes idle, the snapped item's position goes to onPageSelected along with whether
 * it is the last one. onInitComplete is posted after the first layout that has children.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Full-page list that snaps one item at a time and reports page changes to an
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * A single snap helper serves both the snapping and the lookup of the current page in
     * onScrollStateChanged.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * Saved on attach so onLayoutCompleted can post the init callback to the view.
     */
    private RecyclerView recyclerView;
    // Last scroll step; zero or more means moving towards the next item.
    private int drift;
    /**
     * Never reset, so detaching and reattaching the view does not send onInitComplete again.
     */
    private boolean initNotified;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (onViewPagerListener != null) {
                // drift >= 0 means the last step moved toward later items; for example, a positive
                // dy in a vertical list reports the page that left above as released going
                // forward.
                onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        // Layout is not reversed, so position 0 comes first.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removed here so a view that has left the window no longer sends release callbacks.
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    /**
     * onInitComplete is sent once, after the first layout that shows an item.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Needs a listener and at least one laid-out child, so layouts before
        // setOnViewPagerListener or on an empty list do not use up the single notification.
        if (!initNotified && onViewPagerListener != null && getChildCount() > 0) {
            initNotified = true;
            // Posted so the listener does not change views in the middle of a layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    onViewPagerListener.onInitComplete();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onViewPagerListener != null) {
            // findSnapView returns null when no view can be snapped, for example when there are no
            // children, and then nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // With 10 items, settling on position 9 reports true as the second argument.
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Saved before the superclass scrolls, because views pushed off screen during this scroll
        // are detached inside that call and must see the new direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Set before scrolling for the same reason as the vertical case.
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
