package com.cyletia.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.menphotoeditor.activities.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Test helpers: the app started as a person starts it, photos made for it, and the gallery picker played. */
public class Flows {

    /** Plays the gallery: answers the picked image's query with its file path. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a home menu button and lets its bounce end. */
    public static void tapMenu(HomeScreenActivity home, int id, int imageId) {
        home.findViewById(id).performClick();
        finishAnimation(home.findViewById(imageId));
    }

    /** Runs the view's animation to its end, as drawing frames would. */
    public static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.computeDurationHint() + 1, new Transformation());
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    public static void drag(View view, float[]... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps the item at the adapter position in the middle. */
    public static void tapItem(RecyclerView recyclerView, int position) {
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        drag(recyclerView, new float[]{x, y}, new float[]{x, y});
        idle(200);
    }

    /** Starts SplashScreen, lets it open the home screen, and starts that with storage allowed. */
    public static HomeScreenActivity startHome() {
        newStorage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(1500);
        return next(splash, HomeScreenActivity.class);
    }

    /** Each test has new, mounted storage: FileProvider's static cache of the old folders goes. */
    public static void newStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A picture of one colour, written as PNG under the external storage. */
    public static File photo(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, new File(Environment.getExternalStorageDirectory(), name));
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the photo for the home screen's request as the gallery would answer it. */
    public static void pick(HomeScreenActivity home, File photo) {
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery" + photo.getAbsolutePath())));
    }
}
