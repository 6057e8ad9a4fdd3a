/*
 * Checks which component PlatformProvider creates at several SDK levels: 34 and above, and 0, give
 * ModernComponent, while 33 gives FallbackComponent. componentAt fakes SDK_INT, loads
 * PlatformProvider afresh, builds the component through CompatShimBase and returns its class.
 */
package app.platform;

import static org.junit.Assert.*;

import android.os.Build;

import compatbase.CompatShimBase;
import core.FallbackComponent;
import modern.ModernComponent;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformProviderTest {

	// The SDK level is probed once per class load, so each level gets the class loaded afresh.
	private static Class<?> componentAt(int sdk) throws Exception {
		int real = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		try {
			ClassLoader fresh = new ClassLoader(PlatformProviderTest.class.getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					// Every other class comes from the parent, so the CompatShimBase cast and the
					// class comparisons match the test's own classes.
					if (!name.startsWith("app.platform.PlatformProvider")) return super.loadClass(name, resolve);
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					// Defining the parent's bytes in this loader gives a class separate from the
					// one already loaded, with its own static state.
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						byte[] bytes = in.readAllBytes();
						return defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
			};
			Object provider = fresh.loadClass("app.platform.PlatformProvider").getConstructor().newInstance();
			return ((CompatShimBase) provider).createComponent().getClass();
		} finally {
			// Restored in finally, so a failure cannot leak the faked level into other tests.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
		}
	}

	@Test
	public void picksModernAtSdk34AndAboveOrUnknownAndTheFallbackBelow() throws Exception {
		assertEquals(ModernComponent.class, componentAt(34));
		assertEquals(ModernComponent.class, componentAt(35));
		assertEquals(ModernComponent.class, componentAt(0));
		assertEquals(FallbackComponent.class, componentAt(33));
	}
}
