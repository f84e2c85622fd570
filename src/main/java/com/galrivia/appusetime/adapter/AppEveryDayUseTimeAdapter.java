/*
 * Shows one list row per AppDailyUsedData entry, with the entry's day as month and day, its total
 * use time and its use count followed by the times string. getView inflates item_app_time only
 * when it gets no recycled view. It keeps the three TextViews in a ViewHolder stored as the view's
 * tag, so a reused row skips the findViewById lookups. The constructor keeps the given list
 * itself, so getCount and getItem read whatever that list holds when the list view asks.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppEveryDayUseTimeAdapter extends BaseAdapter {
    /**View构造装置I*/
    private LayoutInflater inflater;
    private Context mContext;
    private List<AppDailyUsedData> mPackageInfoList;

    public AppEveryDayUseTimeAdapter(List<AppDailyUsedData> packageInfoList, Context context) {

        this.mPackageInfoList = packageInfoList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mPackageInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackageInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null){
            // 2-1\ 优化布局加载方式：转换view,优化listview
            convertView = inflater.inflate(R.layout.item_app_time, null);
            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.dateTv);
            holder.time = convertView.findViewById(R.id.totalTimeTv);
            holder.count = convertView.findViewById(R.id.count);
            convertView.setTag(holder);

        }else {

            // A recycled view is one this method inflated earlier, so its tag holds the ViewHolder
            // set at that time.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.date.setText(DateTransUtils.stampToDateMMDD(mPackageInfoList.get(position).getDate()));
        // The total is divided by 1000 before formatting, so it is taken as milliseconds and
        // formatElapsedTime gets whole seconds; for example 125,500 becomes 125, and integer
        // division drops the remainder.
        holder.time.setText( DateTransUtils.formatElapsedTime(mContext,mPackageInfoList.get(position).getTotalUsedTime()/1000));

        // The count is put directly before the times string with no space between, so a count of 3
        // shows as "3" followed by that string.
        holder.count.setText(mPackageInfoList.get(position).getCount() + mContext.getResources().getString(R.string.times));
        Log.e("UsageTag"," "+DateTransUtils.stampToDateMMDD(mPackageInfoList.get(position).getDate())+" "+DateTransUtils.formatElapsedTime(mContext,mPackageInfoList.get(position).getTotalUsedTime()/1000)
                + mPackageInfoList.get(position).getCount());
        return convertView;
    }

    /**
     * 描述：格式化时间戳；
     * @param date
     * @return
     */
    public static String stampToDate(long date){
        String res;
        // Formats an epoch-millisecond time as 24-hour hours and minutes in the default time zone,
        // so a time of 14:05 local gives "14:05"; a new formatter is built on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        res = simpleDateFormat.format(new Date(date));
        return res;
    }

    /**
     * Card缓存类
     */
    private class ViewHolder {
        /**
         * Month and day of the entry's date.
         */
        TextView date;
        //使用总时间
        TextView time;
        //使用的次数
        TextView count;
    }
}
