// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.PlayerInteractEntityC2SPacket (not the real game).
package net.minecraft;

public class class_2824 implements class_2596<class_3244> {
    private final int entityId;
    private final InteractType type;
    private final class_1268 hand;
    private final class_243 hitPos;
    private final boolean playerSneaking;

    private class_2824(int entityId, boolean playerSneaking, InteractType type, class_1268 hand, class_243 hitPos) {
        this.entityId = entityId;
        this.playerSneaking = playerSneaking;
        this.type = type;
        this.hand = hand;
        this.hitPos = hitPos;
    }

    public static class_2824 attack(class_1297 entity, boolean playerSneaking) {
        // An attack records the main hand here; the game's attack carries no hand.
        return new class_2824(entity.getId(), playerSneaking, InteractType.ATTACK, class_1268.field_5808, null);
    }

    public static class_2824 interact(class_1297 entity, boolean playerSneaking, class_1268 hand) {
        return new class_2824(entity.getId(), playerSneaking, InteractType.INTERACT, hand, null);
    }

    public class_1297 getEntity(class_3218 world) {
        // The game looks up dragon parts as well as entities.
        return world.getEntityById(entityId);
    }

    public InteractType getType() {
        return type;
    }

    public class_1268 getHand() {
        return hand;
    }

    public class_243 getHitPos() {
        return hitPos;
    }

    public boolean isPlayerSneaking() {
        return playerSneaking;
    }

    public enum InteractType {
        INTERACT,
        ATTACK,
        INTERACT_AT
    }
}
