/*
 * Shows the images saved under "array_list" in a ViewPager, starting at the "position" argument,
 * with buttons for paging, favourites, sharing and either downloading or deleting. Static Flags
 * set by the caller choose delete or download mode and whether every image counts as a favourite.
 * onCreateView sets the icons for the first page, and later changes go to the listener classes it
 * registers. DownloadTask writes into a folder named after app_name on external storage, using the
 * same path rule as isDownloaded and getDownloadFile. It can then share the result through a
 * FileProvider when pendingShare is set.
 */
package com.app.design.handgallery.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.fragment.app.Fragment;

import app.fragment.listener.FavoriteToggleClickListener;
import app.fragment.listener.DeleteImageClickListener;
import app.fragment.listener.DownloadButtonClickListener;
import app.fragment.listener.DownloadImageClickListener;
import app.fragment.listener.ImagePagerPageListener;
import app.fragment.listener.NextPageClickListener;
import app.fragment.listener.PreviousPageClickListener;
import app.fragment.listener.WhatsAppShareClickListener;
import app.browser.Flags;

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

public class ImagePagerFragment extends Fragment {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.rl_down_progress)
    public RelativeLayout rl_down_progress;
    @BindView(R.id.pre)
    public AppCompatImageView pre;
    @BindView(R.id.next)
    public AppCompatImageView next;
    @BindView(R.id.whatsapp)
    public AppCompatImageView whatsapp;
    @BindView(R.id.fav)
    public AppCompatImageView fav;
    @BindView(R.id.viewpager)
    public ViewPager pager;
    @BindView(R.id.delete)
    public AppCompatImageView delete;
    @BindView(R.id.download)
    public AppCompatImageView download;
    @BindView(R.id.sharing)
    public AppCompatImageView sharing;
    @BindView(R.id.tv_delete)
    public AppCompatTextView tv_delete;
    @BindView(R.id.tv_download)
    public AppCompatTextView tv_download;
    @BindView(R.id.rl_fav)
    public RelativeLayout rl_fav;
    /**
     * Set in onAttach and cleared in onDetach. shareImage needs it for the FileProvider call, so
     * sharing only works while the fragment is attached.
     */
    public static MainActivity activity;

    public ImagePagerAdapter pagerAdapter;
    /**
     * Stays empty when the arguments lack "position" or loading fails, which gives a pager with no
     * pages.
     */
    public ArrayList<JSONObject> imageList = new ArrayList<>();
    public int position = 0;
    /**
     * DownloadTask.onPostExecute shares the finished file when this is true, and it is false after
     * every completion.
     */
    public boolean pendingShare = false;
    /**
     * Empty means sharing through a chooser; otherwise the intent goes only to this package.
     */
    public String sharePackage = "";
    public AdView adView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_pager, container, false);
        ButterKnife.bind(this, view);

        final Bundle bundle = getArguments();
        // getArguments must not be null here. The list and position are read only when "position"
        // is present, and otherwise stay empty and 0.
        if (bundle.containsKey("position")) {
            try {
                // This is the same preference key HomeFragment.openImagePager writes before
                // starting the pager activity.
                imageList = Globals.getPreferences().loadJsonList("array_list");
                position = bundle.getInt("position", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rl_down_progress.setVisibility(View.GONE);

        pagerAdapter = new ImagePagerAdapter(getActivity(), imageList);
        pager.setAdapter(pagerAdapter);
        // The page-change listener is added further down, so the icons for this starting page are
        // set directly in the blocks below.
        pager.setCurrentItem(position);

        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        // Flags.fromDownloads selects delete mode. Otherwise download mode is shown.
        if (Flags.fromDownloads) {
            // Delete mode hides the download button and also hides and disables the favourite
            // control.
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
                // An empty list makes get throw here, which is caught like a JSONException.
                if (isDownloaded(imageList.get(pager.getCurrentItem()).getString("Image"))) {
                    // The done icon with clicks turned off marks a file already on disk; otherwise
                    // the download icon stays clickable.
                    download.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
                    download.setClickable(false);
                } else {
                    download.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_pager));
                    download.setClickable(true);
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }


        // Flags.fromFavorites shows every image as a favourite. Otherwise the current ImageId is looked
        // up.
        if (Flags.fromFavorites) {
            fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
        } else {
            try {
                // Looked up by the image's ImageId in MainActivity's static favorite database. A
                // missing key throws JSONException, which leaves the icon unchanged.
                if (MainActivity.favoriteDatabase.isFavorite(imageList.get(pager.getCurrentItem()).getString("ImageId"))) {
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_fill));
                } else {
                    fav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_unfill));
                }
            } catch (JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        pager.addOnPageChangeListener(new ImagePagerPageListener(this));
        pre.setOnClickListener(new PreviousPageClickListener(this));
        whatsapp.setOnClickListener(new WhatsAppShareClickListener(this));
        fav.setOnClickListener(new FavoriteToggleClickListener(this));
        download.setOnClickListener(new DownloadButtonClickListener(this));
        delete.setOnClickListener(new DeleteImageClickListener(this));
        sharing.setOnClickListener(new DownloadImageClickListener(this));
        next.setOnClickListener(new NextPageClickListener(this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Takes the last '/'-separated segment of url as the file name inside the app_name folder on
     * external storage, creating that folder if absent, and reports whether the file exists. For a
     * url ending in /photos/cat.png the file is cat.png. A trailing slash is skipped because split
     * drops trailing empty strings, and urls sharing a last segment map to the same file.
     */
    public boolean isDownloaded(String url) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, getResources().getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        String[] segments = url.toString().split("/");
        String fname = segments[segments.length - 1];
        File file = new File(myDir, fname);

        return file.exists();
    }

    /**
     * Uses the same path rule as isDownloaded and DownloadTask. Keep the three in step.
     */
    public File getDownloadFile(String url) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root, getResources().getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        String[] segments = url.toString().split("/");
        String fname = segments[segments.length - 1];
        File file = new File(myDir, fname);

        // Returned whether or not the file exists yet.
        return file;
    }

    /**
     * The receiving app reads the file through a content uri from the FileProvider whose authority
     * is the package name plus ".provider", which must match the provider the app declares. The
     * read-permission flag lets the receiver open that uri.
     */
    public void shareImage(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));

        // A missing target app gives the WhatsApp-not-installed toast and other failures a general
        // error toast; the chooser path below has no catch.
        if (!sharePackage.equals("")) {
            shareIntent.setPackage(sharePackage);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException notFoundException) {
                Globals.showToast(getString(R.string.whatsapp_not_installed));
            } catch (Exception e) {
                Globals.showToast(getString(R.string.error_occureed));
            }
        } else {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
        }
    }

    /**
     * Must be executed with a String[] whose first entry is the image url. Progress and the result
     * arrive on the main thread, where they update this fragment's views.
     */
    public class DownloadTask extends AsyncTask {
        public String url = "";
        public int bytesRead;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(final Object[] params) {
            // The cast sits outside the try, so an argument that is not a String[] throws instead
            // of returning null.
            url = ((String[]) params)[0];
            File file = null;

            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root, getResources().getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdir();
                }

                String[] segments = url.toString().split("/");
                String fname = segments[segments.length - 1];
                file = new File(myDir, fname);
                // Any existing copy is deleted first, so each download rewrites the file.
                if (file.exists()) {
                    file.delete();
                }

                URL urlObject = new URL(url);
                URLConnection urlObjectConnection = urlObject.openConnection();
                urlObjectConnection.connect();
                // This is the divisor for progress. It is -1 when the server sends no length,
                // which makes the percentages negative, and 0 makes the division throw, which the
                // catch turns into a failed download.
                int lengthOfFile = urlObjectConnection.getContentLength();

                InputStream inputStream = new BufferedInputStream(urlObject.openStream(), 8192);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] data = new byte[1024];

                long total = 0;
                while ((this.bytesRead = inputStream.read(data)) != -1) {
                    total += this.bytesRead;
                    // Example: 512 of 2048 bytes is published as "25". The value is sent as a
                    // string, and onProgressUpdate parses it back.
                    publishProgress(new String[]{"" + ((int) ((total * 100) / lengthOfFile))});
                    outputStream.write(data, 0, this.bytesRead);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // Any failure deletes what was written and returns null instead of a file.
                if (file != null) file.delete();
                file = null;
            }
            return file;
        }

        @Override
        public void onProgressUpdate(final Object[] values) {
            String[] progress = (String[]) values;
            progressBar.setProgress(Integer.parseInt(progress[0]));
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onPostExecute(final Object result) {
            // A null result marks a failed download.
            File file = (File) result;
            // The progress panel is hidden and reset before either outcome is handled.
            rl_down_progress.setVisibility(View.GONE);
            progressBar.setProgress(0);
            if (file == null || !isAdded()) {
                // A failed download keeps the download icon and shares nothing, and a pager left
                // meanwhile has nothing to show it on.
                pendingShare = false;
                return;
            }

            // On success the download button shows done, and the file is shared once if a share
            // was waiting.
            download.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            if (pendingShare) {
                shareImage(file);
                pendingShare = false;
            }
        }
    }

    /**
     * Pages are inflated from list_pager_item and removed again in destroyItem. getCount follows
     * the size of the list passed in, which is the fragment's imageList.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public final List<JSONObject> images;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, List<JSONObject> images) {
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(((View) object));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.list_pager_item, view, false);
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the inflated page view, so identity matches a
            // page to its view.
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved.
            return null;
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (MainActivity) context;
    }
}
