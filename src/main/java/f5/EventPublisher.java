package f5;

/**
 * Publishes events to the components that subscribe to them.
 */
public interface EventPublisher {
}
