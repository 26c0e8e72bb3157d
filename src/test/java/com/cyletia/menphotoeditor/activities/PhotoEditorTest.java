/*
 * Drives the photo editor from the home screen's editor menu, through a 3:4 crop, into
 * PhotoEditActivity. It then checks effects, colour adjustments, stickers, saving to external
 * storage and handing off to the share screen. shown reads the displayed bitmap, and waitFor polls
 * for results that may arrive later. toEditor builds the crop activity from the intent the home
 * screen recorded and feeds its result back by hand. AspectRatio.checkAspectRatio is checked
 * directly, with no screen.
 */
package com.cyletia.menphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.menphotoeditor.AspectRatio;
import com.cyletia.menphotoeditor.Flows;
import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.cyletia.menphotoeditor.crop.CropImageBg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J5: a picked photo cropped, given an effect and a sticker, saved and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * Each channel of the photo colour has a different value, so changes to single channels can be
     * told apart.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);

    static Bitmap shown(PhotoEditActivity editor) {
        // Expects the image view to hold a BitmapDrawable; any other drawable type makes the cast
        // throw ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.sel_img_view)).getDrawable()).getBitmap();
    }

    /**
     * Checks up to 200 times, sleeping 50 ms and idling the looper between checks, which is at
     * most about 10 s of sleep, then fails if the condition is still false.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Flows.idle(200);
        }
        assertTrue(done.getAsBoolean());
    }

    /** From the home screen's editor button with a photo, through the 3:4 crop, to the editor. */
    static PhotoEditActivity toEditor() throws Exception {
        HomeScreenActivity home = Flows.startHome();
        // with no interstitial at all, the picked photo, the stickers and the save still go on
        SplashScreen.interstitial = null;
        Flows.tapMenu(home, R.id.more_icon, R.id.two1);
        Flows.pick(home, Flows.photo("DCIM/me.png", 300, 400, PHOTO));
        // The home screen starts the crop for a result; the test takes that recorded intent and
        // builds the crop activity from it.
        Intent toCrop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(CropImageBg.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(3, toCrop.getIntExtra("aspectX", 0));
        CropImageBg crop = Robolectric.buildActivity(CropImageBg.class, toCrop).setup().get();
        Flows.idle(100);
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // A 300×400 photo is already 3:4, so the default frame covers all of it and the cropped
        // image is 300 wide.
        assertEquals(300, CropImageBg.croppedImage.getWidth());
        shadowOf(home).getNextStartedActivity();
        // Delivers RESULT_OK to the home screen as the crop's answer, after which the home screen
        // starts the editor.
        shadowOf(home).receiveResult(toCrop, Activity.RESULT_OK, null);
        PhotoEditActivity editor = Flows.next(home, PhotoEditActivity.class);
        Flows.idle(100);
        return editor;
    }

    @Test
    public void effectStickerAndSave() throws Exception {
        PhotoEditActivity editor = toEditor();
        RecyclerView effects = editor.findViewById(R.id.effects_recycle);
        // The effect list may be filled later, so the test waits until all 30 entries are there.
        waitFor(() -> effects.getAdapter().getItemCount() == 30);

        // effect 5 tints: (200,100,50) has gray 124 and becomes (234,124,234); OK keeps it
        editor.findViewById(R.id.img_btn_effects).performClick();
        Flows.idle(100);
        // Adapter positions count from 0, so position 4 is effect 5.
        effects.scrollToPosition(4);
        Flows.idle(100);
        effects.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Applying the effect may finish later, so the pixel is polled rather than read at once.
        waitFor(() -> shown(editor).getPixel(10, 10) == Color.rgb(234, 124, 234));
        editor.findViewById(R.id.effect_ok).performClick();
        Flows.idle(200);

        editor.findViewById(R.id.img_btn_stickers).performClick();
        Intent toStickers = shadowOf(editor).getNextStartedActivityForResult().intent;
        MyStickersActivity stickers = Robolectric.buildActivity(MyStickersActivity.class, toStickers).setup().get();
        Flows.idle(200);
        ViewPager pager = stickers.findViewById(R.id.view_pager);
        // The sticker pager has 10 pages.
        assertEquals(10, pager.getAdapter().getCount());
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.recyclerView);
        Flows.tapItem(grid, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        int sticker = shadowOf(stickers).getResultIntent().getIntExtra("sticker", 0);
        // Tapping the third tile on the first page returns Resources.getRes(0)[2] in the "sticker"
        // extra.
        assertEquals(Resources.getRes(0)[2], sticker);
        shadowOf(editor).receiveResult(toStickers, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        RelativeLayout layer = editor.findViewById(R.id.final_rel_layout);
        assertEquals(1, layer.getChildCount());
        assertTrue(layer.getChildAt(0) instanceof ImageSticker);

        // Clears any start recorded so far, so the wait below sees only the start triggered by the
        // save.
        shadowOf(editor).getNextStartedActivity();
        save(editor);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Men Photo editor/photo").listFiles();
        assertEquals(1, saved.length);
        // Saved files are named MenPhotoEditor- followed by digits and .png.
        assertTrue(saved[0].getName().matches("MenPhotoEditor-\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The tint kept by OK is written into the saved file, not only shown on screen.
        assertEquals(Color.rgb(234, 124, 234), picture.getPixel(2, 2));
        GalleryShare2 share = Flows.next(editor, GalleryShare2.class);
        assertTrue(share.getIntent().getStringExtra("uripath").endsWith(saved[0].getName()));
    }

    @Test
    public void adjustmentsChangePixelsTheRightWay() throws Exception {
        PhotoEditActivity editor = toEditor();
        editor.findViewById(R.id.img_btn_face_sel).performClick();
        int r = Color.red(PHOTO), g = Color.green(PHOTO), b = Color.blue(PHOTO);

        Bitmap brighter = editor.changeBitmapBrightness(shown(editor), 40);
        // A brightness of 40 raises each channel by 41: (200, 100, 50) becomes (241, 141, 91).
        assertEquals(Color.rgb(r + 41, g + 41, b + 41), brighter.getPixel(5, 5));
        // contrast spreads the channels away from the middle
        int contrasted = editor.changeBitmapContrast(shown(editor), 1).getPixel(5, 5);
        assertTrue(Color.red(contrasted) > r && Color.blue(contrasted) < b);

        ((SeekBar) editor.findViewById(R.id.seek_bar_red)).setProgress(0);
        int gray = shown(editor).getPixel(5, 5);
        assertEquals(Color.red(gray), Color.green(gray), 1);
        assertEquals(Color.green(gray), Color.blue(gray), 1);

        // the white-skin bar whitens; on a one-colour photo smoothing alone changes nothing
        Bitmap before = shown(editor);
        SeekBar white = editor.findViewById(R.id.seek_bar_whitskin);
        white.setProgress(100);
        // setProgress fires only onProgressChanged and not onStopTrackingTouch, so the stop
        // callback is called by hand.
        editor.onStopTrackingTouch(white);
        // When the work ends, the shown bitmap is a new object, so the references are compared.
        waitFor(() -> shown(editor) != before);
        assertEquals(Color.WHITE, shown(editor).getPixel(5, 5));
        // OK keeps it
        editor.findViewById(R.id.effect_ok).performClick();
        Flows.idle(200);
        assertEquals(Color.WHITE, shown(editor).getPixel(5, 5));
    }

    @Test
    public void pictureFitsInsideItsFrame() {
        // as wide as the frame and too tall for it
        assertEquals(new Point(266, 200), AspectRatio.checkAspectRatio(400, 300, 400, 200));
        // narrower than the frame and too tall for it
        assertEquals(new Point(250, 100), AspectRatio.checkAspectRatio(500, 200, 1000, 100));
    }

    private static void save(PhotoEditActivity editor) {
        editor.findViewById(R.id.img_save_btn).performClick();
        Flows.finishAnimation(editor.findViewById(R.id.img_save_btn));
    }

    @Test
    public void saveKeepsEarlierPhotosAndSaysWhenItCannot() throws Exception {
        PhotoEditActivity editor = toEditor();
        // a file where the folder should be: nothing is written, so nothing is shared
        File folder = Flows.photo("Men Photo editor/photo", 1, 1, PHOTO);
        save(editor);
        waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means the share screen was not opened.
        assertNull(shadowOf(editor).peekNextStartedActivity());

        // with every name but one taken, the new photo takes that one and the others stay
        folder.delete();
        folder.mkdirs();
        // Names 1 to 9999 are taken and only 0 is free; with the new photo the folder holds 9999 +
        // 1 = 10000 files.
        for (int i = 1; i < 10000; i++) {
            new File(folder, "MenPhotoEditor-" + i + ".png").createNewFile();
        }
        save(editor);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(10000, folder.listFiles().length);
        // A non-empty MenPhotoEditor-0.png shows that the new photo went into the one free name.
        assertTrue(new File(folder, "MenPhotoEditor-0.png").length() > 0);
    }

    @Test
    public void stickerMovesScalesAndDeletes() throws Exception {
        PhotoEditActivity editor = toEditor();
        editor.addSticker(R.drawable.hair_1);
        Flows.idle(100);
        RelativeLayout layer = editor.findViewById(R.id.final_rel_layout);
        ImageSticker sticker = (ImageSticker) layer.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // The sticker's starting margins and size are recorded before it is moved.
        int left = params.leftMargin, top = params.topMargin, width = sticker.getWidth(), height = sticker.getHeight();

        Flows.drag(sticker, new float[]{50, 50}, new float[]{70, 60}, new float[]{70, 60});
        // A drag of (20, 10) moves the left and top margins by the same amounts.
        assertEquals(left + 20, params.leftMargin);
        assertEquals(top + 10, params.topMargin);

        Flows.drag(sticker.findViewById(R.id.sacle), new float[]{100, 100}, new float[]{120, 120}, new float[]{120, 120});
        // Dragging the scale handle by (20, 20) grows both width and height by 40, twice the
        // finger's move.
        assertEquals(width + 40, sticker.getLayoutParams().width);
        assertEquals(height + 40, sticker.getLayoutParams().height);

        sticker.findViewById(R.id.del).performClick();
        // The delete button removes the sticker view from the layer.
        assertEquals(0, layer.getChildCount());
    }
}
