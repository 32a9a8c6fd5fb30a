// Stand-in for Minecraft 1.20.1's net.minecraft.entity.attribute.EntityAttributeModifier (not the real game).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID uuid;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(UUID uuid, String name, double value, class_1323 operation) {
        this.uuid = uuid;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    public UUID method_6189() {
        return uuid;
    }

    public double method_6186() {
        return value;
    }

    public class_1323 method_6182() {
        return operation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1322 other && other.uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + value + ", operation=" + operation + ", name='" + name + "', id=" + uuid + "}";
    }

    public enum class_1323 {
        field_6328, // ADDITION
        field_6330, // MULTIPLY_BASE
        field_6331 // MULTIPLY_TOTAL
    }
}
