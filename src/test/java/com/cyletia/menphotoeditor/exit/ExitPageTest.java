/*
 * Tests ExitActivity1 built directly, with no sync. With no exitAds.txt it fills its slots from
 * built-in apps; with a hand-written exitAds.txt it shows the parsed entries. Clicking an icon
 * starts an ACTION_VIEW intent carrying that app's store link. close_exit finishes with RESULT_OK
 * and back_exit with RESULT_CANCELED.
 */
package com.cyletia.menphotoeditor.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J8: the exit page's six promoted apps, their store links, and its ways out. */
@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {

    /**
     * Polls up to 100 rounds of Flows.idle(100) and a 20 ms sleep until the slot's name is
     * non-empty. It returns the text as it stands, which is empty if the slot never filled.
     */
    private static String waitForName(Activity exit, int id) throws InterruptedException {
        TextView name = exit.findViewById(id);
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Flows.idle(100);
            Thread.sleep(20);
        }
        return name.getText().toString();
    }

    @Test
    public void withoutSyncedAdsShowsBuiltInAppsAndOpensTheirStoreLinks() throws Exception {
        ExitActivity1 exit = Robolectric.buildActivity(ExitActivity1.class).setup().get();
        assertEquals("Name On Anniversary Cake", waitForName(exit, R.id.name1o));
        assertEquals("Blur Background-DSLR Effect,After Focus,Pro Camera", waitForName(exit, R.id.name6o));

        // The second image opens the built-in second app's market link.
        exit.findViewById(R.id.img2o).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=best.nameeditorinstyle.nameart", store.getDataString());

        exit.findViewById(R.id.close_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void syncedAdsAreParsedAndAnAppWithoutItsIconFallsBack() throws Exception {
        // An 8x8 green PNG, written where the first entry's local icon path points.
        File icon = Flows.photo(".Glauncherads/apps/1.webp", 8, 8, 0xFF00FF00);
        File ads = new File(Environment.getExternalStorageDirectory(), ".Glauncherads/exitAds.txt");
        // Three entries: one with a real icon file, one whose icon path does not exist, and one
        // with only a name.
        Files.write(ads.toPath(), ("{\"exit_ads\":["
                + "{\"app_name\":\"Photo Frames\",\"app_icon_link\":\"1.webp\",\"app_play_store_link\":\"market://details?id=a\","
                + "\"local_path_for_app_icon\":\"" + icon + "\",\"version_number\":1},"
                + "{\"app_name\":\"Lost Icon\",\"app_icon_link\":\"2.webp\",\"app_play_store_link\":\"market://details?id=b\","
                + "\"local_path_for_app_icon\":\"/nowhere/2.webp\",\"version_number\":1},"
                + "{\"app_name\":\"No Version\"}]}").getBytes());

        ExitActivity1 exit = Robolectric.buildActivity(ExitActivity1.class).setup().get();
        assertEquals("Photo Frames", waitForName(exit, R.id.name1o));
        // The second entry's icon file is missing, so slot 2 falls back to the built-in app for
        // that slot, the one with the nameart store link.
        assertEquals("Name Editor In Style-Name Art", waitForName(exit, R.id.name2o));
        // the malformed third entry ends the list: the other slots stay empty
        Flows.idle(1000);
        assertEquals("", ((TextView) exit.findViewById(R.id.name3o)).getText().toString());

        exit.findViewById(R.id.img1o).performClick();
        // The first slot opens the store link read from exitAds.txt rather than a built-in one.
        assertEquals("market://details?id=a", shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.back_exit).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());
    }
}
