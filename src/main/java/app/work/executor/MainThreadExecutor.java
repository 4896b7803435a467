package app.work.executor;

import java.util.concurrent.Executor;

/** Runs each task by posting it to the owner's main-thread handler. */
public class MainThreadExecutor implements Executor {
    public final MainThreadTaskExecutor owner;

    public MainThreadExecutor(MainThreadTaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable runnable) {
        // Handler.post always queues the task, so it never runs inline, even when called on the
        // main thread.
        owner.mainHandler.post(runnable);
    }
}
