// Stand-in for Minecraft 1.20.1's net.minecraft.entity.vehicle.VehicleInventory (not the real game).
package net.minecraft;

public interface class_7265 extends class_1263 {
    class_243 method_19538();

    class_1937 method_37908();

    boolean method_31481();
}
