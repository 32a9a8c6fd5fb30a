// Stand-in for Minecraft 1.20.1's block.SkullBlock (not the real game).
package net.minecraft;

public class class_2484 extends class_2190 {
    public static final class_2758 ROTATION = class_2741.ROTATION;
    private static final class_265 SHAPE = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 8.0, 12.0);

    public class_2484(class_2485 type, class_4970.class_2251 settings) {
        super(type, settings);
        method_9590(this.stateManager.method_11664().method_11657(ROTATION, 0));
    }

    /**
     * Only rotation is registered here, while in the game the parent skull block also adds a
     * powered property.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ROTATION);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    public interface class_2485 {
    }

    public enum class_2486 implements class_2485 {
        SKELETON,
        WITHER_SKELETON,
        PLAYER,
        ZOMBIE,
        CREEPER,
        PIGLIN,
        DRAGON
    }
}
