package k7;

/** A reference to a type. */
public interface TypeRef {
}
