/*
 * Settles the worker's result future once the inner work is done. Under the worker's lock it
 * either schedules a retry when constraints were unmet, or passes the completer future on as the
 * result.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture completer;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker _worker, ListenableFuture _completer) {
        worker = _worker;
        completer = _completer;
    }

    @Override
    public void run() {
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(completer);
            }
        }
    }
}
