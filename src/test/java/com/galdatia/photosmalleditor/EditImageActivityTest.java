/*
 * Reaches the editor's album through the home tile, with storage already granted, instead of
 * starting it directly. Each test writes its own photos under PIPCollage, opens the album, then
 * checks the grid, the result it returns and the share screen it starts.
 */
package com.galdatia.photosmalleditor;

import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.galdatia.photosmalleditor.photocollage.ShareActivity;
import com.galdatia.photosmalleditor.photocollage.TabOneFragmentHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor's album, opened from the home with storage granted: the saved images newest first,
 * a tap goes to the share screen on that image; with none saved it says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    /**
     * Storage is granted before the editor tile is tapped, so the tap starts the album instead of
     * asking for permission; next then consumes that start.
     */
    private EditImageActivity album() throws Exception {
        Host.createProviders();
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.editorlayout).performClick();
        return next(EditImageActivity.class);
    }

    @Test
    public void listsSavedImagesNewestFirstAndATapOpensThatOneToShare() throws Exception {
        String older = photo("PIPCollage/older.jpeg", Color.BLUE);
        // Sets the first file's modification time to 1000000 ms after the epoch, well before the
        // second file, which keeps the time it was written.
        new File(older).setLastModified(1000000L);
        String newer = photo("PIPCollage/newer.jpeg", Color.RED);
        EditImageActivity album = album();

        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        // Position 1 is the older image, given the newest-first order checked just above.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertEquals(older, shadowOf(album).getResultIntent().getStringExtra("imgPath"));
        assertTrue(album.isFinishing());
        // peek leaves the share intent queued, so next can still start ShareActivity from it
        // below.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The share screen gets every path and file name in grid order, plus the tapped index, and
        // its pager opens at that index.
        assertArrayEquals(new String[]{newer, older}, share.getStringArrayExtra("FilePathStrings"));
        assertArrayEquals(new String[]{"newer.jpeg", "older.jpeg"}, share.getStringArrayExtra("FileNameStrings"));
        assertEquals(1, share.getIntExtra("current", -1));
        assertEquals(1, ((ViewPager) next(ShareActivity.class).findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void emptyAlbumSaysSoAndCloses() throws Exception {
        // No photos are written in this test, so the album has nothing to list.
        EditImageActivity album = album();
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals("No saved image yet", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
    }
}
