/*
 * Covers app start. The splash screen fills the static offline-ad list and, after a delay posted
 * on the main looper, starts the home screen and finishes itself. HomeWatcher turns
 * close-system-dialogs broadcasts into listener calls. Both tests step Robolectric's main looper
 * by hand, so the 1.5 s delay runs without real waiting.
 */
package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyletia.menphotoeditor.activities.HomeWatcher;
import com.cyletia.menphotoeditor.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1: the splash screen builds the offline ads and opens the home screen after 1.5 s; the home keys are watched. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeScreenAfterItsDelay() {
        // The list is static and outlives a single test, so it is cleared first; otherwise ads
        // left over from an earlier test would be counted too.
        SplashScreen.offlineNativeAds.clear();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(3, SplashScreen.offlineNativeAds.size());

        // While the delay is pending, back only shows a toast and leaves the splash open.
        splash.onBackPressed();
        assertEquals("App is Loading...", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        // idleFor moves the clock on by 1500 ms and runs every task due by then, including the
        // delayed start of the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void homeWatcherTellsHomeAndRecentAppsKeys() {
        final StringBuilder pressed = new StringBuilder();
        Context context = RuntimeEnvironment.getApplication();
        HomeWatcher watcher = new HomeWatcher(context);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            public void onHomePressed() {
                pressed.append("home ");
            }

            public void onRecentAppPressed() {
                pressed.append("recent ");
            }
        });
        watcher.startWatch();
        // "voiceinteraction" is sent alongside the other two reasons; only "homekey" and
        // "recentapps" should reach the listener, which gives the expected text "home recent ".
        for (String reason : new String[]{"homekey", "recentapps", "voiceinteraction"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // The receiver runs on the main looper, so the queued broadcasts are delivered only once
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home recent ", pressed.toString());
    }
}
