// Stand-in for Minecraft 1.20.1's net.minecraft.entity.player.HungerManager (not the real game).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustion;
    private int foodTickTimer;

    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0F, foodLevel);
    }

    public void method_7579(class_1792 item, class_1799 stack) {
        if (item.method_19263()) {
            class_4174 food = item.method_19264();
            method_7585(food.method_19230(), food.method_19231());
        }
    }

    // Exhaustion drains saturation then food; a full bar heals, an empty one starves (normal difficulty).
    public void method_7588(class_1657 player) {
        if (exhaustion > 4.0F) {
            exhaustion -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                // Food always drops by one here; the game skips this drop on peaceful difficulty.
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
        boolean canHeal = player.method_6032() > 0.0F && player.method_6032() < player.method_6063();
        // The naturalRegeneration game rule is not checked here, unlike the game, where both
        // healing branches need it.
        if (saturationLevel > 0.0F && canHeal && foodLevel >= 20) {
            foodTickTimer++;
            if (foodTickTimer >= 10) {
                float amount = Math.min(saturationLevel, 6.0F);
                player.method_6025(amount / 6.0F);
                method_7583(amount);
                foodTickTimer = 0;
            }
        } else if (foodLevel >= 18 && canHeal) {
            foodTickTimer++;
            if (foodTickTimer >= 80) {
                player.method_6025(1.0F);
                method_7583(6.0F);
                foodTickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            foodTickTimer++;
            if (foodTickTimer >= 80) {
                // Only the normal-difficulty threshold is applied here; on hard the game starves
                // at any health, and on easy only above 10.
                if (player.method_6032() > 1.0F) {
                    player.method_5643(player.method_48923().starve(), 1.0F);
                }
                foodTickTimer = 0;
            }
        } else {
            foodTickTimer = 0;
        }
    }

    public void method_7584(class_2487 nbt) {
        if (nbt.method_10573("foodLevel", class_2520.NUMBER_TYPE)) {
            foodLevel = nbt.method_10550("foodLevel");
            foodTickTimer = nbt.method_10550("foodTickTimer");
            saturationLevel = nbt.getFloat("foodSaturationLevel");
            exhaustion = nbt.getFloat("foodExhaustionLevel");
        }
    }

    public void method_7582(class_2487 nbt) {
        nbt.method_10569("foodLevel", foodLevel);
        nbt.method_10569("foodTickTimer", foodTickTimer);
        nbt.putFloat("foodSaturationLevel", saturationLevel);
        nbt.putFloat("foodExhaustionLevel", exhaustion);
    }

    public int method_7586() {
        return foodLevel;
    }

    public boolean method_7587() {
        return foodLevel < 20;
    }

    public void method_7583(float exhaustion) {
        this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0F);
    }

    public float method_7589() {
        return saturationLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void method_7581(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public void method_35218(float exhaustion) {
        this.exhaustion = exhaustion;
    }
}
