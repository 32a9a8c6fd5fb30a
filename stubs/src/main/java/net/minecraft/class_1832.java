// Stand-in for Minecraft 1.20.1's net.minecraft.item.ToolMaterial (not the real game).
package net.minecraft;

public interface class_1832 {
    int method_8025();

    float method_8028();

    float method_8027();
}
