// Stand-in for Minecraft 1.20.1's net.minecraft.client.option.CloudRenderMode (not the real game).
package net.minecraft;

public enum class_4063 {
    field_18162,
    FAST,
    FANCY
}
