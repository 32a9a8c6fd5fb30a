// Stand-in for Minecraft 1.20.1's state.StateManager (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Map<String, class_2769<?>> properties;
    private final List<S> states;

    private class_2689(O owner, class_2691<O, S> factory, Map<String, class_2769<?>> properties) {
        this.owner = owner;
        // Insertion order is kept; the game sorts properties by name, so states are listed in
        // another order.
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();
        List<S> created = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, java.util.Collections.unmodifiableMap(new LinkedHashMap<>(combo)));
            byEntries.put(combo, state);
            created.add(state);
        }
        for (S state : created) {
            state.createWithTable(byEntries);
        }
        this.states = List.copyOf(created);
    }

    public List<S> method_11662() {
        return this.states;
    }

    public S method_11664() {
        return this.states.get(0);
    }

    public class_2769<?> method_11663(String name) {
        return this.properties.get(name);
    }

    @FunctionalInterface
    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                // Only duplicates are checked; the game also rejects bad names and properties with
                // fewer than two values.
                if (this.properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(this.owner + " has duplicate property " + property.getName());
                }
                this.properties.put(property.getName(), property);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Function<O, S> defaultStateGetter, class_2691<O, S> factory) {
            // defaultStateGetter is ignored here; the game builds the state codec with it.
            return new class_2689<>(this.owner, factory, this.properties);
        }
    }
}
