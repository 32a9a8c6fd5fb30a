// Stand-in for Minecraft 1.20.1's server main (not the real game): starts the stand-in game with the mod.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

// Usage: Main [--client] [--ticks N] [saveDir]. Loads the mods through the loader (the client side too with
// --client, which connects a player), runs the server for N ticks, says what the mods registered, then saves.
// Main --datagen outputDir runs the datagen entrypoints and their providers instead.
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        boolean client = false;
        int ticks = 100;
        Path saveDir = Path.of("run", "world");
        for (int index = 0; index < args.length; index++) {
            switch (args[index]) {
                case "--client" -> client = true;
                case "--ticks" -> ticks = Integer.parseInt(args[++index]);
                case "--datagen" -> {
                    Path outputDir = Path.of(args[++index]);
                    System.out.println("Datagen wrote " + StandInLoader.runDatagen(outputDir).size() + " files to " + outputDir);
                    return;
                }
                default -> saveDir = Path.of(args[index]);
            }
        }

        Files.createDirectories(saveDir);
        if (client) {
            StandInLoader.startClient();
        } else {
            StandInLoader.startServer();
        }
        MinecraftServer server = new MinecraftServer(saveDir);
        System.out.println("Mods loaded: " + StandInLoader.getInstance().getModIds());
        if (client) {
            class_3222 player = server.method_3760().connect(new GameProfile(UUID.nameUUIDFromBytes(new byte[] {1}), "Player"),
                    server.method_30002(), new class_243(0.5, 64.0, 0.5));
            class_310 minecraft = class_310.start();
            minecraft.connect(server, player);
            System.out.println("Client connected as " + player.method_5820());
        }

        List<class_2378<?>> registries = List.of(class_7923.BLOCK, class_7923.ITEM, class_7923.field_41173,
                class_7923.BLOCK_ENTITY_TYPE, class_7923.ENCHANTMENT, class_7923.field_41172, class_7923.ITEM_GROUP,
                class_7923.field_41189);
        for (class_2378<?> registry : registries) {
            List<String> ids = registry.getIds().stream()
                    .filter(id -> !id.getNamespace().equals("minecraft"))
                    .map(Object::toString).sorted().toList();
            System.out.println(registry.getKey().method_29177() + " (" + ids.size() + "): " + String.join(", ", ids));
        }

        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
            if (client) {
                class_310.method_1551().tick();
                class_310.method_1551().renderFrame(1.0F);
            }
        }
        System.out.println("Ran " + ticks + " server ticks; saving to " + saveDir);
        if (client) {
            class_310.method_1551().stop();
        }
        server.stop();
    }
}
