// Stand-in for Minecraft 1.20.1's state.State (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;
    private Map<class_2769<?>, Map<Comparable<?>, S>> withTable;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = entries;
    }

    /**
     * Nothing stops a second call here, which rebuilds the table, whereas the game's State throws
     * IllegalStateException once the table is set.
     */
    void createWithTable(Map<Map<class_2769<?>, Comparable<?>>, S> states) {
        Map<class_2769<?>, Map<Comparable<?>, S>> table = new HashMap<>();
        for (class_2769<?> property : this.entries.keySet()) {
            Map<Comparable<?>, S> byValue = new HashMap<>();
            for (Comparable<?> value : property.getValues()) {
                Map<class_2769<?>, Comparable<?>> key = new LinkedHashMap<>(this.entries);
                key.put(property, value);
                byValue.put(value, states.get(key));
            }
            table.put(property, byValue);
        }
        this.withTable = table;
    }

    public Map<class_2769<?>, Comparable<?>> method_11656() {
        return this.entries;
    }

    public boolean method_28498(class_2769<?> property) {
        return this.entries.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = this.entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        }
        return property.getType().cast(value);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        Map<Comparable<?>, S> byValue = this.withTable.get(property);
        if (byValue == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        S state = byValue.get(value);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.owner);
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }

    protected String ownerName() {
        return String.valueOf(this.owner);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(ownerName());
        if (!this.entries.isEmpty()) {
            builder.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> entry : this.entries.entrySet()) {
                if (!first) {
                    builder.append(',');
                }
                first = false;
                builder.append(entry.getKey().getName()).append('=').append(valueName(entry.getKey(), entry.getValue()));
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
