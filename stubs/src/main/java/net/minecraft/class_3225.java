// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerPlayerInteractionManager (not the real game).
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3225 {
    protected final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;
    private class_1934 previousGameMode;
    private int tickCounter;
    private boolean mining;
    private int startMiningTime;
    private class_2338 miningPos = class_2338.ORIGIN;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() {
        return gameMode;
    }

    public class_1934 method_30119() {
        return previousGameMode;
    }

    public boolean method_14268() {
        return gameMode.isCreative();
    }

    public boolean method_30118(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        method_14261(mode, gameMode);
        return true;
    }

    // Sets the mode and the abilities that go with it (GameMode.setAbilities in the game).
    public void method_14261(class_1934 mode, class_1934 previous) {
        // Unlike the game, nothing is sent on a change: no abilities update to the player and no
        // game-mode update to the player list.
        this.previousGameMode = previous;
        this.gameMode = mode;
        class_1656 abilities = player.method_31549();
        if (mode == class_1934.field_9220) {
            abilities.field_7478 = true;
            abilities.field_7477 = true;
            abilities.field_7480 = true;
        } else if (mode == class_1934.field_9219) {
            abilities.field_7478 = true;
            abilities.field_7477 = false;
            abilities.field_7480 = true;
            abilities.field_7479 = true;
        } else {
            abilities.field_7478 = false;
            abilities.field_7477 = false;
            abilities.field_7480 = false;
            abilities.field_7479 = false;
        }
        abilities.field_7476 = !mode.isBlockBreakingRestricted();
    }

    public void method_14264() {
        // Only the counter moves here; the game also keeps mining a block whose STOP came too
        // early and breaks it later, while here only a new STOP can break it.
        tickCounter++;
    }

    // START/ABORT/STOP_DESTROY_BLOCK. Creative and instant blocks break at START; others when STOP comes
    // after enough ticks of mining for the block's breaking delta.
    public void method_14263(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight,
            int sequence) {
        // worldHeight and sequence are ignored, so there is no reach or height check and no
        // acknowledgement as the game sends.
        class_3218 world = player.method_51469();
        if (action == class_2846.class_2847.START_DESTROY_BLOCK) {
            class_1269 attack = AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos,
                    direction);
            if (attack != class_1269.field_5811) {
                return;
            }
            if (gameMode.isBlockBreakingRestricted()) {
                return;
            }
            if (method_14268()) {
                method_14266(pos);
                return;
            }
            startMiningTime = tickCounter;
            // The game also calls the block's break-start hook here and shows break progress; this
            // stub skips both.
            class_2680 state = world.method_8320(pos);
            float delta = state.method_26215() ? 0.0F : state.calcBlockBreakingDelta(player, world, pos);
            if (!state.method_26215() && delta >= 1.0F) {
                method_14266(pos);
            } else {
                mining = true;
                miningPos = pos.method_10062();
            }
        } else if (action == class_2846.class_2847.STOP_DESTROY_BLOCK) {
            if (mining && pos.equals(miningPos)) {
                class_2680 state = world.method_8320(pos);
                float progress = state.method_26215() ? 0.0F
                        : state.calcBlockBreakingDelta(player, world, pos) * (tickCounter - startMiningTime + 1);
                if (progress >= 0.7F) {
                    mining = false;
                    method_14266(pos);
                }
            }
        } else if (action == class_2846.class_2847.ABORT_DESTROY_BLOCK) {
            mining = false;
        }
    }

    public boolean method_14266(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (method_14268() && player.method_6047().method_7909() instanceof class_1829) {
            return false;
        }
        class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
            PlayerBlockBreakEvents.CANCELED.invoker().onBlockBreakCanceled(world, player, pos, state, blockEntity);
            return false;
        }
        if (gameMode.isBlockBreakingRestricted()) {
            return false;
        }
        class_2248 block = state.method_26204();
        block.onBreak(world, pos, state, player);
        boolean removed = world.removeBlock(pos, false);
        if (!method_14268()) {
            class_1799 tool = player.method_6047();
            class_1799 toolCopy = tool.method_7972();
            tool.method_7909().method_7879(tool, world, state, pos, player);
            if (removed && player.canHarvest(state)) {
                block.afterBreak(world, player, pos, state, blockEntity, toolCopy);
            }
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return true;
    }

    // UseItemCallback, then the item's use (the game's interactItem).
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (gameMode == class_1934.field_9219) {
            return class_1269.field_5811;
        }
        class_1271<class_1799> callback = UseItemCallback.EVENT.invoker().interact(player, world, hand);
        if (callback.getResult() != class_1269.field_5811) {
            if (callback.getValue() != stack) {
                player.method_6122(hand, callback.getValue());
            }
            return callback.getResult();
        }
        if (player.method_7357().method_7904(stack.method_7909())) {
            return class_1269.field_5811;
        }
        int count = stack.method_7947();
        int damage = stack.method_7919();
        class_1271<class_1799> result = stack.method_7913(world, player, hand);
        class_1799 resultStack = result.getValue();
        if (resultStack == stack && resultStack.method_7947() == count && resultStack.method_7935() <= 0
                && resultStack.method_7919() == damage) {
            return result.getResult();
        }
        if (result.getResult() == class_1269.field_5814 && resultStack.method_7935() > 0 && !player.method_6115()) {
            return result.getResult();
        }
        if (stack != resultStack) {
            player.method_6122(hand, resultStack);
        }
        // The game also restores the stack's damage in creative; only the count is restored here.
        if (method_14268() && resultStack != class_1799.field_8037) {
            resultStack.method_7939(count);
        }
        if (resultStack.method_7960()) {
            player.method_6122(hand, class_1799.field_8037);
        }
        if (!player.method_6115()) {
            player.field_7498.method_34252();
        }
        return result.getResult();
    }

    // UseBlockCallback, then the block's onUse, then the held item's useOnBlock (the game's interactBlock).
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand,
            class_3965 hit) {
        class_1269 callback = UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit);
        if (callback != class_1269.field_5811) {
            return callback;
        }
        class_2338 pos = hit.getBlockPos();
        class_2680 state = world.method_8320(pos);
        // A spectator always gets PASS here; the game lets a spectator open a block's screen if it
        // has one.
        if (gameMode == class_1934.field_9219) {
            return class_1269.field_5811;
        }
        boolean holding = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        boolean skipBlock = player.method_5715() && holding;
        if (!skipBlock) {
            class_1269 used = state.onUse(world, player, hand, hit);
            if (used.isAccepted()) {
                return used;
            }
        }
        if (!stack.method_7960() && !player.method_7357().method_7904(stack.method_7909())) {
            class_1838 context = new class_1838(player, hand, hit);
            if (method_14268()) {
                int count = stack.method_7947();
                class_1269 result = stack.method_7981(context);
                stack.method_7939(count);
                return result;
            }
            return stack.method_7981(context);
        }
        return class_1269.field_5811;
    }
}
