// Stand-in for Minecraft 1.20.1's state.property.Property (not the real game).
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    /**
     * Equality is by identity here; the game compares name and type.
     */
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public Class<T> getType() {
        return this.type;
    }

    public abstract Collection<T> getValues();

    public abstract String name(T value);

    public Optional<T> parse(String name) {
        for (T value : getValues()) {
            if (name(value).equals(name)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        return "Property{" + this.name + "=" + getValues() + "}";
    }
}
