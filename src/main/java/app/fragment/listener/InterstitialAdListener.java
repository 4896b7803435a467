/*
 * Watches HomeFragment's interstitial ad on behalf of one tapped grid position. The waiting dialog
 * goes away when the ad opens or closes, and closing also reloads the interstitial and opens the
 * image pager at that position.
 */
package app.fragment.listener;

import android.app.ProgressDialog;

import com.app.design.handgallery.Fragment.HomeFragment;
import com.google.android.gms.ads.AdListener;

/**
 * HomeFragment's interstitial listener: the pager opens at position once the ad closes.
 */
public final class InterstitialAdListener extends AdListener {

    public final ProgressDialog dialog;
    public final int position;

    public InterstitialAdListener(final ProgressDialog dialog, final int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        // onAdOpened may already have dismissed the dialog, so it is checked first.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        HomeFragment.loadInterstitial();
        HomeFragment.openImagePager(position);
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
}
