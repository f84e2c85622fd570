// Stand-in for the MPAndroidChart library (not served here): a plain bar chart, no animation or zoom.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** X-axis settings. Only the value formatter is kept: it labels the bars. */
public class XAxis {

    public enum XAxisPosition { BOTTOM }

    private ValueFormatter mValueFormatter = new ValueFormatter() { };

    public void setPosition(XAxisPosition position) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    /** A null formatter restores the default (the plain number). */
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter != null ? formatter : new ValueFormatter() { };
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
