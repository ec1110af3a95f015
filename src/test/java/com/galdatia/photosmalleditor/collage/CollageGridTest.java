/*
 * Drives the collage flow from the home tile to the layout grid, then through the picker to the
 * frame screen for each block of layouts. Positions come in blocks of eight, and block n asks for
 * n photos; FRAMES maps a photo count to the frame class expected for it. openGrid leaves the grid
 * open before every test, and tap and open reuse it, so one test can open several frames in turn.
 */
package com.galdatia.photosmalleditor.collage;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.collage.FrameSlots.COLOURS;
import static com.galdatia.photosmalleditor.collage.FrameSlots.assertColour;
import static com.galdatia.photosmalleditor.collage.FrameSlots.assertSlots;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;


import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.TabOneFragmentHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home's collage tile: the grid of 48 layouts in six blocks, the 1 to 6 photos each block
 * asks the picker for, and the frame that shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageGridTest {

    /** The frame of each block, by photo count. */
    private static final List<Class<? extends Activity>> FRAMES = Arrays.asList(OnePhotoCollageFrame.class,
            TwoPhotoCollageFrame.class, ThreePhotoCollageFrame.class, FourPhotoCollageFrame.class,
            FivePhotoCollageFrame.class, SixPhotoCollageFrame.class);

    /**
     * Paths of the photos that FrameSlots puts on the device; tests hand the first n of them to
     * the picker.
     */
    private String[] photos;
    private OnePhotoCollageGrid grid;

    @Before
    public void openGrid() throws Exception {
        Host.createProviders();
        photos = FrameSlots.pickable();
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();
        home.findViewById(R.id.collagelayout).performClick();
        grid = next(OnePhotoCollageGrid.class);
    }

    @Test
    public void aLayoutOfEachBlockShowsItsPhotos() {
        // Position (count - 1) * 9 gives 0, 9, 18, 27, 36 and 45, one layout inside each block of
        // eight: for count 4, 27 / 8 = 3, which is the fourth block.
        for (int count = 1; count <= 6; count++) {
            Activity frame = open((count - 1) * 9, count, FRAMES.get(count - 1));
            assertSlots(frame, count, count);
        }
    }

    @Test
    public void eachFrameCopesWithABrokenPhotoAndAMissingFolder() throws Exception {
        for (int count = 1; count <= 6; count++) {
            tap((count - 1) * 9);
            String[] given = Arrays.copyOf(photos, count);
            // The last photo of each pick is replaced by FrameSlots.broken(); the fault check
            // looks at img_main for the one-photo frame and at img_main1 for the others.
            given[count - 1] = FrameSlots.broken();
            pick(given);
            FrameSlots.assertCopesWithFaults(next(FRAMES.get(count - 1)), count == 1 ? R.id.img_main : R.id.img_main1);
        }
    }

    @Test
    public void blockEdgesAskForTheirCountAndOpenTheirFrame() {
        // The first and last position of each block, with count = position / 8 + 1: 7 gives 1, 8
        // gives 2, and 47 gives 6.
        for (int position : new int[] {0, 7, 8, 15, 16, 23, 24, 31, 32, 39, 40, 47}) {
            int count = position / 8 + 1;
            tap(position);
            // One photo more than the block takes, which a multi pick refuses.
            pick(Arrays.copyOf(photos, count == 1 ? 1 : count + 1));
            // The frame intent is only inspected, not built. Position echoes the tapped layout,
            // and Path is a single string for one photo but an array otherwise.
            Intent frame = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(FRAMES.get(count - 1).getName(), frame.getComponent().getClassName());
            assertEquals(position, frame.getIntExtra("Position", -1));
            String[] paths = count == 1 ? new String[] {frame.getStringExtra("Path")} : frame.getStringArrayExtra("Path");
            assertArrayEquals(Arrays.copyOf(photos, count), paths);
        }
    }

    @Test
    public void slotsBeyondThePickedPhotosKeepTheirPlaceholder() {
        // Position 20 falls in the three-photo block (20 / 8 = 2), but only two photos are picked.
        assertSlots(open(20, 2, ThreePhotoCollageFrame.class), 3, 2);
    }

    @Test
    public void layoutsWithABackgroundShowTheBlurredPhotoBehind() {
        Activity framed = open(0, 1, OnePhotoCollageFrame.class);
        assertEquals(View.VISIBLE, framed.findViewById(R.id.rlout_background).getVisibility());
        // The photo is inset; the corner of the collage shows the background.
        assertColour(COLOURS[0], draw(framed.findViewById(R.id.rlout_full_img)).getPixel(2, 2));

        // Position 2, in the same block, has no background view.
        Activity plain = open(2, 1, OnePhotoCollageFrame.class);
        assertEquals(View.GONE, plain.findViewById(R.id.rlout_background).getVisibility());
    }

    @Test
    public void onlyTheFirstThreePhotoLayoutLacksTheBackground() {
        // Layouts 16 and 17 are the first two of the three-photo block; where the background is
        // missing, the long-press menu also drops its blur option.
        Activity first = open(16, 3, ThreePhotoCollageFrame.class);
        assertEquals(View.GONE, first.findViewById(R.id.rlout_background).getVisibility());
        assertEquals(Arrays.asList("Edit", "Change", "Delete", "Rotate"), longPressMenu(first));

        Activity second = open(17, 3, ThreePhotoCollageFrame.class);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rlout_background).getVisibility());
        assertEquals(Arrays.asList("Edit", "Change", "Set as blur background", "Delete", "Rotate"), longPressMenu(second));
    }

    private void tap(int position) {
        GridView layouts = (GridView) grid.findViewById(R.id.art_grid_view);
        // The position also serves as the item id, and no child view is passed.
        layouts.performItemClick(null, position, position);
    }

    /** Taps the layout, picks the first count photos and returns the frame that opens. */
    private <T extends Activity> T open(int position, int count, Class<T> frame) {
        // Consumes two starts in order: the picker that the tap starts, then the frame that the
        // pick starts.
        tap(position);
        pick(Arrays.copyOf(photos, count));
        return next(frame);
    }

    /** The items of the menu a long press on the first photo opens. */
    private static List<String> longPressMenu(Activity frame) {
        // Items are read as the adapter's strings in list order, so the comparisons also check the
        // order.
        ListAdapter items = AppFlow.longPress(frame.findViewById(R.id.img_main1)).getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < items.getCount(); i++) {
            shown.add(items.getItem(i).toString());
        }
        return shown;
    }
}
