package app.di;

import deferred.ProviderHandler;

/**
 * A provider whose delegate is provided later, once: until then the delegate is
 * {@link UninitializedSentinel#EMPTY} and the handler waits for it.
 */
public class DelegateFactory {
  public Object delegate = UninitializedSentinel.EMPTY;

  public ProviderHandler handler;

  public DelegateFactory(ProviderHandler handler) {
    this.handler = handler;
  }
}
