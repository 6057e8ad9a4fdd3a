/*
 * Checks the two bottom sheet listeners against a real BottomSheetBehavior. SheetActionListener
 * moves the behavior to the state it was built with when performed. SheetAnimationListener
 * forwards the animator's progress to the interpolation of the behavior's shape drawable.
 */
package bottomsheet;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SheetListenersTest {

    @Test
    public void actionSetsTheSheetState() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        // Perform is called with null for both arguments; it returns true and leaves the behavior
        // in the requested state.
        assertTrue(new SheetActionListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(null, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void animationPassesItsProgressToTheSheetShape() throws Exception {
        // The behavior builds its shape drawable itself (from the shape appearance) and keeps it private.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light);
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.shapeAppearance,
                        "@style/ShapeAppearance.MaterialComponents.LargeComponent").build());
        // The field is found by its name in the library class, so a renamed field would make this
        // test fail with NoSuchFieldException.
        Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
        field.setAccessible(true);
        MaterialShapeDrawable shape = (MaterialShapeDrawable) field.get(behavior);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so a fraction of 0.25 on a 0-to-1 range
        // gives the value 0.25 exactly.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        new SheetAnimationListener(behavior).onAnimationUpdate(animator);
        assertEquals(0.25f, shape.getInterpolation(), 0f);
    }
}
