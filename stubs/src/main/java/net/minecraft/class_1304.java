// Stand-in for Minecraft 1.20.1's net.minecraft.entity.EquipmentSlot (not the real game).
package net.minecraft;

public enum class_1304 {
    field_6173, // MAINHAND
    field_6171, // OFFHAND
    field_6166, // FEET
    field_6172, // LEGS
    field_6174, // CHEST
    field_6169; // HEAD

    // index into PlayerInventory.armor (feet = 0 ... head = 3)
    public int armorIndex() {
        // Hands give -2 and -1 here; the game's getEntitySlotId gives them 0 and 1.
        return ordinal() - 2;
    }
}
