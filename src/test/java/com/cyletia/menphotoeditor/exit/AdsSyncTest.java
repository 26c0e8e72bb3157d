/*
 * Tests the download of promoted-app data into .Glauncherads under external storage, and the exit
 * page built from it. Before each test an AdsServer starts and HomeScreenActivity.ADS_SERVER
 * points at it. sync() also aims the all-apps and numbers URLs at that server, then runs
 * AdsFunctionality. Because exitAds.txt is written on its own thread, exitAds() polls the file
 * until it holds the expected count. Between syncs, tests change the server's files to check that
 * the exit list follows new numbers, renamed apps, lost entries and icons that come back.
 */
package com.cyletia.menphotoeditor.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J9: the home screen syncs the ads from the server, and the exit page then shows them. */
@RunWith(RobolectricTestRunner.class)
public class AdsSyncTest {
    private AdsServer server;
    /**
     * Length of exitAds.txt at the moment the exit-complete callback ran, later compared with the
     * file's final length.
     */
    private long exitLengthAtNotice;

    @Before
    public void startServer() throws Exception {
        server = new AdsServer();
        // Set before any activity starts, so the home screen fetches from this server.
        HomeScreenActivity.ADS_SERVER = server.url();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static File adsFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), ".Glauncherads/" + name);
    }

    /** The entries of exitAds.txt once it holds the given number of them (it is written on its own thread). */
    private static JSONArray exitAds(int count) throws Exception {
        JSONArray ads = new JSONArray();
        // Up to 100 tries 50 ms apart, about 5 s in all. The file is parsed only once it exists
        // and is non-empty, and the assertion fails if the count never matches.
        for (int i = 0; i < 100 && ads.length() != count; i++) {
            Thread.sleep(50);
            File file = adsFile("exitAds.txt");
            if (file.exists() && file.length() > 0) {
                ads = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONArray("exit_ads");
            }
        }
        assertEquals(count, ads.length());
        return ads;
    }

    /**
     * run() is called directly, so it executes on the test thread. exitAds() still has to poll,
     * because exitAds.txt is written on its own thread.
     */
    private void sync() {
        HomeScreenActivity.URL_SERVER = server.url() + "allapps.json";
        HomeScreenActivity.URL_NUMBERS_SERVER = server.url() + "appsnumbers.json";
        new AdsFunctionality(RuntimeEnvironment.getApplication(), new ThreadCompleteListener() {
            public void notifyOfMainThreadComplete() {
            }

            public void notifyOfExitThreadComplete() {
                exitLengthAtNotice = adsFile("exitAds.txt").length();
            }
        }).run();
    }

    private void serveExitNumbers(String numbers) {
        // Replaces appsnumbers.json with the given exit numbers and fixed main numbers 5,6,7. For
        // example, "2,3" asks for two exit ads.
        server.files.put("/appsnumbers.json", ("{\"exit_ads\":{\"app_numbers\":\"" + numbers + "\"},\"main_ads\":{\"app_numbers\":\"5,6,7\"}}").getBytes());
    }

    @Test
    public void homeScreenSyncsAdsAndExitPageShowsThem() throws Exception {
        HomeScreenActivity home = Flows.startHome();
        // Polls up to 100 times, 50 ms apart, for the exit thread's completion flag.
        for (int i = 0; i < 100 && !HomeScreenActivity.isExitThreadCompleted(); i++) {
            Thread.sleep(50);
        }
        assertTrue(HomeScreenActivity.isExitThreadCompleted());
        JSONArray ads = exitAds(6);
        assertEquals("Photo Frames", ads.getJSONObject(0).getString(HomeScreenActivity.KEY_APP_NAME));
        assertEquals("1.webp", ads.getJSONObject(0).getString(HomeScreenActivity.KEY_APP_ICON_LINK));
        // The sixth entry's icon was downloaded, so its recorded local path names a real file.
        assertTrue(new File(ads.getJSONObject(5).getString(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON)).isFile());
        for (String name : new String[]{"allapps.txt", "appsnumbers.txt", "mainAds.txt"}) {
            assertTrue(name, adsFile(name).isFile());
        }

        home.onBackPressed();
        ExitActivity1 exit = Flows.next(home, ExitActivity1.class);
        TextView first = exit.findViewById(R.id.name1o);
        // Waits up to 100 rounds of idle and sleep for the first slot's name. contentEquals
        // compares the TextView's CharSequence directly.
        for (int i = 0; i < 100 && !"Photo Frames".contentEquals(first.getText()); i++) {
            Flows.idle(500);
            Thread.sleep(20);
        }
        assertEquals("Photo Frames", first.getText().toString());
        assertEquals("Text On Photo", ((TextView) exit.findViewById(R.id.name5o)).getText().toString());
    }

    @Test
    public void laterSyncsFollowTheServersNumbers() throws Exception {
        sync();
        exitAds(6);
        // the exit page is told once exitAds.txt is whole
        assertEquals(adsFile("exitAds.txt").length(), exitLengthAtNotice);

        // Seven numbers give seven exit ads, and the seventh is Car Photo Frames from the served
        // all-apps list.
        serveExitNumbers("1,2,3,4,5,6,7");
        sync();
        assertEquals("Car Photo Frames", exitAds(7).getJSONObject(6).getString(HomeScreenActivity.KEY_APP_NAME));

        serveExitNumbers("2,3");
        sync();
        assertEquals("Face Swap", exitAds(2).getJSONObject(0).getString(HomeScreenActivity.KEY_APP_NAME));

        // same count, newer all-apps list with a renamed app
        String all = new String(server.files.get("/allapps.json"), StandardCharsets.UTF_8);
        // Raises the all-apps list's number from 1 to 2 and renames one app, while the exit
        // numbers stay at 2,3.
        server.files.put("/allapps.json", all.replace("\"number\": 1", "\"number\": 2").replace("Beard Styles", "Beard Studio").getBytes());
        sync();
        JSONArray ads = null;
        // exitAds(2) returns as soon as the old two-entry file is read, so this loop re-reads it
        // up to 100 times until the renamed entry shows.
        for (int i = 0; i < 100; i++) {
            ads = exitAds(2);
            if (ads.getJSONObject(1).getString(HomeScreenActivity.KEY_APP_NAME).equals("Beard Studio")) {
                break;
            }
        }
        assertEquals("Beard Studio", ads.getJSONObject(1).getString(HomeScreenActivity.KEY_APP_NAME));
    }

    @Test
    public void laterSyncMendsWhatAnEarlierOneLeftOut() throws Exception {
        // an icon that can't be fetched leaves no file, so a later sync fetches it
        byte[] icon = server.files.remove("/webp_icons/6.webp");
        sync();
        exitAds(6);
        File iconFile = adsFile("apps/6.webp");
        assertFalse(iconFile.exists());

        // an exit ad lost from exitAds.txt is made again from its number
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(adsFile("exitAds.txt").toPath()), StandardCharsets.UTF_8));
        // Drops the sixth exit entry, leaving five, so the next sync has to rebuild it.
        saved.getJSONArray("exit_ads").remove(5);
        Files.write(adsFile("exitAds.txt").toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));

        // The icon is served again. The next sync restores the sixth entry and writes the icon at
        // its full length.
        server.files.put("/webp_icons/6.webp", icon);
        sync();
        assertEquals("Hair Styles", exitAds(6).getJSONObject(5).getString(HomeScreenActivity.KEY_APP_NAME));
        assertEquals(icon.length, iconFile.length());
    }
}
