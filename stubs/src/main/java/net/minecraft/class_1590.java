// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.ZombifiedPiglinEntity (not the real game).
package net.minecraft;

import java.util.UUID;

public class class_1590 extends class_1642 implements class_5354 {
    private int angerTime;
    private UUID angryAt;

    public class_1590(class_1299<? extends class_1590> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public int method_29507() {
        return angerTime;
    }

    @Override
    public void method_29514(int angerTime) {
        this.angerTime = angerTime;
    }

    @Override
    public UUID method_29508() {
        return angryAt;
    }

    @Override
    public void method_29513(UUID angryAt) {
        this.angryAt = angryAt;
    }
}
