package views;

/**
 * Helpers for views.
 */
public final class ViewHelper {

    /**
     * Private, so the class is never instantiated.
     */
    private ViewHelper() {
    }

    /**
     * Listens to a view helper.
     */
    public interface Listener {
    }
}
