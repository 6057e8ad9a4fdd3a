/*
 * Groups a mode-2 Fade, a Scale and a mode-1 Fade, added in that order, with ordering 1.
 */
package app.transition;

public class FadeSequence extends TransitionGroup {

	public FadeSequence() {
		setOrdering(1);
		addTransition(new Fade(2));
		addTransition(new Scale());
		addTransition(new Fade(1));
	}

}
