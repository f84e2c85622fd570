/*
 * Lists each single app usage session for one day, in the order the manager returns them, with
 * arrows that move over a seven-day window. Unlike the launch-count screen, every load goes
 * through the same delayed path, including onResume. showLoadingView opens a dialog, and updateUI
 * posts a runnable 300 ms later. That runnable sends message code 1 to myHandler, which calls
 * initData and dismisses the dialog. onPause removes any runnable still queued, and the banner ad
 * is loaded only when ToolsHelper.canOpenAD allows it.
 */
package com.galrivia.appusetime.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.adapter.TimeUsedAdapter;
import com.galrivia.appusetime.domain.OneTimeDetails;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.appusetime.view.KyLoadingBuilder;
import com.galrivia.screentime.R;

import java.util.ArrayList;

public class AppStartQueueListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListViewForScrollView mListView;
    private TextView mDayTitle;

    private UseTimeDataManager mUseTimeDataManager;
    /**
     * Receives the manager's per-session list on each load; the adapter is given the list from its
     * own call to the same getter.
     */
    private ArrayList<OneTimeDetails> mPackageInfo = new ArrayList<>();
    private TimeUsedAdapter mUseTimeDetailAdapter;

    private KyLoadingBuilder mLoadingView;
    private Toolbar mToolbar;
    private ImageView mNextDay;
    private ImageView mPreviousDay;
    /**
     * Static, so all instances of this screen share the selected day; onClick keeps it between 0
     * and 6.
     */
    private static int dayIndex;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_queue);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");

        // Reset before findView, so each new activity starts from index 0.
        dayIndex = 0;
        findView();
        //as below add for googleplay advert
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When canOpenAD is false the ad view is hidden with GONE and no request is sent.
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
        // The dialog is shown first, and the data is loaded 300 ms later by the posted runnable
        // rather than inside onResume itself.
        showLoadingView();
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume shows the loading view again and posts a new load.
        myHandler.removeCallbacks(update);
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

    /**
     * findView
     */
    private void findView() {
        mListView = findViewById(R.id.AppStatisticsList);
        mToolbar  = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mDayTitle = findViewById(R.id.day);
        mNextDay  = findViewById(R.id.rightDateImg);
        mPreviousDay  = findViewById(R.id.leftDateImg);
        mToolbar.setNavigationIcon(R.drawable.back);

        mPreviousDay.setOnClickListener(this);
        mNextDay.setOnClickListener(this);
    }

    /**
     * 获取数据信息
     */
    private void initData() {
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        // The manager refreshes for the day range of dayIndex, and the session list is read only
        // after this returns.
        mUseTimeDataManager.refreshData(DateTransUtils.DAY,
                DateTransUtils.getStartTime(dayIndex),
                DateTransUtils.getEndTime(dayIndex));
        mPackageInfo = mUseTimeDataManager.getOrderPkgOneTimeDetailList();

        // A fresh adapter is set on each load, replacing the previous day's rows.
        mUseTimeDetailAdapter = new TimeUsedAdapter(mUseTimeDataManager.getOrderPkgOneTimeDetailList(), this);
        mListView.setAdapter(mUseTimeDetailAdapter);
        // The title is set again after loading, matching the one onClick already set.
        mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
    }


    Runnable update = new Runnable() {
        @Override
        public void run() {
            Message m = Message.obtain();
            m.what = 1;
            myHandler.sendMessage(m);
        }
    };

    /**
     * handleMessage acts only on code 1: it reloads and then closes the dialog opened by
     * showLoadingView.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initData();
                if(mLoadingView != null) {
                    mLoadingView.dismiss();
                }
            }
            super.handleMessage(msg);
        }
    };

    private void updateUI() {
        // Each call queues another run, so two quick clicks can load the data twice.
        myHandler.postDelayed(update, 300);
    }
    /**
     * 展示等待界面
     */
    public void showLoadingView() {
        // The old dialog is closed before a new one replaces the field, so the handler always
        // dismisses the latest dialog.
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
        mLoadingView = new KyLoadingBuilder(this);
        mLoadingView.setIcon(R.drawable.pic_loading);
        mLoadingView.setText(getResources().getString(R.string.getting_data));
        mLoadingView.show();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.leftDateImg) {
            // At index 6 the left arrow only shows a no-data toast; otherwise it moves one day
            // further from index 0 and starts a delayed load.
            if(dayIndex == 6){
                Toast.makeText(AppStartQueueListActivity.this, getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                return;
            }
            showLoadingView();
            dayIndex++;
            mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
            updateUI();
        } else if (id == R.id.rightDateImg) {
            // At index 0 the right arrow shows the same toast; otherwise it moves one day toward
            // index 0.
            if(dayIndex == 0){
                Toast.makeText(AppStartQueueListActivity.this, getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                return;
            }
            showLoadingView();
            dayIndex--;
            mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
            updateUI();
        }
    }
}
