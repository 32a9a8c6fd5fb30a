// Stand-in for Minecraft 1.20.1's net.minecraft.entity.LivingEntity (not the real game).
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.server.MinecraftServer;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private static final class_6862<class_2248> CLIMBABLE = class_6862.method_40092(class_7924.BLOCK, new class_2960("climbable"));
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1304, class_1799> appliedEquipment = new EnumMap<>(class_1304.class);
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public int lastAttackedTicks;
    protected float lastDamageTaken;
    protected int playerHitTimer;
    protected class_1657 attackingPlayer;
    private class_1309 attacker;
    private class_1282 lastDamageSource;
    protected class_1799 activeItemStack = class_1799.field_8037;
    protected int itemUseTimeLeft;
    private class_1268 activeHand = class_1268.field_5808;
    private final class_5819 random = class_5819.create();
    public boolean field_6252;
    public int field_6279;
    public class_1268 field_6266 = class_1268.field_5808;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        for (Map.Entry<class_1320, Double> entry : createAttributes().entrySet()) {
            class_1324 instance = new class_1324(entry.getKey(), this::onAttributeUpdated);
            attributes.put(entry.getKey(), instance);
            instance.method_6192(entry.getValue());
        }
        this.health = method_6063();
    }

    // The attributes this kind of entity has, with their base values (like the game's DefaultAttributeRegistry).
    protected Map<class_1320, Double> createAttributes() {
        Map<class_1320, Double> map = new LinkedHashMap<>();
        map.put(class_5134.field_23716, class_5134.field_23716.method_6169());
        map.put(class_5134.field_23718, 0.0);
        map.put(class_5134.field_23719, class_5134.field_23719.method_6169());
        map.put(class_5134.field_23724, 0.0);
        map.put(class_5134.field_23725, 0.0);
        return map;
    }

    private void onAttributeUpdated(class_1324 instance) {
        if (instance.method_6198() == class_5134.field_23716 && health > method_6063()) {
            health = method_6063();
        }
    }

    // ---- attributes ----

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public double method_26825(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.method_6194();
    }

    public float method_6029() {
        return (float) method_26825(class_5134.field_23719);
    }

    // ---- health ----

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public void method_6025(float amount) {
        if (method_6032() > 0.0F) {
            method_6033(method_6032() + amount);
        }
    }

    public boolean method_29504() {
        return method_6032() <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return !method_31481() && method_6032() > 0.0F;
    }

    public class_5819 method_6051() {
        return random;
    }

    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
    }

    public class_1282 method_6081() {
        return lastDamageSource;
    }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        // There is no canHaveStatusEffect check here, so every entity accepts every effect, while
        // the game refuses poison and regeneration on undead.
        class_1293 existing = activeStatusEffects.get(effect.method_5579());
        if (existing == null) {
            activeStatusEffects.put(effect.method_5579(), effect);
            effect.method_5579().method_5555(this, effect.method_5578());
            return true;
        }
        if (existing.method_5590(effect)) {
            existing.method_5579().method_5562(this, existing.method_5578());
            existing.method_5579().method_5555(this, existing.method_5578());
            return true;
        }
        return false;
    }

    public boolean method_6059(class_1291 effect) {
        return activeStatusEffects.containsKey(effect);
    }

    public class_1293 method_6112(class_1291 effect) {
        return activeStatusEffects.get(effect);
    }

    public boolean method_6016(class_1291 effect) {
        class_1293 removed = activeStatusEffects.remove(effect);
        if (removed != null) {
            removed.method_5579().method_5562(this, removed.method_5578());
            return true;
        }
        return false;
    }

    public boolean method_6012() {
        boolean any = false;
        for (class_1291 effect : java.util.List.copyOf(activeStatusEffects.keySet())) {
            any |= method_6016(effect);
        }
        return any;
    }

    protected void method_6050() {
        Iterator<class_1293> iterator = activeStatusEffects.values().iterator();
        while (iterator.hasNext()) {
            class_1293 effect = iterator.next();
            // The update callback does nothing here, while the game's callback refreshes the
            // effect when a hidden effect takes its place.
            if (!effect.method_5585(this, () -> {
            })) {
                iterator.remove();
                effect.method_5579().method_5562(this, effect.method_5578());
            }
        }
    }

    // ---- equipment and hands ----

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    // Applies the attribute modifiers of changed equipment (the game does this every tick).
    protected void updateEquipmentAttributes() {
        for (class_1304 slot : class_1304.values()) {
            class_1799 previous = appliedEquipment.getOrDefault(slot, class_1799.field_8037);
            class_1799 current = method_6118(slot);
            if (class_1799.method_7973(previous, current)) {
                continue;
            }
            onEquipmentChanged(slot, previous, current);
            applyModifiers(previous.method_7909().method_7844(slot), false);
            applyModifiers(current.method_7909().method_7844(slot), true);
            appliedEquipment.put(slot, current.method_7972());
        }
    }

    protected void onEquipmentChanged(class_1304 slot, class_1799 previous, class_1799 current) {
    }

    private void applyModifiers(Multimap<class_1320, class_1322> modifiers, boolean add) {
        for (Map.Entry<class_1320, class_1322> entry : modifiers.entries()) {
            class_1324 instance = method_5996(entry.getKey());
            if (instance != null) {
                instance.method_6202(entry.getValue());
                if (add) {
                    instance.method_26835(entry.getValue());
                }
            }
        }
    }

    // ---- using items ----

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            activeItemStack = stack;
            itemUseTimeLeft = stack.method_7935();
            activeHand = hand;
        }
    }

    public boolean method_6115() {
        return !activeItemStack.method_7960();
    }

    public class_1799 method_6030() {
        return activeItemStack;
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    public int method_6048() {
        return method_6115() ? activeItemStack.method_7935() - itemUseTimeLeft : 0;
    }

    public boolean method_6039() {
        return method_6115() && activeItemStack.method_7976() == class_1839.field_8949 && method_6048() >= 5;
    }

    public void method_6021() {
        activeItemStack = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    public void method_6075() {
        if (method_6115()) {
            activeItemStack.method_7909().method_7840(activeItemStack, method_37908(), this, itemUseTimeLeft);
        }
        method_6021();
    }

    // Finishes using the active item now (eating, drinking...).
    protected void method_6040() {
        if (!method_6115()) {
            return;
        }
        class_1268 hand = activeHand;
        class_1799 using = activeItemStack;
        class_1799 result = using.method_7910(method_37908(), this);
        if (result != using || method_5998(hand) != using) {
            method_6122(hand, result);
        }
        method_6021();
    }

    private void tickActiveItemStack() {
        if (!method_6115()) {
            return;
        }
        // Compares by reference and takes the stop-using path, so onStoppedUsing runs, while the
        // game compares items and just clears the active item. Item usageTick is not called each
        // tick here.
        if (method_5998(activeHand) != activeItemStack) {
            method_6075();
            return;
        }
        if (--itemUseTimeLeft <= 0 && activeItemStack.method_7935() > 0) {
            method_6040();
        }
    }

    public void method_6104(class_1268 hand) {
        method_23667(hand, false);
    }

    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        // Swing length is fixed at 6 ticks here and in tickHandSwing, while the game lengthens or
        // shortens it with Haste and Mining Fatigue.
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
            field_6266 = hand;
        }
    }

    private void tickHandSwing() {
        if (field_6252) {
            field_6279++;
            if (field_6279 >= 6) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
    }

    // The game's LivingEntity.isClimbing: the block at the entity's feet is in the minecraft:climbable tag.
    public boolean method_6101() {
        // The game also counts an open trapdoor above a ladder as climbable, but that case is
        // absent here.
        return !method_7325() && class_7923.BLOCK.isIn(method_37908().method_8320(method_24515()).method_26204(), CLIMBABLE);
    }

    // ---- eating ----

    public class_1799 method_18866(class_1937 world, class_1799 stack) {
        if (stack.method_19267()) {
            // Pitch is fixed at 1.0, while the game varies it slightly at random.
            world.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.ENTITY_GENERIC_EAT,
                    class_3419.NEUTRAL, 1.0F, 1.0F);
            applyFoodEffects(stack, world);
            if (!(this instanceof class_1657 player) || !player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        return stack;
    }

    private void applyFoodEffects(class_1799 stack, class_1937 world) {
        for (class_4174.EffectChance chance : stack.method_7909().method_19264().method_19235()) {
            if (!world.field_9236 && world.field_9229.method_43057() < chance.chance()) {
                method_6092(new class_1293(chance.effect()));
            }
        }
    }

    // ---- ticking ----

    @Override
    public void method_5773() {
        super.method_5773();
        updateEquipmentAttributes();
        tickActiveItemStack();
        tickHandSwing();
        tickMovement();
        if (method_29504()) {
            method_6108();
        }
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (playerHitTimer > 0) {
            playerHitTimer--;
        } else {
            attackingPlayer = null;
        }
        // Unlike the game, Water Breathing, Conduit Power, Respiration and bubble columns don't
        // stop the air loss here.
        if (method_5805() && method_5777(class_3486.field_15517)) {
            method_5855(method_5669() - 1);
            if (method_5669() <= -20) {
                method_5855(0);
                method_5643(method_48923().drown(), 2.0F);
            }
        } else if (method_5669() < method_5748()) {
            method_5855(Math.min(method_5669() + 4, method_5748()));
        }
        if (method_5805()) {
            method_6050();
        }
    }

    // Server-side movement: mobs slide by their velocity (with friction); the game's clients move players.
    protected void tickMovement() {
        class_243 velocity = method_18798();
        if (velocity.method_1027() > 1.0E-7 && !(this instanceof class_1657)) {
            // The game also applies gravity and the block's slipperiness, while here vertical
            // velocity is dropped and one fixed friction factor is used.
            move(new class_243(velocity.field_1352, 0.0, velocity.field_1350));
            method_18800(velocity.field_1352 * 0.546, 0.0, velocity.field_1350 * 0.546);
        }
    }

    protected void method_6108() {
        deathTime++;
        if (deathTime >= 20 && !method_37908().field_9236 && !method_31481()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    protected void method_5825() {
        method_5643(method_48923().outOfWorld(), 4.0F);
    }

    // ---- damage and death ----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        if (method_37908().field_9236 || method_29504()) {
            return false;
        }
        if (source.method_48789(class_8111.IS_FIRE) && method_6059(class_1294.field_5918)) {
            return false;
        }
        boolean blocked = false;
        if (amount > 0.0F && method_6061(source)) {
            amount = 0.0F;
            blocked = true;
            if (!source.method_48790() && source.method_5526() instanceof class_1309 living) {
                takeShieldHit(living);
            }
        }
        boolean hurt = true;
        if (timeUntilRegen > 10 && !source.method_48789(class_8111.BYPASSES_COOLDOWN)) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            method_6074(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            hurt = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            method_6074(source, amount);
            hurtTime = 10;
        }
        class_1297 attackerEntity = source.method_5529();
        if (attackerEntity != null) {
            if (attackerEntity instanceof class_1309 living) {
                method_6015(living);
            }
            if (attackerEntity instanceof class_1657 player) {
                playerHitTimer = 100;
                attackingPlayer = player;
            }
        }
        if (hurt && !blocked && attackerEntity != null && !source.method_48789(class_8111.NO_KNOCKBACK)) {
            // When attacker and target share a spot, the game picks a small random direction,
            // while here that case gets no horizontal push.
            double dx = attackerEntity.method_23317() - method_23317();
            double dz = attackerEntity.method_23321() - method_23321();
            method_6005(0.4, dx, dz);
        }
        // There is no Totem of Undying check here, while in the game a totem can cancel death at
        // this point.
        if (method_29504()) {
            method_6078(source);
        }
        lastDamageSource = source;
        return !blocked;
    }

    public boolean method_6061(class_1282 source) {
        // The game also lets projectiles with a pierce level through a shield, but that check is
        // absent here.
        if (source.method_48789(class_8111.BYPASSES_SHIELD) || !method_6039()) {
            return false;
        }
        class_243 position = source.method_5510();
        if (position == null) {
            return false;
        }
        class_243 facing = method_5828(1.0F);
        class_243 incoming = position.method_1035(method_19538()).method_1029();
        incoming = new class_243(incoming.field_1352, 0.0, incoming.field_1350);
        return incoming.method_1026(facing) < 0.0;
    }

    protected void takeShieldHit(class_1309 attacker) {
    }

    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) {
            return;
        }
        // Armor and absorption are not applied here, unlike the game, so only the resistance
        // effect lowers the damage.
        amount = method_6036(source, amount);
        if (amount != 0.0F) {
            method_6033(method_6032() - amount);
        }
    }

    // Resistance: 20% less per level unless the damage type bypasses effects/resistance.
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8111.BYPASSES_EFFECTS)) {
            return amount;
        }
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance != null && !source.method_48789(class_8111.BYPASSES_RESISTANCE)) {
            int reduction = (resistance.method_5578() + 1) * 5;
            // Protection enchantments are not applied afterwards, as they are in the game.
            amount = Math.max(amount * (25 - reduction) / 25.0F, 0.0F);
        }
        return amount;
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0.0) {
            return;
        }
        field_6007 = true;
        class_243 velocity = method_18798();
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(velocity.field_1352 / 2.0 - push.field_1352,
                method_24828() ? Math.min(0.4, velocity.field_1351 / 2.0 + strength) : velocity.field_1351,
                velocity.field_1350 / 2.0 - push.field_1350);
    }

    public void method_6078(class_1282 source) {
        if (method_31481() || dead) {
            return;
        }
        dead = true;
        if (!method_37908().field_9236) {
            method_16080(source);
        }
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected void method_16080(class_1282 source) {
        // Looting is always 0, the doMobLoot rule and shouldDropLoot are not checked, and no
        // experience drops, unlike the game.
        boolean causedByPlayer = playerHitTimer > 0;
        method_16077(source, causedByPlayer);
        method_6099(source, 0, causedByPlayer);
        method_16078();
    }

    // Drops this entity's loot table (server loot manager; the type's built-in drops when no table is loaded).
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        class_1299<?> type = method_5864();
        MinecraftServer server = method_37908().method_8503();
        class_52 table = server == null ? class_52.EMPTY : server.getLootManager().getLootTable(method_5989());
        if (table != class_52.EMPTY) {
            for (class_1799 stack : table.generate(random)) {
                method_5775(stack);
            }
            return;
        }
        for (class_1299.Drop drop : type.defaultDrops()) {
            int count = drop.min() + random.method_43048(drop.max() - drop.min() + 1);
            if (count > 0) {
                method_5775(new class_1799(drop.item(), count));
            }
        }
    }

    public class_2960 method_5989() {
        return method_5864().method_16351();
    }

    protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {
    }

    protected void method_16078() {
    }

    // ---- NBT ----

    @Override
    protected void method_5652(class_2487 nbt) {
        // Saves only health, effects and attribute base values, while the game also saves hurt and
        // death times, absorption and attribute modifiers.
        nbt.putFloat("Health", method_6032());
        class_2499 effects = new class_2499();
        for (class_1293 effect : activeStatusEffects.values()) {
            effects.add(effect.method_5582(new class_2487()));
        }
        nbt.method_10566("active_effects", effects);
        class_2499 attributeList = new class_2499();
        for (class_1324 instance : attributes.values()) {
            class_2487 entry = new class_2487();
            entry.method_10582("Name", instance.method_6198().method_26830());
            entry.method_10549("Base", instance.method_6201());
            attributeList.add(entry);
        }
        nbt.method_10566("Attributes", attributeList);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        class_2499 attributeList = nbt.method_10554("Attributes", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < attributeList.size(); i++) {
            class_2487 entry = attributeList.method_10602(i);
            for (class_1324 instance : attributes.values()) {
                if (instance.method_6198().method_26830().equals(entry.method_10558("Name"))) {
                    instance.method_6192(entry.method_10574("Base"));
                }
            }
        }
        class_2499 effects = nbt.method_10554("active_effects", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < effects.size(); i++) {
            class_1293 effect = class_1293.method_5583(effects.method_10602(i));
            if (effect != null) {
                activeStatusEffects.put(effect.method_5579(), effect);
            }
        }
        if (nbt.method_10545("Health")) {
            method_6033(nbt.getFloat("Health"));
        }
    }
}
