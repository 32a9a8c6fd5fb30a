// Stand-in for Minecraft 1.20.1's world.BlockView (not the real game).
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    // Steps block by block along the segment (voxel traversal) and tests each block's shape boxes.
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart();
        class_243 end = context.getEnd();
        if (start.equals(end)) {
            // A zero-length ray reports UP here; the game takes the side from start minus end,
            // which gives NORTH for equal points.
            return class_3965.createMissed(end, class_2350.field_11036, class_2338.ofFloored(end.field_1352, end.field_1351, end.field_1350));
        }
        double dx = end.field_1352 - start.field_1352;
        double dy = end.field_1351 - start.field_1351;
        double dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352);
        int y = (int) Math.floor(start.field_1351);
        int z = (int) Math.floor(start.field_1350);
        int endX = (int) Math.floor(end.field_1352);
        int endY = (int) Math.floor(end.field_1351);
        int endZ = (int) Math.floor(end.field_1350);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? (x + 1 - start.field_1352) : (start.field_1352 - x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? (y + 1 - start.field_1351) : (start.field_1351 - y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? (z + 1 - start.field_1350) : (start.field_1350 - z));
        class_2338.class_2339 pos = new class_2338.class_2339();
        int guard = Math.abs(endX - x) + Math.abs(endY - y) + Math.abs(endZ - z) + 3;
        for (int i = 0; i < guard; i++) {
            pos.method_10103(x, y, z);
            class_3965 hit = raycastBlock(context, pos.method_10062());
            if (hit != null) {
                return hit;
            }
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        class_2350 side = class_2350.from(
                Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? class_2350.Axis.X
                        : Math.abs(dy) >= Math.abs(dz) ? class_2350.Axis.Y : class_2350.Axis.Z,
                (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? dx : Math.abs(dy) >= Math.abs(dz) ? dy : dz) < 0);
        return class_3965.createMissed(end, side, class_2338.ofFloored(end.field_1352, end.field_1351, end.field_1350));
    }

    private class_3965 raycastBlock(class_3959 context, class_2338 pos) {
        class_2680 state = method_8320(pos);
        class_3965 blockHit = context.getBlockShape(state, this, pos).raycast(context.getStart(), context.getEnd(), pos);
        class_3610 fluid = method_8316(pos);
        class_3965 fluidHit = context.handlesFluid(fluid)
                ? class_259.cuboid(0.0, 0.0, 0.0, 1.0, fluid.method_15763(this, pos), 1.0).raycast(context.getStart(), context.getEnd(), pos)
                : null;
        if (blockHit == null || fluidHit == null) {
            return blockHit != null ? blockHit : fluidHit;
        }
        double blockDistance = blockHit.method_17784().method_1025(context.getStart());
        double fluidDistance = fluidHit.method_17784().method_1025(context.getStart());
        return blockDistance <= fluidDistance ? blockHit : fluidHit;
    }
}
