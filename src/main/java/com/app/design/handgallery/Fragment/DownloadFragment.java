/*
 * Shows the files found in the app's folder as an image grid, with a banner and an interstitial
 * ad, and opens a pager on a chosen image. onCreateView binds the views, builds the grid adapter
 * over the static fileList, fills that list from disk, then creates the interstitial and starts
 * both ad loads. showAdThenOpen waits for a ready interstitial to close before openImagePager
 * starts ImagePagerActivity with the index and sets the shared Flags. The ad objects and activity
 * are static and shared by every instance, so the static methods need onAttach to have run.
 */
package com.app.design.handgallery.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Common.RecyclerViewEmptySupport;
import com.app.design.handgallery.Model.FileModel;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.fragment.app.Fragment;

import app.browser.Flags;
import app.fragment.listener.DownloadFragmentClickListener;
import app.fragment.listener.DownloadItemClickListener;
import app.fragment.listener.DownloadFragmentRunnable;
import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment {

    @BindView(R.id.listview)
    public RecyclerViewEmptySupport listview;

    /**
     * Static, so the list outlives the fragment and is shared by every instance; the adapter keeps
     * this same list object, which is why loadFiles can refill it in place and only notify.
     */
    public static List<FileModel> fileList = new ArrayList<>();
    public CustomAdapter adapter;

    /**
     * Shared by the banner and interstitial loads; each load overwrites it with a request built
     * from the current consent status.
     */
    public static AdRequest adRequest;
    /**
     * Created anew in each onCreateView and null before that, which the static ad methods check.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Set in onAttach and cleared in onDetach. The static methods below depend on it, so
     * calling them after onDetach dereferences null.
     */
    public static MainActivity activity;
    @BindView(R.id.google_banner_ad)
    public LinearLayoutCompat google_banner_ad;
    public AdView adView;

    @BindView(R.id.ll_nointernet)
    public LinearLayoutCompat ll_nointernet;

    @BindView(R.id.bottom_view)
    public RelativeLayout bottom_view;

    @BindView(R.id.btn_retry)
    public AppCompatButton btn_retry;

    @BindView(R.id.empty)
    public AppCompatTextView empty;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only a MainActivity host works; any other context throws
        // ClassCastException here.
        activity = ((MainActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_home, container, false);
        // The annotated view fields stay null until this binds them, so it must come before
        // anything below touches them.
        ButterKnife.bind(this, mainView);

        // This branch only switches between the offline panel and the content area; the list is
        // set up again below in both cases, so when online the adapter built here is replaced by a
        // new one.
        if (NetworkUtils.checkConnection(activity, false)) {
            setupRecyclerView();
            ll_nointernet.setVisibility(View.GONE);
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            ll_nointernet.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.GONE);
        }

        btn_retry.setOnClickListener(new DownloadFragmentClickListener(this));

        setupRecyclerView();
        // Must follow setupRecyclerView, since loadFiles notifies the adapter, which is null
        // before the first setup.
        loadFiles();

        try {
            // If the consent status is null, toString on the next line throws and the catch skips
            // creating the interstitial and loading both ads this time.
            Globals.consentStatus = ConsentInformation.getInstance(getActivity()).getConsentStatus();
            Globals.consentStatus.toString();
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.admob_fullscreen));
            loadBannerAd();
            loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Builds a personalized request only when the consent status text is exactly PERSONALIZED;
     * every other status gets the non-personalized one. It does nothing before the first
     * onCreateView, and calls loadAd only when no load is running and no ad is waiting, so
     * repeated calls never stack requests.
     */
    public static void loadInterstitialAd() {
        if (interstitialAd != null) {
            if (Globals.consentStatus.toString().equals("PERSONALIZED")) {
                adRequest = Globals.createAdRequest();
            } else {
                adRequest = Globals.createNonPersonalizedAdRequest();
            }
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public static void openImagePager(int position) {
        // Offline, only the no-internet toast appears and the pager is not started.
        if (NetworkUtils.isNetworkConnected(activity)) {
            try {
                // The pager is opened from the downloads list
                Flags.fromDownloads = true;
                Flags.fromFavorites = false;

                // The extra is the index in fileList; Flags are static, so fromDownloads stays
                // true until the favorites opener resets it.
                activity.startActivity(new Intent(activity, ImagePagerActivity.class).putExtra("position", position));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Globals.showNoInternetToast();
        }
    }

    /**
     * With a ready interstitial, the pager opens only from the listener's onAdClosed callback.
     * Otherwise the ad is reloaded and the pager opens at once.
     */
    public static void showAdThenOpen(final int position) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.ProgressBarStyle);
            dialog.setMessage(activity.getString(R.string.ads_loading));
            dialog.show();

            // new Handler() binds to the calling thread's Looper, so callers must be on a thread
            // that has one, such as the main thread; DownloadFragmentRunnable runs after 3000 ms.
            new Handler().postDelayed(DownloadFragmentRunnable.INSTANCE, 3000);

            // This replaces any listener set by an earlier call, so only the most recent call's
            // position is opened when the ad closes.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // The dialog is dismissed by whichever of open or close comes first; the
                    // isShowing check keeps the other callback from dismissing it again.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Reloading before the pager opens queues the next interstitial for a later
                    // tap.
                    loadInterstitialAd();
                    openImagePager(position);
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
            openImagePager(position);
        }
    }

    /**
     * Makes a new banner on each call but inserts it into the container only once it has loaded,
     * and removeAllViews first keeps at most one banner there. When checkConnection returns false,
     * no banner is built.
     */
    public final void loadBannerAd() {

        if (NetworkUtils.checkConnection(activity, true)) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            // A failure while setting the unit id or loading is caught and logged, and the
            // listener below is still attached.
            try {
                adView.setAdUnitId(getString(R.string.admob_banner));
                if (Globals.consentStatus.toString().equals("PERSONALIZED")) {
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

    /**
     * Rebuilds fileList from the direct entries of the app folder, creating the folder on first
     * use so the listing is just empty. Each entry, file or subfolder, becomes one FileModel with
     * its name, absolute path and File; for a folder holding a.jpg and b.jpg the list ends with
     * two models. listFiles returns null when the path is not a readable directory, which leaves
     * the list empty, and the order is whatever the file system returns.
     */
    public void loadFiles() {
        fileList.clear();

        String appFolder = Globals.getAppFolder(getActivity()).getAbsolutePath();
        File f = new File(appFolder);
        if (!f.exists()) {
            f.mkdirs();
        }
        File[] file = f.listFiles();
        if (file != null && file.length > 0) {
            Log.d("File list size:- ", file.length + "");
            for (int i = 0; i < file.length; i++) {
                FileModel model = new FileModel();
                model.setFileName(file[i].getName());
                model.setFileURL(file[i].getAbsolutePath());
                model.setFile(file[i]);
                fileList.add(model);
            }

        }
        // The adapter holds fileList itself, so a notify is enough for the grid to show the new
        // contents; the adapter must already exist, which setupRecyclerView ensures.
        adapter.notifyDataSetChanged();

    }

    /**
     * Each call makes a fresh adapter over the same static fileList and a vertical grid whose
     * column count comes from Globals, and registers empty as the list's empty view.
     */
    public final void setupRecyclerView() {

        int column = Globals.getColumnCount(activity);

        adapter = new CustomAdapter(getActivity(), fileList);
        // The layout manager takes its context from MainActivity.appContext, so that static must
        // be set before this runs.
        RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(MainActivity.appContext.getApplicationContext(), column, GridLayoutManager.VERTICAL, false);
        listview.setLayoutManager(recyclerViewLayoutManager);
        listview.setEmptyView(empty);
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Grid adapter over FileModel entries; it reads items live, so changes to the backing list
     * appear after a notify call.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        public List<FileModel> items;


        public CustomAdapter(Context context, List<FileModel> items) {
            // The list is stored by reference, not copied, which is what lets loadFiles refill it
            // in place.
            this.items = items;

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imgvw)
            public RoundedImageView imgvw;
            /**
             * Gives code holding only the holder a path back to the adapter that made it.
             */
            public final CustomAdapter adapter = CustomAdapter.this;


            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_grid_child, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int pos) {
            FileModel model = items.get(pos);
            try {
                // Loads the file as a bitmap with a placeholder until it arrives and caches on
                // disk with DiskCacheStrategy.ALL; getActivity() must be non-null while rows bind.
                Glide.with(getActivity()).asBitmap().load(model.getFile()).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgvw);

                // A new listener is set on every bind because holders are reused for other rows;
                // it receives the holder rather than pos.
                holder.imgvw.setOnClickListener(new DownloadItemClickListener(holder));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
