// Stand-in for Minecraft 1.20.1's server.command.ServerCommandSource (not the real game).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return this.server;
    }

    public class_3222 method_44023() {
        return this.entity instanceof class_3222 player ? player : null;
    }
}
