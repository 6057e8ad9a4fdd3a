package i5;

/**
 * Hands out a value on each call to {@link #get()}.
 */
public interface ValueProvider {
    Object get();
}
