/*
 * Wraps a zero-height header row and a footer row around the adapter's rows and acts as its own
 * scroll listener. Pulls at the top of the list resize the header from raw touch positions. A
 * release past headerHeight starts a refresh and settles the header at full height, while any
 * other release closes it. Load-more starts when a scroll stops on the last row or when the footer
 * text is tapped, but only if it is enabled and neither a load nor a refresh is running. The
 * refreshing and loadingMore flags block new requests until the matching stop call clears them.
 */
package com.valsator.fm.widget.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and a load-more footer. Pulling the header past its height and
 * releasing calls onRefresh(); stopping a scroll at the footer (or tapping it) calls onLoadMore().
 * The caller ends each with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    // Finger travel per pixel of header growth.
    private static final float OFFSET_RADIO = 1.8f;
    private static final String PULL_TEXT = "下拉刷新";
    private static final String RELEASE_TEXT = "松开刷新数据";
    private static final String REFRESHING_TEXT = "正在刷新...";
    private static final String MORE_TEXT = "查看更多";
    private static final String LOADING_TEXT = "正在加载...";

    private IXListViewListener listViewListener;
    private final LinearLayout headerView;
    private final TextView headerText;
    private final LinearLayout footerView;
    private final TextView footerText;
    /**
     * 50dp, used both as the header's full open height and as the pull needed to trigger a
     * refresh; at density 3 it is 150 px.
     */
    private final int headerHeight;
    /**
     * Ensures the footer is added only once, even when setAdapter is called again.
     */
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    /**
     * Off by default, which is why the footer text starts hidden.
     */
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 marks that no touch is being tracked; it is reset on up and cancel.
     */
    private float lastY = -1;
    /**
     * Kept so that a new pull or reset can cancel a header animation that is still running.
     */
    private ValueAnimator headerAnim;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = Math.round(50 * context.getResources().getDisplayMetrics().density);

        // The header's height follows the finger; its text keeps a fixed height at the bottom.
        // It sits in a wrapper because ListView measures a row of height 0 as wrap-content.
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        headerText = newTextView(context, PULL_TEXT);
        headerView.addView(headerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        LinearLayout headerWrapper = new LinearLayout(context);
        headerWrapper.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header row unselectable, so taps on it do not count as item
        // clicks.
        addHeaderView(headerWrapper, null, false);

        // The wrapper collapses to nothing while its text is gone.
        footerView = new LinearLayout(context);
        footerText = newTextView(context, MORE_TEXT);
        // Hidden to match pullLoadEnable starting as false; setPullLoadEnable shows it.
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        // The list listens to its own scrolling; because setOnScrollListener is not overridden, a
        // caller that sets another scroll listener replaces this one and turns off load-more by
        // scrolling.
        super.setOnScrollListener(this);
    }

    private static TextView newTextView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setText(text);
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added here so the footer stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            // Not selectable; taps are handled by footerText's own click listener.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        if (!enable) {
            // Turning pull-to-refresh off closes the header at once, without animation.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            // Clears a pending load so that turning the footer back on later can start a new one.
            loadingMore = false;
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // refreshing is already false, so resetHeaderHeight animates the header closed.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerText.setText(MORE_TEXT);
        }
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Negative heights are clamped to 0, for example when an upward move shrinks the header by
        // more than it is open.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
        if (!refreshing) {
            // The label changes only when the height passes headerHeight: with 150 px, 151 shows
            // the release text and 150 shows the pull text. During a refresh the refreshing text
            // is kept.
            headerText.setText(lp.height > headerHeight ? RELEASE_TEXT : PULL_TEXT);
        }
    }

    /**
     * Animates the header back: to its full height while refreshing, otherwise closed.
     */
    private void resetHeaderHeight() {
        int from = getHeaderHeight();
        // For example, releasing at 200 px starts a refresh that animates to 150, while releasing
        // at 120 with no refresh animates to 0.
        int to = refreshing ? headerHeight : 0;
        if (headerAnim != null) {
            headerAnim.cancel();
        }
        headerAnim = ValueAnimator.ofInt(from, to);
        headerAnim.setDuration(250);
        headerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((int) animation.getAnimatedValue());
            }
        });
        headerAnim.start();
    }

    private void startLoadMore() {
        // Disabled, already loading, or refreshing all block a new load, whether it comes from a
        // tap or from scrolling.
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerText.setText(LOADING_TEXT);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move can arrive here without a down when the list takes over a gesture from a child,
        // so the first event seeds lastY to avoid a jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the list's own scrolling would shift
                // view-relative positions.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    if (headerAnim != null) {
                        headerAnim.cancel();
                    }
                    // A finger move of 90 px grows the header by 90 / 1.8 = 50 px.
                    setHeaderHeight(getHeaderHeight() + Math.round(deltaY / OFFSET_RADIO));
                    // Keeps the list at its top while the header grows; the move still goes to
                    // the list, so a pull never turns into a row click.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Only a header that is open and in view needs to open fully or close on release.
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A refresh starts only when the header is pulled past its full height, for
                    // example 160 against 150; a shorter pull just closes it.
                    if (pullRefreshEnable && !refreshing && getHeaderHeight() > headerHeight) {
                        refreshing = true;
                        headerText.setText(REFRESHING_TEXT);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        // The superclass still gets every event, so normal list scrolling and row taps keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only rows besides the header and footer count as content.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Both callbacks run from touch or scroll handling on the UI thread. Until stopRefresh or
     * stopLoadMore is called, no new refresh or load can start.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
