package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Entries kept per view, dropped with their views.
 */
public final class ViewRegistry {

	/**
	 * Weak keys: an entry goes once its view is collected. The map is not synchronized.
	 */
	public static final WeakHashMap<View, ViewEntry> entries = new WeakHashMap<>();

	private ViewRegistry() {
	}
}
