/*
 * Drives the app from the home screen through the AppFlow helpers. open() clicks the PIP tile,
 * taps layout k in PIPGrid's grid, picks a photo written by AppFlow.photo and keeps the PIPFrame
 * that next() returns in frame, which every test then uses. The photos are solid colours, so what
 * is shown is checked by sampling the centre pixel of a drawn view. Long-press options are chosen
 * by list position, in the order the rotate test asserts: 0 Edit, 1 Change, 2 Set as blur
 * background, 3 Rotate.
 */
package com.galdatia.photosmalleditor.photocollage.pip;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;


import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.collage.FrameSlots;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;
import com.galdatia.photosmalleditor.photocollage.TabOneFragmentHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The PIP path from the home: a grid layout and a picked photo open the frame, which shows the
 * photo over its blur, takes stickers, offers the photo's options, and saves to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPFrameTest {

    /**
     * Set by open(), which every test calls first.
     */
    private PIPFrame frame;

    /** Home, PIP tile, layout k of the grid, the photo picked: the frame that opens. */
    private void open(int k, String photo) throws Exception {
        Host.createProviders();
        TabOneFragmentHomeActivity home = Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();
        home.findViewById(R.id.piplayout).performClick();
        GridView grid = (GridView) next(PIPGrid.class).findViewById(R.id.art_grid_view);
        // The child at k is passed as the clicked view, with k as both position and id.
        grid.performItemClick(grid.getChildAt(k), k, k);
        pick(photo);
        frame = next(PIPFrame.class);
    }

    /** The colour at the middle of the view as drawn now. */
    private static int middle(View view) {
        Bitmap shown = draw(view);
        // For a solid-colour photo, the centre pixel is that colour after drawing.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Long press on the photo, then the option at this place in the list it offers. */
    private void option(int item) {
        ListView list = AppFlow.longPress(frame.findViewById(R.id.img_main));
        list.performItemClick(list.getChildAt(item), item, item);
        settle();
    }

    private static boolean blue(int color) {
        // The loose thresholds let JPEG compression and blurring still pass as blue.
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    @Test
    public void gridLayoutAndPickedPhotoOpenTheFrame() throws Exception {
        String red = photo("DCIM/Camera/red.jpg", Color.RED);
        open(2, red);

        // The frame received the layout index under "position" and the picked file under "Path".
        assertEquals(2, frame.getIntent().getIntExtra("position", -1));
        assertEquals(red, frame.getIntent().getStringExtra("Path"));
        // layout 2 is pip_frame3: the photo sits where that layout puts it
        View photo = frame.findViewById(R.id.img_main);
        // Inflates pip_frame3 alone so that its img_main width and RelativeLayout rules can be
        // compared with the frame's.
        View inFrame3 = LayoutInflater.from(frame).inflate(R.layout.pip_frame3, null).findViewById(R.id.img_main);
        assertEquals(inFrame3.getLayoutParams().width, photo.getLayoutParams().width);
        assertArrayEquals(((RelativeLayout.LayoutParams) inFrame3.getLayoutParams()).getRules(),
                ((RelativeLayout.LayoutParams) photo.getLayoutParams()).getRules());
        // isImageLoaded() means the photo finished decoding before the pixel check below.
        assertTrue(((SubsamplingScaleImageView) photo).isImageLoaded());
        int shown = middle(frame.findViewById(R.id.img_main));
        assertTrue(Color.red(shown) > 200 && Color.blue(shown) < 60);
        assertNotNull(((ImageView) frame.findViewById(R.id.img_blur)).getDrawable());
    }

    @Test
    public void stickerTabAddsTheTappedSticker() throws Exception {
        open(0, photo("DCIM/Camera/red.jpg", Color.RED));
        // Opens the sticker tab. In each grid, the first child is a wrapper whose first child
        // takes the click: first a category, then an item.
        frame.findViewById(R.id.card_view_unselect1).performClick();
        ((ViewGroup) ((ViewGroup) frame.findViewById(R.id.gridviewForBOSTCatagory)).getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) frame.findViewById(R.id.gridviewForBOSTItem)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(1, ((FrameLayout) frame.findViewById(R.id.StickerLayout)).getChildCount());
    }

    @Test
    public void longPressOffersTheOptionsAndRotateTurnsAQuarter() throws Exception {
        open(0, photo("DCIM/Camera/red.jpg", Color.RED));
        ListView list = AppFlow.longPress(frame.findViewById(R.id.img_main));
        assertEquals(4, list.getAdapter().getCount());
        String[] offered = new String[4];
        for (int i = 0; i < 4; i++) {
            offered[i] = list.getAdapter().getItem(i).toString();
        }
        assertArrayEquals(new String[]{"Edit", "Change", "Set as blur background", "Rotate"}, offered);
        // Closed so that option() opens its own dialog with a new long press.
        ShadowDialog.getLatestDialog().dismiss();

        option(3);
        // Rotate takes the orientation from 0 to 90.
        assertEquals(90, ((SubsamplingScaleImageView) frame.findViewById(R.id.img_main)).getOrientation());
    }

    @Test
    public void changeReplacesThePhotoAndItsBlurAndTheBlurOptionRedrawsIt() throws Exception {
        open(0, photo("DCIM/Camera/red.jpg", Color.RED));
        String bluePhoto = photo("DCIM/Camera/blue.jpg", Color.BLUE);
        // Position 1 is Change; pick then supplies the blue photo.
        option(1);
        pick(bluePhoto);
        assertTrue(blue(middle(frame.findViewById(R.id.img_main))));
        // the changed photo's load redraws the blur too
        ImageView blur = (ImageView) frame.findViewById(R.id.img_blur);
        // Kept to show that option 2 puts a new drawable in place.
        Drawable changed = blur.getDrawable();
        assertTrue(blue(middle(blur)));

        option(2);
        // Set as blur background draws a new blur from the current, blue photo.
        assertNotSame(changed, blur.getDrawable());
        assertTrue(blue(middle(blur)));
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreen() throws Exception {
        open(0, photo("DCIM/Camera/red.jpg", Color.RED));
        shadowOf(frame).clickMenuItem(R.id.save);

        // Uses peek, not get, so next() below can still take the share activity.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        File saved = new File(share.getStringExtra("ImagePath"));
        // Saved under PIPCollage at the external storage root.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PIPCollage"), saved.getParentFile());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // decodeFile fills outMimeType, which shows the file is JPEG data whatever its name.
        BitmapFactory.decodeFile(saved.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        next(ShareActivitySingle.class);
        assertTrue(frame.isFinishing());
    }

    @Test
    public void copesWithABrokenPhotoAndAMissingFolder() throws Exception {
        open(0, FrameSlots.broken());
        FrameSlots.assertCopesWithFaults(frame, R.id.img_main);
    }

    @Test
    public void backAsksSaveOrExitAndExitWritesNothing() throws Exception {
        open(0, photo("DCIM/Camera/red.jpg", Color.RED));
        frame.onBackPressed();
        // The dialog's decor view is used to reach its buttons.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Save", ((Button) dialog.findViewById(R.id.confirm_button)).getText().toString());
        // The cancel button is the exit choice, since confirm is labelled Save.
        dialog.findViewById(R.id.cancel_button).performClick();

        assertTrue(frame.isFinishing());
        // list() gives null for a missing folder, so this expects PIPCollage to exist and be
        // empty.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "PIPCollage").list().length);
    }
}
