// Stand-in for Minecraft 1.20.1's util.ActionResult (not the real game).
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    CONSUME_PARTIAL,
    field_5811,
    field_5814;

    public boolean isAccepted() {
        return this == field_5812 || this == field_21466 || this == CONSUME_PARTIAL;
    }

    public boolean shouldSwingHand() {
        return this == field_5812;
    }

    public static class_1269 success(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
