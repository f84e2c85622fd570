/*
 * Binds a cursor over per-app daily usage records to card rows with the app's icon, its label, its
 * total use time and its last use time. newView inflates item_card_app_usagetime. bindView reads
 * the package name, last-use time and total-use time columns, by the DAO's column names, from the
 * cursor's current row. The icon and label come from the PackageManager, and a package that is not
 * installed shows its name and the no_image icon.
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

import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

public class SpeedResultCursorAdapter extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;

    public SpeedResultCursorAdapter(Context context, Cursor cursor) {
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
            convertView = mInflater.inflate(R.layout.item_card_app_usagetime, null);

        }

        // The four views are looked up again on every bind because no holder is set on the row.
        TextView startTime = convertView.findViewById(R.id.lastUseTimeTv);
        TextView appName = convertView.findViewById(R.id.appName);
        TextView useTime = convertView.findViewById(R.id.appTime);
        ImageView appIcon = convertView.findViewById(R.id.appIcon);
        String packagename = cursor.getString(cursor.getColumnIndex(AppDailyUsedDataDao.Properties.PackageName.columnName));
        // If the package is not installed, the row shows the package name and the no_image icon.
        try {
            PackageManager pm = mContext.getPackageManager();
            // The icon is fetched before the label, so a lookup failure skips both and the catch
            // fills the row instead.
            appIcon.setImageDrawable(packageManager.getApplicationIcon(packagename));
            ApplicationInfo appInfo = pm.getApplicationInfo(packagename, 0);

            appName.setText((String) appInfo.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            appName.setText(packagename);
            appIcon.setImageResource(R.mipmap.no_image);
            e.printStackTrace();
        }


        // The last-use column is a timestamp passed straight to DateTransUtils.stampToDate.
        startTime.setText(DateTransUtils.stampToDate(cursor.getLong(cursor.getColumnIndex(AppDailyUsedDataDao.Properties.LastUseTime.columnName))));
        // The total-use column is in milliseconds and is divided into whole seconds; for example
        // 45,000 becomes 45.
        useTime.setText(DateTransUtils.formatElapsedTime(mContext, cursor.getLong(cursor.getColumnIndex(AppDailyUsedDataDao.Properties.TotalUsedTime.columnName))/1000));

    }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates with the parent for layout parameters without attaching, since the list
		// attaches the returned view.
		return mInflater.inflate(R.layout.item_card_app_usagetime, parent, false);
	}

      public class ViewHolder {
		  ImageView appIcon;
		  TextView appName;
		  TextView useTime;
		  TextView startTime;
      }
}
