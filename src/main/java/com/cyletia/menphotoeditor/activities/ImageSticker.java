/*
 * A movable, resizable and rotatable image overlay: a RelativeLayout that inflates its own frame
 * of controls around a bitmap and edits its own LayoutParams in response to touch. Every gesture
 * works the same way: an ACTION_DOWN snapshots the touch point and the current size and margins
 * into shared fields, and each following ACTION_MOVE recomputes width, height, margins or rotation
 * from that snapshot and writes them back with setLayoutParams. Dragging the body, the four edge
 * handles, the corner scale button and the rotate button each have their own listener, but they
 * share those snapshot fields, so a move is only meaningful after a down on the same control. A
 * frozen flag makes every listener consume touches without changing anything, and the public
 * methods let the host recolor, flip, fade, hide controls or delete the sticker, which must be
 * attached to a RelativeLayout parent.
 */
package com.cyletia.menphotoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyletia.menphotoeditor.Constants;
import com.cyletia.menphotoeditor.R;

@SuppressLint("ViewConstructor")
public class ImageSticker extends RelativeLayout {

    /**
     * Rotation the container had when the rotate button was pressed; each move adds the swept
     * angle to this value rather than to the live rotation.
     */
    float initialRotation;
    boolean isInTouch = false;
    /**
     * When true, every touch listener returns true at once, consuming the event without moving,
     * resizing or rotating, and delete and the flip methods leave the image alone.
     */
    boolean frozen = false;
    ImageView rotateButton;
    ImageView deleteButton;
    ImageView scaleButton;
    ImageView imageBorder;
    /**
     * Bitmap currently shown; flips replace it with a mirrored copy, while rootBitmap keeps the
     * one passed to the constructor.
     */
    Bitmap bitmap;
    ImageView clipartView;
    /**
     * Down-event reference point shared by all listeners, whose meaning depends on who set it: raw
     * screen coordinates for the handles (negated for left and top), the offset from raw touch to
     * the margins for body dragging, and the vector from the pivot for rotating.
     */
    int touchX;
    int touchY;
    /**
     * Size and margins captured on a handle's down event; each move computes new values from
     * these, so it is measured from the start of the gesture rather than from the previous move.
     */
    int startHeight;
    int startWidth;
    int startLeftMargin;
    int startTopMargin;
    int startRightMargin;
    int startBottomMargin;
    /**
     * Params object shared by all listeners; the handle and rotate listeners re-read it from the
     * container, while body dragging uses whatever was last stored here.
     */
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout parentLayout;
    RelativeLayout container;
    Context context;
    public LayoutInflater mInflater;
    int imageId;
    private OperationListener operationListener;
    private boolean flip;
    private Bitmap rootBitmap;

