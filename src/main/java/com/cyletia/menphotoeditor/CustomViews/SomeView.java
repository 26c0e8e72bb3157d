/*
 * Lets the user trace a dashed white outline over HandCropActivity.imageBitmap and shows a
 * circular close-up of the area under the finger. onTouch builds MyPath strokes into main_path,
 * and each new stroke starts where the previous one ended, so the strokes join into one outline.
 * onDraw paints the image and every stroke, and while touching it rebuilds and shows the 200-pixel
 * close-up in the top-left corner. undo and redo move strokes between main_path and the static
 * undo_path. Every constructor calls initPaths before any drawing, because onDraw depends on the
 * preview objects it creates.
 */
package com.cyletia.menphotoeditor.CustomViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyletia.menphotoeditor.MyPath;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.activities.HandCropActivity;

import java.util.ArrayList;

public class SomeView extends View implements View.OnTouchListener{
    /**
     * A circle of radius preview_radius centred at (preview_radius, preview_radius), so it exactly
     * fills the preview bitmap; it is used as the clip for the close-up.
     */
    private Path circle_path;


    public static Bitmap original;

    /**
     * Static, so it is shared by every instance; ACTION_MOVE appends to it and reset clears it.
     */
    public static ArrayList<Point> points=new ArrayList<Point>();
    /**
     * The redo stack, also static; ACTION_DOWN clears it, so drawing a new stroke discards any
     * strokes waiting to be redone.
     */
    public static ArrayList<MyPath> undo_path =new ArrayList<MyPath>();
    /**
     * A radius of 100 makes the preview bitmap, the clip circle and the scaled zoom overlay all
     * 200×200 pixels.
     */
    private int preview_radius=100;
    private Bitmap preview ;
    private Canvas preview_canvas;
    private Matrix circle_matrix;
    private Bitmap zoom_bitmap1;
    /**
     * True from ACTION_DOWN until ACTION_UP; while it is set, onDraw rebuilds the preview on every
     * frame.
     */
    private boolean create_preview_when_touch;
    /**
     * A one-shot flag set by undo and redo, so that the next onDraw rebuilds the preview once
     * around the moved lastX/lastY and then clears it.
     */
    private boolean undoorredo;



    float lastX;
    float  lastY;
    private Paint paint;
    private Paint borderPaint;

