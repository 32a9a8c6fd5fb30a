// Stand-in for Minecraft 1.20.1's world.PersistentStateManager (not the real game).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

// Reads and writes <dimension folder>/data/<id>.dat (gzip NBT with the state under "data").
public class class_26 {
    private final Map<String, class_18> loadedStates = new LinkedHashMap<>();
    private final File directory;

    public class_26(File directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 existing = this.loadedStates.get(id);
        if (existing != null) {
            return (T) existing;
        }
        T state = readFromFile(readFunction, id);
        if (state == null) {
            state = supplier.get();
        }
        this.loadedStates.put(id, state);
        return state;
    }

    private <T extends class_18> T readFromFile(Function<class_2487, T> readFunction, String id) {
        File file = getFile(id);
        if (!file.exists()) {
            return null;
        }
        // A read failure throws here; the game logs it and returns null, so the supplier's fresh
        // state replaces the unreadable file.
        try {
            return readFunction.apply(class_2507.readCompressed(file).method_10562("data"));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load data " + id, e);
        }
    }

    public File getFile(String id) {
        return new File(this.directory, id + ".dat");
    }

    public void save() {
        for (Map.Entry<String, class_18> entry : this.loadedStates.entrySet()) {
            entry.getValue().save(getFile(entry.getKey()));
        }
    }
}
