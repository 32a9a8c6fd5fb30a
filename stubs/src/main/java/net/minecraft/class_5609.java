// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ModelData (not the real game).
package net.minecraft;

import java.util.List;

public class class_5609 {
    private final class_5610 data = new class_5610(List.of(), class_5603.field_27701);

    public class_5610 method_32111() {
        return data;
    }
}
