/*
 * Iterator that is always exhausted: hasNext is false and next throws NoSuchElementException.
 */
package o3;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator over no values. */
public class NoValuesIterator implements Iterator {

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
