// Stand-in for Minecraft 1.20.1's net.minecraft.item.ItemGroup (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import moth.butterflyapi.registry.ModRegistrar;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;

    public class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    protected class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier) {
        this(displayName, iconSupplier, entries -> {
        });
    }

    // Own entries, then what mods appended to this group (Butterfly's addTo) in order.
    public List<class_1799> method_47313() {
        // Rebuilds the list on every call, with no display context, whereas Minecraft returns the
        // stacks cached by its last entry update.
        List<class_1799> stacks = new ArrayList<>();
        class_7704 entries = stacks::add;
        entryCollector.accept(entries);
        addEntries(entries);
        class_2960 id = class_7923.ITEM_GROUP.getId(this);
        if (id != null) {
            for (class_1935 item : ModRegistrar.additionsTo(class_5321.method_29179(class_7924.ITEM_GROUP, id))) {
                entries.method_45421(item);
            }
        }
        return stacks;
    }

    protected void addEntries(class_7704 entries) {
    }

    public boolean contains(class_1799 stack) {
        for (class_1799 entry : method_47313()) {
            if (class_1799.method_31577(entry, stack)) {
                return true;
            }
        }
        return false;
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_7704 entries);
    }
}
