// Stand-in for Minecraft 1.20.1's util.math.Position (not the real game).
package net.minecraft;

public interface class_2374 {
    double getX();

    double getY();

    double getZ();
}
