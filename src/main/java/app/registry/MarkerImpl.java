/*
 * A final implementation of Registry.Marker that declares no members.
 */
package app.registry;

public final class MarkerImpl implements Registry.Marker {

}
