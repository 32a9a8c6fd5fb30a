// Stand-in for Minecraft 1.20.1's net.minecraft.entity.player.PlayerEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    protected class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    private final GameProfile gameProfile;
    private class_1799 selectedItem = class_1799.field_8037;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(class_1299.PLAYER, world);
        this.gameProfile = gameProfile;
        // Unlike the game, no offline UUID is derived when the profile has no id.
        this.uuid = gameProfile.getId();
        this.field_7498 = new class_1723(inventory, !world.field_9236, this);
        this.field_7512 = field_7498;
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
    }

    @Override
    protected Map<class_1320, Double> createAttributes() {
        Map<class_1320, Double> map = new LinkedHashMap<>(super.createAttributes());
        map.put(class_5134.field_23721, 1.0);
        map.put(class_5134.field_23719, 0.1F * 1.0);
        map.put(class_5134.field_23723, class_5134.field_23723.method_6169());
        map.put(class_5134.field_23726, 0.0);
        return map;
    }

    @Override
    protected float getEyeHeight(class_4048 dimensions) {
        // Fixed here; the game gives 1.27 while crouching and 0.4 while swimming, gliding or
        // spin-attacking.
        return 1.62F;
    }

    // ---- accessors ----

    public GameProfile method_7334() {
        return gameProfile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    // The player's game mode as far as PlayerEntity knows (the server player reads its interaction manager).
    protected class_1934 currentGameMode() {
        return abilities.field_7477 ? class_1934.field_9220 : class_1934.field_9215;
    }

    // A block that requires a tool is harvested only with a mining tool whose tag holds it.
    public boolean canHarvest(class_2680 state) {
        // Only mining tools count here; in the game swords also harvest cobwebs, and shears
        // harvest cobwebs, redstone wire and tripwire.
        return !state.isToolRequired() || method_6047().method_7909() instanceof class_1766 tool && tool.isSuitableFor(state);
    }

    @Override
    public boolean method_7325() {
        return currentGameMode() == class_1934.field_9219;
    }

    public boolean method_7337() {
        return currentGameMode() == class_1934.field_9220;
    }

    // ---- names ----

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    @Override
    public class_2561 method_5476() {
        // The game also attaches a click event suggesting a /tell to this player; none is added
        // here.
        return class_268.method_1142(method_5781(), method_5477());
    }

    @Override
    public String method_5820() {
        return gameProfile.getName();
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    // ---- equipment ----

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.armorIndex());
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        // Only stores the stack; the game also runs its equip handling, which can play the equip
        // sound.
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.armorIndex(), stack);
        }
    }

    // ---- ticking ----

    @Override
    public void method_5773() {
        super.method_5773();
        lastAttackedTicks++;
        class_1799 mainHand = method_6047();
        if (!class_1799.method_7973(selectedItem, mainHand)) {
            if (!class_1799.method_7984(selectedItem, mainHand)) {
                method_7350();
            }
            selectedItem = mainHand.method_7972();
        }
        itemCooldownManager.method_7903();
        if (!method_37908().field_9236) {
            hungerManager.method_7588(this);
        }
    }

    // ---- attacking ----

    public float method_7279() {
        return (float) (1.0 / method_26825(class_5134.field_23723) * 20.0);
    }

    public float method_7261(float baseTime) {
        updateEquipmentAttributes();
        return Math.max(0.0F, Math.min(1.0F, (lastAttackedTicks + baseTime) / method_7279()));
    }

    public void method_7350() {
        lastAttackedTicks = 0;
    }

    // The game's melee attack: cooldown-scaled damage, sprint knockback, critical hits and sword sweeps.
    public void method_7324(class_1297 target) {
        if (target == this || target.method_31481()) {
            return;
        }
        updateEquipmentAttributes();
        float damage = (float) method_26825(class_5134.field_23721);
        // The target is ignored; the game passes its entity group, so Smite and Bane of Arthropods
        // count.
        float enchantBonus = class_1890.getAttackDamage(method_6047());
        float cooldown = method_7261(0.5F);
        damage *= 0.2F + cooldown * cooldown * 0.8F;
        enchantBonus *= cooldown;
        method_7350();
        if (damage <= 0.0F && enchantBonus <= 0.0F) {
            return;
        }
        boolean charged = cooldown > 0.9F;
        boolean sprintHit = false;
        // Starts at zero, unlike the game, which adds the Knockback enchantment level.
        int knockback = 0;
        if (method_5624() && charged) {
            playAttackSound(class_3417.ENTITY_PLAYER_ATTACK_KNOCKBACK);
            knockback++;
            sprintHit = true;
        }
        boolean critical = charged && field_6017 > 0.0F && !method_24828() && !method_6101() && !method_5799()
                && !method_6059(class_1294.field_5919) && !method_5765() && target instanceof class_1309;
        critical = critical && !method_5624();
        if (critical) {
            damage *= 1.5F;
        }
        damage += enchantBonus;
        boolean sweep = false;
        double walked = field_5973 - field_6039;
        if (charged && !critical && !sprintHit && method_24828() && walked < method_6029()
                && method_5998(class_1268.field_5808).method_7909() instanceof class_1829) {
            sweep = true;
        }
        class_243 targetVelocity = target.method_18798();
        boolean damaged = target.method_5643(method_48923().method_48802(this), damage);
        if (!damaged) {
            playAttackSound(class_3417.ENTITY_PLAYER_ATTACK_NODAMAGE);
            return;
        }
        float yawRadians = method_36454() * ((float) Math.PI / 180F);
        if (knockback > 0) {
            if (target instanceof class_1309 living) {
                living.method_6005(knockback * 0.5F, Math.sin(yawRadians), -Math.cos(yawRadians));
            } else {
                target.method_5762(-Math.sin(yawRadians) * knockback * 0.5F, 0.1, Math.cos(yawRadians) * knockback * 0.5F);
            }
            method_18799(method_18798().multiply(0.6, 1.0, 0.6));
            method_5728(false);
        }
        if (sweep) {
            float sweepDamage = 1.0F + class_1890.method_8217(this) * damage;
            for (class_1309 other : method_37908().method_18467(class_1309.class,
                    target.method_5829().method_1009(1.0, 0.25, 1.0))) {
                if (other == this || other == target || method_5722(other)
                        || other instanceof class_1531 stand && stand.method_6912() || method_5858(other) >= 9.0) {
                    continue;
                }
                other.method_6005(0.4F, Math.sin(yawRadians), -Math.cos(yawRadians));
                other.method_5643(method_48923().method_48802(this), sweepDamage);
            }
            playAttackSound(class_3417.field_14706);
            method_7263();
        }
        // The game also sends the target a velocity packet before restoring its velocity; none is
        // sent here.
        if (target instanceof class_3222 && target.field_6037) {
            target.field_6037 = false;
            target.method_18799(targetVelocity);
        }
        if (critical) {
            playAttackSound(class_3417.ENTITY_PLAYER_ATTACK_CRIT);
        }
        if (!critical && !sweep) {
            playAttackSound(charged ? class_3417.ENTITY_PLAYER_ATTACK_STRONG : class_3417.ENTITY_PLAYER_ATTACK_WEAK);
        }
        class_1799 weapon = method_6047();
        if (!method_37908().field_9236 && !weapon.method_7960() && target instanceof class_1309 living) {
            weapon.method_7979(living, this);
            if (weapon.method_7960()) {
                method_6122(class_1268.field_5808, class_1799.field_8037);
            }
        }
        method_7322(0.1F);
    }

    private void playAttackSound(class_3414 sound) {
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), 1.0F, 1.0F);
    }

    public void method_7263() {
        double dx = -Math.sin(method_36454() * ((float) Math.PI / 180F));
        double dz = Math.cos(method_36454() * ((float) Math.PI / 180F));
        if (method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.SWEEP_ATTACK, method_23317() + dx, method_23323(0.5), method_23321() + dz, 0,
                    dx, 0.0, dz, 0.0);
        }
    }

    public double method_23323(double heightScale) {
        return method_23318() + method_17682() * heightScale;
    }

    public void method_7284(boolean sprinting) {
        float chance = 0.25F + class_1890.getEfficiency(this) * 0.05F;
        if (sprinting) {
            chance += 0.75F;
        }
        if (method_6051().method_43057() < chance) {
            itemCooldownManager.method_7906(class_1802.field_8255, 100);
            // The game also sends entity status 30 for the shield-break effect; nothing is sent
            // here.
            method_6021();
        }
    }

    // The game's PlayerEntity.interact: the entity's own interaction, then the held item's useOnEntity.
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) {
            // The game first opens the screen of a spectated entity that offers one; here a
            // spectator just passes.
            return class_1269.field_5811;
        }
        class_1799 stack = method_5998(hand);
        class_1799 copy = stack.method_7972();
        class_1269 result = entity.method_5688(this, hand);
        if (result.isAccepted()) {
            if (method_7337() && stack == method_5998(hand) && stack.method_7947() < copy.method_7947()) {
                stack.method_7939(copy.method_7947());
            }
            return result;
        }
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (method_7337()) {
                stack = copy;
            }
            class_1269 used = stack.method_7920(this, living, hand);
            if (used.isAccepted()) {
                if (stack.method_7960() && !method_7337()) {
                    method_6122(hand, class_1799.field_8037);
                }
                return used;
            }
        }
        return class_1269.field_5811;
    }

    // ---- hunger and eating ----

    public boolean method_7332(boolean ignoreHunger) {
        return abilities.field_7480 || ignoreHunger || hungerManager.method_7587();
    }

    public void method_7322(float exhaustion) {
        if (!abilities.field_7480 && !method_37908().field_9236) {
            hungerManager.method_7583(exhaustion);
        }
    }

    @Override
    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        hungerManager.method_7579(stack.method_7909(), stack);
        world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.ENTITY_PLAYER_BURP,
                class_3419.field_15248, 0.5F, world.field_9229.method_43057() * 0.1F + 0.9F);
        return super.method_18866(world, stack);
    }

    // ---- damage and death ----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (abilities.field_7480 && !source.method_48789(class_8111.BYPASSES_INVULNERABILITY)) {
            return false;
        }
        if (method_29504()) {
            return false;
        }
        // The game first scales difficulty-scaled damage (zero on peaceful, 1.5 times on hard);
        // unscaled here.
        return amount != 0.0F && super.method_5643(source, amount);
    }

    @Override
    protected void method_6074(class_1282 source, float amount) {
        float before = method_6032();
        super.method_6074(source, amount);
        if (method_6032() != before) {
            method_7322(source.method_5528());
        }
    }

    @Override
    protected void method_16078() {
        // Always drops everything; the game skips this under keepInventory and first destroys
        // items with Curse of Vanishing.
        inventory.method_7388();
    }

    @Override
    public class_2960 method_5989() {
        return new class_2960("minecraft", "empty");
    }

    // ---- dropping items ----

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960() || method_37908().field_9236) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.setPickupDelay(40);
        if (retainOwnership) {
            item.setThrower(method_5667());
        }
        if (throwRandomly) {
            float speed = method_6051().method_43057() * 0.5F;
            float angle = method_6051().method_43057() * ((float) Math.PI * 2F);
            item.method_18800(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            item.method_18799(method_5720().method_1021(0.3));
        }
        method_37908().method_8649(item);
        return item;
    }

    public boolean method_7290(boolean entireStack) {
        class_1799 stack = inventory.method_7391();
        if (stack.method_7960()) {
            return false;
        }
        class_1799 dropped = inventory.method_5434(inventory.field_7545, entireStack ? stack.method_7947() : 1);
        return method_7329(dropped, false, true) != null;
    }

    // ---- screens ----

    public void method_7346() {
        field_7512 = field_7498;
    }

    // ---- NBT ----

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The game also saves experience, score and ender chest items; only these four entries are
        // saved here.
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        abilities.method_7250(nbt);
        hungerManager.method_7582(nbt);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", class_2520.COMPOUND_TYPE));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        abilities.method_7249(nbt);
        hungerManager.method_7584(nbt);
    }
}
