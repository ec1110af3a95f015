package com.galdatia.photosmalleditor.edit;

import com.galdatia.photosmalleditor.photocollage.edit.FilterActivity;

/**
 * The filter screen under the name the collage frames start; it is FilterActivity unchanged.
 */
public class EditPhotoFilterActivity extends FilterActivity {
}
