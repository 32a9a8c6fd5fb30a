// Stand-in for Minecraft 1.20.1's net.minecraft.block.entity.ChestBlockEntity (not the real game).
package net.minecraft;

// Holds LootableContainerBlockEntity's loot table: it fills the chest the first time a player opens it.
public class class_2595 extends class_2586 {
    private final class_1277 inventory = new class_1277(27);
    private class_2960 lootTableId;
    private long lootTableSeed;

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
    }

    public void method_11285(class_2960 id, long seed) {
        this.lootTableId = id;
        this.lootTableSeed = seed;
    }

    public void method_11289(class_1657 player) {
        if (lootTableId == null || field_11863.method_8503() == null) {
            return;
        }
        class_52 table = field_11863.method_8503().getLootManager().getLootTable(lootTableId);
        lootTableId = null;
        int slot = 0;
        for (class_1799 stack : table.generate(class_5819.create(lootTableSeed))) {
            inventory.method_5447(slot++, stack);
        }
        method_5431();
    }

    public class_1277 inventory() {
        return inventory;
    }
}
