/*
 * Checks, under Robolectric, MainActivity's start-up and exit paths. It covers how the stored
 * consent status and the EEA answer decide the consent form, ad initialization and the npa flag on
 * every banner request, and the interstitial shown before the image pager. It also covers
 * TedPermission's storage request, the device-data post to the image server and each control of
 * the back-press exit dialog. The checks read static fields of fragments and activities, so each
 * start overwrites what an earlier one left.
 */
package com.app.design.handgallery;

import static com.google.ads.consent.ConsentStatus.NON_PERSONALIZED;
import static com.google.ads.consent.ConsentStatus.PERSONALIZED;
import static com.google.ads.consent.ConsentStatus.UNKNOWN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.DownloadFragment;
import com.app.design.handgallery.Fragment.FavoriteFragment;
import com.app.design.handgallery.Fragment.HomeFragment;
import com.app.design.handgallery.Fragment.OtherAppsFragment;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.gun0912.tedpermission.TedPermissionActivity;

import app.consent.ConsentFormCallback;
import example.service.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsExitTest {
    /**
     * The application context, shared by consent information, preferences and every activity built
     * here.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Starts the app with a stored consent status (null: none yet) and the stand-in's EEA answer. */
    private MainActivity start(ConsentStatus stored, boolean eea) throws Exception {
        Host.startProviders();
        ConsentInformation consent = ConsentInformation.getInstance(context);
        // Status and EEA answer are set before the activity is built, because its onCreate asks
        // for the consent update at once.
        if (stored != null) consent.setConsentStatus(stored, "test");
        consent.setRequestLocationInEeaOrUnknown(eea);
        // Clearing ads_stand_in first means adsInitialized reports only what this start did.
        context.getSharedPreferences("ads_stand_in", 0).edit().clear().commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives queued main-thread work 100 ms to run before the caller checks anything.
        Host.runLooper(100);
        return activity;
    }

    private ConsentStatus stored() {
        return ConsentInformation.getInstance(context).getConsentStatus();
    }

    private boolean adsInitialized() {
        return context.getSharedPreferences("ads_stand_in", 0).getBoolean("initialized", false);
    }

    private static String npa(AdRequest request) {
        // In AdMob, an npa value of "1" in the AdMobAdapter extras asks for non-personalized ads;
        // missing extras or a missing key give null, the personalized case.
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void knownConsentIsKeptAndEveryBannerAsksForAdsByIt() throws Exception {
        // Each pass starts a fresh activity, so the static ad requests checked below are the ones
        // this pass produced.
        for (ConsentStatus status : new ConsentStatus[]{PERSONALIZED, NON_PERSONALIZED}) {
            MainActivity activity = start(status, false);
            assertEquals(status, stored());
            assertTrue(adsInitialized());
            assertNull(activity.consentForm);
            // PERSONALIZED expects no npa flag, and NON_PERSONALIZED expects "1".
            String npa = status == PERSONALIZED ? null : "1";
            for (AdRequest request : new AdRequest[]{HomeFragment.adRequest, DownloadFragment.adRequest,
                    FavoriteFragment.adRequest, OtherAppsFragment.adRequest}) {
                assertEquals(npa, npa(request));
            }
            // Each banner's AdView must be the first child of its container.
            assertSame(activity.homeFragment.adView, activity.homeFragment.google_banner_ad.getChildAt(0));
            assertSame(activity.downloadFragment.adView, activity.downloadFragment.google_banner_ad.getChildAt(0));
            assertSame(activity.favoriteFragment.adView, activity.favoriteFragment.google_banner_ad.getChildAt(0));
            assertSame(activity.otherAppsFragment.adView, activity.otherAppsFragment.google_banner_ad.getChildAt(0));
        }
    }

    @Test
    public void unknownConsentOutsideTheEeaBecomesPersonalized() throws Exception {
        // null leaves no stored status, the UNKNOWN case, which outside the EEA is settled without
        // a form.
        MainActivity activity = start(null, false);
        assertEquals(PERSONALIZED, stored());
        assertTrue(adsInitialized());
        assertNull(activity.consentForm);
    }

    @Test
    public void unknownConsentInsideTheEeaAsksThroughTheForm() throws Exception {
        MainActivity activity = start(null, true);
        // Inside the EEA the form is shown, and ads stay uninitialized until a choice is made.
        assertNotNull(activity.consentForm);
        assertFalse(adsInitialized());
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runLooper(100);
        assertEquals(PERSONALIZED, stored());
        assertTrue(adsInitialized());

        // A form closed without a choice counts as non-personalized.
        new ConsentFormCallback(activity).onConsentFormClosed(UNKNOWN, false);
        assertEquals(NON_PERSONALIZED, stored());
    }

    @Test
    public void interstitialShowsThenThePagerOpensWithItsBannerAndAds() throws Exception {
        // The server is running before the activity starts, so the home fragment's first requests
        // can reach it.
        ImageServer server = Host.startServer(Host.shippedImages(), 10);
        MainActivity activity = start(PERSONALIZED, false);
        // A longer wait lets the grid and the interstitial finish loading.
        Host.runLooper(1500);
        // Drops the intents started so far, such as TedPermission's screen, so the next one read
        // is the pager's.
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(HomeFragment.interstitialAd.isLoaded());
        MainActivity.prefs.saveInt("open_ad_fragment", 3);
        activity.homeFragment.showInterstitialThenOpen(0);
        // The waiting dialog is up while the interstitial runs. After 3.1 seconds of idle time it
        // is gone, a new interstitial has loaded and the pager intent has been started, as
        // InterstitialAdListener.onAdClosed does.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(HomeFragment.interstitialAd.isLoaded());
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());

        // The pager is built from the exact intent the home screen started.
        ImagePagerActivity pagerActivity = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        Host.runLooper(100);
        assertSame(pagerActivity.adView, pagerActivity.google_banner_ad.getChildAt(0));
        // Consent was PERSONALIZED, so the pager's own ad request carries no npa flag.
        assertNull(npa(ImagePagerActivity.adRequest));
        assertTrue(ImagePagerActivity.interstitialAd.isLoaded());
        server.stop();
    }

    /** TedPermission's screen as the device would run it, started from the app's request. */
    private TedPermissionActivity permissionScreen(MainActivity activity) {
        // MainActivity's TedPermission check starts this screen, so it must be the next started
        // activity and no other start may come before it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
    }

    @Test
    public void grantedPermissionsLetTheAppGoOn() throws Exception {
        // With both permissions granted beforehand, the screen finds nothing to ask and finishes
        // at once.
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start(PERSONALIZED, false);
        TedPermissionActivity screen = permissionScreen(activity);
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(screen.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsLetTheAppGoOn() throws Exception {
        MainActivity activity = start(PERSONALIZED, false);
        TedPermissionActivity screen = permissionScreen(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Without a prior grant, the screen requests both storage permissions, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Answering as the system would, with both denied, ends the permission screen but not the
        // app.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startSendsTheDeviceDataToTheServer() throws Exception {
        ImageServer server = Host.startServer(Host.shippedImages(), 10);
        // The token goes into default shared preferences, where MainActivity reads it for the
        // DeviceToken field.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("token", "device-1").commit();
        start(PERSONALIZED, false);
        // Up to 50 waits of 100 ms, five seconds in all, for the background post to arrive; the
        // loop stops as soon as any device is recorded.
        for (int i = 0; i < 50 && server.devices.isEmpty(); i++) Host.runLooper(100);
        // The server keys each device it receives by its token.
        assertTrue(server.devices.containsKey("device-1"));
        server.stop();
    }

    private static AlertDialog exitDialog(MainActivity activity) {
        // Back acts on key up after a matching key down, which reaches onBackPressed and so
        // CustomClose.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // CustomClose builds an androidx AlertDialog, so this cast holds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backPressOpensTheExitDialog() throws Exception {
        MainActivity activity = start(PERSONALIZED, false);
        shadowOf(activity).clearNextStartedActivities();
        AlertDialog dialog = exitDialog(activity);
        // The exit ad image opens a custom tab: a VIEW intent carrying the custom tabs session
        // extra.
        dialog.findViewById(R.id.exit_ad_image).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        ((EditText) dialog.findViewById(R.id.feedback_text)).setText("Lovely designs");
        // Feedback wraps a mail intent in a chooser: the mail_to address as recipient, the app
        // name plus " Feedback" as subject and the typed text as body. It also stores show_rateus
        // as true.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.runLooper(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{activity.getString(R.string.mail_to)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name) + " Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Lovely designs", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(MainActivity.prefs.preferences.getBoolean("show_rateus", false));

        // AlertDialog buttons dismiss their dialog, so a new one is opened for each remaining
        // button.
        dialog = exitDialog(activity);
        // Rate us opens the store page for this package and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runLooper(0);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Exit finishes the activity.
        exitDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.runLooper(0);
        assertTrue(activity.isFinishing());
    }
}
