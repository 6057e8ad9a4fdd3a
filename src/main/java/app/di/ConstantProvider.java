/*
 * Wraps one ComponentInstance as a Provider whose get() always returns that same stored instance.
 */
package app.di;

import com.google.firebase.inject.Provider;

public final class ConstantProvider implements Provider {
  public final ComponentInstance instance;

  public ConstantProvider(ComponentInstance instance) {
    this.instance = instance;
  }

  @Override
  public final Object get() {
    return instance;
  }
}
