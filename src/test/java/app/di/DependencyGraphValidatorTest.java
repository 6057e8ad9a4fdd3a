/*
 * Runs DependencyGraphValidator.validate on small lists of descriptors. A chain whose extra
 * dependencies add no edge passes. Two providers of one type are refused when flagged true but
 * pass as set contributions. A cycle throws a MissingDependencyException that lists only the
 * components on the cycle.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;
import org.junit.Test;

public class DependencyGraphValidatorTest {

  /**
   * Builds a descriptor that provides exactly one type. Its dependencies go into a set, so
   * duplicates collapse, and the flag goes in as the last constructor argument.
   */
  private static <T> ComponentDescriptor<T> component(
      Class<T> provides, boolean isInterface, Dependency... dependencies) {
    return new ComponentDescriptor<>(Collections.<Class<? super T>>singleton(provides),
        new HashSet<>(Arrays.asList(dependencies)), isInterface);
  }

  /**
   * Kind 0 and not a set dependency; unlike kind 1, this is the kind the cycle test relies on to
   * form edges.
   */
  private static Dependency direct(Class<?> type) {
    return new Dependency(type, 0, false);
  }

  @Test
  public void acceptsChainWithUnprovidedAndNonDirectDependencies() {
    // Runnable -> Callable -> Comparable; Comparable also needs an unprovided String and reaches
    // back to Runnable through a kind-1 dependency, which adds no edge.
    DependencyGraphValidator.validate(Arrays.asList(
        component(Runnable.class, true, direct(Callable.class)),
        component(Callable.class, true, direct(Comparable.class)),
        component(Comparable.class, true, direct(String.class), new Dependency(Runnable.class, 1, false))));
  }

  @Test
  public void duplicateProvidersAreRefusedForInterfaceKeysOnly() {
    // Both descriptors are flagged true, so the second provider of Runnable must be refused.
    assertThrows(IllegalArgumentException.class, () -> DependencyGraphValidator.validate(Arrays.asList(
        component(Runnable.class, true), component(Runnable.class, true))));

    // Two set contributions, and a set dependency that reaches both of them.
    DependencyGraphValidator.validate(Arrays.asList(
        component(Runnable.class, false), component(Runnable.class, false),
        component(Callable.class, true, new Dependency(Runnable.class, 0, true))));
  }

  @Test
  public void cycleThrowsNamingTheComponentsOnIt() {
    ComponentDescriptor<Runnable> a = component(Runnable.class, true, direct(Callable.class));
    ComponentDescriptor<Callable> b = component(Callable.class, true, direct(Runnable.class));
    // Points into the cycle without being on it, so it must not appear in the exception's list.
    ComponentDescriptor<Comparable> outside = component(Comparable.class, true, direct(Runnable.class));

    MissingDependencyException e = assertThrows(MissingDependencyException.class,
        () -> DependencyGraphValidator.validate(Arrays.asList(a, b, outside)));
    // Compared as sets, so the order in which a and b are reported does not matter.
    assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(e.components));
  }
}
