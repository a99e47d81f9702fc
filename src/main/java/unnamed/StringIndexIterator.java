/*
 * Yields the index of each position in source's content as a new ValueNode holding its decimal
 * text, so content "abc" gives "0", "1" and "2". The length is read again on every call, so
 * content that changes during iteration changes the count.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIndexIterator implements Iterator {
    public final ValueNode source;
    public int index;

    @Override
    public final Object next() {
        if (index >= source.content.length()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the current index and then advances it for the next call.
        return new ValueNode(String.valueOf(index++));
    }

    public StringIndexIterator(ValueNode source) {
        this.source = source;
        index = 0;
    }

    @Override
    public final boolean hasNext() {
        return index < source.content.length();
    }
}
