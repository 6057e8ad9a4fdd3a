package o3;

/** A script object: named members, looked up by name. */
public interface PropertyHolder {

    /**
     * Tells whether a member of that name exists.
     */
    boolean has(String name);

    ScriptValue get(String name);
}
