/*
 * Hiding works through the transition values: captureValues records each view's transition alpha
 * next to its visibility values. createHideAnimator reads that alpha back and passes it to
 * createFadeAnimator, which sets the start alpha, animates toward zero and attaches two cleanups.
 * FadeListener resets alpha to 1 and drops any hardware layer it added when the animator ends. A
 * one-shot transition callback resets alpha again and clears the saved non-transition alpha when
 * the whole transition ends.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import viewsupport.ViewEntry;
import viewsupport.ViewRegistry;

import java.util.WeakHashMap;

/**
 * Fades views by animating their transition alpha.
 */
public class Fade extends VisibilityTransition {

	private static final String PROPNAME_ALPHA = "android:fade:transitionAlpha";

	public Fade(int fadingMode) {
		// Only the low two bits may be set, so values 0 to 3 pass, while 4 gives 4 & ~3 = 4 and
		// throws.
		if ((fadingMode & ~3) != 0) {
			throw new IllegalArgumentException(
					"Only MODE_IN and MODE_OUT flags " +
						"are allowed"
			);
		}
		mode = fadingMode;
	}

	@Override
	public Animator createHideAnimator(
			ViewGroup sceneRoot,
			View view,
			TransitionState startValues,
			TransitionState endValues
	) {
		// Paired with clearNonTransitionAlpha in the end callback that createFadeAnimator
		// registers.
		ViewUtils.IMPL.saveNonTransitionAlpha(view);

		Float startAlpha;
		startAlpha = (Float) startValues.values.get(PROPNAME_ALPHA);
		// A missing captured alpha is treated as fully opaque.
		float start = startAlpha != null
				? startAlpha
				: 1.0f;

		return createFadeAnimator(view, start, 0.0f);
	}

	@Override
	public void captureValues(TransitionState transitionValues) {
		captureVisibilityValues(transitionValues);
		transitionValues.values.put(
				PROPNAME_ALPHA,
				ViewUtils.getTransitionAlpha(transitionValues.view)
		);
	}

	public final Animator createFadeAnimator(
			View view,
			float startAlpha,
			float endAlpha
	) {
		// Equal endpoints produce no animator and no end callback; a view already at alpha 0 gets
		// null here.
		if (startAlpha == endAlpha) {
			return null;
		}
		// The start alpha is set before the animator is built, because the animator is given only
		// its end value.
		ViewUtils.IMPL.setTransitionAlpha(view, startAlpha);
		ObjectAnimator oa;
		oa = ObjectAnimator.ofFloat(
				view,
				ViewUtils.TRANSITION_ALPHA,
				endAlpha
		);
		oa.addListener(new FadeListener(view));

		addListener(new TransitionCallback() {
			@Override
			public void onEnd(BaseTransition transition) {
				ViewUtils.IMPL.setTransitionAlpha(view, 1.0f);
				ViewUtils.IMPL.clearNonTransitionAlpha(view);
				// Removing itself keeps repeated runs from stacking reset callbacks on the
				// transition.
				transition.removeListener(this);
			}
		});
		return oa;
	}

	public static class FadeListener extends AnimatorListenerAdapter {
		public final View view;

		public boolean layerChanged = false;

		public FadeListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			ViewUtils.IMPL.setTransitionAlpha(view, 1.0f);
			// Only undoes a layer this listener set, leaving any layer type chosen elsewhere in
			// place.
			if (layerChanged) {
				view.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}

		@Override
		public void onAnimationStart(Animator animation) {
			// reads ViewRegistry's static map, which loads that class
			WeakHashMap<View, ViewEntry> entries = ViewRegistry.entries;
			// A view with overlapping content gets a temporary hardware layer, so it fades as one
			// image instead of each drawn part blending separately.
			if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
				layerChanged = true;
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}
	}
}
