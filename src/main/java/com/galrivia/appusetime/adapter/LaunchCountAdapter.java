/*
 * Shows a list of PackageInfo entries with each app's icon, label and launch count. getView takes
 * the ViewHolder from a recycled view's tag, or inflates item_launch_count and creates one. The
 * icon and label come from the PackageManager. A package that is not installed shows its raw
 * package name and the no_image icon. The list passed to the constructor is kept itself, so the
 * row count follows its current size.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.screentime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LaunchCountAdapter extends BaseAdapter {
	/**View构造装置I*/
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<PackageInfo> mPackageInfoList;
	private PackageManager packageManager;
	private UseTimeDataManager mUseTimeDataManager;

	public LaunchCountAdapter(ArrayList<PackageInfo> packageInfoList ,Context context) {
		this.mPackageInfoList = packageInfoList;
		this.mContext = context;
		packageManager = mContext.getPackageManager();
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
		// The row id is the position, so it changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null){
			// 2-1\ 优化布局加载方式：转换view,优化listview
			convertView = inflater.inflate(R.layout.item_launch_count, null);
			holder = new ViewHolder();
			holder.appName = convertView.findViewById(R.id.appName);
			holder.launchCount = convertView.findViewById(R.id.appLaunchCount);

			holder.appIcon = convertView.findViewById(R.id.appIcon);
			convertView.setTag(holder);

		}else {
			// The tag holds the ViewHolder this method attached when the view was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		// If the package is not installed, the raw package name and the no_image icon are shown.
		try {
			// The icon is looked up first, so a missing package throws before the label is read
			// and the catch sets both.
			Drawable appIconDrawable = packageManager.getApplicationIcon(mPackageInfoList.get(position).getmPackageName());
			holder.appIcon.setImageDrawable(appIconDrawable);
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(mPackageInfoList.get(position).getmPackageName(), 0);
			holder.appName.setText((String) appInfo.loadLabel(pm));
		} catch (PackageManager.NameNotFoundException e) {
			holder.appName.setText(mPackageInfoList.get(position).getmPackageName());
			holder.appIcon.setImageResource(R.mipmap.no_image);

			e.printStackTrace();
		}

		// The launch count is put directly before the times string with no space, so 12 launches
		// show as "12" followed by that string.
		holder.launchCount.setText(mPackageInfoList.get(position).getmUsedCount() +mContext.getResources().getString(R.string.times));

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
		// so a time of 09:30 local gives "09:30"; a new formatter is built per call.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		res = simpleDateFormat.format(new Date(date));
		return res;
	}

	/**
	 * Card缓存类
	 */
	private class ViewHolder {
		/**
		 * Row views that are found once at inflation and reused on recycle.
		 */
		ImageView appIcon;
		TextView appName;
		TextView launchCount;
	}
}
