// Stand-in for Minecraft 1.20.1's world.WorldAccess (not the real game).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538, class_1924, class_1945 {
    MinecraftServer method_8503();

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);
}
