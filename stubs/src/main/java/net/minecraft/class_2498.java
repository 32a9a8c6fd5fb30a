// Stand-in for Minecraft 1.20.1's sound.BlockSoundGroup (not the real game).
package net.minecraft;

/**
 * Carries a name, volume and pitch but no sound events, unlike the game's groups.
 */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone", 1.0F, 1.0F);
    public static final class_2498 field_11526 = new class_2498("sand", 1.0F, 1.0F);
    public static final class_2498 WOOD = new class_2498("wood", 1.0F, 1.0F);
    public static final class_2498 METAL = new class_2498("metal", 1.0F, 1.5F);
    public static final class_2498 GRASS = new class_2498("grass", 1.0F, 1.0F);
    public static final class_2498 GRAVEL = new class_2498("gravel", 1.0F, 1.0F);
    public static final class_2498 BONE = new class_2498("bone_block", 1.0F, 1.0F);
    public static final class_2498 INTENTIONALLY_EMPTY = new class_2498("empty", 1.0F, 1.0F);

    private final String name;
    public final float volume;
    public final float pitch;

    public class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public String getName() {
        return this.name;
    }
}
