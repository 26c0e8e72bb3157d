/*
 * Keeps the untouched source bitmap and a mutable working copy, and every visible change goes
 * through that copy. A finger stroke is drawn live into the copy as it grows; on lift it joins the
 * undo list, the redo list is emptied, and the copy is rebuilt from the source by replaying every
 * listed stroke. Undo and redo only move one stroke between the two lists and rebuild the same
 * way. The constructor rebuilds once, so the copy exists before the first onDraw, and
 * EraserActivity's static undo and redo refreshers run after each finished stroke.
 */
package com.cyletia.menphotoeditor.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.cyletia.menphotoeditor.activities.EraserActivity;

import java.util.ArrayList;

/**
 * Draws a bitmap centred in the view and, in mode 0, erases it along the finger with a round brush.
 * The erasing point sits circleSpaceX left of and circleSpaceY above the finger, where a cursor
 * circle of the brush's size shows it; mode 4 draws no cursor. Each stroke keeps its size and
 * feather, so undo and redo replay whole strokes over the original bitmap.
 */
public class EraserView extends View {

    /**
     * Pairs a path with the brush it was started with, so later changes to size or feather leave
     * recorded strokes as they were drawn.
     */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Never drawn on; each redraw starts again from a copy of it.
     */
    private final Bitmap original;
    private Bitmap erased;
    private Canvas erasedCanvas;
    /**
     * Bitmap offset inside the view, so the picture sits centred: a 1080 wide view showing an 800
     * wide bitmap gives left = 140. Touch points have it subtracted and onDraw adds it back.
     */
    private final float left, top;
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    private Stroke current;
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private int eraseOffset, circleSpaceX, circleSpaceY, blur;
    /**
     * Negative means no touch yet, so onDraw draws no cursor.
     */
    private float cursorX = -1, cursorY = -1;

    public EraserView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        original = bitmap;
        left = (viewWidth - bitmapWidth) / 2f;
        top = (viewHeight - bitmapHeight) / 2f;
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(Color.RED);
        redraw();
    }

    /**
     * Only mode 0 takes touches and only mode 4 hides the cursor; other values keep the cursor but
     * ignore touches.
     */
    public void switchMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Used as the brush's stroke width, so it is the erased line's diameter; the cursor circle
     * uses half of it as radius.
     */
    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
        invalidate();
    }

    public void setCircleSpace1(int circleSpaceX) {
        this.circleSpaceX = circleSpaceX;
        invalidate();
    }

    public void setCircleSpace(int circleSpaceY) {
        this.circleSpaceY = circleSpaceY;
        invalidate();
    }

    /**
     * No invalidate here, since the feather only affects the brush built at the next touch-down.
     */
    public void blurForImage(int blur) {
        this.blur = blur;
    }

    public boolean checkUndoEnable() {
        return !strokes.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoStrokes.isEmpty();
    }

    public void undo() {
        if (checkUndoEnable()) {
            // The most recent stroke goes on top of the redo stack, so redo brings strokes back in
            // reverse order of their undoing.
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            redraw();
        }
    }

    public void redo() {
        if (checkRedoEnable()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            redraw();
        }
    }

    private void redraw() {
        // An ARGB_8888 mutable copy is needed so the CLEAR brush can make pixels transparent; the
        // cost grows with the number of strokes replayed.
        erased = original.copy(Bitmap.Config.ARGB_8888, true);
        erasedCanvas = new Canvas(erased);
        for (Stroke stroke : strokes) {
            erasedCanvas.drawPath(stroke.path, stroke.paint);
        }
        invalidate();
    }

    private Paint brush() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(eraseOffset);
        // CLEAR turns every pixel under the stroke fully transparent instead of painting a colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A blur of 0 adds no mask filter, giving a hard-edged stroke.
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != 0) {
            // Returning false declines the gesture, so the view gets no further events of it while
            // not in mode 0.
            return false;
        }
        // The erasing point is the finger shifted up and left by the circle spaces: a finger at
        // (500, 800) with circleSpaceX 0 and circleSpaceY 100 erases at (500, 700) in view
        // coordinates, then left and top convert it to bitmap coordinates.
        cursorX = event.getX() - circleSpaceX;
        cursorY = event.getY() - circleSpaceY;
        float x = cursorX - left, y = cursorY - top;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(new Path(), brush());
                current.path.moveTo(x, y);
                // A zero-length segment makes a single tap erase a round dot, thanks to the round
                // cap.
                current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The stroke is committed on cancel as well as on lift, and a new stroke empties
                // the redo list.
                strokes.add(current);
                redoStrokes.clear();
                redraw();
                EraserActivity.updateUndoButton();
                EraserActivity.updateRedoButton();
                return true;
        }
        // Draws the whole path so far on each event; the committed look comes from the single
        // replay that redraw does on lift.
        erasedCanvas.drawPath(current.path, current.paint);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(erased, left, top, null);
        if (mode != 4 && cursorX >= 0) {
            canvas.drawCircle(cursorX, cursorY, eraseOffset / 2f, cursorPaint);
        }
    }
}
