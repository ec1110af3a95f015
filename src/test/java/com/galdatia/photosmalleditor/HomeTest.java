/*
 * Taps each home tile and checks which screen the app starts; next consumes each started intent
 * and builds that screen in turn. The editor tile is tested twice: first without storage
 * permission, when the tap only asks for it, and then after granting it.
 */
package com.galdatia.photosmalleditor;

import static com.galdatia.photosmalleditor.AppFlow.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galdatia.photosmalleditor.collage.OnePhotoCollageGrid;
import com.galdatia.photosmalleditor.photocollage.TabOneFragmentHomeActivity;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.PhotoSelectActivity;
import com.galdatia.photosmalleditor.photocollage.pip.PIPGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home's four tiles, each reaching its screen; the editor's album only once storage is
 * granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Creates the manifest's providers before the home screen is built and brought to resumed.
     */
    private TabOneFragmentHomeActivity home() throws Exception {
        Host.createProviders();
        return Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get();
    }

    @Test
    public void pipCollageAndEffectTilesOpenTheirScreens() throws Exception {
        // Each click queues one started intent, and next takes them in click order, failing if the
        // class differs.
        TabOneFragmentHomeActivity home = home();
        home.findViewById(R.id.piplayout).performClick();
        next(PIPGrid.class);
        home.findViewById(R.id.collagelayout).performClick();
        next(OnePhotoCollageGrid.class);
        home.findViewById(R.id.effectlayout).performClick();
        next(PhotoSelectActivity.class);
    }

    @Test
    public void editorTileAsksForStorageThenOpensTheAlbum() throws Exception {
        TabOneFragmentHomeActivity home = home();
        home.findViewById(R.id.editorlayout).performClick();
        // Without permission, the tap asks for both storage permissions with request code 1 and
        // starts no screen of the app.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // the system's permission dialog, and nothing of the app's
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        // After granting, the same tap starts EditImageActivity for a result with request code 7,
        // so the album's result goes back to the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.editorlayout).performClick();
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(7, album.requestCode);
    }
}
