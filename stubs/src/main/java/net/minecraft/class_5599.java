// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.entity.model.EntityModelLoader (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5599 {
    public static final class_5601 SKELETON_SKULL = layer("skeleton_skull");
    public static final class_5601 WITHER_SKELETON_SKULL = layer("wither_skeleton_skull");
    public static final class_5601 PLAYER_HEAD = layer("player_head");
    public static final class_5601 ZOMBIE_HEAD = layer("zombie_head");
    public static final class_5601 CREEPER_HEAD = layer("creeper_head");
    public static final class_5601 PIGLIN_HEAD = layer("piglin_head");
    public static final class_5601 DRAGON_SKULL = layer("dragon_skull");
    private final Map<class_5601, class_5607> modelParts = new HashMap<>();

    public class_5599() {
        class_5607 skull = class_607.getSkullTexturedModelData();
        class_5607 head = class_607.getHeadTexturedModelData();
        modelParts.put(SKELETON_SKULL, skull);
        modelParts.put(WITHER_SKELETON_SKULL, skull);
        modelParts.put(CREEPER_HEAD, skull);
        modelParts.put(PLAYER_HEAD, head);
        modelParts.put(ZOMBIE_HEAD, head);
        modelParts.put(PIGLIN_HEAD, head);
        // Piglin and dragon heads get the plain head model here, while the game builds each its
        // own piglin head and dragon head model.
        modelParts.put(DRAGON_SKULL, head);
    }

    private static class_5601 layer(String id) {
        return new class_5601(new class_2960("minecraft", id), "main");
    }

    public void register(class_5601 layer, class_5607 data) {
        modelParts.put(layer, data);
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 data = modelParts.get(layer);
        if (data == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return data.method_32109();
    }
}
