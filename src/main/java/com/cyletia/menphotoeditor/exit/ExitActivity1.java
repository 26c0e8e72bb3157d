/*
 * Exit screen that shows six app promotion slots, each an icon and a name that opens a store link
 * when tapped. It reads a JSON file from external storage into AdsData entries. If the file is
 * missing or empty, it uses built-in names and links instead. Glide loads each slot's icon from
 * the entry's local path, and a failed load puts the built-in icon, name and link for that slot in
 * place. A polling runnable waits for HomeScreenActivity to report the exit download finished,
 * then rereads the file and rebinds the slots.
 */
package com.cyletia.menphotoeditor.exit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyletia.menphotoeditor.HomeScreenActivity;
import com.cyletia.menphotoeditor.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity1 extends Activity {

    /**
     * Raw file text read in onCreate. It stays null if reading threw.
     */
    String selectedAdsDataString;
    /**
     * One entry per slot, in the same order as imageViewIds and nameViewIds. Filled once in
     * onCreate.
     */
    ArrayList<MyView> gridItems = new ArrayList<MyView>();

    /**
     * File read by getSelectedAdsDataFromPhone. A missing file gives an empty string, which leads
     * to the built-in entries.
     */
    String adsFilePath = Environment.getExternalStorageDirectory() + "/.Glauncherads/exitAds.txt";

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity. onDestroy clears its pending polls.
     */
    Handler handler = new Handler();
    /**
     * Entries currently bound to the slots. Slot i uses entry i. onLoadFailed may swap in fallback
     * entries, and a later reload replaces the whole list.
     */
    private ArrayList<AdsData> exitAdsDataFromPhoneArrayList;

    /**
     * Parallel to nameViewIds, and index i is slot i. The grid-building loop uses this array's
     * length, so nameViewIds must be at least as long.
     */
    int imageViewIds[] = {R.id.img1o, R.id.img2o, R.id.img3o, R.id.img4o, R.id.img5o, R.id.img6o};

    int nameViewIds[] = {R.id.name1o, R.id.name2o, R.id.name3o, R.id.name4o, R.id.name5o, R.id.name6o};

    /**
     * Fallback store links indexed by slot. This array, appNames and appIconIds are read at the
     * slot index in onLoadFailed, so each needs at least six entries.
     */
    String playStoreLinks[] = {"market://details?id=best.live_wallpapers.name_on_anniversary_cake",
            "market://details?id=best.nameeditorinstyle.nameart",
            "market://details?id=best.live_wallpapers.photo_audio_album",
            "market://details?id=best.live_wallpapers.valentine_day_photo_greetings&hl=en",
            "market://details?id=best.live_wallpapers.shiva_live_wallpaper",
            "market://details?id=best.blurbackground.DSLReffect"};

    String appNames[] = {"Name On Anniversary Cake",
            "Name Editor In Style-Name Art",
            "Photo Audio Album Creater",
            "Love Photo Greetings",
            "Live Wallpaper Unlimited",
            "Blur Background-DSLR Effect,After Focus,Pro Camera"};

    int appIconIds[] = {R.drawable.app7,
            R.drawable.app8,
            R.drawable.app9,
            R.drawable.app10,
            R.drawable.app11,
            R.drawable.app12};

    /**
     * Pairs the icon view and name view of one slot.
     */
    private class MyView {
        ImageView imageView;
        TextView textView;
    }


    /**
     * Returns an empty list if the text is not a JSON object or has no "exit_ads" array. Each
     * entry needs a name, icon link, store link and integer version. The local icon path is
     * optional.
     */
    private ArrayList<AdsData> getAdsArrayListData(String strData) {
        ArrayList<AdsData> arrayList = new ArrayList<AdsData>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(strData);
            if (jsonObject == JSONObject.NULL) {
                return arrayList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return arrayList;
        }
        JSONArray jsonArray;
        try {
            // Throws when the key is absent, and the catch below then returns the empty list.
            jsonArray = jsonObject.getJSONArray("exit_ads");

            if (jsonArray != null && jsonArray.length() > 0) {
                // a malformed entry stops parsing; entries read so far are kept
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject innerObj = jsonArray.getJSONObject(i);
                    if (innerObj == JSONObject.NULL) {
                        continue;
                    }
                    AdsData adsData = new AdsData();
                    adsData.setAppName(innerObj.getString(HomeScreenActivity.KEY_APP_NAME));
                    adsData.setAppIconServerLink(innerObj.getString(HomeScreenActivity.KEY_APP_ICON_LINK));

                    try {
                        String localPath = innerObj.getString(HomeScreenActivity.KEY_LOCAL_PATH_FOR_APP_ICON);
                        if (localPath != null) {
                            adsData.setPhonePathForAppIcon(localPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adsData.setAppPlayStoreLink(innerObj.getString(HomeScreenActivity.KEY_APP_PLAY_STORE_LINK));
                    // A missing or non-numeric version throws. This entry is dropped and parsing
                    // stops.
                    adsData.setVersionNumber(innerObj.getInt(HomeScreenActivity.KEY_VERSION_NUMBER));
                    arrayList.add(adsData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public void onBackPressed() {
        System.gc();
        Runtime.getRuntime().gc();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_new);

        // A single animation instance is started on all six icons.
        Animation tilt = AnimationUtils.loadAnimation(this, R.anim.tilt);

        ImageView back_exit = findViewById(R.id.back_exit);
        ImageView close_exit = findViewById(R.id.close_exit);

        back_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        close_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        for (int i = 0; i < imageViewIds.length; i++) {

            MyView myView = new MyView();
            myView.imageView = findViewById(imageViewIds[i]);
            myView.textView = findViewById(nameViewIds[i]);
            myView.imageView.startAnimation(tilt);
            gridItems.add(myView);
        }

        // Starts empty so the fallback branch can append to it.
        exitAdsDataFromPhoneArrayList = new ArrayList<>();

        // Any exception is swallowed here, which leaves selectedAdsDataString null and leads to
        // the fallback branch.
        try {
            selectedAdsDataString = getSelectedAdsDataFromPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedAdsDataString != null && selectedAdsDataString.length() > 0) {
            exitAdsDataFromPhoneArrayList = getAdsArrayListData(selectedAdsDataString);
        } else {
            for (int i = 0; i < playStoreLinks.length; i++) {
                AdsData adsData = new AdsData();
                adsData.setAppPlayStoreLink(playStoreLinks[i]);
                adsData.setAppName(appNames[i]);
                exitAdsDataFromPhoneArrayList.add(adsData);
            }
        }
        setGridViewContents();

        // poll until the exit ads download has finished, then reload the grid
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first check runs at once because of the 0 delay, then every 2000 ms
                    // until true. For example, completion seen on the third check at about 4000 ms
                    // leads to a reread at about 4500 ms.
                    boolean isCompleted = HomeScreenActivity.isExitThreadCompleted();
                    if (!isCompleted) {
                        handler.postDelayed(this, 2000);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String selectedAdsDataFromPhone = null;
                                        try {
                                            selectedAdsDataFromPhone = getSelectedAdsDataFromPhone();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // An empty reread keeps the current entries on screen.
                                        if (selectedAdsDataFromPhone != null && selectedAdsDataFromPhone.length() > 0) {
                                            exitAdsDataFromPhoneArrayList = getAdsArrayListData(selectedAdsDataFromPhone);
                                            setGridViewContents();
                                        }
                                    }
                                }, 500);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Only slots with an entry are touched. For example, four parsed entries bind slots 0 to 3 and
     * leave 4 and 5 as they were. Names and click handlers are set only in the load callbacks, so
     * a slot shows its previous text until its load finishes.
     */
    private void setGridViewContents() {

        for (int i = 0; i < gridItems.size(); i++) {

            // Final copies so the anonymous callbacks can capture the slot and its index.
            final int position = i;
            final MyView gridItem = gridItems.get(i);

            if (position < exitAdsDataFromPhoneArrayList.size()) {

                try {
                    // Disk caching is off, so the icon file is read from storage rather than from
                    // a cached disk copy.
                    Glide.with(getApplicationContext()).
                            load("file://" + exitAdsDataFromPhoneArrayList.get(position).getPhonePathForAppIcon()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            AdsData adsData = new AdsData();

                            gridItem.imageView.setImageResource(appIconIds[position]);
                            adsData.setAppName(appNames[position]);
                            adsData.setAppPlayStoreLink(playStoreLinks[position]);
                            exitAdsDataFromPhoneArrayList.set(position, adsData);

                            gridItem.textView.setText(exitAdsDataFromPhoneArrayList.get(position).getAppName());

                            gridItem.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        // Reads the entry when tapped, so a later rebind changes
                                        // where the tap leads. A failure to start the viewer, such
                                        // as no app handling the link, is caught and logged.
                                        Uri uri = Uri.parse(exitAdsDataFromPhoneArrayList.get(position).getAppPlayStoreLink());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // True tells Glide the failure is handled, so Glide does not apply its
                            // own failure handling to the image view.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            System.out.println("SUCCESS" + position);
                            gridItem.textView.setText(exitAdsDataFromPhoneArrayList.get(position).getAppName());

                            gridItem.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse(exitAdsDataFromPhoneArrayList.get(position).getAppPlayStoreLink());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // False lets Glide go on and set the loaded drawable into the image
                            // view.
                            return false;
                        }
                    }).into(gridItem.imageView);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Joins the file's lines with no separators between them, so line breaks are dropped. It
     * returns an empty string when the file is absent.
     */
    public String getSelectedAdsDataFromPhone() {

        StringBuilder text = new StringBuilder();
        File file = new File(adsFilePath);

        BufferedReader br = null;
        if (file.exists()) {
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Discards text read before the error so a truncated document is never returned
                // for parsing.
                if (text.length() > 0)
                    text.delete(0, text.length());
            } finally {
                if (br != null) {
                    try {
                        // Runs in finally so the reader is closed whether or not reading failed.
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return text.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
