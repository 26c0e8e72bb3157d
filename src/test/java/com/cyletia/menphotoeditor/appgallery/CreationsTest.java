/*
 * Robolectric tests of the creations screen. Each test writes numbered 20x20 PNGs into a folder
 * under external storage, then opens AppGallery4 from the home menu. Before that, SplashScreen's
 * static fields are changed: the interstitial is cleared and the offline native ads are cut to
 * one, so the gallery is built under those settings. The test then waits for a page's RecyclerView
 * to get its adapter. The checks cover the item count with its single ad tile at position 6, the
 * file path a tapped item passes to share, deletion from GalleryShare2, and the refresh once that
 * result reaches the gallery.
 */
package com.cyletia.menphotoeditor.appgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J6: the creations' tabs list the saved pictures with ad tiles; a tap shares, delete refreshes. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Writes count blue pictures named picture0.png upwards into the folder, then returns the
     * files listFiles finds there.
     */
    private static File[] pictures(String folder, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Flows.photo(folder + "/picture" + i + ".png", 20, 20, Color.BLUE);
        }
        return new File(Environment.getExternalStorageDirectory(), folder).listFiles();
    }

    private static AppGallery4 openCreations() {
        HomeScreenActivity home = Flows.startHome();
        // with no interstitial at all and a single offline ad, the creations still open, list and share
        SplashScreen.interstitial = null;
        // Keeps only the first offline ad. subList(1, size) throws on an empty list, so the list
        // must hold at least one entry.
        SplashScreen.offlineNativeAds.subList(1, SplashScreen.offlineNativeAds.size()).clear();
        Flows.tapMenu(home, R.id.creations_icon, R.id.three1);
        return Flows.next(home, AppGallery4.class);
    }

    /** The list of the page's fragment once its folder has been read. */
    private static RecyclerView list(AppGallery4 gallery, Class<? extends Fragment> page) throws InterruptedException {
        RecyclerView list = null;
        // Polls up to 100 rounds of a 20 ms sleep and Flows.idle(50) until the page's fragment has
        // a view whose list has an adapter. If several fragments match, the last one seen wins,
        // and null is returned if none ever appears.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            Flows.idle(50);
            for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment)) {
                    list = fragment.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        Flows.idle(100);
        return list;
    }

    @Test
    public void suitsListWithAdTileSharesAndDeletes() throws Exception {
        File[] files = pictures("Men Suits Editor/photo", 8);
        AppGallery4 gallery = openCreations();
        RecyclerView suits = list(gallery, SuitsFragment.class);
        // Eight pictures plus one ad tile give 9 items, and the tile at position 6 reports view
        // type 1.
        assertEquals(9, suits.getAdapter().getItemCount());
        assertEquals(1, suits.getAdapter().getItemViewType(6));
        // the ad tile spans the whole row of the two-column grid
        suits.scrollToPosition(7);
        Flows.idle(100);
        assertEquals(suits.getWidth(), suits.getLayoutManager().findViewByPosition(6).getWidth());

        // the empty Editor folder says so
        assertEquals("No Saved Images", ShadowToast.getTextOfLatestToast());

        // position 7 comes after the ad tile: it is the seventh picture
        Flows.tapItem(suits, 7);
        // The tap starts an activity for a result. Robolectric records the intent instead of
        // launching it, so the share activity is built by hand from that same intent below.
        Intent toShare = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(files[6].getPath(), toShare.getStringExtra("filepath"));
        GalleryShare2 share = Robolectric.buildActivity(GalleryShare2.class, toShare).setup().get();
        share.findViewById(R.id.ic_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        assertFalse(files[6].exists());
        assertTrue(share.isFinishing());

        // Hands the share activity's result code and intent back to the gallery, then polls up to
        // 100 rounds until the list drops to 8 items.
        shadowOf(gallery).receiveResult(toShare, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        for (int i = 0; i < 100 && suits.getAdapter().getItemCount() != 8; i++) {
            Thread.sleep(20);
            Flows.idle(50);
        }
        // seven pictures and the ad tile
        assertEquals(8, suits.getAdapter().getItemCount());
    }

    @Test
    public void editorTabMapsPositionsPastTheAdTile() throws Exception {
        File[] files = pictures("Men Photo editor/photo", 9);
        AppGallery4 gallery = openCreations();
        RecyclerView editor = list(gallery, EditorFragment.class);
        // Nine pictures plus the tile give 10 items. Position 9 maps back to files[8] because the
        // tile at 6 shifts every later position by one.
        assertEquals(10, editor.getAdapter().getItemCount());
        editor.scrollToPosition(9);
        Flows.idle(100);
        Flows.tapItem(editor, 9);
        assertEquals(files[8].getPath(), shadowOf(gallery).getNextStartedActivityForResult().intent.getStringExtra("filepath"));
    }
}
