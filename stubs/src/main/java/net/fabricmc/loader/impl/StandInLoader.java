// Stand-in for Fabric Loader's loader (not the real library).
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;

// Finds every fabric.mod.json on the class path and runs the entrypoints of the side being started, once
// per JVM: startServer() runs "main", startClient() runs "main" then "client", runDatagen(dir) runs "main"
// then "fabric-datagen" and the data providers those register.
public final class StandInLoader implements FabricLoader {
    // Mods that are present in this JVM as stand-ins.
    private static final List<String> BUILTIN_MODS = List.of("java", "minecraft", "fabricloader", "fabric-api");

    private static StandInLoader instance;

    private final List<Mod> mods;
    private final Set<String> modIds = new LinkedHashSet<>(BUILTIN_MODS);
    private boolean mainDone;
    private boolean clientDone;

    private record Mod(String id, JsonObject entrypoints) {
    }

    private StandInLoader(List<Mod> mods) {
        this.mods = mods;
        mods.forEach(mod -> modIds.add(mod.id()));
    }

    public static synchronized StandInLoader getInstance() {
        if (instance == null) {
            instance = new StandInLoader(readMods());
        }
        return instance;
    }

    public static synchronized void startServer() {
        getInstance().runMain();
    }

    public static synchronized void startClient() {
        StandInLoader loader = getInstance();
        loader.runMain();
        if (!loader.clientDone) {
            loader.clientDone = true;
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    // Runs each mod's datagen entrypoints with a generator writing into outputDir, then every provider.
    public static synchronized List<Path> runDatagen(Path outputDir) throws IOException {
        StandInLoader loader = getInstance();
        loader.runMain();
        List<Path> written = new ArrayList<>();
        for (Mod mod : loader.mods) {
            FabricDataGenerator generator = new FabricDataGenerator(mod.id(), outputDir);
            for (DataGeneratorEntrypoint entrypoint : instantiate(mod, "fabric-datagen", DataGeneratorEntrypoint.class)) {
                entrypoint.onInitializeDataGenerator(generator);
            }
            written.addAll(generator.run());
        }
        return written;
    }

    // The datagen run from the command line: StandInLoader <outputDir>.
    public static void main(String[] args) throws IOException {
        Path outputDir = Path.of(args.length > 0 ? args[0] : "run/datagen");
        System.out.println("Datagen wrote " + runDatagen(outputDir).size() + " files to " + outputDir);
    }

    @Override
    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    public Set<String> getModIds() {
        return Collections.unmodifiableSet(modIds);
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Mod mod : mods) {
            result.addAll(instantiate(mod, key, type));
        }
        return result;
    }

    private void runMain() {
        if (!mainDone) {
            mainDone = true;
            getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
    }

    private static <T> List<T> instantiate(Mod mod, String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        JsonElement entries = mod.entrypoints().get(key);
        if (entries == null) {
            return result;
        }
        for (JsonElement entry : entries.getAsJsonArray()) {
            String className = entry.isJsonObject()
                    ? entry.getAsJsonObject().get("value").getAsString()
                    : entry.getAsString();
            try {
                Class<?> entrypointClass = Class.forName(className, true, StandInLoader.class.getClassLoader());
                result.add(type.cast(entrypointClass.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException | ClassCastException failure) {
                throw new RuntimeException("Could not create " + key + " entrypoint " + className
                        + " of mod " + mod.id(), failure);
            }
        }
        return result;
    }

    private static List<Mod> readMods() {
        List<Mod> mods = new ArrayList<>();
        try {
            Enumeration<URL> files = StandInLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                URL file = files.nextElement();
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    mods.add(new Mod(json.get("id").getAsString(), entrypoints));
                }
            }
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        return mods;
    }
}
