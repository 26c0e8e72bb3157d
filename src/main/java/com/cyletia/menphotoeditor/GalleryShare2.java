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
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class GalleryShare2 extends Activity {
    private int click;
    private Uri mainimageuri;
    private Bitmap photoshare;

    class TwitterClickListener implements View.OnClickListener {
        TwitterClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 1;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class InstagramClickListener implements View.OnClickListener {
        InstagramClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 2;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class WhatsAppClickListener implements View.OnClickListener {
        WhatsAppClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 3;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class MailClickListener implements View.OnClickListener {
        MailClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 5;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class FacebookClickListener implements View.OnClickListener {
        FacebookClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 7;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class MoreClickListener implements View.OnClickListener {
        MoreClickListener() {
        }

        public void onClick(View view) {
            GalleryShare2.this.click = 4;
            GalleryShare2.this.ShareBitmap();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        HomeClickListener() {
        }

        public void onClick(View view) {
            Intent intent = new Intent(GalleryShare2.this, HomeScreenActivity.class);
            intent.setFlags(67108864);
            GalleryShare2.this.startActivity(intent);
            GalleryShare2.this.finish();
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        DeleteClickListener() {
        }

        public void onClick(View view) {
            final Dialog dialog = new Dialog(GalleryShare2.this);
            dialog.setContentView(R.layout.delete_dialog);
            dialog.show();
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    File file = new File(GalleryShare2.this.getIntent().getStringExtra("filepath"));
                    if (file.exists()) {
                        file.delete();
                        GalleryShare2.this.scanFile(file.getAbsolutePath());
                        GalleryShare2.this.setResult(101, new Intent().putExtra("deleted", true));
                        GalleryShare2.this.finish();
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

    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        ScanCompletedListener() {
        }

        public void onScanCompleted(String str, Uri uri) {
            Log.i("TAG", "Finished scanning " + str);
        }
    }

    public void share(String type, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, "Share to"));
    }

    private boolean appInstalledOrNot(String packageName) {
        boolean success = true;
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            success = false;
        }
        return success;
    }

    public void ShareBitmap() {
        int option = click;
        Toast toast;
        switch (option) {
            case 1:
                if (!appInstalledOrNot("com.twitter.android")) {
                    Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", 1).show();
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent.setType("image/jpeg");
                    intent.setPackage("com.twitter.android");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", 0);
                    break;
                }
            case 2:
                if (!appInstalledOrNot("com.instagram.android")) {
                    Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", 1).show();
                    return;
                }
                try {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("image/*");
                    intent2.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent2.setPackage("com.instagram.android");
                    startActivity(intent2);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", 0);
                    break;
                }
            case 3:
                if (!appInstalledOrNot("com.whatsapp")) {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", 1).show();
                    return;
                }
                try {
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.SEND");
                    intent3.setPackage("com.whatsapp");
                    intent3.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent3.setType("image/jpeg");
                    intent3.addFlags(1);
                    startActivity(intent3);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Internal Error", 0);
                    break;
                }
            case 4:
                share("image/*", "");
                return;
            case 5:
                try {
                    Intent intent4 = new Intent("android.intent.action.SEND");
                    intent4.setType("plain/text");
                    for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent4, 65536)) {
                        grantUriPermission(resolveInfo.activityInfo.packageName, this.mainimageuri, 3);
                    }
                    if (this.mainimageuri != null) {
                        intent4.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    }
                    startActivity(Intent.createChooser(intent4, "Sending email..."));
                    return;
                } catch (Throwable throwable) {
                    toast = Toast.makeText(getApplicationContext(), "Request failed try again: " + throwable.toString(), 1);
                    break;
                }
            case 7:
                if (!appInstalledOrNot("com.facebook.katana")) {
                    Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", 1).show();
                    return;
                }
                PackageManager packageManager = getPackageManager();
                try {
                    packageManager.getPackageInfo("com.facebook.katana", 0);
                    Intent intent5 = new Intent("android.intent.action.SEND");
                    intent5.putExtra(Intent.EXTRA_STREAM, this.mainimageuri);
                    intent5.setType("image/jpeg");
                    intent5.setPackage("com.facebook.katana");
                    startActivity(intent5);
                    return;
                } catch (Exception e) {
                    toast = Toast.makeText(getApplicationContext(), "Facebook Not Updated", 0);
                    break;
                }
            default:
                return;
        }
        toast.show();
    }

    private void scanFile(String str) {
        MediaScannerConnection.scanFile(this, new String[]{str}, null, new ScanCompletedListener());
    }

    private void passActivity() {
        finish();
    }

    public void displayInterstitial() {
        if (SplashScreen.interstitial != null) {
            SplashScreen.interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    SplashScreen.adCount++;
                    SplashScreen.mCountDownTimer.start();
                    AdRequest newRequest = new AdRequest.Builder().build();
                    SplashScreen.interstitial.loadAd(newRequest);
                    GalleryShare2.this.passActivity();
                }
            });
        }
        // The ad is shown only for the first back press before the timer ends, or for later ones after it ends
        if ((SplashScreen.timeCompleted || SplashScreen.adCount != 0) && (!SplashScreen.timeCompleted || SplashScreen.adCount <= 0)) {
            passActivity();
        } else if (SplashScreen.interstitial == null) {
            passActivity();
        } else {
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
        if (!NativeAdsUtils.isOnline(getApplicationContext())) {
            utils.loadOfflineNative(getApplicationContext(), frameLayout, adLoadView);
        } else if (NativeAdsUtils.shareNativeAd == null || !NativeAdsUtils.shareNativeAd.isUnifiedNativeAppAdLoaded()) {
            utils.refreshAd(getApplicationContext(), frameLayout, adLoadView);
        } else {
            utils.showUnifiedNativeAd(getApplicationContext(), frameLayout, adLoadView, NativeAdsUtils.shareNativeAd.getUnifiedNativeAppAd());
        }
        ((TextView) findViewById(R.id.textname)).setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));
        this.mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
        ImageView imageView = findViewById(R.id.pager);
        ImageView imageView2 = findViewById(R.id.home);
        try {
            this.photoshare = MediaStore.Images.Media.getBitmap(getContentResolver(), this.mainimageuri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(this.photoshare);
        boolean showDelete = getIntent().getExtras().getBoolean("delete");
        ImageView ic_delete = findViewById(R.id.ic_delete);
        if (!showDelete) {
            ic_delete.setVisibility(4);
        }
        imageView2.setOnClickListener(new HomeClickListener());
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
