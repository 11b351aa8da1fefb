package app.util;

import java.lang.reflect.Array;
import java.util.AbstractList;

/**
 * A list of at most capacity elements: once full, each add replaces the oldest element. Index 0 is
 * the oldest element kept.
 */
public class CircularList<E> extends AbstractList<E> {
    public final E[] items;
    public int start;
    public int count;

    @SuppressWarnings("unchecked")
    public CircularList(int capacity, Class<E> type) {
        items = (E[]) Array.newInstance(type, capacity);
    }

    @Override
    public boolean add(E e) {
        if (count < items.length) {
            items[(start + count) % items.length] = e;
            count++;
        } else {
            items[start] = e;
            start = (start + 1) % items.length;
        }
        modCount++;
        return true;
    }

    @Override
    public E get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        }
        return items[(start + index) % items.length];
    }

    @Override
    public int size() {
        return count;
    }
}
