package app.di;

import java.util.List;

/**
 * Thrown when components cannot all be ordered by their dependencies; holds the components that
 * could not be ordered.
 */
public class MissingDependencyException extends RuntimeException {
  public final List<ComponentDescriptor<?>> components;

  public MissingDependencyException(List<ComponentDescriptor<?>> components) {
    // The message lists the components through List.toString.
    super("Dependency cycle detected: " + components);
    this.components = components;
  }
}
