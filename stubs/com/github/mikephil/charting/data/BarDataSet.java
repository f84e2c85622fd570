// Stand-in for the MPAndroidChart library (not served here): a plain bar chart, no animation or zoom.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    public static final int DEFAULT_COLOR = 0xFF5B9BD5;

    private List<BarEntry> mValues;
    private List<GradientColor> mGradientColors = new ArrayList<>();

    /** The label is accepted but not drawn: this stand-in has no legend. */
    public BarDataSet(List<BarEntry> values, String label) {
        setValues(values);
    }

    public void setValues(List<BarEntry> values) {
        mValues = values != null ? values : new ArrayList<>();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setGradientColors(List<GradientColor> gradientColors) {
        mGradientColors = gradientColors != null ? gradientColors : new ArrayList<>();
    }

    /** The first gradient's start colour, or DEFAULT_COLOR if there is none. */
    @Override
    public int getColor() {
        return mGradientColors.isEmpty() ? DEFAULT_COLOR : mGradientColors.get(0).getStartColor();
    }

    public void setDrawIcons(boolean enabled) {
    }
}
