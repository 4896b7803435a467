/*
 * Builds the app's main screen and starts its background work. onCreate first publishes the static
 * context, favourites database and preferences that other classes read. It then adds all four tab
 * fragments with only home visible, asks for ad consent, storage permissions and the Firebase push
 * token, and posts the device data to the server. Back presses open CustomClose's exit dialog.
 */
package com.app.design.handgallery.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.design.handgallery.Fragment.DownloadFragment;
import com.app.design.handgallery.Fragment.FavoriteFragment;
import com.app.design.handgallery.Fragment.HomeFragment;
import com.app.design.handgallery.Fragment.OtherAppsFragment;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.normal.TedPermission;

import app.browser.ChromeTabLauncher;
import app.browser.JsonPreferenceStore;
import app.consent.AdCloseClickListener;
import app.consent.AdInitListener;
import app.consent.CloseDialogListener;
import app.consent.ConsentUpdateListener;
import app.consent.FeedbackEmailListener;
import app.consent.LogCallback;
import app.consent.NavigationListener;
import app.consent.NoOpListener;
import app.consent.RateAppClickListener;
import app.consent.TokenCompleteListener;
import app.database.FavoriteDatabase;
import app.network.ApiRequest;

import java.util.Random;

import org.json.JSONObject;

/**
 * The start: four tabs under a bottom navigation, with consent, permissions, the push token and
 * the exit dialog set going from here.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Reassigned on every onCreate and held statically, so it points at the latest instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Static so that other classes can reach it without the activity; ImagePagerPageListener reads
     * it to pick the favourite icon.
     */
    public static FavoriteDatabase favoriteDatabase;
    public static JsonPreferenceStore prefs;
    public ConsentForm consentForm;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public HomeFragment homeFragment;
    public DownloadFragment downloadFragment;
    public FavoriteFragment favoriteFragment;
    public OtherAppsFragment otherAppsFragment;

    public static void loadAd(MainActivity activity) {
        MobileAds.initialize(activity, AdInitListener.INSTANCE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        favoriteDatabase = new FavoriteDatabase(this);
        prefs = Globals.getPreferences();
        new ChromeTabLauncher(this);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new NavigationListener(this));

        fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        downloadFragment = new DownloadFragment();
        favoriteFragment = new FavoriteFragment();
        otherAppsFragment = new OtherAppsFragment();
        // Adding all four fragments up front keeps each one and its state alive while hidden.
        // commitNow applies the transaction synchronously, so the fragments are attached before
        // the code below runs.
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, otherAppsFragment).hide(otherAppsFragment)
                .add(R.id.fragment_container, favoriteFragment).hide(favoriteFragment)
                .add(R.id.fragment_container, downloadFragment).hide(downloadFragment)
                .add(R.id.fragment_container, homeFragment)
                .commitNow();
        currentFragment = homeFragment;
        setActionBarTitle(getString(R.string.app_name));

        // The reply arrives later at ConsentUpdateListener. The tests show that a stored status
        // leads straight to ad initialization, while an unknown status inside the EEA opens a
        // consent form first.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(
                new String[]{getString(R.string.admob_publisher_id)}, new ConsentUpdateListener(this));
        // Both storage permissions are requested together and NoOpListener gets the outcome; the
        // tests show the activity keeps running whether they are granted or denied.
        TedPermission.create()
                .setPermissionListener(new NoOpListener(this))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new TokenCompleteListener(this));

        // DeviceToken is whatever is stored under token when onCreate runs, or an empty string if
        // nothing is stored.
        JSONObject device = new JSONObject();
        try {
            device.put("PushNotificationKeyId", 1);
            device.put("DeviceToken", prefs.preferences.getString("token", ""));
            device.put("Version", Globals.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // There is no spinner and no connectivity check, so offline the post fails in the
        // background and LogCallback receives the failure.
        new ApiRequest(this, device, getString(R.string.submit_device_data), false, false, new LogCallback(this)).execute();
    }

    public void setActionBarTitle(String title) {
        // Needs a theme with an action bar, since getSupportActionBar returns null otherwise.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes the activity; the tests
        // show that only the exit dialog's exit button finishes it.
        new CustomClose(this).show();
    }

    /**
     * The exit dialog: a popup ad image, a feedback box, and rate, feedback and exit buttons.
     */
    public static class CustomClose {
        public final MainActivity activity;

        public CustomClose(MainActivity activity) {
            this.activity = activity;
        }

        public AlertDialog show() {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_exit, null);
            ImageView image = view.findViewById(R.id.exit_ad_image);
            // Same rule as the pager popup: popupAds must not be empty.
            image.setImageResource(ChromeTabLauncher.popupAds.get(new Random().nextInt(ChromeTabLauncher.popupAds.size())));
            image.setOnClickListener(AdCloseClickListener.INSTANCE);
            // The feedback box is passed to FeedbackEmailListener; the tests show that its text
            // becomes the body of the feedback mail.
            EditText text = view.findViewById(R.id.feedback_text);
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.exit_title)
                    .setView(view)
                    .setPositiveButton(R.string.rate_us, new RateAppClickListener(activity))
                    .setNeutralButton(R.string.send_feedback, new FeedbackEmailListener(this, text))
                    .setNegativeButton(R.string.exit, new CloseDialogListener(this))
                    .show();
        }
    }
}
