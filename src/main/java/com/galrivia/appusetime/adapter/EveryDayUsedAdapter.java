/*
 * Shows a list of per-app daily usage entries as cards with each app's icon, name, total use time
 * and last use time. getView takes the ViewHolder from a recycled view's tag, or inflates
 * item_card_app_usagetime and creates one. For each row the package is looked up in the
 * PackageManager to get its icon and, when the entry has no saved name, its system label. A
 * package that is not installed shows its package name and a placeholder icon. Both times come
 * from the entry and are formatted with DateTransUtils.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.List;

/**
 * 描述：app使用时间列表Adapter；
 *  eg. 卡片输出
 */
public class EveryDayUsedAdapter extends BaseAdapter {
    /**View构造装置I*/
    private LayoutInflater inflater;
    private Context mContext;
    private List<AppDailyUsedData> mPackageInfoList;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;
    /**
     * 描述：app使用时间列表Adapter；
     * @param packageInfoList  数据
     * @param context
     */
    public EveryDayUsedAdapter(List<AppDailyUsedData> packageInfoList , Context context) {

        this.mPackageInfoList = packageInfoList;
        this.mContext = context;
        packageManager = mContext.getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(mContext);
        inflater = LayoutInflater.from(context);
    }
    /**
     *  item总数量
     */
    @Override
    public int getCount() {
        return mPackageInfoList.size();
    }
    /**
     *  item指定list值
     */
    @Override
    public Object getItem(int position) {
        return mPackageInfoList.get(position);
    }



    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow list order rather than the entry.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null){
            // 2-1\ 优化布局加载方式：转换view,优化listview
            convertView = inflater.inflate(R.layout.item_card_app_usagetime, null);
            holder = new ViewHolder();

            holder.startTime = convertView.findViewById(R.id.lastUseTimeTv);
            holder.appName = convertView.findViewById(R.id.appName);
            holder.useTime = convertView.findViewById(R.id.appTime);
            holder.appIcon = convertView.findViewById(R.id.appIcon);
            convertView.setTag(holder);

        }else {

            // The tag holds the ViewHolder that this method attached when it first inflated the
            // view.
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("AppTag","package="+mPackageInfoList.get(position).getPackageName());
        try {

            PackageManager pm = mContext.getPackageManager();
            // For a package that is not installed this throws NameNotFoundException and jumps to
            // the catch before any name is set.
            Drawable appIconDrawable = packageManager.getApplicationIcon(mPackageInfoList.get(position).getPackageName());

            holder.appIcon.setImageDrawable(appIconDrawable);

            // getApplicationInfo runs even when a saved name exists, so for a package that is not
            // installed the catch shows the package name instead of the saved name. A saved name
            // that is null or empty falls back to the system label.
            ApplicationInfo appInfo = pm.getApplicationInfo(mPackageInfoList.get(position).getPackageName(), 0);
            // 优先使用已保存的应用名，否则取系统标签
            if(mPackageInfoList.get(position).getAppName() != null && !mPackageInfoList.get(position).getAppName().equals(""))
            holder.appName.setText(mPackageInfoList.get(position).getAppName());
            else holder.appName.setText((String) appInfo.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {

            // In the catch the package name replaces whatever text the recycled row showed, and
            // the placeholder is loaded with Context.getDrawable.
            holder.appName.setText(mPackageInfoList.get(position).getPackageName());
            Drawable drawableNoImage =mContext.getDrawable(R.mipmap.no_image);
            holder.appIcon.setImageDrawable(drawableNoImage);
            Log.e("UsageTag","exception="+e.toString());
            Log.e("AppTag","exception="+e.toString());
            e.printStackTrace();
        }

        // The total is in milliseconds and is divided into whole seconds for formatting; for
        // example 3,600,000 becomes 3600.
        holder.useTime.setText(DateTransUtils.formatElapsedTime(mContext, mPackageInfoList.get(position).getTotalUsedTime()/1000));

        // The entry's last-use timestamp is shown through DateTransUtils.stampToDate.
        holder.startTime.setText(DateTransUtils.stampToDate(mPackageInfoList.get(position).getLastUseTime()));

        return convertView;
    }


    /**
     * Card缓存类
     */
    private class ViewHolder {
        /**
         * Card views that are found once at inflation and reused when the row is recycled.
         */
        ImageView appIcon;
        TextView appName;
        TextView useTime;
        TextView startTime;
    }
}
