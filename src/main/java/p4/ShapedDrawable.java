package p4;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import h4.ElevationOverlay;

/** A drawable filled in one colour that knows its elevation and the elevation of the views it sits in. */
public class ShapedDrawable extends Drawable {

    /** What the drawable is drawn from. */
    public static class DrawableState {
        public float elevation;
        // The summed elevation of the views the drawable sits in.
        public float parentElevation;
        public ElevationOverlay elevationOverlay;
    }

    public final DrawableState drawableState = new DrawableState();
    // The drawable's absolute height: its own elevation on top of its parents'.
    public float z;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapedDrawable(int color, ElevationOverlay elevationOverlay) {
        paint.setColor(color);
        drawableState.elevationOverlay = elevationOverlay;
    }

    // Recomputes Z from the elevations and redraws.
    public void updateZ() {
        // Z does not follow the elevations by itself: call updateZ after changing either. Example:
        // parent 2 and own 4 give 6.
        z = drawableState.parentElevation + drawableState.elevation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Fills the whole bounds, with no shape or corner clipping.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, since setAlpha can make the fill see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
