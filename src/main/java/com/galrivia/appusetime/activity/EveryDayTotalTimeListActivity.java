/*
 * Lists every stored daily usage total, newest date first, from a cursor over the daily totals
 * table, with an ad banner shown when ToolsHelper allows ads. Normally, tapping a row opens
 * AppUsedTimeListActivity for that day. After the edit icon is pressed, taps mark rows in the
 * adapter instead, a select-all icon toggles every mark, and a confirmed delete removes the marked
 * rows through the adapter. initData rebuilds the cursor and adapter and clears the edit and
 * selection flags. updateTopView then sets the edit, delete and select-all icons from the edit
 * flag and the adapter's selection state. onResume calls initData before updateTopView because
 * updateTopView reads the cursor and adapter that initData creates.
 */
package com.galrivia.appusetime.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.adapter.EveryDaysTotalTimeCursorAdapter2;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.screentime.R;
import com.mylhyl.circledialog.CircleDialog;

public class EveryDayTotalTimeListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListViewForScrollView mListView;
    /**
     * Owned by this activity: initData closes the previous cursor before replacing it, and the
     * current adapter reads from the current cursor.
     */
    private Cursor mCursor;
    private EveryDaysTotalTimeCursorAdapter2 mEveryDaysTotalTimeCursorAdapter2;
    private Toolbar mToolbar;
    private ImageView mEditImage;
    private ImageView mDeleteImage;
    /**
     * True while rows are being marked for deletion; only the edit icon flips it, and initData
     * resets it to false.
     */
    private boolean mEditStatus;
    /**
     * Copied from the adapter by updateTopView; the adapter, not this field, decides whether
     * anything is selected.
     */
    private boolean mSeleteStatus;
    private Context context;
    private TextView mNoData;
    private MyApplication instance;
    private ImageView mSelectAllImage;
    private boolean mSelectAllStatus;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_time_list);

        // ToolsHelper.canOpenAD reads the preferences file "data" to decide whether ads are shown.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");
        context = this;
        findView();
        setListener();
        // The initialization callback is empty, and the banner request below is sent without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When ads are not allowed, the banner is hidden and the request built above is never
        // loaded.
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)){
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj","no paid");
        }else{
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj","paid");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list picks up changes made elsewhere. It also drops any
        // edit mode or selection, and the icons follow.
        initData();
        updateTopView();
    }

    private void findView() {
        mListView = this.findViewById(R.id.AppStatisticsList);
        mToolbar = this.findViewById(R.id.toolbar);
        mEditImage = this.findViewById(R.id.edit);
        mDeleteImage = this.findViewById(R.id.delete);
        mSelectAllImage = this.findViewById(R.id.select_all);
        mNoData = this.findViewById(R.id.no_data);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);
        // Row taps come back to onItemClick, both for opening a day and for marking rows in edit
        // mode.
        mListView.setOnItemClickListener(this);
    }

    private void setListener() {
        mEditImage.setOnClickListener(this);
        mDeleteImage.setOnClickListener(this);
        mSelectAllImage.setOnClickListener(this);
    }

    /**
     * Also replaces the adapter with a new one, so any marks held by the old adapter are dropped
     * along with edit mode.
     */
    private void initData() {
         mEditStatus=false;
         mSeleteStatus=false;
         mSelectAllStatus=false;
         instance = MyApplication.getInstances();
         if (mCursor != null) {
             mCursor.close();
         }
         // Queries every row with all of the DAO's columns straight from the database, sorted by
         // the Date column descending, so position 0 is the most recent day.
         mCursor = instance.getDb().query(instance.getTotalDailyUsedTimeDataDao().getTablename(), instance.getTotalDailyUsedTimeDataDao().getAllColumns()
                ,null,null,null,null,TotalDailyUsedTimeDataDao.Properties.Date.columnName+" desc");
        mEveryDaysTotalTimeCursorAdapter2 = new EveryDaysTotalTimeCursorAdapter2(this,mCursor);
        mListView.setAdapter(mEveryDaysTotalTimeCursorAdapter2);
        // The edit icon shows only when there are rows.
        if(mCursor.getCount()==0){
            mListView.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
            mEditImage.setVisibility(View.GONE);
        }else {
            mListView.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            mEditImage.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen; super still runs, and its return value is
        // passed on.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode, a tap opens the per-app list for the tapped day.
        if(!mEditStatus){
            Intent mIntent = new Intent(EveryDayTotalTimeListActivity.this, AppUsedTimeListActivity.class);
            // the cursor is left on the last bound row, so move it to the clicked one
            mCursor.moveToPosition(position);
            // The row's Date column, read as a long, is passed under the "daystimes" extra.
            mIntent.putExtra("daystimes", mCursor.getLong(mCursor.getColumnIndex(AppDailyUsedDataDao.Properties.Date.columnName)));

            startActivity(mIntent);
        }else{
            // In edit mode the position goes to the adapter's delete marking, and the select-all
            // icon then follows whether the adapter reports every row selected.
            mEveryDaysTotalTimeCursorAdapter2.setDeleteStatus(position);
            if(mEveryDaysTotalTimeCursorAdapter2.isSeletAllStatus()){
                mSelectAllStatus=true;
                mSelectAllImage.setImageResource(R.drawable.menu_select_all);
            }else{
                mSelectAllStatus=false;
                mSelectAllImage.setImageResource(R.drawable.menu_select);
            }
            updateTopView();
        }
        Log.e("gucdxj","postion="+position+" id="+id);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit) {
                // Toggles edit mode; updateTopView then swaps the edit icon for the select-all and
                // delete icons, or back.
                if(!mEditStatus){
                   mEditStatus=true;
                   }else{
                   mEditStatus=false;
                   }
                updateTopView();
        } else if (id == R.id.delete) {
                // Deletion needs confirmation, and the dialog cannot be dismissed by touching
                // outside it or by pressing back, only by its buttons.
                new CircleDialog.Builder()
                        .setMaxHeight(0.8f)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle(context.getResources().getString(R.string.delete_photo_title))
                        .setText(context.getResources().getString(R.string.delete_photo_confirm))
                        .configText(params -> params.gravity = Gravity.LEFT | Gravity.TOP)
                        .setPositive(context.getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After the adapter deletes the marked rows, initData queries
                                // again so the list, the no-data view and the flags match the
                                // table; this also leaves edit mode.
                                mEveryDaysTotalTimeCursorAdapter2.deleteData();
                                initData();
                                updateTopView();
                            }
                        })
                        .setNegative(context.getResources().getString(R.string.cancels), null)
                        .configPositive(params -> params.backgroundColorPress = Color.RED)
                        .show(getSupportFragmentManager())
                ;
        } else if (id == R.id.select_all) {
                // Select-all acts on the adapter's current state: if every row is selected it
                // clears them all, otherwise it selects them all, and the icon follows.
                if(mEveryDaysTotalTimeCursorAdapter2.isSeletAllStatus()){
                    mEveryDaysTotalTimeCursorAdapter2.selectAllClick(false);
                    mSelectAllStatus=false;
                    mSeleteStatus=false;
                    mSelectAllImage.setImageResource(R.drawable.menu_select);
                }else {
                    mEveryDaysTotalTimeCursorAdapter2.selectAllClick(true);
                    mSelectAllStatus=true;
                    mSeleteStatus=true;
                    mSelectAllImage.setImageResource(R.drawable.menu_select_all);
                }
                updateTopView();
        }

    }

    /**
     * Outside edit mode, it shows the edit icon only when the cursor has rows (initData has
     * already hidden it otherwise) and hides delete and select-all. In edit mode, it hides edit,
     * shows select-all, and shows delete only while the adapter reports a selection.
     */
    private void updateTopView() {
        boolean leftStatus = mEveryDaysTotalTimeCursorAdapter2.isSeletStatus();
        mSeleteStatus = leftStatus;
        if (!mEditStatus) {
            if (mCursor.getCount() > 0) {
                   mEditImage.setVisibility(View.VISIBLE);
            }
            mDeleteImage.setVisibility(View.GONE);
            mSelectAllImage.setVisibility(View.GONE);
        } else {
            if (leftStatus) {
                mDeleteImage.setVisibility(View.VISIBLE);
            } else {
                mDeleteImage.setVisibility(View.GONE);
            }
            mSelectAllImage.setVisibility(View.VISIBLE);
            mEditImage.setVisibility(View.GONE);
        }

    }
}
