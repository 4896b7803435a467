package com.google.android.gms.internal.cloudmessaging;

import j.d.b.b.e.b.a;

public final class zza {
    /**
     * Volatile, so a replacement assigned on one thread is seen by all others.
     */
    public static volatile zzb a = new a(null);
}
