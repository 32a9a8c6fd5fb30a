// Stand-in for Minecraft 1.20.1's net.minecraft.item.ItemConvertible (not the real game).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
