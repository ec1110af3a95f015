/*
 * Opens the share screen through the home editor tile and its album grid, on two files written to
 * PIPCollage with different dates, then checks the pager, the share buttons and the edit menu.
 * openShare keeps the two paths in red and blue for the tests to compare with. pageShown reads the
 * colour from a drawing of the whole window, and shared unwraps the send intent from the chooser
 * each button starts.
 */
package com.galdatia.photosmalleditor.photocollage;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galdatia.photosmalleditor.EditImageActivity;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The share screen as the editor album opens it on the saved files: paging, the share buttons
 * and the edit action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Set by openShare: the paths of the older red file and the newer blue one.
     */
    String red, blue;

    /** Two saved files (the album lists blue, the newer, first); the album's second is tapped. */
    private ShareActivity openShare() throws Exception {
        Host.createProviders();
        red = photo("PIPCollage/older.jpeg", Color.RED);
        // Dated back so the blue file, written next, is the newer of the two.
        new File(red).setLastModified(1000000L);
        blue = photo("PIPCollage/newer.jpeg", Color.BLUE);
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();
        // Storage permissions are granted after the home screen is set up and before the editor
        // tile is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.editorlayout).performClick();
        ((GridView) next(EditImageActivity.class).findViewById(R.id.album_grid)).performItemClick(null, 1, 1);
        // Album position 1 is the red file, so the share screen opens on it.
        return next(ShareActivity.class);
    }

    /** What the window shows at the pager's centre (the pager scrolls its pages into view). */
    private static int pageShown(Activity share) {
        View pager = share.findViewById(R.id.pager);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // The whole decor view is drawn so the page in view is read at the pager's centre in
        // window coordinates.
        return draw(share.getWindow().getDecorView()).getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2);
    }

    /** The pixel is about this colour (JPEG shifts each channel a little). */
    private static void assertNear(int color, int pixel) {
        // Each channel may differ by up to 39; alpha is not checked.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
    }

    /** What the button sent: the intent inside the chooser it opened. */
    private static Intent shared(Activity share, int button) {
        share.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each button must start exactly
        // one chooser for the loop's calls to line up.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void pagesTheSavedFilesFromTheTappedOne() throws Exception {
        ShareActivity share = openShare();
        ViewPager pager = (ViewPager) share.findViewById(R.id.pager);
        // Two pages, one per saved file, opened at item 1, the tapped red file.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNear(Color.RED, pageShown(share));
        // Page 0 is the newer blue file; settle is called before the window is drawn again.
        pager.setCurrentItem(0);
        settle();
        assertNear(Color.BLUE, pageShown(share));
    }

    @Test
    public void shareButtonsSendTheFileShown() throws Exception {
        ShareActivity share = openShare();
        ((ViewPager) share.findViewById(R.id.pager)).setCurrentItem(0);
        settle();
        // Each share must carry the file Uri of the page shown, page 0 being the blue file.
        Uri shown = Uri.fromFile(new File(blue));
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more};
        // more is expected to set no package; the other buttons each name one.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        // Every button is clicked in turn on the same page and must send the same file.
        for (int i = 0; i < buttons.length; i++) {
            Intent send = shared(share, buttons[i]);
            assertEquals(packages[i], send.getPackage());
            assertEquals(shown, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void editWritesTheFilteredPhotoOverTheFileShown() throws Exception {
        ShareActivity share = openShare();
        shadowOf(share).clickMenuItem(R.id.action_edit);
        FilterActivity filter = next(FilterActivity.class);
        // The filter is given the shown file as a file Uri string in ImageUri, here the red file
        // the screen opened on.
        assertEquals(Uri.fromFile(new File(red)).toString(), filter.getIntent().getStringExtra("ImageUri"));
        ((LinearLayout) filter.findViewById(R.id.filter_strip)).getChildAt(3).performClick(); // Invert
        shadowOf(filter).clickMenuItem(R.id.save);
        // The filter's result is handed back to the share screen, which then writes over the file
        // shown.
        shadowOf(share).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // The red file itself is read back, so inverted red must now be near cyan.
        Bitmap saved = BitmapFactory.decodeFile(red);
        assertNear(Color.CYAN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }
}
