/*
 * Carves crimson marks into a server world over time and acts on the entities around each mark.
 * start queues an ActiveMark, and the tick handler registered by init advances every queued mark
 * once per server tick, after deferred lighting is processed. Each ActiveMark builds its whole
 * block list up front and then applies it in per-chunk batches. Until tick 600 it pulls entities
 * inside the footprint toward the center. From tick 601 until 1200 it tracks eligible players
 * inside the 12.5 circle, locking, recoloring and draining them, and it removes other entities
 * there. A mark is dropped once it reaches tick 1240 with carving finalized and its ash spread
 * finished.
 */
package moth.crimson.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moth.butterflyapi.math.Boxes;
import moth.butterflyapi.math.Motion;
import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;
import moth.crimson.CrimsonMarkEffect;
import moth.crimson.CrimsonMarkShapeGenerator;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Drives the timed carving of a crimson mark.
 *
 * <p>The carving builds its block list once and then works through it over the carve duration,
 * catching up with larger batches once that duration has passed. Entities inside the footprint are
 * first pulled toward the center. Afterwards, eligible players inside the inner circle are held in
 * place, placed on a glowing team and drained, while other entities inside the circle are discarded.</p>
 */
public final class CrimsonMarkCarver {
    /**
     * Both this and TARGET_FINAL_CARVE_TICK are 560, so the order-gated phase ends on the same
     * tick the per-tick cap rises to MAX_CATCH_UP_BLOCKS_PER_TICK.
     */
    private static final int BASE_CARVE_DURATION_TICKS = 560;
    private static final int TARGET_FINAL_CARVE_TICK = 560;
    /**
     * Ticks up to and including this value pull entities. Ticks after it and before
     * PLAYER_LOCK_RELEASE_TICK trap them instead.
     */
    private static final int PLAYER_LOCK_DURATION_TICKS = 600;
    private static final int PLAYER_LOCK_RELEASE_TICK = 1200;
    /**
     * Floor for the per-tick budget, so a nearly finished list still advances at least 650 blocks
     * per tick when blocks are due.
     */
    private static final int MIN_BLOCKS_PER_TICK = 650;
    private static final int MAX_BLOCKS_PER_TICK = 4200;
    private static final int MAX_CATCH_UP_BLOCKS_PER_TICK = 24000;

    /**
     * Each pull tick damps the old horizontal velocity by PULL_HORIZONTAL_DAMPING, adds this
     * acceleration toward the center, then caps the result at MAX_PULL_SPEED.
     */
    private static final double PULL_ACCELERATION = 0.045;
    private static final double PULL_HORIZONTAL_DAMPING = 0.72;
    private static final double MAX_PULL_SPEED = 0.18;
    /**
     * Inside this horizontal distance from the center the pull stops and horizontal speed is only
     * damped.
     */
    private static final double CENTER_SETTLE_RADIUS = 1.35;

    /**
     * Shared by every mark. It is only mutated through start and through removal in tick.
     */
    private static final List<ActiveMark> ACTIVE_MARKS = new ArrayList<>();

    private CrimsonMarkCarver() {
    }

    /**
     * Registers the tick loop that advances every active mark.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(CrimsonMarkCarver::tick);
    }

    /**
     * Starts a new mark that is carved out as time passes.
     *
     * @param world world that contains the carved mark
     * @param impactPos position the mark is centered on horizontally
     * @param rotation rotation of the mark shape
     * @param spikeCount number of spikes of the mark shape
     * @param markStartY start height passed to the block planner
     */
    public static void start(class_3218 world, class_243 impactPos, double rotation, int spikeCount, int markStartY) {
        // Only the x and z of impactPos are kept. Height comes from markStartY, and the spike
        // count is clamped before planning.
        ACTIVE_MARKS.add(new ActiveMark(
                world,
                impactPos.field_1352,
                impactPos.field_1350,
                rotation,
                CrimsonMarkEffect.clampSpikeCount(spikeCount),
                markStartY
        ));
    }

    private static void tick(MinecraftServer server) {
        // Deferred lighting is handled before any mark advances, so it runs even on ticks with no
        // active marks.
        CrimsonMarkBlockApplier.processDeferredLighting(server);

        Iterator<ActiveMark> iterator = ACTIVE_MARKS.iterator();

        while (iterator.hasNext()) {
            ActiveMark mark = iterator.next();

            // Removal goes through the iterator so a mark can finish without breaking the loop.
            if (mark.tick()) {
                iterator.remove();
            }
        }
    }

