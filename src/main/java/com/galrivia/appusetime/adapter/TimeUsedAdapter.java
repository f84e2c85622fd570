/*
 * Binds a list of usage sessions to list rows, one row per session, showing the app's icon and
 * label, the session's start time as hours and minutes, and its length in whole seconds. A list
 * view pulls rows through getCount, getItem and getView. getView inflates a row once, caches its
 * views in a ViewHolder kept in the row's tag, and refills them on every call, including for
 * recycled rows.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.appusetime.domain.OneTimeDetails;
import com.galrivia.screentime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeUsedAdapter extends BaseAdapter {
    /**
     * Sessions to show. Every entry must hold at least one event, since each row reads the package
     * name and start stamp from event 0.
     */
    private ArrayList<OneTimeDetails> mOneTimeDetailInfoList;
    private int mIndex = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private PackageManager packageManager;

    public TimeUsedAdapter(ArrayList<OneTimeDetails> mOneTimeDetailInfoList, Context mContext) {
        this.mOneTimeDetailInfoList = mOneTimeDetailInfoList;
        this.mContext = mContext;
        packageManager = mContext.getPackageManager();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mOneTimeDetailInfoList.size();
    }


    @Override
    public Object getItem(int position) {
        return mOneTimeDetailInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are looked up once and stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_timeline, null);
            viewHolder = new ViewHolder();
            viewHolder.startTime = convertView.findViewById(R.id.startTimeTv);
            viewHolder.appName = convertView.findViewById(R.id.appNameTv);
            viewHolder.useTime = convertView.findViewById(R.id.usagetimeTv);
            viewHolder.appIcon = convertView.findViewById(R.id.appIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mIndex = mIndex + 1;
        PackageManager pm = mContext.getPackageManager();
        try {
            // The lookup fails when the package is not installed. The catch then shows the raw
            // package name and a placeholder icon.
            ApplicationInfo info = pm.getApplicationInfo(mOneTimeDetailInfoList.get(position).getOneTimeDetailEventList().get(0).getPackageName(), 0);
            viewHolder.appIcon.setImageDrawable(packageManager.getApplicationIcon(mOneTimeDetailInfoList.get(position).getOneTimeDetailEventList().get(0).getPackageName()));
            viewHolder.appName.setText((String) info.loadLabel(pm));
        } catch (Exception e) {
            viewHolder.appName.setText(mOneTimeDetailInfoList.get(position).getOneTimeDetailEventList().get(0).getPackageName());
            viewHolder.appIcon.setImageResource(R.mipmap.no_image);
            e.printStackTrace();
        }
        viewHolder.startTime.setText(stampToDate(mOneTimeDetailInfoList.get(position).getOneTimeDetailEventList().get(0).getTimeStamp()));
        // Integer division drops the remainder, so 125400 ms shows as "125s" and anything under
        // 1000 ms as "0s".
        viewHolder.useTime.setText(mOneTimeDetailInfoList.get(position).getUseTime() / 1000 + "s");
        return convertView;
    }

    /**
     * Formats epoch milliseconds as 24-hour "HH:mm" in the device's default time zone, building a
     * new formatter per call.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Holds one row's four views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView startTime;
        TextView appName;
        ImageView appIcon;
        TextView useTime;
    }
}
