package com.cyletia.menphotoeditor.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.menphotoeditor.R;

/**
 * Shows the image of the "jiji" extra under a frame of aspectX:aspectY that the user moves and
 * sizes; Done leaves that part of the image in croppedImage and finishes with RESULT_OK.
 */
public class CropImageBg extends AppCompatActivity {
    public static Bitmap croppedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        final CropFrameView cropView = findViewById(R.id.crop_view);
        cropView.setImage(BitmapFactory.decodeFile(getIntent().getStringExtra("jiji")),
                getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedImage = cropView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
