/*
 * Opens a three-photo frame through FrameSlots, long-presses one slot and chooses an option by its
 * label, then checks the slot, the blur view or the menu. Menu wraps the dialog's list so options
 * are chosen by their text rather than their position. Each long press and each choice is followed
 * by settle, so the action's background work and redraw finish before the checks.
 */
package com.galdatia.photosmalleditor.collage;

import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A long press on a photo of a three-photo frame and the options it offers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLongPressTest {

    private ThreePhotoCollageFrame frame;

    @Test
    public void changePutsThePickedPhotoInTheSlot() throws Exception {
        // Layout 17 is the three-photo layout that has a background, so its menu includes the blur
        // option.
        openFrame(17);
        // The new photo is written after the frame opens, then chosen by its path in the picker
        // that Change starts.
        String yellow = photo("DCIM/Camera/yellow.jpg", Color.YELLOW);
        longPress(R.id.img_main1).choose("Change");
        pick(yellow);
        assertColor(Color.YELLOW, centre(frame.findViewById(R.id.img_main1)));
    }

    @Test
    public void blurBackgroundComesFromTheSlotPhoto() throws Exception {
        openFrame(17);
        // Only the centre pixel of the blur view is checked, within assertColor's tolerance.
        longPress(R.id.img_main2).choose("Set as blur background");
        ImageView blur = (ImageView) frame.findViewById(R.id.img_blur);
        assertColor(Color.GREEN, centre(blur));
    }

    @Test
    public void deleteBringsBackThePlaceholder() throws Exception {
        openFrame(17);
        longPress(R.id.img_main3).choose("Delete");
        // Delete hides the photo's view and shows that slot's placeholder again.
        assertEquals(View.GONE, frame.findViewById(R.id.img_main3).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.img_main_select3).getVisibility());
    }

    @Test
    public void rotateTurnsThePhotoAQuarter() throws Exception {
        openFrame(17);
        longPress(R.id.img_main1).choose("Rotate");
        assertEquals(90, ((SubsamplingScaleImageView) frame.findViewById(R.id.img_main1)).getOrientation());
    }

    @Test
    public void layoutWithoutBackgroundOffersNoBlur() throws Exception {
        openFrame(16);
        assertEquals(Arrays.asList("Edit", "Change", "Delete", "Rotate"), longPress(R.id.img_main2).items());
    }

    private void openFrame(int position) throws Exception {
        frame = FrameSlots.openThreePhotoFrame(position);
    }

    /** Holds a finger on the slot past the long-press timeout; returns the menu it opens. */
    private Menu longPress(int slot) {
        ListView list = AppFlow.longPress(frame.findViewById(slot));
        // Settling lets the dialog's list lay out its rows, which choose needs as child views.
        settle();
        return new Menu(list);
    }

    /** The long-press option list. */
    private static final class Menu {
        private final ListView list;

        Menu(ListView list) {
            this.list = list;
        }

        List<String> items() {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                items.add(list.getAdapter().getItem(i).toString());
            }
            return items;
        }

        void choose(String item) {
            // The label's index in the list serves as both position and id, and the matching row
            // view is passed along; settle then lets the chosen action run.
            int i = items().indexOf(item);
            list.performItemClick(list.getChildAt(i), i, i);
            settle();
        }
    }

    private static int centre(View view) {
        Bitmap shown = AppFlow.draw(view);
        // Samples the middle pixel using integer halves: a 301 by 200 view is read at (150, 100).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Each channel must be within 11 of the expected value, which absorbs JPEG loss. Alpha is
        // ignored, and a failure shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
