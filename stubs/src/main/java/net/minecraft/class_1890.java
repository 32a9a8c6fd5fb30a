// Stand-in for Minecraft 1.20.1's net.minecraft.enchantment.EnchantmentHelper (not the real game).
package net.minecraft;

public final class class_1890 {
    private class_1890() {
    }

    public static class_2960 method_37423(class_1887 enchantment) {
        return class_7923.ENCHANTMENT.getId(enchantment);
    }

    // Level from the stack's "Enchantments" NBT list ({id, lvl}).
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack.method_7960()) {
            return 0;
        }
        class_2960 id = method_37423(enchantment);
        class_2499 list = stack.method_7921();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 entryId = class_2960.method_12829(entry.method_10558("id"));
            if (entryId != null && entryId.equals(id)) {
                return Math.max(0, Math.min(255, entry.method_10550("lvl")));
            }
        }
        return 0;
    }

    public static int method_8203(class_1887 enchantment, class_1309 entity) {
        // Reads only the main-hand stack, whereas Minecraft takes the highest level across the
        // slots the enchantment applies to.
        return method_8225(enchantment, entity.method_6047());
    }

    public static float method_8217(class_1309 entity) {
        int level = method_8203(class_1893.SWEEPING, entity);
        return level > 0 ? 1.0F - 1.0F / (level + 1) : 0.0F;
    }

    public static float getAttackDamage(class_1799 stack) {
        int level = method_8225(class_1893.SHARPNESS, stack);
        // Counts sharpness alone, with no other damage enchantments and no entity group.
        return level > 0 ? 1.0F + Math.max(0, level - 1) * 0.5F : 0.0F;
    }

    public static int getEfficiency(class_1309 entity) {
        return method_8203(class_1893.EFFICIENCY, entity);
    }
}
