/*
 * Runnable that shows the interstitial ad held in ImagePagerActivity's static field; its single
 * INSTANCE carries no state.
 */
package app.consent;

import com.app.design.handgallery.Activity.ImagePagerActivity;

public final class AdLoadRunnable implements Runnable {

    public static final AdLoadRunnable INSTANCE = new AdLoadRunnable();

    @Override
    public final void run() {
        ImagePagerActivity.interstitialAd.show();
    }
}
