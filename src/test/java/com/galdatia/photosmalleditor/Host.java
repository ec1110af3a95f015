/*
 * Test helpers that read the app's own manifest through the package manager. createProviders
 * builds every declared content provider, and launcher resolves the class of the launcher
 * activity.
 */
package com.galdatia.photosmalleditor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves to the run: it creates the content providers that the
 * manifest declares (Picasso's among them) and finds the activity the manifest names
 * MAIN/LAUNCHER.
 */
public final class Host {

    private Host() {
    }

    public static void createProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Each provider class is loaded by its name and registered under its declared authority,
        // in the order the package manager lists them.
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    public static Class<? extends Activity> launcher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The intent is limited to this package, so only one of the app's own activities can
        // resolve it; its class name is loaded as an Activity subclass.
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Class.forName(name).asSubclass(Activity.class);
    }
}
