// Stand-in for Minecraft 1.20.1's net.minecraft.item.SwordItem (not the real game).
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

public class class_1829 extends class_1831 {
    private final float attackDamage;
    private final Multimap<class_1320, class_1322> attributeModifiers;

    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(material, settings);
        this.attackDamage = attackDamage + material.method_8028();
        this.attributeModifiers = ImmutableMultimap.of(
                class_5134.field_23721, new class_1322(ATTACK_DAMAGE_MODIFIER_ID, "Weapon modifier", this.attackDamage,
                        class_1322.class_1323.field_6328),
                class_5134.field_23723, new class_1322(ATTACK_SPEED_MODIFIER_ID, "Weapon modifier", attackSpeed,
                        class_1322.class_1323.field_6328));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // This and the mining callback are empty here; the game sends the main-hand break status
        // so break effects play.
        stack.method_7970(1, attacker, entity -> {
        });
        return true;
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (state.method_26214(world, pos) != 0.0F) {
            stack.method_7970(2, miner, entity -> {
            });
        }
        return true;
    }

    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return slot == class_1304.field_6173 ? attributeModifiers : super.method_7844(slot);
    }
}
