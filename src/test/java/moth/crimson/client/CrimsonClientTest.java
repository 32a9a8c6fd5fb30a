/*
 * Runs a server and a connected client together and checks what the client does with the mod's
 * packets: pedestal items, the crimson mark with its cloud fade, beam and circle, erasure sparks
 * and overlay, Vigil reach, body swap names and skins, barriers, marked-entity outlines, block and
 * fluid render layers, and clearing all of it on disconnect. Each test gets a fresh server with a
 * player named Viewer at (0.5, 64, 0.5), a started client connected as Viewer, and a disconnect
 * afterwards. Results are read from recorded draw calls, vertex consumers, rendered items and the
 * client state classes.
 */
package moth.crimson.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonMod;
import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.client.render.CrimsonMarkRenderer;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.fluid.ModFluids;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.manager.BarrierManager;
import moth.crimson.ritual.manager.BodySwapManager;
import moth.crimson.ritual.manager.HollowingManager;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_269;
import net.minecraft.class_286;
import net.minecraft.class_2879;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_4668;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_918;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CrimsonClientTest {
    /**
     * These ids carry the full texture path with extension, so assertTextureShips maps them
     * straight to files under assets/crimson.
     */
    private static final class_2960 SKULL = CrimsonMod.id("textures/entity/disgraced_skull.png");
    private static final class_2960 CIRCLE = CrimsonMod.id("textures/effect/crimson_circle.png");
    /**
     * CENTER is four blocks along Z from where Viewer joins.
     */
    private static final class_2338 CENTER = new class_2338(0, 64, 4);

    private MinecraftServer server;
    private class_3222 player;
    private class_310 client;

    @BeforeEach
    void connect() {
        server = CrimsonTestServer.create();
        player = CrimsonTestServer.join(server, "Viewer", 0.5, 64, 0.5);
        client = class_310.start();
        client.connect(server, player);
    }

    @AfterEach
    void disconnect() {
        client.disconnect();
    }

    @Test
    void pedestalItemPacketPutsTheItemOnTheClientPedestal() {
        server.method_30002().method_8501(CENTER, ModBlocks.CRIMSON_PEDASTAL.method_9564());
        // The tick runs the new block through server and client before the item is placed on it.
        tick(1);
        CrimsonTestServer.useOnBlock(player, CENTER, new class_1799(ModItems.HUMAN_FLESH));

        PedastalBlockEntity shown = (PedastalBlockEntity) client.field_1687.method_8321(CENTER);
        assertTrue(shown.getStack().method_31574(ModItems.HUMAN_FLESH));
        client.renderFrame(0.0F);
        class_918.RenderedItem item = client.method_1480().renderedItems().get(0);
        assertTrue(item.stack().method_31574(ModItems.HUMAN_FLESH));
        double distance = client.gameRenderer.getCamera().method_19326().distanceTo(new class_243(0.5, 65.45, 4.5));
        // The item should be drawn at the block's X and Z center, 1.45 above its base, (0.5,
        // 65.45, 4.5); its origin is measured from the camera, so its length must equal the
        // camera's distance to that point within 0.001.
        assertEquals(distance, item.origin().length(), 1.0E-3);
    }

    @Test
    void crimsonMarkPacketDrawsTheMarkAndFadesTheClouds() {
        client.renderFrame(0.0F);
        float clearSky = cloudAlpha();
        // The mark is sent 260 high over CENTER's column, after a first frame has recorded the
        // clear-sky cloud alpha of 1.0.
        CrimsonNetworking.sendCrimsonMark(server.method_30002(), new class_243(0.5, 260.0, 4.5), 0.0, 8, 39);
        tick(60);
        client.renderFrame(0.0F);

        assertEquals(1.0F, clearSky);
        // Sixty ticks after the packet the clouds must be down to alpha 0.12, with the mark's
        // vertices and its triangle draw present.
        assertEquals(0.12F, cloudAlpha(), 1.0E-3);
        assertFalse(drawn(class_1921.method_23593()).isEmpty());
        assertTrue(tessellatorDrawn(class_293.class_5596.field_27379, class_290.field_1576));
        // The 560 client-only ticks bring the count to 620, past the 600-tick circle delay (30 s
        // at 20 ticks per second) from CrimsonMarkEffect and short of its 647-tick beam impact, so
        // the circle and the quad beam are both expected.
        client.runTicks(560);
        client.renderFrame(0.0F);
        assertTrue(tessellatorDrawn(class_293.class_5596.field_27382, class_290.field_1576));
        assertTrue(class_286.drawCalls().stream().anyMatch(call -> CIRCLE.equals(call.state().texture0())));
        assertTextureShips(CIRCLE);
        // The circle is drawn under the world's projection, as the clouds are, not the beam's far plane
        Matrix4f world = cloudCall().state().projection();
        assertTrue(class_286.drawCalls().stream().filter(call -> call.layer() == null && call.format() == class_290.field_20887)
                .allMatch(call -> call.state().projection().equals(world)));
    }

    @Test
    void erasureBurstPacketDrawsSparksAroundTheErasedPlayer() {
        // No ticks follow the erasure; the sparks must already be in the frame rendered right
        // after it.
        CrimsonPlayerTrap.eraseByCrimson(player);
        client.renderFrame(0.0F);

        assertFalse(drawn(class_1921.method_23593()).isEmpty());
    }

    @Test
    void erasedPlayerGetsTheOverlayAndANormalOneDoesNot() {
        client.renderFrame(0.0F);
        // With Viewer not erased, the frame's draw context records no draws.
        assertTrue(client.gameRenderer.lastDrawContext().drawn().isEmpty());
        class_3222 erased = CrimsonTestServer.join(server, "Erased", 0.5, 64, 0.5);
        CrimsonPlayerTrap.eraseByCrimson(erased);
        // The client switches to the player named Erased, who joined at the same spot and has just
        // been erased.
        client.connect(server, erased);
        tick(1);
        client.renderFrame(0.0F);

        assertTrue(CrimsonErasedClientState.isErased());
        class_332.Drawn overlay = client.gameRenderer.lastDrawContext().drawn().get(0);
        // The overlay is the first draw; it must reach the width from method_4486 and carry 0x84
        // in bits 16 to 23 of its color, and the erased player's box on the client must be 0.6
        // tall.
        assertEquals(client.method_22683().method_4486(), overlay.x2());
        assertEquals(0x84, overlay.color() >> 16 & 0xFF);
        assertEquals(0.6, client.field_1724.method_5829().getLengthY(), 1.0E-6);
    }

    @Test
    void vigilPrimingPacketLengthensTheClientAttackReach() {
        // The target stands 3.8 blocks from Viewer along Z (4.3 - 0.5).
        class_3222 target = CrimsonTestServer.join(server, "Target", 0.5, 64, 4.3);
        class_1799 glaive = new class_1799(ModItems.BLOODREND_GLAIVE);
        glaive.method_7978(CrimsonEnchantments.VIGIL, 1);
        player.method_6122(class_1268.field_5808, glaive);
        tick(40);
        client.renderFrame(0.0F);
        // After 40 ticks holding the Vigil glaive without swinging, the client targets nothing.
        assertNull(client.field_1692);

        // A swing packet and one tick are all that is needed for the client's target to become the
        // player 3.8 blocks away.
        player.field_13987.method_12052(new class_2879(class_1268.field_5808));
        tick(1);
        client.renderFrame(0.0F);
        assertSame(target, client.field_1692);
    }

    @Test
    void bodySwapPacketShowsEachPlayerUnderTheOthersNameAndSkin() {
        class_3222 other = CrimsonTestServer.join(server, "Other", 2.5, 64, 0.5);
        // One tick gives the client a player list entry for Other, whose skin is recorded before
        // the swap.
        tick(1);
        class_2960 otherSkin = client.getNetworkHandler().getPlayerListEntry(other.method_5667()).method_2968();
        BodySwapManager.start(server.method_30002(), CENTER, player);

        // No ticks run after start; the client player's name, Viewer's list entry, its skin and
        // the list HUD name must already all show Other.
        class_640 entry = client.getNetworkHandler().getPlayerListEntry(player.method_5667());
        assertEquals("Other", client.field_1724.method_5477().getString());
        assertEquals("Other", entry.method_2971().getString());
        assertEquals(otherSkin, entry.method_2968());
        assertEquals("Other", client.getPlayerListHud().getPlayerName(entry).getString());
    }

    @Test
    void barrierPacketGivesTheClientTheBarrierAndItsMeshes() {
        // cast places the two reagent pedestals at angles 0 and pi, which round to offsets (3, 0)
        // and (-3, 0) from CENTER, and puts the third heart on the center.
        CrimsonTestServer.cast(player, CENTER, ModItems.WRAITHING_HEART, ModItems.WRAITHING_HEART);
        tick(120);
        client.renderFrame(0.0F);

        class_243 center = class_243.method_24953(CENTER);
        // A ray from the center 100 blocks along +X must hit the barrier in the client world.
        assertNotNull(BarrierManager.raycastBarrier(client.field_1687, center, center.method_1031(100.0, 0.0, 0.0)));
        assertEquals(2, barrierDraws());
        assertTrue(client.worldRenderer.entityVertexConsumers().drawnVertices().keySet().stream()
                .anyMatch(layer -> layer.getName().equals("crimson_ritual_glow")));
        assertTrue(client.method_1480().renderedItems().stream().anyMatch(item -> item.seed() == 1));
    }

    @Test
    void markedEntitiesAreOutlinedOverTheWorldsDepth() {
        class_3222 marked = CrimsonTestServer.join(server, "Marked", 0.5, 64, 6.5);
        class_269 scoreboard = server.method_30002().getScoreboard();
        // The marked player's name is added to the scoreboard entry named crimson_marked through
        // method_1172 and method_1171.
        scoreboard.method_1172(marked.method_5820(), scoreboard.method_1171("crimson_marked"));
        client.renderFrame(0.0F);

        assertEquals(List.of(marked), client.worldRenderer.outlinedEntities());
        // The outline framebuffer must have taken its depth from method_1522, and the skull's
        // outline layer must use the depth-test phase field_21348.
        assertSame(client.method_1522(), client.worldRenderer.getEntityOutlinesFramebuffer().lastDepthSource());
        assertSame(class_4668.field_21348, ((class_1921.class_4687) class_1921.getOutline(SKULL)).phases().depthTest());
    }

    @Test
    void clientStartDrawsTheDisgracedSkullAndLayersTheIchorAndBars() {
        server.method_30002().method_8501(CENTER, ModBlocks.DISGRACED_SKULL.method_9564());
        tick(1);
        client.renderFrame(0.0F);

        // The skull at CENTER must give 24 vertices in the cutout-no-cull layer for SKULL, six
        // quads of four vertices each.
        assertEquals(24, drawn(class_1921.getEntityCutoutNoCull(SKULL)).size());
        assertTextureShips(SKULL);
        assertSame(class_1921.getCutout(), BlockRenderLayerMap.INSTANCE.layerOf(ModBlocks.FORSAKEN_BARS));
        assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layerOf(ModFluids.FLOWING_ICHOR));
        SimpleFluidRenderHandler ichor = (SimpleFluidRenderHandler) FluidRenderHandlerRegistry.INSTANCE
                .get(ModFluids.STILL_ICHOR);
        assertEquals(CrimsonMod.id("block/ichor"), ichor.getFluidTextures()[0]);
    }

    @Test
    void disconnectClearsEveryClientState() {
        // Sets up every state anyClientState checks: a barrier from cast, a body swap with a
        // second player, hollowing, the crimson mark's cloud fade, erasure, and a Vigil priming
        // packet sent after 60 ticks with the glaive in hand.
        CrimsonTestServer.cast(player, CENTER, ModItems.WRAITHING_HEART, ModItems.WRAITHING_HEART);
        CrimsonTestServer.join(server, "Other", 2.5, 64, 0.5);
        BodySwapManager.start(server.method_30002(), CENTER, player);
        HollowingManager.setHollowed(server, player.method_5667());
        CrimsonNetworking.sendCrimsonMark(server.method_30002(), new class_243(0.5, 260.0, 4.5), 0.0, 8, 39);
        class_1799 glaive = new class_1799(ModItems.BLOODREND_GLAIVE);
        glaive.method_7978(CrimsonEnchantments.VIGIL, 1);
        player.method_6122(class_1268.field_5808, glaive);
        CrimsonPlayerTrap.eraseByCrimson(player);
        tick(60);
        CrimsonNetworking.sendVigilGlaivePrimed(player, 40);
        // The client world is kept before disconnect so the barrier raycast can be repeated in
        // that same world afterwards.
        class_638 world = client.field_1687;
        class_243 center = class_243.method_24953(CENTER);
        assertTrue(anyClientState());
        client.disconnect();

        assertFalse(anyClientState());
        assertNull(BarrierManager.raycastBarrier(world, center, center.method_1031(100.0, 0.0, 0.0)));
        // Rejoining under the name Viewer gives the same UUID, and the new session must show no
        // barrier draws and no method_23593 vertices.
        client.connect(server, CrimsonTestServer.join(server, "Viewer", 0.5, 64, 0.5));
        client.renderFrame(0.0F);
        assertEquals(0, barrierDraws());
        assertTrue(drawn(class_1921.method_23593()).isEmpty());
    }

    private static void assertTextureShips(class_2960 texture) {
        // For example, crimson:textures/effect/crimson_circle.png must exist on the classpath as
        // assets/crimson/textures/effect/crimson_circle.png.
        String resource = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        assertNotNull(CrimsonClientTest.class.getClassLoader().getResource(resource), resource);
    }

    private boolean anyClientState() {
        // True while any of the five client states still holds; reach bonus and body swap are
        // looked up for the original Viewer.
        return CrimsonErasedClientState.isErased() || CrimsonHollowedClientState.isHollowed()
                || CrimsonMarkRenderer.isCloudFadeActive() || CrimsonVigilGlaiveClientState.attackReachBonus(player) > 0.0
                || CrimsonBodySwapClientState.profileName(player.method_5667()) != null;
    }

    private void tick(int count) {
        // Advances both sides in lockstep, server before client in each step.
        for (int index = 0; index < count; index++) {
            server.tick();
            client.tick();
        }
    }

    private List<class_4588.Vertex> drawn(class_1921 layer) {
        return client.worldRenderer.entityVertexConsumers().drawnVertices(layer);
    }

    // A plain Tessellator draw (sky mark: triangles; beam: quads), not through a layer or vertex buffer.
    private static boolean tessellatorDrawn(class_293.class_5596 mode, class_293 format) {
        return class_286.drawCalls().stream()
                .anyMatch(call -> call.layer() == null && call.mode() == mode && call.format() == format);
    }

    private float cloudAlpha() {
        // The alpha read here is index 3, the fourth component of the cloud draw's shader color.
        return cloudCall().state().shaderColor()[3];
    }

    private static class_286.DrawCall cloudCall() {
        // The cloud draw is the first vertex-buffer draw in field_20887 format; orElseThrow fails
        // the test when no such draw was recorded.
        return class_286.drawCalls().stream()
                .filter(call -> "vertex_buffer".equals(call.layer()) && call.format() == class_290.field_20887)
                .findFirst().orElseThrow();
    }

    private long barrierDraws() {
        // Counts every vertex-buffer draw in field_1576 format; the barrier test expects 2 and the
        // disconnect test 0.
        return class_286.drawCalls().stream()
                .filter(call -> "vertex_buffer".equals(call.layer()) && call.format() == class_290.field_1576).count();
    }
}
