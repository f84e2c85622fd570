/*
 * Serves as the home screen. In onCreate it starts the foreground service, schedules the periodic
 * BackgroundService job and, until usage access is granted, opens its settings page. On each
 * resume it rebuilds the last seven days of history through the shared UseTimeDataManager. It then
 * shows today's apps and their summed time. Buttons open the other screens.
 */
package com.galrivia.appusetime.activity;

import android.app.AppOpsManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.adapter.TodayUsedAdapter;
import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.service.BackgroundService;
import com.galrivia.appusetime.service.ForeGroundService;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.ArrayList;

/**
 * The launcher screen: today's apps and total time, and a button for each other screen.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reusing this id on each schedule call replaces the existing job rather than adding another.
     */
    public static final int JOB_ID = 1;

    private ListViewForScrollView mListView;
    private TextView mTotalTime;
    private Toolbar mToolbar;
    private UseTimeDataManager mUseTimeDataManager;
    /**
     * Replaced on each resume with the manager's list for today.
     */
    private ArrayList<PackageInfo> mPackageInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findView();
        // Runs on every onCreate; the service itself must cope with being started while already
        // running.
        startForeGroundService();
        scheduleBackgroundService();
        checkUsageAccess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void findView() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTotalTime = findViewById(R.id.time);
        mListView = findViewById(R.id.AppStatisticsList);

        findViewById(R.id.btn_start_count).setOnClickListener(this);
        findViewById(R.id.btn_start_queue).setOnClickListener(this);
        findViewById(R.id.btn_every_day).setOnClickListener(this);
        findViewById(R.id.btn_week_chart).setOnClickListener(this);
        findViewById(R.id.btn_quota).setOnClickListener(this);
    }

    private void startForeGroundService() {
        Intent intent = new Intent(this, ForeGroundService.class);
        // startForegroundService exists from API 26, where it is required to start a service from
        // an app that may go to the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            // Below API 26 a plain start is enough.
            startService(intent);
        }
    }

    /**
     * BackgroundService checks the time limits while its job runs; the job comes back every
     * 15 minutes.
     */
    private void scheduleBackgroundService() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, BackgroundService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        jobScheduler.schedule(jobInfo);
    }

    /**
     * Without usage access there are no usage events: ask the user to grant it.
     */
    private void checkUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, sends the user to settings,
        // and this repeats on each onCreate until access is granted.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    /**
     * Stores the last seven days in the history, today last, so that the shared manager keeps
     * today's sessions for the list.
     */
    private void initData() {
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        // Seven windows: day 6 is refreshed and saved first, day 0 last. Each pass deletes and
        // re-inserts that day's rows, so a resume never duplicates history.
        for (int day = 6; day >= 0; day--) {
            mUseTimeDataManager.refreshData(DateTransUtils.DAY, DateTransUtils.getStartTime(day), DateTransUtils.getEndTime(day));
            mUseTimeDataManager.saveRefreshedDay();
        }
        // Reads the manager's state from the final pass, which is day 0.
        mPackageInfo = mUseTimeDataManager.getmPackageInfoListOrderByCount();
        mListView.setAdapter(new TodayUsedAdapter(mPackageInfo, this));

        long totalTime = 0;
        for (PackageInfo packageInfo : mPackageInfo) {
            // Sums milliseconds across today's apps; sessions still open at the window end are
            // counted up to that end.
            totalTime += packageInfo.getmUsedTime();
        }
        // Integer division drops the remainder: 90,500 ms shows as 90 seconds.
        mTotalTime.setText(DateTransUtils.formatElapsedTime(this, totalTime / 1000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start_count) {
            ToolsHelper.goToActivity(this, AppStartCountActivity.class);
        } else if (id == R.id.btn_start_queue) {
            ToolsHelper.goToActivity(this, AppStartQueueListActivity.class);
        } else if (id == R.id.btn_every_day) {
            ToolsHelper.goToActivity(this, EveryDayTotalTimeListActivity.class);
        } else if (id == R.id.btn_week_chart) {
            ToolsHelper.goToActivity(this, DaysTotalTimeLineActivity.class);
        } else if (id == R.id.btn_quota) {
            ToolsHelper.goToActivity(this, AddQuotaActivity.class);
        }
    }
}
