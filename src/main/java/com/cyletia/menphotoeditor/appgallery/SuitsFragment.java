/*
 * Shows the photos saved in the app's photo folder in a two-column grid, with native ads placed at
 * every seventh slot, and opens a tapped photo in GalleryShare2. onCreateView starts AsynkData,
 * which lists the folder into paths on a worker thread. Its onPostExecute then picks an online or
 * offline ad source, builds mRecyclerViewItems and attaches the matching adapter. A tap is mapped
 * back to an index in paths, may first show the interstitial held in SplashScreen, then goes
 * through passActivity. When that screen returns, the folder is reloaded or the host activity is
 * closed.
 */
package com.cyletia.menphotoeditor.appgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.GalleryShare2;
import com.cyletia.menphotoeditor.OfflineAdapterCreations;
import com.cyletia.menphotoeditor.R;
import com.cyletia.menphotoeditor.activities.SplashScreen;
import com.cyletia.menphotoeditor.unified.NativeAdsUtils;
import com.cyletia.menphotoeditor.unified.RecyclerItemClickListener;
import com.cyletia.menphotoeditor.unified.UnifiedRecyclerViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuitsFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Absolute paths of the saved files, in the order listFiles returned them; taps index into
     * this list, not into the grid.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ImageView no_images;
    /**
     * Grid contents: String paths with ad objects inserted between them, rebuilt from paths each
     * time ads are inserted.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Count of online native ads, set in onPostExecute and used as the bound for picking a random
     * ad.
     */
    private int NUMBER_OF_ADS = 0;
    /**
     * Block size of the layout: six images followed by one ad, so ads sit at grid positions 6, 13,
     * 20 and so on.
     */
    private int ITEMS_PER_AD = 7;
    private UnifiedRecyclerViewAdapter recyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pip_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        no_images = view.findViewById(R.id.no_images);


        new AsynkData().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

            // Positions whose next index is a multiple of seven are ad slots and are ignored.
            // Other positions drop one per earlier ad, e.g. position 14 gives 14 - 15/7 = 12 in
            // paths.
            if (position!=6 && (position+1)%ITEMS_PER_AD!=0)
                    displayInterstitial(position-(position+1)/ITEMS_PER_AD);
            }

        }));

        return view;
    }

    private void displayInterstitial(final int position) {

        // The listener is reattached on every tap so that, once the ad closes, the photo for this
        // tap is opened. Closing also counts the ad, restarts the shared timer and preloads the
        // next ad.
        if (SplashScreen.interstitial!=null){
        SplashScreen.interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                super.onAdClosed();
                SplashScreen.adCount++;
                SplashScreen.mCountDownTimer.start();
                AdRequest request= new AdRequest.Builder().build();
                SplashScreen.interstitial.loadAd(request);
                passActivity(position);
            }
        });}
            // An ad is shown only before any ad has been shown while the timer is still running,
            // or after the timer has finished once at least one ad has been shown; otherwise the
            // photo opens at once.
            if ((!SplashScreen.timeCompleted && SplashScreen.adCount==0) || (SplashScreen.timeCompleted && SplashScreen.adCount>0)) {

                if (SplashScreen.interstitial==null) {
                    passActivity(position);
                    return;
                }
                // When the ad is shown, passActivity runs later from onAdClosed rather than here.
                if (SplashScreen.interstitial.isLoaded()){
                    SplashScreen.interstitial.show();
                }else  passActivity(position);
            }else {
                passActivity(position);
            }
    }

    /**
     * Raw AsyncTask that reloads paths from disk and then rebuilds the grid on the UI thread; it
     * is run again after a photo is deleted.
     */
    public class AsynkData extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            paths.clear();

        }

        @Override
        protected Object doInBackground(Object[] params) {


                paths.clear();
                File internalStorage = null;
                // Falls back to the app's private files directory when external storage is not
                // mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    internalStorage = Environment.getExternalStorageDirectory();
                } else {
                    internalStorage = getContext().getFilesDir();
                }


                File dir = new File(internalStorage.getAbsolutePath() + "/Men Suits Editor/photo");
                // Creates the folder on first use, so an empty list rather than null is the normal
                // first-run result.
                dir.mkdirs();
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) {
                    // Views may only be touched on the UI thread, so the placeholder and toast are
                    // posted from this worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            no_images.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "No Saved Images", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    if (dir.isDirectory()) {
                        for (File child : dir.listFiles()) {
                            // Each file is handed to the media scanner; the callback only logs,
                            // and the path is added without waiting for the scan to finish.
                            MediaScannerConnection.scanFile(getActivity(), new String[]{child.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                            paths.add(child.getAbsolutePath());
                        }
                    }
                    System.out.println("size,,,,,,,,,," + paths.size());
                }
                return null;



        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The fragment may have been detached while the folder was being read; without an
            // activity there is nothing to build.
            if (getActivity() == null) return;

            ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            // With a network, the pool of native ads is preferred, then the single app-install ad;
            // with no network, or no loaded ad, the offline ads and adapter are used.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {

                NUMBER_OF_ADS = NativeAdsUtils.multipleNativeAds.size();
                if (NUMBER_OF_ADS > 0) {

                    insertUnifiedAds(false);
                    onlineRecyclerView();

                } else if (NativeAdsUtils.launchNativeAd.isUnifiedNativeAppAdLoaded()) {

                    insertUnifiedAds(true);
                    onlineRecyclerView();

                } else {
                    insertOfflineAds();
                    offLineData();
                }
            } else {
                insertOfflineAds();
                offLineData();
            }
        }
    }

    private void insertUnifiedAds(boolean isNativeAppInstall) {

        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(paths);

        // Caps the last slot that may take an ad. With 20 images it is 20/6 - 2 = 1, and ads go in
        // at 6, 13 and 20 because each is at most 21.
        int adsLength = (paths.size() / (ITEMS_PER_AD - 1)) - 2;
        Random random = new Random();
        for (int i = ITEMS_PER_AD - 1; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {

            /**
             * no ad on the last line, and none when there are exactly six images
             */
            if (i > (paths.size() + adsLength) || paths.size() == ITEMS_PER_AD - 1) break;

            if (isNativeAppInstall)
                mRecyclerViewItems.add(i, NativeAdsUtils.launchNativeAd.getUnifiedNativeAppAd());
            else
                mRecyclerViewItems.add(i, NativeAdsUtils.multipleNativeAds.get(random.nextInt(NUMBER_OF_ADS)));

        }

    }

    private void onlineRecyclerView() {

        // Adapter built on the mixed list from insertUnifiedAds; the view types it returns drive
        // the span sizes below.
        recyclerViewAdapter = new UnifiedRecyclerViewAdapter(getActivity(), mRecyclerViewItems, false);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Ads take both columns and images one, so each six-image block fills three rows before
        // its full-width ad.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // view type 1 is an ad, 0 is an image
                switch (recyclerViewAdapter.getItemViewType(position)) {

                    case 1:
                        return 2;
                    case 0:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(recyclerViewAdapter);

    }

    private void insertOfflineAds() {

        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(paths);

        // Same placement rule as insertUnifiedAds. With 7 images it gives 1 - 2 = -1, yet an ad
        // still goes in at 6 because 6 is not above 7 - 1.
        int adsLength = (paths.size() / (ITEMS_PER_AD - 1)) - 2;
        Random random = new Random();
        int numberOfAds = SplashScreen.offlineNativeAds.size();
        for (int i = ITEMS_PER_AD - 1; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {

            /**
             * no ad on the last line, and none when there are exactly six images
             */
            if (i > (paths.size() + adsLength) || paths.size() == ITEMS_PER_AD - 1) break;

            // SplashScreen.offlineNativeAds must be non-empty once any slot is reached, since
            // Random.nextInt throws for a bound of zero.
            int ran = random.nextInt(numberOfAds);
            mRecyclerViewItems.add(i, SplashScreen.offlineNativeAds.get(ran));

        }

    }

    private void offLineData() {

        // Same grid as onlineRecyclerView, backed by the offline adapter.
        OfflineAdapterCreations adapter = new OfflineAdapterCreations(getActivity(), false, mRecyclerViewItems);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // view type 1 is an ad, 0 is an image
                switch (adapter.getItemViewType(position)) {

                    case 1:
                        return 2;
                    case 0:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    private void passActivity(int position){
        // The explicit intent targets GalleryShare2; position must already be an index into paths,
        // not a grid position.
        Intent ii = new Intent(getContext(), GalleryShare2.class);
        File file = new File(paths.get(position));
        Uri uri = null;
        // Above API 22 the file is shared as a content URI through the app's FileProvider
        // authority; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileProvider.getUriForFile(getContext(), "com.cyletia.menphotoeditor.fileprovider", file);
            getActivity().grantUriPermission(getActivity().getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getActivity().revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }


        // Grants read and write on the URI to each activity that resolves this intent.
        for (ResolveInfo resolveInfo : getActivity().getPackageManager().queryIntentActivities(ii, PackageManager.MATCH_DEFAULT_ONLY)) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        ii.putExtra("uripath", uri.toString());
        // The extras give the viewer the URI, the raw file path and a flag that enables deletion.
        ii.putExtra("delete", true);
        ii.putExtra("filepath", paths.get(position));
        // Request code 101; the slide animation is applied to the activity switch that follows.
        startActivityForResult(ii, 101);
        getActivity().overridePendingTransition(R.anim.layout_left, R.anim.layout_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 101 with deleted set means the photo was removed, so the folder is
        // listed again and the grid rebuilt.
        if (resultCode == 101 && data != null) {
            boolean d = data.getBooleanExtra("deleted", false);
            if (d) {
                new AsynkData().execute();
            }
        }
        // RESULT_OK from the viewer closes the activity that hosts this fragment.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }
}
