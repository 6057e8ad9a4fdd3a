package core;

/**
 * A component a platform shim builds.
 */
public interface Component {
}
