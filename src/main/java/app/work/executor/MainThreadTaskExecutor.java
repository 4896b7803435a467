/*
 * Holds a main-looper Handler, a main-thread Executor that posts through it, and a SerialExecutor
 * that runs tasks from the given executor one at a time in submission order.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadTaskExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new MainThreadExecutor(this);
    public final Executor serialExecutor;

    public MainThreadTaskExecutor(Executor executor) {
        serialExecutor = new SerialExecutor(executor);
    }

}
