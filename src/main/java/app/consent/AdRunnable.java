/*
 * A stateless shared runnable that, like AdLoadRunnable, shows ImagePagerActivity's static
 * interstitial ad when run.
 */
package app.consent;

import com.app.design.handgallery.Activity.ImagePagerActivity;

public final class AdRunnable implements Runnable {

    public final static AdRunnable INSTANCE = new AdRunnable();

    @Override
    public final void run() {
        ImagePagerActivity.interstitialAd.show();
    }
}
