/*
 * Base binder proxy: P0 starts a request parcel stamped with descriptor c, and t1 sends a parcel
 * through binder b and returns the reply, which the caller must read and recycle.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder b;
    public final String c;

    public zza(IBinder binder, String descriptor) {
        this.b = binder;
        this.c = descriptor;
    }

    public final Parcel P0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.c);
        return data;
    }

    @Override
    public IBinder asBinder() {
        return this.b;
    }

    // Sends the transaction and returns the reply; the request parcel is always recycled.
    public final Parcel t1(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            // Flag 0 makes a blocking two-way call; readException then rethrows any exception the
            // remote side wrote into the reply.
            this.b.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }
}
