/*
 * Lists daily total-usage records and lets the user mark rows for deletion. Selection flags sit in
 * a boolean array indexed by cursor position and sized from the cursor given to the constructor.
 * setDeleteStatus and selectAllClick change the flags and ask the list to redraw, and
 * isSeletStatus and isSeletAllStatus only read them. bindView shows a radio icon for a marked row
 * and a forward arrow for an unmarked one, and records the row's id. deleteData deletes the
 * database record of every marked row by its key.
 */
package com.galrivia.appusetime.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.interfaces.OnAdapterClickListener;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

//数据编辑
public class EveryDaysTotalTimeCursorAdapter2 extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;
    private OnAdapterClickListener mOnAdapterClickListener;
    /**
     * Entry i is the selection flag of cursor row i; the length is fixed to the constructor
     * cursor's row count.
     */
    private boolean mDeleteStatus[];
    /**
     * Entry i holds the Id column of cursor row i. It is filled when that row is bound, or when
     * the row is deleted.
     */
    private long[] mDeleteId;



    public EveryDaysTotalTimeCursorAdapter2(Context context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        packageManager = context.getPackageManager();
        mInflater = LayoutInflater.from(context);
        mUseTimeDataManager = UseTimeDataManager.getInstance(mContext);
        mDeleteStatus = new boolean[cursor.getCount()];
        mDeleteId = new long[cursor.getCount()];
    }

    /**
     * Toggles the flag at position. A position at or beyond the array length changes nothing, but
     * a redraw is still requested.
     */
    public void setDeleteStatus(int position)
    {
        if(position <mDeleteStatus.length ) {
            if(mDeleteStatus[position] == false) {
                mDeleteStatus[position] = true;
            }
            else  {
                mDeleteStatus[position] = false;
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Returns true at the first marked row, and false when none is marked or the array is empty.
     */
    public boolean isSeletStatus()
    {
        for(int i=0;i< mDeleteStatus.length;i++)
        {
            if(mDeleteStatus[i] == true)
            {
                return  true;
            }
        }
        return false;
    }
    /**
     * Returns false at the first unmarked row; for an empty array the loop never runs, so it
     * returns true.
     */
    public boolean isSeletAllStatus()
    {
        for(int i=0;i< mDeleteStatus.length;i++)
        {
            if(mDeleteStatus[i] == false)
            {
                return  false;
            }
        }
        return true;
    }
    /**
     * Sets every flag to the given value, for example true to mark all rows, then redraws so the
     * icons update.
     */
    public void selectAllClick(boolean flag)
    {
        for(int i=0;i< mDeleteStatus.length;i++)
        {
          mDeleteStatus[i] = flag;
        }
        notifyDataSetChanged();
    }

    /**
     * Each marked row's key is read from the cursor, so rows never bound are deleted too. The
     * cursor and mDeleteStatus are not refreshed here.
     */
    public void deleteData()
    {
        for(int i=0;i< mDeleteStatus.length;i++)
        {
            if( mDeleteStatus[i]  == true)
            {
                // Moving the cursor here leaves it at the last marked row once the loop ends.
                getCursor().moveToPosition(i);
                mDeleteId[i] = getCursor().getLong(getCursor().getColumnIndex(TotalDailyUsedTimeDataDao.Properties.Id.columnName));
                // Each marked record is deleted through its own deleteByKey call on the DAO.
                MyApplication.getInstances().getTotalDailyUsedTimeDataDao().deleteByKey(mDeleteId[i]);
            }
        }
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        // 2-1\ 优化布局加载方式：转换view,优化listview
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_every_day_total_time_big_list, null);

        }
        TextView dateTv = convertView.findViewById(R.id.dateTv);
        TextView totalTimeTv = convertView.findViewById(R.id.totalTimeTv);
        ImageView rightArrow = convertView.findViewById(R.id.rightArrow);
        LinearLayout parentLayout = convertView.findViewById(R.id.parentLayout);

        // A row past the array's length keeps whichever arrow icon its recycled view already had,
        // and its id is not recorded.
        if(cursor.getPosition()<mDeleteStatus.length)
        {
            if(mDeleteStatus[cursor.getPosition()])
            {
              rightArrow.setImageResource(R.drawable.score_button_radio_on) ;
            }
            else
            {
                rightArrow.setImageResource(R.drawable.icon_forward) ;
            }
            // The id is stored so that the position maps to the database key of the row shown.
            mDeleteId[cursor.getPosition()]= cursor.getLong(cursor.getColumnIndex(TotalDailyUsedTimeDataDao.Properties.Id.columnName)) ;
        }


        dateTv.setText(DateTransUtils.stampToDateYYMMDD(cursor.getLong(cursor.getColumnIndex(TotalDailyUsedTimeDataDao.Properties.Date.columnName))));
        // The total is in milliseconds and is divided into whole seconds; for example 7,200,000
        // becomes 7200.
        totalTimeTv.setText(DateTransUtils.formatElapsedTime(mContext, cursor.getLong(cursor.getColumnIndex(TotalDailyUsedTimeDataDao.Properties.TotalUsedTime.columnName))/1000));

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_every_day_total_time_big_list, parent, false);
    }
    public class ViewHolder {

        TextView date;
        //使用总时间
        TextView totalTime;




    }
}
