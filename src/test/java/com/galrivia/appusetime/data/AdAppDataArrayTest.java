/*
 * Checks that AdAppDataArray returns four promoted apps in a fixed order. Each entry's name and
 * detail must equal the string resources of the running context, and its package must match.
 */
package com.galrivia.appusetime.data;

import static org.junit.Assert.*;

import android.content.Context;

import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdAppDataArrayTest {

    /** Four promoted apps in order, with names and details from the resources. */
    @Test
    public void listsFourAppsInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        List<AdAppData> apps = AdAppDataArray.getBeanArray(context);
        // Each row pairs a name resource with its detail resource, in the same order as packages
        // below.
        int[][] res = {
                {R.string.app_speedtest, R.string.app_speedtest_detail},
                {R.string.app_globatranslte, R.string.app_globatranslte_detail},
                {R.string.app_soundmeter, R.string.app_soundmeter_detail},
                {R.string.app_voicerecorder, R.string.app_voicerecorder_detail}};
        String[] packages = {"com.galrivia.speedtest", "com.galrivia.tablayoutview",
                "com.galrivia.soundmeter", "com.galrivia.voicerecord"};
        assertEquals(4, apps.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(context.getString(res[i][0]), apps.get(i).getAppName());
            assertEquals(context.getString(res[i][1]), apps.get(i).getAppDetail());
            assertEquals(packages[i], apps.get(i).getPackageName());
        }
    }
}
