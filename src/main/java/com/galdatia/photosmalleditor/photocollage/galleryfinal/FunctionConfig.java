/*
 * A FunctionConfig can only be made through Builder.build, and its fields are final copies of the
 * builder's values at that moment. Every flag defaults to false, and mutiSelectMaxSize to 0, when
 * its setter is never called. Only enableCamera has a getter, so the other values cannot be read
 * back from a built config.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

/**
 * What a pick offers. The picker acts only on enableCamera (a camera tile first in the grid);
 * the other flags are kept as given.
 */
public class FunctionConfig {

    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableRotate;
    private final boolean enablePreview;
    private final boolean rotateReplaceSource;
    private final boolean forceCrop;
    private final boolean enableCrop;
    private final boolean cropReplaceSource;
    /**
     * Stored without any range check; 0 is what an unset builder gives.
     */
    private final int mutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableRotate = builder.enableRotate;
        enablePreview = builder.enablePreview;
        rotateReplaceSource = builder.rotateReplaceSource;
        forceCrop = builder.forceCrop;
        enableCrop = builder.enableCrop;
        cropReplaceSource = builder.cropReplaceSource;
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    /**
     * Each setter returns this, so a config reads as one chain ending in build(). The same builder
     * can be reused, and each build takes a fresh snapshot.
     */
    public static class Builder {

        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableRotate;
        private boolean enablePreview;
        private boolean rotateReplaceSource;
        private boolean forceCrop;
        private boolean enableCrop;
        private boolean cropReplaceSource;
        private int mutiSelectMaxSize;

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public Builder setRotateReplaceSource(boolean rotateReplaceSource) {
            this.rotateReplaceSource = rotateReplaceSource;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setCropReplaceSource(boolean cropReplaceSource) {
            this.cropReplaceSource = cropReplaceSource;
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        /**
         * Copies all nine values now; later setter calls affect only configs built afterwards.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
