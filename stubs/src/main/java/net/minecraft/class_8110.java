// Stand-in for Minecraft 1.20.1's net.minecraft.entity.damage.DamageType (not the real game).
package net.minecraft;

public record class_8110(String msgId, String scaling, float exhaustion) {
    public class_8110(String msgId, float exhaustion) {
        this(msgId, "when_caused_by_living_non_player", exhaustion);
    }
}
