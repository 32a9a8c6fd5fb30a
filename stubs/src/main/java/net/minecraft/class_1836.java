// Stand-in for Minecraft 1.20.1's net.minecraft.client.item.TooltipContext (not the real game).
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = () -> false;
    class_1836 ADVANCED = () -> true;

    boolean method_8035();
}
