/*
 * Shows a fixed list of five other apps in a two-column grid with an empty-state text, and tries
 * to put a banner ad above it. onAttach stores the hosting activity in a static field that
 * onCreateView and loadBannerAd use as their context, and onDetach clears it, so both must run
 * while the fragment is attached. onCreateView binds the views and reads the consent status. It
 * creates an interstitial and asks for a banner inside a try block that only logs failures. It
 * then fills the list after the adapter is set and refreshes it.
 */
package com.app.design.handgallery.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Adapter.AppsRecyclerViewAdapter;
import com.app.design.handgallery.Common.RecyclerViewEmptySupport;
import com.app.design.handgallery.Model.AppModel;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import androidx.fragment.app.Fragment;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsFragment extends Fragment {

    @BindView(R.id.list)
    public RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.empty)
    public AppCompatTextView empty;
    /**
     * The adapter is given this same list object, so adding to it and calling notifyDataSetChanged
     * updates the grid without a new adapter.
     */
    public List<AppModel> appList = new ArrayList<>();
    public AppsRecyclerViewAdapter adapter;

    /**
     * Static, so it is shared by every instance; set in onAttach and set back to null in onDetach.
     */
    public static MainActivity mainActivity;

    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    public AdView adView;
    @BindView(R.id.google_banner_ad)
    public LinearLayoutCompat google_banner_ad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_apps, container, false);
        ButterKnife.bind(this, view);
        try {
            Globals.consentStatus = ConsentInformation.getInstance(getActivity()).getConsentStatus();
            // If the consent status is null this call throws, and the catch skips both the
            // interstitial and the banner setup.
            Globals.consentStatus.toString();
            interstitialAd = new InterstitialAd(mainActivity);
            interstitialAd.setAdUnitId(mainActivity.getString(R.string.admob_fullscreen));
            // Needs mainActivity, so it relies on onAttach having run before onCreateView.
            loadBannerAd();
        }
        catch (Exception ignore) { ignore.printStackTrace(); }


        // two-column grid of apps
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mainActivity, 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setEmptyView(empty);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AppsRecyclerViewAdapter(this, appList);
        recyclerView.setAdapter(adapter);

        // Cleared first because the fragment instance keeps appList when its view is recreated;
        // without this the five entries would be added twice.
        appList.clear();
        appList.add(new AppModel("Mehndi Design 2020", "com.rcube.mehndi_designs", R.drawable.mahendi));
        appList.add(new AppModel("English Tense", "com.practise.english_tenses", R.drawable.english_tense));
        appList.add(new AppModel("Learn English Grammar", "com.app.learn_english.grammer", R.drawable.english_grammer));
        appList.add(new AppModel("Riddles - दिमागी पहेलियाँ", "com.app.paheliya.puzzleworld", R.drawable.puzzle));
        appList.add(new AppModel("Mathematics Concepts", "com.app.tricks.basicmathematics", R.drawable.math_concepts));

        // The adapter was attached while the list was still empty, so it must be told that items
        // were added.
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // After this, any later use of mainActivity as a context would get null until the next
        // onAttach.
        mainActivity = null;
    }

    /**
     * Builds a banner only when NetworkUtils.checkConnection reports a connection for the
     * activity. The ad view is put into the container only once it has loaded, so a failed load
     * leaves the container as it was.
     */
    public final void loadBannerAd() {

        if (NetworkUtils.checkConnection(mainActivity, true)) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            try {
                adView.setAdUnitId(getString(R.string.admob_banner));
                // A status whose text is exactly "PERSONALIZED" gets a personalized request; every
                // other status gets a non-personalized one.
                adRequest = (Globals.consentStatus.toString().equals("PERSONALIZED") ?
                        Globals.createAdRequest() : Globals.createNonPersonalizedAdRequest());
                adView.loadAd(adRequest);
            }
            catch (Exception ignore) {ignore.printStackTrace(); }

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {

                    // Removing existing children first keeps at most one banner in the container
                    // if loading is repeated.
                    google_banner_ad.removeAllViews();
                    google_banner_ad.addView(adView);
                }

                @Override
                public void onAdOpened() {
                }
            });

        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Throws ClassCastException if the hosting activity is not a MainActivity.
        mainActivity = (MainActivity) context;
    }
}
