package app.transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * A transition run when views appear or disappear.
 */
public abstract class VisibilityTransition extends BaseTransition {

	/**
	 * Keys under which captureVisibilityValues stores its values in TransitionState.values.
	 */
	private static final String PROPNAME_VISIBILITY = "android:visibility:visibility";
	private static final String PROPNAME_PARENT = "android:visibility:parent";

	/**
	 * Which of MODE_IN (1) and MODE_OUT (2) this transition runs.
	 */
	protected int mode;

	public abstract void captureValues(TransitionState transitionValues);

	public abstract Animator createHideAnimator(
			ViewGroup sceneRoot,
			View view,
			TransitionState startValues,
			TransitionState endValues
	);

	/**
	 * Records the view's visibility and parent, which tell whether it is shown.
	 */
	protected void captureVisibilityValues(TransitionState transitionValues) {
		View view = transitionValues.view;
		// Stored boxed: VISIBLE, INVISIBLE or GONE.
		transitionValues.values.put(PROPNAME_VISIBILITY, view.getVisibility());
		// The parent is kept too, since a view with no parent is not shown even when VISIBLE.
		transitionValues.values.put(PROPNAME_PARENT, view.getParent());
	}
}
