/*
 * Runnable that sets DebouncingOnClickListener's static enabled flag back to true when run.
 */
package butterknife.internal;

public final class ClickEnabler implements Runnable {

    public final static ClickEnabler INSTANCE = new ClickEnabler();

    @Override
    public final void run() {
        DebouncingOnClickListener.enabled = true;
    }
}
