package app.transition;

/**
 * Told when a transition ends.
 */
public interface TransitionCallback {

	/**
	 * Given the transition that ended, so one callback can serve several.
	 */
	void onEnd(BaseTransition transition);
}
