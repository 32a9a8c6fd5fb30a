package moth.crimson;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod once per test JVM through the stand-in loader (as Fabric would), and makes servers and players.
 */
public final class CrimsonTestServer {
    static {
        StandInLoader.startServer();
    }

    private CrimsonTestServer() {
    }

    public static MinecraftServer create() {
        try {
            return new MinecraftServer(Files.createTempDirectory("crimson-world"));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static MinecraftServer restart(MinecraftServer server) {
        Path saveDir = server.getSaveDir();
        server.stop();
        return new MinecraftServer(saveDir);
    }

    public static class_3222 join(MinecraftServer server, String name, double x, double y, double z) {
        return join(server, server.method_30002(), name, x, y, z);
    }

    public static class_3222 join(MinecraftServer server, class_3218 world, String name, double x, double y, double z) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        return server.method_3760().connect(profile, world, new class_243(x, y, z));
    }
}
