/*
 * Holds immutable theme values that a Builder fills in, with defaults for anything not set. The
 * picker passes the two title-bar colours to ContextCompat.getColor, so they must be colour
 * resource ids, while the check colour is used directly as a colour filter.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.galdatia.photosmalleditor.R;

/**
 * The picker's look. The title-bar, crop-control and folder-arrow colours are colour resource
 * ids (R.color.*); the check colour is an ARGB value. The picker uses the title-bar colours and
 * the check colour; the rest is kept as given.
 */
public class ThemeConfig {

    private final Drawable editPhotoBgTexture;
    private final Drawable previewBg;
    private final int titleBarTextColor;
    private final int cropControlColor;
    private final int titleBarBgColor;
    private final int iconFolderArrow;
    private final int checkSelectedColor;

    /**
     * Copies every field, so changing the builder after build does not alter this config.
     */
    private ThemeConfig(Builder builder) {
        editPhotoBgTexture = builder.editPhotoBgTexture;
        previewBg = builder.previewBg;
        titleBarTextColor = builder.titleBarTextColor;
        cropControlColor = builder.cropControlColor;
        titleBarBgColor = builder.titleBarBgColor;
        iconFolderArrow = builder.iconFolderArrow;
        checkSelectedColor = builder.checkSelectedColor;
    }

    /** A colour resource id. */
    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    /** A colour resource id. */
    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    /** An ARGB colour. */
    public int getCheckSelectedColor() {
        return checkSelectedColor;
    }

    public static class Builder {

        private Drawable editPhotoBgTexture;
        private Drawable previewBg;
        /**
         * Defaults are resource ids for the title bar, crop control and folder arrow, and opaque
         * black for the check colour.
         */
        private int titleBarTextColor = R.color.white;
        private int cropControlColor = R.color.transpent;
        private int titleBarBgColor = R.color.transpent;
        private int iconFolderArrow = R.color.transpent;
        private int checkSelectedColor = Color.BLACK;

        public Builder setEditPhotoBgTexture(Drawable editPhotoBgTexture) {
            this.editPhotoBgTexture = editPhotoBgTexture;
            return this;
        }

        public Builder setPreviewBg(Drawable previewBg) {
            this.previewBg = previewBg;
            return this;
        }

        /**
         * Each setter returns the builder for chaining; setting a value twice keeps the last one.
         */
        public Builder setTitleBarTextColor(int titleBarTextColor) {
            this.titleBarTextColor = titleBarTextColor;
            return this;
        }

        public Builder setCropControlColor(int cropControlColor) {
            this.cropControlColor = cropControlColor;
            return this;
        }

        public Builder setTitleBarBgColor(int titleBarBgColor) {
            this.titleBarBgColor = titleBarBgColor;
            return this;
        }

        public Builder setIconFolderArrow(int iconFolderArrow) {
            this.iconFolderArrow = iconFolderArrow;
            return this;
        }

        public Builder setCheckSelectedColor(int checkSelectedColor) {
            this.checkSelectedColor = checkSelectedColor;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
