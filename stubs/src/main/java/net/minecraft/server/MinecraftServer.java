// Stand-in for Minecraft 1.20.1's server.MinecraftServer (not the real game).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_269;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_60;

public class MinecraftServer {
    private final Path saveDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private final class_269 scoreboard = new class_269();
    private final class_2989 advancementLoader = new class_2989();
    private class_60 lootManager;
    private class_1863 recipeManager;
    private int ticks;
    private boolean running = true;

    public MinecraftServer(Path saveDir) {
        this.saveDir = saveDir;
        // Only the three vanilla dimensions are created, while the game also makes worlds for
        // dimensions that data packs add.
        for (class_5321<class_1937> key : List.of(class_1937.OVERWORLD, class_1937.NETHER, class_1937.END)) {
            this.worlds.put(key, new class_3218(this, key, saveDir));
        }
        this.playerManager = new class_3324(this);
        this.advancementLoader.load(class_3300.CLASS_PATH);
    }

    public Path getSaveDir() {
        return this.saveDir;
    }

    public class_3218 method_30002() {
        return this.worlds.get(class_1937.OVERWORLD);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return this.worlds.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return this.worlds.values();
    }

    public class_3324 method_3760() {
        return this.playerManager;
    }

    public int method_3780() {
        return this.ticks;
    }

    public class_2989 method_3851() {
        return this.advancementLoader;
    }

    // Loot tables are loaded on first use, after the mods have registered their LootTableEvents.MODIFY listeners.
    public class_60 getLootManager() {
        if (this.lootManager == null) {
            this.lootManager = new class_60();
            this.lootManager.load(class_3300.CLASS_PATH);
        }
        return this.lootManager;
    }

    public class_1863 method_3772() {
        // Recipes load on their first request, while the game loads them with the data packs at
        // startup.
        if (this.recipeManager == null) {
            this.recipeManager = new class_1863();
            this.recipeManager.load(class_3300.CLASS_PATH);
        }
        return this.recipeManager;
    }

    public class_269 getScoreboard() {
        return this.scoreboard;
    }

    // The stand-in runs on the calling thread, so a task handed to the server runs at once.
    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : List.copyOf(this.worlds.values())) {
            world.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        this.ticks++;
    }

    public void runTicks(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    public void save() {
        for (class_3218 world : this.worlds.values()) {
            world.save();
        }
        this.playerManager.saveAllPlayerData();
    }

    public void stop() {
        if (!this.running) {
            return;
        }
        this.running = false;
        for (var player : List.copyOf(this.playerManager.method_14571())) {
            this.playerManager.disconnect(player);
        }
        save();
    }
}
