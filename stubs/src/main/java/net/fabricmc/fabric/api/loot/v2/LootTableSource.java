// Stand-in for Fabric API's net.fabricmc.fabric.api.loot.v2.LootTableSource (not the real library).
package net.fabricmc.fabric.api.loot.v2;

// Where a loot table came from; vanilla and mod tables are "builtin", data pack ones are not.
public enum LootTableSource {
    VANILLA(true),
    MOD(true),
    DATA_PACK(false),
    REPLACED(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
