package app.transition;

/**
 * Scales views as they change.
 */
public class Scale extends BaseTransition {
}
