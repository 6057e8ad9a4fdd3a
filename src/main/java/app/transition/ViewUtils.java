package app.transition;

import android.util.Property;
import android.view.View;

/**
 * Reads and writes a view's transition alpha, which the platform keeps apart from the view's own
 * alpha and multiplies with it when drawing.
 */
public final class ViewUtils {

	public static final Impl IMPL = new Impl();

	/**
	 * Lets animators drive the transition alpha; writes go through IMPL.
	 */
	public static final Property<View, Float> TRANSITION_ALPHA =
			new Property<View, Float>(Float.class, "transitionAlpha") {
				@Override
				public Float get(View view) {
					return getTransitionAlpha(view);
				}

				@Override
				public void set(View view, Float alpha) {
					// Unboxes the value, so a null Float throws a NullPointerException.
					IMPL.setTransitionAlpha(view, alpha);
				}
			};

	private ViewUtils() {
	}

	/**
	 * Reads the transition alpha only, not the view's own alpha.
	 */
	public static float getTransitionAlpha(View view) {
		return view.getTransitionAlpha();
	}

	public static class Impl {

		/**
		 * Called before a view fades out. The view's own alpha is not touched by the fade, so
		 * there is nothing to save.
		 */
		public void saveNonTransitionAlpha(View view) {
		}

		/**
		 * Sets the view's transition alpha.
		 */
		public void setTransitionAlpha(View view, float alpha) {
			view.setTransitionAlpha(alpha);
		}

		/**
		 * Called when a fade's transition ends; as nothing was saved, nothing is cleared.
		 */
		public void clearNonTransitionAlpha(View view) {
		}
	}
}
