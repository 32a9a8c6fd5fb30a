// Stand-in for Minecraft 1.20.1's block.entity.BlockEntity (not the real game).
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    protected boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return this.type;
    }

    public class_1937 method_10997() {
        return this.field_11863;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public boolean hasWorld() {
        return this.field_11863 != null;
    }

    public class_2338 method_11016() {
        return this.field_11867;
    }

    public class_2680 method_11010() {
        return this.cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public void method_11014(class_2487 nbt) {
    }

    protected void method_11007(class_2487 nbt) {
    }

    public final class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2596<?> method_38235() {
        return null;
    }

    public void method_5431() {
        // Only the world is told here; the game also updates nearby comparators when the cached
        // state is not air.
        if (this.field_11863 != null) {
            this.field_11863.markDirty(this.field_11867);
        }
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void markRemoved() {
        this.removed = true;
    }

    public void cancelRemoval() {
        this.removed = false;
    }
}
