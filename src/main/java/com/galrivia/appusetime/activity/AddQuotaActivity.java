/*
 * Lists every saved time quota from the application's shared database, newest date column first,
 * and shows an ad banner only when ToolsHelper.canOpenAD allows it. onCreate binds the views, the
 * add button and the ad, while onResume re-queries, so the list is rebuilt each time the screen
 * comes back. The cursor from initData is shared state: it backs the adapter, and onItemClick
 * reads the package name of the tapped row from it. The add button opens AppListActivity, and
 * tapping a row opens TimePickActivity for that row's package.
 */
package com.galrivia.appusetime.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.adapter.AppQuotaTimeCursorAdapter;
import com.galrivia.appusetime.adapter.ListViewForScrollView;
import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.appusetime.tools.SharedPreferencesHelper;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.screentime.R;

public class AddQuotaActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private RelativeLayout mEmptyLayout;
    private TextView mAddQuota;
    private Cursor mCursor;
    private MyApplication instance;
    private ListViewForScrollView mListView;
    private AppQuotaTimeCursorAdapter mAppQuotaTimeCursorAdapter;
    private Toolbar mToolbar;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quota);

        // The "data" preferences file is what canOpenAD checks below to decide whether the banner
        // is shown.
        sharedPreferencesHelper = new SharedPreferencesHelper(this,"data");

        findView();
        setListener();

        // The completion callback is empty, so the ad request below is issued without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();

        // When no ad is allowed, no request is loaded and GONE keeps the banner from taking layout
        // space.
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
    protected void onResume(){
        super.onResume();

        // Querying here rather than in onCreate picks up quota rows added or changed while this
        // screen was in the background.
        initData();
    }

    private void setListener() {
        mAddQuota.setOnClickListener(this);
    }

    private void findView() {
        mToolbar=findViewById(R.id.toolbar);
        // This must come before the getSupportActionBar calls, which would otherwise have no
        // action bar to return.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.back);

        mAddQuota=findViewById(R.id.add_quota);

        mListView=findViewById(R.id.AppStatisticsList);
        mEmptyLayout=findViewById(R.id.historyEmpty);
    }

    private void initData() {
        instance=MyApplication.getInstances();
        // The cursor from the previous resume is closed before it is replaced, and a new adapter
        // is built around the new one.
        if(mCursor!=null){
            mCursor.close();
        }
        // No selection arguments, so every row and column of the quota table is read, sorted by
        // the date column descending.
        mCursor = instance.getDb().query(instance.getTimeQuotaDataDao().getTablename(),
                instance.getTimeQuotaDataDao().getAllColumns(), null, null, null, null,
                TimeQuotaDataDao.Properties.Date.columnName+" desc");
        mAppQuotaTimeCursorAdapter = new AppQuotaTimeCursorAdapter(this, mCursor);
        mListView.setAdapter(mAppQuotaTimeCursorAdapter);
        mListView.setOnItemClickListener(this);

        // An empty table swaps the list for the placeholder layout; otherwise the list is shown
        // and the placeholder hidden.
        if(mCursor.getCount()==0){
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_quota:
                ToolsHelper.goToActivity(this,AppListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=new Intent(AddQuotaActivity.this, TimePickActivity.class);
        // The list position maps straight onto the cursor row because the adapter wraps this same
        // cursor in the same order.
        mCursor.moveToPosition(i);
        intent.putExtra("packagename",mCursor.getString(mCursor.getColumnIndex(TimeQuotaDataDao.Properties.Packagename.columnName)));
        startActivity(intent);
    }
}
