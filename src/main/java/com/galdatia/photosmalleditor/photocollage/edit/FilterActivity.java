/*
 * Works on one file path, ImagePath, set once in onCreate. Two bitmaps are decoded for the screen:
 * a 1024 pixel preview and a 128 pixel thumb shared by every filter cell. A tap only changes
 * SelectedFilter and the preview's colour filter, and no pixels are altered until Save. Save
 * decodes the file again at full size, runs it through SelectedFilter in writeFiltered, and picks
 * the destination by the module extra.
 */
package com.galdatia.photosmalleditor.photocollage.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a photo with a strip of colour filters. The photo comes as a path in "image" or as a
 * file-URI string in "ImageUri". Save writes the filtered photo to a new file, never over the
 * input, and returns RESULT_OK with "ImageUri" = that file's URI. Started with "module" = 1 nobody
 * waits for a result: Save then writes to the PIPCollage folder and opens ShareActivitySingle.
 */
public class FilterActivity extends AppCompatActivity {

    /**
     * Order matters: the cell at position i shows the preset getFilter(i) builds.
     */
    static final String[] FilterNames = {"Original", "Grey", "Sepia", "Invert", "Warm"};

    String ImagePath;
    ImageView image;
    /**
     * The matrix Save applies; it holds the last tapped preset, starting as the identity from
     * getFilter(0).
     */
    ColorMatrix SelectedFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Filter");

        if (getIntent().hasExtra("image")) {
            ImagePath = getIntent().getStringExtra("image");
        } else {
            ImagePath = Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        }

        image = (ImageView) findViewById(R.id.filter_image);
        image.setImageBitmap(decodeSampled(ImagePath, 1024));
        SelectedFilter = getFilter(0);

        // Each preset is shown as a small preview of the photo with its name beneath.
        Bitmap thumb = decodeSampled(ImagePath, 128);
        LinearLayout strip = (LinearLayout) findViewById(R.id.filter_strip);
        for (int i = 0; i < FilterNames.length; i++) {
            final ColorMatrix filter = getFilter(i);
            View item = LayoutInflater.from(this).inflate(R.layout.filter_item, strip, false);
            ImageView preview = (ImageView) item.findViewById(R.id.filter_thumb);
            // Every cell shares the same thumb bitmap; only the per-view colour filter differs.
            preview.setImageBitmap(thumb);
            preview.setColorFilter(new ColorMatrixColorFilter(filter));
            ((TextView) item.findViewById(R.id.filter_name)).setText(FilterNames[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedFilter = filter;
                    image.setColorFilter(new ColorMatrixColorFilter(filter));
                }
            });
            strip.addView(item);
        }
    }

    /**
     * The preset at position i of FilterNames; 0 leaves the colours as they are.
     */
    static ColorMatrix getFilter(int i) {
        ColorMatrix matrix = new ColorMatrix();
        // Indexes outside 1 to 4, 0 included, fall through and keep the identity matrix.
        switch (i) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                // Sepia is grey first, then a tint: postConcat applies the tint after the greying,
                // so a grey level of 200 becomes red 200, green 180, blue 140.
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                matrix.postConcat(tint);
                break;
            case 3:
                // Each colour channel becomes 255 minus itself with alpha untouched, so red 200
                // turns into 55.
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case 4:
                // Warm scales red up and blue down; results past 255 are clamped, so red 230 ends
                // at 255.
                matrix.setScale(1.15f, 1.05f, 0.85f, 1f);
                break;
        }
        return matrix;
    }

    /**
     * Decodes the file at about maxSide pixels on its longer side (a power-of-two step down).
     */
    public static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the step while the image would still be at least maxSide after the next halving:
        // 4000 by 3000 with maxSide 1024 stops at 2, decoding 2000 by 1500. An unreadable file
        // leaves the size at -1, so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            try {
                // Without the extra the default 0 selects the result branch, so only an explicit 1
                // saves to PIPCollage.
                if (getIntent().getIntExtra("module", 0) == 1) {
                    // Stand-alone (the home's effect tile): the photo goes to the user's folder
                    // and on to the share screen.
                    String path = Environment.getExternalStorageDirectory() + "/PIPCollage/"
                            + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".jpeg";
                    // mkdirs creates the folder and any missing parent if they are not there yet.
                    new File(path).getParentFile().mkdirs();
                    writeFiltered(new File(path));
                    Intent intent = new Intent(this, ShareActivitySingle.class);
                    intent.putExtra("ImagePath", path);
                    startActivity(intent);
                } else {
                    // A new file each time: the callers copy it over their own file, which may be
                    // the input.
                    File out = File.createTempFile("filter", ".jpeg", getCacheDir());
                    writeFiltered(out);
                    Intent data = new Intent();
                    data.putExtra("ImageUri", Uri.fromFile(out).toString());
                    setResult(RESULT_OK, data);
                }
                // Reached only when the write succeeded; an IOException skips it, so the screen
                // stays open with nothing returned.
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the full-size photo through the chosen filter as a JPEG.
     */
    void writeFiltered(File out) throws IOException {
        // Decoded at full resolution, unlike the sampled previews, so the output has the photo's
        // own width and height.
        Bitmap source = BitmapFactory.decodeFile(ImagePath);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(SelectedFilter));
        // Drawing through the paint's colour filter bakes the preset into result's pixels; source
        // is recycled only after this draw.
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        source.recycle();
        FileOutputStream stream = new FileOutputStream(out);
        result.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.close();
    }
}
