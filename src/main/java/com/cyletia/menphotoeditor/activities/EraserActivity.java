/*
 * Hosts an eraser screen over a background image and a suit image, both taken from
 * SuitEditActivity's static state. Once the layout has been measured, it loads the bitmap named by
 * the intent's "path" extra, scales it to fit, and adds an EraserView for it. A bottom sheet holds
 * three settings panels, chosen through eraserMode (0 eraser size, 1 touch points, 2 feather).
 * Seek bars push their values to the view at once; OK or back commits them and cancel reapplies
 * the last committed value. The final OK captures the root layout after 100 ms, writes it as a PNG
 * and returns the file path as the activity result.
 */
package com.cyletia.menphotoeditor.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.cyletia.menphotoeditor.CustomViews.EraserView;
import com.cyletia.menphotoeditor.DisplayMetricsHandler;
import com.cyletia.menphotoeditor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileOutputStream;

public class EraserActivity extends AppCompatActivity {


 /**
  * Decoded from the intent path in LayoutReadyListener and then replaced by a scaled copy in
  * EraserViewSetup; it is null until the first layout pass.
  */
 private Bitmap bitmap;
 int screenWidth;
 int canvasHeight;
 /**
  * viewHeight stays 0 until LayoutReadyListener measures eraserLayout, and EraserViewSetup then
  * uses it as the canvas height.
  */
 int viewHeight = 0, viewWidth;
 /**
  * 0 = eraser size, 1 = touch points, 2 = feather. The three option buttons set it, and OK, cancel
  * and back read it to choose which value to commit or restore; its default is 0.
  */
 int eraserMode;
 /**
  * Static so the static updateUndoButton and updateRedoButton can reach it. It is only assigned in
  * EraserViewSetup, so everything that uses it assumes setup has already run.
  */
 public static EraserView eraserView;
 public static BottomSheetBehavior behavior;
 public static ImageView undoEraser, redoEraser;
 LinearLayout optionLayout;
 /**
  * Live seek bar values, sent to eraserView on every progress change while the sheet is open.
  */
 int blurValue, eraseSizeValue, circleSpaceX, circleSpaceY;

 /**
  * Last committed values: OK and back copy the live values in here, and cancel sends these back to
  * eraserView.
  */
 int savedEraseOffset, savedBlurValue, savedCircleSpaceX, savedCircleSpaceY;

 RelativeLayout eraserLayout;
 ImageView backgroundImage;

 private Dialog preview_dialog;
 private SharedPreferences.Editor editor;


  LinearLayout positionSeekBarsLayout, blurLayout, eraserSizeLayout;
  SeekBar blurSeekBar, eraserSizeSeekBar, xValueSeekBar, yValueSeekBar;
  TextView bottomSheetText;
  ImageView sizeOkButton, sizeCancelButton;

  private ImageView touchPointBtn_, blurImageBtn__, myearse_okk, eraserSizeImageBtn__;



 private AppCompatCheckBox preview_check_box;
 private boolean isCropped = false;
 /**
  * Being static, it keeps its value across instances of this activity in the same process.
  * EraserViewSetup sets it true and forces size 40 only when it is false; the final OK resets it
  * to false.
  */
 public static boolean isMovable = false;
 ImageView dummyImage;
 /**
  * Chooses whether setup keeps the current eraser-size progress or resets it to 40.
  */
 private boolean clickedEraseBtn = false;


