package wrapper;

/**
 * Wraps a single object.
 */
public final class WrappedObject<T> implements Wrapped {

    public final T value;

    public WrappedObject(T value) {
        this.value = value;
    }

    /**
     * The object held by the given wrapper.
     */
    public static Object unwrap(Wrapped wrapped) {
        return ((WrappedObject<?>) wrapped).value;
    }
}
