// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerPlayNetworkHandler (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.MinecraftServer;

// Every C2S handler the game has; the ones players use act on the player and the world like the game,
// the rest keep plain state. Each handler that ran to its end appends its packet to handledPackets.
public class class_3244 implements class_5629 {
    public static final double field_37280 = Math.pow(6.0, 2.0);
    public class_3222 field_14140;
    private final MinecraftServer server;
    public final List<SentPacket> sentPackets = new ArrayList<>();
    public final List<class_2596<?>> handledPackets = new ArrayList<>();
    public final List<class_2596<?>> sentGamePackets = new ArrayList<>();

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    public record SentPacket(class_2960 channel, class_2540 buf) {
    }

    public MinecraftServer server() {
        return server;
    }

    // Vanilla S2C packets (chunk deltas, light updates...) are recorded, not sent.
    @Override
    public void method_14364(class_2596<?> packet) {
        sentGamePackets.add(packet);
    }

    private void handled(class_2596<?> packet) {
        handledPackets.add(packet);
    }

    // ---- handlers players use ----

    public void method_12046(class_2885 packet) {
        // The game first checks the hit against a 6-block reach from the eyes and the world
        // limits, then resends the clicked block and its neighbour to the client; this stub does
        // neither.
        class_3218 world = field_14140.method_51469();
        class_1268 hand = packet.method_12546();
        class_1799 stack = field_14140.method_5998(hand);
        class_1269 result = field_14140.field_13974.method_14262(field_14140, world, stack, hand, packet.method_12543());
        if (result.shouldSwingHand()) {
            field_14140.method_23667(hand, true);
        }
        handled(packet);
    }

    // Uses the held item; food and potions are finished at once (the client would keep using them for 32 ticks).
    public void method_12065(class_2886 packet) {
        class_3218 world = field_14140.method_51469();
        class_1268 hand = packet.method_12551();
        class_1799 stack = field_14140.method_5998(hand);
        class_1269 result = field_14140.field_13974.method_14256(field_14140, world, stack, hand);
        if (result.shouldSwingHand()) {
            field_14140.method_23667(hand, true);
        }
        if (field_14140.method_6115()) {
            class_1839 action = field_14140.method_6030().method_7976();
            if (action == class_1839.field_8950 || action == class_1839.field_8946) {
                field_14140.method_6040();
            }
        }
        handled(packet);
    }

    public void method_12062(class_2824 packet) {
        class_3218 world = field_14140.method_51469();
        class_1297 entity = packet.getEntity(world);
        field_14140.method_5660(packet.isPlayerSneaking());
        if (entity != null && entity != field_14140
                && entity.method_5829().squaredMagnitude(field_14140.method_33571()) < field_37280) {
            class_1268 hand = packet.getHand();
            switch (packet.getType()) {
                case ATTACK -> {
                    class_1269 result = AttackEntityCallback.EVENT.invoker().interact(field_14140, world,
                            class_1268.field_5808, entity, null);
                    if (result == class_1269.field_5811 && !(entity instanceof class_1542)) {
                        field_14140.method_7324(entity);
                    }
                }
                case INTERACT -> {
                    class_1269 result = UseEntityCallback.EVENT.invoker().interact(field_14140, world, hand, entity, null);
                    if (result == class_1269.field_5811) {
                        result = field_14140.method_7287(entity, hand);
                    }
                    if (result.shouldSwingHand()) {
                        field_14140.method_23667(hand, true);
                    }
                }
                case INTERACT_AT -> {
                    class_3966 hit = new class_3966(entity, packet.getHitPos().method_1019(entity.method_19538()));
                    class_1269 result = UseEntityCallback.EVENT.invoker().interact(field_14140, world, hand, entity, hit);
                    if (result == class_1269.field_5811) {
                        entity.method_5664(field_14140, packet.getHitPos(), hand);
                    }
                }
            }
        }
        handled(packet);
    }

    public void method_12052(class_2879 packet) {
        field_14140.method_6104(packet.method_12512());
        handled(packet);
    }

    public void method_12066(class_2846 packet) {
        class_2338 pos = packet.method_12362();
        switch (packet.method_12363()) {
            case SWAP_ITEM_WITH_OFFHAND -> {
                if (!field_14140.method_7325()) {
                    class_1799 offHand = field_14140.method_5998(class_1268.field_5810);
                    field_14140.method_6122(class_1268.field_5810, field_14140.method_5998(class_1268.field_5808));
                    field_14140.method_6122(class_1268.field_5808, offHand);
                    field_14140.method_6021();
                }
            }
            case DROP_ITEM -> {
                if (!field_14140.method_7325()) {
                    field_14140.method_7290(false);
                }
            }
            case DROP_ALL_ITEMS -> {
                if (!field_14140.method_7325()) {
                    field_14140.method_7290(true);
                }
            }
            case RELEASE_USE_ITEM -> field_14140.method_6075();
            case START_DESTROY_BLOCK, STOP_DESTROY_BLOCK, ABORT_DESTROY_BLOCK -> field_14140.field_13974.method_14263(pos,
                    packet.method_12363(), packet.method_12360(), field_14140.method_51469().method_31600(),
                    packet.method_42081());
        }
        handled(packet);
    }

