/*
 * Binds a cursor over daily total-usage records to rows that show each day's date and its total
 * use time. newView inflates item_every_day_total_time_big_list. bindView reads the date and
 * total-time columns, by the DAO's column names, from the cursor's current row.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

public class EveryDaysTotalTimeCursorAdapter extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;

    public EveryDaysTotalTimeCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        packageManager = context.getPackageManager();
        mInflater = LayoutInflater.from(context);
        mUseTimeDataManager = UseTimeDataManager.getInstance(mContext);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        // 2-1\ 优化布局加载方式：转换view,优化listview
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_every_day_total_time_big_list, null);

        }

        // The views are looked up on each bind because no holder is stored on the row.
        TextView dateTv = convertView.findViewById(R.id.dateTv);
        TextView totalTimeTv = convertView.findViewById(R.id.totalTimeTv);


        // The stored date is shown as year, month and day through stampToDateYYMMDD.
        dateTv.setText(DateTransUtils.stampToDateYYMMDD(cursor.getLong(cursor.getColumnIndex(TotalDailyUsedTimeDataDao.Properties.Date.columnName))));
        // The total is in milliseconds and is divided into whole seconds before formatting; for
        // example 90,000 becomes 90.
        totalTimeTv.setText(DateTransUtils.formatElapsedTime(mContext, cursor.getLong(cursor.getColumnIndex(TotalDailyUsedTimeDataDao.Properties.TotalUsedTime.columnName))/1000));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the parent for layout parameters but does not attach, since the list
        // attaches the returned view.
        return mInflater.inflate(R.layout.item_every_day_total_time_big_list, parent, false);
    }
    public class ViewHolder {

        TextView date;
        //使用总时间
        TextView totalTime;




    }
}
