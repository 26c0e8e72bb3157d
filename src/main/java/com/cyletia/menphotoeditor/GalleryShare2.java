/*
 * Shows an image passed in by URI and lets the user share it to other apps, delete its file, go
 * home, or leave through an interstitial ad. onCreate reads the "uripath" and "delete" extras,
 * loads the bitmap, fills a native ad slot and attaches one listener per button. Each share
 * listener stores a code in click and then calls ShareBitmap, which switches on that code to build
 * a send intent, so the code must be set before the call. Interstitial state (the ad, its count
 * and its timer) lives in static fields of SplashScreen that other screens also read.
 */
package com.cyletia.menphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;

public class GalleryShare2 extends Activity {
    /**
     * Share target code read by ShareBitmap: 1, 2, 3, 4, 5 or 7 are handled, and any other value,
     * including the initial 0, makes ShareBitmap return without doing anything.
     */
    private int click;
    /**
     * Content URI of the shown image, parsed from the "uripath" extra in onCreate and attached as
     * EXTRA_STREAM by every share path.
     */
    private Uri mainimageuri;
    /**
     * Bitmap decoded from mainimageuri for display, or null if decoding threw an IOException.
     */
    private Bitmap photoshare;

    class TwitterClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 1;
            ShareBitmap();
        }
    }

    class InstagramClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 2;
            ShareBitmap();
        }
    }

    class WhatsAppClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 3;
            ShareBitmap();
        }
    }

    class MailClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 5;
            ShareBitmap();
        }
    }

    class FacebookClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 7;
            ShareBitmap();
        }
    }

    class MoreClickListener implements View.OnClickListener {

        public void onClick(View view) {
            click = 4;
            ShareBitmap();
        }
    }

    class HomeClickListener implements View.OnClickListener {

        public void onClick(View view) {
            Intent intent = new Intent(GalleryShare2.this, HomeScreenActivity.class);
            // CLEAR_TOP removes the activities above an existing HomeScreenActivity in the task so
            // it comes to the front, and finish() then closes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        public void onClick(View view) {
            final Dialog dialog = new Dialog(GalleryShare2.this);
            dialog.setContentView(R.layout.delete_dialog);
            dialog.show();
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The path comes from the "filepath" extra and is read only when the user
                    // confirms, not in onCreate.
                    File file = new File(getIntent().getStringExtra("filepath"));
                    if (file.exists()) {
                        // The result of delete() is ignored, so the scan, the result code and
                        // finish() run even if the delete fails.
                        file.delete();
                        // Rescanning the deleted path lets the media store drop its entry for the
                        // image.
                        scanFile(file.getAbsolutePath());
                        // Result code 101 with "deleted" set to true tells the caller the file is
                        // gone; if the file did not exist, no result is set and the screen stays
                        // open.
                        setResult(101, new Intent().putExtra("deleted", true));
                        finish();
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Only logs completion; nothing waits for the scan to finish.
     */
    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

        public void onScanCompleted(String path, Uri uri) {
            Log.i("TAG", "Finished scanning " + path);
        }
    }

    /**
     * Opens a system chooser with no target package, so any app that accepts the MIME type can
     * receive the image and the text; case 4 passes an empty message.
     */
    public void share(String type, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException, so a package counts as
     * installed whenever the platform can resolve its info.
     */
    private boolean appInstalledOrNot(String packageName) {
        boolean success = true;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            success = false;
        }
        return success;
    }

    /**
     * Each successful path returns straight after starting the activity, and default returns too,
     * so the shared toast.show() at the end runs only after a catch block has assigned toast and
     * used break.
     */
    public void ShareBitmap() {
        Toast toast;
        switch (click) {
            case 1:
                // A missing app shows a long toast and returns before any intent is built.
                if (!appInstalledOrNot("com.twitter.android")) {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent.setType("image/jpeg");
                    intent.setPackage("com.twitter.android");
                    // Unlike the other package-bound cases, this one still goes through a chooser
                    // even though setPackage limits it to a single app.
                    startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT);
                    break;
                }
            case 2:
                if (!appInstalledOrNot("com.instagram.android")) {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT);
                    break;
                }
            case 3:
                if (!appInstalledOrNot("com.whatsapp")) {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent.setType("image/jpeg");
                    // The read grant lets the receiving app open the content URI it is handed in
                    // EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT);
                    break;
                }
            case 4:
                share("image/*", "");
                return;
            case 5:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    // Grants read and write access on the image URI to every package that resolves
                    // this intent, before the chooser opens.
                    for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        grantUriPermission(resolveInfo.activityInfo.packageName, this.mainimageuri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // The stream extra is added only when a URI is present, so the chooser can
                    // still open with no attachment.
                    if (this.mainimageuri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    }
                    startActivity(Intent.createChooser(intent, "Sending email..."));
                    return;
                } catch (Throwable throwable) {
                    toast = Toast.makeText(getApplicationContext(), "Request failed try again: " + throwable.toString(), Toast.LENGTH_LONG);
                    break;
                }
            case 7:
                if (!appInstalledOrNot("com.facebook.katana")) {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                    return;
                }
                PackageManager packageManager = getPackageManager();
                try {
                    // A NameNotFoundException thrown here is caught below and reported as
                    // "Facebook Not Updated".
                    packageManager.getPackageInfo("com.facebook.katana", 0);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent.setType("image/jpeg");
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT);
                    break;
                }
            default:
                return;
        }
        toast.show();
    }

    private void scanFile(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, new ScanCompletedListener());
    }

    /**
     * Kept separate so the back path and the ad-closed callback finish the screen the same way.
     */
    private void passActivity() {
        finish();
    }

    public void displayInterstitial() {
        if (SplashScreen.interstitial != null) {
            // The listener is replaced on each call, so the close handler below belongs to this
            // screen; after the ad closes it counts the view, restarts the shared timer, requests
            // the next ad and only then finishes.
            SplashScreen.interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    SplashScreen.adCount++;
                    SplashScreen.mCountDownTimer.start();
                    AdRequest newRequest = new AdRequest.Builder().build();
                    SplashScreen.interstitial.loadAd(newRequest);
                    passActivity();
                }
            });
        }
        // The ad is shown only for the first back press before the timer ends, or for later ones after it ends
        if ((SplashScreen.timeCompleted || SplashScreen.adCount != 0) && (!SplashScreen.timeCompleted || SplashScreen.adCount <= 0)) {
            passActivity();
        } else if (SplashScreen.interstitial == null) {
            passActivity();
        } else {
            // An ad that has not finished loading is skipped rather than awaited, so the back
            // press still closes the screen.
            if (SplashScreen.interstitial.isLoaded()) {
                SplashScreen.interstitial.show();
            } else {
                passActivity();
            }
        }
    }

    public void onBackPressed() {
        displayInterstitial();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gallery2);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        TextView adLoadView = findViewById(R.id.adload);
        NativeAdsUtils utils = NativeAdsUtils.getInstance();
        // Offline devices get the offline native layout; online, a cached share ad is reused when
        // one is loaded, and otherwise a fresh ad is requested.
        if (!NativeAdsUtils.isOnline(getApplicationContext())) {
            utils.loadOfflineNative(getApplicationContext(), frameLayout, adLoadView);
        } else if (NativeAdsUtils.shareNativeAd == null || !NativeAdsUtils.shareNativeAd.isUnifiedNativeAppAdLoaded()) {
            utils.refreshAd(getApplicationContext(), frameLayout, adLoadView);
        } else {
            utils.showUnifiedNativeAd(getApplicationContext(), frameLayout, adLoadView, NativeAdsUtils.shareNativeAd.getUnifiedNativeAppAd());
        }
        ((TextView) findViewById(R.id.textname)).setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));
        this.mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
        ImageView photoView = findViewById(R.id.pager);
        ImageView homeButton = findViewById(R.id.home);
        try {
            // On an IOException the trace is printed and photoshare stays null, so the view below
            // is given a null bitmap.
            this.photoshare = MediaStore.Images.Media.getBitmap(getContentResolver(), this.mainimageuri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoView.setImageBitmap(this.photoshare);
        // getExtras() is read directly, so this screen expects to be started with extras present.
        boolean showDelete = getIntent().getExtras().getBoolean("delete");
        ImageView ic_delete = findViewById(R.id.ic_delete);
        if (!showDelete) {
            // INVISIBLE hides the icon but keeps its space in the layout; the listener is still
            // attached below.
            ic_delete.setVisibility(View.INVISIBLE);
        }
        homeButton.setOnClickListener(new HomeClickListener());
        ic_delete.setOnClickListener(new DeleteClickListener());
        LinearLayout twitter_layout = findViewById(R.id.twitter_layout);
        LinearLayout instagram_layout = findViewById(R.id.instagram_layout);
        LinearLayout whatsapp_layout = findViewById(R.id.whatsapp_layout);
        LinearLayout mail_layout = findViewById(R.id.mail_layout);
        LinearLayout facebook_layout = findViewById(R.id.facebook_layout);
        LinearLayout more_layout = findViewById(R.id.more_layout);
        twitter_layout.setOnClickListener(new TwitterClickListener());
        instagram_layout.setOnClickListener(new InstagramClickListener());
        whatsapp_layout.setOnClickListener(new WhatsAppClickListener());
        mail_layout.setOnClickListener(new MailClickListener());
        facebook_layout.setOnClickListener(new FacebookClickListener());
        more_layout.setOnClickListener(new MoreClickListener());
    }
}
