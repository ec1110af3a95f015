/*
 * Runs the effect tile from the home screen to the share screen in one test. It writes two photos,
 * taps the tile, picks one, taps the fourth filter and saves, then checks both the file written to
 * PIPCollage and what the share pager draws. assertCyan is the one colour check used on the
 * decoded file and on the drawn pager.
 */
package com.galdatia.photosmalleditor.photocollage;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The home's effect tile: the photo tapped in the picker goes through the filter screen, whose
 * Save puts the filtered JPEG in PIPCollage and shows it on the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTileTest {

    @Test
    public void savedPhotoReachesTheShareScreen() throws Exception {
        Host.createProviders();
        // 1000000 ms after the epoch puts the blue photo well before the red one, which is the one
        // picked.
        new File(photo("DCIM/Camera/older.jpg", Color.BLUE)).setLastModified(1000000L);
        String picked = photo("DCIM/Camera/newer.jpg", Color.RED);
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();

        home.findViewById(R.id.effectlayout).performClick();
        pick(picked);
        FilterActivity filter = next(FilterActivity.class);
        // The filter screen gets the picked path unchanged in the image extra.
        assertEquals(picked, filter.getIntent().getStringExtra("image"));
        ((LinearLayout) filter.findViewById(R.id.filter_strip)).getChildAt(3).performClick(); // Invert
        // The menu Save both writes the file and starts ShareActivitySingle, which next finds
        // straight after.
        shadowOf(filter).clickMenuItem(R.id.save);
        ShareActivitySingle share = next(ShareActivitySingle.class);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "PIPCollage").listFiles();
        // Exactly one file: the save writes a single output into PIPCollage.
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // options is passed to decodeFile so that outMimeType records the format the file was
        // written in.
        assertCyan(BitmapFactory.decodeFile(saved[0].getPath(), options));
        assertEquals("image/jpeg", options.outMimeType);
        ViewPager pager = (ViewPager) share.findViewById(R.id.pager);
        // The pager holds one page only, the saved file.
        assertEquals(1, pager.getAdapter().getCount());
        assertCyan(draw(pager));
    }

    /** The red photo inverted. */
    private static void assertCyan(Bitmap bitmap) {
        // Only the centre pixel is checked: red (255, 0, 0) inverted is (0, 255, 255), and the
        // bounds of under 60 and over 200 leave room for JPEG drift.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 60 && Color.green(pixel) > 200 && Color.blue(pixel) > 200);
    }
}
