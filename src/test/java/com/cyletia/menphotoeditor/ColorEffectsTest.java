/*
 * Checks ColorEffects.colorEffects against exact pixel values and AspectRatio.checkAspectRatio
 * against expected fitted sizes, under Robolectric with native graphics so bitmaps hold real
 * pixels.
 */
package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo editor's effects and its image fitting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorEffectsTest {

    /**
     * A 4x4 single-colour bitmap goes through the effect and the pixel at (1,1), away from the
     * border, is read back, so each effect is checked on one colour.
     */
    private static int effect(int number, int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return ColorEffects.colorEffects(number, bitmap).getPixel(1, 1);
    }

    @Test
    public void effectsGiveThePixelsTheirCommentsState() {
        // Each line pins the output colour of one effect number for one input colour.
        assertEquals(Color.rgb(234, 124, 234), effect(5, Color.rgb(200, 100, 50)));
        assertEquals(Color.rgb(124, 174, 124), effect(6, Color.rgb(200, 100, 50)));
        assertEquals(Color.rgb(200, 155, 55), effect(23, Color.rgb(55, 100, 200)));
        assertEquals(Color.rgb(100, 40, 130), effect(24, Color.rgb(100, 40, 80)));
        assertEquals(Color.rgb(200, 40, 255), effect(24, Color.rgb(200, 40, 180)));
        assertEquals(Color.rgb(200, 120, 60), effect(29, Color.rgb(200, 120, 30)));
        // the filters handed on to jhlabs: grayscale then difference of Gaussians, and sharpen
        int dog = effect(7, Color.rgb(200, 100, 50));
        // Only equality of red and blue is checked for effect 7, not an exact colour.
        assertEquals(Color.red(dog), Color.blue(dog));
        // Effect 4 on a solid colour keeps that colour unchanged.
        assertEquals(Color.rgb(200, 100, 50), effect(4, Color.rgb(200, 100, 50)));

        Bitmap original = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Effect 31 returns the very bitmap it was given, not a copy.
        assertSame(original, ColorEffects.colorEffects(31, original));
    }

    @Test
    public void aspectRatioFitsImagesInTheirBounds() {
        // A wide image is held by its width: 2000x500 in 1000x1000 keeps its 4:1 ratio at
        // 1000x250.
        assertEquals(new Point(1000, 250), AspectRatio.checkAspectRatio(2000, 500, 1000, 1000));
        assertEquals(new Point(250, 1000), AspectRatio.checkAspectRatio(500, 2000, 1000, 1000));
        // Smaller images are scaled up too: 100x50 in 1000x1000 becomes 1000x500, not left at its
        // own size.
        assertEquals(new Point(1000, 500), AspectRatio.checkAspectRatio(100, 50, 1000, 1000));
        assertEquals(new Point(500, 1000), AspectRatio.checkAspectRatio(50, 100, 1000, 1000));
        assertEquals(new Point(500, 1000), AspectRatio.checkAspectRatio(2000, 4000, 1000, 1000));
        assertEquals(new Point(1000, 1000), AspectRatio.checkAspectRatio(1000, 1000, 1000, 1000));
    }
}
