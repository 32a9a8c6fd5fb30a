// Stand-in for Minecraft 1.20.1's world.PersistentState (not the real game).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt);

    public void method_80() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void save(File file) {
        if (!this.dirty) {
            return;
        }
        class_2487 root = new class_2487();
        root.method_10566("data", method_75(new class_2487()));
        root.method_10569("DataVersion", 3465);
        try {
            file.getParentFile().mkdirs();
            class_2507.writeCompressed(root, file);
        } catch (IOException e) {
            // A failed write throws here and leaves the dirty flag set, whereas Minecraft logs the
            // error and still clears the flag.
            throw new UncheckedIOException("Could not save data " + this, e);
        }
        setDirty(false);
    }
}
