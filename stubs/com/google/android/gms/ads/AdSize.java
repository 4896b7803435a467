// Stand-in for the Google Mobile Ads SDK's AdSize: the two sizes used, by height in dp (a phone's smart banner is 50).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
