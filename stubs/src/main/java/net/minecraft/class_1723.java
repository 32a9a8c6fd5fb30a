// Stand-in for Minecraft 1.20.1's net.minecraft.screen.PlayerScreenHandler (not the real game).
package net.minecraft;

public class class_1723 extends class_1703 {
    private final class_1657 owner;
    public final boolean field_7827;

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(0);
        this.field_7827 = onServer;
        this.owner = owner;
    }
}
