/*
 * Immutable once built: the private constructor copies every field from a Builder, and the getters
 * only return them. Context, image loader and theme are required by the Builder's constructor. The
 * function config and scroll listener are optional setters and stay null when never called.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.content.Context;

/**
 * The picker's global configuration: the context it is started from, the loader that draws its
 * thumbnails, its colours, its default function config and its grid's scroll listener.
 */
public class CoreConfig {

    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final PauseOnScrollListener pauseOnScrollListener;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public PauseOnScrollListener getPauseOnScrollListener() {
        return pauseOnScrollListener;
    }

    /**
     * Set the optional parts in any order, then call build; each setter returns the same builder,
     * so calls chain.
     */
    public static class Builder {

        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;

        /**
         * Nothing here checks for null; the three values are stored as given.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            this.pauseOnScrollListener = pauseOnScrollListener;
            return this;
        }

        /**
         * Copies the current values, so later setter calls on the builder do not change a
         * CoreConfig already built.
         */
        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
