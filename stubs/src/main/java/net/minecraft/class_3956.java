// Stand-in for Minecraft 1.20.1's net.minecraft.recipe.RecipeType (not the real game).
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_8059> SMITHING = () -> "smithing";

    String name();
}
