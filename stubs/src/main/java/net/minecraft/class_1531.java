// Stand-in for Minecraft 1.20.1's net.minecraft.entity.decoration.ArmorStandEntity (not the real game).
package net.minecraft;

public class class_1531 extends class_1309 {
    private boolean marker;

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6912() {
        return marker;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Marker", marker);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        marker = nbt.method_10577("Marker");
    }
}
