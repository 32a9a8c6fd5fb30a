// Stand-in for Minecraft 1.20.1's net.minecraft.item.Items (not the real game).
package net.minecraft;

/**
 * Registers only this small set under the minecraft namespace, so any other vanilla item id is
 * absent from the item registry here.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8255 = register("shield",
            new class_1792(new class_1792.class_1793().method_7895(336)) {
                @Override
                public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
                    user.method_6019(hand);
                    return class_1271.consume(user.method_5998(hand));
                }

                @Override
                public class_1839 method_7853(class_1799 stack) {
                    return class_1839.field_8949;
                }

                @Override
                public int method_7881(class_1799 stack) {
                    return 72000;
                }
            });
    public static final class_1792 field_8550 = register("bucket",
            new class_1755(class_3612.field_15906, new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8705 = register("water_bucket",
            new class_1755(class_3612.field_15910, new class_1792.class_1793().method_7896(field_8550).method_7889(1)));
    public static final class_1792 field_8187 = register("lava_bucket",
            new class_1755(class_3612.field_15908, new class_1792.class_1793().method_7896(field_8550).method_7889(1)));
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8574 = register("potion",
            new class_1812(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8606 = register("bone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8600 = register("stick", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8529 = register("book", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8511 = register("rotten_flesh", food(4, 0.1F, true));
    public static final class_1792 field_23983 = register("chain", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8791 = register("wither_skeleton_skull",
            new class_1827(class_2246.field_10177, class_2246.field_10101,
                    new class_1792.class_1793().method_7894(class_1814.field_8903), class_2350.field_11033));
    public static final class_1792 field_8371 = register("iron_sword",
            new class_1829(class_1834.field_8923, 3, -2.4F, new class_1792.class_1793()));
    public static final class_1792 field_8802 = register("diamond_sword",
            new class_1829(class_1834.field_8930, 3, -2.4F, new class_1792.class_1793()));
    public static final class_1792 field_22022 = register("netherite_sword",
            new class_1829(class_1834.field_22033, 3, -2.4F, new class_1792.class_1793().method_24359()));
    public static final class_1792 field_22025 = register("netherite_axe",
            new class_1743(class_1834.field_22033, 5.0F, -3.0F, new class_1792.class_1793().method_24359()));
    /**
     * Built as a plain mining tool with no attack damage or attack speed, whereas Minecraft's iron
     * pickaxe is a pickaxe item with its own damage and speed values.
     */
    public static final class_1792 IRON_PICKAXE = register("iron_pickaxe", new class_1766(class_1834.field_8923,
            class_6862.method_40092(class_7924.BLOCK, new class_2960("mineable/pickaxe")), new class_1792.class_1793()));
    public static final class_1792 field_8046 = register("beef", food(3, 0.3F, true));
    public static final class_1792 field_8176 = register("cooked_beef", food(8, 0.8F, true));
    public static final class_1792 field_8389 = register("porkchop", food(3, 0.3F, true));
    public static final class_1792 field_8726 = register("chicken", food(2, 0.3F, true));
    public static final class_1792 field_8748 = register("mutton", food(2, 0.3F, true));
    public static final class_1792 field_8504 = register("rabbit", food(3, 0.3F, true));
    public static final class_1792 field_8429 = register("cod", food(2, 0.1F, false));
    public static final class_1792 field_8209 = register("salmon", food(2, 0.1F, false));
    public static final class_1792 field_8846 = register("tropical_fish", food(1, 0.1F, false));
    public static final class_1792 field_8323 = register("pufferfish", food(1, 0.1F, false));
    public static final class_1792 field_8229 = register("bread", food(5, 0.6F, false));
    public static final class_1792 field_8279 = register("apple", food(4, 0.3F, false));

    private class_1802() {
    }

    /**
     * Food here carries only hunger, saturation and the meat flag; Minecraft's rotten flesh,
     * chicken and pufferfish also carry status effects, which this stub leaves out.
     */
    private static class_1792 food(int hunger, float saturation, boolean meat) {
        class_4174.class_4175 builder = new class_4174.class_4175().method_19238(hunger).method_19237(saturation);
        if (meat) {
            builder.method_19236();
        }
        return new class_1792(new class_1792.class_1793().method_19265(builder.method_19242()));
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.ITEM, new class_2960("minecraft", path), item);
    }
}
