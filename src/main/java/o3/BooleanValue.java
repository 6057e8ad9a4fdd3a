/*
 * Script boolean: true and false convert to the strings "true" and "false", to the numbers 1 and
 * 0, and to themselves as booleans.
 */
package o3;

public class BooleanValue implements ScriptValue {

    private final Boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value.toString();
    }

    @Override
    public Double asNumber() {
        return value ? 1.0d : 0.0d;
    }

    @Override
    public Boolean asBoolean() {
        return value;
    }
}
