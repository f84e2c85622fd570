/*
 * Starts the app the way a launcher does and saves a picture of its first screen. It installs two
 * apps and records this morning's sessions for them, resolves the LAUNCHER activity from the app's
 * own manifest, and builds it through setup. It then drains the main looper and draws the window's
 * root view into a PNG. The test fails if the manifest has no launcher activity or if the window
 * was never given a size.
 */
package com.galrivia.appusetime;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does what the phone does (two apps used this morning, then the launcher's tap on
 * the app) and writes a picture of the first screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startFromLauncher() throws Exception {
        Context context = UsageTestSupport.context();
        // Start of today plus 8 hours. UsageTestSupport sets the zone so that it is about noon
        // now, so 8:00 is earlier today.
        long morning = UsageTestSupport.today() + 8 * 60 * UsageTestSupport.MINUTE;
        UsageTestSupport.install("com.example.mail", "Mail");
        UsageTestSupport.install("com.example.game", "Game");
        // Mail runs 8:00 to 8:20 (20 min) and Game runs 8:30 to 9:15 (45 min).
        UsageTestSupport.session("com.example.mail", morning, morning + 20 * UsageTestSupport.MINUTE);
        UsageTestSupport.session("com.example.game", morning + 30 * UsageTestSupport.MINUTE, morning + 75 * UsageTestSupport.MINUTE);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        // The class name comes from the launch intent's component; the cast is unchecked because
        // Class.forName returns Class<?>.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work that was posted to the main thread during setup, so the screen is filled
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // A zero width or height would make createBitmap fail, so the size is checked first.
        assertTrue(decor.getWidth() > 0 && decor.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the stream even
        // when the compress assertion fails.
        try (OutputStream os = new FileOutputStream("target/home.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }
}
