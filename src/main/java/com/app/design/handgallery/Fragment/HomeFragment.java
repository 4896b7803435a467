/*
 * Shows a paged grid of images from a remote list request, with banner and interstitial ads, and
 * opens a full-screen pager for a chosen image. setupRecyclerView gives a CustomAdapter the static
 * dataList as its items and sends the first page request. loadImages handles later pages: it drops
 * the footer, appends the items and uses TotalCount to either add another footer or mark the end.
 * The fragment must be attached first, because the request builders and static methods use the
 * static activity set in onAttach. onCreateView stores the consent status before either ad loader
 * reads it, and showInterstitialThenOpen routes every fourth call through the interstitial.
 */
package com.app.design.handgallery.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Adapter.CustomAdapter;
import com.app.design.handgallery.Common.RecyclerViewEmptySupport;
import com.app.design.handgallery.Model.DataResponse;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import androidx.fragment.app.Fragment;

import app.database.InfiniteScrollListener;
import app.fragment.listener.HomeFragmentClickListener;
import app.fragment.listener.HomeFragmentRunnable;
import app.fragment.listener.HomeResponseCallback;
import app.fragment.listener.InterstitialAdListener;
import app.common.BaseMarker;
import app.network.ApiRequest;
import app.network.NetworkUtils;
import app.network.ResponseListener;
import app.browser.Flags;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements BaseMarker {
    /**
     * Static, so the list outlives any one fragment view and is shared with openImagePager.
     * setupRecyclerView makes it the adapter's item list, so items appended through adapter.items
     * land here too, and loadedCount reads its size.
     */
    public static ArrayList<DataResponse.Data> dataList = new ArrayList<>();
    /**
     * Replaced by a new instance each time onCreateView runs.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static so the static loadInterstitial and openImagePager can reach it. It is set in onAttach
     * and cleared in onDetach, so those methods need an attached fragment.
     */
    public static MainActivity activity;
    /**
     * Holds the most recent request built by loadBannerAd or loadInterstitial; each call
     * overwrites it.
     */
    public static AdRequest adRequest;
    @BindView(R.id.google_banner_ad)
    public LinearLayoutCompat google_banner_ad;
    @BindView(R.id.listview)
    public RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.ll_nointernet)
    public LinearLayoutCompat ll_nointernet;
    @BindView(R.id.bottom_view)
    public RelativeLayout bottom_view;
    @BindView(R.id.btn_retry)
    public AppCompatButton btn_retry;
    @BindView(R.id.empty)
    public AppCompatTextView empty;
    public CustomAdapter adapter;
    /**
     * Paging state. setupRecyclerView resets these to the values shown before it sends the first
     * request, and loadImages updates totalCount, loadedCount and reachedEnd after each page.
     */
    public boolean isLoading = false, reachedEnd = false;
    public int totalCount = 1, pageNo = 1, loadedCount = 0;
    public AdView adView;

    /**
     * Counts calls in the "open_ad_fragment" preference. Starting from 0, the first three calls
     * save 1, 2 and 3 and open the pager at once. The fourth reads 3, resets it to 0 and takes the
     * ad branch.
     */
    public void showInterstitialThenOpen(final int position) {
        if (Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) == 3) {
            Globals.getPreferences().saveInt("open_ad_fragment", 0);

            // With an ad ready, this branch does not call openImagePager itself. It shows a
            // progress dialog, posts HomeFragmentRunnable.INSTANCE 3000 ms later and hands the
            // dialog and position to an InterstitialAdListener.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                final ProgressDialog progress = new ProgressDialog(activity, R.style.ProgressBarStyle);
                progress.setMessage(activity.getString(R.string.ads_loading));
                progress.show();
                new Handler().postDelayed(HomeFragmentRunnable.INSTANCE, 3000);
                interstitialAd.setAdListener(new InterstitialAdListener(progress, position));
            } else {
                // With no ad ready the tap is not held back: a load is started for a later call
                // and the pager opens at once.
                loadInterstitial();
                openImagePager(position);
            }
        } else {
            Globals.getPreferences().saveInt("open_ad_fragment", Globals.getPreferences().preferences.getInt("open_ad_fragment", 0) + 1);
            openImagePager(position);
        }
    }

    /**
     * Builds the same request body as setupRecyclerView's first call, PageNo plus CategoryId 1,
     * reading pageNo without changing it. isProgress goes to ApiRequest as its progress flag.
     */
    public void loadImages(boolean isProgress) {
        String cmd = activity.getResources().getString(R.string.get_image_list);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PageNo", pageNo);
            jsonObject.put("CategoryId", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequest request = new ApiRequest(activity, jsonObject, cmd, isProgress, true,
                new ResponseListener() {
                    @Override
                    public void onSuccess(final String result) {

                        try {
                            DataResponse response = new Gson().fromJson(result, DataResponse.class);
                            // Nothing changes unless IsSuccess is true and Data is non-null. Any
                            // exception inside, a parse failure included, is caught and dropped,
                            // so the list keeps whatever changes were made before the failing
                            // step.
                            if (response.IsSuccess) {
                                if (response.Data != null) {
                                    // Drop the loading footer at the end of the list
                                    adapter.isLoadingAdded = false;
                                    int lastPosition = adapter.items.size() - 1;
                                    if (adapter.items.get(lastPosition) != null) {
                                        adapter.items.remove(lastPosition);
                                        adapter.notifyItemRangeRemoved(lastPosition, 1);
                                    }
                                    isLoading = false;
                                    // Each item is inserted and announced one at a time at the new
                                    // last index. For example, with 10 items, adding three
                                    // notifies positions 10, 11 and 12.
                                    for (DataResponse.Data data : response.Data) {
                                        adapter.items.add(data);
                                        adapter.notifyItemRangeInserted(adapter.items.size() - 1, 1);
                                    }

                                    totalCount = response.TotalCount;
                                    // Because adapter.items is dataList after setupRecyclerView,
                                    // this count includes the items just appended.
                                    loadedCount = dataList.size();

                                    // Example: TotalCount 50 with 30 loaded adds a footer for the
                                    // next page, while 50 of 50 sets reachedEnd and adds no
                                    // footer. If the list is still empty while more are reported,
                                    // another request goes out at once without a progress
                                    // indicator.
                                    if (loadedCount < totalCount) {
                                        adapter.addFooter();
                                        if (dataList.size() == 0)
                                            loadImages(false);
                                    } else {
                                        reachedEnd = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {

                        // Only a toast is shown; the footer, isLoading and the page state are left
                        // as they were.
                        Globals.showToast(errorMessage);
                    }
                });
        request.execute();
    }

    /**
     * Runs on each connected view creation. The adapter and its dataList carry over, but the
     * paging reset and first-page request happen only while the RecyclerView has no adapter.
     */
    public final void setupRecyclerView() {

        isLoading = false;

        if (adapter == null) {
            adapter = new CustomAdapter(activity, this);
        }
        adapter.items = dataList;
        adapter.notifyDataSetChanged();

        // The column count becomes the grid's span count, which the span lookup below uses to size
        // the loading row.
        int count = Globals.getColumnCount(activity);

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, count, RecyclerView.VERTICAL, false);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            isLoading = false;
            reachedEnd = false;
            totalCount = 1;
            pageNo = 1;
            loadedCount = 0;
            String cmd = activity.getResources().getString(R.string.get_image_list);
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("PageNo", pageNo);
                jsonObject.put("CategoryId", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first page's response goes to HomeResponseCallback rather than to the inline
            // handler in loadImages, and this request shows progress.
            ApiRequest request = new ApiRequest(activity, jsonObject, cmd, true, true, new HomeResponseCallback(this));
            request.execute();
        }
        recyclerView.addOnScrollListener(new ScrollListener(this, layoutManager));

        // Images take one span and view type 1, the loading row, the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int viewPosition) {
                switch (adapter.getItemViewType(viewPosition)) {
                    case 2:
                        return 1; // This is image card modify to different column with setting
                    case 1:
                        return layoutManager.getSpanCount(); // This is progressbar modify to different column with setting width
                    default:
                        return -1;
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Without a connection the grid is not set up. The no-internet panel is shown instead, and
        // the retry button's listener handles the next attempt.
        if (NetworkUtils.checkConnection(activity, false)) {
            setupRecyclerView();
            ll_nointernet.setVisibility(View.GONE);
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            ll_nointernet.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.GONE);
        }

        btn_retry.setOnClickListener(new HomeFragmentClickListener(this));

        try {
            final ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
            // Must be stored before loadBannerAd and loadInterstitial, which both read
            // Globals.consentStatus. Any failure in this block is caught, so the view is still
            // returned, just without ads.
            Globals.consentStatus = consentInformation.getConsentStatus();
            Globals.consentStatus.toString();

            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.admob_fullscreen));

            loadBannerAd();
            loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static reference so it no longer points at the activity; static calls made
        // after this find activity null.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Precondition: Globals.consentStatus is set, as onCreateView does. Only the exact string
     * "PERSONALIZED" selects the personalised request.
     */
    public static void loadInterstitial() {
        if (interstitialAd != null) {
            adRequest = Globals.consentStatus.toString().equals("PERSONALIZED") ? Globals.createAdRequest() : Globals.createNonPersonalizedAdRequest();
            // Skips loading while a load is running or an ad is already waiting, so repeated calls
            // do not restart it.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
                interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * position is an index into dataList. The whole list, not one item, is turned into JSON
     * objects through Gson and saved under "array_list", the key ImagePagerFragment reads back.
     * Both Flags are cleared, so the pager shows download mode and looks up favourites per image.
     */
    public static void openImagePager(final int position) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            try {
                Flags.fromDownloads = false;
                Flags.fromFavorites = false;
                ArrayList<JSONObject> modelList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    modelList.add(new JSONObject(new Gson().toJson(dataList.get(i))));
                }

                Globals.getPreferences().saveJsonList("array_list", modelList);
                activity.startActivity(new Intent(activity, ImagePagerActivity.class).putExtra("position", position));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Globals.showNoInternetToast();
        }
    }

    /**
     * The banner enters google_banner_ad only from the listener's onAdLoaded callback, which
     * replaces any earlier child.
     */
    public final void loadBannerAd() {
        // Each call builds a new AdView. The request uses the personalised builder only when the
        // consent status string is "PERSONALIZED".
        if (NetworkUtils.checkConnection(activity, true)) {
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);

            try {
                adView.setAdUnitId(getString(R.string.admob_banner));
                adRequest = Globals.consentStatus.toString().equals("PERSONALIZED") ? Globals.createAdRequest() : Globals.createNonPersonalizedAdRequest();
                adView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    google_banner_ad.removeAllViews();
                    google_banner_ad.addView(adView);
                }
            });
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (MainActivity) context;
    }

    /**
     * The grid's scroll listener: InfiniteScrollListener asks this fragment for the next page.
     */
    public static class ScrollListener extends InfiniteScrollListener {
        public final HomeFragment fragment;

        /**
         * Takes the GridLayoutManager from setupRecyclerView, which is a LinearLayoutManager.
         */
        public ScrollListener(HomeFragment fragment, LinearLayoutManager layoutManager) {
            super(layoutManager);
            this.fragment = fragment;
        }
    }
}
