// Stand-in for Minecraft 1.20.1's block.enums.SlabType (not the real game).
package net.minecraft;

public enum class_2771 {
    TOP, BOTTOM, DOUBLE
}
