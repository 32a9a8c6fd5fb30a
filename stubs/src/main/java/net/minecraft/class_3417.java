// Stand-in for Minecraft 1.20.1's net.minecraft.sound.SoundEvents (not the real game).
package net.minecraft;

/**
 * Only these sound events are registered in this stub, while the game registers every sound event
 * in the same registry.
 */
public final class class_3417 {
    public static final class_3414 field_14669 = register("block.beacon.activate");
    public static final class_3414 field_14703 = register("block.beacon.power_select");
    public static final class_3414 field_14706 = register("entity.player.attack.sweep");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14891 = register("entity.evoker.cast_spell");
    public static final class_3414 field_14981 = register("entity.wither.spawn");
    public static final class_3414 field_15119 = register("block.chain.break");
    public static final class_3414 field_15136 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_15150 = register("item.shield.block");
    public static final class_3414 field_15163 = register("entity.zombie_villager.cure");
    public static final class_3414 field_15197 = register("block.fire.extinguish");
    public static final class_3414 field_23116 = register("block.respawn_anchor.charge");
    public static final class_6880.class_6883<class_3414> field_23117 = registerReference("block.respawn_anchor.deplete");
    public static final class_3414 ENTITY_GENERIC_EAT = register("entity.generic.eat");
    public static final class_3414 ENTITY_GENERIC_EXPLODE = register("entity.generic.explode");
    public static final class_3414 ENTITY_PLAYER_BURP = register("entity.player.burp");
    public static final class_3414 ENTITY_PLAYER_ATTACK_CRIT = register("entity.player.attack.crit");
    public static final class_3414 ENTITY_PLAYER_ATTACK_KNOCKBACK = register("entity.player.attack.knockback");
    public static final class_3414 ENTITY_PLAYER_ATTACK_NODAMAGE = register("entity.player.attack.nodamage");
    public static final class_3414 ENTITY_PLAYER_ATTACK_STRONG = register("entity.player.attack.strong");
    public static final class_3414 ENTITY_PLAYER_ATTACK_WEAK = register("entity.player.attack.weak");

    private class_3417() {
    }

    private static class_3414 register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerReference(String path) {
        class_3414 sound = register(path);
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.SOUND_EVENT, sound.method_14833()), sound);
    }
}
