// Stand-in for the Google Mobile Ads SDK's InitializationStatus: nothing in it is read.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
