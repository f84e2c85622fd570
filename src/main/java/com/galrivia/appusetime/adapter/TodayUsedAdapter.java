/*
 * Binds per-app usage totals to card rows, one per app, showing the icon and label, the total time
 * used and the start time of the app's last recorded session. Totals come from the list passed in.
 * Session lists come from the UseTimeDataManager instance fetched once in the constructor and are
 * looked up by package name on every getView call. Rows are inflated once and their views cached
 * in a ViewHolder kept in the row's tag, so recycled rows only have their texts and icon reset.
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
import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.ArrayList;

public class TodayUsedAdapter extends BaseAdapter {
    /**
     * Per-app totals, one row each. The package name keys both the icon lookup and the session
     * lookup.
     */
    private ArrayList<PackageInfo> mPackageInfoList;
    private Context mContext;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;

    public TodayUsedAdapter(ArrayList<PackageInfo> mPackageInfoList, Context mContext) {
        this.mPackageInfoList = mPackageInfoList;
        this.mContext = mContext;
        packageManager = mContext.getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(mContext);
        inflater = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card_app_usagetime, null);
            viewHolder = new ViewHolder();
            viewHolder.startTime = convertView.findViewById(R.id.lastUseTimeTv);
            viewHolder.appName = convertView.findViewById(R.id.appName);
            viewHolder.useTime = convertView.findViewById(R.id.appTime);
            viewHolder.appIcon = convertView.findViewById(R.id.appIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getApplicationIcon runs first, so a missing package raises NameNotFoundException before
        // the label lookup. The catch falls back to the package name and a placeholder icon. Other
        // exceptions are not caught here.
        try {
            PackageManager pm = mContext.getPackageManager();
            viewHolder.appIcon.setImageDrawable(packageManager.getApplicationIcon(mPackageInfoList.get(position).getmPackageName()));
            ApplicationInfo info = pm.getApplicationInfo(mPackageInfoList.get(position).getmPackageName(), 0);
            viewHolder.appName.setText((String) info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.appName.setText(mPackageInfoList.get(position).getmPackageName());
            viewHolder.appIcon.setImageDrawable(mContext.getDrawable(R.mipmap.no_image));
            e.printStackTrace();
        }
        // The used time is in milliseconds and is cut to whole seconds before formatting, so 90500
        // ms is passed as 90.
        viewHolder.useTime.setText(DateTransUtils.formatElapsedTime(mContext, mPackageInfoList.get(position).getmUsedTime() / 1000));
        // Index of the last session in the package's list. An empty list gives -1.
        int lastIndex = mUseTimeDataManager.getPkgOneTimeDetailList(mPackageInfoList.get(position).getmPackageName()).size() - 1;
        ArrayList<OneTimeDetails> pkgOneTimeDetailList = mUseTimeDataManager.getPkgOneTimeDetailList(mPackageInfoList.get(position).getmPackageName());
        // The start time is set when the package has at least one session. With none, the text
        // view is left as it was.
        if (lastIndex >= 0
                && lastIndex < pkgOneTimeDetailList.size()) {
            // The text is whatever getStartTime returns for that session, set as given with no
            // formatting here.
            viewHolder.startTime.setText(mUseTimeDataManager.getPkgOneTimeDetailList(mPackageInfoList.get(position).getmPackageName()).get(lastIndex).getStartTime());
        }
        return convertView;
    }

    /**
     * Caches one card's four views so findViewById runs only when the card is first inflated.
     */
    private class ViewHolder {
        TextView startTime;
        TextView appName;
        ImageView appIcon;
        TextView useTime;
    }
}
