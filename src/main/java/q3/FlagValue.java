package q3;

/** A named flag and its default value. */
public class FlagValue<T> {

    public final String name;
    private final T defaultValue;

    public FlagValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Always the default given at construction; nothing else is consulted.
     */
    public T get() {
        return defaultValue;
    }
}
