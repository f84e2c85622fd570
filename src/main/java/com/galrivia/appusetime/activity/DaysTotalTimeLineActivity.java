/*
 * Shows a full-screen bar chart of total usage time for seven day offsets, read from the daily
 * totals table. onCreate sets the chart's general behavior and then calls setData once. setData
 * configures both axes, the legend and a tap marker, queries one day per bar, and either builds a
 * new data set or refreshes the chart's existing one. Each bar's height is the largest stored
 * total for that day, converted to a float by DateTransUtils, and a day without rows gets a
 * zero-height bar. The same x-axis formatter is given to the marker, so both label a bar the same
 * way.
 */
package com.galrivia.appusetime.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;
import com.galrivia.appusetime.Entity.TotalDailyUsedTimeData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.androidchart.DayAxisValueFormatter;
import com.galrivia.appusetime.androidchart.XYMarkerView;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the chart's selection listener, but both callbacks are empty, so a tap only
 * triggers the chart's own highlight and marker.
 */
public class DaysTotalTimeLineActivity extends DemoBase implements OnChartValueSelectedListener {
    private Cursor mCursor;
    private MyApplication instance;
    /**
     * Overwritten on each pass of the loop in setData; after the loop it holds the result for the
     * last day queried, offset 6.
     */
    private List<TotalDailyUsedTimeData> searchResult;
    private Context mContext;
    /**
     * Set in onCreate from the layout before setData runs; setData and saveToGallery both need it
     * non-null.
     */
    private BarChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this screen; the flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_barchart);
        mContext = this;
        setTitle("BarChartActivity");

        chart = findViewById(R.id.chart1);
        chart.setOnChartValueSelectedListener(this);

        chart.setDrawBarShadow(false);
        // Value labels are drawn above each bar rather than inside it.
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        // Seven bars, for day offsets 0 to 6 as passed to DateTransUtils.getDayTime.
        setData(7);
    }

    private final RectF onValueSelectedRectF = new RectF();

    private void setData(final int countD) {

        // Loop base: with start 1 and countD 7, i runs from 1 to 7, and i-1 gives the offsets 0 to
        // 6.
        float start = 1f;

        // This formatter instance is shared by the x-axis and the marker created below.
        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(this, chart);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Seven labels, one for each of the seven bars at granularity 1.
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        // Six labels is a target only; false lets the library adjust the count to keep even steps.
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the axis range empty above the tallest bar, so its value text fits.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)


        // The right axis repeats the left axis's range settings but draws no grid lines, so lines
        // are not doubled.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(tfLight);
        rightAxis.setLabelCount(6, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        XYMarkerView mv = new XYMarkerView(this, xAxisFormatter);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // With both scale directions off, the chart cannot be scaled by touch at all, whatever
        // pinch-zoom is set to in onCreate.
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = (int) start; i < countD + start; i++) {
            // The match on Date is exact, so a stored row must hold exactly the value getDayTime
            // returns. Sorting descending makes get(0) the largest total when a day has more than
            // one row.
            searchResult = MyApplication.getInstances().getTotalDailyUsedTimeDataDao().queryBuilder().
                    where(TotalDailyUsedTimeDataDao.Properties.Date.eq(DateTransUtils.getDayTime(i-1)))
                    .orderDesc(TotalDailyUsedTimeDataDao.Properties.TotalUsedTime)
                    .list();
            // A day with no row still gets an entry of 0, so all seven x positions always have a
            // bar.
            if(searchResult.size()==0){
                // The x value is countD-i+1: with countD 7, i=1 (offset 0) lands at x=7 and i=7
                // (offset 6) at x=1, so offset 0 is the rightmost bar.
                values.add(new BarEntry(countD-i+1, 0));
            }else{

                // Only the first row is used; because of the descending sort it holds the largest
                // total.
                float  mult= DateTransUtils.formatElapsedTimeToFloat(mContext,searchResult.get(0).getTotalUsedTime()   );
                values.add(new BarEntry(countD-i+1, mult));
            }

        }

        BarDataSet set1;

        // If the chart already holds a data set, its values are replaced in place and both the
        // data and the chart recompute, keeping the existing styling. In this file setData runs
        // only from onCreate, so the else branch builds the set.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            set1 = new BarDataSet(values, mContext.getResources().getString(R.string.week_data));
            set1.setDrawIcons(false);

            // All ten colors resolve to the same resource, bg2, so each gradient starts and ends
            // on one color and the bars look solid.
            int startColor1 = ContextCompat.getColor(this, R.color.bg2);
            int startColor2 = ContextCompat.getColor(this, R.color.bg2);
            int startColor3 = ContextCompat.getColor(this, R.color.bg2);
            int startColor4 = ContextCompat.getColor(this, R.color.bg2);
            int startColor5 = ContextCompat.getColor(this, R.color.bg2);
            int endColor1 = ContextCompat.getColor(this, R.color.bg2);
            int endColor2 = ContextCompat.getColor(this, R.color.bg2);
            int endColor3 = ContextCompat.getColor(this, R.color.bg2);
            int endColor4 = ContextCompat.getColor(this, R.color.bg2);
            int endColor5 = ContextCompat.getColor(this, R.color.bg2);

            // The data set cycles through these five gradients from bar to bar.
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(startColor1, endColor1));
            gradientColors.add(new GradientColor(startColor2, endColor2));
            gradientColors.add(new GradientColor(startColor3, endColor3));
            gradientColors.add(new GradientColor(startColor4, endColor4));
            gradientColors.add(new GradientColor(startColor5, endColor5));

            set1.setGradientColors(gradientColors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(tfLight);
            // A bar width of 0.9 on 1-unit x spacing leaves a gap of 0.1 between neighbouring
            // bars.
            data.setBarWidth(0.9f);

            chart.setData(data);
        }
    }
    @Override
    public void onNothingSelected() { }

    @Override
    public void onValueSelected(Entry e, Highlight h) { }

    @Override
    protected void saveToGallery() {
        // Passes the chart to the base class's save routine under the name "BarChartActivity".
        saveToGallery(chart, "BarChartActivity");
    }
}
