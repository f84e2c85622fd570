/*
 * Lists every launcher entry on the device, sorted by label, and opens TimePickActivity for the
 * tapped app's package. The list is fetched once in onCreate and kept in mApps. The adapter and
 * the click handler both index this one list, so row positions map directly to entries. The screen
 * closes itself after handing off, so back does not return to it.
 */
package com.galrivia.appusetime.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galrivia.screentime.R;

import java.util.Collections;
import java.util.List;

/**
 * The launchable apps by label; a tap opens TimePickActivity for the chosen app.
 */
public class AppListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private Toolbar mToolbar;
    /**
     * Sorted in initData before the adapter is built; onItemClick relies on it matching the
     * adapter's row order.
     */
    private List<ResolveInfo> mApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        findView();
        initData();
    }

    private void findView() {
        mListView = findViewById(R.id.AppStatisticsList);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.choose_app);
        mToolbar.setNavigationIcon(R.drawable.back);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        final PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns one entry per launcher activity, so an app with two launcher activities appears
        // twice.
        mApps = pm.queryIntentActivities(mainIntent, 0);
        // Sorting in place before the adapter is created keeps mApps and the displayed rows in the
        // same order.
        Collections.sort(mApps, new ResolveInfo.DisplayNameComparator(pm));

        mListView.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.item_launch_count, mApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; only a missing row is inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_launch_count, parent, false);
                }
                // Icon and label are loaded on each bind, so scrolling queries PackageManager
                // repeatedly.
                ResolveInfo info = getItem(position);
                ((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable(info.loadIcon(pm));
                ((TextView) convertView.findViewById(R.id.appName)).setText(info.loadLabel(pm));
                return convertView;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(this, TimePickActivity.class);
        // Only the package name is passed; which launcher activity was tapped is not.
        intent.putExtra("packagename", mApps.get(position).activityInfo.packageName);
        startActivity(intent);
        // Closes the list so that backing out of TimePickActivity skips it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
