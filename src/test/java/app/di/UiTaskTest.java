/*
 * Runs UiTask with kind 0 against a DelegateFactory whose waiter records what it is handed. The
 * first provider must be stored and passed on once, and a second run must throw without replacing
 * it.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.inject.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class UiTaskTest {

  @Test
  public void kindZeroStoresTheDelegateOnceHandsItToTheWaiterAndRefusesASecondTime() {
    List<Provider> handed = new ArrayList<>();
    // handed::add acts as the waiter, so the list records every provider passed to it.
    DelegateFactory factory = new DelegateFactory(handed::add);
    Provider first = () -> "first";

    new UiTask(factory, first, 0).run();
    assertSame(first, factory.delegate);
    assertEquals(Arrays.asList(first), handed);
    assertNull(factory.handler);

    Provider second = () -> "second";
    assertThrows(IllegalStateException.class, () -> new UiTask(factory, second, 0).run());
    assertSame(first, factory.delegate);
  }
}
