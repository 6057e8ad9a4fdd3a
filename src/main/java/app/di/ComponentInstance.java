package app.di;

/**
 * An instance that a component provides.
 */
public interface ComponentInstance {
}
