/*
 * Checks that a ConstantProvider's get hands back the very instance it was built with.
 */
package app.di;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConstantProviderTest {

  @Test
  public void getReturnsItsInstance() {
    ComponentInstance instance = new ComponentInstance() {};
    assertSame(instance, new ConstantProvider(instance).get());
  }
}
