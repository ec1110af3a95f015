/*
 * Keeps the state of one photo pick in static fields and starts the picker activity. The picker
 * reads that state back through the package-private getters and later reports to the stored
 * callback. A pick needs init first and then an open call. Open writes the request code, function
 * config, mode, limit and callback before it starts the activity. Each open overwrites the state
 * of the previous pick, so only the latest callback hears results.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.content.Intent;

import com.galdatia.photosmalleditor.photocollage.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens the photo picker (PhotoSelectActivity). It holds one global configuration, replaced by
 * every init, and the pick in progress: its request code, mode and callback. The picker reads
 * them from here and hands its result only to that callback, with that request code.
 */
public class GalleryFinal {

    /**
     * Null until init is called, and every open call and the picker's onCreate dereference it, so
     * init must come first.
     */
    private static CoreConfig mCoreConfig;
    private static FunctionConfig mFunctionConfig;
    private static int mRequestCode;
    private static boolean mMuti;
    private static int mMaxSize;
    private static OnHanlderResultCallback mCallback;

    /**
     * Replaces the whole configuration; a later init drops the earlier one, including its function
     * config and scroll listener.
     */
    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    /** Picks one photo with the function config given to init. */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        // Uses the function config held in the core config at the time of the call, not one saved
        // by an earlier open.
        openGallerySingle(requestCode, mCoreConfig.getFunctionConfig(), callback);
    }

    /** Picks one photo with the given function config. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, false, 1, callback);
    }

    /** Picks 1 to maxSize photos with the function config given to init. */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        // The picker compares its count of checked photos against maxSize and refuses to check
        // more.
        open(requestCode, mCoreConfig.getFunctionConfig(), true, maxSize, callback);
    }

    private static void open(int requestCode, FunctionConfig config, boolean muti, int maxSize,
                             OnHanlderResultCallback callback) {
        // All pick state is stored before startActivity, because the picker reads it through the
        // getters once it is created.
        mRequestCode = requestCode;
        mFunctionConfig = config;
        mMuti = muti;
        mMaxSize = maxSize;
        mCallback = callback;
        // The configuration usually holds the application context, so the picker needs a task.
        Intent intent = new Intent(mCoreConfig.getContext(), PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.getContext().startActivity(intent);
    }

    /**
     * The getters are package-private, so only classes in this package read the pick state.
     */
    static CoreConfig getCoreConfig() {
        return mCoreConfig;
    }

    static FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    static int getRequestCode() {
        return mRequestCode;
    }

    static boolean isMuti() {
        return mMuti;
    }

    static int getMaxSize() {
        return mMaxSize;
    }

    static OnHanlderResultCallback getCallback() {
        return mCallback;
    }

    /** Receives the picker's result. */
    public interface OnHanlderResultCallback {

        /** The picked photos: one in single mode, in the order checked in multi mode. */
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        /** Nothing was picked (no photos on the device, or Done with none checked). */
        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