    /**
     * Center of the sticker in parent coordinates, set when rotation starts.
     */
    int pivotX;
    int pivotY;
    RelativeLayout leftHandle;
    RelativeLayout topHandle;
    RelativeLayout bottomHandle;
    RelativeLayout rightHandle;
    /**
     * Added to the container id by setImageId and incremented after each use.
     */
    int idCounter;

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public ImageSticker(Context context, final Bitmap bitmap) {
        super(context);
        this.context = context;
        container = this;
        touchX = 0;
        touchY = 0;
        pivotX = 0;
        pivotY = 0;
        // The layout is inflated with this view as root and attached, so the findViewById calls
        // below find the controls inside this sticker.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.image_sticker, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        imageBorder = findViewById(R.id.image);
        rightHandle = findViewById(R.id.h_scale);
        bottomHandle = findViewById(R.id.v_scale);
        leftHandle = findViewById(R.id.h_scale2);
        topHandle = findViewById(R.id.v_scale2);

        // Height keeps the bitmap's aspect ratio: width 400 with a bitmap 200 wide and 100 high
        // gives 400 * 100 / 200 = 200.
        int width = (int) (Constants.width / 2.5f);
        System.out.println("hjcdsj    "+width);
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        // Constants.width / 5 is half the initial width, so the left margin puts the sticker's
        // horizontal center on the center of PhotoEditActivity.original_width; e.g. 1080 and 1000
        // give 540 - 200 = 340, spanning 340 to 740. The top margin subtracts the same half width,
        // so vertical centering is exact only for a square sticker.
        int leftMargin = (int) ((PhotoEditActivity.original_width / 2.0f) - (Constants.width / 5.0f));
        int topMargin = (int) ((PhotoEditActivity.original_height / 2.0f) - (Constants.width / 5.0f));
        layoutParams = new RelativeLayout.LayoutParams(width, (bitmap.getHeight() * width) / bitmap.getWidth());
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        int halfWidth = bitmap.getWidth() / 2;
        System.out.println("ckjddsf      "+leftMargin+"------"+topMargin);
        container.setLayoutParams(layoutParams);
        clipartView = findViewById(R.id.clipart);
        this.bitmap = bitmap;
        rootBitmap = bitmap;
        clipartView.setImageBitmap(this.bitmap);
        // Tag starts at 0; setColor overwrites it with the chosen color.
        clipartView.setTag(0);
        // Body touches drag the sticker; each control gets its own listener, all sharing the
        // snapshot fields above.
        setOnTouchListener(new StickerTouchListener());
        scaleButton.setOnTouchListener(new CornerScaleListener());
        rotateButton.setOnTouchListener(new RotateListener());
        deleteButton.setOnClickListener(new DeleteClickListener());
        rightHandle.setOnTouchListener(new RightHandleListener());
        bottomHandle.setOnTouchListener(new BottomHandleListener());
        leftHandle.setOnTouchListener(new LeftHandleListener());
        topHandle.setOnTouchListener(new TopHandleListener());

    }

    /**
     * Resizes from the left edge, keeping the right edge in place by moving the left margin by the
     * same amount the width grows.
     */
    class LeftHandleListener implements OnTouchListener {

        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            // coordinates are negated so dragging left grows the sticker
            int X = -(int) event.getRawX();
            int Y = -(int) event.getRawY();


            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

