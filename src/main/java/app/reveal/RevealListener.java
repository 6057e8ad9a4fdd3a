/*
 * Forwards an animator's start and end events to the target RevealView.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealListener extends AnimatorListenerAdapter {

	public final RevealView target;

	public RevealListener(RevealView target) {
		this.target = target;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Android also calls this after cancel, so onRevealEnd runs for cancelled reveals too.
		target.onRevealEnd();
	}

	@Override 
	public void onAnimationStart(Animator animation) {
		target.onRevealStart();
	}
}