    public void method_12056(class_2868 packet) {
        int slot = packet.selectedSlot();
        if (slot >= 0 && slot < class_1661.method_7368()) {
            if (field_14140.method_31548().field_7545 != slot && field_14140.method_6058() == class_1268.field_5808) {
                field_14140.method_6021();
            }
            field_14140.method_31548().field_7545 = slot;
        }
        handled(packet);
    }

    public void method_12048(class_2797 packet) {
        // The game rejects messages with illegal characters or bad signatures and broadcasts them
        // as signed chat, but this stub broadcasts the plain text with no checks.
        String message = packet.chatMessage();
        server.method_3760().method_43514(class_2561.method_43470("<" + field_14140.method_5820() + "> " + message), false);
        handled(packet);
    }

    public void method_12068(class_2799 packet) {
        // The game also respawns a living player who is returning from the End, and it answers
        // stat requests; here only a dead player is respawned.
        if (packet.method_12119() == class_2799.class_2800.field_12774 && field_14140.method_6032() <= 0.0F) {
            field_14140 = server.method_3760().respawnPlayer(field_14140, false);
        }
        handled(packet);
    }

    public void method_12045(class_2848 packet) {
        switch (packet.method_12365()) {
            case PRESS_SHIFT_KEY -> field_14140.method_5660(true);
            case RELEASE_SHIFT_KEY -> field_14140.method_5660(false);
            case START_SPRINTING -> field_14140.method_5728(true);
            case STOP_SPRINTING -> field_14140.method_5728(false);
            // The game also handles leaving a bed, horse jumps, opening a ridden entity's
            // inventory and starting to glide, which this stub ignores.
            default -> {
            }
        }
        handled(packet);
    }

    public void method_43667(class_7472 packet) {
        handled(packet);
    }

    // Creative slot ids are PlayerScreenHandler's: 5-8 armor (head..feet), 9-35 main, 36-44 hotbar, 45 offhand.
    public void method_12070(class_2873 packet) {
        // The game also accepts crafting slots 1 to 4, checks the stack count and throttles
        // creative drops; this stub ignores slots 0 to 4 and throttles nothing.
        if (field_14140.field_13974.method_14268()) {
            int slot = packet.slot();
            class_1661 inventory = field_14140.method_31548();
            if (slot >= 36 && slot <= 44) {
                inventory.field_7547.set(slot - 36, packet.stack());
            } else if (slot >= 9 && slot <= 35) {
                inventory.field_7547.set(slot, packet.stack());
            } else if (slot >= 5 && slot <= 8) {
                inventory.field_7548.set(8 - slot, packet.stack());
            } else if (slot == 45) {
                inventory.field_7544.set(0, packet.stack());
            } else if (slot < 0 && !packet.stack().method_7960()) {
                field_14140.method_7328(packet.stack(), true);
            }
        }
        handled(packet);
    }

    public void method_12084(class_2838 packet) {
        class_1661 inventory = field_14140.method_31548();
        int slot = packet.slot();
        // The game may first move the selection to another hotbar slot, preferring an empty one,
        // and tells the client; here the picked item always swaps with the selected slot.
        if (slot >= 0 && slot < inventory.field_7547.size()) {
            class_1799 picked = inventory.field_7547.get(slot);
            inventory.field_7547.set(slot, inventory.field_7547.get(inventory.field_7545));
            inventory.field_7547.set(inventory.field_7545, picked);
        }
        handled(packet);
    }

    public void method_12083(class_2842 packet) {
        class_1656 abilities = field_14140.method_31549();
        abilities.field_7479 = packet.flying() && abilities.field_7478;
        handled(packet);
    }

    public void method_12060(class_2855 packet) {
        handled(packet);
    }

    // ---- handlers kept as plain state ----

    public void method_12058(class_2859 packet) {
        handled(packet);
    }

    public void method_12064(class_2836 packet) {
        handled(packet);
    }

    public void method_12053(class_2820 packet) {
        handled(packet);
    }

    public void method_12055(class_2811 packet) {
        handled(packet);
    }

    public void method_12076(class_2813 packet) {
        field_14140.field_7512.method_7623();
        handled(packet);
    }

    public void method_12061(class_2840 packet) {
        handled(packet);
    }

    public void method_27273(class_5194 packet) {
        handled(packet);
    }

    public void method_12067(class_2851 packet) {
        handled(packet);
    }

    public void method_12072(class_2795 packet) {
        handled(packet);
    }

    public void method_12074(class_2822 packet) {
        handled(packet);
    }

    public void method_12047(class_2853 packet) {
        handled(packet);
    }

    public void method_30303(class_5427 packet) {
        handled(packet);
    }

    public void method_12059(class_2805 packet) {
        handled(packet);
    }

    public void method_12080(class_2863 packet) {
        handled(packet);
    }

    public void method_12057(class_2866 packet) {
        handled(packet);
    }

    public void method_12077(class_2870 packet) {
        handled(packet);
    }

    public void method_12049(class_2871 packet) {
        handled(packet);
    }

    public void method_19475(class_4210 packet) {
        handled(packet);
    }

    public void method_19476(class_4211 packet) {
        handled(packet);
    }

    public void method_16383(class_3753 packet) {
        handled(packet);
    }

    public void method_12071(class_2877 packet) {
        handled(packet);
    }

    public void method_12051(class_2875 packet) {
        handled(packet);
    }

    public void method_12078(class_2833 packet) {
        handled(packet);
    }
}