    /**
     * Holds what is needed to put a trapped player back: the scoreboard name, the team held before
     * trapping (null if none), the position captured on first detection, and a counter that paces
     * draining.
     */
    private static final class TrappedPlayer {
        private final String scoreboardName;
        private final String previousTeamName;
        private final class_243 lockPosition;
        private int drainTicks;

        private TrappedPlayer(String scoreboardName, String previousTeamName, class_243 lockPosition) {
            this.scoreboardName = scoreboardName;
            this.previousTeamName = previousTeamName;
            this.lockPosition = lockPosition;
        }
    }

    /**
     * Per-mark state: the fixed center and shape, the precomputed block list with a cursor into
     * it, the chunks touched so far, and the players currently trapped.
     */
    private static final class ActiveMark {
        private final class_3218 world;
        private final double centerX;
        private final double centerZ;
        private final double rotation;
        private final double[] outlineRadii;
        private final List<CrimsonCarveBlock> blocks;
        private final Set<Long> touchedChunkKeys = new HashSet<>();
        private final Map<UUID, TrappedPlayer> trappedPlayers = new HashMap<>();

        private int ageTicks;
        private int nextBlock;
        private boolean carvingFinalized;
        private boolean ashSpreadStarted;
        private CrimsonAshSpread.Active ashSpread;

        private ActiveMark(
                class_3218 world,
                double centerX,
                double centerZ,
                double rotation,
                int spikeCount,
                int markStartY
        ) {
            this.world = world;
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.rotation = rotation;
            // The same outline radii feed the block planner and isPointInsideFootprint, so the
            // pull area matches the carved shape.
            this.outlineRadii = CrimsonMarkBlockPlanner.createOutlineRadii(rotation, spikeCount);
            // The full block list is built here, once, when the mark starts. Each later tick only
            // walks the nextBlock cursor through it.
            this.blocks = CrimsonMarkBlockPlanner.buildBlocks(world, centerX, centerZ, rotation, spikeCount, markStartY, outlineRadii);
        }

        private boolean tick() {
            ageTicks++;

            // From tick 1200 on, entities are left alone and any still-trapped players get their
            // teams restored once.
            if (ageTicks < PLAYER_LOCK_RELEASE_TICK) {
                affectEntities();
            } else if (!trappedPlayers.isEmpty()) {
                restoreTrackedPlayers();
            }

            carveBlocks();
            tickAshSpread();

            // All three conditions must hold, so a slow carve or an unfinished ash spread keeps
            // the mark alive past tick 1240.
            boolean finished = ageTicks >= 1240
                    && carvingFinalized
                    && ashSpread == null;

            if (finished) {
                // This restore runs even when the map is already empty, in which case it does
                // nothing.
                restoreTrackedPlayers();
            }

            return finished;
        }

        private void tickAshSpread() {
            // The ash spread starts exactly once, because of the flag. Clearing ashSpread later
            // does not restart it.
            if (!ashSpreadStarted && ageTicks >= CrimsonMarkEffect.CIRCLE_BEAM_IMPACT_TICKS) {
                ashSpreadStarted = true;
                ashSpread = CrimsonAshSpread.start(world, centerX, centerZ, rotation);
            }

            if (ashSpread != null && ashSpread.tick(ageTicks)) {
                ashSpread = null;
            }
        }

