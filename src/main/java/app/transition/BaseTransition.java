package app.transition;

import java.util.ArrayList;

/**
 * A transition, holding the callbacks that are told when it ends.
 */
public abstract class BaseTransition {

	/**
	 * Kept in adding order; a listener added twice is held twice, and each removal drops only the
	 * first.
	 */
	private final ArrayList<TransitionCallback> listeners = new ArrayList<>();

	public void addListener(TransitionCallback listener) {
		listeners.add(listener);
	}

	public void removeListener(TransitionCallback listener) {
		listeners.remove(listener);
	}
}
