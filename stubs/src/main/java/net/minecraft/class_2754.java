// Stand-in for Minecraft 1.20.1's state.property.EnumProperty (not the real game).
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T>> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @Override
    public Collection<T> getValues() {
        return this.values;
    }

    @Override
    public String name(T value) {
        // Lowercased toString here; the game's EnumProperty uses StringIdentifiable.asString
        // instead.
        return value.toString().toLowerCase(Locale.ROOT);
    }
}
