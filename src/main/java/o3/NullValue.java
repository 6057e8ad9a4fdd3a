/*
 * Script null: it reads as "null", as the number 0 and as false.
 */
package o3;

public class NullValue implements ScriptValue {

    @Override
    public String asString() {
        return "null";
    }

    @Override
    public Double asNumber() {
        return 0.0d;
    }

    @Override
    public Boolean asBoolean() {
        return false;
    }

    // There is one null: every NullValue equals every other.
    @Override
    public boolean equals(Object other) {
        return other instanceof NullValue;
    }

    /**
     * Since all instances are equal, they must share one hash, so a constant is returned.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
