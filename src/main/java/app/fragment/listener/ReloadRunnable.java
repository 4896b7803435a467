package app.fragment.listener;

import com.app.design.handgallery.Fragment.DownloadFragment;

/**
 * Runs show() on DownloadFragment's interstitial ad.
 */
public final class ReloadRunnable implements Runnable {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ReloadRunnable INSTANCE = new ReloadRunnable();

    @Override
    public final void run() {
        DownloadFragment.interstitialAd.show();
    }

}
