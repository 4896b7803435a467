/*
 * Proxy for the IAdvertisingIdService descriptor: each method builds its parcel with P0, sends it
 * with t1 under a fixed code, reads one value and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String w() throws RemoteException {
        // Code 1 sends only the interface token, and the reply holds a single string.
        Parcel reply = this.t1(1, this.P0());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean N0(boolean enabled) throws RemoteException {
        Parcel data = this.P0();
        data.writeInt(1);
        Parcel reply = this.t1(2, data);
        // Any nonzero int in the reply reads as true; c decodes its reply the same way.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean c() throws RemoteException {
        Parcel reply = this.t1(6, this.P0());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
