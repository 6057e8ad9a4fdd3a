/*
 * Script number wrapping a double. asString prints it the way scripts do, and asBoolean follows
 * script truthiness.
 */
package o3;

public class NumberValue implements ScriptValue {

    private final Double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public String asString() {
        double number = value;
        if (Double.isNaN(number)) {
            return "NaN";
        }
        if (Double.isInfinite(number)) {
            return number > 0.0d ? "Infinity" : "-Infinity";
        }
        // Whole numbers print without a fraction, so 1.0 reads "1" and -0.0 reads "0".
        if (number == Math.floor(number) && Math.abs(number) < 1.0E21d) {
            return String.valueOf((long) number);
        }
        // Fractions and values of size 1e21 or more use Java's own text: 2.5 gives "2.5" and 1e21
        // gives "1.0E21".
        return String.valueOf(number);
    }

    @Override
    public Double asNumber() {
        return value;
    }

    @Override
    public Boolean asBoolean() {
        // 0, -0 and NaN are false.
        return !Double.isNaN(value) && value != 0.0d;
    }
}
