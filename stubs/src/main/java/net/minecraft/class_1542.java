// Stand-in for Minecraft 1.20.1's net.minecraft.entity.ItemEntity (not the real game).
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 implements class_8046 {
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;
    private int health = 5;
    private UUID thrower;
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.field_9229.method_43058() * 0.2 - 0.1, 0.2,
                world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double velocityX,
            double velocityY, double velocityZ) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        method_22862();
        method_18800(velocityX, velocityY, velocityZ);
        method_6979(stack);
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_6988() {
        this.pickupDelay = 10;
    }

    public void setPickupDelay(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    public void setThrower(UUID thrower) {
        this.thrower = thrower;
    }

    @Override
    public class_1297 method_24921() {
        return thrower == null || !(method_37908() instanceof class_3218 world) ? null : world.method_14190(thrower);
    }

    @Override
    public boolean isFireImmune() {
        return stack.method_7909().method_24358() || super.isFireImmune();
    }

    // Falls, burns in fire/lava, is picked up by players touching it, despawns after 6000 ticks.
    @Override
    public void method_5773() {
        if (stack.method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) {
            pickupDelay--;
        }
        if (!method_5740()) {
            method_18799(method_18798().method_1031(0.0, -0.04, 0.0));
        }
        move(method_18798());
        // Ground friction is fixed at the default slipperiness of 0.6, where the game uses the
        // slipperiness of the block below, so ice slows items like any other block.
        float friction = method_24828() ? 0.6F * 0.98F : 0.98F;
        method_18799(method_18798().multiply(friction, 0.98, friction));
        if (method_37908().field_9236) {
            return;
        }
        class_2680 inside = method_37908().method_8320(method_24515());
        if (inside.method_27852(class_2246.field_10036) || inside.method_27852(class_2246.field_22089)) {
            method_5643(method_48923().inFire(), 1.0F);
        } else if (method_5771()) {
            method_5643(method_48923().lava(), 4.0F);
        }
        if (method_31481()) {
            return;
        }
        if (pickupDelay == 0) {
            // The game leaves pickup to the player's own collision check and merges nearby equal
            // item stacks; here the item scans for players itself and never merges.
            for (class_1657 player : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0),
                    p -> !p.method_7325() && p.method_5805())) {
                method_5694(player);
                if (method_31481()) {
                    return;
                }
            }
        }
        // An age of -32768, which the game treats as never despawning, still counts up and
        // despawns here.
        if (++itemAge >= 6000) {
            method_31472();
        }
    }

    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || pickupDelay != 0 || owner != null && !owner.equals(player.method_5667())) {
            return;
        }
        // Unlike the game, no pickup animation or picked-up statistic follows.
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) {
            method_31472();
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (isFireImmune() && source.method_48789(class_8111.IS_FIRE)) {
            return false;
        }
        if (method_37908().field_9236) {
            return true;
        }
        health = (int) (health - amount);
        if (health <= 0) {
            method_31472();
        }
        return true;
    }

    @Override
    protected class_2561 method_23315() {
        return stack.method_7964();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.putShort("Health", (short) health);
        nbt.putShort("Age", (short) itemAge);
        nbt.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) {
            nbt.method_25927("Thrower", thrower);
        }
        if (owner != null) {
            nbt.method_25927("Owner", owner);
        }
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        health = nbt.getShort("Health");
        itemAge = nbt.getShort("Age");
        pickupDelay = nbt.getShort("PickupDelay");
        thrower = nbt.method_25928("Thrower") ? nbt.method_25926("Thrower") : null;
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        stack = class_1799.method_7915(nbt.method_10562("Item"));
        if (stack.method_7960()) {
            method_31472();
        }
    }
}
