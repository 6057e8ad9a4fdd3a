package wrapper;

/**
 * An object handed across in wrapped form; {@link WrappedObject#unwrap} gives it back.
 */
public interface Wrapped {
}
