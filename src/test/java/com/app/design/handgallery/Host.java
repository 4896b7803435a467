package com.app.design.handgallery;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import example.service.ImageServer;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * What the device does around the app and Robolectric leaves out: it creates the content
 * providers that the manifest declares, lets the main looper run while background work finishes,
 * and (here) points the app at the image server stand-in on this machine.
 */
public class Host {
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** Starts the stand-in on a free port with the given folder and sets the app's base_url to it. */
    public static ImageServer startServer(File folder, int pageSize) throws Exception {
        ImageServer server = new ImageServer(folder, 0, pageSize);
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putString("base_url", server.baseUrl()).commit();
        return server;
    }

    public static File shippedImages() {
        return new File("stubs/example/service/images");
    }

    /** Runs the main looper for about the given time, so that posts from other threads land. */
    public static void runLooper(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
