/*
 * Shows one app's daily history: its label and icon at the top and its stored AppDailyUsedData
 * rows below. The package comes from the intent and is looked up in PackageManager. Then the rows
 * are queried and handed to AppEveryDayUseTimeAdapter. Data loads in onResume, so the list is
 * re-read each time the screen returns.
 */
package com.galrivia.appusetime.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.adapter.AppEveryDayUseTimeAdapter;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.screentime.R;

import java.util.List;

/**
 * One app's stored days, newest first, for the "packagename" extra.
 */
public class AppDetailActivity extends AppCompatActivity {

    private ListViewForScrollView mListView;
    private ImageView mAppIcon;
    private TextView mAppName;
    private Toolbar mToolbar;
    private List<AppDailyUsedData> searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);

        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so rows rewritten meanwhile by HomeActivity or the background
        // job show up.
        initData();
    }

    private void findView() {
        mListView = findViewById(R.id.AppStatisticsList);
        mAppIcon = findViewById(R.id.appIcon);
        mAppName = findViewById(R.id.appName);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar's home button is handled in onOptionsItemSelected by finishing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    private void initData() {
        String packageName = getIntent().getStringExtra("packagename");
        PackageManager pm = getPackageManager();
        try {
            mAppName.setText(pm.getApplicationInfo(packageName, 0).loadLabel(pm));
            mAppIcon.setImageDrawable(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            mAppName.setText(packageName);
            mAppIcon.setImageResource(R.mipmap.no_image);
        }

        searchResult = MyApplication.getInstances().getAppDailyUsedDataDao()
                .queryBuilder()
                .where(AppDailyUsedDataDao.Properties.PackageName.eq(packageName))
                .orderDesc(AppDailyUsedDataDao.Properties.Date)
                .list();
        // A new adapter is built on each resume rather than updating the old one.
        mListView.setAdapter(new AppEveryDayUseTimeAdapter(searchResult, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
