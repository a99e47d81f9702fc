/*
 * Keeps key-value pairs in a doubly linked list in insertion order and looks keys up by a linear
 * equals scan, so entries can be removed or added while iterating. Each iterator handed out is
 * registered in a WeakHashMap. remove notifies every registered iterator before unlinking the
 * entry, letting each step its position past the removed node. Ascending and descending iterators
 * have an end fixed at creation. IteratorWithAdditions follows head and next links live, so it
 * also reaches entries appended during the walk.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 带遍历过程中新添加元素功能的LinkedHashMap<br/>
 * 确保ConcurrentModification永不出现
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    /**
     * Keys are the registered iterators; weak keys let an abandoned iterator drop out without
     * being unregistered.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // The end bound is the tail at this moment, so this iterator does not visit entries
        // appended later.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public IteratorWithAdditions iteratorWithAdditions() {
        IteratorWithAdditions iterator = new IteratorWithAdditions();
        iterators.put(iterator, false);
        return iterator;
    }

    public Entry<K, V> find(K k) {
        Entry<K, V> cur = head;
        // Scans from head calling the stored key's equals, and returns null when no key matches.
        while (cur != null && !cur.key.equals(k)) {
            cur = cur.next;
        }
        return cur;
    }

    /**
     * Adds at the tail without looking for the key; putIfAbsent is the path that avoids duplicate
     * keys.
     */
    public Entry<K, V> append(K k, V v) {
        Entry<K, V> entry = new Entry<>(k, v);
        size++;
        if (tail == null) {
            head = entry;
            tail = head;
            return entry;
        }

        tail.next = entry;
        entry.prev = tail;
        tail = entry;
        return entry;
    }

    public V putIfAbsent(K k, V v) {
        Entry<K, V> entry = find(k);
        // An existing mapping is left unchanged and its value returned; null means the pair was
        // added, or that the existing value was itself null.
        if (entry != null) {
            return entry.value;
        }
        append(k, v);
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap) obj;
        // Sizes are compared first, then entries pairwise in list order, so the same pairs in a
        // different order are unequal.
        if (size != map.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<Map.Entry<K, V>> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) return false;
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public int hashCode() {
        // Summing entry hashes makes the result independent of order, even though equals is
        // order-sensitive.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) h += i.next().hashCode();
        return h;
    }

    public V remove(K k) {
        Entry<K, V> toRemove = find(k);
        if (toRemove == null) {
            return null;
        }

        size--;
        // Iterators are notified before any links change, because their adjustment walks the
        // removed entry's prev and next.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(toRemove);
            }
        }

        Entry<K, V> prev = toRemove.prev;
        Entry<K, V> next = toRemove.next;
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        if (toRemove.next != null) {
            toRemove.next.prev = prev;
        } else {
            tail = prev;
        }
        // The removed node's own links are cleared only after every iterator has stepped off it.
        toRemove.next = null;
        toRemove.prev = null;
        return toRemove.value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * 遍历器
     */
    public abstract static class BaseIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        /**
         * next is the entry the following next() call returns; end is the last entry to visit, and
         * null marks an exhausted range.
         */
        public Entry<K, V> next, end;

        public BaseIterator(Entry<K, V> next, Entry<K, V> end) {
            this.end = end;
            this.next = next;
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Entry<K, V> result = next;
            // Reaching end, or a null end, clears next so the walk stops; for example, with
            // entries A, B and end B, next() returns A, then B, then hasNext is false.
            next = (next == end || end == null) ? null : advance(next);
            return result;
        }

        public abstract Entry<K, V> retreat(Entry<K, V> entry);

        public abstract Entry<K, V> advance(Entry<K, V> entry);

        @Override
        public void onEntryRemoved(Entry<K, V> k) {
            // If the removed entry is both the pending and the last one, the iteration simply
            // ends.
            if (end == k && k == next) {
                next = null;
                end = null;
            }
            // Removing the end moves it one step back toward the start, so the range shrinks
            // instead of running past it.
            if (end == k) {
                end = retreat(end);
            }
            // Removing the pending entry skips to its successor, or ends the walk if it was the
            // end.
            if (next == k) {
                next = next == end || end == null ? null : advance(next);
            }
        }
    }

    /**
     * 移除监听器
     */
    public interface RemovalListener<K, V> {
        void onEntryRemoved(Entry<K, V> entry);
    }

    /**
     * 顺序遍历器
     */
    public static class AscendingIterator<K, V> extends BaseIterator<K, V> {
        public AscendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.prev;
        }

        @Override
        public Entry<K, V> advance(Entry<K, V> entry) {
            return entry.next;
        }
    }

    /**
     * 逆序遍历器
     */
    public static class DescendingIterator<K, V> extends BaseIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> end) {
            super(start, end);
        }

        @Override
        public Entry<K, V> retreat(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public Entry<K, V> advance(Entry<K, V> entry) {
            // Advancing follows prev links, so the walk runs from the start entry back toward the
            // end entry.
            return entry.prev;
        }
    }

    /**
     * 可添加元素时遍历
     */
    public class IteratorWithAdditions implements Iterator<Entry<K, V>>, RemovalListener<K, V> {
        /**
         * current is the entry last returned; beforeStart means nothing is returned yet, or the
         * current entry was removed with nothing before it.
         */
        public Entry<K, V> current;
        public boolean beforeStart = true;

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            if (entry == current) {
                // Stepping back to the predecessor makes the following next() land on the removed
                // entry's old successor, or on head when there was no predecessor.
                current = current.prev;
                beforeStart = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (beforeStart) {
                // Before the first call, any entry in the list counts, including ones added after
                // this iterator was created.
                return head != null;
            }
            // Reads the live next link, so entries appended during iteration are still reached.
            return (current != null) && (current.next != null);
        }

        @Override
        public Entry<K, V> next() {
            if (beforeStart) {
                beforeStart = false;
                current = head;
            } else {
                current = (current != null) ? current.next : null;
            }
            return current;
        }
    }

    /**
     * 链表中的键值对节点
     */
    @SuppressWarnings("WeakerAccess")
    public static class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            // Matches on key and value equality only; a null key or value in this entry throws
            // NullPointerException.
            Entry entry = (Entry) obj;
            //noinspection EqualsBetweenInconvertibleTypes
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public int hashCode() {
            // XOR of the key and value hashes, consistent with equals above.
            return key.hashCode() ^ value.hashCode();
        }
    }
}
