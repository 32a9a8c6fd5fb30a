/*
 * Cancels, at the start of each listed packet handler of class_3244, the handling of an incoming
 * packet when CrimsonPlayerTrap or GhostManager says field_14140 must be denied input. Most
 * injections forward to crimson$cancelIfTrapped. It cancels the handler and hands a resync of
 * field_7512 to field_13995.execute, so the client drops the change it predicted. onChatMessage
 * first applies GhostManager's public-chat rule. onClientStatus first runs
 * crimson$cancelIfErasedRespawn, which turns a field_12774 status request from an erased player or
 * ghost into a forced switch to field_9219. Handlers not listed here run unchanged.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.minecraft.class_1934;
import net.minecraft.class_2795;
import net.minecraft.class_2797;
import net.minecraft.class_2799;
import net.minecraft.class_2805;
import net.minecraft.class_2811;
import net.minecraft.class_2813;
import net.minecraft.class_2820;
import net.minecraft.class_2822;
import net.minecraft.class_2824;
import net.minecraft.class_2833;
import net.minecraft.class_2836;
import net.minecraft.class_2838;
import net.minecraft.class_2840;
import net.minecraft.class_2842;
import net.minecraft.class_2846;
import net.minecraft.class_2848;
import net.minecraft.class_2851;
import net.minecraft.class_2853;
import net.minecraft.class_2855;
import net.minecraft.class_2859;
import net.minecraft.class_2863;
import net.minecraft.class_2866;
import net.minecraft.class_2868;
import net.minecraft.class_2870;
import net.minecraft.class_2871;
import net.minecraft.class_2873;
import net.minecraft.class_2875;
import net.minecraft.class_2877;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3753;
import net.minecraft.class_4210;
import net.minecraft.class_4211;
import net.minecraft.class_5194;
import net.minecraft.class_5427;
import net.minecraft.class_7472;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
abstract class ServerPlayNetworkHandlerTrapInputMixin {
    /**
     * Shadows the target's field_14140 so every check below reads the same object the handler
     * works on. The name and type must match the target field, or the mixin fails to apply.
     */
    @Shadow
    public class_3222 field_14140;

    /**
     * Shared deny check: if either manager denies input, the handler is cancelled; if neither
     * does, the method returns and the handler runs untouched. It only cancels through ci, so a
     * caller that does more work afterwards must check isCancelled, as crimson$denyClientStatus
     * does.
     */
    @Unique
    private void crimson$cancelIfTrapped(CallbackInfo ci) {
        // Short-circuit order: when CrimsonPlayerTrap already denies, GhostManager.shouldDenyInput
        // is never called. GhostManager is asked only when the trap allows input.
        if (!CrimsonPlayerTrap.shouldDenyInput(field_14140)
                && !GhostManager.shouldDenyInput(field_14140)) {
            return;
        }

        // Resync the open screen handler so the client drops its predicted change, on the server thread.
        field_14140.field_13995.execute(() -> field_14140.field_7512.method_34252());
        // Cancelling at HEAD skips the whole handler body, so the packet has no server-side effect
        // beyond the resync task handed off just above.
        ci.cancel();
    }

    /**
     * Acts only when method_12119 equals field_12774 and the player is erased or a ghost. Any
     * other status packet, or any other player, falls through uncancelled, so the caller can still
     * apply the general trap check.
     */
    @Unique
    private void crimson$cancelIfErasedRespawn(class_2799 packet, CallbackInfo ci) {
        if (packet.method_12119() == class_2799.class_2800.field_12774
                && (CrimsonPlayerTrap.isErased(field_14140) || GhostManager.isGhost(field_14140))) {
            // Erased players and ghosts stay in spectator instead of respawning; the server thread sets it.
            field_14140.field_13995.execute(() -> {
                // The mode is read inside the queued task, when the task runs. A player already in
                // field_9219 is therefore not switched again, even if several such requests
                // arrive.
                if (field_14140.field_13974.method_14257() != class_1934.field_9219) {
                    field_14140.method_7336(class_1934.field_9219);
                }
            });

            ci.cancel();
            return;
        }
    }

    /**
     * Every injection from here on has the same shape: at HEAD, cancellable, forwarding to
     * crimson$cancelIfTrapped. The packet parameter is not read, but its type must match the
     * target method's signature for the injection to bind.
     */
    @Inject(method = "onPlayerInput", at = @At("HEAD"), cancellable = true)
    private void crimson$denyPlayerInput(class_2851 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onVehicleMove", at = @At("HEAD"), cancellable = true)
    private void crimson$denyVehicleMove(class_2833 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onRecipeBookData", at = @At("HEAD"), cancellable = true)
    private void crimson$denyRecipeBookData(class_2853 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onRecipeCategoryOptions", at = @At("HEAD"), cancellable = true)
    private void crimson$denyRecipeCategoryOptions(class_5427 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onAdvancementTab", at = @At("HEAD"), cancellable = true)
    private void crimson$denyAdvancementTab(class_2859 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onRequestCommandCompletions", at = @At("HEAD"), cancellable = true)
    private void crimson$denyCommandCompletions(class_2805 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateCommandBlock", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateCommandBlock(class_2870 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateCommandBlockMinecart", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateCommandBlockMinecart(class_2871 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onPickFromInventory", at = @At("HEAD"), cancellable = true)
    private void crimson$denyPickFromInventory(class_2838 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onRenameItem", at = @At("HEAD"), cancellable = true)
    private void crimson$denyRenameItem(class_2855 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateBeacon", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateBeacon(class_2866 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateStructureBlock", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateStructureBlock(class_2875 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateJigsaw", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateJigsaw(class_3753 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onJigsawGenerating", at = @At("HEAD"), cancellable = true)
    private void crimson$denyJigsawGenerating(class_5194 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onSelectMerchantTrade", at = @At("HEAD"), cancellable = true)
    private void crimson$denySelectMerchantTrade(class_2863 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onBookUpdate", at = @At("HEAD"), cancellable = true)
    private void crimson$denyBookUpdate(class_2820 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onQueryEntityNbt", at = @At("HEAD"), cancellable = true)
    private void crimson$denyQueryEntityNbt(class_2822 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onQueryBlockNbt", at = @At("HEAD"), cancellable = true)
    private void crimson$denyQueryBlockNbt(class_2795 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onPlayerAction", at = @At("HEAD"), cancellable = true)
    private void crimson$denyPlayerAction(class_2846 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onPlayerInteractBlock", at = @At("HEAD"), cancellable = true)
    private void crimson$denyInteractBlock(class_2885 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onPlayerInteractItem", at = @At("HEAD"), cancellable = true)
    private void crimson$denyInteractItem(class_2886 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onBoatPaddleState", at = @At("HEAD"), cancellable = true)
    private void crimson$denyBoatPaddleState(class_2836 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateSelectedSlot", at = @At("HEAD"), cancellable = true)
    private void crimson$denySelectedSlot(class_2868 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    /**
     * A ghost denied public chat gets GhostManager.ghostedMessage through method_7353, and the
     * handler is cancelled without queuing a screen resync. Everyone else goes through the general
     * trap check.
     */
    @Inject(method = "onChatMessage", at = @At("HEAD"), cancellable = true)
    private void crimson$denyChatMessage(class_2797 packet, CallbackInfo ci) {
        if (GhostManager.shouldDenyPublicChat(field_14140)) {
            field_14140.method_7353(GhostManager.ghostedMessage(), false);
            ci.cancel();
            // Returning here keeps crimson$cancelIfTrapped from queuing a resync and cancelling a
            // second time for a packet already refused.
            return;
        }

        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onCommandExecution", at = @At("HEAD"), cancellable = true)
    private void crimson$denyCommandExecution(class_7472 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onHandSwing", at = @At("HEAD"), cancellable = true)
    private void crimson$denyHandSwing(class_2879 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onClientCommand", at = @At("HEAD"), cancellable = true)
    private void crimson$denyClientCommand(class_2848 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onPlayerInteractEntity", at = @At("HEAD"), cancellable = true)
    private void crimson$denyInteractEntity(class_2824 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    /**
     * Example: an erased player sends field_12774. crimson$cancelIfErasedRespawn queues the switch
     * to field_9219 and cancels, and the isCancelled check then skips the trap check, so no resync
     * is queued. A different status action, or a player neither erased nor ghost, reaches
     * crimson$cancelIfTrapped as usual.
     */
    @Inject(method = "onClientStatus", at = @At("HEAD"), cancellable = true)
    private void crimson$denyClientStatus(class_2799 packet, CallbackInfo ci) {
        crimson$cancelIfErasedRespawn(packet, ci);

        if (!ci.isCancelled()) {
            crimson$cancelIfTrapped(ci);
        }
    }

    /**
     * Slot clicks, craft requests and button presses depend on the resync in
     * crimson$cancelIfTrapped. Cancelling alone would leave the client showing the inventory
     * change it predicted.
     */
    @Inject(method = "onClickSlot", at = @At("HEAD"), cancellable = true)
    private void crimson$denyClickSlot(class_2813 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onCraftRequest", at = @At("HEAD"), cancellable = true)
    private void crimson$denyCraftRequest(class_2840 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onButtonClick", at = @At("HEAD"), cancellable = true)
    private void crimson$denyButtonClick(class_2811 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onCreativeInventoryAction", at = @At("HEAD"), cancellable = true)
    private void crimson$denyCreativeInventoryAction(class_2873 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateSign", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateSign(class_2877 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdatePlayerAbilities", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdatePlayerAbilities(class_2842 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateDifficulty", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateDifficulty(class_4210 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }

    @Inject(method = "onUpdateDifficultyLock", at = @At("HEAD"), cancellable = true)
    private void crimson$denyUpdateDifficultyLock(class_4211 packet, CallbackInfo ci) {
        crimson$cancelIfTrapped(ci);
    }
}
