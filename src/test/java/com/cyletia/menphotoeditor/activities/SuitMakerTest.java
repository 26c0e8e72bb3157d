/*
 * Runs the suit maker from the home screen's Suit menu. A red photo is picked, a dress is chosen
 * from the grid, and a diamond outline is traced on the hand crop screen. The test then uses the
 * suit screen's flip, background and save, and the eraser with undo and redo, and checks the
 * picture the eraser returns. Activities are reached through Flows.next or built from recorded
 * intents, and results are fed back with receiveResult. SomeView's static outline lists are
 * cleared before each test so that earlier traces add no points.
 */
package com.cyletia.menphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.menphotoeditor.CustomViews.EraserView;
import com.cyletia.menphotoeditor.CustomViews.SomeView;
import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J3 and J4: a picked photo, a dress, a traced face, the suit screen, the eraser, and the saved suit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitMakerTest {

    @Before
    public void clearOutline() {
        SomeView.points.clear();
        SomeView.undo_path.clear();
    }

    /** From the home screen's Suit button with a red photo to the hand crop screen of the first suit. */
    private HandCropActivity toHandCrop() throws Exception {
        HomeScreenActivity home = Flows.startHome();
        Flows.tapMenu(home, R.id.frame_icon, R.id.one1);
        Flows.pick(home, Flows.photo("DCIM/me.png", 300, 400, Color.RED));
        DressSelection dresses = Flows.next(home, DressSelection.class);
        TabLayout tabs = dresses.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        // There are four dress tabs, and the last one is titled "Sherwani".
        assertEquals("Sherwani", tabs.getTabAt(3).getText().toString());
        Flows.idle(100);
        ViewPager pager = dresses.findViewById(R.id.view_pager);
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        Flows.tapItem(grid, 0);
        HandCropActivity crop = Flows.next(dresses, HandCropActivity.class);
        // The first tile has no ad tile before it, so it passes suitImages[0] as the "dress"
        // extra.
        assertEquals(Resources.suitImages[0], crop.getIntent().getIntExtra("dress", 0));
        Flows.idle(100);
        return crop;
    }

    /** Traces a diamond on the photo and presses Done; returns the suit screen it opens. */
    private SuitEditActivity cutFace(HandCropActivity crop) throws Exception {
        SomeView someView = crop.findViewById(R.id.some_view);
        // The diamond has corners (100,50), (150,100), (100,150) and (50,100), and the stroke ends
        // where it started so the outline closes.
        Flows.drag(someView, new float[]{100, 50}, new float[]{150, 100}, new float[]{100, 150}, new float[]{50, 100}, new float[]{100, 50}, new float[]{100, 50});
        crop.findViewById(R.id.crop_done_CardV).performClick();
        Flows.finishAnimation(crop.findViewById(R.id.crop_done_CardV));
        // Waits up to 100 rounds of 50 ms sleep plus idling, about 5 s, for Done to start the next
        // screen.
        for (int i = 0; i < 100 && shadowOf(crop).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            Flows.idle(10);
        }
        return Flows.next(crop, SuitEditActivity.class);
    }

    @Test
    public void tracedFaceGoesOnTheSuitAndIsSaved() throws Exception {
        HandCropActivity crop = toHandCrop();
        // with no interstitial at all, Done still goes on to the suit screen
        SplashScreen.interstitial = null;
        SuitEditActivity suit = cutFace(crop);
        Bitmap face = HandCropActivity.finalcropedBitmap;
        // the outline's blurred bounds reach the photo's corner, so the face starts at (0, 0):
        // inside the traced diamond the photo stays, outside it is cut away
        assertEquals(Color.RED, face.getPixel(100, 100));
        // The diamond is the set |x − 100| + |y − 100| ≤ 50; (60, 60) gives 80, so it lies outside
        // and is cut away.
        assertEquals(0, Color.alpha(face.getPixel(60, 60)));
        // (200, 200) gives 200, far outside the diamond.
        assertEquals(0, Color.alpha(face.getPixel(200, 200)));
        // The suit screen shows the very bitmap object the hand crop produced.
        assertSame(face, ((BitmapDrawable) ((ImageView) suit.findViewById(R.id.suit_face)).getDrawable()).getBitmap());
        assertEquals(Resources.suitImages[0], SuitEditActivity.selectedDress);

        suit.findViewById(R.id.suit_flip_btn).performClick();
        // One click on each of these buttons sets its static counter to 1.
        assertEquals(1, SuitEditActivity.filpclick);
        suit.findViewById(R.id.suit_bg_photo).performClick();
        assertEquals(1, SuitEditActivity.blurclick);

        suit.findViewById(R.id.suit_save_btn).performClick();
        // The folder is listed right after the click, so the suit save completes within the click.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Men Suits Editor/photo").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        GalleryShare2 share = Flows.next(suit, GalleryShare2.class);
        // "uripath" is parsed as a URI whose path ends with the saved file's name.
        assertTrue(Uri.parse(share.getIntent().getStringExtra("uripath")).getPath().endsWith(saved[0].getName()));
    }

    @Test
    public void eraserErasesUndoesRedoesAndReturnsThePicture() throws Exception {
        SuitEditActivity suit = cutFace(toHandCrop());
        suit.findViewById(R.id.suit_eraser_btn).performClick();
        // The suit screen starts the eraser for a result, and the test builds the eraser from that
        // recorded intent.
        Intent toEraser = shadowOf(suit).getNextStartedActivityForResult().intent;
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, toEraser).setup().get();
        Flows.idle(100);
        EraserView view = EraserActivity.eraserView;
        ImageView undoIcon = eraser.findViewById(R.id.eraserUndo_myearse);

        // a 20 px brush with no feather, each kept with OK
        eraser.findViewById(R.id.blurImageBtn__myearse).performClick();
        ((SeekBar) eraser.findViewById(R.id.blurSeekbar_myearse)).setProgress(0);
        eraser.findViewById(R.id.earsesize_ok_action).performClick();
        eraser.findViewById(R.id.eraserSizeImage_myearse).performClick();
        ((SeekBar) eraser.findViewById(R.id.eraserSizeSeekbar_myearse)).setProgress(20);
        eraser.findViewById(R.id.earsesize_ok_action).performClick();

        // the middle of the face's opaque part
        Bitmap drawn = draw(view);
        // Averages the x and y of every fully opaque pixel to find a point inside the face; if
        // none were opaque, count would be 0 and cx, cy would be NaN.
        float cx = 0, cy = 0;
        int count = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.alpha(drawn.getPixel(x, y)) == 255) {
                    cx += x;
                    cy += y;
                    count++;
                }
            }
        }
        cx /= count;
        cy /= count;
        assertEquals(255, alphaAt(view, cx, cy));
        // A 10 px stroke across the centre with a 20 px brush clears the centre pixel.
        Flows.drag(view, new float[]{cx - 5, cy}, new float[]{cx + 5, cy});
        assertEquals(0, alphaAt(view, cx, cy));
        // The undo icon is fully opaque once there is a stroke to undo, and drops to 0.5 after
        // that stroke is undone.
        assertEquals(1f, undoIcon.getAlpha(), 0);

        // Undo and redo are pressed with touch events on their layouts rather than with clicks.
        Flows.drag(eraser.findViewById(R.id.eraserUndoLinear), new float[]{1, 1}, new float[]{1, 1});
        assertEquals(255, alphaAt(view, cx, cy));
        assertEquals(0.5f, undoIcon.getAlpha(), 0);
        Flows.drag(eraser.findViewById(R.id.eraserRedoLinear), new float[]{1, 1}, new float[]{1, 1});
        assertEquals(0, alphaAt(view, cx, cy));

        eraser.findViewById(R.id.myearse_okk).performClick();
        Flows.idle(200);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        String path = shadowOf(eraser).getResultIntent().getStringExtra("path");
        // OK returns the path of a PNG ending in saved_images/crop.png, and the file decodes as a
        // bitmap.
        assertTrue(path.endsWith("saved_images/crop.png"));
        assertNotNull(BitmapFactory.decodeFile(path));

        // The eraser's result is handed back to the suit screen in a new intent carrying the same
        // path.
        shadowOf(suit).receiveResult(toEraser, Activity.RESULT_OK, new Intent().putExtra("path", path));
        Bitmap shown = ((BitmapDrawable) ((ImageView) suit.findViewById(R.id.suit_face)).getDrawable()).getBitmap();
        // The suit face now shows the image decoded from that file, matched by width.
        assertEquals(BitmapFactory.decodeFile(path).getWidth(), shown.getWidth());
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap the size of the view.
     */
    private static Bitmap draw(EraserView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Redraws the whole view on each call, so every read reflects its current state.
     */
    private static int alphaAt(EraserView view, float x, float y) {
        return Color.alpha(draw(view).getPixel((int) x, (int) y));
    }
}
