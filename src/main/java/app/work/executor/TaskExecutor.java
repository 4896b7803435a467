/*
 * Marker interface with no members, implemented by MainThreadTaskExecutor.
 */
package app.work.executor;

public interface TaskExecutor {
}
