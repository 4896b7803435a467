/*
 * Application class whose onCreate sets up shared static state: the application context, the
 * JsonPreferenceStore, a permissive StrictMode thread policy and the Logger adapter. Its static
 * helpers serve grid columns, ad requests, the private app folder, JSON conversion, toasts and the
 * version name. The toast helpers and getPreferences read appContext, so they depend on onCreate
 * having run first.
 */
package com.app.design.handgallery.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.app.design.handgallery.Model.FileModel;
import com.app.design.handgallery.R;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import app.browser.JsonPreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Globals extends MultiDexApplication {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static JsonPreferenceStore preferences;
    public static ConsentStatus consentStatus;

    public static int getColumnCount(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Columns are the screen width in dp divided by 110, truncated: 1080 px at density 3.0
        // gives 360 dp and 3 columns, and a width under 110 dp gives 0.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 110.0F);
    }

    public static AdRequest createAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        return new AdRequest(adRequestBuilder);
    }

    public static File getAppFolder(Context context) {
        // Sits under the app's internal files directory; mkdir creates only the final app_name
        // level.
        File file = new File(context.getFilesDir() + "/" + context.getString(R.string.app_name) + "/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Returns one object per model, in input order, with "id" always "" and "ImageId" always 0. If
     * a put throws, the partly filled object is still added.
     */
    public static ArrayList<JSONObject> toJsonList(List<FileModel> imageModels) {
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();
        for (int i = 0; i < imageModels.size(); i++) {
            FileModel imageModel = imageModels.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", "");
                jsonObject.put("Image", imageModel.getFile());
                jsonObject.put("fileURL", imageModel.getFileURL());
                jsonObject.put("fileName", imageModel.getFileName());
                jsonObject.put("ImageId", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObjects.add(jsonObject);
        }
        return jsonObjects;
    }

    public static AdRequest createNonPersonalizedAdRequest() {
        Bundle extras = new Bundle();
        // "npa" set to "1" in the AdMob adapter extras requests non-personalized ads.
        extras.putString("npa", "1");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return adRequestBuilder.build();
    }

    public static JsonPreferenceStore getPreferences() {
        // Creates the store on first use if onCreate has not set it, then caches it in the static
        // field so later calls get the same instance.
        JsonPreferenceStore preferences = Globals.preferences != null ? Globals.preferences : new JsonPreferenceStore(appContext);
        Globals.preferences = preferences;
        return preferences;
    }


    public static void showNoInternetToast() {
        Toast.makeText(appContext,
                appContext.getResources()
                        .getString(R.string.msg_NO_INTERNET_MSG),
                Toast.LENGTH_SHORT)
                .show();
    }

    public static void showToast(String message) {
        Toast.makeText(appContext,
                message,
                Toast.LENGTH_SHORT)
                .show();
    }

    public static String getVersionName(Context context) {
        // Stays "" when the package lookup throws; otherwise it is whatever versionName holds.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        appContext = getApplicationContext();
        preferences = new JsonPreferenceStore(appContext);
        // permitAll turns off StrictMode checks on the main thread, so disk and network calls
        // there are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Registers the logcat adapter so Logger calls produce output.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
