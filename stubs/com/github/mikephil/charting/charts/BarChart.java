// Stand-in for the MPAndroidChart library (not served here): a plain bar chart, no animation or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws the first data set as bars scaled to its largest y, with the x-axis formatter's label
 * under each bar. The x range is [min x - barWidth / 2, max x + barWidth / 2] stretched over the
 * width inside the padding. A tap inside a bar's column selects it; any other tap clears.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private static final float LABEL_SPACE_DP = 24f;
    private static final float LABEL_BASELINE_DP = 16f;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private Highlight mHighlight;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(12 * mDensity);
    }

    /**
     * Empty in this stub, unlike MPAndroidChart, where enabling it draws a shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Ignored here, since this stub draws no values at all; in MPAndroidChart the flag picks
     * whether values sit above or inside each bar.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    public void setData(BarData data) {
        mHighlight = null;
        super.setData(data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IBarDataSet set = firstDataSet();
        if (set == null) {
            return;
        }
        float barWidth = getData().getBarWidth();
        float[] range = xRange(set, barWidth);
        float maxY = maxY(set);
        float bottom = plotBottom();
        mBarPaint.setColor(set.getColor());
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = toPixelX(e.getX() - barWidth / 2f, range);
            float right = toPixelX(e.getX() + barWidth / 2f, range);
            if (maxY > 0f && e.getY() > 0f) {
                canvas.drawRect(left, barTop(e.getY(), maxY), right, bottom, mBarPaint);
            }
            String label = getXAxis().getValueFormatter().getFormattedValue(e.getX());
            canvas.drawText(label, (left + right) / 2f, bottom + LABEL_BASELINE_DP * mDensity,
                    mLabelPaint);
        }
        if (mHighlight != null && mMarker != null) {
            float centerX = toPixelX(mHighlight.getX(), range);
            float top = maxY > 0f ? barTop(mHighlight.getY(), maxY) : bottom;
            float dx = centerX - mMarker.getWidth() / 2f;
            dx = Math.max(0f, Math.min(dx, getWidth() - mMarker.getWidth()));
            float dy = Math.max(0f, top - mMarker.getHeight());
            canvas.save();
            canvas.translate(dx, dy);
            mMarker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX());
            performClick();
        }
        return true;
    }

    private void selectAt(float pixelX) {
        IBarDataSet set = firstDataSet();
        BarEntry hit = null;
        if (set != null) {
            float barWidth = getData().getBarWidth();
            float[] range = xRange(set, barWidth);
            for (int i = 0; i < set.getEntryCount() && hit == null; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (pixelX >= toPixelX(e.getX() - barWidth / 2f, range)
                        && pixelX <= toPixelX(e.getX() + barWidth / 2f, range)) {
                    hit = e;
                }
            }
        }
        if (hit == null) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(hit.getX(), hit.getY(), 0);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(hit, mHighlight);
            }
            if (mMarker != null) {
                mMarker.refreshContent(hit, mHighlight);
            }
        }
        invalidate();
    }

    private IBarDataSet firstDataSet() {
        BarData data = getData();
        if (data == null || data.getDataSetCount() == 0) {
            return null;
        }
        IBarDataSet set = data.getDataSetByIndex(0);
        return set.getEntryCount() == 0 ? null : set;
    }

    /** {min x - barWidth / 2, max x + barWidth / 2}, never empty. */
    private static float[] xRange(IBarDataSet set, float barWidth) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        float half = barWidth > 0f ? barWidth / 2f : 0.5f;
        return new float[] {min - half, max + half};
    }

    private static float maxY(IBarDataSet set) {
        float max = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        return max;
    }

    private float toPixelX(float x, float[] range) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        return left + (x - range[0]) / (range[1] - range[0]) * (right - left);
    }

    private float plotBottom() {
        return getHeight() - getPaddingBottom() - LABEL_SPACE_DP * mDensity;
    }

    private float barTop(float y, float maxY) {
        float bottom = plotBottom();
        return bottom - Math.max(y, 0f) / maxY * (bottom - getPaddingTop());
    }
}
