/*
 * Receives the callback fired when the Mobile Ads SDK finishes initializing and takes no action,
 * whatever status it reports; INSTANCE is the shared listener.
 */
package app.consent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }

}
