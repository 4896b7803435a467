/*
 * Opens a fixed quiz page in a browser as a custom tab, and hands out random banner drawables. The
 * constructor stores a Context in the static appContext field, which openInCustomTab reads, so an
 * instance must be created before that static method is called. openInCustomTab first checks
 * whether one specific browser package is installed. Both branches then build the same ACTION_VIEW
 * intent with custom-tab extras, and only the installed branch pins the intent to that package.
 * Any exception while building or starting the intent is printed and swallowed.
 */
package app.browser;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.app.design.handgallery.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Builds a custom-tab intent for a fixed quiz URL and launches it, and picks random banner
 * images.
 */
public class ChromeTabLauncher {

    /**
     * Shared by every instance: each construction overwrites it, and it stays null until the first
     * one.
     */
    public static Context appContext;

    public ChromeTabLauncher(Context context) {
        appContext = context;
    }

    public static ArrayList<Integer> banners = new ArrayList<>(Arrays.asList(R.drawable.banner0, R.drawable.banner1, R.drawable.banner2
            , R.drawable.banner3, R.drawable.banner4, R.drawable.banner5, R.drawable.banner6));

    /**
     * Picks one banner ID with equal chance, using a new Random on each call. nextInt(size) yields
     * an index from 0 to size-1, which is 0..6 for the seven entries here. If the public list were
     * emptied, nextInt(0) would throw IllegalArgumentException.
     */
    public static int randomBanner(){
        Random random = new Random();
        return banners.get(random.nextInt(banners.size()));
    }

    public static ArrayList<Integer> popupAds = new ArrayList<>(Arrays.asList(R.drawable.popup_ad_0, R.drawable.popup_ad_1,
            R.drawable.popup_ad_2, R.drawable.popup_ad_3, R.drawable.popup_ad_4, R.drawable.popup_ad_5, R.drawable.popup_ad_6));


    static {
        new ArrayList<>(Arrays.asList(R.drawable.smart_banner0, R.drawable.smart_banner1
                , R.drawable.smart_banner2, R.drawable.smart_banner3, R.drawable.smart_banner4, R.drawable.smart_banner5));
    }


    public static void openInCustomTab(){

        try {

            boolean chromeAvailable = false;
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            try {
                appContext.getPackageManager().getPackageInfo("com.android.chrome", 0);
                chromeAvailable = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (chromeAvailable) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Integer colorInt = Color.parseColor("#000000");
                // OR-ing in 0xff000000 forces full opacity. A six-digit string already parses to
                // 0xFF000000, so here the value stays unchanged.
                colorInt = 0xff000000 | colorInt;
                // The enter animation is passed as the start options. The reversed exit pair
                // travels as an extra, to be used when the tab closes.
                Bundle animBundle = ActivityOptions.makeCustomAnimation(appContext, R.anim.anim_slide_in_right, R.anim.anim_slide_out_left).toBundle();
                intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(appContext, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right).toBundle());
                // A fresh intent has no extras yet, so this adds the session key with a null
                // binder. Its presence marks the intent as a custom-tab request.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle session = new Bundle();
                    session.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(session);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                Bundle _builder = new Bundle();
                if (colorInt != null) {
                    _builder.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                }
                intent.putExtras(_builder);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                intent.setData(Uri.parse("http://quiz.example/"));
                // Pinning the package makes that browser handle the intent, rather than a chooser
                // or another default app.
                intent.setPackage("com.android.chrome");
                // NEW_TASK is needed because appContext may not be an Activity, and starting an
                // activity from a non-Activity context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent, animBundle);
            } else {
                // Same intent without setPackage, so any app that handles the URL may open it.
                // Handlers that don't read the custom-tab extras ignore them.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Integer colorInt = Color.parseColor("#000000");
                colorInt = 0xff000000 | colorInt;
                Bundle animBundle = ActivityOptions.makeCustomAnimation(appContext, R.anim.anim_slide_in_right, R.anim.anim_slide_out_left).toBundle();
                intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(appContext, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right).toBundle());
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle session = new Bundle();
                    session.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(session);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                Bundle _builder = new Bundle();
                if (colorInt != null) {
                    _builder.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                }
                intent.putExtras(_builder);
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                intent.setData(Uri.parse("http://quiz.example/"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent, animBundle);
            }

        }catch (Exception ignored){
            // Failures are only logged, and the caller gets no signal. Examples are
            // ActivityNotFoundException when nothing handles the URL, or a null appContext.
            ignored.printStackTrace();
        }





    }






}
