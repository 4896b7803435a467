package app.gallery.image.core.zoom;

/**
 * How ZoomImageView places its picture before any zoom.
 */
public enum DisplayType {
    FIT_TO_SCREEN
}
