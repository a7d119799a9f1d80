/*
 * Draws a full pale grey ring, and over it a red arc from the top, clockwise, whose sweep is the
 * progress share of 360 degrees. setProgress stores the value clamped to 0 to 100 and asks for a
 * redraw. The ring fills the view inside its padding, with a stroke 2 dp wide and round ends.
 */
package com.valsator.fm.xiqu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the play button showing playback progress in percent, clockwise from the top.
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    /**
     * Always between 0 and 100 once set; it starts at 0, so a new view shows only the grey ring.
     */
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke width
        // to keep the outer half from being clipped.
        float half = strokeWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFE8392E);
        // An angle of -90 is twelve o'clock. With progress 25, the sweep is 360 × 25 / 100 = 90
        // degrees, a quarter turn ending at three o'clock. The 360f keeps the division in floating
        // point.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
