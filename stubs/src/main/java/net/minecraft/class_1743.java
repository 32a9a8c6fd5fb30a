// Stand-in for Minecraft 1.20.1's net.minecraft.item.AxeItem (not the real game).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1743 extends class_1831 {
    private final Multimap<class_1320, class_1322> attributeModifiers;

    public class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attributeModifiers = ImmutableMultimap.of(
                class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Tool modifier",
                        attackDamage + material.method_8028(), class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, "Tool modifier", attackSpeed,
                        class_1322.class_1323.field_6328));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The game's break callback sends the main-hand break effect; this one is empty.
        stack.method_7970(2, attacker, entity -> {
        });
        return true;
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? attributeModifiers : super.method_7844(slot);
    }
}
