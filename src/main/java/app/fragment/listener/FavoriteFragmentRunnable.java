package app.fragment.listener;

import com.app.design.handgallery.Fragment.FavoriteFragment;

/**
 * Runs show() on FavoriteFragment's interstitial ad.
 */
public final class FavoriteFragmentRunnable implements Runnable {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final FavoriteFragmentRunnable INSTANCE = new FavoriteFragmentRunnable();

    @Override
    public final void run() {
        FavoriteFragment.interstitialAd.show();
    }

}
