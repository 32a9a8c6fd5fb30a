// Stand-in for Minecraft 1.20.1's block.entity.BlockEntityType (not the real game).
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2631> SKULL = new class_2591<>(class_2631::new, Set.of());
    public static final class_2591<class_2595> field_11914 = new class_2591<>(class_2595::new, Set.of());

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public boolean supports(class_2680 state) {
        // An empty set accepts any state here; the game only checks membership.
        return this.blocks.isEmpty() || this.blocks.contains(state.method_26204());
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
