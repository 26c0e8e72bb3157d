/*
 * Lets the user outline part of a picture and cuts that part out with a soft edge, then moves on
 * to SuitEditActivity. onCreate decodes the picture from HomeScreenActivity.dressPicturePath at
 * reduced size and shows it in an ImageView. After the first layout it replaces imageBitmap with a
 * snapshot of that view at its measured size and swaps the ImageView for SomeView. The rotate,
 * undo, redo and reset buttons act on the static state in imageBitmap, SomeView.points and
 * SomeView.original. Tapping done runs createBlurredBitmap, calculate and getTrimmedBitmap off the
 * main thread, which leaves the cut-out in finalcropedBitmap, and may show an interstitial before
 * passActivity.
 */
package com.cyletia.menphotoeditor.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.cyletia.menphotoeditor.CustomViews.SomeView;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.InputStream;

public class HandCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Screen height and width in pixels, set in onCreate from the display metrics.
     */
    public static int deviceHeight;
    public static int deviceWidth;
    /**
     * Soft-edged cut-out written by getTrimmedBitmap; being static, it stays reachable after this
     * activity finishes in passActivity.
     */
    public static Bitmap finalcropedBitmap;
    /**
     * Working picture shared by the methods below: first the decoded file, then the view-sized
     * snapshot from onGlobalLayout, then whatever rotation, trimming or cropping last produced.
     */
    public static Bitmap imageBitmap;
    private Animation bounce;
    private Dialog dialog;
    private CardView doneCardv;
    /**
     * Editor for the default preferences, set when the help dialog is built and used by its close
     * button.
     */
    private SharedPreferences.Editor editor;
    private boolean isSixpackBodies;
    private ImageView iv;
    /**
     * Measured size of iv, captured in onGlobalLayout; rotate_right makes every rotated bitmap
     * this size, and both values are 0 until that first layout.
     */
    private int new_h_val;
    /**
     * Aspect-fitted size written by createImage and read by rotate_right for scaling.
     */
    private float new_w;
    private float new_h;
    private int new_w_val;
    private ImageView redo;
    private ImageView reset;
    private ImageView rotate;
    private ContentResolver mContentResolver;
    /**
     * Longest side, in pixels, that getBitmap aims for when choosing a sample size.
     */
    private int IMAGE_MAX_SIZE = 1024;

    private AppCompatCheckBox preview_check_box;
    private Dialog preview_dialog;
    private int selectedDress;
    private SomeView someView;
    private ImageView undo;

    /**
     * Finds the bounding box of every pixel whose alpha is non-zero by visiting the whole bitmap.
     * bitmapWidth and bitmapHeight are reused as the running minimum x and y, starting at the full
     * size, while maxX and maxY start at 0. The result is {minX, minY, maxX, maxY} with the maxima
     * inclusive; opaque pixels only at (10,20) and (30,50) give {10, 20, 30, 50}.
     */
    private int[] calculate(Bitmap newBitmap) {
        int i;
        int bitmapWidth = newBitmap.getWidth();
        int bitmapHeight = newBitmap.getHeight();
        int newBitmapWidth = newBitmap.getWidth();
        int newBitmapHeight = newBitmap.getHeight();
        int maxX = 0, maxY = 0;
        for (i = 0; i < newBitmapWidth; i++) {
            for (int j = 0; j < newBitmapHeight; j++) {
                int color = newBitmap.getPixel(i, j);
                int alpha = Color.alpha(color);
                if (alpha != 0) {
                    if (i < bitmapWidth) {
                        bitmapWidth = i;
                    }
                    if (j < bitmapHeight) {
                        bitmapHeight = j;
                    }
                    if (i > maxX) {
                        maxX = i;
                    }
                    if (j > maxY) {
                        maxY = j;
                    }
                }
            }
        }
        // An empty array means no usable box. A fully transparent bitmap leaves minX at the width
        // and maxX at 0, and a box only one column or one row thick fails too; getTrimmedBitmap
        // then finishes the activity.
        if (maxX <= bitmapWidth || maxY <= bitmapHeight) {
            return new int[0];
        }
        return new int[]{bitmapWidth, bitmapHeight, maxX, maxY};
    }

    /**
     * Rounded ratio of the longer side to maxSize, read from a bounds-only decode; 3000 x 2000
     * with 1024 gives round(2.93) = 3.
     */
    private int calculateImageSize(BitmapFactory.Options options, int maxSize) {
        int height = options.outHeight;
        int width = options.outWidth;
        return Math.round((float) Math.max(width, height) / maxSize);
    }

    /**
     * Decodes the file at path in two passes over the same URI: the first reads only the
     * dimensions, and the second decodes with a power-of-two inSampleSize chosen from them. Any
     * exception makes it return null.
     */
    private Bitmap getBitmap(String path) {
        InputStream mInputStream = null;
        Uri contentUri = null;
        Bitmap bitmap = null;
        // Newer releases get a content URI through the FileProvider authority, and older ones use
        // a plain file URI. Either way mContentResolver opens it, so onCreate must assign that
        // before calling here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            contentUri = FileProvider.getUriForFile(this, "com.cyletia.menphotoeditor.fileprovider", new File(path));
            grantUriPermission(getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            revokeUriPermission(contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            contentUri = Uri.fromFile(new File(path));
        }
        try {
            mInputStream = this.mContentResolver.openInputStream(contentUri);
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(mInputStream, null, mOptions);
            // The bounds pass consumes the stream, so it is closed here and reopened before the
            // real decode.
            if (mInputStream != null) {
                mInputStream.close();
            }
            System.out.println("A" + mOptions.outHeight + "  " + mOptions.outWidth);
            double sampleSize = 1.0;
            // log(1024 / max) / log(0.5) equals log2(max / 1024), so the sample is the power of
            // two nearest to how much the longer side exceeds 1024. For 4000 x 3000, log2(3.9) ≈
            // 1.97 rounds to 2, giving inSampleSize 4 and a 1000 x 750 bitmap.
            if (mOptions.outHeight > IMAGE_MAX_SIZE || mOptions.outWidth > IMAGE_MAX_SIZE) {
                sampleSize = (int) Math.pow(
                        2.0d, (int) Math.round(Math.log((double) IMAGE_MAX_SIZE / Math.max(mOptions.outHeight, mOptions.outWidth)) / Math.log(0.5d)));
            } else if (!(mOptions.outHeight >= IMAGE_MAX_SIZE && mOptions.outWidth >= IMAGE_MAX_SIZE)) {
                sampleSize = (int) Math.pow(
                        2.0d, (int) Math.round(Math.log((double) IMAGE_MAX_SIZE / Math.min(mOptions.outHeight, mOptions.outWidth)) / Math.log(0.5d)));
            }
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = (int) sampleSize;
            mInputStream = this.mContentResolver.openInputStream(contentUri);
            bitmap = BitmapFactory.decodeStream(mInputStream, null, bitmapOptions);
            if (mInputStream != null) {
                mInputStream.close();
            }
            return bitmap;
        } catch (Exception e) {
            System.out.println("Error  " + path + " not found");
            return null;
        }
    }

    /**
     * Cuts the outlined area out of imageBitmap, using bounds from calculate given as {xStart,
     * yStart, xEnd, yEnd} in imageBitmap coordinates. The new size is xEnd - xStart by yEnd -
     * yStart, so {10, 20, 30, 50} gives a 20 x 30 bitmap.
     */
    private void getTrimmedBitmap(int[] bounds) {
        // calculate found nothing visible, so the activity closes instead of continuing.
        if (bounds.length == 0) {
            finish();
            return;
        }
        int x;
        int xStart = bounds[0];
        int yStart = bounds[1];
        int xEnd = bounds[2];
        int yEnd = bounds[3];
        int newBitmapWidth = xEnd - xStart;
        int newBitmapHeight = yEnd - yStart;


        finalcropedBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalcropedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter);
        Path path = new Path();
        // Each outline point is shifted in place to the new origin, so SomeView.points keeps these
        // shifted values afterwards.
        for (x = 0; x < SomeView.points.size(); x++) {
            Point point = SomeView.points.get(x);
            point.x -= xStart;
            point.y -= yStart;
        }
        if (SomeView.points.size() > 0) {
            for (x = 0; x < SomeView.points.size(); x++) {
                Point point = SomeView.points.get(x);
                if (x == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
        } else {
            // With no outline, the whole canvas is kept.
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());
        }
        path.close();
        // The path is drawn with a 5-pixel blur, then SRC_IN paints the picture only where that
        // mask has alpha, so everything outside the outline drops away and the edge fades softly.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(imageBitmap, -xStart, -yStart, paint);

        // imageBitmap is also cut to the same rectangle, without the mask; if memory runs out it
        // keeps its uncropped content, while finalcropedBitmap is already set.
        try {
            Bitmap bitmap_1 = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap_1);
            c.drawBitmap(imageBitmap, -xStart, -yStart, null);
            imageBitmap = bitmap_1.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds the help dialog around a looping frame animation and shows it only while the default
     * preference is_checked is true, which is its value if never stored. Closing the dialog with
     * the box ticked stores false, so later visits skip it; closing without the tick changes
     * nothing.
     */
    private void preview_dialog_wndw_help() {
        this.preview_dialog = new Dialog(this);
        this.preview_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mlayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View mView = mlayoutInflater.inflate(R.layout.preview_crop_layout22, null);
        mView.findViewById(R.id.dialogBGLinear).setBackgroundResource(this.isSixpackBodies ? R.drawable.gradient16 : R.drawable.gradient14);
        this.preview_dialog.setContentView(mView);
        if (this.preview_dialog.getWindow() != null) {
            this.preview_dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.preview_dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            this.preview_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.preview_dialog.setCancelable(true);
        this.preview_dialog.setCanceledOnTouchOutside(false);
        this.preview_check_box = mView.findViewById(R.id.preview_check_box);

        ImageView imageView = mView.findViewById(R.id.img_view_temp);
        CardView cardView = mView.findViewById(R.id.close_btn_preview);
        imageView.setImageResource(R.drawable.preview_imgs_xml);
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        frameAnimation.start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.editor = preferences.edit();
        if (preferences.getBoolean("is_checked", true)) {
            this.preview_dialog.show();
        }
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preview_check_box.isChecked()) {
                    editor.putBoolean("is_checked", false);
                    editor.commit();
                }
                preview_dialog.dismiss();
            }
        });
    }

    /**
     * Removes transparent margins using two single-line scans instead of the whole bitmap. Row 0
     * gives xStart at its first opaque pixel and xEnd at the next transparent one, and column
     * xStart then gives yStart and yEnd the same way. If row 0 is opaque from x = 12 through 87,
     * the result is xStart 12 and xEnd 88.
     */
    private void trimed() {
        int x, y;
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        int newBitmapWidth = imageBitmap.getWidth();
        int newBitmapHeight = imageBitmap.getHeight();
        // If the scanned row or column has no opaque pixel, its start stays 0 and its end stays
        // the full size.
        int xStart = 0, xEnd = imageWidth, yStart = 0, yEnd = imageHeight;
        boolean leftFound = false;
        for (x = 0; x < newBitmapWidth; x++) {
            int color = imageBitmap.getPixel(x, 0);
            int alpha = Color.alpha(color);
            if (leftFound) {
                // An opaque run that reaches the last column ends there, so that column is left
                // out of the crop.
                if (alpha == 0 || x == newBitmapWidth - 1) {
                    xEnd = x;
                    break;
                }
            } else if (alpha != 0) {
                xStart = x;
                leftFound = true;
            }
        }

        boolean topFound = false;
        for (y = 0; y < newBitmapHeight; y++) {
            int color = imageBitmap.getPixel(xStart, y);
            int alpha = Color.alpha(color);
            if (topFound) {
                if (alpha == 0 || y == newBitmapHeight - 1) {
                    yEnd = y;
                    break;
                }
            } else if (alpha != 0) {
                yStart = y;
                topFound = true;
            }
        }
        if (xEnd > xStart && yEnd > yStart) {

            Bitmap out = Bitmap.createBitmap(xEnd - xStart, yEnd - yStart, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Matrix m = new Matrix();
            m.setTranslate(-xStart, -yStart);
            canvas.drawBitmap(imageBitmap, m, null);
            imageBitmap = out.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    /**
     * Called after a back press so the screen leaves with the slide animations instead of the
     * default ones.
     */
    protected void applySlideTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Returns a bitmap the size of imageBitmap that is transparent outside the outline and fades
     * across the blur radius around it; calculate measures it to find the crop box. With no
     * outline points, imageBitmap is trimmed first and the whole frame is used. The done button
     * passes 100, so the box includes the soft halo, clipped at the bitmap edges.
     */
    protected Bitmap createBlurredBitmap(int blurRadius) {
        if (SomeView.points.size() == 0) {
            trimed();
        }
        Bitmap bitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMaskFilter);
        Path path = new Path();
        if (SomeView.points.size() > 0) {
            for (int i = 0; i < SomeView.points.size(); i++) {
                Point point = SomeView.points.get(i);
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
        } else {
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());
        }
        path.close();
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(imageBitmap, 0.0f, 0.0f, paint);
        return bitmap;
    }

    /**
     * Fits a width x height size into maxWidth x maxHeight while keeping its ratio, and stores the
     * result in new_w and new_h. A wider size takes the full maxWidth, a taller one the full
     * maxHeight and a square one the smaller limit. For example, 1500 x 1080 into 1080 x 1500 has
     * ratio 1.39, giving new_w 1080 and new_h 777.6.
     */
    public void createImage(float width, float height, int maxWidth, int maxHeight) {
        float ratio = width / height;
        if (width > height) {
            this.new_w = maxWidth;
            this.new_h = this.new_w / ratio;
        } else if (width < height) {
            this.new_h = maxHeight;
            this.new_w = this.new_h * ratio;
        } else {
            float min = Math.min(maxWidth, maxHeight);
            this.new_h = min;
            this.new_w = min;
        }
    }

    /**
     * Every path ends in passActivity, either directly or from the ad's close listener. The ad
     * shows only when it is loaded and either timeCompleted is false with adCount 0 or
     * timeCompleted is true with adCount above 0.
     */
    public void displayInterstitial() {

        if (SplashScreen.interstitial != null) {

            // The listener is attached before any show, so closing the ad counts it, restarts the
            // timer and requests the next ad before moving on.
            SplashScreen.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SplashScreen.adCount++;
                    SplashScreen.mCountDownTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    SplashScreen.interstitial.loadAd(adRequest);
                    passActivity();
                }
            });
        }

        if ((!SplashScreen.timeCompleted && SplashScreen.adCount == 0)
                || SplashScreen.timeCompleted && SplashScreen.adCount > 0) {
            if (SplashScreen.interstitial == null) {
                passActivity();
                return;
            }
            if (SplashScreen.interstitial.isLoaded()) {
                SplashScreen.interstitial.show();

            } else {
                passActivity();
            }

        } else {
            passActivity();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applySlideTransition();
    }

    /**
     * Redo returns without a redraw. Reset, rotate and undo break out of the switch to reach
     * someView.invalidate, so the view redraws the changed state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_redo:
                this.redo.startAnimation(this.bounce);
                if (this.someView != null) {
                    this.someView.redo();
                }
                return;
            case R.id.crop_reset:
                this.reset.startAnimation(this.bounce);
                if (this.someView != null) {
                    this.someView.reset();
                    break;
                }
                return;
            case R.id.crop_rotate:
                this.rotate.startAnimation(this.bounce);
                // The rotated, view-sized bitmap replaces the shared imageBitmap.
                imageBitmap = rotate_right(imageBitmap, 90.0f);

                break;
            case R.id.crop_undo:
                this.undo.startAnimation(this.bounce);
                // After an undo there is something to redo, so the redo button is made clickable
                // again.
                this.redo.setClickable(true);
                if (this.someView != null) {
                    this.someView.undo();
                    break;
                }
                return;
            default:
                return;
        }
        someView.invalidate();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hand_crop);
        // Must be set before getBitmap, which opens its streams through it.
        mContentResolver = getContentResolver();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;

        this.selectedDress = getIntent().getIntExtra("dress", 0);
        this.isSixpackBodies = getIntent().getBooleanExtra("isSixpackBodies", false);

        // If getBitmap returns null, the ImageView is given no image.
        imageBitmap = getBitmap(HomeScreenActivity.dressPicturePath);
        preview_dialog_wndw_help();

        this.doneCardv = findViewById(R.id.crop_done_CardV);
        LinearLayout hCropLayout = findViewById(R.id.hcrop_doneLinear);
        this.bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        this.rotate = findViewById(R.id.crop_rotate);
        this.rotate.setOnClickListener(this);
        this.undo = findViewById(R.id.crop_undo);
        this.undo.setOnClickListener(this);
        this.redo = findViewById(R.id.crop_redo);
        this.redo.setOnClickListener(this);
        Animation img_blink3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.roation);
        this.reset = findViewById(R.id.crop_reset);
        this.reset.setOnClickListener(this);
        this.dialog = new Dialog(this);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.dialog.setContentView(R.layout.effect_rocketloading1);
        this.dialog.findViewById(R.id.imageload).startAnimation(img_blink3);
        this.dialog.setCancelable(false);
        this.doneCardv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneCardv.startAnimation(bounce);
                bounce.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    @SuppressLint("StaticFieldLeak")
                    public void onAnimationEnd(Animation animation) {
                        // The listener is cleared as soon as it fires, because bounce is shared
                        // with the other buttons and their animations would otherwise start the
                        // crop too.
                        bounce.setAnimationListener(null);
                        // Trimming reads every pixel, so it runs in the background behind the
                        // non-cancelable loading dialog. Exceptions are only printed, and the flow
                        // still goes on to displayInterstitial.
                        new AsyncTask<String, String, String>() {
                            @Override
                            protected String doInBackground(String... strings) {
                                try {
                                    int[] mValues = calculate(createBlurredBitmap(100));
                                    getTrimmedBitmap(mValues);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(String resultHollow) {
                                super.onPostExecute(resultHollow);

                                dialog.dismiss();
                                displayInterstitial();

                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                dialog.show();
                            }
                        }.execute();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        });
        this.someView = findViewById(R.id.some_view);
        this.iv = findViewById(R.id.iv);
        this.iv.setImageBitmap(imageBitmap);
        // After the first layout, the ImageView is drawn into a bitmap of its measured size, so
        // imageBitmap holds the image as laid out on screen. The listener removes itself so this
        // runs once, and SomeView then takes the ImageView's place.
        this.iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bitmap mBitmap = Bitmap.createBitmap(iv.getMeasuredWidth(), iv.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                new_w_val = iv.getMeasuredWidth();
                new_h_val = iv.getMeasuredHeight();
                Canvas mCanvas = new Canvas(mBitmap);
                iv.draw(mCanvas);
                imageBitmap = mBitmap;
                iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                iv.setVisibility(View.GONE);
                someView.setVisibility(View.VISIBLE);
            }
        });
        if (this.isSixpackBodies) {
            hCropLayout.setBackgroundResource(R.drawable.gradient16);
            this.rotate.setBackgroundResource(R.drawable.gradient16);
            this.undo.setBackgroundResource(R.drawable.gradient16);
            this.redo.setBackgroundResource(R.drawable.gradient16);
            this.reset.setBackgroundResource(R.drawable.gradient16);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling and clearing SomeView.original makes the first rotation in a later session
        // copy a fresh original.
        if (SomeView.original != null) {
            try {
                SomeView.original.recycle();
                SomeView.original = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only the dress index and flags go in the Intent, while the cropped bitmaps stay in the
     * static fields. Finishing means back does not return to the crop screen.
     */
    public void passActivity() {

        Intent intent = new Intent(this, SuitEditActivity.class);
        intent.putExtra("dress", selectedDress);
        intent.putExtra("isSixpackBodies", isSixpackBodies);
        intent.putExtra("isCroppedImage",true);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fade_out);
        finish();

    }

    /**
     * Rotates the stored SomeView.original rather than the displayed bitmap, so turns add up
     * without the picture being downscaled again each time; the first call copies bitmap as that
     * original. The result is fitted with createImage and centered on a transparent new_w_val x
     * new_h_val canvas. For a 1080 x 1500 view, the first 90-degree turn gives 1500 x 1080, which
     * is scaled to 1080 x 777 and drawn at y = (1500 - 777) / 2 = 361.
     */
    public Bitmap rotate_right(Bitmap bitmap, float degrees) {

        if (SomeView.original == null) {
            SomeView.original = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        SomeView.original = Bitmap.createBitmap(SomeView.original, 0, 0, SomeView.original.getWidth(), SomeView.original.getHeight(), matrix, true);
        this.createImage(SomeView.original.getWidth(), SomeView.original.getHeight(), this.new_w_val, this.new_h_val);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(SomeView.original, (int) this.new_w, (int) this.new_h, true);
        Bitmap resultBitmap = Bitmap.createBitmap(this.new_w_val, this.new_h_val, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(scaledBitmap, (canvas.getWidth() - scaledBitmap.getWidth()) / 2, (canvas.getHeight() - scaledBitmap.getHeight()) / 2, null);
        System.gc();
        return resultBitmap;
    }
}
