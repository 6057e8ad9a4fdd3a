package app.di;

import inject.InstanceProvider;

public final class ConstantProvider implements InstanceProvider {
  public final ComponentInstance instance;

  public ConstantProvider(ComponentInstance instance) {
    this.instance = instance;
  }

  @Override
  public final Object get() {
    return instance;
  }
}
