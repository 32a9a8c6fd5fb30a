// Stand-in for Minecraft 1.20.1's world.RaycastContext (not the real game).
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    public class_243 getStart() {
        return this.start;
    }

    public class_243 getEnd() {
        return this.end;
    }

    public class_265 getBlockShape(class_2680 state, class_1922 world, class_2338 pos) {
        // The third shape type falls back to the outline shape, unlike the game's own visual
        // shape, and the stored entity is never turned into a shape context.
        return this.shapeType == class_3960.field_17558 ? state.method_26220(world, pos) : state.getOutlineShape(world, pos);
    }

    public boolean handlesFluid(class_3610 state) {
        return switch (this.fluidHandling) {
            case field_1348 -> false;
            case field_1347 -> !state.method_15769() && state.method_15771();
            case field_1345 -> !state.method_15769();
        };
    }

    public enum class_3960 {
        field_17558,
        field_17559,
        field_23142
    }

    public enum class_242 {
        field_1348,
        field_1347,
        field_1345
    }
}
