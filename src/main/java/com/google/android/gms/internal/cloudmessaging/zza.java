package com.google.android.gms.internal.cloudmessaging;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class zza {
    /**
     * Volatile, so a replacement assigned on one thread is seen by all others.
     */
    public static volatile zzb a = new zzb() {
        // The served default (zzc) can't be built from here: one worker thread, one scheduler.
        public ExecutorService zza(ThreadFactory factory, int priority) {
            return Executors.unconfigurableExecutorService(Executors.newSingleThreadExecutor(factory));
        }

        public ScheduledExecutorService zza(int threads, ThreadFactory factory, int priority) {
            return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, factory));
        }
    };

    /** The served library's callers (Rpc, CloudMessagingReceiver) read the factory here. */
    public static zzb zza() {
        return a;
    }
}
