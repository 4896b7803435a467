/*
 * Displays one picture through an image matrix. fit() builds baseMatrix, the centred fit-to-view
 * transform, whenever the drawable or the view size changes. Pinch touches feed the
 * ScaleGestureDetector, whose onScale calls zoomTo, which clamps the zoom and applies it on top of
 * baseMatrix around the fingers' focus point.
 */
package app.gallery.image.core.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture to the screen and zooms it by pinch, between the fitted
 * size and four times that.
 */
public class ZoomImageView extends AppCompatImageView {
    public DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    public final Matrix baseMatrix = new Matrix();
    /**
     * Zoom factor relative to the fitted size; zoomTo keeps it between 1 and 4, and fit() resets
     * it to 1.
     */
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        fit();
    }

    /**
     * Scales the picture to fit the view, centred, and forgets any zoom.
     */
    public void fit() {
        Drawable drawable = getDrawable();
        // Before layout the view measures 0, so nothing can be fitted yet; onSizeChanged calls
        // fit() again once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(baseMatrix);
    }

    public void zoomTo(float newScale, float focusX, float focusY) {
        // Example: 3 × 1.5 = 4.5 is clamped to 4, and 0.8 is raised to 1, so the picture never
        // shrinks below its fitted size.
        scale = Math.max(1f, Math.min(newScale, 4f));
        // Each zoom starts again from a copy of baseMatrix, so only the latest focus point decides
        // where the picture sits.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postScale(scale, scale, focusX, focusY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to the scale detector and never to ImageView's own handling, so click
        // listeners on this view do not see taps.
        return scaleDetector.onTouchEvent(event);
    }
}
