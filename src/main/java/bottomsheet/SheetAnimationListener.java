/*
 * Animation listener for a bottom sheet's shape. On each frame it reads the behavior's shape
 * drawable and sets that drawable's interpolation to the animator's current value.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float percent = (float) animation.getAnimatedValue();
        MaterialShapeDrawable shape = shapeOf(behavior);
        // A behavior without a shape drawable is left untouched.
        if (shape != null) {
            shape.setInterpolation(percent);
        }
    }

    // The behavior keeps its sheet's shape drawable in a private field.
    private static MaterialShapeDrawable shapeOf(BottomSheetBehavior behavior) {
        try {
            // The lookup depends on this exact private field name. If the field is absent, the
            // reflective exception becomes an IllegalStateException.
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            return (MaterialShapeDrawable) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
