/*
 * Runs the home menu, where each button records a pending action and starts its bounce animation,
 * and onAnimationEnd carries the action out once the bounce finishes. The dress and edit actions
 * pick a gallery photo, store its file path, show an interstitial if one is due and then open
 * DressSelection, or CropImageBg whose result becomes thumbnail for PhotoEditActivity. Missing
 * storage permissions divert any action that needs them into a request, and permissionval tells
 * the permission callback which action to resume. onCreate also stores the screen size in
 * Constants, builds the ad-server URLs, starts the AdsFunctionality thread and fills the native ad
 * slot. Back opens an exit screen, and the app finishes only when that screen returns RESULT_OK.
 */
package com.cyletia.menphotoeditor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.cyletia.menphotoeditor.Constants.height;
import static com.cyletia.menphotoeditor.Constants.width;
import static com.cyletia.menphotoeditor.activities.SplashScreen.adCount;
import static com.cyletia.menphotoeditor.activities.SplashScreen.interstitial;
import static com.cyletia.menphotoeditor.activities.SplashScreen.mCountDownTimer;
import static com.cyletia.menphotoeditor.activities.SplashScreen.timeCompleted;
import static com.cyletia.menphotoeditor.unified.NativeAdsUtils.launchNativeAd;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyletia.menphotoeditor.activities.DressSelection;
import com.cyletia.menphotoeditor.activities.PhotoEditActivity;
import com.cyletia.menphotoeditor.appgallery.AppGallery4;
import com.cyletia.menphotoeditor.crop.CropImageBg;
import com.cyletia.menphotoeditor.exit.AdsFunctionality;
import com.cyletia.menphotoeditor.exit.ExitActivity1;
import com.cyletia.menphotoeditor.exit.ThreadCompleteListener;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class HomeScreenActivity extends AppCompatActivity implements Animation.AnimationListener, ThreadCompleteListener {
	// keys of the ads server's JSON and of the files AdsFunctionality keeps under .Glauncherads
	public static final String KEY_APP_NAME = "app_name";
	public static final String KEY_APP_ICON_LINK = "app_icon_link";
	public static final String KEY_LOCAL_PATH_FOR_APP_ICON = "local_path_for_app_icon";
	public static final String KEY_APP_PLAY_STORE_LINK = "app_play_store_link";
	public static final String KEY_VERSION_NUMBER = "version_number";
	// the ads server; a run or test points it elsewhere with -Dads.server=URL or by setting it before the home screen starts
	public static String ADS_SERVER = System.getProperty("ads.server", "https://assets.example/exitpage/");
	/**
	 * Built in onCreate from ADS_SERVER, so a changed ADS_SERVER takes effect at the next create.
	 */
	public static String URL_SERVER;
	public static String URL_NUMBERS_SERVER;
	/**
	 * Reset to false on each create and set once notifyOfExitThreadComplete runs; other code reads
	 * it through isExitThreadCompleted.
	 */
	private static boolean exitThreadCompleted;
	/**
	 * File path of the photo chosen for a dress, set on request 103 and read by SuitEditActivity.
	 */
	public static String dressPicturePath;
	/**
	 * The cropped picture from CropImageBg, set just before PhotoEditActivity starts.
	 */
	public static Bitmap thumbnail;
	// Menu button that was tapped; acted on once its bounce animation ends
	static int pendingAction;
	/**
	 * Which action a permission grant resumes: 1 dress photo pick, 2 edit photo pick (pending
	 * action 6), 3 creations. It stays 0 for the request made at launch, so that grant starts
	 * nothing.
	 */
	private int permissionval;
	private String editPicturePath;
	Animation oneAnim, twoAnim, threeAnim, fourAnim, fiveAnim;
	private ImageView oneImage, twoImage, threeImage, fourImage, fiveImage;
	LinearLayout frameIcon, rateIcon, creationsIcon, shareIcon, moreIcon;
	private Dialog dialog;

	private void gotoCreations() {
		startActivity(new Intent(getApplicationContext(), AppGallery4.class));
		overridePendingTransition(R.anim.split_enter, R.anim.split_exit);
	}


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void requestPermission() {
		// The rationale dialog appears only when the system says a rationale is due, typically
		// after an earlier denial; otherwise the request goes straight out.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				|| ActivityCompat
				.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			dialog = new Dialog(HomeScreenActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.permissions_dialog);
			TextView notnow =dialog.findViewById(R.id.notnow);
			TextView dialogtext = dialog.findViewById(R.id.dialogtext);
			dialogtext.setText("To Get Photos from your device or to Access Photos, allow this app to Access photos");
			TextView continuebutton = dialog.findViewById(R.id.continue1);
			notnow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(
							getApplicationContext(),
							"Sorry.. Images cannot be retrieved and captured, please allow storage and Camera permission in app settings, to see images and take photos",
							Toast.LENGTH_LONG).show();


					dialog.dismiss();
				}
			} );

			continuebutton.setOnClickListener(new OnClickListener() {

				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onClick(View v) {
					// Request code 0 is the only one onRequestPermissionsResult handles; camera is
					// asked for too, but only the two storage results are checked.
					ActivityCompat.requestPermissions(
							HomeScreenActivity.this,
							new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA },
							0);
					dialog.dismiss();
				}
			} );
			dialog.show();


		} else {
			ActivityCompat
					.requestPermissions(
							HomeScreenActivity.this,
							new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA },						0);
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// All five animations share this listener, so the action comes from pendingAction, not
		// from which animation ended.
		if(pendingAction==1){
			permissionval = 1;
			if (ContextCompat.checkSelfPermission(HomeScreenActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeScreenActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

				requestPermission();

			}else{
				try {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// If no app answers ACTION_PICK, a chooser over ACTION_GET_CONTENT for images
					// is used with the same request code.
					startActivityForResult(photoPickerIntent, 103);
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(
							Intent.createChooser(intent, "Select Picture"),
							103);
				}

			}

		}else if(pendingAction==3){
			permissionval = 3;
			if (ContextCompat.checkSelfPermission(HomeScreenActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeScreenActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                requestPermission();

			}else{
				// Creations needs storage access, then goes through the interstitial before
				// gotoCreations.
				displayInterstitial();
			}
		}else if(pendingAction==4) {
				// Rating and sharing need no permission and skip the interstitial.
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cyletia.menphotoeditor");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);
			}
		else if (pendingAction == 5) {
			String shareSubject = getString(R.string.share_title);
			String shareBody = getString(R.string.share_text_prefix)
					+ getString(R.string.share_text_content);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sendIntent, this.getTitle()));
		} else if(pendingAction == 6){
			permissionval = 2;
			if (ContextCompat.checkSelfPermission(HomeScreenActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeScreenActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

				requestPermission();

			}else{
				try {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(photoPickerIntent, 101);
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(
							Intent.createChooser(intent, "Select Picture"),
							101);
				}
			}

		}
	}

	/**
	 * Only actions 1, 6 and 3 lead anywhere here; 4 and 5 never reach this method.
	 */
	public void passActivity(){
		if (pendingAction == 1) {

			Intent i = new Intent(getApplicationContext(), DressSelection.class);
			startActivity(i);
		} else if (pendingAction == 6) {
			// Passes the picked path under "jiji" and asks for a scaled 3:4 crop; the result comes
			// back on request 102.
			Intent i = new Intent(getApplicationContext(), CropImageBg.class);
			i.putExtra("jiji", editPicturePath);
			i.putExtra("finishval", 0);
			i.putExtra("scale", true);
			i.putExtra("aspectX", 3);
			i.putExtra("aspectY", 4);
			startActivityForResult(i, 102);
		} else if (pendingAction == 3) {
			gotoCreations();
		}
	}

	public void displayInterstitial() {

		if (interstitial != null) {

			// Replaces any earlier listener on the shared ad, so moving on happens only after the
			// shown ad closes; closing also counts it, restarts the timer and loads the next ad.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					adCount++;
					mCountDownTimer.start();
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
					passActivity();
				}

			});
		}
		// An ad is due when none has been counted and the timer has not completed, or when one has
		// and it has. With adCount 1 and timeCompleted false neither holds, so the screen opens
		// straight away.
		if ((!timeCompleted && adCount == 0)||(timeCompleted && adCount > 0)) {
			if (interstitial == null) {
				passActivity();
				return;
			}
			if (interstitial.isLoaded()) {
				interstitial.show();

			}else
			{
				// An ad that is due but not loaded yet never blocks the user.
				passActivity();
			}
		}else{

			passActivity();
		}

	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == 0){

			// Both storage grants must be present; a shorter or partly denied result shows the
			// toast.
			if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				if (permissionval == 3) {
					// Permission granted for creations opens it directly, with no interstitial on
					// this path.
					gotoCreations();
					return;
				}
				try {
					if (permissionval == 1) {
						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(photoPickerIntent, 103);
					} else if (permissionval == 2) {
						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(photoPickerIntent, 101);
					}
				} catch (ActivityNotFoundException e) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					if (permissionval == 1) {
						startActivityForResult(
								Intent.createChooser(intent, "Select Picture"),
								103);
					} else if (permissionval == 2) {
						startActivityForResult(
								Intent.createChooser(intent, "Select Picture"),
								101);
					}
				}
			} else {
				Toast.makeText(
						getApplicationContext(),
						"Sorry.. Images cannot be retrieved, please allow storage permission in app settings, to see images",
						Toast.LENGTH_LONG).show();
			}
		}else{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// Set before the AdsFunctionality thread starts on the next line.
		URL_SERVER = ADS_SERVER + "allapps.json";
		URL_NUMBERS_SERVER = ADS_SERVER + "appsnumbers.json";
		exitThreadCompleted = false;
		new AdsFunctionality(getApplicationContext(), this).start();
		FrameLayout frameLayout = findViewById(R.id.frameLayout);
		TextView adload = findViewById(R.id.adload);
		NativeAdsUtils nativeAdsUtils = NativeAdsUtils.getInstance();
		boolean flagonline = NativeAdsUtils.isOnline(getApplicationContext());
		// Offline shows the offline native ad; online uses the ad loaded earlier if it is ready,
		// otherwise fetches a new one.
		if (!flagonline) {
			nativeAdsUtils.loadOfflineNative(getApplicationContext(), frameLayout, adload);
		} else {
			if (launchNativeAd != null && launchNativeAd.isUnifiedNativeAppAdLoaded()) {
				nativeAdsUtils.showUnifiedNativeAd(getApplicationContext(), frameLayout, adload, launchNativeAd.getUnifiedNativeAppAd());
			}else {
				nativeAdsUtils.refreshAd(getApplicationContext(), frameLayout, adload);
			}
		}

		frameIcon = findViewById(R.id.frame_icon);
		rateIcon = findViewById(R.id.rate_icon);
		creationsIcon = findViewById(R.id.creations_icon);
		shareIcon = findViewById(R.id.share_icon);
		moreIcon = findViewById(R.id.more_icon);
		oneImage = findViewById(R.id.one1);
		twoImage = findViewById(R.id.two1);
		threeImage = findViewById(R.id.three1);
		fourImage = findViewById(R.id.four1);
		fiveImage = findViewById(R.id.five1);
		TextView titletext = findViewById(R.id.title);
		TextView one = findViewById(R.id.one);
		TextView three = findViewById(R.id.three);
		TextView four = findViewById(R.id.four);
		TextView five = findViewById(R.id.five);
		TextView six = findViewById(R.id.six);
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		// Shared through Constants for other screens.
		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		Typeface typeface = Typeface.createFromAsset(getAssets(),"JosefinSans-Regular.ttf");
		one.setTypeface(typeface);
		three.setTypeface(typeface);
		four.setTypeface(typeface);
		five.setTypeface(typeface);
		six.setTypeface(typeface);
		titletext.setTypeface(typeface);

		// Each button has its own Animation instance, all with this activity as listener.
		oneAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.btn_bounce);
		oneAnim.setAnimationListener(this);
		twoAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.btn_bounce);
		twoAnim.setAnimationListener(this);
		fourAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.btn_bounce);
		fourAnim.setAnimationListener(this);
		threeAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.btn_bounce);
		threeAnim.setAnimationListener(this);
		fiveAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.btn_bounce);
		fiveAnim.setAnimationListener(this);

		// Asked at launch with permissionval still at its value, so a grant here only allows later
		// actions.
		if (ContextCompat.checkSelfPermission(HomeScreenActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HomeScreenActivity.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
			requestPermission();

		}

		frameIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// pendingAction must be set before the animation starts, since onAnimationEnd
				// reads it.
				pendingAction = 1;
				oneImage.startAnimation(oneAnim);
			}
		});

		rateIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pendingAction = 4;
				fourImage.startAnimation(fourAnim);
			}
		});

		creationsIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pendingAction = 3;
				threeImage.startAnimation(threeAnim);
			}
		});

		shareIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pendingAction = 5;
				fiveImage.startAnimation(fiveAnim);
			}
		});

		// This button is action 6, the edit photo pick, and animates twoImage.
		moreIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pendingAction = 6;
				twoImage.startAnimation(twoAnim);
			}
		});


	}

	public static boolean isExitThreadCompleted() {
		return exitThreadCompleted;
	}

	@Override
	public void notifyOfMainThreadComplete() {
	}

	@Override
	public void notifyOfExitThreadComplete() {
		exitThreadCompleted = true;
	}

	@Override
	public void onBackPressed() {
		// Request 104 comes back in onActivityResult, which finishes this screen only on
		// RESULT_OK.
		startActivityForResult(new Intent(getApplicationContext(), ExitActivity1.class), 104);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 104:
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
				break;
			case 101:
				// Turns the returned content Uri into a file path through the MediaStore DATA
				// column; a null cursor leaves the path unchanged and goes no further, and any
				// exception is only printed.
				if (data != null && resultCode == Activity.RESULT_OK) {
					try {
						Uri selectedImage = data.getData();
						String[] filePath = { MediaStore.Images.Media.DATA };
						Cursor c = getContentResolver().query(selectedImage,
								filePath, null, null, null);
						if (c != null) {
							c.moveToFirst();
							editPicturePath = c.getString(c.getColumnIndex(filePath[0]));
							c.close();
							displayInterstitial();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 102:

				if (resultCode == Activity.RESULT_OK) {
					// CropImageBg leaves its result in a static field, read here before
					// PhotoEditActivity starts.
					thumbnail = CropImageBg.croppedImage;
					Intent intent = new Intent(getApplicationContext(), PhotoEditActivity.class);
					startActivity(intent);
				}
				break;
			case 103:
				// Same lookup as request 101, but the path goes to dressPicturePath for the dress
				// flow.
				if (data != null && resultCode == Activity.RESULT_OK) {
					try {
						Uri selectedImage = data.getData();
						String[] filePath = { MediaStore.Images.Media.DATA };
						Cursor c = getContentResolver().query(selectedImage,
								filePath, null, null, null);
						if (c != null) {
							c.moveToFirst();
							dressPicturePath = c.getString(c.getColumnIndex(filePath[0]));
							c.close();
							displayInterstitial();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

		}
	}
}
