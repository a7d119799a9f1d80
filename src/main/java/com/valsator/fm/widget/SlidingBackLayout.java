/*
 * Hands touches to a ViewDragHelper only while canSlide() holds. The helper captures the first
 * child only when a drag starts at the left edge, and it keeps the child's left between 0 and the
 * layout width. On release the child settles at the right edge or back at 0, and computeScroll
 * moves it frame by frame. The listener's startSlide runs when the child is captured, and slidOut
 * runs once the helper goes idle with the child at or past the right edge.
 */
package com.valsator.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-back container: a drag from the left edge moves the first child to the right. Released
 * past a third of the width (or flung) it slides out and the listener's slidOut() runs; otherwise
 * it springs back.
 */
public class SlidingBackLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private SlidingListener slidingListener;
    private boolean slidEnabled = true;

    public SlidingBackLayout(Context context) {
        this(context, null);
    }

    public SlidingBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1f keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only an edge drag captures, see onEdgeDragStarted.
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                if (getChildCount() > 0) {
                    // Only the first child is ever dragged; with no children an edge drag does
                    // nothing.
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (slidingListener != null) {
                    slidingListener.startSlide();
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero horizontal range lets the helper treat sideways movement as a drag
                // and scale its settle time to the width.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // For a width of 1080, a left of -20 becomes 0 and a left of 1200 becomes 1080, so
                // the page never moves left of its rest position.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // For a width of 1080, the threshold is 1080 / 3 = 360 by integer division. A
                // release at left 400 slides out even when slow, while a release at 300 slides out
                // only with a rightward fling faster than the helper's minimum velocity.
                boolean out = xvel > dragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() / 3;
                // The top is kept unchanged. The invalidate leads to computeScroll, which drives
                // the settle animation.
                dragHelper.settleCapturedViewAt(out ? getWidth() : 0, releasedChild.getTop());
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && getChildCount() > 0
                        && getChildAt(0).getLeft() >= getWidth() && slidingListener != null) {
                    slidingListener.slidOut();
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    public void setSlidEnabled(boolean slidEnabled) {
        this.slidEnabled = slidEnabled;
    }

    private boolean canSlide() {
        // A missing listener cannot block sliding; with a listener, its isIntercepted() decides.
        return slidEnabled && (slidingListener == null || !slidingListener.isIntercepted());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide()) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides whether an edge drag should take the gesture away from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSlide()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the child is still moving, so another frame is
        // requested until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface SlidingListener {
        void startSlide();

        void slidOut();

        /**
         * True while the page wants its touches itself; sliding is then off.
         */
        boolean isIntercepted();
    }
}
