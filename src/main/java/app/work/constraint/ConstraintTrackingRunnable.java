package app.work.constraint;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintTrackingRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final j.d.c.a.a.a completer;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker _worker, j.d.c.a.a.a _completer) {
        worker = _worker;
        completer = _completer;
    }

    @Override
    public void run() {
        // The flag check and the action chosen from it both run under the worker's lock, so other
        // holders of that lock can't change it in between.
        synchronized (worker.g_3) {
            if (worker.h) {
                worker.b();
            } else {
                worker.i.l(completer);
            }
        }
    }
}
