package app.transition;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a transition captured from one view, keyed by property name.
 */
public class TransitionState {

	public final View view;

	/**
	 * Keys are property names such as "android:visibility:visibility"; primitive values are boxed.
	 */
	public final Map<String, Object> values = new HashMap<>();

	public TransitionState(View view) {
		this.view = view;
	}
}
