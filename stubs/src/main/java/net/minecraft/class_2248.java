// Stand-in for Minecraft 1.20.1's block.Block (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private static final java.util.Map<class_2680, Integer> RAW_IDS = new java.util.IdentityHashMap<>();

    protected final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.stateManager = builder.method_11668(class_2248::method_9564, class_2680::new);
        this.defaultState = this.stateManager.method_11664();
        synchronized (STATE_IDS) {
            for (class_2680 state : this.stateManager.method_11662()) {
                RAW_IDS.put(state, STATE_IDS.size());
                STATE_IDS.add(state);
            }
        }
    }

    public static int getRawIdFromState(class_2680 state) {
        Integer id = RAW_IDS.get(state);
        return id == null ? 0 : id;
    }

    public static class_2680 getStateFromRawId(int id) {
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : class_2246.field_10124.method_9564();
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.method_1078(new class_238(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0));
    }

    /**
     * This passes when any one box covers the whole unit cube, even if the shape spills past it,
     * while the game's check requires the shape to match the full cube exactly.
     */
    public static boolean isShapeFullCube(class_265 shape) {
        for (class_238 box : shape.getBoundingBoxes()) {
            if (box.field_1323 <= 0.0 && box.field_1322 <= 0.0 && box.field_1321 <= 0.0
                    && box.field_1320 >= 1.0 && box.field_1325 >= 1.0 && box.field_1324 >= 1.0) {
                return true;
            }
        }
        return false;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return this.stateManager;
    }

    public final class_2680 method_9564() {
        return this.defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.fromBlock(this);
    }

    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /**
     * Does nothing here, whereas the game's version spawns break particles and emits a
     * block-destroy game event.
     */
    public void onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
    }

    /**
     * Player and tool are dropped here, so there is no statistic, no exhaustion and no
     * tool-dependent loot, unlike the game.
     */
    public void afterBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        method_9610(state, world, pos, blockEntity);
    }

    // The block's loot table, <namespace>:blocks/<id> of the dropsLike block or its own; none when it drops nothing.
    public static List<class_1799> getDroppedStacks(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity) {
        class_2248 block = state.method_26204();
        if (block.settings.dropsNothing || block.settings.air || world.method_8503() == null) {
            return List.of();
        }
        class_2960 id = class_7923.BLOCK.getId(block.settings.dropsLike != null ? block.settings.dropsLike : block);
        class_52 table = world.method_8503().getLootManager().getLootTable(new class_2960(id.getNamespace(), "blocks/" + id.getPath()));
        return table.generate(world.field_9229, state);
    }

    public static void method_9610(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity) {
        if (world instanceof class_3218 serverWorld) {
            for (class_1799 stack : getDroppedStacks(state, serverWorld, pos, blockEntity)) {
                method_9577(serverWorld, pos, stack);
            }
        }
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // The doTileDrops game rule is not checked here, unlike the game.
        if (world.field_9236 || stack.method_7960()) {
            return;
        }
        double x = pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double y = pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5 - 0.125;
        double z = pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        world.method_8649(new class_1542(world, x, y, z, stack));
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.BLOCK.getId(this) + "}";
    }
}
