package compatbase;

import core.Component;
import core.FallbackComponent;

/**
 * Base of the shims that build the component fitting the platform they run on. Without a better
 * choice it builds the fallback component, which every platform runs.
 */
public class CompatShimBase {

	/**
	 * Subclasses override this; each call builds a new component.
	 */
	public Component createComponent() {
		return new FallbackComponent();
	}
}