        private void carveBlocks() {
            // When the list is empty or exhausted, the method goes straight to finalizing.
            // finalizeCarving guards against running twice.
            if (nextBlock >= blocks.size()) {
                finalizeCarving();
                return;
            }

            double progress = Scalars.clamp01(ageTicks / (double) BASE_CARVE_DURATION_TICKS);
            double visibleProgress = CrimsonMarkShapeGenerator.smoothstep(0.0, 1.0, progress);
            // Example: a list of 100000 blocks at ageTicks 1 gives 560 remaining ticks and a
            // budget of ceil(100000/560)+128 = 179+128 = 307, clamped up to 650. At ageTicks 560
            // the remaining ticks are 1, so the budget covers the rest plus 128, capped at 24000.
            // After that, max keeps the divisor at 1.
            int remainingCarveTicks = Math.max(1, BASE_CARVE_DURATION_TICKS - ageTicks + 1);
            // Spread the remaining blocks over the remaining ticks, with some headroom.
            int catchUpBudget = (int) Math.ceil((blocks.size() - nextBlock) / (double) remainingCarveTicks) + 128;
            int maxBlocksThisTick = CrimsonMarkBlockPlanner.clampInt(
                    catchUpBudget,
                    MIN_BLOCKS_PER_TICK,
                    ageTicks >= TARGET_FINAL_CARVE_TICK ? MAX_CATCH_UP_BLOCKS_PER_TICK : MAX_BLOCKS_PER_TICK
            );
            int processed = 0;
            Map<Long, List<CrimsonCarveBlock>> dueBlocksByChunk = new HashMap<>();

            while (nextBlock < blocks.size() && processed < maxBlocksThisTick) {
                CrimsonCarveBlock block = blocks.get(nextBlock);

                // Before the final tick, the cursor stops at the first block whose order is above
                // the eased progress, and every later block waits with it. From tick 560 onward
                // only the budget limits the batch.
                if (ageTicks < TARGET_FINAL_CARVE_TICK && block.order() > visibleProgress) {
                    break;
                }

                nextBlock++;
                processed++;
                // Blocks are grouped by chunk key so the applier can handle each chunk's blocks
                // together.
                dueBlocksByChunk.computeIfAbsent(block.chunkKey(), ignored -> new ArrayList<>()).add(block);
            }

            if (!dueBlocksByChunk.isEmpty()) {
                // The keys returned by the applier are collected across ticks, so finalization
                // covers every chunk touched by any batch.
                touchedChunkKeys.addAll(CrimsonMarkBlockApplier.applyBlockBatches(world, dueBlocksByChunk));
            }

            if (nextBlock >= blocks.size()) {
                finalizeCarving();
            }
        }

        private void finalizeCarving() {
            // carveBlocks calls this every tick once the list is done, so the flag keeps chunk
            // finalization to a single run.
            if (carvingFinalized) {
                return;
            }

            CrimsonMarkBlockApplier.finalizeTouchedChunks(world, touchedChunkKeys);
            carvingFinalized = true;
        }

        private void affectEntities() {
            // Tick 600 still pulls, and tick 601 is the first trapping tick.
            if (ageTicks <= PLAYER_LOCK_DURATION_TICKS) {
                pullEntitiesTowardCenter();
            } else {
                trackCircleEntities();
                lockTrackedPlayers();
            }
        }

        private void pullEntitiesTowardCenter() {
            // This is only a coarse search box. The footprint test below decides which entities
            // are actually pulled.
            double horizontalRadius = 324.0;
            class_238 searchBox = createWorldColumnBox(horizontalRadius);

            for (class_1297 entity : world.method_8333(null, searchBox, this::isPullTarget)) {
                if (isEntityInsideFootprint(entity)) {
                    pullEntity(entity);
                }
            }
        }

        /**
         * Spans the world's full build height. For example, a world from -64 to 320 gives height
         * 384, center y 128 and half-height 192.
         */
        private class_238 createWorldColumnBox(double horizontalRadius) {
            double minY = world.method_31607();
            double maxY = world.method_31600();
            double height = maxY - minY;
            return Boxes.around(
                    new class_243(centerX, minY + height * 0.5, centerZ),
                    horizontalRadius,
                    height * 0.5,
                    horizontalRadius
            );
        }

        private boolean isPullTarget(class_1297 entity) {
            if (!entity.method_5805()) {
                return false;
            }

            // Any living, non-player entity of type class_1309 is pulled. Players are pulled only
            // when both player checks return false.
            if (entity instanceof class_1309 && !(entity instanceof class_3222)) {
                return true;
            }

            return entity instanceof class_3222 player
                    && !player.method_7337()
                    && !player.method_7325();
        }

        private void pullEntity(class_1297 entity) {
            class_243 toCenter = new class_243(
                    centerX - entity.method_23317(),
                    0.0,
                    centerZ - entity.method_23321()
            );
            class_243 velocity = entity.method_18798();

            // This is reset on every pull tick, including inside the settle radius.
            entity.field_6017 = 0.0F;

            // Example: horizontal speed 0.2 toward the center becomes 0.144 after damping, then
            // 0.189 after acceleration, then is limited to 0.18. Within 1.35 blocks, horizontal
            // speed is instead multiplied by 0.45. Vertical speed is never changed.
            if (Vecs.lengthSquared(toCenter) <= Scalars.square(CENTER_SETTLE_RADIUS)) {
                Motion.setVelocity(entity, new class_243(velocity.field_1352 * 0.45, velocity.field_1351, velocity.field_1350 * 0.45));
                // Set after every velocity change here so the new motion takes effect.
                entity.field_6037 = true;
                return;
            }

            class_243 horizontalVelocity = new class_243(velocity.field_1352 * PULL_HORIZONTAL_DAMPING, 0.0, velocity.field_1350 * PULL_HORIZONTAL_DAMPING);
            horizontalVelocity = horizontalVelocity.method_1019(Vecs.safeNormalize(toCenter).method_1021(PULL_ACCELERATION));
            horizontalVelocity = Vecs.limitLength(horizontalVelocity, MAX_PULL_SPEED);

            Motion.setVelocity(entity, new class_243(horizontalVelocity.field_1352, velocity.field_1351, horizontalVelocity.field_1350));
            entity.field_6037 = true;
        }

