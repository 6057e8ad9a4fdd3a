package t5;

/** The registered creators of instances that a factory is made with. */
public interface InstanceCreators {
}
