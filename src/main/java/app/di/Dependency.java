package app.di;

/**
 * A component's dependency on a type: how it is injected (kind 0 is direct) and whether it asks
 * for the set of all values bound to the type.
 */
public final class Dependency {
  public final Class<?> type;

  /**
   * 0 is direct injection; nothing here tells the other kinds apart.
   */
  public final int injectionKind;

  /**
   * True when the dependency asks for the set of all values bound to the type.
   */
  private final boolean isMultiBinding;

  public Dependency(Class<?> type, int injectionKind, boolean isMultiBinding) {
    this.type = type;
    this.injectionKind = injectionKind;
    this.isMultiBinding = isMultiBinding;
  }

  public boolean isMultiBinding() {
    return isMultiBinding;
  }
}
