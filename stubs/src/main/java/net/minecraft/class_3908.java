// Stand-in for Minecraft 1.20.1's net.minecraft.screen.NamedScreenHandlerFactory (not the real game).
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();
}
