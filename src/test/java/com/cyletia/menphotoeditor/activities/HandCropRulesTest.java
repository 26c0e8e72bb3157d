/*
 * Checks the rules under the suit maker and the photo crop screens, with native graphics so that
 * drawn pixels can be read back. It covers the outline view's undo and redo lists and its
 * close-up, the help dialog's don't-show-again preference, and the dress grid's ad tile. It also
 * covers the eraser's touch-point offsets and the crop frame's fixed aspect and limits. Several
 * tests set static fields on activities and views before building them, since the screens under
 * test read their input from those fields.
 */
package com.cyletia.menphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.CustomViews.EraserView;
import com.cyletia.menphotoeditor.CustomViews.SomeView;
import com.cyletia.menphotoeditor.DressFragment;
import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.cyletia.menphotoeditor.crop.CropFrameView;
import com.cyletia.menphotoeditor.crop.CropImageBg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The rules the suit maker and the photo crop rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandCropRulesTest {

    @Test
    public void outlineUndoRedoAndReset() {
        // Both lists are static, so they outlive the view and earlier tests; clearing them gives
        // the counts below a known start.
        SomeView.points.clear();
        SomeView.undo_path.clear();
        // SomeView is given a 50×50 bitmap through this static field before it is constructed.
        HandCropActivity.imageBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        SomeView view = new SomeView(RuntimeEnvironment.getApplication());
        Flows.drag(view, new float[]{1, 1}, new float[]{20, 1}, new float[]{20, 20}, new float[]{20, 20});
        assertEquals(2, SomeView.points.size());
        // Undo leaves one entry in undo_path and redo empties it again.
        view.undo();
        assertEquals(1, SomeView.undo_path.size());
        view.redo();
        assertEquals(0, SomeView.undo_path.size());
        view.undo();
        // a new stroke drops what could be redone
        Flows.drag(view, new float[]{1, 1}, new float[]{5, 5}, new float[]{5, 5});
        assertEquals(0, SomeView.undo_path.size());
        // Reset leaves the outline with no points at all.
        view.reset();
        assertEquals(0, SomeView.points.size());

        // the close-up shows in the corner while the finger is down, and goes when it lifts
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 30, 30, 0));
        // With the finger down at (30, 30), the centre of a 200×200 drawing is fully opaque.
        assertEquals(255, cornerAlpha(view));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 30, 30, 0));
        assertEquals(0, cornerAlpha(view));
    }

    /**
     * Draws the view onto a fresh 200×200 ARGB_8888 bitmap, which starts fully transparent, so any
     * alpha at pixel (100, 100) comes from the view's own drawing.
     */
    private static int cornerAlpha(SomeView view) {
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return Color.alpha(drawn.getPixel(100, 100));
    }

    @Test
    public void helpDialogStaysAwayOnceDontShowAgainIsTicked() throws Exception {
        Flows.newStorage();
        HomeScreenActivity.dressPicturePath = Flows.photo("DCIM/me.png", 60, 80, Color.RED).getPath();
        Robolectric.buildActivity(HandCropActivity.class).setup();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // Ticking the box and closing the dialog must store "is_checked" as false; the default of
        // true passed to getBoolean makes a missing key fail the check.
        help.findViewById(R.id.preview_check_box).performClick();
        help.findViewById(R.id.close_btn_preview).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("is_checked", true));
        // Forgets the first dialog, so getLatestDialog below reports only what the second activity
        // shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(HandCropActivity.class).setup();
        // Either no dialog at all or one that is not showing passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dressGridSkipsItsAdTile() {
        Flows.startHome();
        // with a single offline ad, that one fills the ad tile
        SplashScreen.offlineNativeAds.subList(1, SplashScreen.offlineNativeAds.size()).clear();
        DressSelection dresses = Robolectric.buildActivity(DressSelection.class).setup().get();
        Flows.idle(100);
        DressFragment fragment = (DressFragment) dresses.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // Scrolling to position 7 makes the grid bind holders for positions 6 and 7 before they
        // are tapped.
        grid.scrollToPosition(7);
        Flows.idle(100);
        // position 6 is an offline ad: it opens its store link, not the crop screen
        Flows.tapItem(grid, 6);
        Intent store = shadowOf(dresses).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        Flows.tapItem(grid, 7);
        Intent crop = shadowOf(dresses).getNextStartedActivity();
        // Tile 7 comes after the ad tile at 6, so it maps to suitImages[6]: tiles after the ad are
        // one ahead of their dress index.
        assertEquals(Resources.suitImages[6], crop.getIntExtra("dress", 0));
    }

    @Test
    public void eraserTouchPointOffsetIsKeptByOkAndRestoredByCancel() throws Exception {
        // selectedDress and blurclick are static and are set before the eraser is built.
        SuitEditActivity.selectedDress = R.drawable.suits_1;
        SuitEditActivity.blurclick = 2;
        // A solid red square gives every pixel alpha 255 before anything is erased.
        Bitmap face = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        File file = Flows.save(face, new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
        Flows.idle(100);
        EraserView view = EraserActivity.eraserView;
        eraser.findViewById(R.id.blurImageBtn__myearse).performClick();
        ((SeekBar) eraser.findViewById(R.id.blurSeekbar_myearse)).setProgress(0);
        eraser.findViewById(R.id.earsesize_ok_action).performClick();

        eraser.findViewById(R.id.touchPointBtn_myearse).performClick();
        ((SeekBar) eraser.findViewById(R.id.xValue_myearse)).setProgress(30);
        ((SeekBar) eraser.findViewById(R.id.yValue_myearse)).setProgress(60);
        // OK keeps an x offset of 30 and a y offset of 60.
        eraser.findViewById(R.id.earsesize_ok_action).performClick();
        // a later change that is cancelled goes back to the kept offsets
        eraser.findViewById(R.id.touchPointBtn_myearse).performClick();
        ((SeekBar) eraser.findViewById(R.id.yValue_myearse)).setProgress(0);
        eraser.findViewById(R.id.earsesize_cancel_action).performClick();

        // The touch is made at the view's centre and moves by 1 px.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        Flows.drag(view, new float[]{x, y}, new float[]{x + 1, y});
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        // A touch at the centre erases at (x − 30, y − 60). The swapped point (x − 60, y − 30) and
        // the touch point itself stay opaque, so the kept offsets move the brush up and left by
        // exactly those amounts.
        assertEquals(0, Color.alpha(drawn.getPixel((int) x - 30, (int) y - 60)));
        assertEquals(255, Color.alpha(drawn.getPixel((int) x - 60, (int) y - 30)));
        assertEquals(255, Color.alpha(drawn.getPixel((int) x, (int) y)));
    }

    @Test
    public void cropFrameKeepsItsAspectAndStaysInTheImage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The left half (x < 200) stays red and the right half becomes blue, so the crop's
        // position can be read from its pixel colours.
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = Flows.save(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png"));
        // The picture path goes in the "jiji" extra, and aspectX 3 with aspectY 4 fixes the frame
        // at 3:4.
        CropImageBg crop = Robolectric.buildActivity(CropImageBg.class, new Intent().putExtra("jiji", file.getPath()).putExtra("aspectX", 3).putExtra("aspectY", 4)).setup().get();
        Flows.idle(100);
        CropFrameView view = crop.findViewById(R.id.crop_view);
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // View pixels per image pixel, with the square image fitted to the view's shorter side.
        float scale = Math.min(view.getWidth(), view.getHeight()) / 400f;

        // dragged far right and down, the frame stops at the image's edge
        Flows.drag(view, new float[]{cx, cy}, new float[]{cx + 1000, cy + 1000}, new float[]{cx + 1000, cy + 1000});
        Bitmap moved = view.getCroppedBitmap();
        // A 3:4 frame inside a 400-pixel-tall image is at most 300×400. Pushed to the right edge
        // it covers image x 100 to 399, so its last column is blue and its first column, image x
        // 100, is red.
        assertEquals(300, moved.getWidth());
        assertEquals(400, moved.getHeight());
        assertEquals(Color.BLUE, moved.getPixel(299, 200));
        assertEquals(Color.RED, moved.getPixel(0, 200));

        // the bottom-right corner, dragged in by 100 image pixels and out again past the image
        float right = cx + 200 * scale, bottom = cy + 200 * scale;
        Flows.drag(view, new float[]{right, bottom}, new float[]{right - 100 * scale, bottom - 100 * scale}, new float[]{right - 100 * scale, bottom - 100 * scale});
        Bitmap smaller = view.getCroppedBitmap();
        // Moving the corner in by 100 image pixels leaves a width of about 200, and the height
        // follows at 4/3 of that, about 267, within rounding.
        assertEquals(200, smaller.getWidth(), 1);
        assertEquals(smaller.getWidth() * 4 / 3f, smaller.getHeight(), 2);
        right -= 100 * scale;
        // The frame's top sits at the image top, cy − 200·scale, so its bottom in view coordinates
        // is that top plus the new height times scale.
        bottom = cy - 200 * scale + smaller.getHeight() * scale;
        Flows.drag(view, new float[]{right, bottom}, new float[]{right + 500, bottom + 500}, new float[]{right + 500, bottom + 500});
        Bitmap larger = view.getCroppedBitmap();
        // Dragged out past the image, the frame grows back only to the largest 3:4 size that fits,
        // 300×400.
        assertEquals(300, larger.getWidth(), 1);
        assertEquals(400, larger.getHeight(), 1);
        assertNotNull(larger);
    }
}
