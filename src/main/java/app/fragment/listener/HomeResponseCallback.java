/*
 * Parses the home grid's first-page JSON reply with Gson and replaces HomeFragment's shared data
 * list with it. It then updates the fragment's paging counters and either appends the adapter's
 * loading footer or marks the end. A failed request only shows the error message as a toast.
 */
package app.fragment.listener;

import com.app.design.handgallery.Fragment.HomeFragment;
import com.app.design.handgallery.Model.DataResponse;
import com.app.design.handgallery.utility.Globals;
import com.google.gson.Gson;

import app.network.ResponseListener;

/**
 * Fills the grid with page 1, as loadImages' listener does for later pages.
 */
public final class HomeResponseCallback implements ResponseListener {

    public final HomeFragment fragment;

    public HomeResponseCallback(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String result) {
        try {
            // Gson gives null for an empty body and throws for malformed JSON, and both end in the
            // catch below, which leaves the grid untouched.
            DataResponse response = new Gson().fromJson(result, DataResponse.class);
            if (response.IsSuccess && response.Data != null) {
                // Page 1 starts the shared list afresh; the adapter holds the same list.
                HomeFragment.dataList.clear();
                HomeFragment.dataList.addAll(response.Data);
                fragment.adapter.notifyDataSetChanged();
                fragment.totalCount = response.TotalCount;
                fragment.loadedCount = HomeFragment.dataList.size();
                // With 20 loaded of 45 in total, a footer is added for more pages; with 45 of 45,
                // reachedEnd is set instead.
                if (fragment.loadedCount < fragment.totalCount) {
                    fragment.adapter.addFooter();
                } else {
                    fragment.reachedEnd = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final int errorCode, final String errorMessage) {
        Globals.showToast(errorMessage);
    }
}
