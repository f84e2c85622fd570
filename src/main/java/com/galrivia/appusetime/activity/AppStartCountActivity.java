/*
 * Shows how many times each app was launched on one day, ordered by launch count, with arrows that
 * step back and forward over a seven-day window. onResume loads the current day straight away. An
 * arrow click moves dayIndex, updates the date title and shows a loading dialog. It then posts the
 * update runnable with a 300 ms delay; that runnable messages myHandler, which reloads the list
 * and dismisses the dialog. All of this runs on the main thread, and onPause drops any load still
 * waiting. A banner ad is loaded only when ToolsHelper.canOpenAD allows it.
 */
package com.galrivia.appusetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.galrivia.appusetime.adapter.LaunchCountAdapter;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.appusetime.domain.UseTimeDataManager;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.appusetime.view.KyLoadingBuilder;
import com.galrivia.screentime.R;

import java.util.ArrayList;

public class AppStartCountActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListViewForScrollView mListView;
    private TextView mTotalTime;
    private TextView mTotalCountText; //打开总次数
    private TextView mDayTitle;
    private ImageView mNextDay;
    private ImageView mPreviousDay;

    private UseTimeDataManager mUseTimeDataManager;
    /**
     * Holds the list the adapter displays; onItemClick indexes this same list, so a row position
     * maps straight to its PackageInfo.
     */
    private ArrayList<PackageInfo> mPackageInfo = new ArrayList<>();
    private LaunchCountAdapter mUseTimeDetailAdapter;
    private Toolbar mToolbar;
    private KyLoadingBuilder mLoadingView;
    /**
     * Days back from the day at index 0, kept between 0 and 6 by onClick. Because it is static,
     * every instance of this activity shares the value.
     */
    private static int dayIndex;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_count);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");

        findView();
        // Each new activity starts at index 0, whatever an earlier instance left in the shared
        // static field.
        dayIndex = 0;

        //as below add for googleplay advert
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded and shown only when canOpenAD returns true; otherwise it is set to
        // GONE and takes no layout space.
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        }else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads synchronously without the loading dialog, so the list is rebuilt on every return
        // to this screen for the day dayIndex currently points at.
        initData();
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
        mTotalTime = findViewById(R.id.time);
        mTotalCountText = findViewById(R.id.total_time);
        mToolbar  = findViewById(R.id.toolbar);
        mDayTitle = findViewById(R.id.day);
        mNextDay  = findViewById(R.id.rightDateImg);
        mPreviousDay  = findViewById(R.id.leftDateImg);
        // The toolbar must be installed as the action bar before getSupportActionBar() is used;
        // before that it would return null here.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);

        mListView.setOnItemClickListener(this);
        mPreviousDay.setOnClickListener(this);
        mNextDay.setOnClickListener(this);
    }

    /**
     * 获取数据信息
     */
    private void initData() {
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        // Asks the shared manager to recompute its data for the start and end times of the
        // selected day; the ordered list is read only after this call returns.
        mUseTimeDataManager.refreshData(DateTransUtils.DAY,
                DateTransUtils.getStartTime(dayIndex),
                DateTransUtils.getEndTime(dayIndex));
        mPackageInfo = mUseTimeDataManager.getmPackageInfoListOrderByCount();

        // A new adapter is built on each load rather than updating the old one, so the view always
        // shows the list for the current dayIndex.
        mUseTimeDetailAdapter = new LaunchCountAdapter(mPackageInfo,this);
        mListView.setAdapter(mUseTimeDetailAdapter);

        mTotalCountText.setText(getResources().getString(R.string.start_count));
        // The summed launch count is shown with a leading space, so a total of 12 is displayed as
        // " 12".
        mTotalTime.setText(" "+ToolsHelper.getStartCount(mPackageInfo));//文字总开数
        mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this,AppDetailActivity.class);
        // Sends the package name under the "packagename" key, which AppDetailActivity reads to
        // pick the app to show.
        intent.putExtra("packagename", mPackageInfo.get(position).getmPackageName());
        Log.e("gucdxj","position="+position + " "+ "packagename=" + mPackageInfo.get(position).getmPackageName());
        startActivity(intent);
    }

    /**
     * Runs the reload through myHandler with message code 1, so the data work happens in
     * handleMessage on the handler's thread.
     */
    Runnable update = new Runnable() {
        @Override
        public void run() {
            Message m = Message.obtain();
            m.what = 1;
            myHandler.sendMessage(m);
        }
    };

    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 triggers a reload; the dialog is dismissed after initData returns, so it
            // stays up for the whole load.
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
        // The 300 ms delay lets the loading dialog appear before the main thread is busy
        // reloading.
        myHandler.postDelayed(update, 300);
    }
    /**
     * 展示等待界面
     */
    public void showLoadingView() {
        // Dismisses any dialog still open from an earlier click before making a new one, so quick
        // repeated clicks leave one dialog on screen.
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
            // The left arrow moves one day further back; at index 6 it stops and shows a toast, so
            // seven days (0 to 6) can be reached.
            if(dayIndex == 6){
                Toast.makeText(AppStartCountActivity.this, getResources().getString(R.string.no_data),
                        Toast.LENGTH_LONG).show();
                return;
            }
            showLoadingView();
            dayIndex++;
            // The title is changed at once, before the delayed reload, so the new date shows under
            // the loading dialog.
            mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
            updateUI();
        } else if (id == R.id.rightDateImg) {
            // The right arrow moves one day toward index 0; at 0 it shows the same toast and loads
            // nothing.
            if(dayIndex == 0){
                Toast.makeText(AppStartCountActivity.this, getResources().getString(R.string.no_data),
                        Toast.LENGTH_LONG).show();
                return;
            }
            showLoadingView();
            dayIndex--;
            mDayTitle.setText(DateTransUtils.getDateStringByDay(dayIndex));
            updateUI();
        }
    }
}