    /**
     * Strokes in drawing order; undo removes the last one, and the next stroke starts from the
     * last one's end point.
     */
    private ArrayList<MyPath> main_path=new ArrayList<MyPath>();
    private int placing_x_posi_circle=450;
    private int placing_y_posi_circle=450;
    /**
     * All three constructors set the same dashed stroke paint (10 on, 5 off, width 5) before
     * calling initPaths, because initPaths reapplies the dash effect to paint.
     */
    public SomeView(Context context) {
        super(context);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 0));
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
       setOnTouchListener(this);
        initPaths();


    }

    public SomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 0));
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        setOnTouchListener(this);
        initPaths();
    }

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 0));
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        setOnTouchListener(this);
        initPaths();
    }




    /**
     * Centres the close-up on (lastX, lastY): the matrix shifts the composited image so that this
     * point lands on the preview's centre, and drawing is clipped to circle_path over a dark grey
     * backing.
     */
    private void create_preview() {

        preview_canvas.setBitmap(preview);
        // For example, with lastX = 300 and a radius of 100 the shift is -200, so image x 300
        // lands at preview x 100, the circle's centre.
        circle_matrix.setTranslate(-(lastX-preview_radius), -(lastY-preview_radius) );
        preview_canvas.clipPath(circle_path);
        preview_canvas.drawColor(Color.DKGRAY);
        // This allocates a full-size composite on every call, and it is called on each frame while
        // touching.
        Bitmap bitmap=getBitmapFOR_CIRCLE();
        if(bitmap!=null) {
            preview_canvas.drawBitmap(bitmap, circle_matrix, null);
        }
        else  preview_canvas.drawColor(Color.DKGRAY);
    }

    public MyPath path=new MyPath();
    boolean  isTouching=false;
    void initPaths() {
        Paint paint_border=new Paint();
        paint_border.setColor(Color.WHITE);
        paint_border.setStyle(Paint.Style.STROKE);
        paint_border.setStrokeWidth(3);
        points = new ArrayList<Point>();

        circle_path=new Path();



        paint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 0));

        try {
            zoom_bitmap1  = BitmapFactory.decodeResource(getResources(),R.drawable.zoom);
            zoom_bitmap1=Bitmap.createScaledBitmap(  zoom_bitmap1, preview_radius*2 ,preview_radius * 2, true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //circle path

        float cx = preview_radius;
        float cy = preview_radius;

        // x uses sin and y uses cos, so angle 0 starts at (100, 200), the bottom centre, and 361
        // one-degree steps return to that start.
        circle_path.moveTo((float) (cx + preview_radius * Math.sin(Math.toRadians(0))),
                (float) (cy + preview_radius * Math.cos(Math.toRadians(0))));

        for (int i = 0; i <= 360; i++) {

            circle_path.lineTo((float) (cx + preview_radius * Math.sin(Math.toRadians(i))),
                    (float) (cy + preview_radius * Math.cos(Math.toRadians(i))));
        }

        circle_path.close();
        circle_matrix=new Matrix();
        preview = Bitmap.createBitmap(
                preview_radius*2,
                preview_radius*2,
                Bitmap.Config.ARGB_8888 );
        preview_canvas = new Canvas( preview );

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);

    }


     /**
      * Draws the source image with every stroke onto a new bitmap of the same size, so the
      * close-up shows the outline as well; HandCropActivity.imageBitmap must be non-null here.
      */
     Bitmap getBitmapFOR_CIRCLE() {

            Bitmap image= Bitmap.createBitmap(HandCropActivity.imageBitmap.getWidth(), HandCropActivity.imageBitmap.getHeight() ,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas( image );
        canvas.save();

        canvas.drawBitmap( HandCropActivity.imageBitmap, 0, 0 , null);

            int size=main_path.size();
            if(size>0) {
                for (int i = 0; i < size; i++) {
                    path = main_path.get(i);
                    canvas.drawPath(path, paint);
                }
            }


            canvas.restore();

        return image;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.save();
        // Without an image, the background is filled with blue instead.
        if (HandCropActivity.imageBitmap != null) {
            canvas.drawBitmap( HandCropActivity.imageBitmap,  0, 0, paint);
        }

        else canvas.drawColor(Color.BLUE);

        int size=main_path.size();
        if(size>0) {
            for (int i = 0; i < size; i++) {
                path = main_path.get(i);
                canvas.drawPath(path, paint);
            }
        }


        // After an undo or redo, the preview is rebuilt once, even though it is not shown.
        if (create_preview_when_touch||undoorredo) {
           create_preview();
            undoorredo=false;
        }
        // For example, lastX = 300 gives 300 - 450 = -150, which is below -100, so 600 is added
        // and posi_x becomes 450.
        int posi_y=(int) (lastY-placing_y_posi_circle);
        int posi_x=(int) (lastX-placing_x_posi_circle);
        if(posi_x < -100){
            posi_x=  (int)(lastX-placing_x_posi_circle)+600;
        }
        if(posi_y < -100){
            posi_y=  (int)(lastY-placing_y_posi_circle)+300;
        }

        if(preview != null){
            // The preview and its zoom overlay are drawn only while a finger is down; lifting it,
            // undo, redo and reset clear isTouching, which hides them.
            if(isTouching) {
                canvas.drawBitmap(preview, 0, 0, null);
                canvas.drawBitmap( zoom_bitmap1, 0, 0, null);
            }
        } else {
            canvas.drawBitmap( zoom_bitmap1,  posi_x + preview_radius,  posi_y + preview_radius, null);
            canvas.drawCircle(lastX-placing_x_posi_circle, lastY, preview_radius, borderPaint);
            canvas.drawCircle(posi_x+150, posi_y+150, 3, borderPaint);
            invalidate();
            canvas.restore();
        }
    }

    /**
     * Records the raw touch position as lastX/lastY, extends or starts the current stroke, and
     * always consumes the event and redraws.
     */
    public boolean onTouch(View v, MotionEvent event) {


        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        lastX = event.getX();
        lastY = event.getY();


        System.out.println(lastX+" last_pointX  last_pointY "+lastY);

        // Only one coordinate is clamped per event: y is checked only when x is below deviceWidth.
        if(lastX >= HandCropActivity.deviceWidth)
            lastX=HandCropActivity.deviceWidth;
        else if (lastY >= HandCropActivity.deviceHeight)
            lastY=HandCropActivity.deviceHeight-3;



        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                isTouching=true;
                 create_preview_when_touch=true;
                path = new MyPath();
                // Starting a new stroke empties the redo stack.
                undo_path.clear();
                int size=main_path.size();
                // When strokes exist, the new stroke begins at the previous stroke's last point
                // and draws a line to the touch, which joins the outline.
                if(size>0){
                    MyPath path_changer=main_path.get(size-1);
                    path.moveTo( path_changer.getLast_x(), path_changer.getLast_y());
                    path.firstPoint(path_changer.getLast_x(),path_changer.getLast_y());
                    path.lineTo(event.getX(), event.getY());
                }
                else {
                    // The first stroke starts with a zero-length segment at the touch point.
                    path.moveTo( event.getX(), event.getY());
                    path.lineTo( event.getX(), event.getY());
                    path.firstPoint((int)event.getX(),(int)event.getY());
                }

                main_path.add(path);
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching=true;
            path.lineTo( event.getX(), event.getY());

                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
            create_preview_when_touch=false;
                isTouching=false;
                // The end point stored here is what the next ACTION_DOWN, undo and redo read
                // through getLast_x and getLast_y.
                path.LastPoint((int)event.getX(),(int)event.getY());
        }

        System.gc();
        invalidate();
        return true;
    }
    /**
     * Moves the most recently undone stroke back onto main_path and moves the preview centre to
     * that stroke's end, but only when the stroke has recorded points.
     */
    public  void redo() {
        isTouching=false;
        undoorredo=true;
        int size=undo_path.size();
        if(size>0) {
            if (undo_path.get(size - 1).getPoints().size() > 0) {
                lastX = undo_path.get(size - 1).getLast_x();
                lastY = undo_path.get(size - 1).getLast_y();
            }

            main_path.add(undo_path.remove(size - 1));
        }
        else {
            // With nothing to redo, the centre is moved far off-screen to x = -1000, y = -1000.
            lastX = -1000;
            lastY = -1000;
        }
        invalidate();
    }


    /**
     * Clears every stroke, the redo stack and the shared points; path is null until the next
     * ACTION_DOWN creates a new one.
     */
    public  void reset() {
        isTouching=false;
        path=null;
        lastX = -1000;
        lastY = 100;
        main_path.clear();
        undo_path.clear();
        points.clear();
        invalidate();
    }

    /**
     * Moves the last stroke onto the redo stack and re-centres the preview on the end of the
     * stroke that is now last.
     */
    public void undo() {
        isTouching=false;
        undoorredo=true;
        int size=main_path.size();
        if(size>0) {
            undo_path.add(main_path.remove(size - 1));

            if (main_path.size() > 0) {
                lastX = main_path.get(main_path.size() - 1).getLast_x();
                lastY = main_path.get(main_path.size() - 1).getLast_y();
            }
            else {
                // With no strokes left, only lastX is moved off-screen and lastY keeps its value.
                lastX = -1000;
            }
        }
        else {
            lastX = -1000;
            lastY = 100;
        }
        invalidate();
    }
}
