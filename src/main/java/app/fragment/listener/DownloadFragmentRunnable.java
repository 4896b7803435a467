/*
 * Stateless Runnable that shows DownloadFragment's static interstitial ad when run, so the single
 * INSTANCE serves every caller.
 */
package app.fragment.listener;

import com.app.design.handgallery.Fragment.DownloadFragment;

/**
 * Runs show() on DownloadFragment's interstitial ad.
 */
public final class DownloadFragmentRunnable implements Runnable {

    public static final DownloadFragmentRunnable INSTANCE = new DownloadFragmentRunnable();

    @Override
    public final void run() {
        DownloadFragment.interstitialAd.show();
    }

}
