package o7;

/** A number in a parsed value tree. */
public class NumericNode {

    private final Number value;

    public NumericNode(Number value) {
        this.value = value;
    }

    public double doubleValue() {
        // A long beyond 2^53 may lose precision here.
        return value.doubleValue();
    }
}
