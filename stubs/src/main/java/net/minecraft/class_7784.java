// Stand-in for Minecraft 1.20.1's data.DataOutput (not the real game).
package net.minecraft;

import java.nio.file.Path;

public class class_7784 {
    private final Path path;

    public class_7784(Path path) {
        this.path = path;
    }

    // getPath: the root folder the generated files go to
    public Path method_45971() {
        return path;
    }
}
