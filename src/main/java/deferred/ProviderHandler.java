package deferred;

/**
 * Waits on a provider that is not yet available; a DelegateFactory holds it until its delegate is
 * provided.
 */
public interface ProviderHandler {
}
