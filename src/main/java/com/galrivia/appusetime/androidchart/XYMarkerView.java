/*
 * Draws the popup shown over a selected chart entry. The text joins the x value, formatted by the
 * chart's own x-axis formatter, with the y value as whole minutes. The chart calls refreshContent
 * before drawing the marker.
 */
package com.galrivia.appusetime.androidchart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.galrivia.screentime.R;

/**
 * Marker of a selected bar: the day's label from the x-axis formatter and its minutes.
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter xAxisValueFormatter;

    /**
     * Using the same formatter as the x-axis keeps the marker label consistent with the axis
     * label.
     */
    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so 42.9 shows as 42.
        tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX()) + ": " + (int) e.getY()
                + getContext().getResources().getString(R.string.minute));
        // The base call measures and lays out the marker again after its text changes.
        super.refreshContent(e, highlight);
    }
}
