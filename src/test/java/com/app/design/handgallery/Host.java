package com.app.design.handgallery;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

/**
 * What the device does before the first activity and Robolectric leaves out: it creates the
 * content providers that the manifest declares (TedPermission's, Firebase's init, the FileProvider).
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
}
