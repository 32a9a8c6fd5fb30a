// Stand-in for Minecraft 1.20.1's state.property.IntProperty (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;

    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        this.values = List.copyOf(list);
    }

    /**
     * Unchecked here; the game throws for min below zero or max not above min.
     */
    public static class_2758 of(String name, int min, int max) {
        return new class_2758(name, min, max);
    }

    @Override
    public Collection<Integer> getValues() {
        return this.values;
    }

    @Override
    public String name(Integer value) {
        return value.toString();
    }
}
