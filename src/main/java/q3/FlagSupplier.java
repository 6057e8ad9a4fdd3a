package q3;

/** Supplies the current value of a flag. */
public interface FlagSupplier {

    /**
     * Untyped: the value comes back as Object, whatever the flag's type.
     */
    Object getValue();
}
