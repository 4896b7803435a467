// Stand-in for the Google consent SDK's ConsentForm: no network; show() opens a plain dialog offering the enabled
// choices and reports the one picked as closed(status, false). Callbacks arrive on the main looper.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        post(() -> builder.listener.onConsentFormLoaded());
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setTitle("Ads").setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized", (d, w) -> closed(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized", (d, w) -> closed(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        post(() -> builder.listener.onConsentFormOpened());
    }

    private void closed(ConsentStatus status) {
        // userPrefersAdFree is always false here, whereas the real form can report true when built
        // with an ad-free option.
        post(() -> builder.listener.onConsentFormClosed(status, false));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        /**
         * The privacy policy URL is ignored here, whereas the real SDK's form shows that link.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
