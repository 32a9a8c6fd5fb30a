// Stand-in for Minecraft 1.20.1's world.ModifiableWorld (not the real game).
package net.minecraft;

public interface class_1945 {
    boolean setBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth);

    default boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlockState(pos, state, flags, 512);
    }

    boolean removeBlock(class_2338 pos, boolean move);

    default boolean method_8649(class_1297 entity) {
        return false;
    }
}