            switch (event.getAction()) {
                // Snapshot the touch point, size and all four margins for the
                // moves that follow.
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    touchX = X;
                    touchY = Y;
                    startWidth = container.getWidth();
                    startHeight = container.getHeight();
                    container.getLocationOnScreen(new int[2]);
                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;
                    startRightMargin = layoutParams.rightMargin;
                    startBottomMargin = layoutParams.bottomMargin;

                    break;

                // Example at rotation 0: dragging 30 px left makes the negated X
                // difference +30 and the Y difference 0, so angle is 0 and addW = 30 * cos 0° =
                // 30.
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    // project the drag onto the sticker's rotated axes
                    int veclen = X - touchX;
                    int addW = (int) (Math.sqrt((veclen * veclen) + ((Y - touchY) * (Y - touchY))) * Math.cos(Math.toRadians(angle - container.getRotation())));
                    int addH = (int) (Math.sqrt((addW * addW) + ((Y - touchY) * (Y - touchY))) * Math.sin(Math.toRadians(angle - container.getRotation())));
                    float _newWidth = (((float) (addW * 2)) + ((float) startWidth));
                    // The change is accepted only when startWidth + 2 * addW exceeds 140; with
                    // startWidth 200 and addW 30 that is 260, giving width 230 and a left margin
                    // reduced by 30, so the right edge stays put.
                    if (_newWidth > 140) {
                        layoutParams.width = (int) (_newWidth - addW);
                        layoutParams.leftMargin = startLeftMargin - addW;
                        layoutParams.rightMargin = startRightMargin;
                    }
                    container.setLayoutParams(layoutParams);
                    // Each move also fires a long click on the container, so any long-click
                    // listener the host attached runs on every resize step.
                    container.performLongClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    class DeleteClickListener implements OnClickListener {

        /**
         * Clicks the parent before removing the sticker, then notifies the operation listener
         * after removal; ignored while frozen.
         */
        public void onClick(View view) {
            if (!frozen) {
                parentLayout = (RelativeLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(container);
                if (operationListener != null) {
                    operationListener.onDeleteClick();
                }
            }
        }
    }

    /**
     * Turns the sticker about its center by the angle swept between the pressed point and the
     * current point.
     */
    class RotateListener implements OnTouchListener {
        @SuppressLint("NewApi")
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            parentLayout = (RelativeLayout) getParent();
            // The touch is converted to parent coordinates so it can be compared with the pivot,
            // which is computed from the margins.
            int[] location = new int[2];
            parentLayout.getLocationOnScreen(location);
            int x = ((int) event.getRawX()) - location[0];
            int y = ((int) event.getRawY()) - location[1];

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    initialRotation = container.getRotation();
                    pivotX = layoutParams.leftMargin + (getWidth() / 2);
                    pivotY = layoutParams.topMargin + (getHeight() / 2);
                    // Y is taken as pivot minus touch so atan2 measures angles counterclockwise
                    // with y pointing up.
                    touchX = x - pivotX;
                    touchY = pivotY - y;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Start angle minus current angle is positive for a clockwise drag on screen,
                    // matching View rotation. Example: pressed straight above the pivot (90°) and
                    // dragged to straight right (0°) gives turn 90; with initialRotation 10 the
                    // sticker ends at 100.
                    int turn = (int) (Math.toDegrees(Math.atan2(touchY, touchX)) - Math.toDegrees(Math.atan2(pivotY - y, x - pivotX)));
                    if (turn >= 0) {
                        turn += 0;
                    } else {
                        // Negative turns are shifted into 0 to 360, so the modulo below yields an
                        // angle from 0 up to 360 when initialRotation is also in that range.
                        turn += 360;
                    }

                    container.setRotation((((float) turn) + initialRotation) % 360.0f);

                    break;

                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Resizes from the right edge: only the width changes, so the left edge stays fixed.
     */
    class RightHandleListener implements OnTouchListener {

        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();


            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    touchX = X;
                    touchY = Y;
                    startWidth = container.getWidth();
                    startHeight = container.getHeight();

                    container.getLocationOnScreen(new int[2]);

                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;
                    startRightMargin = layoutParams.rightMargin;
                    startBottomMargin = layoutParams.bottomMargin;

                    break;

                case MotionEvent.ACTION_MOVE:

                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int veclen = X - touchX;
                    int addW = (int) (Math.sqrt((veclen * veclen) + ((Y - touchY) * (Y - touchY))) * Math.cos(Math.toRadians(angle - container.getRotation())));
                    int addH = (int) (Math.sqrt((addW * addW) + ((Y - touchY) * (Y - touchY))) * Math.sin(Math.toRadians(angle - container.getRotation())));
                    // At rotation 0, dragging 30 px right gives angle 0 and addW 30; the width
                    // becomes startWidth + 30 if startWidth + 60 exceeds 140, and otherwise the
                    // move is ignored.
                    float _newWidth = (((float) (addW * 2)) + ((float) startWidth));
                    if (_newWidth > 140) {
                        layoutParams.width = (int) (_newWidth - addW);
                    }
                    container.setLayoutParams(layoutParams);
                    container.performLongClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Resizes from the bottom edge by changing only the height.
     */
    class BottomHandleListener implements OnTouchListener {

        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    touchX = X;
                    touchY = Y;
                    startWidth = container.getWidth();
                    startHeight = container.getHeight();
                    container.getLocationOnScreen(new int[2]);
                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;
                    startRightMargin = layoutParams.rightMargin;
                    startBottomMargin = layoutParams.bottomMargin;


                    break;

                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int veclen = X - touchX;
                    int addW = (int) (Math.sqrt((veclen * veclen) + ((Y - touchY) * (Y - touchY))) * Math.cos(Math.toRadians(angle - container.getRotation())));
                    int addH = (int) (Math.sqrt((addW * addW) + ((Y - touchY) * (Y - touchY))) * Math.sin(Math.toRadians(angle - container.getRotation())));
                    // Dragging straight down 30 px at rotation 0 gives angle 90, so addW rounds to
                    // 0 and addH = sqrt(0 + 900) * sin 90° = 30; height becomes startHeight + 30
                    // when startHeight + 60 exceeds 140.
                    float _newHeight = (((float) (addH * 2)) + ((float) startHeight));
                    if (_newHeight > 140) {
                        layoutParams.height = (int) (_newHeight - addH);
                    }
                    container.setLayoutParams(layoutParams);
                    container.performLongClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Resizes from the top edge; the top margin moves up by the growth so the bottom edge stays in
     * place.
     */
    class TopHandleListener implements OnTouchListener {

        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            // coordinates are negated so dragging up grows the sticker
            int X = -(int) event.getRawX();
            int Y = -(int) event.getRawY();
            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    touchX = X;
                    touchY = Y;
                    startWidth = container.getWidth();
                    startHeight = container.getHeight();
                    container.getLocationOnScreen(new int[2]);
                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;
                    startRightMargin = layoutParams.rightMargin;
                    startBottomMargin = layoutParams.bottomMargin;

                    break;

                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int veclen = X - touchX;
                    int addW = (int) (Math.sqrt((veclen * veclen) + ((Y - touchY) * (Y - touchY))) * Math.cos(Math.toRadians(angle - container.getRotation())));
                    int addH = (int) (Math.sqrt((addW * addW) + ((Y - touchY) * (Y - touchY))) * Math.sin(Math.toRadians(angle - container.getRotation())));
                    float _newHeight = (((float) (addH * 2)) + ((float) startHeight));
                    if (_newHeight > 140) {
                        layoutParams.height = (int) (_newHeight - addH);
                        // With negated coordinates, a 30 px upward drag yields addH 30, so height
                        // grows by 30 and the top margin drops by 30.
                        layoutParams.topMargin = startTopMargin - addH;
                        layoutParams.bottomMargin = startBottomMargin;
                    }
                    container.setLayoutParams(layoutParams);
                    container.performLongClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Scales both dimensions from the corner button, growing width and height by twice addH and
     * pulling the left and top margins back by addH, so the sticker's center stays where it was.
     */
    class CornerScaleListener implements OnTouchListener {

        @SuppressLint("NewApi")
        public boolean onTouch(View view, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();
            layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    touchX = X;
                    touchY = Y;
                    startWidth = container.getWidth();
                    startHeight = container.getHeight();
                    container.getLocationOnScreen(new int[2]);
                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;
                    startRightMargin = layoutParams.rightMargin;
                    startBottomMargin = layoutParams.bottomMargin;


                    break;

                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(Y - touchY, X - touchX));
                    if (angle < 0.0f) {
                        angle += 360.0f;
                    }
                    int veclen = X - touchX;
                    int addW = (int) (Math.sqrt((veclen * veclen) + ((Y - touchY) * (Y - touchY))) * Math.cos(Math.toRadians(angle - container.getRotation())));
                    int addH = (int) (Math.sqrt((addW * addW) + ((Y - touchY) * (Y - touchY))) * Math.sin(Math.toRadians(angle - container.getRotation())));
                    // Both axes use addH, so they grow by the same number of pixels and the aspect
                    // ratio is not kept. Example at rotation 0: a drag of 30 right and 30 down has
                    // angle 45 and addW and addH both about 30, so a 200x100 sticker becomes about
                    // 260x160 with both margins reduced by about 30.
                    int _newWidth = (int) (((float) startWidth) + (((float) (addH * 2))));
                    float _newHeight = (((float) startHeight) + ((float) (addH * 2)));
                    // Width and height are checked separately against the 140 minimum, so one axis
                    // can change while the other is held.
                    if (_newWidth > 140) {
                        layoutParams.width = (int) (_newWidth);
                        layoutParams.leftMargin = startLeftMargin - addH;
                    }
                    if (_newHeight > 140) {
                        layoutParams.height = (int) (_newHeight);
                        layoutParams.topMargin = startTopMargin - addH;
                    }


                    container.setLayoutParams(layoutParams);
                    container.performLongClick();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Drags the whole sticker by rewriting its left and top margins, and shows its controls on any
     * touch.
     */
    class StickerTouchListener implements OnTouchListener {
        /**
         * Fed only the down events below; its listener returns false for double taps and keeps the
         * default false for every other gesture, so it does not steer the drag.
         */
        final GestureDetector gestureDetector = new GestureDetector(context, new IgnoreDoubleTapListener());

        private class IgnoreDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        }



        public boolean onTouch(View view, MotionEvent event) {
            // Controls are made visible before the frozen check, so even a frozen sticker shows
            // them when touched.
            visiball();
            if (frozen) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();
                    gestureDetector.onTouchEvent(event);
                    // Brings this sticker above its siblings and clicks it before the drag starts.
                    container.bringToFront();
                    container.performClick();
                    // Stores the offset between raw touch and current margins, so each move sets
                    // margin = raw - offset and the grip point stays under the finger. This reads
                    // the shared layoutParams field, not the container's params.
                    touchX = (int) (event.getRawX() - layoutParams.leftMargin);
                    touchY = (int) (event.getRawY() - layoutParams.topMargin);
                    break;


                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    parentLayout = (RelativeLayout) getParent();
                    int right_margin = -9999999;
                    int bottom_margin = -9999999;
                    // keep at least a third of the sticker inside the parent
                    if (((float) (x - touchX)) > -(container.getWidth() * 2 / 3) && ((float) (x - touchX)) < parentLayout.getWidth() - container.getWidth() / 3) {
                        layoutParams.leftMargin = x - touchX;
                    }
                    if (((float) (y - touchY)) > -(container.getHeight() * 2 / 3) && ((float) (y - touchY)) < parentLayout.getHeight() - container.getHeight() / 3) {
                        layoutParams.topMargin = y - touchY;
                    }

                    // Right and bottom margins are set to a large negative value on every move,
                    // overwriting what a handle listener stored.
                    layoutParams.rightMargin = right_margin;
                    layoutParams.bottomMargin = bottom_margin;
                    container.setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Notified after the sticker has removed itself from its parent, whether by the delete button
     * or by delete().
     */
    public interface OperationListener {
        void onDeleteClick();
    }

    /**
     * Replaces the displayed bitmap without touching rootBitmap, the flip flag, size or margins;
     * later flips mirror this new bitmap.
     */
    public void changeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        clipartView.setImageBitmap(this.bitmap);
        invalidate();
    }

    /**
     * Same steps as the delete button: click the parent, remove this view, then notify the
     * listener; does nothing when frozen.
     */
    public void delete() {
        if (!frozen) {

            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            parentLayout.removeView(container);
            if (operationListener != null) {
                operationListener.onDeleteClick();
            }
        }
    }

    /**
     * Hides the border and all seven controls with INVISIBLE, which keeps their layout space so
     * the sticker's size does not change; visiball shows them again.
     */
    public void disableAll() {
        deleteButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        scaleButton.setVisibility(View.INVISIBLE);
        imageBorder.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);
        bottomHandle.setVisibility(View.INVISIBLE);
        leftHandle.setVisibility(View.INVISIBLE);
        topHandle.setVisibility(View.INVISIBLE);
    }

    /**
     * The flip flag toggles even while frozen, but the bitmap is mirrored only when not frozen.
     * Each call makes a new mirrored copy of the current bitmap, leaving rootBitmap as first
     * given.
     */
    public void flipHorizontally() {

        this.flip = !this.flip;
        if (!frozen) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            Matrix m = new Matrix();
            m.preScale(-1.0f, 1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            clipartView.setImageBitmap(bitmap);
            visiball();
            invalidate();
        }

    }

    /**
     * Mirrors top to bottom; unlike the horizontal flip it leaves the flip flag alone and does not
     * call visiball.
     */
    public void flipVertically() {
        if (!frozen) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            Matrix m = new Matrix();
            m.preScale(1.0f, -1.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            clipartView.setImageBitmap(bitmap);
            invalidate();
        }
    }


    public boolean getFlip() {
        return this.flip;
    }

    /**
     * Assigns a fresh id on every call before returning it: with container id 5 and idCounter 0,
     * successive calls return 5, 6, 7 and set the clipart view's id each time.
     */
    public int getImageID() {
        setImageId();
        return this.imageId;
    }

    public ImageView getImageView() {
        return this.clipartView;
    }

    public boolean getIsInTouch() {
        return this.isInTouch;
    }

    public Bitmap getMainBitmap() {
        return bitmap;
    }

    /**
     * Reads alpha from the clipart view only, the same view setOpacity writes.
     */
    public float getOpacity() {
        return this.clipartView.getAlpha();
    }

    public Bitmap getRootBitmap() {
        return this.rootBitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("vjkfkfff         "+canvas.getWidth()+"---------"+canvas.getHeight());
        invalidate();
    }

    /**
     * Only fires a long click on the container, the same signal each resize step sends.
     */
    public void resetImage() {
        container.performLongClick();
    }

    public void setColor(int color) {
        clipartView.getDrawable().setColorFilter(null);
        // The matrix sets each output channel to 0.33 times the sum of red, green and blue plus
        // that channel of the chosen color, and keeps alpha. Example: pixel (90, 120, 150) sums to
        // 360, and 0.33 * 360 = 118.8, so color (100, 0, 0) gives about (219, 119, 119).
        clipartView.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(color), 0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));
        clipartView.setTag(color);
        container.performLongClick();
    }

    /**
     * Stores the flag and, when not frozen, mirrors the current bitmap if it is true; if false the
     * matrix stays identity and the bitmap is copied as it is.
     */
    public void setFlip(boolean flip) {
        this.flip = flip;
        if (!frozen) {
            parentLayout = (RelativeLayout) getParent();
            parentLayout.performClick();
            Matrix m = new Matrix();
            if (this.flip) {
                m.preScale(-1.0f, 1.0f);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            clipartView.setImageBitmap(bitmap);
            visiball();
            invalidate();
        }
    }

    /**
     * Gates touch editing, delete and the flips; changeBitmap, setColor, setOpacity and
     * setLocation still act while frozen.
     */
    public void setFreeze(boolean freeze) {
        this.frozen = freeze;
    }

    public void setImageId() {
        this.imageId = container.getId() + this.idCounter;
        clipartView.setId(imageId);
        this.idCounter++;

    }

    /**
     * Places the sticker at random margins in [0, parent size - 400) on each axis; e.g. a 1080
     * wide parent gives left margins from 0 up to 680. The parent's width and height are read
     * here, so it must already be laid out.
     */
    public void setLocation() {
        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams2.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        layoutParams2.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
        container.setLayoutParams(layoutParams2);
    }

    /**
     * Alpha applies to the clipart view only, so the border and controls keep full opacity.
     */
    public void setOpacity(float opacity) {
        this.clipartView.setAlpha(opacity);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Stores the flag read by getIsInTouch and requests a redraw.
     */
    public void setisIntouch(boolean isInTouch) {
        this.isInTouch = isInTouch;
        invalidate();
    }

    /**
     * Makes the border and all seven controls visible; called on every body touch and after a
     * horizontal flip or setFlip.
     */
    public void visiball() {
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        imageBorder.setVisibility(VISIBLE);
        rightHandle.setVisibility(VISIBLE);
        leftHandle.setVisibility(VISIBLE);
        topHandle.setVisibility(VISIBLE);
        bottomHandle.setVisibility(VISIBLE);
    }
}
