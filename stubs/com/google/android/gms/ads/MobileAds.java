// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize notes itself in the SharedPreferences "ads_stand_in"
// ("initialized") and reports completion on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        context.getSharedPreferences("ads_stand_in", Context.MODE_PRIVATE).edit().putBoolean("initialized", true).apply();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
