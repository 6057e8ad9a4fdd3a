/*
 * Script string: asString returns the text unchanged, asNumber parses it after trimming, and only
 * the empty string is false. Equality and hashing follow the text.
 */
package o3;

public class StringValue implements ScriptValue {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public Double asNumber() {
        // A blank string is 0, and text that is not a number is NaN.
        String text = value.trim();
        if (text.isEmpty()) {
            return 0.0d;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean asBoolean() {
        // Only the length counts, so " " is true even though it converts to the number 0.
        return !value.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringValue && value.equals(((StringValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
