// Stand-in for Minecraft 1.20.1's block.enums.StairShape (not the real game).
package net.minecraft;

public enum class_2778 {
    STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT
}
