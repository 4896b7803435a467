/*
 * Handles the consent form's lifecycle. The loaded form is shown, and when the user closes it the
 * choice is saved and ads are loaded. The form that is shown comes from the activity's consentForm
 * field, so that field must be set before loading completes.
 */
package app.consent;

import com.app.design.handgallery.Activity.MainActivity;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Callback when user interacts with the consent form
 */
public class ConsentFormCallback extends ConsentFormListener {

    public final MainActivity activity;

    public ConsentFormCallback(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConsentFormClosed(final ConsentStatus consentStatus, final Boolean userPrefersAdFree) {
        //Get the user's choice
        switch (consentStatus) {
            case PERSONALIZED:
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
                break;
            case NON_PERSONALIZED:
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                break;
            case UNKNOWN:
                // A form closed without a clear answer is saved as NON_PERSONALIZED, so ads still
                // load with a non-personalized status.
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                break;
        }

        //Load ads either way
        MainActivity.loadAd(activity);
    }

    @Override
    public void onConsentFormError(final String errorDescription) {
    }

    @Override
    public void onConsentFormLoaded() {
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {
    }
}
