package app.di;

import com.google.firebase.inject.Deferred.DeferredHandler;

/**
 * A provider whose delegate is provided later, once: until then the delegate is
 * {@link UninitializedSentinel#EMPTY} and the handler waits for it.
 */
public class DelegateFactory {
  /**
   * Stays EMPTY until provided; compare against EMPTY to tell whether it has been set.
   */
  public Object delegate = UninitializedSentinel.EMPTY;

  public DeferredHandler handler;

  public DelegateFactory(DeferredHandler handler) {
    this.handler = handler;
  }
}