        private void trackCircleEntities() {
            class_238 searchBox = createWorldColumnBox(12.5);

            for (class_1297 entity : world.method_8333(
                    null,
                    searchBox,
                    candidate -> candidate.method_5805() && isEntityInsideCircle(candidate)
            )) {
                // Eligible players are tracked. Ineligible players are left untouched. Any other
                // live entity in the circle is passed to method_5768, every tick of this phase.
                if (entity instanceof class_3222 player && CrimsonPlayerTrap.isTrapEligible(player)) {
                    trackPlayer(player);
                } else if (!(entity instanceof class_3222)) {
                    entity.method_5768();
                }
            }
        }

        private void trackPlayer(class_3222 player) {
            // computeIfAbsent records the lock position and previous team only on first sight.
            // Later ticks keep that original position and team.
            trappedPlayers.computeIfAbsent(player.method_5667(), ignored -> {
                String scoreboardName = player.method_5820();
                class_268 previousTeam = world.method_14170().method_1164(scoreboardName);
                String previousTeamName = previousTeam == null ? null : previousTeam.method_1197();
                return new TrappedPlayer(scoreboardName, previousTeamName, player.method_19538());
            });
        }

        private void lockTrackedPlayers() {
            Iterator<Map.Entry<UUID, TrappedPlayer>> iterator = trappedPlayers.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<UUID, TrappedPlayer> entry = iterator.next();
                class_1297 entity = world.method_14190(entry.getKey());

                // Entries that no longer resolve to a live, eligible player have their team
                // restored and are dropped from the map.
                if (!(entity instanceof class_3222 player) || !player.method_5805() || !CrimsonPlayerTrap.isTrapEligible(player)) {
                    restoreTrackedPlayer(entry.getValue());
                    iterator.remove();
                    continue;
                }

                TrappedPlayer trappedPlayer = entry.getValue();
                // The order per tick is: hold in place, ensure the team, mark trapped, then drain.
                lockPlayer(player, trappedPlayer);
                applyCrimsonMark(player, trappedPlayer);
                CrimsonPlayerTrap.markTrapped(player);
                drainPlayer(player, trappedPlayer);
            }
        }

        private void lockPlayer(class_3222 player, TrappedPlayer trappedPlayer) {
            class_243 lockPosition = trappedPlayer.lockPosition;
            Motion.setVelocity(player, class_243.field_1353);
            player.method_5859(lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350);
            player.field_6017 = 0.0F;
            player.field_6037 = true;
        }

        private void drainPlayer(class_3222 player, TrappedPlayer trappedPlayer) {
            trappedPlayer.drainTicks++;

            // Drains on every tenth call. Calls 1 through 9 only count, and the tenth resets the
            // counter and drains, so the 599 trapping ticks give about 59 drains.
            if (trappedPlayer.drainTicks < 10) {
                return;
            }

            trappedPlayer.drainTicks = 0;
            CrimsonPlayerTrap.drainMaxHealthOrErase(player);

            if (CrimsonPlayerTrap.isErased(player)) {
                // Only the team is restored here. The entry stays in the map until
                // lockTrackedPlayers or a later full restore removes it.
                restoreTrackedPlayer(trappedPlayer);
            }
        }

        private void applyCrimsonMark(class_3222 player, TrappedPlayer trappedPlayer) {
            class_269 scoreboard = world.method_14170();
            class_268 crimsonTeam = getOrCreateCrimsonGlowTeam(scoreboard);

            // Reassigns only when the player is not already on the crimson team, so repeated ticks
            // don't churn membership.
            if (scoreboard.method_1164(trappedPlayer.scoreboardName) != crimsonTeam) {
                scoreboard.method_1172(trappedPlayer.scoreboardName, crimsonTeam);
            }
        }

