// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.model.json.ModelTransformationMode (not the real game).
package net.minecraft;

public enum class_811 {
    NONE,
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIRST_PERSON_LEFT_HAND,
    FIRST_PERSON_RIGHT_HAND,
    HEAD,
    GUI,
    field_4318,
    FIXED
}
