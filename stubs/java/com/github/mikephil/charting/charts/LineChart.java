// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served here: a
// plain View that draws the line data it is given in onDraw (grid, axis lines, labels through the
// axis formatters, the lines with circles and value labels through the value formatter, legend).
// No touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Everything is drawn in one onDraw pass. The ranges come from the entries and any custom axis
 * bounds, then the label texts and the offsets around the content area. After that come the
 * background, grid, lines, circles, values, axis labels and legend, drawn in that order.
 */
public class LineChart extends View {
    private static final DecimalFormat DEFAULT_VALUE_FORMAT = new DecimalFormat("###,###,##0.0");
    // Sizes in dp.
    private static final float AXIS_TEXT_SIZE = 10f;
    private static final float OFFSET = 5f;
    private static final float LEGEND_FORM_SIZE = 8f;

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** This chart draws no description; null (no description) is what the callers pass. */
    public void setDescription(Description desc) {
    }

    /** This chart has no pinch or drag zoom, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mNoDataTextColor);
                mPaint.setTextSize(dp(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, width / 2f, height / 2f, mPaint);
            }
            return;
        }
        List<ILineDataSet> sets = mData.getDataSets();

        // Value ranges from the entries, replaced by fixed axis bounds where set.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        float maxValueTextSize = 0f;
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
            maxValueTextSize = Math.max(maxValueTextSize, set.getValueTextSize());
        }
        if (mXAxis.isAxisMinCustom()) xMin = mXAxis.getAxisMinimum();
        if (mXAxis.isAxisMaxCustom()) xMax = mXAxis.getAxisMaximum();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax = xMin + 2f;
        }
        // One y range serves both axes here, taken from the left axis unless only the right one is
        // enabled. MPAndroidChart gives each axis its own range, computed from the data sets that
        // depend on it.
        YAxis yAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float yRange = yMax - yMin;
        if (yRange <= 0f) {
            yRange = Math.max(1f, Math.abs(yMax));
        }
        yMin = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : yMin - yRange * 0.1f;
        yMax = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum() : yMax + yRange * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Labels, then the offsets they need around the content area.
        mPaint.setTextSize(dp(AXIS_TEXT_SIZE));
        float labelHeight = textHeight(mPaint);
        int yCount = yAxis.getLabelCount();
        float[] yValues = new float[yCount];
        String[] yLabels = new String[yCount];
        float yLabelWidth = 0f;
        for (int i = 0; i < yCount; i++) {
            // Labels are spaced evenly from min to max here whether or not force was set.
            // MPAndroidChart without force places them at rounded intervals and may show fewer.
            yValues[i] = yMin + i * (yMax - yMin) / (yCount - 1);
            yLabels[i] = yAxis.getFormattedLabel(yValues[i]);
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[i]));
        }
        int xCount = mXAxis.getLabelCount();
        float[] xValues = new float[xCount];
        String[] xLabels = new String[xCount];
        float xLabelWidth = 0f;
        for (int i = 0; i < xCount; i++) {
            xValues[i] = xMin + i * (xMax - xMin) / (xCount - 1);
            xLabels[i] = mXAxis.getFormattedLabel(xValues[i]);
            xLabelWidth = Math.max(xLabelWidth, mPaint.measureText(xLabels[i]));
        }
        boolean drawXLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        String legendLabel = null;
        for (ILineDataSet set : sets) {
            if (!TextUtils.isEmpty(set.getLabel())) {
                legendLabel = set.getLabel();
                break;
            }
        }
        boolean drawLegend = mLegend.isEnabled() && legendLabel != null;

        float left = dp(OFFSET);
        float right = dp(OFFSET);
        float top = dp(OFFSET) + dp(maxValueTextSize);
        float bottom = dp(OFFSET);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) left += yLabelWidth + dp(OFFSET);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) right += yLabelWidth + dp(OFFSET);
        if (drawXLabels) {
            left = Math.max(left, xLabelWidth / 2f + dp(2f));
            right = Math.max(right, xLabelWidth / 2f + dp(2f));
            if (xOnTop) {
                top += labelHeight + dp(4f);
            } else {
                bottom += labelHeight + dp(4f);
            }
        }
        if (drawLegend) bottom += labelHeight + dp(OFFSET);
        RectF c = mViewPortHandler.getContentRect();
        c.set(left, top, width - right, height - bottom);
        if (c.width() <= 0f || c.height() <= 0f) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(c, mPaint);
        }

        // Grid lines (dashed where asked) and axis lines.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float x : xValues) {
                float px = c.left + (x - xMin) / (xMax - xMin) * c.width();
                line(canvas, px, c.top, px, c.bottom);
            }
            mPaint.setPathEffect(null);
            mPaint.setColor(mXAxis.getAxisLineColor());
            float py = xOnTop ? c.top : c.bottom;
            line(canvas, c.left, py, c.right, py);
        }
        if (yAxis.isEnabled()) {
            mPaint.setColor(yAxis.getGridColor());
            mPaint.setPathEffect(yAxis.getGridDashPathEffect());
            for (float y : yValues) {
                float py = c.bottom - (y - yMin) / (yMax - yMin) * c.height();
                line(canvas, c.left, py, c.right, py);
            }
            mPaint.setPathEffect(null);
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            line(canvas, c.left, c.top, c.left, c.bottom);
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            line(canvas, c.right, c.top, c.right, c.bottom);
        }

        // Lines, kept inside the content area horizontally.
        canvas.save();
        canvas.clipRect(c.left, 0, c.right, height);
        for (ILineDataSet set : sets) {
            if (set.getEntryCount() == 0) continue;
            mPath.reset();
            // Entries are always joined by straight segments here. MPAndroidChart's cubic and
            // stepped line modes are not drawn.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = c.left + (e.getX() - xMin) / (xMax - xMin) * c.width();
                float py = c.bottom - (e.getY() - yMin) / (yMax - yMin) * c.height();
                if (i == 0) {
                    mPath.moveTo(px, py);
                } else {
                    mPath.lineTo(px, py);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Entry first = set.getEntryForIndex(0);
                Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
                Path fill = new Path(mPath);
                fill.lineTo(c.left + (last.getX() - xMin) / (xMax - xMin) * c.width(), c.bottom);
                fill.lineTo(c.left + (first.getX() - xMin) / (xMax - xMin) * c.width(), c.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour here. MPAndroidChart fills with the set's own
                // fill colour, which is light blue unless it is changed.
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(mPath, mPaint);
        }
        canvas.restore();

        // Circles and value labels for the entries inside the x range.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            IValueFormatter formatter = set.getValueFormatter();
            float radius = dp(set.getCircleRadius());
            float valueOffset = set.isDrawCirclesEnabled() ? radius * 1.75f : dp(4f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xMin || e.getX() > xMax) continue;
                float px = c.left + (e.getX() - xMin) / (xMax - xMin) * c.width();
                float py = c.bottom - (e.getY() - yMin) / (yMax - yMin) * c.height();
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // Circles are drawn solid here. MPAndroidChart draws them with a white hole by
                    // default.
                    canvas.drawCircle(px, py, radius, mPaint);
                }
                // A value label is drawn for every entry in range here. MPAndroidChart leaves
                // values out when the data has more entries than the chart's visible-value limit,
                // which is 100 by default.
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                        : DEFAULT_VALUE_FORMAT.format(e.getY());
                if (!TextUtils.isEmpty(text)) {
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, px, py - valueOffset, mPaint);
                }
            }
        }

        // Axis labels.
        mPaint.setTextSize(dp(AXIS_TEXT_SIZE));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        if (drawXLabels) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = xOnTop ? c.top - dp(4f) - fm.descent : c.bottom + dp(4f) - fm.ascent;
            for (int i = 0; i < xCount; i++) {
                float px = c.left + (xValues[i] - xMin) / (xMax - xMin) * c.width();
                canvas.drawText(xLabels[i], px, baseline, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean isLeft = axis == mAxisLeft;
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float px = isLeft ? c.left - dp(OFFSET) : c.right + dp(OFFSET);
            for (int i = 0; i < yCount; i++) {
                float py = c.bottom - (yValues[i] - yMin) / (yMax - yMin) * c.height();
                canvas.drawText(axis == yAxis ? yLabels[i] : axis.getFormattedLabel(yValues[i]),
                        px, py - (fm.ascent + fm.descent) / 2f, mPaint);
            }
        }

        // Legend: colour square and label of the first labelled data set, bottom left.
        if (drawLegend) {
            // Only one legend entry is drawn here. MPAndroidChart's legend lists every data set.
            ILineDataSet set = null;
            for (ILineDataSet s : sets) {
                if (legendLabel.equals(s.getLabel())) {
                    set = s;
                    break;
                }
            }
            float baseline = height - dp(OFFSET) - fm.descent;
            float form = dp(LEGEND_FORM_SIZE);
            float formTop = baseline + (fm.ascent + fm.descent) / 2f - form / 2f;
            mPaint.setColor(set.getColor());
            canvas.drawRect(c.left, formTop, c.left + form, formTop + form, mPaint);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(legendLabel, c.left + form + dp(OFFSET), baseline, mPaint);
        }
    }

    // Drawn as a path so that dash effects apply on every canvas.
    private void line(Canvas canvas, float x1, float y1, float x2, float y2) {
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        canvas.drawPath(mPath, mPaint);
    }
}
