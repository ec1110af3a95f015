/*
 * Only onCreate is overridden: it edits the launch intent in place before super.onCreate, so the
 * parent's onCreate reads the one-entry arrays built here.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.os.Bundle;

import java.io.File;

/**
 * The share screen for the one image a frame has just saved, named by "ImagePath". It is
 * ShareActivity with that path turned into its one-page "FilePathStrings".
 */
public class ShareActivitySingle extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareActivity would append ImagePath to FilePathStrings, so it is moved there instead.
        // After a recreation the intent has been changed already.
        if (getIntent().hasExtra("ImagePath")) {
            String path = getIntent().getStringExtra("ImagePath");
            getIntent().putExtra("FilePathStrings", new String[]{path});
            // Parallel to the path array; File.getName keeps the last segment, so
            // .../PIPCollage/a.jpeg gives a.jpeg.
            getIntent().putExtra("FileNameStrings", new String[]{new File(path).getName()});
            getIntent().removeExtra("ImagePath");
        }
        super.onCreate(savedInstanceState);
    }
}
