// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.ZombifiedPiglinEntity (not the real game).
package net.minecraft;

public class class_1590 extends class_1642 implements class_5354 {
    public class_1590(class_1299<? extends class_1590> type, class_1937 world) {
        super(type, world);
    }
}
