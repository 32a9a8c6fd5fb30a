/*
 * Client entry point that wires the client-side Crimson features into Fabric events. It registers
 * renderers and the ichor fluid visuals, and it resets the client state holders on shutdown and on
 * disconnect. It also runs the per-tick countdowns and the world and HUD render passes, and
 * installs the packet receivers. Each receiver decodes its payload inside the networking callback,
 * then hands the decoded values to client.execute, so the state classes only change on the client
 * thread.
 */
package moth.crimson.client;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import moth.crimson.CrimsonMod;
import moth.crimson.CrimsonNetworking;
import moth.crimson.block.ModBlockEntities;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.client.render.BarrierRitualRenderer;
import moth.crimson.client.render.CrimsonErasedOverlay;
import moth.crimson.client.render.CrimsonMarkRenderer;
import moth.crimson.client.render.PedastalBlockEntityRenderer;
import moth.crimson.client.render.skull.DisgracedSkullRenderer;
import moth.crimson.fluid.ModFluids;
import moth.crimson.ritual.manager.BarrierManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;

public class CrimsonClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CrimsonMod.MOD
                .blockEntityRenderer(ModBlockEntities.PEDESTAL, PedastalBlockEntityRenderer::new);

        // The same ichor texture id is passed for the still, flowing and overlay sprites.
        FluidRenderHandlerRegistry.INSTANCE.register(
                ModFluids.STILL_ICHOR,
                ModFluids.FLOWING_ICHOR,
                new SimpleFluidRenderHandler(
                        CrimsonMod.id("block/ichor"),
                        CrimsonMod.id("block/ichor"),
                        CrimsonMod.id("block/ichor")
                )
        );
        DisgracedSkullRenderer.init();
        // Puts both ichor fluids on the class_1921.method_23583 layer, to match the handler
        // registered above.
        BlockRenderLayerMap.INSTANCE.putFluids(class_1921.method_23583(),
                ModFluids.STILL_ICHOR,
                ModFluids.FLOWING_ICHOR
        );

        CrimsonMod.MOD.cutout(ModBlocks.FORSAKEN_BARS);

        // The same reset list is repeated in the DISCONNECT handler below. Any new client state
        // must be cleared in both places, or it carries over into the next world or session.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            CrimsonBodySwapClientState.clear();
            CrimsonErasedClientState.setErased(false);
            CrimsonHollowedClientState.clear();
            CrimsonVigilGlaiveClientState.clear();
            BarrierManager.clearSyncedClientBarriers();
            CrimsonMarkRenderer.clear();
            PedastalBlockEntityRenderer.clearClientVisuals();
            BarrierRitualRenderer.clear();
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            CrimsonBodySwapClientState.clear();
            CrimsonErasedClientState.setErased(false);
            CrimsonHollowedClientState.clear();
            CrimsonVigilGlaiveClientState.clear();
            BarrierManager.clearSyncedClientBarriers();
            CrimsonMarkRenderer.clear();
            PedastalBlockEntityRenderer.clearClientVisuals();
            BarrierRitualRenderer.clear();
        });

        // Each tick counts the Vigil priming window down by one, so the tick count sent by the
        // server works as a client-side timer.
        ClientTickEvents.END_CLIENT_TICK.register(CrimsonVigilGlaiveClientState::tick);
        ClientTickEvents.END_CLIENT_TICK.register(CrimsonMarkRenderer::tick);

        HudRenderCallback.EVENT.register(CrimsonErasedOverlay::render);
        // The mark renderer draws here and again in the LAST pass through renderAfterClouds.
        WorldRenderEvents.AFTER_TRANSLUCENT.register(CrimsonMarkRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(BarrierRitualRenderer::render);
        WorldRenderEvents.AFTER_TRANSLUCENT.register(PedastalBlockEntityRenderer::renderQueuedGlow);
        WorldRenderEvents.LAST.register(CrimsonMarkRenderer::renderAfterClouds);

        // Fields must be read in the order the server writes them: three doubles for the position,
        // the int markStartY, the rotation, then spikeCount. markStartY arrives second but is the
        // last argument to addCrimsonMark.
        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.CRIMSON_MARK_ID, (client, handler, buf, responseSender) -> {
            class_243 position = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
            int markStartY = buf.method_10816();
            double rotation = buf.readDouble();
            int spikeCount = buf.method_10816();
            // Only decoded values are captured, so the task scheduled on the client thread never
            // touches the buffer.
            client.execute(() -> CrimsonMarkRenderer.addCrimsonMark(position, rotation, spikeCount, markStartY));
        });

        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.CRIMSON_ERASE_BURST_ID, (client, handler, buf, responseSender) -> {
            class_243 position = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
            client.execute(() -> CrimsonMarkRenderer.addErasureBurst(position));
        });

        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.CRIMSON_ERASED_STATE_ID, (client, handler, buf, responseSender) -> {
            boolean erased = buf.readBoolean();
            client.execute(() -> CrimsonErasedClientState.setErased(erased));
        });

        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.CRIMSON_PEDASTAL_ITEM_ID, (client, handler, buf, responseSender) -> {
            class_2338 pos = buf.method_10811();
            class_1799 stack = buf.method_10819();
            client.execute(() -> {
                // With no world loaded there is nowhere to apply the stack, so the update is
                // dropped.
                if (client.field_1687 == null) {
                    return;
                }
                class_2586 blockEntity = client.field_1687.method_8321(pos);
                // If this client has no pedestal block entity at the position, the stack is
                // ignored and not retried.
                if (blockEntity instanceof PedastalBlockEntity pedastal) {
                    pedastal.applySyncedStack(stack);
                }
            });
        });

        // The primed duration in ticks; setPrimedTicks clamps a negative value to zero.
        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.VIGIL_GLAIVE_PRIMED_ID, (client, handler, buf, responseSender) -> {
            int ticks = buf.method_10816();
            client.execute(() -> CrimsonVigilGlaiveClientState.setPrimedTicks(ticks));
        });

        // The payload is a count followed by that many UUID and profile pairs. Because replace
        // swaps the full table, a count of zero removes every disguise.
        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.BODY_SWAP_STATE_ID, (client, handler, buf, responseSender) -> {
            int count = buf.method_10816();
            List<CrimsonBodySwapClientState.Mapping> mappings = new ArrayList<>(count);
            for (int index = 0; index < count; index++) {
                UUID playerUuid = buf.method_10790();
                GameProfile profile = buf.method_43623();
                mappings.add(new CrimsonBodySwapClientState.Mapping(playerUuid, profile));
            }
            client.execute(() -> CrimsonBodySwapClientState.replace(mappings));
        });

        // Each entry is a center position followed by two longs, the natural fade start and the
        // natural end. BarrierManager and the renderer receive the same list, so their views stay
        // in step.
        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.BARRIER_RITUALS_ID, (client, handler, buf, responseSender) -> {
            int count = buf.method_10816();
            List<BarrierManager.SyncedBarrierState> barriers = new ArrayList<>(count);
            for (int index = 0; index < count; index++) {
                class_2338 center = buf.method_10811();
                long naturalFadeStartTime = buf.readLong();
                long naturalEndTime = buf.readLong();
                barriers.add(new BarrierManager.SyncedBarrierState(center, naturalFadeStartTime, naturalEndTime));
            }
            client.execute(() -> {
                BarrierManager.replaceSyncedClientBarriers(barriers);
                BarrierRitualRenderer.replaceSyncedBarriers(barriers);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(CrimsonNetworking.HOLLOWED_STATE_ID, (client, handler, buf, responseSender) -> {
            boolean hollowed = buf.readBoolean();
            client.execute(() -> CrimsonHollowedClientState.setHollowed(hollowed));
        });
    }
}
