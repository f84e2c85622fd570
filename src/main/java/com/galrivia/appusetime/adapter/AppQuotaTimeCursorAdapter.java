/*
 * Binds rows of a cursor over time-quota records to item_quota_list rows that show the app's icon,
 * its label and the quota time as hours and minutes. newView inflates an empty row, and bindView
 * fills it from the cursor's current row. bindView reads the package name and time columns by the
 * DAO's column names. The icon and label come from the PackageManager.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.screentime.R;

//用于显示使用时间 的输出
public class AppQuotaTimeCursorAdapter extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private PackageManager packageManager;

    public AppQuotaTimeCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        packageManager = context.getPackageManager();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        // 2-1\ 优化布局加载方式：转换view,优化listview
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_quota_list, null);
        }

        // The views are looked up on every bind because no holder is kept on the row.
        TextView appName = convertView.findViewById(R.id.appName);
        TextView launchCount = convertView.findViewById(R.id.appLaunchCount);
        ImageView appIcon = convertView.findViewById(R.id.appIcon);

        //获取Cursor的列号，使用 Cursor cursor 的方式进行操作，而不是getXX()的方式
        String packagename = cursor.getString(cursor.getColumnIndex(TimeQuotaDataDao.Properties.Packagename.columnName));
        // If the package is not installed, the row shows the package name and the no_image icon.
        try {
            PackageManager pm = mContext.getPackageManager();
            // The icon is fetched before the label, so a missing package throws here and the catch
            // sets both the name and the placeholder icon.
            appIcon.setImageDrawable(packageManager.getApplicationIcon(packagename));
            ApplicationInfo appInfo = pm.getApplicationInfo(packagename, 0);
            appName.setText((String) appInfo.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            appName.setText(packagename);
            appIcon.setImageResource(R.mipmap.no_image);
            e.printStackTrace();
        }
        //long时间
        long time = cursor.getLong(cursor.getColumnIndex(TimeQuotaDataDao.Properties.Time.columnName));


        // The stored time is split into whole hours and leftover minutes, which treats it as
        // seconds; for example 5400 gives 1 hour and 30 minutes. The cast in the hours part
        // applies to time itself before the division.
        launchCount.setText(ToolsHelper.getTimeString(mContext,(int) time /3600,(int) (time %3600 /60)));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the parent for layout parameters but without attaching, since the list
        // attaches the returned view itself.
        return mInflater.inflate(R.layout.item_quota_list, parent, false);
    }

}
