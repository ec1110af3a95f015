/*
 * Opens the three-photo frame at layout 17 and uses PIPCollage under external storage as the album
 * folder to inspect. Each test saves or exits through the options menu or the dialog that Back
 * opens. It then checks the JPEG written there, the share screen started with its path, and
 * whether the frame closes. The sticker test measures the sticker's delete control before saving,
 * to check that the saved image leaves it out.
 */
package com.galdatia.photosmalleditor.collage;

import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;
import com.galdatia.photosmalleditor.photocollage.sticker_view.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Saving a three-photo frame: the menu's Save and the Save or Exit question that Back asks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveTest {

    private ThreePhotoCollageFrame frame;
    private File album;

    @Before
    public void openFrame() throws Exception {
        frame = FrameSlots.openThreePhotoFrame(17);
        // The folder where the saved collage is expected; savedFile requires exactly one JPEG in
        // it.
        album = new File(Environment.getExternalStorageDirectory(), "PIPCollage");
    }

    @Test
    public void saveWritesTheFrameAndOpensShare() {
        StickerImageView sticker = addStickerWithControls();
        // Positions are measured before Save, which finishes the frame, and are given in the saved
        // picture's coordinates.
        int[] slot = centreInFrame(frame.findViewById(R.id.img_main1));
        // Child 2 of the sticker is taken as its delete control, and radius is half of that
        // control's width.
        View delete = sticker.getChildAt(2);
        int[] button = centreInFrame(delete);
        int radius = delete.getWidth() / 2;

        shadowOf(frame).clickMenuItem(R.id.save);

        // The saved JPEG must have the size of rlout_full_img and show red at the centre of the
        // first slot.
        Bitmap saved = BitmapFactory.decodeFile(savedFile().getPath());
        View whole = frame.findViewById(R.id.rlout_full_img);
        assertEquals(whole.getWidth(), saved.getWidth());
        assertEquals(whole.getHeight(), saved.getHeight());
        assertNear(Color.RED, saved.getPixel(slot[0], slot[1]));
        // Along the control's centre row, from centre minus radius to centre plus radius, no pixel
        // may be near the colour 0xffd32f2f.
        for (int x = button[0] - radius; x < button[0] + radius; x++) {
            assertFalse(near(0xffd32f2f, saved.getPixel(x, button[1])));
        }
        assertShareOpensWith(savedFile());
        assertTrue(frame.isFinishing());
    }

    @Test
    public void backThenSaveWritesAndOffersShare() {
        frame.onBackPressed();
        SweetAlertDialog question = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The confirm button of the Back dialog saves; settle waits for the write to finish.
        question.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle();

        File saved = savedFile();
        assertEquals(frame.findViewById(R.id.rlout_full_img).getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The same dialog's confirm button now reads Share, and pressing it opens the share screen
        // with the saved path.
        Button share = (Button) question.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Share", share.getText().toString());
        share.performClick();
        assertShareOpensWith(saved);
    }

    @Test
    public void backThenExitClosesWithoutSaving() {
        frame.onBackPressed();
        // Cancel is the Exit choice: the frame finishes, PIPCollage holds no file and no screen is
        // started.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        settle();

        assertTrue(frame.isFinishing());
        assertEquals(0, album.list().length);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Adds the first sticker of the second list and taps it so its controls show. */
    private StickerImageView addStickerWithControls() {
        // Clicks card_view_unselect3, then category 1 and item 0 in their strips; the sticker this
        // adds is the first child of StickerLayout.
        frame.findViewById(R.id.card_view_unselect3).performClick();
        item(R.id.gridviewForBOSTCatagory, 1).performClick();
        item(R.id.gridviewForBOSTItem, 0).performClick();
        settle();
        StickerImageView sticker = (StickerImageView) ((ViewGroup) frame.findViewById(R.id.StickerLayout)).getChildAt(0);
        // A down and an up at the sticker's centre with the same time make a tap, after which
        // isVisble must hold.
        long now = SystemClock.uptimeMillis();
        float x = sticker.getWidth() / 2f;
        float y = sticker.getHeight() / 2f;
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertTrue(sticker.isVisble());
        return sticker;
    }

    private View item(int strip, int index) {
        // Each strip's first child is the row that holds its items, so index counts items within
        // that row.
        return ((ViewGroup) ((ViewGroup) frame.findViewById(strip)).getChildAt(0)).getChildAt(index);
    }

    /** Centre of the view in the coordinates of the saved picture (rlout_full_img). */
    private int[] centreInFrame(View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        frame.findViewById(R.id.rlout_full_img).getLocationInWindow(origin);
        // Window position minus the collage's origin, plus half the view's size: an 80 by 60 view
        // at (100, 300), with the collage at (0, 200), gives (140, 130).
        return new int[]{at[0] - origin[0] + view.getWidth() / 2, at[1] - origin[1] + view.getHeight() / 2};
    }

    /** The one picture in PIPCollage. */
    private File savedFile() {
        File[] files = album.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpeg"));
        return files[0];
    }

    private static void assertShareOpensWith(File saved) {
        // peek keeps the intent queued, so next can then build ShareActivitySingle from it.
        assertEquals(saved.getPath(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("ImagePath"));
        next(ShareActivitySingle.class);
    }

    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    private static boolean near(int expected, int actual) {
        // Near means every channel is within 11 of the expected value; alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
