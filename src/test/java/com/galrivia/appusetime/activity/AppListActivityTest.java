/*
 * Tests the app picker. It registers the game as an answer to the MAIN/LAUNCHER intent query,
 * opens the list and taps the game's row. The tap must start TimePickActivity with the game's
 * package and finish the picker.
 */
package com.galrivia.appusetime.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /** Tapping a launchable app opens TimePickActivity for it and closes the list. */
    @Test
    public void tapOpensTimePickForApp() throws Exception {
        UsageTestSupport.install("com.example.game", "Game");
        PackageManager pm = UsageTestSupport.context().getPackageManager();
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.example.game";
        game.activityInfo.name = "com.example.game.Main";
        // Taken from the package manager after install(), so the entry has the installed label and
        // icon.
        game.activityInfo.applicationInfo = pm.getApplicationInfo("com.example.game", 0);
        game.nonLocalizedLabel = "Game";
        shadowOf(pm).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.AppStatisticsList);
        // The list can hold other launcher entries besides the game, so the game's position is
        // found by searching.
        int position = 0;
        while (!"com.example.game".equals(((ResolveInfo) list.getItemAtPosition(position)).activityInfo.packageName)) {
            position++;
        }
        // The shadow's performItemClick goes through the list's item click listener for that
        // position.
        shadowOf(list).performItemClick(position);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimePickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("com.example.game", pick.getStringExtra("packagename"));
        assertTrue(activity.isFinishing());
    }
}
