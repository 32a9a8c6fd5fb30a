// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityLike (not the real game).
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    int getId();

    UUID method_5667();

    class_2338 method_24515();

    class_238 method_5829();

    boolean method_31481();
}
