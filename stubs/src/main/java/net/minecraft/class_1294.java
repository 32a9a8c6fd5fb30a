// Stand-in for Minecraft 1.20.1's net.minecraft.entity.effect.StatusEffects (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several vanilla effects are not registered in this stub, among them minecraft:jump_boost,
 * instant_health, instant_damage, luck, unluck, conduit_power, dolphins_grace, bad_omen and
 * hero_of_the_village, so byId gives null for their ids where the game would find them.
 */
public final class class_1294 {
    private static final Map<class_2960, class_1291> BY_ID = new LinkedHashMap<>();

    public static final class_1291 field_5904 = register("speed", new Plain(class_4081.field_18271, 3402751)
            .method_5566(class_5134.field_23719, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F,
                    class_1322.class_1323.field_6331));
    public static final class_1291 field_5909 = register("slowness", new Plain(class_4081.field_18272, 9154528)
            .method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F,
                    class_1322.class_1323.field_6331));
    public static final class_1291 field_5917 = register("haste", new Plain(class_4081.field_18271, 14270531)
            .method_5566(class_5134.field_23723, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1F,
                    class_1322.class_1323.field_6331));
    public static final class_1291 field_5901 = register("mining_fatigue", new Plain(class_4081.field_18272, 4866583)
            .method_5566(class_5134.field_23723, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F,
                    class_1322.class_1323.field_6331));
    public static final class_1291 field_5910 = register("strength", new Plain(class_4081.field_18271, 16762624)
            .method_5566(class_5134.field_23721, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0,
                    class_1322.class_1323.field_6328));
    public static final class_1291 field_5916 = register("nausea", new Plain(class_4081.field_18272, 5578058));
    public static final class_1291 field_5924 = register("regeneration", new Ticking(class_4081.field_18271, 13458603,
            50, (entity, amplifier) -> {
                if (entity.method_6032() < entity.method_6063()) {
                    entity.method_6025(1.0F);
                }
            }));
    public static final class_1291 field_5907 = register("resistance", new Plain(class_4081.field_18271, 9520880));
    public static final class_1291 field_5918 = register("fire_resistance", new Plain(class_4081.field_18271, 16750848));
    public static final class_1291 field_5923 = register("water_breathing", new Plain(class_4081.field_18271, 10017472));
    public static final class_1291 field_5905 = register("invisibility", new Plain(class_4081.field_18271, 16185078));
    public static final class_1291 field_5919 = register("blindness", new Plain(class_4081.field_18272, 2039587));
    public static final class_1291 field_5925 = register("night_vision", new Plain(class_4081.field_18271, 12779366));
    public static final class_1291 field_5903 = register("hunger", new Ticking(class_4081.field_18272, 5797459, 1,
            (entity, amplifier) -> {
                if (entity instanceof class_1657 player) {
                    player.method_7322(0.005F * (amplifier + 1));
                }
            }));
    public static final class_1291 field_5911 = register("weakness", new Plain(class_4081.field_18272, 4738376)
            .method_5566(class_5134.field_23721, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0,
                    class_1322.class_1323.field_6328));
    public static final class_1291 field_5899 = register("poison", new Ticking(class_4081.field_18272, 8889187, 25,
            (entity, amplifier) -> {
                if (entity.method_6032() > 1.0F) {
                    entity.method_5643(entity.method_48923().method_48831(), 1.0F);
                }
            }));
    public static final class_1291 field_5920 = register("wither", new Ticking(class_4081.field_18272, 7561558, 40,
            (entity, amplifier) -> entity.method_5643(entity.method_48923().wither(), 1.0F)));
    /**
     * On removal the game also lowers health to the reduced maximum; this stub only drops the
     * modifier.
     */
    public static final class_1291 field_5914 = register("health_boost", new Plain(class_4081.field_18271, 16284963)
            .method_5566(class_5134.field_23716, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0,
                    class_1322.class_1323.field_6328));
    /**
     * A plain effect in this stub: unlike the game, applying it grants no absorption hearts and
     * removing it takes none away.
     */
    public static final class_1291 field_5898 = register("absorption", new Plain(class_4081.field_18271, 2445989));
    public static final class_1291 field_5922 = register("saturation", new Ticking(class_4081.field_18271, 16262179, 1,
            (entity, amplifier) -> {
                if (!entity.method_37908().field_9236 && entity instanceof class_1657 player) {
                    player.method_7344().method_7585(amplifier + 1, 1.0F);
                }
            }));
    public static final class_1291 field_5912 = register("glowing", new Plain(class_4081.field_18273, 9740385));
    public static final class_1291 field_5902 = register("levitation", new Plain(class_4081.field_18272, 13565951));
    public static final class_1291 field_5906 = register("slow_falling", new Plain(class_4081.field_18271, 15978425));
    public static final class_1291 field_38092 = register("darkness", new Plain(class_4081.field_18272, 2696993));

    private class_1294() {
    }

    private static class_1291 register(String path, class_1291 effect) {
        BY_ID.put(new class_2960("minecraft", path), effect);
        return effect;
    }

    public static class_1291 byId(class_2960 id) {
        return id == null ? null : BY_ID.get(id);
    }

    public static class_2960 idOf(class_1291 effect) {
        for (Map.Entry<class_2960, class_1291> entry : BY_ID.entrySet()) {
            if (entry.getValue() == effect) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static final class Plain extends class_1291 {
        Plain(class_4081 category, int color) {
            super(category, color);
        }
    }

    // An effect applied every (interval >> amplifier) ticks, like regeneration, poison and wither.
    private static final class Ticking extends class_1291 {
        private final int interval;
        private final java.util.function.BiConsumer<class_1309, Integer> action;

        Ticking(class_4081 category, int color, int interval, java.util.function.BiConsumer<class_1309, Integer> action) {
            super(category, color);
            this.interval = interval;
            this.action = action;
        }

        @Override
        public boolean method_5552(int duration, int amplifier) {
            int every = interval >> amplifier;
            return every <= 0 || duration % every == 0;
        }

        @Override
        public void method_5572(class_1309 entity, int amplifier) {
            action.accept(entity, amplifier);
        }
    }
}
