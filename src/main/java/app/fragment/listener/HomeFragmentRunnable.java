/*
 * Stateless Runnable that shows HomeFragment's static interstitial ad when run, through one shared
 * INSTANCE.
 */
package app.fragment.listener;

import com.app.design.handgallery.Fragment.HomeFragment;

/**
 * Runs show() on HomeFragment's interstitial ad.
 */
public final class HomeFragmentRunnable implements Runnable {

    public static final HomeFragmentRunnable INSTANCE = new HomeFragmentRunnable();

    @Override
    public final void run() {
        HomeFragment.interstitialAd.show();
    }

}
