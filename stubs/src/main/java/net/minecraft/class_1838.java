// Stand-in for Minecraft 1.20.1's net.minecraft.item.ItemUsageContext (not the real game).
package net.minecraft;

/**
 * Only position, side, stack, player and world can be read here; Minecraft's context also exposes
 * the hand and the exact hit point.
 */
public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hit;
    private final class_1937 world;
    private final class_1799 stack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    protected class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.stack = stack;
        this.world = world;
    }

    public class_2338 method_8037() {
        return hit.getBlockPos();
    }

    public class_2350 method_8038() {
        return hit.getSide();
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1937 method_8045() {
        return world;
    }
}
