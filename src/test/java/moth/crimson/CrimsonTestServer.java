package moth.crimson;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2824;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod once per test JVM through the stand-in loader (as Fabric would), and makes servers and players.
 */
public final class CrimsonTestServer {
    static {
        // Runs on first use of this class, so every helper below starts with the mod already
        // loaded.
        StandInLoader.startServer();
    }

    private CrimsonTestServer() {
    }

    public static MinecraftServer create() {
        try {
            // A fresh temporary directory per server keeps tests from sharing world files; nothing
            // deletes them.
            return new MinecraftServer(Files.createTempDirectory("crimson-world"));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static MinecraftServer restart(MinecraftServer server) {
        Path saveDir = server.getSaveDir();
        server.stop();
        // The new server opens the stopped server's save directory, so it starts from whatever was
        // left there.
        return new MinecraftServer(saveDir);
    }

    public static class_3222 join(MinecraftServer server, String name, double x, double y, double z) {
        return join(server, server.method_30002(), name, x, y, z);
    }

    public static class_3222 join(MinecraftServer server, class_3218 world, String name, double x, double y, double z) {
        // Deriving the UUID from the name makes the same name the same player across joins and
        // restarts; getBytes uses the platform charset.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        return server.method_3760().connect(profile, world, new class_243(x, y, z));
    }

    /**
     * The player right-clicks the block at pos with the stack in the main hand, through the network handler.
     */
    public static void useOnBlock(class_3222 player, class_2338 pos, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        class_3965 hit = new class_3965(class_243.method_24953(pos).method_1031(0.0, 0.5, 0.0), class_2350.field_11036, pos, false);
        player.field_13987.method_12046(new class_2885(class_1268.field_5808, hit, 0));
    }

    /**
     * Builds a calamitous pedestal at center with crimson pedestals two blocks around it, puts the reagents on them
     * and the centre item on the centre as the player would. Returns the centre pedestal.
     */
    public static PedastalBlockEntity cast(class_3222 player, class_2338 center, class_1935 centerItem, class_1935... reagents) {
        class_3218 world = player.method_51469();
        world.method_8501(center, ModBlocks.CALAMITOUS_PEDASTAL.method_9564());
        for (int index = 0; index < reagents.length; index++) {
            double angle = index * 2.0 * Math.PI / reagents.length;
            // Reagents sit on a ring of radius 3, rounded to whole blocks: two reagents land at
            // (3, 0) and (-3, 0), and eight add diagonals such as (2, 2).
            class_2338 reagentPos = center.method_10069((int) Math.round(Math.cos(angle) * 3), 0, (int) Math.round(Math.sin(angle) * 3));
            world.method_8501(reagentPos, ModBlocks.CRIMSON_PEDASTAL.method_9564());
            useOnBlock(player, reagentPos, new class_1799(reagents[index]));
        }
        // The centre item goes on only after every reagent pedestal is filled.
        useOnBlock(player, center, new class_1799(centerItem));
        // The cast fails if the centre block entity is no longer a PedastalBlockEntity.
        return (PedastalBlockEntity) world.method_8321(center);
    }

    /**
     * The player uses the stack in the main hand (right-click in the air), through the network handler.
     */
    public static void useItem(class_3222 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
        player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0));
    }

    /**
     * The player attacks the entity, then swings the main hand (the client sends both).
     */
    public static void attack(class_3222 player, class_1297 target) {
        // Attack first, then the swing, in the order the client sends them.
        player.field_13987.method_12062(class_2824.attack(target, player.method_5715()));
        player.field_13987.method_12052(new class_2879(class_1268.field_5808));
    }

    public static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5814(x, y, z);
        world.method_8649(entity);
        return entity;
    }
}
