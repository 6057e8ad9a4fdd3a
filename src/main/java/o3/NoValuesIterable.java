package o3;

import java.util.Iterator;

/** An iterable with no values. */
public class NoValuesIterable implements Iterable {

    @Override
    public Iterator iterator() {
        // Each call returns a fresh iterator that yields nothing.
        return new NoValuesIterator();
    }
}
