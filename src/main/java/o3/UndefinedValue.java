/*
 * Script undefined: it reads as "undefined", as the number NaN and as false.
 */
package o3;

public class UndefinedValue implements ScriptValue {

    @Override
    public String asString() {
        return "undefined";
    }

    @Override
    public Double asNumber() {
        return Double.NaN;
    }

    @Override
    public Boolean asBoolean() {
        return false;
    }
}
