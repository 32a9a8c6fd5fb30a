// Stand-in for Minecraft 1.20.1's block.enums.BlockHalf (not the real game).
package net.minecraft;

public enum class_2756 {
    TOP, BOTTOM
}
