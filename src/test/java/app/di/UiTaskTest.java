package app.di;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import deferred.ProviderHandler;
import inject.InstanceProvider;
import org.junit.Test;

public class UiTaskTest {

  @Test
  public void kindZeroStoresTheDelegateOnceAndRefusesASecondTime() {
    DelegateFactory factory = new DelegateFactory(new ProviderHandler() {});
    InstanceProvider first = () -> "first";

    new UiTask(factory, first, 0).run();
    assertSame(first, factory.delegate);
    assertNull(factory.handler);

    InstanceProvider second = () -> "second";
    assertThrows(IllegalStateException.class, () -> new UiTask(factory, second, 0).run());
    assertSame(first, factory.delegate);
  }
}
