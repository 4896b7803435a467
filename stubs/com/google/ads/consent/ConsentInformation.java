// Stand-in for the Google consent SDK's ConsentInformation: no network; the status and the "in EEA or unknown"
// flag live in the SharedPreferences "consent_stand_in" (status starts UNKNOWN, outside the EEA unless a test or run sets it), and an
// update reports the stored status on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("status", "UNKNOWN"));
    }

    public void setConsentStatus(ConsentStatus consentStatus, String source) {
        prefs.edit().putString("status", consentStatus.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean("eea", false);
    }

    /** Test and run knob, in place of the real SDK's debug geography. */
    public void setRequestLocationInEeaOrUnknown(boolean inEeaOrUnknown) {
        prefs.edit().putBoolean("eea", inEeaOrUnknown).apply();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }
}
