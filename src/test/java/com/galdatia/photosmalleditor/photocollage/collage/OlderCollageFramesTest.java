package com.galdatia.photosmalleditor.photocollage.collage;

import static com.galdatia.photosmalleditor.collage.FrameSlots.assertSlots;

import android.app.Activity;
import android.content.Intent;

import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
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

    @Test
    public void eachFrameShowsThePhotosItIsStartedWith() throws Exception {
        Host.createProviders();
        String[] photos = FrameSlots.pickable();
        List<Class<? extends Activity>> frames = Arrays.asList(OneCollageFrame.class, TwoCollageFrame.class,
                ThreeCollageFrame.class, FourCollageFrame.class, FiveCollageFrame.class, SixCollageFrame.class);
        for (int count = 1; count <= 6; count++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), frames.get(count - 1)).putExtra("Position", count + 1);
            if (count == 1) {
                intent.putExtra("Path", photos[0]);
            } else {
                intent.putExtra("Path", Arrays.copyOf(photos, count));
            }
            Activity frame = Robolectric.buildActivity(frames.get(count - 1), intent).setup().get();
            AppFlow.settle();
            assertSlots(frame, count, count);
        }
    }
}
