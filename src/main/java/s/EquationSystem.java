package s;

import java.util.IdentityHashMap;
import java.util.Map;

/** A system of equations over variables, each made for one object. */
public class EquationSystem {

    /**
     * Keyed by identity, so two equal but distinct owners get two separate variables.
     */
    private final Map<Object, Variable> variables = new IdentityHashMap<>();

    // The same object always gets the same variable.
    public Variable createVariable(Object owner) {
        Variable variable = variables.get(owner);
        if (variable == null) {
            variable = new Variable(owner);
            variables.put(owner, variable);
        }
        return variable;
    }

    // An equality to a constant solves the variable to that constant.
    public void addEquality(Variable variable, int value) {
        // Each call overwrites the value, so the last equality set wins.
        variable.value = value;
    }
}
