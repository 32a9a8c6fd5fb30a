// Stand-in for Minecraft 1.20.1's net.minecraft.item.Item (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();
    protected static final UUID ATTACK_DAMAGE_MODIFIER_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxCount;
    private final int maxDamage;
    private final class_4174 foodComponent;
    private final class_1814 rarity;
    private final boolean fireproof;
    private final class_1792 recipeRemainder;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.foodComponent = settings.foodComponent;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
        this.recipeRemainder = settings.recipeRemainder;
    }

    public static class_1792 fromBlock(class_2248 block) {
        return BLOCK_ITEMS.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_19263()) {
            if (user.method_7332(foodComponent.method_19233())) {
                user.method_6019(hand);
                return class_1271.consume(stack);
            }
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return method_19263() ? user.method_18866(world, stack) : stack;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public int method_7881(class_1799 stack) {
        if (method_19263()) {
            return foodComponent.method_19234() ? 16 : 32;
        }
        return 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return method_19263() ? class_1839.field_8950 : class_1839.field_8952;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public int method_7882() {
        return maxCount;
    }

    public int method_7841() {
        return maxDamage;
    }

    public boolean method_7846() {
        return maxDamage > 0;
    }

    public boolean method_19263() {
        return foodComponent != null;
    }

    public class_4174 method_19264() {
        return foodComponent;
    }

    public boolean method_24358() {
        return fireproof;
    }

    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return ImmutableMultimap.of();
    }

    public class_2960 getId() {
        return class_7923.ITEM.getId(this);
    }

    /**
     * Builds a literal name from the id path instead of translating the item's key as Minecraft
     * does, so language files have no effect here: wither_skeleton_skull becomes Wither Skeleton
     * Skull.
     */
    public class_2561 method_7848() {
        return class_2561.method_43470(readableName(getId().getPath()));
    }

    /**
     * Ignores the stack, whereas Minecraft builds this name from the stack's own translation key.
     */
    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    static String readableName(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? super.toString() : id.getPath();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_4174 foodComponent;
        class_1814 rarity = class_1814.COMMON;
        boolean fireproof;
        class_1792 recipeRemainder;

        public class_1793 method_19265(class_4174 food) {
            this.foodComponent = food;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            if (this.maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7898(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }
}
