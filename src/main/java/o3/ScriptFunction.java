package o3;

import java.util.List;

import q2.ScriptScope;

/** A script value that can be called with a list of argument values. */
public abstract class ScriptFunction implements ScriptValue {

    public abstract ScriptValue call(ScriptScope scope, List list);

    @Override
    public String asString() {
        return "function";
    }

    @Override
    public Double asNumber() {
        // A function is NaN as a number yet always true as a boolean.
        return Double.NaN;
    }

    @Override
    public Boolean asBoolean() {
        return true;
    }
}
