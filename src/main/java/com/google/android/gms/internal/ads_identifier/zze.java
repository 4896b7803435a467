/*
 * Declares three remote calls, implemented by zzg: w returns a string, N0 and c return booleans.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean N0(boolean enabled) throws RemoteException;

    boolean c() throws RemoteException;

    String w() throws RemoteException;
}
