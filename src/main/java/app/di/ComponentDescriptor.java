package app.di;

import java.util.Set;

/**
 * Describes a component: the types it provides, the dependencies it needs, and whether it is an
 * interface component (a single-valued provider of its types) or contributes to set keys.
 */
public final class ComponentDescriptor<T> {
  /**
   * The types this component can be looked up by; each is T or a supertype of T.
   */
  public final Set<Class<? super T>> provisions;

  public final Set<Dependency> dependencies;

  /**
   * True for a single-valued provider; false when it contributes to set keys.
   */
  private final boolean isInterface;

  public ComponentDescriptor(
      Set<Class<? super T>> provisions, Set<Dependency> dependencies, boolean isInterface) {
    this.provisions = provisions;
    this.dependencies = dependencies;
    this.isInterface = isInterface;
  }

  public boolean isInterface() {
    return isInterface;
  }
}
