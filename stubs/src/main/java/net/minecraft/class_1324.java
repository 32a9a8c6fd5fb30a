// Stand-in for Minecraft 1.20.1's net.minecraft.entity.attribute.EntityAttributeInstance (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class class_1324 {
    private final class_1320 type;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<class_1322> persistentModifiers = new LinkedHashSet<>();
    private final Consumer<class_1324> updateCallback;
    private double baseValue;

    public class_1324(class_1320 type, Consumer<class_1324> updateCallback) {
        this.type = type;
        this.updateCallback = updateCallback;
        this.baseValue = type.method_6169();
    }

    public class_1320 method_6198() {
        return type;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            updateCallback.accept(this);
        }
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        updateCallback.accept(this);
    }

    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
        persistentModifiers.add(modifier);
    }

    public void method_6202(class_1322 modifier) {
        method_6200(modifier.method_6189());
    }

    public void method_6200(UUID uuid) {
        class_1322 removed = modifiers.remove(uuid);
        if (removed != null) {
            persistentModifiers.remove(removed);
            updateCallback.accept(this);
        }
    }

    /**
     * Recomputes on each call; the game caches the value and recomputes only after a change.
     */
    public double method_6194() {
        double base = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6328) {
                base += modifier.method_6186();
            }
        }
        double value = base;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6330) {
                value += base * modifier.method_6186();
            }
        }
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.method_6182() == class_1322.class_1323.field_6331) {
                value *= 1.0 + modifier.method_6186();
            }
        }
        return type.method_6165(value);
    }
}
