package com.google.android.gms.internal.ads_identifier;

/**
 * The marker field that zzg reads between its parcel calls.
 */
public class zzc {
    public static int a;
}
