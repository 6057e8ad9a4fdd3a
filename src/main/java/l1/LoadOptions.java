package l1;

/** The options a resource is loaded with. */
public final class LoadOptions {
}
