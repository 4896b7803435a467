/*
 * Shows image records (JSON objects holding an "Image" URL and an "ImageId") from preferences in a
 * full-screen pager, with download, favorite, delete and share actions handled by listener classes
 * that are given this activity. onCreate binds the views and stores the activity in the static
 * instance field, which the static ad helpers and the adapter use as their context. It then sets
 * up a banner ad, an interstitial, a rotating house banner and a recurring popup.
 * ImageDownloadTask saves the current image into the app folder under a name cut from its URL, the
 * same name isDownloaded and getLocalFile compute, and its result decides between sharing the file
 * and showing an interstitial. Shares go through showAdThenShare, which tries an interstitial on
 * every sixth call before shareImage.
 */
package com.app.design.handgallery.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.design.handgallery.Common.CustomViewPager;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.consent.AdClickListener;
import app.consent.AdLoadRunnable;
import app.consent.AdRunnable;
import app.consent.DeleteClickListener;
import app.consent.FavoriteClickListener;
import app.consent.NextPageClickListener;
import app.consent.PagerChangeListener;
import app.consent.PrevPageClickListener;
import app.consent.ShareClickListener;
import app.consent.StoragePermissionClickListener;
import app.consent.WhatsAppShareClickListener;
import app.fragment.listener.AdPopupDialog;
import app.network.NetworkUtils;
import app.browser.ChromeTabLauncher;
import app.browser.Flags;
import app.gallery.image.core.zoom.DisplayType;
import app.gallery.image.core.zoom.ZoomImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePagerActivity extends AppCompatActivity {

    /**
     * The adapter is given this same list object; it stays empty when the intent has no "position"
     * extra or loading fails.
     */
    public ArrayList<JSONObject> images = new ArrayList<>();
    @BindView(R.id.download)
    public AppCompatImageView download;
    @BindView(R.id.fav)
    public AppCompatImageView fav;
    @BindView(R.id.whatsapp)
    public AppCompatImageView whatsapp;
    @BindView(R.id.sharing)
    public AppCompatImageView sharing;
    @BindView(R.id.delete)
    public AppCompatImageView delete;
    @BindView(R.id.pre)
    public AppCompatImageView pre;
    @BindView(R.id.next)
    public AppCompatImageView next;
    @BindView(R.id.rl_down_progress)
    public RelativeLayout rl_down_progress;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.viewpager)
    public CustomViewPager pager;
    @BindView(R.id.google_banner_ad)
    public LinearLayoutCompat google_banner_ad;
    @BindView(R.id.tv_delete)
    public AppCompatTextView tv_delete;
    @BindView(R.id.tv_download)
    public AppCompatTextView tv_download;
    @BindView(R.id.rl_fav)
    public RelativeLayout rl_fav;
    @BindView(R.id.customAd)
    public AppCompatImageView customAd;
    public ImagePagerAdapter adapter;
    /**
     * Index from the intent extra, default 0; here it only sets the pager's first item.
     */
    public int currentPosition = 0;
    public AdView adView;
    /**
     * Static so loadInterstitialAd and showInterstitialAd can reach it; it stays null until
     * onCreate's consent check passes.
     */
    static public InterstitialAd interstitialAd;
    /**
     * When true, a finished download is shared instead of triggering an interstitial;
     * onPostExecute resets it to false.
     */
    public boolean pendingShare = false;
    /**
     * Empty means shareImage opens a chooser; otherwise the intent is sent straight to this
     * package.
     */
    public String sharePackage = "";
    public Handler imageHandler = new Handler(Looper.getMainLooper());
    public Handler adHandler = new Handler(Looper.getMainLooper());
    public AdPopupDialog popupDialog;
    /**
     * The most recently created activity; the static ad helpers and the adapter's Glide call use
     * it as their context.
     */
    public static ImagePagerActivity instance;
    /**
     * Holds the last request built; each banner or interstitial load overwrites it.
     */
    public static AdRequest adRequest;

    /**
     * The dialog is created once per activity and then reused. The isShowing check keeps repeated
     * timer ticks from stacking it, and turning off cancel stops back presses and outside touches
     * from closing it.
     */
    public static void showPopupDialog(ImagePagerActivity activity) {
        if (activity.popupDialog == null) {
            activity.popupDialog = new AdPopupDialog(activity);
        }

        if (!activity.popupDialog.isShowing()) {
            activity.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            activity.popupDialog.setCancelable(false);
            activity.popupDialog.setCanceledOnTouchOutside(false);
            activity.popupDialog.show();
        }

    }

    /**
     * Swaps the house banner every 5 s. The repost sits in finally so a failing swap does not stop
     * the rotation, which lasts until onDestroy removes it.
     */
    public Runnable rotateAdRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                customAd.setImageResource(ChromeTabLauncher.randomBanner());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                imageHandler.postDelayed(this, 5000L);
            }
        }
    };

    /**
     * First runs 30 s after onCreate through adHandler, then reposts itself on imageHandler every
     * 120 s.
     */
    public Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                showPopupDialog(ImagePagerActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                imageHandler.postDelayed(this, 120000L);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Binding must follow setContentView so the views exist; every @BindView field is null
        // until then.
        ButterKnife.bind(this);
        // Set before the ad setup below, which builds the interstitial on instance.
        instance = this;
        new ChromeTabLauncher(this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.hide();

        // Sticky immersive full screen: the system bars stay hidden and only reappear briefly when
        // the user swipes.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


        Intent i = getIntent();
        // Without this extra, images stays empty and the images.get calls below throw
        // IndexOutOfBoundsException, which their catch blocks absorb.
        if (i.hasExtra("position")) {
            try {
                this.images = Globals.getPreferences().loadJsonList("array_list");
                currentPosition = i.getIntExtra("position", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rl_down_progress.setVisibility(View.GONE);
        adapter = new ImagePagerAdapter(this, this.images);
        pager.setAdapter(adapter);
        pager.setCurrentItem(this.currentPosition);
        // Paging is turned off on the pager; pre and next get their own click listeners below.
        pager.setPagingEnabled(false);
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            // Assigned first because loadBannerAd and loadInterstitialAd both read
            // Globals.consentStatus to pick the request type.
            Globals.consentStatus = consentInformation.getConsentStatus();
            // throws when no consent status is available, which skips the ad setup below
            Globals.consentStatus.toString();
            //initialize interstitial ad on the app
            interstitialAd = new InterstitialAd(instance);
            interstitialAd.setAdUnitId(instance.getString(R.string.admob_fullscreen));
            loadBannerAd();
            //calling interstitial ad load method
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageHandler.postDelayed(rotateAdRunnable, 5000L);
        adHandler.postDelayed(showPopupRunnable, 30000L);
        // Sets the first banner at once; the rotation posted above only starts changing it after 5
        // s.
        customAd.setImageResource(ChromeTabLauncher.randomBanner());
        customAd.setOnClickListener(AdClickListener.INSTANCE);
        // Images opened from downloads are already saved, so download and favorite are hidden and
        // delete is shown; otherwise it is the reverse.
        if (Flags.fromDownloads) {
            download.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
            rl_fav.setVisibility(View.GONE);
            fav.setEnabled(false);
            delete.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
            tv_download.setVisibility(View.VISIBLE);
            try {
                // Only the starting item is checked here. An already saved image shows the done
                // icon in place of the download icon.
                if (isDownloaded(images.get(pager.getCurrentItem()).getString("Image"))) {
                    download.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    download.setClickable(false);
                } else {
                    download.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_pager));
                    download.setClickable(true);
                }
            } catch (JSONException | IndexOutOfBoundsException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // Items opened from favorites are shown as favorites without a database lookup.
        if (Flags.fromFavorites) {
            fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
        } else {
            try {
                if (MainActivity.favoriteDatabase.isFavorite(images.get(pager.getCurrentItem()).getString("ImageId"))) {
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
                } else {
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_unfill));
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // Each listener gets the activity so it can use its public fields and methods.
        pager.addOnPageChangeListener(new PagerChangeListener(this));
        pre.setOnClickListener(new PrevPageClickListener(this));
        whatsapp.setOnClickListener(new WhatsAppShareClickListener(this));
        fav.setOnClickListener(new FavoriteClickListener(this));
        download.setOnClickListener(new StoragePermissionClickListener(this));
        delete.setOnClickListener(new DeleteClickListener(this));
        sharing.setOnClickListener(new ShareClickListener(this));
        next.setOnClickListener(new NextPageClickListener(this));
    }

    /**
     * A preference counter "open_ad_normal" counts share requests. At values 0 to 4 it is raised
     * by one and the file is shared at once, so the sixth call finds 5, resets it to 0 and, if an
     * interstitial is loaded, shows a progress dialog and posts AdRunnable.INSTANCE to run after 3
     * s. The share is then put off until the ad closes, and the return skips the share below. If
     * no ad is loaded, a load is requested and the file is shared right away.
     */
    public void showAdThenShare(File file) {
        if (Globals.getPreferences().preferences.getInt("open_ad_normal", 0) == 5) {
            Globals.getPreferences().saveInt("open_ad_normal", 0);

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                final ProgressDialog dialog = new ProgressDialog(instance, R.style.ProgressBarStyle);
                dialog.setMessage(instance.getString(R.string.ads_loading));
                dialog.show();
                new Handler().postDelayed(AdRunnable.INSTANCE, 3000);

                // Each call installs a new listener that captures this file, so the share runs
                // only when this ad closes.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Requests the next ad before sharing, so a later trigger can find one
                        // ready.
                        loadInterstitialAd();
                        shareImage(file);
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    // The dialog only covers the wait, so it closes as soon as the ad is on
                    // screen.
                    @Override
                    public void onAdOpened() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                return;
            } else {
                loadInterstitialAd();
            }

        } else {
            Globals.getPreferences().saveInt("open_ad_normal", Globals.getPreferences().preferences.getInt("open_ad_normal", 0) + 1);
        }

        shareImage(file);
    }

    /**
     * Does nothing until onCreate has created the interstitial, which happens only after
     * consentStatus.toString() succeeded, so the status read here is set. A "PERSONALIZED" status
     * picks a personalized request; any other status picks a non-personalized one. A load is
     * skipped while one is in progress or an ad is already loaded, so repeated calls do not stack
     * requests.
     */
    public static void loadInterstitialAd() {
        if (interstitialAd != null) {
            if ((Globals.consentStatus.toString()).equals("PERSONALIZED")) {
                adRequest = Globals.createAdRequest();
            } else {
                adRequest = Globals.createNonPersonalizedAdRequest();
            }
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Works like showAdThenShare's ad branch with no share: a dialog, AdLoadRunnable.INSTANCE
     * posted after 3 s, and a reload when the ad closes. With no ad loaded it only requests one.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            final ProgressDialog dialog = new ProgressDialog(instance, R.style.ProgressBarStyle);
            dialog.setMessage(instance.getString(R.string.ads_loading));
            dialog.show();
            new Handler().postDelayed(AdLoadRunnable.INSTANCE, 3000);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            loadInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        // showPopupRunnable may sit on either handler, as its first post and its reposts use
        // different ones, so it is removed from both.
        imageHandler.removeCallbacks(rotateAdRunnable);
        imageHandler.removeCallbacks(showPopupRunnable);
        adHandler.removeCallbacks(showPopupRunnable);
        // The popup is closed here so its window does not outlive the activity.
        if (popupDialog != null) popupDialog.dismiss();
        super.onDestroy();
    }

    public boolean isDownloaded(String strImageUrl) {
        File folder = new File(Globals.getAppFolder(this).getAbsolutePath());
        if (!folder.exists()) {
            folder.mkdir();
        }
        String[] tokens = strImageUrl.split("/");
        String fileName = tokens[tokens.length - 1].split("\\?")[0].split("#")[0];
        File file = new File(folder, fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the same path as isDownloaded but returns it whether or not the file exists.
     */
    public File getLocalFile(String imageUrl) {
        File folder = new File(Globals.getAppFolder(this).getAbsolutePath());
        if (!folder.exists()) {
            folder.mkdir();
        }
        String[] tokens = imageUrl.toString().split("/");
        String fileName = tokens[tokens.length - 1].split("\\?")[0].split("#")[0];
        File file = new File(folder, fileName);
        return file;
    }

    /**
     * Runs only when NetworkUtils reports a connection. The AdView goes into the container only in
     * onAdLoaded, after the old children are removed, so a failed load leaves the container as it
     * was. Errors from the unit id or the consent status are caught, and the listener is still
     * attached.
     */
    public final void loadBannerAd() {
        if (NetworkUtils.checkConnection(instance, true)) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            try {
                adView.setAdUnitId(getString(R.string.admob_banner));
                if ((Globals.consentStatus.toString()).equals("PERSONALIZED")) {
                    adRequest = Globals.createAdRequest();
                } else {
                    adRequest = Globals.createNonPersonalizedAdRequest();
                }
                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    google_banner_ad.removeAllViews();
                    google_banner_ad.addView(adView);
                }

                @Override
                public void onAdOpened() {

                }
            });
        }
    }

    public void shareImage(File file) {
        // A send intent whose content Uri comes from a FileProvider with authority
        // "<package>.provider"; the read grant lets the receiving app open the file.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri photoURI = FileProvider.getUriForFile(instance, instance.getApplicationContext().getPackageName() + ".provider", file);
        intent.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
        if (!sharePackage.equals("")) {
            intent.setPackage(sharePackage);
            // The default message, kept when startActivity fails for any reason other than a
            // missing app.
            int n = R.string.error_occureed;
            try {
                startActivity(intent);
                return;
            } catch (android.content.ActivityNotFoundException ex) {
                n = R.string.whatsapp_not_installed;
            } catch (Exception e) {
            }
            // Reached only when startActivity threw; a missing target app shows the
            // whatsapp_not_installed text.
            Globals.showToast(getString(n));
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.share_image)));
        }
    }

    /**
     * Run with the image URL as its first argument; each publishProgress percent is shown in
     * progressBar, and onPostExecute gets the saved file or null.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, File> {

        public String url = "";
        public int bytesRead;

        @Override
        public void onPreExecute() {
        }

        @Override
        public File doInBackground(String... aurl) {
            File file = null;
            this.url = aurl[0];
            try {
                // Get filename from url
                String tokens[] = (this.url.substring(this.url.lastIndexOf('/') + 1)).split("\\?");
                tokens = tokens[0].split("#");
                String filename = tokens[0];
                // The same name-cutting as isDownloaded, done with substring and split:
                // "a.jpg?w=1#t" becomes "a.jpg" inside the app folder.
                file = new File(Globals.getAppFolder(ImagePagerActivity.this).getAbsolutePath() + "/" + filename);
                String filepath = file.getAbsolutePath();

                URL url = new URL(this.url);
                // This connection is used only for the content length, which is -1 when the server
                // does not send one; the bytes are read from the separate stream opened by
                // url.openStream.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(filepath);

                byte data[] = new byte[1024];

                long total = 0;

                // The loop ends at the end of the stream or when the thread is interrupted.
                while ((bytesRead = input.read(data)) != -1 && !Thread.interrupted()) {
                    total += bytesRead;

                    if (lenghtOfFile > 0) {
                        // total is a long, so total*100 cannot overflow int; for example 512000
                        // bytes of 1024000 gives 51200000 / 1024000 = 50. Without a known length,
                        // no progress is published.
                        int progress = (int) ((total * 100) / lenghtOfFile);
                        publishProgress("" + progress);
                    }
                    // Only the bytesRead bytes filled by this read are written.
                    output.write(data, 0, bytesRead);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure deletes what was written and yields null, which onPostExecute
                // receives as its file.
                if (file != null) file.delete();
                file = null;
            }
            return file;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Runs on the UI thread and parses the percent string from doInBackground.
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onPostExecute(File file) {
            // set button back
            rl_down_progress.setVisibility(View.GONE);
            progressBar.setProgress(0);
            if (file == null) {
                // A failed download keeps the download icon and shares nothing.
                pendingShare = false;
                return;
            }

            // Marks the current image as saved.
            download.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            // A share that was waiting for the download goes through the ad counter; a plain
            // download may show an interstitial.
            if (pendingShare) {
                showAdThenShare(file);
                pendingShare = false;
            } else {
                showInterstitialAd();
            }
        }
    }

    /**
     * Makes one ZoomImageView page per record. The page view is itself the key object, so
     * isViewFromObject compares identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public final List<JSONObject> items;
        public Context context;

        public ImagePagerAdapter(Context context, List<JSONObject> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the same view that instantiateItem added and returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ZoomImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A new view is built for each page; pages are not recycled.
            ZoomImageView image = new ZoomImageView(context);
            JSONObject item = items.get(position);
            try {
                image.setBackgroundColor(context.getResources().getColor(R.color.black));
                image.setDisplayType(DisplayType.FIT_TO_SCREEN);
                // Glide loads the "Image" URL with a placeholder and caches all versions on disk.
                // A record without "Image" throws first and leaves a black page with no image.
                Glide.with(instance).load(item.getString("Image")).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ViewPager) container).addView(image, 0);
            return image;
        }

        /**
         * Returning null means the pager saves no adapter state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
