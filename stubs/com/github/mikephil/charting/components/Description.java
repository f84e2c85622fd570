// Stand-in for the MPAndroidChart library (not served here): a plain bar chart, no animation or zoom.
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in never draws one. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
