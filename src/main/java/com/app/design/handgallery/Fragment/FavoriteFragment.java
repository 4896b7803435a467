/*
 * Shows favorite images stored in a local SQLite table as a grid, with a banner and an
 * interstitial ad, and opens a pager on a chosen image. onCreateView binds the views, builds the
 * adapter over the favorites list, reads every table row into a JSONObject, then creates the
 * interstitial and starts both ad loads. showAdThenOpen waits for a ready interstitial to close
 * before openImagePager starts ImagePagerActivity with the index and marks Flags as coming from
 * favorites. The ad objects and activity are static and shared, so the static methods need
 * onAttach to have run, while favorites belongs to each instance.
 */
package com.app.design.handgallery.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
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
import app.fragment.listener.FavoriteFragmentClickListener;
import app.fragment.listener.FavoriteFragmentRunnable;
import app.fragment.listener.FavoriteItemClickListener;
import app.network.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteFragment extends Fragment {

    public CustomAdapter adapter;

    /**
     * Per instance, unlike the downloads list; the adapter holds this same list, so loadFavorites
     * refills it in place. Each entry may carry the keys CategoryId, Category, ImageId and Image.
     */
    public List< JSONObject> favorites = new ArrayList<>();
    /**
     * Bound to the layout id listview even though the field is named text_listview.
     */
    @BindView(R.id.listview)
    public RecyclerViewEmptySupport text_listview;

    public static AdRequest adRequest;
    /**
     * Recreated in every onCreateView and shared across instances, since the static ad methods
     * read it.
     */
    public static InterstitialAd interstitialAd;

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
        // Only a MainActivity host works; any other context fails this cast.
        activity = ((MainActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_home, container, false);
        // The annotated view fields stay null until this binds them, so it must come before the
        // visibility changes.
        ButterKnife.bind(this, mainView);



        // Offline, only the no-internet panel shows; the adapter is rebuilt below in either case.
        if (NetworkUtils.checkConnection(activity, false)) {
            setupRecyclerView();
            ll_nointernet.setVisibility(View.GONE);
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            ll_nointernet.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.GONE);
        }

        btn_retry.setOnClickListener(new FavoriteFragmentClickListener(this));

        setupRecyclerView();
        // Must follow setupRecyclerView, since loadFavorites notifies the adapter, which is null
        // before the first setup.
        loadFavorites();

        try {
            // If the consent status is null, toString on the next line throws and the catch skips
            // creating and loading both ads.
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
     * Chooses a personalized request only for the exact status text PERSONALIZED, otherwise a
     * non-personalized one, and calls loadAd only when no load is under way and no ad is waiting.
     * Before the first onCreateView it does nothing.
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
        // Offline, the toast is shown and no activity starts.
        if (NetworkUtils.isNetworkConnected(activity)) {
            try {
                // The pager is opened from the favorites list
                Flags.fromDownloads = false;
                Flags.fromFavorites = true;

                // The extra is the index in favorites; Flags are static, so fromFavorites stays
                // true until the downloads opener resets it.
                activity.startActivity(new Intent(activity, ImagePagerActivity.class).putExtra("position", position));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Globals.showNoInternetToast();
        }
    }

    /**
     * The pager opens from onAdClosed when an ad is shown, else at once after a reload.
     */
    public static void showAdThenOpen(final int position) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.ProgressBarStyle);
            dialog.setMessage(activity.getString(R.string.ads_loading));
            dialog.show();

            // new Handler() binds to the calling thread's Looper, so callers must be on such a
            // thread; FavoriteFragmentRunnable runs after 3000 ms.
            new Handler().postDelayed(FavoriteFragmentRunnable.INSTANCE, 3000);

            // This replaces any listener set by an earlier call, so only the latest position is
            // opened when the ad closes.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // The dialog may already be gone if onAdOpened dismissed it, and the check
                    // avoids a second dismiss.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Queues the next interstitial before the pager opens.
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
     * Makes a new banner per call and only puts it in the container once loaded, clearing old
     * children first so just one banner shows; if checkConnection returns false nothing is built.
     */
    public final void loadBannerAd() {

        if (NetworkUtils.checkConnection(activity, true)) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            // Errors while setting the unit id or loading are logged, and the listener is still
            // set.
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
     * Reads columns by index 0 to 3, so the table's column order must match the keys. Requires
     * MainActivity.favoriteDatabase to be set.
     */
    public void loadFavorites() {
        favorites.clear();
        SQLiteOpenHelper helper = MainActivity.favoriteDatabase;
        ArrayList<JSONObject> rows = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM HandGallery", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and favorites stays empty.
        cursor.moveToFirst();
        // Columns: category id, category, image id, image
        while (!cursor.isAfterLast()) {
            JSONObject object = new JSONObject();
            // A NULL column yields a null string, and put with a null value drops the key, so that
            // entry lacks it; a failed put leaves the object partly filled but it is still added.
            // With two rows the list ends with two objects.
            try {
                object.put("CategoryId", cursor.getString(0));
                object.put("Category", cursor.getString(1));
                object.put("ImageId", cursor.getString(2));
                object.put("Image", cursor.getString(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            rows.add(object);
            cursor.moveToNext();
        }
        cursor.close();
        // Rows are gathered in a separate list and added in one step after the cursor is closed.
        favorites.addAll(rows);
        // The adapter reads favorites itself, so a notify is enough; setupRecyclerView must have
        // run first.
        adapter.notifyDataSetChanged();

    }

    /**
     * Uses activity for the application context, so the fragment must be attached; each call makes
     * a fresh adapter over favorites and registers empty as the list's empty view.
     */
    public final void setupRecyclerView() {
        int column = Globals.getColumnCount(activity);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new GridLayoutManager(activity.getApplicationContext(), column, GridLayoutManager.VERTICAL, false);
        text_listview.setLayoutManager(recyclerViewLayoutManager);
        text_listview.setEmptyView(empty);
        adapter = new CustomAdapter(getActivity(), favorites);
        text_listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Holds the favorites list by reference and reads it live, so updates appear after
     * notifyDataSetChanged.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        public List<JSONObject> items;


        public CustomAdapter(Context context, List<JSONObject> items) {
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
             * Lets code given only a holder reach the owning adapter.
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
            JSONObject model = items.get(pos);
            try {
                // The Image value goes to Glide as a string, with a placeholder until loaded and
                // ALL disk caching. If the key is missing, getString throws, the catch logs it,
                // and that cell gets neither an image nor a click listener.
                Glide.with(getActivity()).load(model.getString("Image")).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgvw);
                // Set on each bind because holders are recycled across rows.
                holder.imgvw.setOnClickListener(new FavoriteItemClickListener(holder));



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
