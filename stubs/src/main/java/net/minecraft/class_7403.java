// Stand-in for Minecraft 1.20.1's data.DataWriter (not the real game).
package net.minecraft;

import com.google.common.hash.HashCode;
import java.io.IOException;
import java.nio.file.Path;

public interface class_7403 {
    // write(path, data, hashCode)
    void method_43346(Path path, byte[] data, HashCode hashCode) throws IOException;
}
