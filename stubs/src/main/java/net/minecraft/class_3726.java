// Stand-in for Minecraft 1.20.1's block.ShapeContext (not the real game).
package net.minecraft;

public interface class_3726 {
    class_1297 getEntity();

    static class_3726 absent() {
        return () -> null;
    }

    static class_3726 of(class_1297 entity) {
        return () -> entity;
    }
}
