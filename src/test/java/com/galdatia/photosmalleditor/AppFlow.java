/*
 * Static helpers that act as the user and the system in Robolectric tests. photo writes JPEGs of
 * one colour to external storage. next takes the app's latest activity start and brings that
 * screen up, pick drives the photo picker, longPress opens a view's option dialog, and draw
 * renders a view to a bitmap. settle is the wait most of them end with: it pumps the main looper
 * and polls the AsyncTask pool and Picasso until several rounds pass with nothing busy. next and
 * pick consume the application's queue of started intents, so calls must follow the order in which
 * the app starts screens.
 */
package com.galdatia.photosmalleditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.galdatia.photosmalleditor.photocollage.galleryfinal.PhotoSelectActivity;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the tests do as the user and the system: put photos on the device, take the screen the
 * app starts, pick photos in the picker, and let background work finish.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** A small JPEG of one colour at the given place under external storage. */
    public static String photo(String path, int color) throws Exception {
        // The parent folders are created first because the path may name folders that do not exist
        // yet; the result of mkdirs is not checked.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // A 60 by 40 image of one colour, saved as JPEG at quality 95, which is lossy, so tests
        // compare colours with a tolerance rather than exactly.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // pick matches this absolute path exactly against the picker's PhotoInfo paths, so callers
        // should pass this string on unchanged.
        return file.getAbsolutePath();
    }

    /** The next screen the app started, which must be of the given class, created and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the
        // following start; if nothing was started, intent is null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the app sent, so its extras reach it; setup takes it
        // to resumed, and settle then lets its loads finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** In the picker the app just opened, taps the photos at these paths, then Done if shown. */
    public static void pick(String... paths) {
        PhotoSelectActivity picker = next(PhotoSelectActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gf_photo_grid);
        for (String path : paths) {
            // Every grid entry is checked for each path, and only PhotoInfo items can match; a
            // path missing from the grid is skipped without error, and the position doubles as the
            // item id.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof PhotoInfo && ((PhotoInfo) item).getPhotoPath().equals(path)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        // Done is pressed only if it is visible, so when it is hidden the taps alone must finish
        // the pick.
        if (picker.findViewById(R.id.gf_done).isShown()) {
            picker.findViewById(R.id.gf_done).performClick();
        }
        settle();
    }

    /**
     * Runs the main looper, draws the shown screens as the display would, and waits for the
     * background tasks (copies, decodes, Picasso's loads) they wait on.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Stops after five quiet rounds in a row, or after at most 300 rounds (15 seconds of
        // looper time), without failing; any busy round resets the quiet count to zero.
        for (int quiet = 0, round = 0; quiet < 5 && round < 300; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                // Redrawing each round lets any work that drawing triggers be queued before the
                // busy check.
                draw(shown.getWindow().getDecorView());
            }
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).isIdle() || picassoBusy();
            quiet = busy ? 0 : quiet + 1;
            try {
                // A short real sleep gives background threads time to run, since idleFor only
                // advances the main looper's clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Holds a finger on the middle of the view past the long-press timeout and lifts it; returns
     * the list of the option dialog that opens.
     */
    public static ListView longPress(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Both events carry down as their down time, so the view treats them as one gesture;
        // idling the main looper for a second in between lets the long-press check fire.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Requires the latest dialog to be an AlertDialog, or the cast fails.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Whether Picasso still has a load under way on its own dispatcher and worker threads. */
    private static boolean picassoBusy() {
        // If the provider was never created, this returns false without calling Picasso.get().
        if (ReflectionHelpers.getStaticField(PicassoProvider.class, "context") == null) {
            return false;
        }
        // Reaches Picasso's private dispatcher fields by reflection; a non-empty hunterMap or
        // batch, or a message still pending on the dispatcher's own looper, counts as busy.
        Object dispatcher = ReflectionHelpers.getField(Picasso.get(), "dispatcher");
        Handler handler = ReflectionHelpers.getField(dispatcher, "handler");
        return !((Map<?, ?>) ReflectionHelpers.getField(dispatcher, "hunterMap")).isEmpty()
                || !((List<?>) ReflectionHelpers.getField(dispatcher, "batch")).isEmpty()
                || !shadowOf(handler.getLooper()).isIdle();
    }

    /** What the view shows now. */
    public static Bitmap draw(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
