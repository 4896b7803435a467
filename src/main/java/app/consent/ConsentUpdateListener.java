package app.consent;

import com.app.design.handgallery.Activity.MainActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Update callback
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    /**
     * Activity whose consentForm field is set here and on which ads are loaded once a status is
     * known.
     */
    public final MainActivity activity;

    public ConsentUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are dropped: nothing is recorded and no ad is loaded on this path.
     */
    public void onFailedToUpdateConsentInfo(final String errorDescription) {
    }

    /**
     * Both known statuses go to setConsentStatus() with the "programmatic" tag before ads load.
     * UNKNOWN either builds a form or falls back to PERSONALIZED.
     */
    public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
        //If the form is required, ask the user, else PERSONALIZED
        switch (consentStatus) {
            case PERSONALIZED:
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
                MainActivity.loadAd(activity);
                break;
            case NON_PERSONALIZED:
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                MainActivity.loadAd(activity);
                break;
            case UNKNOWN:
                if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
                    // Build and load the consent form
                    URL privacyUrl;
                    try {
                        // The literal is constant, so the catch should not run. If it did, the
                        // builder would get a null URL.
                        privacyUrl = new URL("http://policy.example/");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        privacyUrl = null;
                    }
                    // The finished form is kept in activity.consentForm, which
                    // ConsentFormCallback.onConsentFormLoaded() reads.
                    ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
                    builder.withListener(new ConsentFormCallback(activity));
                    builder.withPersonalizedAdsOption();
                    builder.withNonPersonalizedAdsOption();
                    (activity.consentForm = builder.build()).load();
                } else {
                    // Same handling as the PERSONALIZED case above.
                    ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
                    MainActivity.loadAd(activity);
                }
                break;
        }
    }
}
