// Stand-in for Minecraft 1.20.1's registry.DefaultedRegistry (not the real game).
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId) {
        super(key);
        this.defaultId = new class_2960(defaultId);
    }

    @Override
    public T get(class_2960 id) {
        T entry = super.get(id);
        return entry != null ? entry : super.get(defaultId);
    }

    @Override
    public class_2960 getId(T entry) {
        class_2960 id = super.getId(entry);
        return id != null ? id : defaultId;
    }
}
