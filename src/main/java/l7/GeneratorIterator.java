package l7;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the values a generator yields. nextStep is the generator: it runs on the first request
 * and yields its values into this iterator.
 */
public class GeneratorIterator implements Iterator {

    public Runnable nextStep;
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public void yieldValue(Object value) {
        // ArrayDeque refuses null, so yielding null throws NullPointerException.
        values.add(value);
    }

    @Override
    public boolean hasNext() {
        // Cleared before running, so a hasNext call from inside the step does not run it again;
        // every value is yielded during this first call.
        if (nextStep != null) {
            Runnable step = nextStep;
            nextStep = null;
            step.run();
        }
        return !values.isEmpty();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return values.poll();
    }
}
