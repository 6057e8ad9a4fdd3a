package q2;

import java.util.HashMap;
import java.util.Map;

import o3.ScriptValue;
import o3.UndefinedValue;

/** The variables a script runs with, by name. */
public class ScriptScope {

    private final Map<String, ScriptValue> variables = new HashMap<>();

    // A name never assigned reads as undefined.
    public ScriptValue lookup(String name) {
        ScriptValue value = variables.get(name);
        // Each miss gives a fresh UndefinedValue; a name assigned null also reads as undefined.
        return value != null ? value : new UndefinedValue();
    }

    public void assign(String name, ScriptValue value) {
        // Assigning again replaces the earlier value.
        variables.put(name, value);
    }

    // Plain values evaluate to themselves.
    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