 /**
  * If the option row is visible (no sheet open), back finishes without setting a result. Otherwise
  * it commits the live value of the current mode the same way sizeOkButton does, collapses the
  * sheet and shows the row again. For modes outside 0 to 2 it only finishes, and only when the row
  * is visible.
  */
 @Override
 public void onBackPressed() {

  if(eraserMode == 0){
   if(optionLayout.getVisibility() == View.VISIBLE){
    finish();
   } else {
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    savedEraseOffset = eraseSizeValue;
    eraserView.setEraseOffset(savedEraseOffset);
    optionLayout.setVisibility(View.VISIBLE);
   }

  } else if (eraserMode == 1) {
   if(optionLayout.getVisibility() == View.VISIBLE){
    finish();
   } else {
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    savedCircleSpaceX = circleSpaceX;
    savedCircleSpaceY = circleSpaceY;
    eraserView.setCircleSpace1(savedCircleSpaceX);
    eraserView.setCircleSpace(savedCircleSpaceY);
    optionLayout.setVisibility(View.VISIBLE);
   }

  } else if (eraserMode == 2){
   if(optionLayout.getVisibility() == View.VISIBLE){
    finish();

   } else {
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    savedBlurValue = blurValue;
    eraserView.blurForImage(savedBlurValue);
    optionLayout.setVisibility(View.VISIBLE);
   }

  } else {
   if(optionLayout.getVisibility() == View.VISIBLE){
    finish();
   }
  }
 }

