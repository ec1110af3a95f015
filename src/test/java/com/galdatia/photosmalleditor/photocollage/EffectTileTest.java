package com.galdatia.photosmalleditor.photocollage;

import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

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
 * The home's effect tile: the picker lists the photos in DCIM, and the tapped one goes to the
 * filter screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTileTest {

    @Test
    public void pickedPhotoReachesTheFilterScreen() throws Exception {
        Host.createProviders();
        new File(photo("DCIM/Camera/older.jpg", Color.BLUE)).setLastModified(1000000L);
        String picked = photo("DCIM/Camera/newer.jpg", Color.RED);
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();

        home.findViewById(R.id.effectlayout).performClick();
        pick(picked);

        FilterActivity filter = next(FilterActivity.class);
        assertEquals(picked, filter.getIntent().getStringExtra("image"));
        assertEquals(1, filter.getIntent().getIntExtra("module", 0));
        assertTrue(new File(picked).exists());
    }
}
