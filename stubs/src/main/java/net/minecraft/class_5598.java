// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.SkullBlockEntityModel (not the real game).
package net.minecraft;

public abstract class class_5598 extends class_3879 {
    public class_5598() {
        super(class_1921::getEntityTranslucent);
    }

    public abstract void method_2821(float animationProgress, float yaw, float pitch);
}