 /**
  * The help dialog is built first, then the views are bound, then a layout listener is registered
  * that later creates eraserView. The listeners set up here touch eraserView, which exists only
  * once that setup has run.
  */
 @Override
 protected void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.touchbottemsheet_layout);



  preview_dialog_wndw_help();


  eraserLayout = findViewById(R.id.eraserLayout);
  dummyImage = findViewById(R.id.dummy_suit);
   bottomSheetText = findViewById(R.id.bottmsheet_text);


   optionLayout = findViewById(R.id.earse_option_layout);
   backgroundImage = findViewById(R.id.backgroundImageV);
  // The resource is set first so the drawable is a BitmapDrawable that can be read back, mirrored
  // by flipImage and set again. The cast assumes the resource decodes to a bitmap.
  if (SuitEditActivity.filpclick == 1) {
   dummyImage.setImageResource(SuitEditActivity.selectedDress);
   dummyImage.setImageBitmap(flipImage(((BitmapDrawable) dummyImage.getDrawable()).getBitmap()));
  } else {
   dummyImage.setImageResource(SuitEditActivity.selectedDress);
  }

  // blurclick 0 shows blur_bitmap and 1 shows original_bitmap; any other value leaves the layout's
  // own image in place.
  if (SuitEditActivity.blurclick == 0) {
   backgroundImage.setImageBitmap(SuitEditActivity.blur_bitmap);
  } if (SuitEditActivity.blurclick == 1) {
   backgroundImage.setImageBitmap(SuitEditActivity.original_bitmap);
  }
  myearse_okk = findViewById(R.id.myearse_okk);
  touchPointBtn_ = findViewById(R.id.touchPointBtn_myearse);
  blurImageBtn__ = findViewById(R.id.blurImageBtn__myearse);
  eraserSizeImageBtn__ = findViewById(R.id.eraserSizeImage_myearse);

  undoEraser = findViewById(R.id.eraserUndo_myearse);
  redoEraser = findViewById(R.id.eraserRedo_myearse);


  // Both start dimmed at half alpha, and full alpha marks an available action.
  undoEraser.setAlpha(0.5f);
  redoEraser.setAlpha(0.5f);


  View eraserUndoLinear = findViewById(R.id.eraserUndoLinear);
  View eraserRedoLinear = findViewById(R.id.eraserRedoLinear);
  blurSeekBar = findViewById(R.id.blurSeekbar_myearse);
  eraserSizeSeekBar = findViewById(R.id.eraserSizeSeekbar_myearse);
  xValueSeekBar = findViewById(R.id.xValue_myearse);
  yValueSeekBar = findViewById(R.id.yValue_myearse);
  blurLayout = findViewById(R.id.seekbarBlurLinear_earse);
  eraserSizeLayout = findViewById(R.id.seekbarEraserSizeLinear_myears);
  positionSeekBarsLayout = findViewById(R.id.eraserPositionSeekbarsLinear_myearse);
  sizeOkButton = findViewById(R.id.earsesize_ok_action);
  sizeCancelButton = findViewById(R.id.earsesize_cancel_action);

  eraserSizeSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_progressbar2, null));
  eraserSizeSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.my_custom_thumb2, null));
  // Progress is set here before any listener is attached, so these calls do not reach eraserView,
  // which does not exist yet. EraserViewSetup later sets blur to 20 and size to 40.
  eraserSizeSeekBar.setProgress(0);
  eraserSizeSeekBar.invalidate();

  blurSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_progressbar2, null));
  blurSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.my_custom_thumb2, null));
  blurSeekBar.setProgress(0);
  blurSeekBar.invalidate();

  xValueSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_progressbar2, null));
  xValueSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.my_custom_thumb2, null));
  // X and Y start at 10 on screen, but circleSpaceX and circleSpaceY stay 0 until the user moves
  // those bars, because no listener is attached yet.
  xValueSeekBar.setProgress(10);
  xValueSeekBar.invalidate();

  yValueSeekBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.seekbar_progressbar2, null));
  yValueSeekBar.setThumb(ResourcesCompat.getDrawable(getResources(), R.drawable.my_custom_thumb2, null));
  yValueSeekBar.setProgress(10);
  yValueSeekBar.invalidate();

  behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));

  // Any drag is turned straight into an expanded state, so the sheet moves only through the
  // setState calls made by the buttons and back.
  behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
   @Override
   public void onStateChanged (@NonNull View bottomSheet,int newState){
    // keep the sheet expanded instead of letting the user drag it
    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
     behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
   }


   @Override
   public void onSlide (@NonNull View bottomSheet,float slideOffset){


   }
  });

  // addOnGlobalLayoutListener throws on an observer that is no longer alive, hence the check.
  ViewTreeObserver observer = eraserLayout.getViewTreeObserver();
  if (observer.isAlive()) {
   observer.addOnGlobalLayoutListener(new LayoutReadyListener());
  }



  // The final OK calls switchMode(4) and, if isMovable is set, clears it and zeroes the erase
  // offset. It then captures the screen after a delay.
  myearse_okk.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {


    eraserView.switchMode(4);
    myearse_okk.setBackgroundResource(R.drawable.ripple);

    if (isMovable) {
     isMovable = false;
     eraserView.setEraseOffset(0);
     System.out.println("llllllllll" + isMovable);
    }
    // The 100 ms delay lets the view redraw after the mode and offset changes before the drawing
    // cache is read.
    new Handler().postDelayed(new Runnable() {
     public void run() {

      System.out.println("erser vieew........" + eraserView.getMode());
      // Captures the whole root layout, so background, suit image and eraser view all end up in
      // one bitmap.
      RelativeLayout layout = findViewById(R.id.eraserLayout_main_root);
      layout.setDrawingCacheEnabled(true);
      Bitmap bitmap = layout.getDrawingCache();
      SaveImage(bitmap);


     }
    }, 100);
   }
  });



  // Commits the live value of the current mode into its saved field so a later cancel restores to
  // it, then shows the option row again and collapses the sheet.
  sizeOkButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {

    optionLayout.setVisibility(View.VISIBLE);
    if(eraserMode == 0){
     savedEraseOffset = eraseSizeValue;
     eraserView.setEraseOffset(savedEraseOffset);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    if(eraserMode == 1){
     savedCircleSpaceX = circleSpaceX;
     savedCircleSpaceY = circleSpaceY;
     eraserView.setCircleSpace1(savedCircleSpaceX);
     eraserView.setCircleSpace(savedCircleSpaceY);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    if(eraserMode == 2){
     savedBlurValue = blurValue;
     eraserView.blurForImage(savedBlurValue);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


   }
  });



  // Reapplies the last committed value for the current mode, which discards the seek bar changes
  // made since the sheet opened.
  sizeCancelButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {

    optionLayout.setVisibility(View.VISIBLE);
    if(eraserMode == 0){
     eraserView.setEraseOffset(savedEraseOffset);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    if(eraserMode == 1){
     eraserView.setCircleSpace1(savedCircleSpaceX);
     eraserView.setCircleSpace(savedCircleSpaceY);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
    if(eraserMode == 2){
     eraserView.blurForImage(savedBlurValue);
     behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


   }
  });

  // Each option button shows only its own panel, sets eraserMode, titles the sheet and expands it,
  // then hides the option row. onBackPressed reads that row's visibility to decide whether to
  // finish or to close the sheet.
  touchPointBtn_.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {

    touchPointBtn_.setBackgroundResource(R.drawable.ripple);
    eraserSizeLayout.setVisibility(View.GONE);
    blurLayout.setVisibility(View.GONE);
    positionSeekBarsLayout.setVisibility(View.VISIBLE);
    eraserMode = 1;
    bottomSheetText.setText("TOUCH POINTS");
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    optionLayout.setVisibility(View.INVISIBLE);


   }
  });


  blurImageBtn__.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {


    blurImageBtn__.setBackgroundResource(R.drawable.ripple);
    positionSeekBarsLayout.setVisibility(View.GONE);
    eraserSizeLayout.setVisibility(View.GONE);
    eraserMode = 2;
    bottomSheetText.setText("FEATHER");
    blurLayout.setVisibility(View.VISIBLE);
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    optionLayout.setVisibility(View.INVISIBLE);


   }
  });


  eraserSizeImageBtn__.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {

    eraserSizeImageBtn__.setBackgroundResource(R.drawable.ripple);
    positionSeekBarsLayout.setVisibility(View.GONE);
    eraserMode = 0;
    bottomSheetText.setText("ERASER SIZE");
    blurLayout.setVisibility(View.GONE);
    eraserSizeLayout.setVisibility(View.VISIBLE);
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    optionLayout.setVisibility(View.INVISIBLE);

   }
  });


  // Changes apply live, and sizeOkButton or back later copies blurValue into savedBlurValue.
  blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
   @Override
   public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    blurValue = i;
    eraserView.blurForImage(blurValue);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
  });


  // Live eraser size; committed to savedEraseOffset only by OK or back.
  eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
   @Override
   public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    eraseSizeValue = i;
    eraserView.setEraseOffset(eraseSizeValue);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
  });



  xValueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
   @Override
   public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    circleSpaceX = i;
    eraserView.setCircleSpace1(circleSpaceX);

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
  });
  yValueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
   @Override
   public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    circleSpaceY = i;
    eraserView.setCircleSpace(circleSpaceY);

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {

   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {

   }
  });

  // DOWN darkens the icon with a translucent black SRC_ATOP filter. UP runs undo, refreshes both
  // icons and falls through into CANCEL to clear the filter. Returning true from DOWN is what lets
  // this listener receive the UP.
  eraserUndoLinear.setOnTouchListener(new View.OnTouchListener() {
   @Override
   public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
     case MotionEvent.ACTION_UP: {
      eraserView.undo();
      if (eraserView.checkUndoEnable()) {
       Log.e("TAG", "if");
       undoEraser.setAlpha(1.0f);
      } else {
       Log.e("TAG", "else");
       undoEraser.setAlpha(0.5f);
      }
      updateUndoButton();
      updateRedoButton();
     }

     // NO BREAK
     case MotionEvent.ACTION_CANCEL: {
      undoEraser.getDrawable()
            .clearColorFilter();
      undoEraser.invalidate();
      break;
     }

     case MotionEvent.ACTION_DOWN: {
      undoEraser.getDrawable()
            .setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
      break;
     }
    }
    return true;
   }
  });


  // Same press feedback as undo: UP redoes, updates both icons and falls through to clear the
  // tint.
  eraserRedoLinear.setOnTouchListener(new View.OnTouchListener() {
   @Override
   public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
     case MotionEvent.ACTION_UP: {
      eraserView.redo();
      updateUndoButton();
      updateRedoButton();

     }

     // NO BREAK
     case MotionEvent.ACTION_CANCEL: {
      redoEraser.getDrawable()
            .clearColorFilter();
      redoEraser.invalidate();

      break;
     }

     case MotionEvent.ACTION_DOWN: {
      redoEraser.getDrawable()
            .setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
      break;
     }
    }
    return true;
   }
  });

 }


 /**
  * Runs once: it removes itself before doing anything, reads the measured size, decodes the file
  * from the intent's "path" extra and schedules EraserViewSetup. Below SDK 16 the body is skipped
  * and the listener stays registered.
  */
 private class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public void onGlobalLayout() {
   // run once: measure the layout, then load the image from the intent path
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    eraserLayout.getViewTreeObserver()
          .removeOnGlobalLayoutListener(this);
    viewHeight = eraserLayout.getMeasuredHeight();
    viewWidth = eraserLayout.getMeasuredWidth();
    Log.e("TAG", "relative height view tree:==>" + viewHeight);

    Log.e("TAG", "isAlive baaar");
    String inputPath = getIntent().getStringExtra("path");
    bitmap = BitmapFactory.decodeFile(inputPath);
    // The copy is made mutable with the same config; on the uncropped path, EraserViewSetup
    // replaces the bitmap with a scaled copy instead.
    if (isCropped) {
     bitmap = bitmap.copy(bitmap.getConfig(), true);
    }


    // Setup is posted to eraserLayout rather than run inline, so it runs after the current layout
    // pass.
    setBitmapHeightAndWidth();
   }


  }
 }


 /**
  * Fits the bitmap to the screen width, then caps its height at the canvas height. Example: screen
  * width 1080, bitmap 2000x1000 gives imageScale 1080*1000/2000 = 540, under a 1500 canvas, so
  * width = ceil(540*2000/1000) = 1080. A 1000x3000 bitmap gives 3240, capped to 1500, so width =
  * ceil(1500*1000/3000) = 500.
  */
 private class EraserViewSetup implements Runnable {
  public void run() {


   screenWidth = getResources().getDisplayMetrics().widthPixels;
   canvasHeight = viewHeight;


   // Integer arithmetic, so the height is truncated; the width below is rounded up with ceil.
   int imageScale = DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
   imageScale = imageScale > canvasHeight ? canvasHeight : imageScale;
   int width = (int) Math.ceil((float) imageScale * bitmap.getWidth() / bitmap.getHeight());

   if (!isCropped)
    bitmap = Bitmap.createScaledBitmap(bitmap, width, imageScale, false);
   // The view gets the scaled bitmap and its size plus the full canvas size, and is laid out at
   // screenWidth x canvasHeight, centered in eraserLayout.
   eraserView = new EraserView(getApplicationContext(), bitmap, bitmap.getWidth(), bitmap.getHeight(), screenWidth, canvasHeight);
   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, canvasHeight);
   lp.addRule(RelativeLayout.CENTER_IN_PARENT);
   eraserView.setLayoutParams(lp);

   eraserLayout.addView(eraserView);
   eraserLayout.setOnTouchListener(null);
   eraserView.switchMode(0);
   eraserView.setEraseOffset(0);
   // From here the seek bar listeners are attached and eraserView exists, so each setProgress that
   // changes a value forwards it, e.g. blurForImage(20).
   blurSeekBar.setProgress(20);
   if (clickedEraseBtn) {
    clickedEraseBtn = true;
    eraserSizeSeekBar.setProgress(eraserSizeSeekBar.getProgress());
   } else {
    eraserSizeSeekBar.setProgress(40);

   }
   eraserSizeSeekBar.invalidate();

   // Only when isMovable is false does it become true, the size bar is forced to 40 and that value
   // is pushed to the view. The final OK resets the flag.
   if (!isMovable) {
    isMovable = true;
    eraserSizeSeekBar.setProgress(40);
    eraserView.setEraseOffset(eraserSizeSeekBar.getProgress());
    eraserLayout.setOnTouchListener(null);
   }
  }
 }

 private void setBitmapHeightAndWidth() {
  eraserLayout.post(new EraserViewSetup());
 }


 /**
  * Static, so it can be called from outside this activity once eraserView and undoEraser are set.
  * The icon is fully opaque when an undo is available and at half alpha otherwise.
  */
 public static void updateUndoButton() {

  if (eraserView.checkUndoEnable()) {
   Log.e("TAG", "updateUndoButton if");
   undoEraser.setAlpha(1.0f);
  } else {
   undoEraser.setAlpha(0.5f);
  }

 }

 /**
  * Mirrors updateUndoButton using checkRedoEnable and the redo icon.
  */
 public static void updateRedoButton() {
  if (eraserView.checkRedoEnable()) {
   Log.e("TAG", "updateRedoButton if");
   redoEraser.setAlpha(1.0f);
  } else {
   Log.e("TAG", "updateRedoButton else");
   redoEraser.setAlpha(0.5f);
  }

 }


 /**

  * Save image to local device

  * @param bitmapToSave :cropped image bitmap

  */

 private void SaveImage(Bitmap bitmapToSave) {

  // Always writes to the fixed name crop.png under saved_images in the external storage root,
  // deleting any earlier file, so each save replaces the last.
  String root = Environment.getExternalStorageDirectory().toString();
  File myDir = new File(root + "/saved_images");
  myDir.mkdirs();
  String fname = "crop.png";
  File file = new File(myDir, fname);
  if (file.exists()) file.delete();


  try {
   FileOutputStream out = new FileOutputStream(file);
   // PNG is lossless, so the quality argument of 90 is ignored.
   bitmapToSave.compress(Bitmap.CompressFormat.PNG, 90, out);
   out.flush();
   out.close();

   // The caller receives the absolute path under the "path" extra with RESULT_OK, and the activity
   // closes with a custom transition. If writing throws, only a stack trace is printed, no result
   // is set and the activity stays open.
   Intent intent = new Intent();
   String path = file.getAbsolutePath();
   intent.putExtra("path", path);
   setResult(RESULT_OK, intent);
   finish();
   overridePendingTransition(R.anim.layout_left, R.anim.layout_right);


  } catch (Exception e) {

   e.printStackTrace();

  }


 }



 /**
  * preScale(-1, 1) mirrors horizontally. createBitmap applies the matrix and places the result
  * back at the origin, with filtering enabled.
  */
 private Bitmap flipImage(Bitmap src) {
  Matrix matrix = new Matrix();
  matrix.preScale(-1.0f, 1.0f);
  Bitmap b = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
  return b;
 }



 /**
  * Builds the animated help dialog. It is shown on every create unless the preference
  * "is_checked_s" is false; since it defaults to true, it appears until the user opts out.
  */
 private void preview_dialog_wndw_help() {
  preview_dialog = new Dialog(this);
  preview_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  @SuppressLint("InflateParams")
  View dialogView = layoutInflater.inflate(R.layout.preview_crop_layout22, null);

  LinearLayout dialogBGLinear = dialogView.findViewById(R.id.dialogBGLinear);
  dialogBGLinear.setBackgroundResource(R.drawable.gradient14);
  preview_dialog.setContentView(dialogView);
  if (preview_dialog.getWindow() != null) {
   preview_dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
   preview_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
   preview_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }


  // Back can cancel the dialog but a touch outside cannot. Cancelling with back skips the close
  // button, so the checkbox is not saved.
  preview_dialog.setCancelable(true);

  preview_dialog.setCanceledOnTouchOutside(false);
  preview_check_box = dialogView.findViewById(R.id.preview_check_box);
  ImageView img_view_temp = dialogView.findViewById(R.id.img_view_temp);
  CardView close_btn_preview = dialogView.findViewById(R.id.close_btn_preview);
  img_view_temp.setImageResource(R.drawable.earse_imgs_xml);
  // The cast assumes earse_imgs_xml is an animation-list drawable.
  AnimationDrawable animationDrawable = (AnimationDrawable) img_view_temp.getDrawable();
  animationDrawable.start();

  SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
  editor = sp.edit();
  if (sp.getBoolean("is_checked_s", true)) {
   preview_dialog.show();

  }


  close_btn_preview.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // Only a checked box writes false, which suppresses the dialog on later creates; commit writes
    // synchronously.
    if (preview_check_box.isChecked()) {
     editor.putBoolean("is_checked_s", false);
     editor.commit();
    }
    preview_dialog.dismiss();
   }

  });

 }



}
