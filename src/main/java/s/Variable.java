package s;

/** An unknown of an EquationSystem, made for the object it stands for. */
public class Variable {

    public final Object owner;
    // The value it is solved to.
    public int value;

    /**
     * The value stays 0 until EquationSystem.addEquality sets it.
     */
    public Variable(Object owner) {
        this.owner = owner;
    }
}
