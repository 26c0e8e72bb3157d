/*
 * Builds the edit screen from static state left by earlier screens: the picked photo path, the cut
 * face and the dress id from the intent. The photo is decoded at reduced size, a blurred copy is
 * made, and the background, face and dress image views are stacked inside one layout that the save
 * step captures. A bottom sheet switches the background and a button mirrors the dress. The eraser
 * is reached by writing the face to a cache file and passing its path, and its returned picture
 * replaces face and dress. Saving draws the layout into a PNG in external storage and opens the
 * share screen with a content Uri.
 */
package com.cyletia.menphotoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.Resources;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Puts the face that HandCropActivity cut on the chosen dress, over a background: the picked photo
 * blurred (blurclick 0), the photo itself (1) or one of Resources.backgrounds (2). The layers are
 * those of EraserActivity's screen, so the eraser shows the same picture.
 */
public class SuitEditActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int ERASER_CODE = 11;
    /**
     * A drawable resource id from the "dress" extra, used as the dress image; 0 when the extra is
     * absent.
     */
    public static int selectedDress;
    /**
     * 1 when the dress is mirrored, 0 otherwise; toggled by the flip button.
     */
    public static int filpclick = 0;
    /**
     * Reset along with filpclick on each create, so a new screen starts blurred and unflipped.
     */
    public static int blurclick = 0;
    public static Bitmap original_bitmap;
    public static Bitmap blur_bitmap;
    private ImageView backgroundImage, faceImage, dressImage;
    private RelativeLayout captureLayout;
    private BottomSheetBehavior behavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit_edit);
        selectedDress = getIntent().getIntExtra("dress", 0);
        filpclick = 0;
        blurclick = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(HomeScreenActivity.dressPicturePath, options);
        // Bounds-only decode first, then a sample size from the longer side: 4000 x 3000 gives
        // 4000 / 1024 = 3, which the decoder rounds down to the power of two 2, giving 2000 x
        // 1500. A side under 1024 gives 0, raised to 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        original_bitmap = BitmapFactory.decodeFile(HomeScreenActivity.dressPicturePath, options);
        // blurred by shrinking to a sixteenth and scaling back up with filtering
        Bitmap small = Bitmap.createScaledBitmap(original_bitmap, Math.max(1, original_bitmap.getWidth() / 16), Math.max(1, original_bitmap.getHeight() / 16), true);
        blur_bitmap = Bitmap.createScaledBitmap(small, original_bitmap.getWidth(), original_bitmap.getHeight(), true);

        captureLayout = findViewById(R.id.suit_capture_layout);
        backgroundImage = findViewById(R.id.suit_background);
        faceImage = findViewById(R.id.suit_face);
        dressImage = findViewById(R.id.suit_dress);
        backgroundImage.setImageBitmap(blur_bitmap);
        faceImage.setImageBitmap(HandCropActivity.finalcropedBitmap);
        dressImage.setImageResource(selectedDress);

        behavior = BottomSheetBehavior.from(findViewById(R.id.suit_bottom_sheet));
        // Starts hidden; only the background button expands it, and every choice hides it again.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        RecyclerView backgrounds = findViewById(R.id.suit_backgrounds);
        backgrounds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> items = new ArrayList<>();
        for (int res : Resources.backgrounds) {
            items.add(res);
        }
        backgrounds.setAdapter(new ItemAdapter(items, new ItemAdapter.ItemListener() {
            @Override
            public void onItemClick(Integer item) {
                // A picked item is a drawable resource id, and blurclick 2 marks a built-in
                // background.
                blurclick = 2;
                backgroundImage.setImageResource(item);
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }));
        View.OnClickListener photoBackground = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both photo buttons and tells them apart by view id.
                blurclick = v.getId() == R.id.suit_bg_blur ? 0 : 1;
                backgroundImage.setImageBitmap(blurclick == 0 ? blur_bitmap : original_bitmap);
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        };
        findViewById(R.id.suit_bg_blur).setOnClickListener(photoBackground);
        findViewById(R.id.suit_bg_photo).setOnClickListener(photoBackground);
        findViewById(R.id.suit_background_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        findViewById(R.id.suit_flip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filpclick = 1 - filpclick;
                // A scale of -1 mirrors the dress about the view's centre without changing its
                // layout.
                dressImage.setScaleX(filpclick == 1 ? -1f : 1f);
            }
        });
        findViewById(R.id.suit_eraser_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face goes through a cache PNG so only a path is passed; if writing fails the
                // eraser is not opened.
                File face = new File(getCacheDir(), "face.png");
                if (writePng(HandCropActivity.finalcropedBitmap, face)) {
                    startActivityForResult(new Intent(SuitEditActivity.this, EraserActivity.class).putExtra("path", face.getAbsolutePath()), ERASER_CODE);
                }
            }
        });
        findViewById(R.id.suit_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ERASER_CODE && resultCode == RESULT_OK && data != null) {
            // the eraser returns the whole picture: it takes the face's place and the dress is in it
            faceImage.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("path")));
            dressImage.setVisibility(View.GONE);
        }
    }

    private boolean writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The result is whatever compress reports; PNG ignores the quality value, and the
            // stream closes either way.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void saveAndShare() {
        // Draws the layout at its current size, so the saved image holds exactly what the screen
        // shows.
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        captureLayout.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), "Men Suits Editor/photo");
        dir.mkdirs();
        File file;
        // Draws random numbers from 0 to 9999 until a name is free, so an existing file is never
        // overwritten.
        do {
            file = new File(dir, "MenSuit-" + new Random().nextInt(10000) + ".png");
        } while (file.exists());
        if (!writePng(bitmap, file)) {
            return;
        }
        // Tells the media scanner about the file so galleries list it.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
        // The authority must match a FileProvider declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.cyletia.menphotoeditor.fileprovider", file);
        Intent intent = new Intent(this, GalleryShare2.class);
        intent.putExtra("uripath", uri.toString());
        startActivity(intent);
    }
}
