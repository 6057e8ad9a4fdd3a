package deferred;

import inject.InstanceProvider;

/**
 * Waits on a provider that is not yet available; a DelegateFactory holds it until its delegate is
 * provided, then hands the delegate to it.
 */
public interface ProviderHandler {
    void handle(InstanceProvider delegate);
}
