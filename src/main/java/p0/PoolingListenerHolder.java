package p0;

import java.util.ArrayList;
import java.util.List;

/** Holds a view's pooling-container listeners and tells them when the view is released. */
public class PoolingListenerHolder {

    private final List<Runnable> listeners = new ArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void onRelease() {
        // Runs the listeners last-added first; they stay registered, so another release runs them
        // again.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).run();
        }
    }
}
