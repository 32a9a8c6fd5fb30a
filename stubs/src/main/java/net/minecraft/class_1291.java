// Stand-in for Minecraft 1.20.1's net.minecraft.entity.effect.StatusEffect (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, ModifierTemplate> attributeModifiers = new LinkedHashMap<>();

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
        attributeModifiers.put(attribute, new ModifierTemplate(UUID.fromString(uuid), amount, operation));
        return this;
    }

    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    public void method_5572(class_1309 entity, int amplifier) {
    }

    public void method_5555(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, ModifierTemplate> entry : attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(entry.getKey());
            if (instance != null) {
                ModifierTemplate template = entry.getValue();
                instance.method_6200(template.uuid());
                // Named "effect" here, while the game names the modifier after the effect's
                // translation key and amplifier.
                instance.method_26837(new class_1322(template.uuid(), "effect", template.amount() * (amplifier + 1),
                        template.operation()));
            }
        }
    }

    public void method_5562(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, ModifierTemplate> entry : attributeModifiers.entrySet()) {
            class_1324 instance = entity.method_5996(entry.getKey());
            if (instance != null) {
                instance.method_6200(entry.getValue().uuid());
            }
        }
    }

    @Override
    public String toString() {
        class_2960 id = class_1294.idOf(this);
        return id == null ? super.toString() : id.toString();
    }

    private record ModifierTemplate(UUID uuid, double amount, class_1322.class_1323 operation) {
    }
}
