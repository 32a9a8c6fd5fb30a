// Stand-in for Minecraft 1.20.1's data.DataProvider (not the real game).
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public interface class_2405 {
    // run(DataWriter): writes this provider's files; the future completes when they are written.
    CompletableFuture<?> method_10319(class_7403 writer);

    // getName
    String method_10321();
}
