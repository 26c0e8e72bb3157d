/*
 * Drives the home screen through Robolectric. One test starts the app through the splash screen
 * and checks the ad area, the rate and share intents, and that back goes through ExitActivity1 and
 * finishes home when it returns RESULT_OK. The other makes the storage permission rationale due
 * and checks its dialog: "not now" shows a toast, and after the Suit button shows it again,
 * continue requests READ_EXTERNAL_STORAGE.
 */
package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyletia.menphotoeditor.exit.ExitActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each menu tap runs the button's animation to its end and then reads the next intent the
     * activity started.
     */
    private static Intent tap(HomeScreenActivity home, int id, int imageId) {
        Flows.tapMenu(home, id, imageId);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuShowsOfflineAdRatesSharesAndLeavesThroughTheExitPage() {
        HomeScreenActivity home = Flows.startHome();
        // Lets posted main-looper work run before the ad area is read.
        Flows.idle(100);
        FrameLayout frame = home.findViewById(R.id.frameLayout);
        // One child in frameLayout and a hidden adload show that an ad view has been put in place,
        // as both display paths in NativeAdsUtils do.
        assertEquals(1, frame.getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.adload).getVisibility());

        // Each menu button is paired with the image whose animation must end before the intent is
        // sent.
        Intent rate = tap(home, R.id.rate_icon, R.id.four1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyletia.menphotoeditor", rate.getDataString());

        Intent share = tap(home, R.id.share_icon, R.id.five1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual share intent as EXTRA_INTENT, and the text and subject are
        // read from that inner intent.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_text_prefix) + home.getString(R.string.share_text_content), text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(home.getString(R.string.share_title), text.getStringExtra(Intent.EXTRA_SUBJECT));

        home.onBackPressed();
        // Back starts ExitActivity1 for a result instead of finishing at once.
        Intent exit = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity1.class.getName(), exit.getComponent().getClassName());
        // RESULT_OK from the exit page is what makes home finish.
        shadowOf(home).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedWithARationaleDialogWhenDue() {
        // With the rationale due, the home screen shows its dialog as soon as it is set up, with
        // no permissions granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.notnow).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry.. Images cannot be retrieved"));

        // the Suit button asks again; continue requests the permissions
        tap(home, R.id.frame_icon, R.id.one1);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.continue1).performClick();
        // Only the first requested permission is checked to be READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(!again.isShowing());
    }
}
