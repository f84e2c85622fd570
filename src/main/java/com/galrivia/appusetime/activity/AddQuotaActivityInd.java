/*
 * Shows the same quota list as AddQuotaActivity, and on every resume also pops a QuotaDialog built
 * from this screen's intent extras: a package name, a today-time value and a quota-time value.
 * initData sets mContext and then calls createQuotaDialog, which relies on that order for the
 * package lookup and for the dialog's No action. Yes closes the dialog and this screen. No closes
 * both and opens TimePickActivity for the same package. Only one dialog is kept in mQuotaDialog,
 * and the previous one is dismissed before a new one is made.
 */
package com.galrivia.appusetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.galrivia.appusetime.view.QuotaDialog;
import com.galrivia.screentime.R;

public class AddQuotaActivityInd extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private RelativeLayout mEmptyLayout;
    private TextView mAddQuota;
    private Cursor mCursor;
    private MyApplication instance;
    private ListViewForScrollView mListView;
    private AppQuotaTimeCursorAdapter mAppQuotaTimeCursorAdapter;
    private Toolbar mToolbar;
    private AdView mAdView;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Null until the first initData call, which runs before any listener or lookup below reads it.
     */
    private Context mContext;
    private QuotaDialog mQuotaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quota);

        sharedPreferencesHelper = new SharedPreferencesHelper(this,"data");

        findView();
        setListener();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();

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

        initData();
    }

    private void setListener() {
        mAddQuota.setOnClickListener(this);
    }

    private void findView() {
        mToolbar=findViewById(R.id.toolbar);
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
        // Set first, because createQuotaDialog at the end of this method reads it.
        mContext=this;

        instance=MyApplication.getInstances();
        if(mCursor!=null){
            mCursor.close();
        }
        // Reads all rows and columns of the quota table, newest date first; the cursor from the
        // last resume is closed just above.
        mCursor = instance.getDb().query(instance.getTimeQuotaDataDao().getTablename(),
                instance.getTimeQuotaDataDao().getAllColumns(), null, null, null, null,
                TimeQuotaDataDao.Properties.Date.columnName+" desc");
        mAppQuotaTimeCursorAdapter = new AppQuotaTimeCursorAdapter(this, mCursor);
        mListView.setAdapter(mAppQuotaTimeCursorAdapter);
        mListView.setOnItemClickListener(this);

        // No rows shows the placeholder layout; otherwise the list is shown.
        if(mCursor.getCount()==0){
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

        // This call runs from onResume, so each resume builds and shows a new dialog in place of
        // the last one.
        createQuotaDialog();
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
        Intent intent=new Intent(AddQuotaActivityInd.this, TimePickActivity.class);
        // The tapped position picks the matching cursor row, since the adapter is built on this
        // same cursor.
        mCursor.moveToPosition(i);
        intent.putExtra("packagename",mCursor.getString(mCursor.getColumnIndex(TimeQuotaDataDao.Properties.Packagename.columnName)));
        startActivity(intent);
    }


    private void createQuotaDialog(){
        Intent intent=getIntent();
        // The "service" extra is only logged; nothing here branches on it.
        Log.e("gucdxj","fromService="+intent.getBooleanExtra("service",false));
        // Declared final so the No listener below can capture it for the TimePickActivity intent.
        final String pack=intent.getStringExtra("packagename");
        // Both times default to zero when the intent carries no such extras.
        long todayTime=intent.getLongExtra("todaytime",0);
        long quotaTime=intent.getLongExtra("quotatime",0);



        // Without this dismiss, each resume would stack another dialog on top of the last.
        if(mQuotaDialog!=null){
            mQuotaDialog.dismiss();
        }
        mQuotaDialog=new QuotaDialog(this);
        mQuotaDialog.setYesOnclickListener(new QuotaDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                mQuotaDialog.dismiss();
                finish();
            }
        });
        mQuotaDialog.setNoOnclickListener(new QuotaDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mQuotaDialog.dismiss();
                // finish only marks this screen to close, so the startActivity below still runs,
                // and pressing back from TimePickActivity will not return here.
                finish();

                //跳转到设置限制界面
                Intent intent=new Intent(mContext, TimePickActivity.class);
                intent.putExtra("packagename",pack);
                startActivity(intent);
            }
        });

        // The dialog is shown before setData fills in the label, times and icon for the package.
        mQuotaDialog.show();

        PackageManager packageManager = mContext.getPackageManager();
        try {
            // The label and icon come from the package manager for the package named in the
            // intent.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pack, 0);
            mQuotaDialog.setData((String)applicationInfo.loadLabel(packageManager),todayTime,quotaTime,mContext.getPackageManager().getApplicationIcon(pack));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }
}
