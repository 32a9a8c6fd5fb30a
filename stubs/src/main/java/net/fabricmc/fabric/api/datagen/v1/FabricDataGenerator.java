// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator (not the real library).
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.minecraft.class_2405;
import net.minecraft.class_7403;

public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final List<class_2405> providers = new ArrayList<>();

    public FabricDataGenerator(String modId, Path outputPath) {
        this.output = new FabricDataOutput(modId, outputPath);
    }

    public Pack createPack() {
        return new Pack();
    }

    // Runs every provider, one after the other, writing into the output folder; a failing provider
    // fails the run. Returns the files written.
    public List<Path> run() throws IOException {
        List<Path> written = Collections.synchronizedList(new ArrayList<>());
        // The hashCode argument is ignored and every file is written anew, unlike the game's data
        // cache, which skips files whose hash is unchanged.
        class_7403 writer = (path, data, hashCode) -> {
            Path parent = path.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            Files.write(path, data);
            written.add(path);
        };
        for (class_2405 provider : providers) {
            try {
                provider.method_10319(writer).join();
            } catch (CompletionException failure) {
                throw new IOException("Data provider '" + provider.method_10321() + "' failed", failure.getCause());
            }
        }
        return List.copyOf(written);
    }

    public final class Pack {
        private Pack() {
        }

        public <T extends class_2405> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface Factory<T extends class_2405> {
            T create(FabricDataOutput output);
        }
    }
}
