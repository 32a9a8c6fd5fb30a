// Stand-in for Minecraft 1.20.1's nbt.NbtList (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte heldType;

    public class_2499() {
    }

    public byte getHeldType() {
        return heldType;
    }

    @Override
    public byte getType() {
        return LIST_TYPE;
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element);
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        elements.add(index, element);
        heldType = element.getType();
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = elements.remove(index);
        if (elements.isEmpty()) {
            heldType = END_TYPE;
        }
        return removed;
    }

    private void checkType(class_2520 element) {
        if (element.getType() == END_TYPE) {
            throw new UnsupportedOperationException("Trying to add an end tag to a list");
        }
        if (!elements.isEmpty() && element.getType() != heldType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + heldType);
        }
    }

    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound) {
            return compound;
        }
        return new class_2487();
    }

    public String method_10608(int index) {
        if (index < 0 || index >= elements.size()) {
            return "";
        }
        class_2520 element = elements.get(index);
        return element.getType() == STRING_TYPE ? element.asString() : element.toString();
    }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 element : elements) {
            copy.add(element.copy());
        }
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(elements.isEmpty() ? END_TYPE : heldType);
        output.writeInt(elements.size());
        for (class_2520 element : elements) {
            element.write(output);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2499 other && elements.equals(other.elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        // Separates elements with ", " where the game's text form uses a bare comma.
        return elements.toString();
    }
}
