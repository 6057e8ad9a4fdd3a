/*
 * Holds one static, publicly assignable Marker slot, null until set.
 */
package app.registry;

public class Registry {
	public static Marker marker;
	public interface Marker {
	}
}
