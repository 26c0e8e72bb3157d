/*
 * Fits a bitmap into the view and lets the user move and resize a fixed-aspect frame over it, then
 * crops the bitmap to that frame. setImage and onSizeChanged both call layoutImage, which computes
 * imageRect and starts the frame only once both a bitmap and a width exist. Touch events then
 * change only the frame, clamped to imageRect, and lastX/lastY carry the previous finger point
 * between events. getCroppedBitmap maps the frame from view pixels back to bitmap pixels through
 * the same fit scale.
 */
package com.cyletia.menphotoeditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws an image fitted and centred, with a frame of a fixed aspect over it. A drag inside the
 * frame moves it, a drag from its bottom-right corner sizes it; the frame stays inside the image.
 */
public class CropFrameView extends View {
    /**
     * CORNER is the distance in view pixels around the bottom-right corner that starts a resize;
     * MIN_SIZE is the smallest frame width a resize gives when the image leaves room for it.
     */
    private static final float CORNER = 60, MIN_SIZE = 60;
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private boolean resizing;
    private float lastX, lastY;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        this.bitmap = bitmap;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image in the view and starts with the largest centred frame that fits in it. */
    private void layoutImage() {
        // Before the first layout the width is 0, so this waits for onSizeChanged to call again.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio makes the whole bitmap fit: a 2000x1000 bitmap in a 1000x800 view
        // gives scale min(0.5, 0.8) = 0.5, so it is drawn 1000x500 with imageRect
        // (0,150,1000,650).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // The frame is as wide as the image allows without its height passing the image's: with
        // aspect 1:1 above, frameW = min(1000, 500) = 500, centred as (250,150,750,650).
        float frameW = Math.min(w, h * aspectX / aspectY);
        float frameH = frameW * aspectY / aspectX;
        frame.set(imageRect.centerX() - frameW / 2, imageRect.centerY() - frameH / 2, imageRect.centerX() + frameW / 2, imageRect.centerY() + frameH / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch near the corner resizes even just outside the frame; elsewhere it must
                // land inside the frame, and returning false gives up the rest of the gesture.
                resizing = Math.abs(x - frame.right) < CORNER && Math.abs(y - frame.bottom) < CORNER;
                if (!resizing && !frame.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    // maxW keeps both the right edge and the aspect-derived bottom edge inside the
                    // image: for frame (250,150,750,650) in the image above, maxW = min(750, 500)
                    // = 500, so the frame cannot grow.
                    float maxW = Math.min(imageRect.right - frame.left, (imageRect.bottom - frame.top) * aspectX / aspectY);
                    // The width follows the finger but is held between min(MIN_SIZE, maxW) and
                    // maxW: a finger 50 px right of frame.left gives 60, and if maxW is below 60
                    // the frame takes maxW.
                    float newW = Math.max(Math.min(x - frame.left, maxW), Math.min(MIN_SIZE, maxW));
                    frame.right = frame.left + newW;
                    frame.bottom = frame.top + newW * aspectY / aspectX;
                } else {
                    // The move is clamped to the room left on each side: with frame.left 250 and
                    // imageRect.left 0, a 300 px drag to the left moves only 250.
                    float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                }
                invalidate();
                break;
        }
        // Every handled event records its point, so each move is measured from the event before
        // it, not from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the image under the frame, at the image's own resolution. */
    public Bitmap getCroppedBitmap() {
        // scale is view pixels per bitmap pixel: with the example above, 0.5, so frame
        // (250,150,750,650) gives left 500, top 0 and a 1000x1000 crop.
        float scale = imageRect.width() / bitmap.getWidth();
        int left = Math.max(0, Math.round((frame.left - imageRect.left) / scale));
        int top = Math.max(0, Math.round((frame.top - imageRect.top) / scale));
        // The min against the bitmap size stops rounding from carrying the crop past the bitmap's
        // right or bottom edge.
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() / scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() / scale));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(frame, framePaint);
        }
    }
}
