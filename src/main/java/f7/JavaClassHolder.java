package f7;

/** A type reference backed by a Java class. */
public class JavaClassHolder implements k7.TypeRef {

    private final Class javaClass;

    public JavaClassHolder(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
