// Stand-in for Minecraft 1.20.1's block.enums.WallShape (not the real game).
package net.minecraft;

public enum class_4778 {
    NONE, LOW, TALL
}