        private class_268 getOrCreateCrimsonGlowTeam(class_269 scoreboard) {
            String teamName = "crimson_marked";
            class_268 team = scoreboard.method_1153(teamName);

            if (team == null) {
                team = scoreboard.method_1171(teamName);
                // The display name is set only when the team is created, while the color below is
                // reapplied on every call.
                team.method_1137(class_2561.method_43470("Crimson Marked"));
            }

            team.method_1141(class_124.field_1061);

            return team;
        }

        private void restoreTrackedPlayers() {
            for (TrappedPlayer trappedPlayer : trappedPlayers.values()) {
                restoreTrackedPlayer(trappedPlayer);
            }

            trappedPlayers.clear();
        }

        private void restoreTrackedPlayer(TrappedPlayer trappedPlayer) {
            class_269 scoreboard = world.method_14170();
            class_268 currentTeam = scoreboard.method_1164(trappedPlayer.scoreboardName);

            // Players who have since left the crimson team are not touched, which also makes a
            // second restore for the same player a no-op.
            if (currentTeam == null || !"crimson_marked".equals(currentTeam.method_1197())) {
                return;
            }

            scoreboard.method_1195(trappedPlayer.scoreboardName);

            // The previous team is looked up again by name, and is skipped if it no longer exists.
            if (trappedPlayer.previousTeamName != null) {
                class_268 previousTeam = scoreboard.method_1153(trappedPlayer.previousTeamName);

                if (previousTeam != null) {
                    scoreboard.method_1172(trappedPlayer.scoreboardName, previousTeam);
                }
            }
        }

        /**
         * Tests nine horizontal points: the entity position, the four box corners, and the points
         * where the entity's own x and z meet the box edges. Any one of them inside counts.
         */
        private boolean isEntityInsideFootprint(class_1297 entity) {
            class_238 box = entity.method_5829();
            return isPointInsideFootprint(entity.method_23317(), entity.method_23321())
                    || isPointInsideFootprint(box.field_1323, box.field_1321)
                    || isPointInsideFootprint(box.field_1323, box.field_1324)
                    || isPointInsideFootprint(box.field_1320, box.field_1321)
                    || isPointInsideFootprint(box.field_1320, box.field_1324)
                    || isPointInsideFootprint(box.field_1323, entity.method_23321())
                    || isPointInsideFootprint(box.field_1320, entity.method_23321())
                    || isPointInsideFootprint(entity.method_23317(), box.field_1321)
                    || isPointInsideFootprint(entity.method_23317(), box.field_1324);
        }

        private boolean isPointInsideFootprint(double worldX, double worldZ) {
            // Offsets are halved before sampling, so the outline radii are in half-scale units. A
            // point 10 blocks east is tested as 5 against the radius sampled there.
            double localX = (worldX - centerX) / 2.0;
            double localZ = (worldZ - centerZ) / 2.0;
            double outlineRadius = CrimsonMarkBlockPlanner.sampleOutlineRadius(localX, localZ, rotation, outlineRadii);

            // Sampled radii of 0.001 or less are treated as outside the footprint, even at the
            // center.
            if (outlineRadius <= 0.001) {
                return false;
            }

            return Math.sqrt(Vecs.lengthSquared(new class_243(localX, 0.0, localZ))) <= outlineRadius;
        }

        private boolean isEntityInsideCircle(class_1297 entity) {
            class_238 box = entity.method_5829();
            return isPointInsideCircle(entity.method_23317(), entity.method_23321())
                    || isPointInsideCircle(box.field_1323, box.field_1321)
                    || isPointInsideCircle(box.field_1323, box.field_1324)
                    || isPointInsideCircle(box.field_1320, box.field_1321)
                    || isPointInsideCircle(box.field_1320, box.field_1324)
                    || isPointInsideCircle(box.field_1323, entity.method_23321())
                    || isPointInsideCircle(box.field_1320, entity.method_23321())
                    || isPointInsideCircle(entity.method_23317(), box.field_1321)
                    || isPointInsideCircle(entity.method_23317(), box.field_1324);
        }

        private boolean isPointInsideCircle(double worldX, double worldZ) {
            // Compares squared distances against 12.5 squared (156.25), which matches the 12.5
            // half-width of the search box used in trackCircleEntities.
            return Vecs.lengthSquared(new class_243(worldX - centerX, 0.0, worldZ - centerZ)) <= Scalars.square(12.5);
        }
    }

}
