// Stand-in for Minecraft 1.20.1's util.collection.DefaultedList (not the real game).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> of() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    /**
     * A null defaultValue is not rejected here, unlike the game's ofSize, which throws.
     */
    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        Object[] elements = new Object[size];
        Arrays.fill(elements, defaultValue);
        @SuppressWarnings("unchecked")
        List<E> list = (List<E>) Arrays.asList(elements);
        return new class_2371<>(list, defaultValue);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        if (element == null) {
            throw new NullPointerException("DefaultedList does not hold null");
        }
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        if (element == null) {
            throw new NullPointerException("DefaultedList does not hold null");
        }
        delegate.add(index, element);
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public void clear() {
        if (initialElement == null) {
            delegate.clear();
        } else {
            for (int i = 0; i < size(); i++) {
                set(i, initialElement);
            }
        }
    }
}
