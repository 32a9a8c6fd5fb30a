// Stand-in for Minecraft 1.20.1's net.minecraft.item.FoodComponent (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4174 {
    private final int hunger;
    private final float saturationModifier;
    /**
     * No getter reads this flag here, unlike the game's isMeat().
     */
    private final boolean meat;
    private final boolean alwaysEdible;
    private final boolean snack;
    private final List<EffectChance> statusEffects;

    class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible, boolean snack,
            List<EffectChance> statusEffects) {
        this.hunger = hunger;
        this.saturationModifier = saturationModifier;
        this.meat = meat;
        this.alwaysEdible = alwaysEdible;
        this.snack = snack;
        this.statusEffects = statusEffects;
    }

    public int method_19230() {
        return hunger;
    }

    public float method_19231() {
        return saturationModifier;
    }

    public boolean method_19233() {
        return alwaysEdible;
    }

    public boolean method_19234() {
        return snack;
    }

    public List<EffectChance> method_19235() {
        return statusEffects;
    }

    public static class class_4175 {
        private int hunger;
        private float saturationModifier;
        private boolean meat;
        private boolean alwaysEdible;
        private boolean snack;
        private final List<EffectChance> statusEffects = new ArrayList<>();

        public class_4175 method_19238(int hunger) {
            this.hunger = hunger;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4175 method_19236() {
            this.meat = true;
            return this;
        }

        /**
         * Built components always have alwaysEdible and snack false and no status effects, since
         * this builder, unlike the game's, has no setters for them.
         */
        public class_4174 method_19242() {
            return new class_4174(hunger, saturationModifier, meat, alwaysEdible, snack, List.copyOf(statusEffects));
        }
    }

    public record EffectChance(class_1293 effect, float chance) {
    }
}
