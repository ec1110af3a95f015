/*
 * Each test writes small red images at chosen paths with chosen modification times under external
 * storage. open() then initialises GalleryFinal with a recording ImageLoader, a Glide pause
 * listener and a theme, calls openGallerySingle or openGalleryMuti, and takes the started intent
 * from the application's shadow to build PhotoSelectActivity. The shared callback stores either
 * the request code and photo paths or the failure code and message in fields, which the assertions
 * read. JUnit makes a fresh instance per test, so these fields start null each time. The grid
 * helpers tap positions and read the adapter's PhotoInfo items.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlideImageLoader;
import com.galdatia.photosmalleditor.photocollage.gellery_action.GlidePauseOnScrollListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the picker the way the app's screens do: init and open from the application context,
 * then the started PhotoSelectActivity, over real image files in external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryFinalTest {

    private File root;
    /**
     * Every path the picker asked the loader to show, in call order.
     */
    private final List<String> drawn = new ArrayList<String>();
    /**
     * Kept so a test can check that the grid got this exact listener and can drive its scroll
     * states by hand.
     */
    private PauseOnScrollListener pauseListener;
    /**
     * Stays null until the callback fires, so null after a flow means that outcome never happened.
     */
    private Integer successCode;
    private List<String> successPaths;
    private Integer failureCode;
    private String failureMsg;

    /**
     * Success copies each PhotoInfo's path in the order the picker returned them, so tests compare
     * plain strings and see the check order.
     */
    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            successCode = reqeustCode;
            successPaths = new ArrayList<String>();
            for (PhotoInfo photo : resultList) {
                successPaths.add(photo.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            failureCode = requestCode;
            failureMsg = errorMsg;
        }
    };

    @Before
    public void setUp() {
        // The image paths below are relative to this root, for example root/DCIM/Camera/a.jpg.
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates missing folders, writes the image and sets its modification time in milliseconds. It
     * returns the absolute path, which is the form the PhotoInfo paths are compared against. For
     * example, photo("DCIM/b.PNG", 3000000L) gives the newest file in the listing test.
     */
    private String photo(String path, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        writeImage(file);
        file.setLastModified(modified);
        return file.getAbsolutePath();
    }

    private static void writeImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension is matched case-insensitively, so "b.PNG" is written as PNG data and
            // everything else as JPEG.
            bitmap.compress(file.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** init + open as a caller does; null maxSize opens single mode. */
    private PhotoSelectActivity open(int code, Integer maxSize, boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        // The text colour is set twice; the later one, white, is what the multi test reads on the
        // done button. The transparent background is read back from the title bar.
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarTextColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        FunctionConfig config = new FunctionConfig.Builder().setEnableCamera(camera).setEnableEdit(true).build();
        final ImageLoader glide = new GlideImageLoader();
        // Records each path before passing the call on to Glide, so drawn shows what the grid
        // requested.
        ImageLoader loader = (activity, path, imageView, width, height) -> {
            drawn.add(path);
            glide.displayImage(activity, path, imageView, width, height);
        };
        // The same listener is handed to the config and is later expected on the grid itself.
        pauseListener = new GlidePauseOnScrollListener(false, true);
        GalleryFinal.init(new CoreConfig.Builder(app, loader, theme)
                .setFunctionConfig(config).setPauseOnScrollListener(pauseListener).build());
        // A null maxSize selects single mode; any number selects multi mode with that many picks
        // at most.
        if (maxSize == null) {
            GalleryFinal.openGallerySingle(Integer.valueOf(code), config, callback);
        } else {
            GalleryFinal.openGalleryMuti(code, maxSize, callback);
        }
        // The picker is started from the application context, so the intent comes from the
        // application's shadow. It must carry FLAG_ACTIVITY_NEW_TASK, which Android needs to start
        // an activity from a non-activity context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric does not launch the recorded intent, so the activity is built from it here
        // and run through its lifecycle.
        return Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.gf_photo_grid);
    }

    private static void tap(Activity activity, int position) {
        // The clicked view is passed as null, and the position doubles as the item id.
        grid(activity).performItemClick(null, position, position);
    }

    /**
     * Used only with the camera tile off, where every grid position holds a PhotoInfo.
     */
    private static List<String> listed(Activity activity) {
        List<String> paths = new ArrayList<String>();
        GridView grid = grid(activity);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            paths.add(((PhotoInfo) grid.getAdapter().getItem(i)).getPhotoPath());
        }
        return paths;
    }

    @Test
    public void listsDcimAndPicturesImagesNewestFirstInTheThemedPicker() throws Exception {
        // The times rank b (3000000) over c (2000000) over a (1000000). The Movies image, the
        // image at the root and the .txt file are left out of the expected list, so only DCIM and
        // Pictures images in any extension case are listed, newest first.
        String oldest = photo("DCIM/Camera/a.jpg", 1000000L);
        String newest = photo("DCIM/b.PNG", 3000000L);
        String middle = photo("Pictures/Saved/c.JPEG", 2000000L);
        photo("Movies/d.jpg", 4000000L);
        photo("e.jpg", 4000000L);
        new File(root, "DCIM/notes.txt").createNewFile();

        PhotoSelectActivity activity = open(7, null, false);

        assertEquals(Arrays.asList(newest, middle, oldest), listed(activity));
        assertTrue(drawn.contains(newest));
        // Reads GridView's private mOnScrollListener by reflection to prove the configured
        // listener was set on the grid.
        assertSame(pauseListener, ReflectionHelpers.getField(grid(activity), "mOnScrollListener"));
        // A fling pauses Glide's requests, and touch scrolling resumes them.
        pauseListener.onScrollStateChanged(grid(activity), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(activity).isPaused());
        pauseListener.onScrollStateChanged(grid(activity), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(Glide.with(activity).isPaused());
        View bar = activity.findViewById(R.id.gf_title_bar);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) bar.getBackground()).getColor());
        // Single mode has no done button.
        assertEquals(View.GONE, activity.findViewById(R.id.gf_done).getVisibility());
    }

    @Test
    public void singleTapReturnsThatPhotoAndBackReturnsNothing() throws Exception {
        String older = photo("DCIM/a.jpg", 1000000L);
        photo("DCIM/b.jpg", 2000000L);

        // The first open is left with back, which finishes the picker without calling either
        // callback, so both fields stay null.
        PhotoSelectActivity activity = open(1000, null, true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(successCode);
        assertNull(failureCode);

        activity = open(1000, null, true);
        // With the camera on, position 0 is the camera tile, 1 the newer b and 2 the older a, so
        // tapping 2 returns a alone.
        tap(activity, 2); // camera tile, b, a
        assertEquals(Integer.valueOf(1000), successCode);
        assertEquals(Arrays.asList(older), successPaths);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multiReturnsInCheckOrderUpToTheMaximum() throws Exception {
        // The times put p0 at position 0, b at 1 and p2 at 2.
        String p0 = photo("DCIM/a.jpg", 3000000L);
        photo("DCIM/b.jpg", 2000000L);
        String p2 = photo("Pictures/c.png", 1000000L);

        PhotoSelectActivity activity = open(4000, 2, false);
        TextView done = (TextView) activity.findViewById(R.id.gf_done);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(Color.WHITE, done.getCurrentTextColor());

        // Trace: check p2 (2), check b (1), uncheck b (1), check p0 (0), which reaches the maximum
        // of 2. The next tap on 1 is refused with a toast. Done then returns p2, p0 in check
        // order, not grid order.
        tap(activity, 2);
        tap(activity, 1);
        tap(activity, 1); // unchecks
        tap(activity, 0);
        // getView with a null convertView builds a fresh cell for position 2, so its check mark
        // reflects the current state.
        View cell = grid(activity).getAdapter().getView(2, null, grid(activity));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.gf_photo_check).getVisibility());
        tap(activity, 1); // past the maximum
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(successCode);

        done.performClick();
        assertEquals(Integer.valueOf(4000), successCode);
        assertEquals(Arrays.asList(p2, p0), successPaths);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPhotosAndDoneWithNoneCheckedReportFailureWithTheCode() throws Exception {
        // With no images at all, opening alone reports failure with the request code and finishes.
        PhotoSelectActivity activity = open(150, null, true);
        assertEquals(Integer.valueOf(150), failureCode);
        assertFalse(failureMsg.isEmpty());
        assertTrue(activity.isFinishing());

        photo("DCIM/a.jpg", 1000000L);
        // In multi mode, pressing done with nothing checked is also a failure and carries that
        // open's code, 2000.
        activity = open(2000, 3, true);
        activity.findViewById(R.id.gf_done).performClick();
        assertEquals(Integer.valueOf(2000), failureCode);
        assertNull(successCode);
    }

    @Test
    public void cameraPhotoCountsAsATappedPhoto() throws Exception {
        // Registers MediaScanner under the media authority so the scan call made for the camera's
        // file is answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        photo("DCIM/a.jpg", 1000000L);
        PhotoSelectActivity activity = open(1000, null, true);

        tap(activity, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is a file URI, and the picker is expected to place the shot directly in
        // DCIM.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(root, "DCIM").getAbsolutePath(), shot.getParent());
        // Writes an image where the camera would have, before the result is delivered.
        writeImage(shot);
        // The result carries null data, so the picker has to take the photo from the output file
        // it chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(Integer.valueOf(1000), successCode);
        assertEquals(Arrays.asList(shot.getAbsolutePath()), successPaths);
    }

    /**
     * The media provider's scan call, which Android makes for a file URI handed to the camera
     * (targetSdk below 30); it answers with the file's own URI.
     */
    public static class MediaScanner extends ContentProvider {

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is the file path; the answer puts its file URI under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider count as created when it is set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
}
