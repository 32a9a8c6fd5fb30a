// Stand-in for Minecraft 1.20.1's net.minecraft.particle.ParticleTypes (not the real game).
package net.minecraft;

/**
 * Types are only constructed here, while the game registers each one in the particle type
 * registry.
 */
public final class class_2398 {
    public static final class_2400 field_11207 = simple("enchant");
    public static final class_2396<class_2392> field_11218 = new class_2396<>(new class_2960("minecraft", "item")) {
    };
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_22248 = simple("crimson_spore");
    public static final class_2400 field_23190 = simple("reverse_portal");
    public static final class_2400 SWEEP_ATTACK = simple("sweep_attack");

    private class_2398() {
    }

    private static class_2400 simple(String path) {
        return new class_2400(new class_2960("minecraft", path));
    }
}
