/*
 * Card background drawable. Each bounds change recomputes a float rect, optionally shrunk by the
 * shadow padding from ShadowBackground, and draw fills that rect with rounded corners in the
 * paint's colour. Alpha and the colour filter go straight to the paint.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A card background: a rounded rectangle in one colour, inset by the shadow padding when asked. */
public class RoundedBackground extends Drawable {

    public float radius;
    // The shadow size the background leaves room for.
    public float padding;
    /**
     * When true, updateBounds shrinks the drawn rect by the shadow padding. A change takes effect
     * only at the next updateBounds call.
     */
    public boolean insetForPadding;
    /**
     * Passed on to ShadowBackground so the inset also covers the part of the corner curve.
     */
    public boolean insetForRadius;
    public final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedBackground(int color, float radius) {
        paint.setColor(color);
        this.radius = radius;
    }

    // A null rect means the drawable's current bounds.
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowBackground.verticalPadding(padding, radius, insetForRadius);
            float hInset = ShadowBackground.horizontalPadding(padding, radius, insetForRadius);
            // Insets are rounded up to whole pixels. For example, padding 3 without corner padding
            // gives a vertical inset of 4.5, so 5 px come off the top and bottom and 3 px off the
            // left and right.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
