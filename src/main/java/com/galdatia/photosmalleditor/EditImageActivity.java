/*
 * Builds two lists from one folder scan in onCreate and keeps them in step. FilePath feeds the
 * grid adapter. Both lists and the tapped index go to ShareActivity, so entry i of each names the
 * same file. The scan, sort and filter all finish before the grid is set up, and the screen closes
 * at once when nothing matches, so the click handler never sees an empty list.
 */
package com.galdatia.photosmalleditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdatia.photosmalleditor.photocollage.AdepterForMainScreenItem;
import com.galdatia.photosmalleditor.photocollage.ShareActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Editor album: a grid of the images saved under PIPCollage, newest first. A tap returns the
 * file's path as "imgPath" and opens ShareActivity on it.
 */
public class EditImageActivity extends AppCompatActivity {
    Toolbar toolbar;
    GridView gridView;
    /**
     * Parallel to FilePath: the bare name of the same file at the same index, added in the same
     * step.
     */
    List<String> FilePath = new ArrayList<>();
    List<String> FileName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Album");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // listFiles gives null when the folder is missing or unreadable: treated as empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "PIPCollage").listFiles();
        if (files != null) {
            // Descending by modification time: b is compared before a, so a file saved later gets
            // a lower index.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                // Lower-cased only for the extension test, so PHOTO.JPG passes; the name stored
                // keeps its case.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png")) {
                    FilePath.add(file.getAbsolutePath());
                    FileName.add(file.getName());
                }
            }
        }
        // Returns before the grid is even looked up, so an empty folder never reaches the adapter.
        if (FilePath.isEmpty()) {
            Toast.makeText(this, "No saved image yet", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        gridView = (GridView) findViewById(R.id.album_grid);
        gridView.setAdapter(new AdepterForMainScreenItem(this, FilePath));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("imgPath", FilePath.get(position)));
                Intent intent = new Intent(EditImageActivity.this, ShareActivity.class);
                // The whole list and the index go along, not just the tapped file, so the share
                // screen starts at that file among all of them.
                intent.putExtra("FilePathStrings", FilePath.toArray(new String[0]));
                intent.putExtra("FileNameStrings", FileName.toArray(new String[0]));
                intent.putExtra("current", position);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
