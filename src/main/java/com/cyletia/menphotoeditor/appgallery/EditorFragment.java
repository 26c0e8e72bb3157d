/*
 * Lists the photos saved in the app's photo folder in a two-column grid with native ads mixed in,
 * and opens a tapped photo in GalleryShare2, sometimes after an interstitial. onCreateView starts
 * AsynkData, which fills paths off the main thread; its onPostExecute builds mRecyclerViewItems
 * from paths plus ads, picking unified or offline ads by connectivity and ad availability, and
 * attaches the matching adapter. A tap is mapped back to an index in paths, displayInterstitial
 * decides whether an ad comes first, and passActivity launches the viewer.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EditorFragment extends Fragment {
    /**
     * Absolute paths of the saved photos in listFiles order, cleared and refilled by each
     * AsynkData run and indexed by passActivity with the ad-free position.
     */
    private ArrayList<String> paths = new ArrayList<>();

    private RecyclerView recyclerView;
    private UnifiedRecyclerViewAdapter recyclerViewAdapter;
    private OfflineAdapterCreations offlineAdapter;
    private ImageView no_images;
    /**
     * Grid contents: the paths entries with ad objects inserted at index 6 and every ITEMS_PER_AD
     * slots after; the attached adapter is given this same list.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Set in onPostExecute before insertUnifiedAds, which uses it as the random bound.
     */
    private int NUMBER_OF_ADS = 0;
    /**
     * One ad follows every six photos, so slots 6, 13, 20 and so on hold ads.
     */
    private int ITEMS_PER_AD = 7;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.pip_fragment, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);


        no_images = view.findViewById(R.id.no_images);
        new AsynkData().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ad slots are where (position + 1) is a multiple of ITEMS_PER_AD, such as 6 and
                // 13; taps there do nothing.
                if (position != 6 && (position + 1) % ITEMS_PER_AD != 0) {
                    // Map the list position to the index in paths by skipping the inserted ad slots
                    int realPosition = position - (position + 1) / ITEMS_PER_AD;
                    // For position 8, (8 + 1) / 7 is 1, so realPosition is 7. The mapping holds
                    // only when an ad sits at every earlier slot.
                    displayInterstitial(realPosition);
                }
            }
        }));

        return view;
    }

    /**
     * Opens the photo at this paths index, first showing the shared interstitial when the splash
     * screen's counters allow it. The listener is set before the check so that closing the ad
     * opens the same photo, restarts the countdown and loads the next ad.
     */
    private void displayInterstitial(final int position) {
        if (SplashScreen.interstitial != null) {
            SplashScreen.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    super.onAdClosed();
                    SplashScreen.adCount++;
                    SplashScreen.mCountDownTimer.start();
                    AdRequest ad = new AdRequest.Builder().build();
                    SplashScreen.interstitial.loadAd(ad);
                    passActivity(position);
                }
            });
        }

        // Shows an ad before the countdown completes only if none has been shown, and after it
        // completes only once adCount is above zero; timeCompleted false with adCount 1 goes
        // straight to the photo.
        if (( !SplashScreen.timeCompleted && SplashScreen.adCount == 0 ) || (SplashScreen.timeCompleted && SplashScreen.adCount > 0)) {
            if (SplashScreen.interstitial == null) {
                passActivity(position);
                return;
            }
            // An ad not yet loaded is not waited for; the photo opens at once, and after show()
            // the photo opens from onAdClosed.
            if (SplashScreen.interstitial.isLoaded()) {
                SplashScreen.interstitial.show();
            }
            else {
                passActivity(position);
            }
        }
        else {
            passActivity(position);
        }
    }


    /**
     * Raw AsyncTask, so parameters and result are plain Objects and the result is unused; reloads
     * paths in the background and rebuilds the grid on the main thread.
     */
    public class AsynkData extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            paths.clear();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            paths.clear();
            // Shared external storage when mounted, otherwise the app's private files directory.
            File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    ?Environment.getExternalStorageDirectory() :  getContext().getFilesDir();
            String PATH = dir.getAbsolutePath() + "/Men Photo editor/photo";
            File file = new File(PATH);
            // Creates the folder if missing; its result is ignored, and a listing that still fails
            // yields null, handled below.
            file.mkdirs();

            File[] listFile = file.listFiles();

            if (listFile == null || listFile.length == 0) {
             // Views are touched only on the main thread, so the empty state and toast are posted
             // there.
             getActivity().runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     no_images.setVisibility(View.VISIBLE);
                     Toast.makeText(getActivity(), "No Saved Images", Toast.LENGTH_SHORT).show();
                 }
             });
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    // The scanner reports asynchronously through the callback; the path is added
                    // without waiting for it.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{file1.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    paths.add(file1.getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The fragment may have detached while loading, leaving no context for the adapters.
            if (getActivity() == null) return;
            boolean isOnline = false;
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isOnline = (networkInfo != null && networkInfo.isConnectedOrConnecting());

            if ( isOnline ) {
                // Order of preference: the pool of unified ads, then the single launch ad, then
                // bundled offline ads.
                NUMBER_OF_ADS = NativeAdsUtils.multipleNativeAds.size();

                if (NUMBER_OF_ADS > 0) {
                    insertUnifiedAds(false);
                    onlineRecyclerView();

                }
                else if (NativeAdsUtils.launchNativeAd.isUnifiedNativeAppAdLoaded()) {
                    insertUnifiedAds(true);
                    onlineRecyclerView();
                }

                else {
                    insertOfflineAds();
                    offLineData();
                }
            }

            // Offline: fall back to the bundled offline native ads
            else {
                insertOfflineAds();
                offLineData();
            }

        }
    }

    /**
     * The loop bound is re-read as ads grow the list, and an ad goes in at i only while i is at
     * most paths.size() + paths.size()/6 - 2. For 20 photos the limit is 21, so ads land at 6, 13
     * and 20 and i = 27 stops; for 5 photos nothing is added. random.nextInt needs
     * offlineNativeAds non-empty.
     */
    private void insertOfflineAds() {
        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(paths);
        int numOfAds = paths.size()/6 - 2;
        int INDEX = SplashScreen.offlineNativeAds.size();
        Random random = new Random();
        for (int i = 6; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {

            if (i <= paths.size() + numOfAds && paths.size() != 6){

                mRecyclerViewItems.add(i, SplashScreen.offlineNativeAds.get(random.nextInt(INDEX)));

            }
        }
    }

    /**
     * Same placement as insertOfflineAds; each slot gets the launch ad when isLaucnhId is true, so
     * one object fills every slot, else a random member of multipleNativeAds.
     */
    private void insertUnifiedAds(boolean isLaucnhId) {
        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(paths);
        int numOfAds = paths.size()/6 - 2;
        Random random = new Random();

        for (int i = 6; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {
            if (i <= paths.size() + numOfAds && paths.size() != 6){
                mRecyclerViewItems.add(i, isLaucnhId ? NativeAdsUtils.launchNativeAd.getUnifiedNativeAppAd() : NativeAdsUtils.multipleNativeAds.get(random.nextInt(NUMBER_OF_ADS)));
            }
        }
    }

    // Used for display list when ads are loaded
    private void onlineRecyclerView() {

        recyclerViewAdapter = new UnifiedRecyclerViewAdapter(getActivity(), mRecyclerViewItems, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // View type 1 fills both columns of a row; type 0 takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (recyclerViewAdapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 0:
                        return 1;
                }
                return -1;

            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);

    }

    // Used for display list when ads are not loaded
    private void offLineData() {

        offlineAdapter = new OfflineAdapterCreations(getActivity(), false, mRecyclerViewItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (offlineAdapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 0:
                        return 1;
                }
                return -1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(offlineAdapter);

    }


    /**
     * position must be an ad-free index into paths; the viewer receives the URI, the raw path and
     * delete set to true.
     */
    private void passActivity(int position) {

        Intent intent = new Intent(getContext(), GalleryShare2.class);

        Uri outputUri = null;
        File photoFile = new File( paths.get(position));

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            outputUri = FileProvider.getUriForFile(
                    getContext(),
                    "com.cyletia.menphotoeditor.fileprovider",
                    photoFile);
            getActivity().grantUriPermission(getActivity().getPackageName(), outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //noinspection WrongConstant
            getActivity().revokeUriPermission(outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {

            outputUri = Uri.fromFile(photoFile);
        }

        // Grants read and write on the URI to each package whose activity resolves the intent, so
        // the viewer can open the file.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("uripath", outputUri.toString());
        intent.putExtra("delete", true);
        intent.putExtra("filepath", paths.get(position));
        // onActivityResult tests the result code for 101, not this request code.
        startActivityForResult(intent, 101);
        getActivity().overridePendingTransition(R.anim.layout_left, R.anim.layout_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 101 with data rebuilds paths and the grid whether or not a deletion was
        // reported.
        if (resultCode == 101 && data != null) {
            if(data.getBooleanExtra("deleted",false))
            {
                System.out.println("Caled....................");
            }
            new AsynkData().execute();
        }

        // RESULT_OK from the viewer closes the host activity too.
        if(resultCode == Activity.RESULT_OK)
        {
            getActivity().finish();
        }

    }
}
