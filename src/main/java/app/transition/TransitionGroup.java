package app.transition;

import java.util.ArrayList;

/**
 * Several transitions run as one: together (ordering 0) or one after another (ordering 1).
 */
public class TransitionGroup extends BaseTransition {

	/**
	 * Kept in adding order, which is the order they run in one after another.
	 */
	public final ArrayList<BaseTransition> transitions = new ArrayList<>();

	/**
	 * 0 runs the transitions together, 1 one after another; nothing here checks the value.
	 */
	public int ordering;

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public void addTransition(BaseTransition transition) {
		transitions.add(transition);
	}
}
