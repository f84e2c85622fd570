// Stand-in for the MPAndroidChart library (not served here): a plain bar chart, no animation or zoom.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Y-axis settings; this stand-in draws no y axis, so they are not stored. */
public class YAxis {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public void setTypeface(Typeface typeface) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setSpaceTop(float percent) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
