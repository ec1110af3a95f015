/*
 * Shared helpers that build collage frames and check them. pickable and broken write the photo
 * files, openThreePhotoFrame walks from the home screen to a three-photo frame, and the assert
 * methods read a frame's views and a drawing of its collage. assertSlots ties slot i to
 * COLOURS[i], so it holds only when the frame was given the photos of pickable in order. MAINS and
 * PLACEHOLDERS are indexed together and cover up to six slots; a one-slot frame uses its own ids
 * instead.
 */
package com.galdatia.photosmalleditor.collage;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.TabOneFragmentHomeActivity;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * What a collage frame's photo slots show, for the tests of both frame sets: a slot given a photo
 * shows it (loaded, its placeholder gone, its colour drawn in the collage); the rest keep their
 * placeholder.
 */
public final class FrameSlots {

    /** The colours of the photos from pickable(), in order. */
    public static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK};

    /**
     * Ids of slots 1 to 6 of multi-slot frames, indexed by slot number minus one; the order must
     * match PLACEHOLDERS.
     */
    private static final int[] MAINS = {R.id.img_main1, R.id.img_main2, R.id.img_main3, R.id.img_main4, R.id.img_main5, R.id.img_main6};
    /**
     * The placeholder each slot shows while empty, matched to MAINS by index.
     */
    private static final int[] PLACEHOLDERS = {R.id.img_main_select1, R.id.img_main_select2, R.id.img_main_select3,
            R.id.img_main_select4, R.id.img_main_select5, R.id.img_main_select6};

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private FrameSlots() {
    }

    /** Seven photos in DCIM, one per colour of COLOURS. */
    public static String[] pickable() throws Exception {
        // One path per colour; the file names photo0.jpg, photo1.jpg and so on keep each index
        // with its colour.
        String[] paths = new String[COLOURS.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = AppFlow.photo("DCIM/Camera/photo" + i + ".jpg", COLOURS[i]);
        }
        return paths;
    }

    /** Home, collage tile, the grid's layout at position, red, green and blue picked: the frame. */
    public static ThreePhotoCollageFrame openThreePhotoFrame(int position) throws Exception {
        // Called before any activity is built, as each flow in these tests does.
        Host.createProviders();
        String[] photos = {AppFlow.photo("DCIM/Camera/a.jpg", Color.RED), AppFlow.photo("DCIM/Camera/b.jpg", Color.GREEN),
                AppFlow.photo("DCIM/Camera/c.jpg", Color.BLUE)};
        // The home activity is fully set up and its collage tile clicked, so the frame is reached
        // through the screens that follow rather than started directly.
        Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get().findViewById(R.id.collagelayout).performClick();
        GridView layouts = (GridView) AppFlow.next(OnePhotoCollageGrid.class).findViewById(R.id.art_grid_view);
        // performItemClick is given a null view; position serves as both position and id.
        layouts.performItemClick(null, position, position);
        // All three paths go to the picker in one call, in the order red, green, blue.
        pick(photos);
        return AppFlow.next(ThreePhotoCollageFrame.class);
    }

    /** A .jpg that no decoder reads, as a damaged photo is. */
    public static String broken() throws Exception {
        // Written into the same DCIM/Camera folder as the good photos but with ASCII text as its
        // bytes, so the name says JPEG while no image can be decoded.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/broken.jpg");
        FileUtils.writeStringToFile(file, "not a picture", StandardCharsets.US_ASCII);
        return file.getAbsolutePath();
    }

    /**
     * A frame whose last slot was given broken(): the busy gears go when that slot fails to load;
     * Change to broken() on the slot is refused with a message; and Save in the question Back asks
     * and the menu's Save write the collage though the PIPCollage folder is gone.
     */
    public static void assertCopesWithFaults(Activity frame, int slot) throws Exception {
        // The busy layout processLout must already be gone, since the broken slot's load has
        // failed.
        assertEquals(View.GONE, frame.findViewById(R.id.processLout).getVisibility());
        ListView options = AppFlow.longPress(frame.findViewById(slot));
        // The long-press list is searched for the item whose text is Change instead of being
        // clicked by position, so the check does not depend on the menu order.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).toString().equals("Change")) {
                options.performItemClick(options.getChildAt(i), i, i);
            }
        }
        pick(broken());
        // The Toast text is matched word for word.
        assertEquals("Can't open this photo", ShadowToast.getTextOfLatestToast());

        // PIPCollage is deleted before each save, so the count of 1 afterwards shows the save
        // created the folder and wrote exactly one file.
        File album = new File(Environment.getExternalStorageDirectory(), "PIPCollage");
        FileUtils.deleteDirectory(album);
        frame.onBackPressed();
        // Back brings up a SweetAlert dialog, whose confirm button is the Save of that question.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle();
        assertEquals(1, album.list().length);

        // Deleted again so the menu save is counted alone; without this the count would be 2.
        FileUtils.deleteDirectory(album);
        shadowOf(frame).clickMenuItem(R.id.save);
        // No settle here: the file must exist as soon as clickMenuItem returns.
        assertEquals(1, album.list().length);
    }

    /** The first filled of the frame's slots show photos 0.. in order; the others are empty. */
    public static void assertSlots(Activity frame, int slots, int filled) {
        View collage = frame.findViewById(R.id.rlout_full_img);
        // The collage is drawn once and every slot's colour is read from that one bitmap.
        Bitmap shown = draw(collage);
        for (int i = 0; i < slots; i++) {
            String n = "slot " + (i + 1);
            // A one-slot frame uses img_main and img_main_select; any other count indexes MAINS
            // and PLACEHOLDERS, so more than 6 slots throws ArrayIndexOutOfBoundsException.
            SubsamplingScaleImageView main = (SubsamplingScaleImageView) frame.findViewById(slots == 1 ? R.id.img_main : MAINS[i]);
            View placeholder = frame.findViewById(slots == 1 ? R.id.img_main_select : PLACEHOLDERS[i]);
            // For slots 3 and filled 2, slots 1 and 2 show their images with placeholders gone,
            // while slot 3 shows only its placeholder.
            assertEquals(n, i < filled ? View.VISIBLE : View.GONE, main.getVisibility());
            assertEquals(n + " placeholder", i < filled ? View.GONE : View.VISIBLE, placeholder.getVisibility());
            if (i < filled) {
                assertTrue(n + " loaded", main.isImageLoaded());
                // Slot i is expected to show COLOURS[i], so the photos must be given in pickable
                // order.
                assertColour(COLOURS[i], pixelAtCentre(shown, collage, main));
            }
        }
    }

    /** The colour is the expected one give or take JPEG's rounding. */
    public static void assertColour(int expected, int actual) {
        String message = String.format("expected #%08X, drawn #%08X", expected, actual);
        // Each channel may differ by up to 39 and the pixel must be opaque; for example red drawn
        // as #FFE21A0C passes, with differences 29, 26 and 12.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40
                && Color.alpha(actual) == 255);
    }

    /**
     * Subtracting the collage's window location from the view's gives the view's offset inside the
     * collage bitmap, and half its size is added: a view at (140, 300), 200 wide and 100 high, in
     * a collage at (20, 100) gives pixel (220, 250).
     */
    private static int pixelAtCentre(Bitmap shown, View collage, View view) {
        int[] origin = new int[2];
        int[] at = new int[2];
        collage.getLocationInWindow(origin);
        view.getLocationInWindow(at);
        return shown.getPixel(at[0] - origin[0] + view.getWidth() / 2, at[1] - origin[1] + view.getHeight() / 2);
    }
}
