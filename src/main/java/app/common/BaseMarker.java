package app.common;

/**
 * Marks the screen that listens to a CustomAdapter's item clicks.
 */
public interface BaseMarker {
}
