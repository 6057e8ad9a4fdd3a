/*
 * Builds an animator that grows a circular reveal on the view while also animating the view's
 * RevealInfo toward the same centre and radius.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimations {

	public static Animator createRevealAnimator(
			RevealView rv,
			float x,
			float y,
			float radius
	) {
		ObjectAnimator infoAnimator;
		
		infoAnimator = ObjectAnimator.ofObject(
			rv,
			RevealView.RevealProperty.PROPERTY,
			RevealView.RevealRadiusProperty.EVALUATOR,
			new RevealView.RevealInfo(x, y, radius)
		);
		
		Animator animator;
		
		// The current RevealInfo radius is the reveal's start radius, so the caller must set a
		// RevealInfo first.
		RevealView.RevealInfo startInfo = rv.getRevealInfo();
		
		if (startInfo == null) {
			throw new IllegalStateException(
					"Caller must set a non-null RevealInfo before calling this."
			);
		}
		
		float startRadius = startInfo.radius;
		// Centre coordinates are truncated to int, so 10.9 becomes 10. rv must also be a View, or
		// the cast throws ClassCastException.
		animator = ViewAnimationUtils.createCircularReveal(
				(View) rv,
				(int)x,
				(int)y,
				startRadius,
				radius
		);
		
		AnimatorSet set = new AnimatorSet();
		// Both animators start together, so the stored RevealInfo and the visible clip move toward
		// the same end radius in step.
		set.playTogether(
				infoAnimator,
				animator
		);
		
		return set;
	}
}
