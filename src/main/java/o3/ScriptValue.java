package o3;

/**
 * A value of the script runtime. Every value converts to a string, a number and a boolean the way
 * scripts convert them.
 */
public interface ScriptValue {

    /**
     * Shared instances of the common values, so callers need not make new ones.
     */
    ScriptValue TRUE_VALUE = new BooleanValue(true);
    ScriptValue FALSE_VALUE = new BooleanValue(false);
    ScriptValue NULL_VALUE = new NullValue();
    // The empty string.
    ScriptValue EMPTY_VALUE = new StringValue("");

    String asString();

    Double asNumber();

    Boolean asBoolean();
}
