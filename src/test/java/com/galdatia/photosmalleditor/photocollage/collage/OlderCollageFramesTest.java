/*
 * Starts each of the six older frame activities directly with an Intent, one per photo count from
 * 1 to 6, and checks them with the FrameSlots helpers. FRAMES is indexed by count minus one, so
 * its order must follow the photo count. The photos come from FrameSlots.pickable, so slot i is
 * checked against COLOURS[i].
 */
package com.galdatia.photosmalleditor.photocollage.collage;

import static com.galdatia.photosmalleditor.collage.FrameSlots.assertSlots;

import android.app.Activity;
import android.content.Intent;

import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.collage.FrameSlots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The older set of frames, which nothing in the app opens: each shows its photos when started
 * with a layout Position (0 to 7 within its own set) and the "Path" extra.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderCollageFramesTest {

    /**
     * Index count - 1 gives the frame for count photos.
     */
    private static final List<Class<? extends Activity>> FRAMES = Arrays.asList(OneCollageFrame.class, TwoCollageFrame.class,
            ThreeCollageFrame.class, FourCollageFrame.class, FiveCollageFrame.class, SixCollageFrame.class);

    @Test
    public void eachFrameShowsThePhotosItIsStartedWith() throws Exception {
        String[] photos = FrameSlots.pickable();
        for (int count = 1; count <= 6; count++) {
            // Every slot of each frame is filled, with the first count photos in order.
            assertSlots(start(count, Arrays.copyOf(photos, count)), count, count);
        }
    }

    @Test
    public void eachFrameCopesWithABrokenPhotoAndAMissingFolder() throws Exception {
        String[] photos = FrameSlots.pickable();
        for (int count = 1; count <= 6; count++) {
            String[] given = Arrays.copyOf(photos, count);
            // The last slot gets the broken file, so a one-slot frame's only photo is the broken
            // one.
            given[count - 1] = FrameSlots.broken();
            // The Change check runs on the first slot: img_main for one slot, img_main1 otherwise.
            FrameSlots.assertCopesWithFaults(start(count, given), count == 1 ? R.id.img_main : R.id.img_main1);
        }
    }

    /** The frame for count photos, started with layout Position count + 1 and these photos. */
    private static Activity start(int count, String[] photos) throws Exception {
        Host.createProviders();
        // For example count 2 starts TwoCollageFrame with Position 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FRAMES.get(count - 1)).putExtra("Position", count + 1);
        // A one-slot frame takes Path as a single string; the others take a string array.
        if (count == 1) {
            intent.putExtra("Path", photos[0]);
        } else {
            intent.putExtra("Path", photos);
        }
        Activity frame = Robolectric.buildActivity(FRAMES.get(count - 1), intent).setup().get();
        // Every caller gets the frame only after settle has run.
        AppFlow.settle();
        return frame;
    }
}
