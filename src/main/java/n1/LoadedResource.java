package n1;

/** A resource that has been loaded. */
public interface LoadedResource {
}
