/*
 * Drives a single-screen photo editor: it takes the bitmap in HomeScreenActivity.thumbnail and
 * lets the user apply preset color effects, brightness, contrast, saturation, smoothing and skin
 * whitening, overlay stickers, and then write the composed layout to a PNG file. The working image
 * lives in rgbbitmaps. Each adjustment previews a new bitmap derived from it and copies that
 * bitmap back into rgbbitmaps when the user releases a seek bar, confirms, presses back or a
 * background task finishes, so edits stack. Pixel work runs in AsyncTask subclasses that show a
 * loading dialog and post their result to sel_img_view on the UI thread. Tool buttons only start a
 * bounce animation, and the animation's end listener does the real work; the sticker picker and
 * the share screen both go through displayInterstitial, which may show an interstitial ad before
 * passActivity opens the screen chosen by the click field.
 */
package com.cyletia.menphotoeditor.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.AspectRatio;
import com.cyletia.menphotoeditor.BgViewRecyclerAdapter;
import com.cyletia.menphotoeditor.ColorEffects;
import com.cyletia.menphotoeditor.Constants;
import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for the effects thumbnail adapter and as the seek bar listener for
 * the smooth and white-skin bars. That is why the class-level seek bar callbacks only react when
 * tracking stops.
 */
public class PhotoEditActivity
        extends AppCompatActivity
        implements BgViewRecyclerAdapter.OnEffectsImageClicked, SeekBar.OnSeekBarChangeListener {
    /**
     * Size in pixels given to capture_rel_layout once the aspect container is measured; it is
     * public static so other screens can read it, and it stays zero until the first pre-draw pass
     * runs.
     */
    public static int original_height;
    public static int original_width;
    private RelativeLayout all_seeks;
    private Animation anim_bounce_RGB_COLOR;
    private Animation anim_bounce_bright;
    private Animation anim_bounce_cntrst;
    private Animation anim_bounce_skin;
    private Animation anim_bounce_smooth;
    private Animation anim_slide_down;
    private Animation anim_slide_up;
    private LinearLayout aspect;
    /**
     * Controls the bottom sheet that holds the tool panels: it is expanded when a tool group opens
     * and collapsed on confirm, cancel or back.
     */
    private BottomSheetBehavior behavior;
    /**
     * Records which tool group the bottom sheet shows: 0 after the effects button and 1 after the
     * adjust button. Back, cancel and confirm branch on it. It starts at 0, so before any button
     * is pressed, back behaves as in effects mode.
     */
    private int bootmsheet_click;
    private TextView bottmsheet_text;
    private LinearLayout bright_sek_lin_layout;
    private Animation btn_bnce_anim_save;
    private RelativeLayout capture_rel_layout;
    /**
     * Chooses what passActivity opens after the ad step: 1 means the sticker picker and 2 means
     * the share screen for the file just saved.
     */
    private int click;
    private LinearLayout cntrst_seek_lin_layout;
    /**
     * Running counter used as the view id of each added sticker, so the first sticker gets id 1,
     * the next id 2, and so on.
     */
    private int count;
    private LinearLayout crop_lay_options;
    /**
     * Sample bitmap from resources that default_background runs through every preset effect to
     * build the thumbnails in the effects list.
     */
    private Bitmap default_effect_image;
    private Dialog dialog;

    /**
     * Builds the 30 effect thumbnails off the UI thread with one call to ColorEffects.colorEffects
     * for each index from 1 to 30, so list position p shows effect p + 1.
     */
    public class default_background extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each result is handed to the UI thread before it is added, because image_effects
            // backs the adapter and should only change on the thread that draws the RecyclerView.
            // The thumbnails therefore appear one at a time as they finish.
            for (int i = 1; i < 31; i++) {
                final Bitmap bitmap = ColorEffects.colorEffects(i,default_effect_image);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        image_effects.add(bitmap);
                        recycle_Adapter.notifyDataSetChanged();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs one more refresh after the loop has returned; the refreshes posted during the
            // loop already let the list grow item by item.
            recycle_Adapter.notifyDataSetChanged();
        }
    }

    /**
     * File written by the latest SaveImagee run; passActivity reads it to build the share URI, so
     * it must be set before click becomes 2.
     */
    File savedFile;
    private Dialog dialog1;

    private ImageView dialoge_imageView1;
    private ImageView dialoge_imageView2;

    private TextView dialog_title;
    /**
     * brightnessvalue starts at 256 and is overwritten with the saturation bar's progress on every
     * change. contrast_deflt_value is the divisor that turns the 0..5 contrast progress into a
     * contrast amount.
     */
    private float brightnessvalue=256,contrast_deflt_value=3;
    /**
     * Result of the last preset effect; it stays a preview until confirm or back copies it into
     * rgbbitmaps.
     */
    private Bitmap effectbitmap;

    private RecyclerView effects_recycle;

    /**
     * Latest brightness and contrast previews, kept so each bar's onStopTrackingTouch can commit
     * the image on screen without computing it again.
     */
    private Bitmap final_bright_bitmap,final_cntrst_bitmap;
    private RelativeLayout final_rel_layout;
    /**
     * Set by onRestart when another screen has left a bitmap in Constants.final_cap_bitmap; from
     * then on, preset effects are applied to that bitmap instead of to rgbbitmaps.
     */
    private boolean from_fce_bright=false;

    /**
     * Unedited input taken from HomeScreenActivity.thumbnail. AspectRatio uses it for sizing, and
     * cancel shows it in adjust mode.
     */
    private Bitmap img_final_bitmap;
    private LinearLayout img_save_btn;
    /**
     * Backing list of the effects RecyclerView; default_background fills it, and only on the UI
     * thread.
     */
    private ArrayList<Bitmap> image_effects = new ArrayList<>();
    /**
     * Current smoothing task, kept so that a new request or onDestroy can cancel a task that is
     * still running.
     */
    private BeautyTask mHandleTask;
    public LinearLayout option_lin_layout;
    private BgViewRecyclerAdapter recycle_Adapter;
    /**
     * Working image that every tool reads from and commits to; after a commit, later edits start
     * from the edited result rather than from the input.
     */
    private Bitmap rgbbitmaps;

    private LinearLayout saturation_layout;
    private SeekBar seek_bar_bright_ness;private SeekBar seek_bar_saturation;
    private SeekBar seek_bar_smooth;
    private SeekBar seek_bar_whitskin;
    private ImageView sel_img_view;
    File saveDirectory;

    private LinearLayout smooth_sek_lin_layout;
    /**
     * Latest saturation preview, committed to rgbbitmaps when the saturation bar is released.
     */
    private Bitmap sss;
    private Animation sticker_ok_option;
    /**
     * Request code for the sticker picker; onActivityResult matches on it to add the chosen
     * sticker.
     */
    private final int STICKER_CODE = 10;
    private LinearLayout whitskin_sek_lin_layout;

    /**
     * Decodes a drawable resource id into a bitmap, with the density scaling BitmapFactory applies
     * to resources.
     */
    private Bitmap getbitmapfromsticker(Context context,int resId){
        return BitmapFactory.decodeResource(context.getResources(),resId);
    }

    /**
     * Turns the saturation bar's progress into a ColorMatrix saturation factor by dividing by 256:
     * progress 0 gives 0 (grayscale), 128 gives 0.5 and 256 gives 1 (colors unchanged). The
     * preview is always built from rgbbitmaps, so dragging the bar back and forth does not
     * compound.
     */
    private void updateBackground(){
        float f = seek_bar_saturation.getProgress() / 256.0F;
        sss=updateSat(rgbbitmaps,f);
        sel_img_view.setImageBitmap(sss);
    }

    /**
     * Draws the source through a saturation color filter onto a new ARGB_8888 bitmap of the same
     * size; the source bitmap is left as it is.
     */
    private Bitmap updateSat(Bitmap bitmap,float saturation)
    {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap,0.0F,0.0F,paint);
        return result;
    }

    /**
     * Picks the source for the chosen preset: the bitmap in Constants.final_cap_bitmap once
     * onRestart has set from_fce_bright, otherwise the working image. The effect itself runs in
     * CreatingSelectedEffect, which shifts the position by one so that it matches the thumbnail
     * order.
     */
    @Override
    public void OnEffectsImageClick(View v, int position) {
        Bitmap newbitmap;
        if (from_fce_bright){
            newbitmap=Constants.final_cap_bitmap;
        }else {
            newbitmap=rgbbitmaps;
        }
        new CreatingSelectedEffect(position,newbitmap).execute();
    }

    /**
     * Adds a new sticker on top of the photo layer. All existing stickers are deselected first and
     * the new one is marked as in touch, so only the newest sticker starts selected.
     */
    public void addSticker(int resId){
        disableall();
        Bitmap bitmap = getbitmapfromsticker(getApplicationContext(),resId);
        final ImageSticker sticker = new ImageSticker(getApplicationContext(),bitmap);
        final_rel_layout.addView(sticker);
        // The sticker layer is brought to the front so it stays above the image view, then
        // invalidated and laid out again so the new child shows at once.
        final_rel_layout.bringToFront();
        count++;
        sticker.setId(count);
        final_rel_layout.invalidate();
        final_rel_layout.requestLayout();
        final_rel_layout.postInvalidate();
        // When a sticker is deleted, every remaining sticker is deselected.
        sticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                disableall();
            }
        });
        sticker.setisIntouch(true);
        // Tapping an unselected sticker deselects all the others and then selects it; tapping the
        // selected one does nothing.
        sticker.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!sticker.getIsInTouch()) {
                            disableall();
                            sticker.setisIntouch(true);
                        }
                    }
                });
    }

    /**
     * Starts smoothing and whitening with the current bar values. A task that is still running is
     * cancelled first, so the latest values win.
     */
    protected void applyBeauty() {
        if ((this.mHandleTask != null) && (!this.mHandleTask.isCancelled())) {
            this.mHandleTask.cancel(true);
        }
        int whiteVal = this.seek_bar_whitskin.getProgress();
        int smoothVal = this.seek_bar_smooth.getProgress();
        System.out.println("1111.....");
        // With both bars at zero there is nothing to apply, so the working image is shown directly
        // and no task starts.
        if ((whiteVal == 0) && (smoothVal == 0)) {
            this.sel_img_view.setImageBitmap(this.rgbbitmaps);
            return;
        }
        // The two progress values go in as smoothVal and then whiteVal, the order the BeautyTask
        // constructor takes them.
        this.mHandleTask = new BeautyTask(smoothVal,whiteVal);
        mHandleTask.execute();
    }

    /**
     * Adds a fixed offset to the red, green and blue channels through the last column of a
     * ColorMatrix, which works in 0..255 units; alpha is left as it is. For value 50 each channel
     * gains 51, so a channel of 100 becomes 151, and results above 255 are clamped. A new bitmap
     * with the source's config is returned.
     */
    public Bitmap changeBitmapBrightness(Bitmap sourceBitmap, float value) {
        ColorMatrix ma = new ColorMatrix(new float[]{1.0F,0.0F,0.0F,0.0F,1.0F+value
                ,0.0F,1.0F,0.0F,0.0F,1.0F+value
                ,0.0F,0.0F,1.0F,0.0F,1.0F+value
                ,0.0F,0.0F,0.0F,1.0F,0.0F});
        Bitmap ret = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(ma));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return ret;
    }


    /**
     * Scales each color channel around mid-gray: scale is contast + 1, and translate shifts the
     * result so that 127.5 stays fixed. For contast 1, scale is 2 and translate is -127.5, so 200
     * maps to 272.5 and clamps to 255, while 64 maps to 0.5. A contast of 0 gives an unchanged
     * copy.
     */
    public Bitmap changeBitmapContrast(Bitmap bmp, float contast){
      float scale = contast + 1f;
      float translate = (-.5f*scale + .5f) * 255f;
      ColorMatrix cm =
          new ColorMatrix(new float[]
              {
                  scale, 0, 0, 0, translate,          //R
                  0, scale, 0, 0, translate,          //G
                  0, 0, scale, 0, translate,          //B
                  0, 0, 0, 1, 0});                    //A

        Bitmap dest = Bitmap.createBitmap(bmp.getWidth(),bmp.getHeight(),bmp.getConfig());
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return dest;
    }

    /**
     * Deselects every ImageSticker child of the photo layer. It is called before a sticker is
     * added, on any touch of the image and before the save capture, so no sticker is left selected
     * at those points.
     */
    public void disableall(){
        for(int i=0;i<final_rel_layout.getChildCount();i++){
            if(final_rel_layout.getChildAt(i) instanceof ImageSticker){
                ImageSticker sticker = (ImageSticker)final_rel_layout.getChildAt(i);
                sticker.disableAll();
                sticker.setisIntouch(false);
            }
        }
    }

    /**
     * Gate in front of passActivity for both the sticker picker and the share screen. The ad is
     * shown only while SplashScreen.timeCompleted is false and no ad has been counted yet, or
     * while it is true and at least one ad has been counted. In every other case, or when no ad is
     * loaded, passActivity runs at once.
     */
    public void displayInterstitial() {

        if (SplashScreen.interstitial != null) {
            // The listener is set again on every call. Closing the ad counts it, restarts the
            // SplashScreen timer, requests the next ad and then continues, so the target screen
            // opens only after the ad is closed.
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
        // Example: on a first visit with timeCompleted false and adCount 0 the ad is shown. After
        // it closes, adCount is 1, so later calls skip the ad for as long as timeCompleted stays
        // false.
        if ((!SplashScreen.timeCompleted && SplashScreen.adCount == 0) || (SplashScreen.timeCompleted && SplashScreen.adCount > 0)) {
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

    /**
     * Handles the two screens this activity starts: the sticker picker returns a drawable id in
     * the sticker extra, and a RESULT_OK from the share screen closes this editor as well.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case STICKER_CODE:
                if ((resultCode == RESULT_OK) && (data != null)) {
                    // A value of -1 adds no sticker; a missing extra falls back to 1.
                    int i = data.getExtras().getInt("sticker", 1);
                    if (i != -1) {
                        addSticker(i);
                    }
                }
                break;
            case 1000:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }


    /**
     * Back first closes an open tool panel and finishes the activity only when the main option row
     * is already visible. In effects mode it also commits the last preset preview to the working
     * image. In adjust mode it shows the working image, which holds whatever the released seek
     * bars committed.
     */
    public void onBackPressed() {
        if (this.bootmsheet_click == 0) {
            if (this.option_lin_layout.getVisibility() != View.VISIBLE){
                if (this.effectbitmap != null) {
                    this.rgbbitmaps = this.effectbitmap;
                }
                sel_img_view.setImageBitmap(rgbbitmaps);
                this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                this.option_lin_layout.setVisibility(View.VISIBLE);

            } else {finish();}

        } else if (this.bootmsheet_click == 1) {
            if (this.option_lin_layout.getVisibility() != View.VISIBLE){
                sel_img_view.setImageBitmap(rgbbitmaps);
                this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                this.option_lin_layout.setVisibility(View.VISIBLE);
            } else { finish(); } } else {
            // For any other mode value, back does nothing while the option row is hidden.
            if (this.option_lin_layout.getVisibility() != View.VISIBLE) { }else {
                finish(); }}
    }

    /**
     * Binds the views, starts thumbnail generation, loads the animations and wires every listener.
     * The working image is set from HomeScreenActivity.thumbnail here, before any seek bar or
     * effect listener can fire, because they all read rgbbitmaps.
     */
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editorbottemsheet_layout);

        LinearLayout faceSelButton = findViewById(R.id.img_btn_face_sel);

        LinearLayout effectsButton = findViewById(R.id.img_btn_effects);

        LinearLayout stickersButton = findViewById(R.id.img_btn_stickers);

        img_save_btn = findViewById(R.id.img_save_btn);

        final_rel_layout = findViewById(R.id.final_rel_layout);

        capture_rel_layout = findViewById(R.id.capture_rel_layout);

        all_seeks = findViewById(R.id.all_seeks);

        sel_img_view = findViewById(R.id.sel_img_view);

        default_effect_image = BitmapFactory.decodeResource(getResources(), R.drawable.default_img_effect);

        effects_recycle = findViewById(R.id.effects_recycle);

        bottmsheet_text = findViewById(R.id.bottmsheet_text);

        option_lin_layout = findViewById(R.id.option_lin_layout);

        ImageView effect_cancel = findViewById(R.id.effect_cancel);

        ImageView effect_ok = findViewById(R.id.effect_ok);

        crop_lay_options = findViewById(R.id.crop_lay_options);

        ImageButton contrast_btn = findViewById(R.id.img_btn_contrast);

        ImageButton bright_ness_btn = findViewById(R.id.img_btn_brightness);

        ImageButton rgb_clr = findViewById(R.id.img_btn_rgb_colr);

        ImageButton smooth_pic_btn = findViewById(R.id.img_btn_smooth);

        ImageButton white_skin_btn = findViewById(R.id.img_btn_smkin);

        whitskin_sek_lin_layout = findViewById(R.id.whitskin_sek_lin_layout);

        smooth_sek_lin_layout = findViewById(R.id.smooth_sek_lin_layout);

        bright_sek_lin_layout = findViewById(R.id.bright_sek_lin_layout);

        cntrst_seek_lin_layout = findViewById(R.id.cntrst_seek_lin_layout);

        saturation_layout = findViewById(R.id.saturation_layout_main);

        aspect = findViewById(R.id.aspect);

        seek_bar_bright_ness = findViewById(R.id.seek_bar_bright_ness);

        SeekBar seek_bar_cnrst = findViewById(R.id.seek_bar_cont_rast);

        seek_bar_saturation = findViewById(R.id.seek_bar_red);

        seek_bar_smooth = findViewById(R.id.seek_bar_smooth);

        seek_bar_whitskin = findViewById(R.id.seek_bar_whitskin);

        // Only the smooth and white-skin bars use the activity's own listener; the other three
        // bars get their own listeners further down.
        seek_bar_smooth.setOnSeekBarChangeListener(this);

        seek_bar_whitskin.setOnSeekBarChangeListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effects_recycle.setLayoutManager(linearLayoutManager);

        // The adapter is given the shared image_effects list that default_background fills, so it
        // has to exist before that task starts.
        recycle_Adapter = new BgViewRecyclerAdapter(getApplicationContext(),image_effects);
        effects_recycle.setAdapter(recycle_Adapter);
        recycle_Adapter.setClickListener(PhotoEditActivity.this);

        new default_background().execute();

        btn_bnce_anim_save = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        Animation anim_bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_bounce_skin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_bounce_smooth = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_bounce_bright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_bounce_cntrst = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_bounce_RGB_COLOR = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        anim_slide_up = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_left_2);

        anim_slide_down = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_out_right_2);

        Animation fsub_btn_bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_animation);

        sticker_ok_option = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.roation);

        ProgressDialog pbp = new ProgressDialog(this);
        pbp.setMessage("Saving Your Image.....");

        // The input and the working image start as the same bitmap. Edits replace rgbbitmaps with
        // new bitmaps, so img_final_bitmap keeps the input.
        img_final_bitmap = HomeScreenActivity.thumbnail;
        rgbbitmaps = img_final_bitmap;
        sel_img_view.setImageBitmap(rgbbitmaps);

        behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // Any drag of the sheet is turned into the expanded state, so the user cannot drag it
        // partly open or shut by hand.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Touching the photo deselects all stickers; returning false lets the touch go on to other
        // handlers.
        sel_img_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                disableall();

                return false;
            }
        });


        // Runs once, just before the first draw, when the aspect container has its measured size.
        // The listener removes itself straight away so later redraws do not resize the layout
        // again.
        aspect.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                aspect.getViewTreeObserver().removeOnPreDrawListener(this);
                int finalHeight = aspect.getMeasuredHeight();
                int finalWidth = aspect.getMeasuredWidth();

                RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                vp.addRule(RelativeLayout.CENTER_IN_PARENT);

                // AspectRatio.checkAspectRatio receives the image size and the container size and
                // returns the size to give capture_rel_layout; that size is also stored in the
                // static width and height fields.
                Point aspectVal = AspectRatio.checkAspectRatio(img_final_bitmap.getWidth(), img_final_bitmap.getHeight(),aspect.getWidth(),aspect.getHeight());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(aspectVal.x, aspectVal.y);

                capture_rel_layout.setLayoutParams(layoutParams);

                original_width = aspectVal.x;
                original_height = aspectVal.y;

                // Returning true lets this first draw go ahead.
                return true;
            }
        });

        // Saturation bar: every change rebuilds the preview from the working image, and releasing
        // the bar commits the preview.
        seek_bar_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // brightnessvalue only records the saturation progress; the preview itself is
                // built in updateBackground.
                brightnessvalue = seek_bar_saturation.getProgress();
                updateBackground();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the preview, so later tools start from the saturated image.
                rgbbitmaps=sss;
            }
        });

        // The brightness range is 0..180. Progress is halved with integer division, so the value
        // passed to changeBitmapBrightness runs from 0 to 90 in whole steps; for example, progress
        // 101 gives 50.
        seek_bar_bright_ness.setMax(180);
        seek_bar_bright_ness.setProgress(0);
        seek_bar_bright_ness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each change is computed from rgbbitmaps rather than from the previous preview,
                // so moving the bar back lowers the brightness again.
                final_bright_bitmap=changeBitmapBrightness(rgbbitmaps,seek_bar_bright_ness.getProgress()/2);
                sel_img_view.setImageBitmap(final_bright_bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the brightness preview so later edits build on it.
                rgbbitmaps=final_bright_bitmap;
            }
        });

        // The contrast range is 0..5. Dividing by 3 gives 0, 0.33, 0.67, 1, 1.33 or 1.67, and
        // progress 3 doubles the contrast (scale 2).
        seek_bar_cnrst.setMax(5);
        seek_bar_cnrst.setProgress(0);

        seek_bar_cnrst.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The cast to float before the division keeps the fraction, so progress 2 gives
                // 0.67 rather than 0.
                final_cntrst_bitmap=changeBitmapContrast(rgbbitmaps,(float)progress / contrast_deflt_value);
                sel_img_view.setImageBitmap(final_cntrst_bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the contrast preview.
                rgbbitmaps=final_cntrst_bitmap;
            }
        });


        // These five tool buttons only play their bounce animation; the matching panel is toggled
        // in that animation's end listener further down.
        smooth_pic_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smooth_pic_btn.startAnimation(anim_bounce_smooth);
            }
        });

        white_skin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                white_skin_btn.startAnimation(anim_bounce_skin);
            }
        });

        bright_ness_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bright_ness_btn.startAnimation(anim_bounce_bright);
            }
        });

        contrast_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contrast_btn.startAnimation(anim_bounce_cntrst);
            }
        });

        rgb_clr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rgb_clr.startAnimation(anim_bounce_RGB_COLOR);
            }
        });

        // Cancel shows the option row at once, then after 100 ms restores the image and collapses
        // the sheet. Effects mode shows the working image, dropping an unconfirmed preset preview;
        // adjust mode shows the unedited input, while rgbbitmaps keeps whatever the bars
        // committed.
        effect_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option_lin_layout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (bootmsheet_click == 0){
                        sel_img_view.setImageBitmap(rgbbitmaps);}
                        if (bootmsheet_click == 1){
                        sel_img_view.setImageBitmap(img_final_bitmap);}
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 100);
            }
        });

        // In effects mode, confirm copies the last preset preview into the working image if one
        // was made, then shows it. In adjust mode it shows the working image, which already holds
        // the committed seek bar results.
        effect_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option_lin_layout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (bootmsheet_click == 0){
                            if (effectbitmap !=null) {
                                rgbbitmaps = effectbitmap;}
                            sel_img_view.setImageBitmap(rgbbitmaps);}
                        if (bootmsheet_click == 1){
                            sel_img_view.setImageBitmap(rgbbitmaps);}

                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 100);
            }
        });

        // Adjust mode: hides the option row, shows the seek bar tools instead of the effects list
        // and expands the sheet. Setting bootmsheet_click to 1 tells back, cancel and confirm how
        // to restore the image.
        faceSelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option_lin_layout.setVisibility(View.INVISIBLE);
                bootmsheet_click = 1;
                final_rel_layout.setOnTouchListener(null);
                bottmsheet_text.setText("ADJUST");
                crop_lay_options.setVisibility(View.VISIBLE);
                effects_recycle.setVisibility(View.GONE);
                all_seeks.setVisibility(View.VISIBLE);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });


        // Effects mode: the same pattern with the thumbnail list visible and the seek bars hidden,
        // under mode 0.
        effectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bootmsheet_click = 0;
                option_lin_layout.setVisibility(View.INVISIBLE);
                final_rel_layout.setOnTouchListener(null);
                bottmsheet_text.setText("EFFECTS");
                effects_recycle.setVisibility(View.VISIBLE);
                crop_lay_options.setVisibility(View.GONE);
                all_seeks.setVisibility(View.GONE);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });


        // The sticker button sets the target to the picker and goes through the ad gate.
        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = 1;
                displayInterstitial();
            }
        });


        // The save button plays its bounce, and the capture and save start when that animation
        // ends.
        img_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_save_btn.startAnimation(btn_bnce_anim_save);
            }
        });

        // Toggles the white-skin panel. If the panel is hidden, the first visible panel found in
        // the order contrast, saturation, brightness, smooth is slid out and this panel is slid
        // in; only that first match is hidden. If the panel is already visible, it is slid out.
        anim_bounce_skin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (whitskin_sek_lin_layout.getVisibility() == View.INVISIBLE) {
                    if (cntrst_seek_lin_layout.getVisibility() == View.VISIBLE) {
                        cntrst_seek_lin_layout.startAnimation(anim_slide_down);
                        cntrst_seek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (saturation_layout.getVisibility() == View.VISIBLE) {
                        saturation_layout.startAnimation(anim_slide_down);
                        saturation_layout.setVisibility(View.INVISIBLE);
                    } else if (bright_sek_lin_layout.getVisibility() == View.VISIBLE) {
                        bright_sek_lin_layout.startAnimation(anim_slide_down);
                        bright_sek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (smooth_sek_lin_layout.getVisibility() == View.VISIBLE){
                        smooth_sek_lin_layout.startAnimation(anim_slide_down);
                        smooth_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }
                    whitskin_sek_lin_layout.startAnimation(anim_slide_up);
                    whitskin_sek_lin_layout.setVisibility(View.VISIBLE);
                } else {
                    whitskin_sek_lin_layout.startAnimation(anim_slide_down);
                    whitskin_sek_lin_layout.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Toggles the smooth panel in the same way; the other panels are checked in the order
        // contrast, saturation, brightness, white-skin.
        anim_bounce_smooth.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (smooth_sek_lin_layout.getVisibility() == View.INVISIBLE) {
                    if (cntrst_seek_lin_layout.getVisibility() == View.VISIBLE) {
                        cntrst_seek_lin_layout.startAnimation(anim_slide_down);
                        cntrst_seek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (saturation_layout.getVisibility() == View.VISIBLE) {
                        saturation_layout.startAnimation(anim_slide_down);
                        saturation_layout.setVisibility(View.INVISIBLE);
                    } else if (bright_sek_lin_layout.getVisibility() == View.VISIBLE) {
                        bright_sek_lin_layout.startAnimation(anim_slide_down);
                        bright_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }  else if (whitskin_sek_lin_layout.getVisibility() == View.VISIBLE){
                        whitskin_sek_lin_layout.startAnimation(anim_slide_down);
                        whitskin_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }
                    smooth_sek_lin_layout.startAnimation(anim_slide_up);
                    smooth_sek_lin_layout.setVisibility(View.VISIBLE);
                } else {
                    smooth_sek_lin_layout.startAnimation(anim_slide_down);
                    smooth_sek_lin_layout.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Toggles the brightness panel; the others are checked in the order contrast, saturation,
        // smooth, white-skin.
        anim_bounce_bright.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (bright_sek_lin_layout.getVisibility() == View.INVISIBLE) {
                    if (cntrst_seek_lin_layout.getVisibility() == View.VISIBLE) {
                        cntrst_seek_lin_layout.startAnimation(anim_slide_down);
                        cntrst_seek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (saturation_layout.getVisibility() == View.VISIBLE) {
                        saturation_layout.startAnimation(anim_slide_down);
                        saturation_layout.setVisibility(View.INVISIBLE);
                    } else if (smooth_sek_lin_layout.getVisibility() == View.VISIBLE){
                        smooth_sek_lin_layout.startAnimation(anim_slide_down);
                        smooth_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }  else if (whitskin_sek_lin_layout.getVisibility() == View.VISIBLE){
                        whitskin_sek_lin_layout.startAnimation(anim_slide_down);
                        whitskin_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }
                   bright_sek_lin_layout.startAnimation(anim_slide_up);
                    bright_sek_lin_layout.setVisibility(View.VISIBLE);
                } else {
                    bright_sek_lin_layout.startAnimation(anim_slide_down);
                   bright_sek_lin_layout.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Toggles the contrast panel; the others are checked in the order brightness, saturation,
        // smooth, white-skin.
        anim_bounce_cntrst.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (cntrst_seek_lin_layout.getVisibility() == View.INVISIBLE) {
                    if (bright_sek_lin_layout.getVisibility() == View.VISIBLE) {
                        bright_sek_lin_layout.startAnimation(anim_slide_down);
                        bright_sek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (saturation_layout.getVisibility() == View.VISIBLE) {
                        saturation_layout.startAnimation(anim_slide_down);
                        saturation_layout.setVisibility(View.INVISIBLE);
                    } else if (smooth_sek_lin_layout.getVisibility() == View.VISIBLE){
                        smooth_sek_lin_layout.startAnimation(anim_slide_down);
                        smooth_sek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (whitskin_sek_lin_layout.getVisibility() == View.VISIBLE){
                        whitskin_sek_lin_layout.startAnimation(anim_slide_down);
                        whitskin_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }
                    cntrst_seek_lin_layout.startAnimation(anim_slide_up);
                    cntrst_seek_lin_layout.setVisibility(View.VISIBLE);
                } else {
                    cntrst_seek_lin_layout.startAnimation(anim_slide_down);
                    cntrst_seek_lin_layout.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Toggles the saturation panel; the others are checked in the order brightness, contrast,
        // smooth, white-skin.
        anim_bounce_RGB_COLOR.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (saturation_layout.getVisibility() == View.INVISIBLE) {
                    if (bright_sek_lin_layout.getVisibility() == View.VISIBLE) {
                        bright_sek_lin_layout.startAnimation(anim_slide_down);
                        bright_sek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (cntrst_seek_lin_layout.getVisibility() == View.VISIBLE) {
                        cntrst_seek_lin_layout.startAnimation(anim_slide_down);
                        cntrst_seek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (smooth_sek_lin_layout.getVisibility() == View.VISIBLE){
                    smooth_sek_lin_layout.startAnimation(anim_slide_down);
                    smooth_sek_lin_layout.setVisibility(View.INVISIBLE);
                    } else if (whitskin_sek_lin_layout.getVisibility() == View.VISIBLE){
                        whitskin_sek_lin_layout.startAnimation(anim_slide_down);
                        whitskin_sek_lin_layout.setVisibility(View.INVISIBLE);
                    }
                    saturation_layout.startAnimation(anim_slide_up);
                    saturation_layout.setVisibility(View.VISIBLE);
                } else {

                    saturation_layout.startAnimation(anim_slide_down);
                    saturation_layout.setVisibility(View.INVISIBLE);

                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });


      // When this bounce ends, HomeScreenActivity is started on top of this screen; this activity
      // is not finished here.
      fsub_btn_bounce.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation){ }

         @Override
         public void onAnimationEnd(Animation animation) {
            Intent intent = new Intent(PhotoEditActivity.this, HomeScreenActivity.class);
            startActivity(intent);
         }

         @Override
         public void onAnimationRepeat(Animation animation) { }
      });


        // When this bounce ends, the option row is shown and after 100 ms the sheet collapses. In
        // effects mode effectbitmap is copied into the working image and shown; in adjust mode the
        // working image is shown.
        anim_bounce.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                option_lin_layout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (bootmsheet_click == 0){
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            rgbbitmaps=effectbitmap;
                            sel_img_view.setImageBitmap(rgbbitmaps);}
                        if (bootmsheet_click == 1){
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            sel_img_view.setImageBitmap(rgbbitmaps);}
                    }
                }, 100);

            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Save capture: stickers are deselected first so the capture shows none selected, then
        // capture_rel_layout, holding the image and the stickers, is drawn into its drawing cache.
        btn_bnce_anim_save.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {

                disableall();

                capture_rel_layout.setDrawingCacheEnabled(true);
                capture_rel_layout.setDrawingCacheBackgroundColor(0xffffff);
                // The cache bitmap is copied before the cache is turned off, because turning it
                // off destroys the bitmap getDrawingCache returned; SaveImagee writes the copy.
                Bitmap bitmap = Bitmap.createBitmap(capture_rel_layout.getDrawingCache());

                capture_rel_layout.setDrawingCacheEnabled(false);
                new SaveImagee(bitmap).execute();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });


        // Loading dialog reused by every save: it has no title and a transparent window background
        // so only the layout content shows, and it cannot be cancelled, so the user cannot dismiss
        // it while the file is being written.
        dialog1 = new Dialog(this);

        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog1.getWindow() != null) {
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        dialog1.setContentView(R.layout.rocketloading1);

        dialoge_imageView2 = dialog1.findViewById(R.id.imageload);

        dialog_title = dialog1.findViewById(R.id.applingeffect);

        dialog_title.setText("Saving...");

        dialog1.setCancelable(false);

        // Starts loading a native ad and keeps it in the static NativeAdsUtils.shareNativeAd,
        // where other screens can read it.
        NativeAdsUtils.shareNativeAd = NativeAdsUtils.getInstance().loadSingleNativeAd(getApplicationContext());
    }

    /**
     * Cancels a smoothing task that is still running, so that it ends through onCancelled instead
     * of onPostExecute.
     */
    public void onDestroy()
    {
        super.onDestroy();
        if ((this.mHandleTask != null) && (!this.mHandleTask.isCancelled())) {
            this.mHandleTask.cancel(true);
        }
    }

    /**
     * The smooth and white-skin bars do nothing while being dragged; work starts only on release,
     * through onStopTrackingTouch.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}


    /**
     * Runs when the user comes back from another screen. If that screen raised Constants.getData,
     * the shared Constants.final_cap_bitmap is shown, the flag is cleared so the bitmap is taken
     * only once, and from_fce_bright makes later preset effects use that bitmap.
     */
    protected void onRestart() {
        if (Constants.getData) {
            sel_img_view.setImageBitmap(Constants.final_cap_bitmap);
            Constants.getData=false;
            from_fce_bright=true;
        }
        super.onRestart();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * Releasing either the smooth or the white-skin bar runs smoothing with the current values of
     * both bars.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyBeauty();
    }

    /**
     * Applies one preset color effect off the UI thread and shows the result as a preview behind a
     * loading dialog that cannot be cancelled.
     */
    public class CreatingSelectedEffect extends AsyncTask<Bitmap,Bitmap,Bitmap> {
        int effectIndex;
        Bitmap sourceBitmap;
        CreatingSelectedEffect(int effectIndex,Bitmap sourceBitmap){
            // Adapter positions start at 0 but effect indexes start at 1, matching the thumbnails
            // built for indexes 1..30; position 0 gives effect 1.
            this.effectIndex = effectIndex+1;
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run makes a new dialog and stores it in the shared dialog field, which
            // BeautyTask also uses; onPostExecute dismisses whichever dialog that field holds at
            // the time.
            dialog = new Dialog(PhotoEditActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.effect_rocketloading1);
            dialoge_imageView1 = dialog.findViewById(R.id.imageload);
            dialoge_imageView1.startAnimation(sticker_ok_option);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return ColorEffects.colorEffects(effectIndex,sourceBitmap);
        }

        /**
         * Runs on the UI thread, so it can dismiss the dialog and update the image view directly.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            dialog.dismiss();
            // Preview only: the working image stays as it is until confirm or back copies this
            // bitmap into it.
            effectbitmap = bitmap;
            sel_img_view.setImageBitmap(effectbitmap);
        }
    }

        /**
         * Writes the captured bitmap to a PNG file off the UI thread, then hands over to the ad
         * gate with click set to 2 so the share screen opens for that file. doInBackground returns
         * the File on success and null on a write error.
         */
        public class SaveImagee extends AsyncTask
        {
                Bitmap bitmap;

                SaveImagee(Bitmap bitmap) { this.bitmap = bitmap; }

                protected void onPreExecute()
                        {
                        super.onPreExecute();
                        dialog_title.setText("Saving...");
                        dialoge_imageView2.startAnimation(sticker_ok_option);
                        dialog1.show();
                    }

                protected Object doInBackground(Object[] objects) {
                            File file = null;

                            // Saves under the external storage root when it is mounted, otherwise
                            // under the app's private files directory; in both cases the same
                            // subfolder is used, and mkdirs creates it if it is missing.
                            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                                file = Environment.getExternalStorageDirectory();
                            }else {
                                file=getFilesDir();
                            }
                            // The folder path is the chosen root followed by Men Photo
                            // editor/photo.
                            saveDirectory = new File(file.getAbsolutePath() + "/"+"Men Photo editor/photo");
                            saveDirectory.mkdirs();
                    // Picks a name with a random number from 0 to 9999, for example
                    // MenPhotoEditor-4821.png, and draws again while a file with that name exists,
                    // so an existing file is not overwritten.
                    do {
                        String fname = "MenPhotoEditor"+"-" +(new Random().nextInt(10000))+ ".png";
                        savedFile = new File(saveDirectory, fname);
                    } while (savedFile.exists ());
                            try (FileOutputStream out = new FileOutputStream (savedFile))
                                {
                                // PNG is lossless, so the quality argument of 90 does not change
                                // the output. try-with-resources closes the stream even when
                                // compress throws.
                                this.bitmap.compress (Bitmap.CompressFormat.PNG, 90, out);
                                out.flush ();
                                }
                            catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // Null tells onPostExecute to show the failure toast instead
                                    // of going on to the share screen.
                                    return null;
                                }

                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it; the callback only logs the path and the content URI.
                    MediaScannerConnection.scanFile
                            (
                                    PhotoEditActivity.this,
                                    new String[]
                                    {
                                        savedFile.toString ()
                                    },
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener()
                                        {
                                            public void onScanCompleted (String path, Uri uri)
                                            {
                                                Log.i ("ExternalStorage", "Scanned " + path + ":");
                                                Log.i ("ExternalStorage", "-> uri=" + uri);
                                            }
                                        }
                            );

                            return savedFile;
                        }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The saving dialog is closed on both outcomes, before the toast or the ad gate.
                dialog1.dismiss();
                if (o == null) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Success path: sets the target to the share screen and goes through the ad gate.
                click = 2;
                displayInterstitial();
            }
        }

    /**
     * Opens the screen chosen by click. With 1 it starts the sticker picker for result
     * STICKER_CODE. With 2 it builds a URI for savedFile and starts GalleryShare2 with it in the
     * uripath extra, for request 1000. Any other value does nothing.
     */
    public void passActivity(){
        if (click == 1){

            Intent intent = new Intent(this, MyStickersActivity.class);
            startActivityForResult(intent, STICKER_CODE);

        }else if (click == 2){

            Intent intent = new Intent(getApplicationContext(), GalleryShare2.class);
            Uri myUri = null;
            // Above LOLLIPOP_MR1, that is from API 23 on, the URI comes from the app's
            // FileProvider authority as a content URI; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                myUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.cyletia.menphotoeditor.fileprovider",
                        savedFile);
                // Grants read and write access on the URI to this app's own package and then
                // revokes both straight away.
                grantUriPermission(getPackageName(), myUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.revokeUriPermission(myUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            } else {
                myUri = Uri.fromFile(savedFile);
            }

            // Grants read and write access on the URI to every package whose activity matches the
            // intent. The intent names GalleryShare2 explicitly, so the query resolves to that
            // activity.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities
                    (intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, myUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }


            // The URI is passed as a string in the uripath extra.
            intent.putExtra("uripath", myUri.toString());
            startActivityForResult(intent, 1000);

        }
    }

    /**
     * Runs the library's smoothing and white-skin filter on a copy of the working image and makes
     * the result the new working image, so repeated runs act on pixels that were already
     * processed.
     */
    private final class BeautyTask
            extends AsyncTask<Integer, Void, Bitmap>
    {
        private Bitmap srcBitmap;
        /**
         * Raw seek bar progress values, passed unchanged to
         * PhotoProcessing.handleSmoothAndWhiteSkin.
         */
        private float smoothVal;
        private float whiteVal;

        public BeautyTask(float smoothVal,float whiteVal)
        {
            this.smoothVal=smoothVal;
            this.whiteVal=whiteVal;
        }

        /**
         * A cancelled task does not reach onPostExecute, so both cancel callbacks dismiss the
         * loading dialog; the form that takes the result is the one AsyncTask calls from API 11
         * on.
         */
        @TargetApi(11)
        protected void onCancelled(Bitmap bitmap)
        {
            super.onCancelled(bitmap);
            dialog.dismiss();
        }

        protected void onCancelled()
        {
            super.onCancelled();
            dialog.dismiss();
        }

        protected void onPostExecute(Bitmap bitmap)
        {
            super.onPostExecute(bitmap);
            dialog.dismiss();
            // A null result leaves the working image as it was.
            if (bitmap == null) {
                return;
            }
            rgbbitmaps = bitmap;
            sel_img_view.setImageBitmap(bitmap);
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog setup matches CreatingSelectedEffect and stores the dialog in the same
            // shared field.
            dialog = new Dialog(PhotoEditActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.rocketloading1);
            dialoge_imageView1 = dialog.findViewById(R.id.imageload);
            dialoge_imageView1.startAnimation(sticker_ok_option);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected Bitmap doInBackground(Integer... params)
        {
            // The working image is copied to ARGB_8888 before processing. handleSmoothAndWhiteSkin
            // is given that copy, and the same object is returned as the result, so rgbbitmaps is
            // replaced only in onPostExecute.
            srcBitmap = Bitmap.createBitmap(rgbbitmaps.copy(Bitmap.Config.ARGB_8888, true));
            PhotoProcessing.handleSmoothAndWhiteSkin(srcBitmap, smoothVal, whiteVal);
            System.out.println("rrrrrrr.....");
            return srcBitmap;
        }
    }



}
