/*
 * Picks a Component implementation from the Android SDK level, which BuildVersion reads once by
 * reflection when first loaded.
 */
package app.platform;

import compat.CompatShim;
import core.Component;
import core.FallbackComponent;
import modern.ModernComponent;

import java.lang.reflect.Field;

public class PlatformProvider extends CompatShim {

	@Override
	public Component createComponent() {
		boolean newPipelineSupported;

		// A null level means no Android runtime was found and counts as supported, so
		// ModernComponent is chosen; 33 gives FallbackComponent, 34 gives ModernComponent.
		newPipelineSupported = BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 34;

		if (newPipelineSupported) {
			return new ModernComponent();
		}
		return new FallbackComponent();
	}

	public static final class BuildVersion {

		/**
		 * Computed once, during BuildVersion's class initialization.
		 */
		public static final Integer sdkInt = probeSdkInt();

		// Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
		private static Integer probeSdkInt() {
			try {
				Class<?> versionClass;
				versionClass = Class.forName("android.os.Build$VERSION");
				Field field;
				field = versionClass.getField("SDK_INT");
				Object value;
				value = field.get(null);
				if (value instanceof Integer integer) {
					if (integer > 0) {
						return integer;
					}
				}
			} catch (Throwable ignored) {
			}
			return null;
		}
	}
}
