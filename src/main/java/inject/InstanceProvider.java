package inject;

/**
 * Hands out an instance on each call to {@link #get()}.
 */
public interface InstanceProvider {
  Object get();
}
