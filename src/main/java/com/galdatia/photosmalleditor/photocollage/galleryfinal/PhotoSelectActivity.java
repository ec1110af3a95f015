/*
 * Builds its screen from the pick stored in GalleryFinal: the theme and loader come from the core
 * config, the camera flag from the function config, and the mode and limit from the open call. A
 * file walk collects the photos once, in onCreate. The grid adapter reads mPhotoList and
 * mSelectList. Every tap goes through pick, which either finishes with one photo or toggles a
 * check and redraws the grid. A photo taken with the camera is put at the head of mPhotoList and
 * then picked like a tapped one.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The photo picker opened by GalleryFinal. It lists the .jpg, .jpeg and .png files under the
 * external storage's DCIM and Pictures folders, newest first, with a camera tile first when the
 * function config enables the camera. In single mode a tap returns that photo; in multi mode
 * taps check up to the maximum and Done returns them in the order checked. Results go only to GalleryFinal's callback; Back returns nothing.
 */
public class PhotoSelectActivity extends AppCompatActivity {

    /**
     * Request code for the camera app; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Holds every photo found, newest first, without the camera tile, so grid positions are one
     * higher than list indexes when mCamera is true.
     */
    private List<PhotoInfo> mPhotoList;
    /**
     * Holds the checked photos in the order they were checked. Membership is by PhotoInfo
     * identity, which works because taps hand over the same objects that mPhotoList holds.
     */
    private final List<PhotoInfo> mSelectList = new ArrayList<PhotoInfo>();
    private boolean mCamera;
    /**
     * Target file of the camera request in progress; read when the result comes back.
     */
    private File mCameraFile;
    private PhotoAdapter mAdapter;
    private ImageLoader mImageLoader;
    private int mCheckColor;
    private int mSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gf_activity_photo_select);

        CoreConfig coreConfig = GalleryFinal.getCoreConfig();
        ThemeConfig theme = coreConfig.getThemeConfig();
        // The title-bar colours are resource ids, resolved here through ContextCompat.getColor.
        int textColor = ContextCompat.getColor(this, theme.getTitleBarTextColor());
        Toolbar toolbar = (Toolbar) findViewById(R.id.gf_title_bar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, theme.getTitleBarBgColor()));
        toolbar.setTitleTextColor(textColor);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(GalleryFinal.isMuti() ? R.string.gf_title_muti : R.string.gf_title_single);

        TextView done = (TextView) findViewById(R.id.gf_done);
        done.setTextColor(textColor);
        done.setVisibility(GalleryFinal.isMuti() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the failure callback runs, but the picker stays open so the
                // user can still check photos.
                if (mSelectList.isEmpty()) {
                    GalleryFinal.getCallback().onHanlderFailure(GalleryFinal.getRequestCode(), getString(R.string.gf_none_selected));
                } else {
                    // The callback gets a copy, so the list it receives is separate from
                    // mSelectList.
                    finishWith(new ArrayList<PhotoInfo>(mSelectList));
                }
            }
        });

        mPhotoList = findPhotos();
        // With no photos the picker reports failure and closes before the grid, adapter or loader
        // is set up, so no tile is shown, not even the camera tile.
        if (mPhotoList.isEmpty()) {
            GalleryFinal.getCallback().onHanlderFailure(GalleryFinal.getRequestCode(), getString(R.string.gf_no_photos));
            finish();
            return;
        }

        mCamera = GalleryFinal.getFunctionConfig().isEnableCamera();
        mImageLoader = coreConfig.getImageLoader();
        mCheckColor = theme.getCheckSelectedColor();
        mSize = getResources().getDimensionPixelSize(R.dimen.gf_photo_size);
        mAdapter = new PhotoAdapter();
        GridView gridView = (GridView) findViewById(R.id.gf_photo_grid);
        gridView.setAdapter(mAdapter);
        // The scroll listener comes from the core config, so the caller decides when thumbnail
        // loading pauses.
        gridView.setOnScrollListener(coreConfig.getPauseOnScrollListener());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with the camera on: position 0 opens the camera and position 3 picks
                // mPhotoList.get(2); with the camera off, position 3 picks mPhotoList.get(3).
                if (mCamera && position == 0) {
                    takePhoto();
                } else {
                    pick(mPhotoList.get(mCamera ? position - 1 : position));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled capture leaves the list and the checks unchanged. On success the photo is
        // added even in single mode, where pick then finishes at once.
        if (resultCode == RESULT_OK) {
            // The new photo is the newest, so it heads the list.
            PhotoInfo photo = new PhotoInfo(mCameraFile.getAbsolutePath());
            mPhotoList.add(0, photo);
            pick(photo);
        }
    }

    /** Single mode returns the photo; multi mode checks or unchecks it, up to the maximum. */
    private void pick(PhotoInfo photo) {
        if (!GalleryFinal.isMuti()) {
            List<PhotoInfo> result = new ArrayList<PhotoInfo>();
            result.add(photo);
            finishWith(result);
            return;
        }
        // Tapping a checked photo unchecks it, even at the limit. An unchecked photo is added only
        // while fewer than getMaxSize photos are checked; for example, with a limit of 3 and 3
        // checked, a fourth tap shows the toast.
        if (mSelectList.contains(photo)) {
            mSelectList.remove(photo);
        } else if (mSelectList.size() >= GalleryFinal.getMaxSize()) {
            Toast.makeText(this, getString(R.string.gf_max_reached, GalleryFinal.getMaxSize()), Toast.LENGTH_SHORT).show();
        } else {
            mSelectList.add(photo);
        }
        // Redraws every tile so the check marks match mSelectList.
        mAdapter.notifyDataSetChanged();
    }

    /** Asks the camera app for a photo saved to a new file in DCIM. */
    private void takePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Creates DCIM if it does not exist, so the camera app has a folder to write into.
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void finishWith(List<PhotoInfo> result) {
        // Reports success; both single and multi mode end here and close the picker.
        GalleryFinal.getCallback().onHanlderSuccess(GalleryFinal.getRequestCode(), result);
        finish();
    }

    private static List<PhotoInfo> findPhotos() {
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<File>();
        addPhotos(new File(root, Environment.DIRECTORY_DCIM), files);
        addPhotos(new File(root, Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a reverses the order. Example: a modified at 100 and b at 200
                // gives a positive result, so b sorts ahead of a.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        for (File file : files) {
            photos.add(new PhotoInfo(file.getAbsolutePath()));
        }
        return photos;
    }

    private static void addPhotos(File dir, List<File> files) {
        // listFiles returns null when the folder is missing or unreadable, and such a folder adds
        // nothing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lower-casing with a fixed locale lets .JPG and .Png match too, whatever the device
            // language.
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                // Walks subfolders recursively, so photos at any depth are found.
                addPhotos(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }

    /** The camera tile (when enabled) followed by the photos; checked photos show the check. */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 5 photos with the camera on give 6 tiles.
            return mPhotoList.size() + (mCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the camera tile; getView never reads that item, because the tile is
            // view type 0.
            return mCamera ? (position == 0 ? null : mPhotoList.get(position - 1)) : mPhotoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycled camera tiles and photo tiles apart, so getView never
            // receives a photo layout for the camera tile, or the other way round.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.gf_item_camera, parent, false);
                }
                return convertView;
            }
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gf_item_photo, parent, false);
            }
            PhotoInfo photo = (PhotoInfo) getItem(position);
            ImageView thumb = (ImageView) convertView.findViewById(R.id.gf_photo_thumb);
            // Thumbnails are requested at gf_photo_size pixels square.
            mImageLoader.displayImage(PhotoSelectActivity.this, photo.getPhotoPath(), thumb, mSize, mSize);
            ImageView check = (ImageView) convertView.findViewById(R.id.gf_photo_check);
            // mCheckColor is an ARGB value and is applied directly as a colour filter.
            check.setColorFilter(mCheckColor);
            // Set on every bind, because a recycled tile may still show the check of another
            // photo.
            check.setVisibility(mSelectList.contains(photo) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
