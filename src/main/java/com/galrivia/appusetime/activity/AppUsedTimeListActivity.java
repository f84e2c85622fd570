/*
 * Shows every app's stored usage for one day, read from the database and sorted by total used time
 * from highest to lowest. The day comes from the "daystimes" intent extra and defaults to
 * DateTransUtils.getStartTime(0). onResume runs the query again each time the screen returns, and
 * it replaces the list adapter and the formatted total. Tapping a row opens AppDetailActivity with
 * that row's package name, total time and id. A banner ad is loaded only when
 * ToolsHelper.canOpenAD allows it.
 */
package com.galrivia.appusetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.adapter.EveryDayUsedAdapter;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.List;

public class AppUsedTimeListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListViewForScrollView mListView;
    private TextView mTotalTime;


    private EveryDayUsedAdapter mUseTimeAdapter;
    private Toolbar mToolbar;
    private ImageView mSelectDate;
    private ImageView mSelectGrapha;
    /**
     * Date key used in the query; only rows whose Date equals this value exactly are listed.
     */
    private long mDayTimes;
    private MyApplication instance;
    /**
     * Rows from the latest query; onItemClick reads positions from this same list, which is also
     * the adapter's list.
     */
    private List<AppDailyUsedData> searchResult;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_used_time_list);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");

        findView();
        //as below add for googleplay advert
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Without permission from canOpenAD the ad view is set to GONE and no request is sent.
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)){
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj","no paid");
        }else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj","paid");
        }




    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on the main thread every time the activity resumes, so any stored rows
        // written meanwhile appear on return.
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * findView
     */
    private void findView() {
        mListView = findViewById(R.id.AppStatisticsList);
        mSelectDate = findViewById(R.id.more_date);
        mSelectGrapha = findViewById(R.id.grab);
        mTotalTime     = findViewById(R.id.time);

        mToolbar  = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * 获取数据信息
     * init the activity data
     */
    public void initData() {
        // Without the extra, the default is the start time for index 0 from DateTransUtils.
        mDayTimes = getIntent().getLongExtra("daystimes",DateTransUtils.getStartTime(0));

        instance = MyApplication.getInstances();
        //query database
        searchResult= instance.getAppDailyUsedDataDao()
                    .queryBuilder()
                    .where(AppDailyUsedDataDao.Properties.Date.eq(mDayTimes))
                    .orderDesc(AppDailyUsedDataDao.Properties.TotalUsedTime)
                    .list();

        mUseTimeAdapter = new EveryDayUsedAdapter(searchResult,this);
        mListView.setAdapter(mUseTimeAdapter);
        // The click listener is set again on every load; setting it again replaces the previous
        // one.
        mListView.setOnItemClickListener(this);
        // The summed time is divided by 1000 before formatting, so a total of 90000 is passed as
        // 90 seconds.
        mTotalTime.setText(DateTransUtils.formatElapsedTime(this,ToolsHelper.getTotalTime(searchResult)/1000L));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.e("gucdxj","packagename=" + position + " "+ searchResult.get(position).getPackageName());
        Intent intent = new Intent(this,AppDetailActivity.class);
        // Passes "packagename", "totaltime" and "id" from the tapped row, which are the extras
        // AppDetailActivity can read.
        intent.putExtra("packagename", searchResult.get(position).getPackageName());
        intent.putExtra("totaltime", searchResult.get(position).getTotalUsedTime());
        intent.putExtra("id", searchResult.get(position).getId());
        startActivity(intent);
    }
}
