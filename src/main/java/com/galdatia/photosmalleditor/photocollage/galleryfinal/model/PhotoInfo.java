/*
 * Holds one immutable path and does not override equals, so lists compare PhotoInfo objects by
 * identity.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal.model;

/**
 * A picked photo: the absolute path of its file.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
