/*
 * Walks the share screen end to end. A saved PNG is exposed through a FileProvider URI and passed
 * to GalleryShare2 as the "uripath" extra, then each button is clicked in turn. The WhatsApp
 * button shows a toast while that package is absent and sends ACTION_SEND once the shadow package
 * manager lists it. The "more" button wraps the same send in a chooser. Back and home are checked
 * after the sends.
 */
package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cyletia.menphotoeditor.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J7: the share screen hands the picture to other apps, or says they are missing. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharesToInstalledAppsAndChooserAndGoesHome() throws Exception {
        Flows.startHome();
        File picture = Flows.photo("Men Photo editor/photo/MenPhotoEditor-1.png", 30, 40, Color.GREEN);
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.cyletia.menphotoeditor.fileprovider", picture);
        GalleryShare2 share = Robolectric.buildActivity(GalleryShare2.class, new Intent().putExtra("uripath", uri.toString())).setup().get();
        // Opened with only a URI, the screen keeps its delete button invisible.
        assertEquals(View.INVISIBLE, share.findViewById(R.id.ic_delete).getVisibility());

        share.findViewById(R.id.whatsapp_layout).performClick();
        assertEquals("WhatsApp is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A bare PackageInfo with just the package name is enough for the screen to treat WhatsApp
        // as installed.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so the chooser read below is the
        // second start, not this one.
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.more_layout).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the inner send intent, which must carry the same URI as
        // the direct send.
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // with no interstitial at all, back still leaves
        SplashScreen.interstitial = null;
        share.onBackPressed();
        assertTrue(share.isFinishing());

        share.findViewById(R.id.home).performClick();
        // The home button still starts the home screen even though back has already marked the
        // activity as finishing.
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
