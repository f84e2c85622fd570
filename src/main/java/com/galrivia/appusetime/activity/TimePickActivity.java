/*
 * Sets, changes or removes a daily usage limit for one app, whose package name arrives in the
 * "packagename" intent extra. onResume loads that package's limit rows and presets a 24-hour
 * TimePicker from the first row, and the picker's change listener keeps the chosen time, in
 * seconds, in mSetTimeData. The add control inserts a row, or updates the first row found, with
 * that value and today's time, then finishes; the delete control removes the first row. When
 * ToolsHelper allows ads, a banner is loaded, and an interstitial that has finished loading is
 * shown before saving and on back.
 */
package com.galrivia.appusetime.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galrivia.appusetime.Entity.TimeQuotaData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import java.util.List;

public class TimePickActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TimePicker timePicker_clock;

    private TextView mAddTime;
    private RelativeLayout mDeletTime;
    private Toolbar mToolbar;
    private TextView mSetTime;
    private TimeQuotaDataDao mTimeQuotaDataDao;
    /**
     * Rows for the current package, refreshed in each onResume; only the first element is read,
     * and the save, delete and preset paths all rely on it having been loaded.
     */
    private List<TimeQuotaData> searchResult;
    private String packageName;
    private Context mContext;
    /**
     * The limit in seconds, written only by the picker listener; it stays 0 until that listener
     * runs, and save refuses 0.
     */
    private  long mSetTimeData;
    private int set_hour = 0 ;
    private int set_mintue = 0;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Null until the load callback succeeds, and set back to null on failure, so every show is
     * guarded by a null check.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        mContext=this;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "data");
        timePicker_clock =  this.findViewById(R.id.time_picker_clock);

        mSetTime =  this.findViewById(R.id.usageLimitTv);
        mToolbar = this.findViewById(R.id.toolbar);
        mAddTime =  this.findViewById(androidx.appcompat.R.id.add);
        mDeletTime = this.findViewById(R.id.delLimitLayout);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);
        MyApplication instance = MyApplication.getInstances();
        mTimeQuotaDataDao=instance.getTimeQuotaDataDao() ;
        // In 24-hour mode the picker gives hours 0 to 23 directly, so the seconds formula needs no
        // AM/PM handling.
        timePicker_clock.setIs24HourView(true);
        // The picker's inner fields cannot take focus, so no keyboard input reaches them and
        // values change only through the picker's own controls.
        timePicker_clock.setDescendantFocusability(
                TimePicker.FOCUS_BLOCK_DESCENDANTS);
        mAddTime.setOnClickListener(this);
        mDeletTime.setOnClickListener(this);
        /**
         * 时钟模式下时间变化的回调
         */
        timePicker_clock.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                clock_hour = hourOfDay;
                clock_minute = minute;
                // The label shows the chosen time as formatted by ToolsHelper.
                mSetTime.setText(ToolsHelper.getTimeString(mContext,clock_hour,clock_minute));
                // Converts the picker time to seconds: 1:30 gives 1*3600 + 30*60 = 5400.
                mSetTimeData= clock_hour*3600+clock_minute*60;
            }
        });
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)){
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj","no paid");
        }else{
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj","paid");
        }
        // The interstitial loads once in onCreate with the same request as the banner, whether or
        // not ads are allowed; showing it is checked separately.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("gucdxj","onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("gucdxj", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
      // The package name is read again on every resume, and that package's limit rows are queried.
      packageName= getIntent().getStringExtra("packagename");
        searchResult = mTimeQuotaDataDao.queryBuilder().
                where(TimeQuotaDataDao.Properties.Packagename.eq(packageName))
                .list();
      setDefaultHourMinute();
    }

    private void setDefaultHourMinute() {
        // With no limit stored yet, the picker starts at 00:00.
        if(searchResult.size()==0){
            timePicker_clock.setCurrentHour(0);
            timePicker_clock.setCurrentMinute(0);
        }else {
            // Splits stored seconds back into picker values: 5400 gives 5400/3600 = 1 hour and
            // 5400%3600/60 = 30 minutes.
            int times= (int) searchResult.get(0).getTime();
            timePicker_clock.setCurrentHour(times/3600);
            timePicker_clock.setCurrentMinute(times%3600/60);
        }
    }
    /**
     * Last values from the picker listener, used only for the label and for mSetTimeData.
     */
    private int clock_hour;
    private int clock_minute;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == androidx.appcompat.R.id.add) {
                saveTimeToDatabase();
        } else if (id == R.id.delLimitLayout) {
                deleteSetTime();
        }
    }

    private void deleteSetTime() {
        if(searchResult.size()>0){
            // Deletes only the first matching row, by its key, and then closes the screen; with no
            // row it shows a prompt instead.
            mTimeQuotaDataDao.deleteByKey(searchResult.get(0).getId());
            finish();
        }else{
            Toast.makeText(this,getResources().getString(R.string.set_time_first),Toast.LENGTH_LONG).show();
        }
    }

    private void saveTimeToDatabase() {
        // The ad is shown before validation, so it can appear even when the save below is refused.
        if(ToolsHelper.canOpenAD(sharedPreferencesHelper)){
            if(mInterstitialAd!=null){
                mInterstitialAd.show(this);
            }

        }
        // A value of 0 seconds (picker at 00:00, or never moved) is refused with a toast, and the
        // screen stays open.
        if(mSetTimeData==0){
            Toast.makeText(this,getResources().getString(R.string.time_more_than_one_minute),Toast.LENGTH_LONG).show();
        }else{
            if(searchResult.size()==0){
            // A new row gets a null id, the limit in seconds, today's time and the package name.
            mTimeQuotaDataDao.insert(new TimeQuotaData(
                    null,
                    mSetTimeData,
                    DateTransUtils.getTodayTime(),
                    packageName
            ));
                Log.e("gucdxj","mSetTimenew="+mSetTimeData);
            }else{
                // The existing row keeps its id, so it is overwritten in place with the new limit
                // and today's time.
                mTimeQuotaDataDao.update(new TimeQuotaData(
                        searchResult.get(0).getId(),
                        mSetTimeData,
                        DateTransUtils.getTodayTime(),
                        packageName
                ));
                Log.e("gucdxj","mSetTimeupdate="+mSetTimeData);
            }
            // The screen closes only after a successful insert or update.
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow finishes without showing the interstitial, unlike the hardware
            // back key below.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    /**
     * Back is consumed here: on its key-up the ad is shown if allowed and loaded, then the screen
     * finishes. Returning true skips the default back handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                // Down and repeat events are consumed without acting, so a single press finishes
                // the screen only once.
                return true;
            }
            if(ToolsHelper.canOpenAD(sharedPreferencesHelper)){
                if(mInterstitialAd!=null){
                    mInterstitialAd.show(this);
                }
            }
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
