/*
 * Draws a ring with a 48dp default size. Each draw paints a faint full circle, then an amber arc
 * starting at twelve o'clock whose sweep is worked out from progress and circleCount, then
 * optionally a "+n" label. A ValueAnimator drives the label by writing textFraction and
 * invalidating on each frame, and its end listener turns the label off. The progress and circle
 * setters clamp their input and redraw. setAddGoldNum does not redraw, so its value shows on the
 * next draw, such as the one started by setTextIsDisplayable(true).
 */
package com.valsator.fm.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reward ring. Progress runs 0..100 and fills the ring circleCount times. setAddGoldNum plus
 * setTextIsDisplayable(true) shows "+n", which floats up and fades out.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private static final long TEXT_DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Read once and used to turn the dp sizes for the view, the stroke and the text into pixels.
     */
    private final float density;
    private int progress;
    /**
     * Always at least 1, because setCircleCount clamps it.
     */
    private int circleCount = 1;
    private int addGoldNum;
    private boolean textIsDisplayable;
    // 0 when the text appears, 1 when it has faded out.
    private float textFraction;
    /**
     * Kept so a new call can cancel a fade that is still running.
     */
    private ValueAnimator textAnim;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public void setCircleCount(int circleCount) {
        // Zero or negative values become 1, so the lap count below is never scaled to nothing.
        this.circleCount = Math.max(1, circleCount);
        invalidate();
    }

    public void setAddGoldNum(int addGoldNum) {
        this.addGoldNum = addGoldNum;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        // Cancelling runs the old fade's end listener, which clears the flag, so it is set after.
        if (textAnim != null) {
            textAnim.cancel();
        }
        this.textIsDisplayable = textIsDisplayable;
        if (textIsDisplayable) {
            textAnim = ValueAnimator.ofFloat(0f, 1f);
            textAnim.setDuration(TEXT_DURATION);
            textAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Goes from 0 to 1 over TEXT_DURATION; each frame moves and fades the label in
                    // onDraw.
                    textFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            textAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    RoundProgressBar.this.textIsDisplayable = false;
                    invalidate();
                }
            });
            textAnim.start();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an EXACTLY size, caps the value at an AT_MOST size, and otherwise uses
        // it; at density 3 the wanted size is 144 px.
        int size = Math.round(48 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 3 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke so the stroke stays inside the view: a 144 px
        // view at density 3 gives a stroke of 9 and a radius of 72 - 4.5 = 67.5.
        float radius = Math.min(cx, cy) - stroke / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);

        // With circleCount laps, 100 / circleCount progress points make one full ring.
        float laps = (float) progress * circleCount / MAX;
        float part = laps - (int) laps;
        // With progress 50 and circleCount 3, laps is 1.5, part is 0.5 and the sweep is 180°. With
        // progress 100 and circleCount 2, laps is 2 and part is 0, so a full 360° ring is drawn
        // instead of an empty one. Progress 0 sweeps 0°.
        float sweep = (part == 0 && progress > 0) ? 360f : 360f * part;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(0xFFFFC107);
        // An angle of -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);

        if (textIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // Alpha falls from 255 to 0 as the fade runs; a fraction of 0.4 gives 153.
            paint.setAlpha(Math.round(255 * (1 - textFraction)));
            // Subtracting half of descent plus ascent (a negative sum) centres the text
            // vertically; the label then rises by up to one radius as the fraction reaches 1.
            float baseline = cy - (paint.descent() + paint.ascent()) / 2 - radius * textFraction;
            canvas.drawText("+" + addGoldNum, cx, baseline, paint);
            // The paint is shared across draws, so full opacity is restored after the label.
            paint.setAlpha(255);
        }
    }
}
