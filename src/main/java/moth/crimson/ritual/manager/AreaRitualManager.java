/*
 * Runs long-lived area rituals centred on a pedastal and stores each as an ActiveAreaRitual in the
 * server-wide CrimsonPersistentState. start records a ritual and, for CORRUPTION and VIGOR,
 * converts nearby ash right away. init must be called so tick runs at the end of every server
 * tick. Each tick pauses rituals in unloaded chunks, drops those whose pedastal no longer holds a
 * matching ritual and skips BARRIER. The rest get status effects every 100 ticks and ash
 * conversion on each ritual's own schedule. stop, clearAt and clearAll remove stored entries; the
 * latter two also clear the pedastal.
 */
package moth.crimson.ritual.manager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.ActiveAreaRitual;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class AreaRitualManager {
    /**
     * These three constants shape radiusForPower: the radius starts at 16 and approaches 16 + 96 =
     * 112 as power grows, reaching half the bonus when power equals 64.
     */
    public static final int BASE_RADIUS = 16;
    public static final int MAX_BONUS_RADIUS = 96;
    public static final int RADIUS_SOFTNESS = 64;

    /**
     * The intervals are in ticks: 20 * 60 is 1200 and 20 * 120 is 2400.
     */
    private static final int CORRUPTION_CONVERSION_INTERVAL_TICKS = 20 * 60;
    private static final int VIGOR_CONVERSION_INTERVAL_TICKS = 20 * 120;
    private static final int INITIAL_ASH_CONVERSION_RADIUS = 6;
    /**
     * Each due conversion samples at most 32 random positions and stops after the first successful
     * conversion.
     */
    private static final int CONVERSION_ATTEMPTS_PER_INTERVAL = 32;
    private static final int MAX_CONVERSIONS_PER_INTERVAL = 1;
    private static final float VIGOR_CONVERSION_CHANCE = 0.35f;
    /**
     * Effects are reapplied every 100 ticks but last 140, so an entity that stays in range keeps
     * them without a gap.
     */
    private static final int EFFECT_INTERVAL_TICKS = 100;
    private static final int EFFECT_DURATION_TICKS = 140;

    private AreaRitualManager() {
    }

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(AreaRitualManager::tick);
    }

    public static int radiusForPower(int power) {
        int clampedPower = Math.max(0, power);
        // With integer division, power 0 gives 16, power 64 gives 16 + 96*64/128 = 64, and power
        // 192 gives 16 + 18432/256 = 88; negative power counts as 0.
        return BASE_RADIUS + MAX_BONUS_RADIUS * clampedPower / (RADIUS_SOFTNESS + clampedPower);
    }

    public static Set<UUID> collectPlayersInRadius(class_3218 world, class_2338 center, int radius) {
        class_243 centerVec = class_243.method_24953(center);
        double radiusSquared = radius * radius;
        Set<UUID> playerUuids = new HashSet<>();
        // Each player's method_5707 is compared against the squared radius, which avoids a square
        // root; the result is a fresh set of UUIDs and may be empty.
        for (class_3222 player : world.method_18766(candidate -> candidate.method_5707(centerVec) <= radiusSquared)) {
            playerUuids.add(player.method_5667());
        }
        return playerUuids;
    }

    public static void start(class_3218 world, class_2338 center, RitualKind kind, int radius, int power, Set<UUID> attunedPlayers) {
        // Non-area kinds are ignored silently and nothing is stored.
        if (!kind.isAreaRitual()) {
            return;
        }
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        // The first timed conversion is due one interval from now; kinds other than CORRUPTION and
        // VIGOR add Integer.MAX_VALUE, which puts it out of practical reach.
        state.putAreaRitual(new ActiveAreaRitual(
                kind,
                dimensionId(world),
                center,
                radius,
                power,
                world.method_8510() + conversionInterval(kind),
                attunedPlayers
        ));
        // Only these two kinds get the immediate sweep of every convertible ash block within 6
        // blocks; later conversions are random and capped.
        if (kind == RitualKind.CORRUPTION || kind == RitualKind.VIGOR) {
            convertAshBlocksInRadius(world, center, INITIAL_ASH_CONVERSION_RADIUS);
        }
    }

    public static boolean stop(class_3218 world, class_2338 center) {
        boolean removed = CrimsonPersistentState.get(world.method_8503()).removeAreaRitual(dimensionId(world), center);
        // Clients are resynced through BarrierManager only when an entry was actually removed.
        if (removed) {
            BarrierManager.syncClientsNow(world.method_8503());
        }
        return removed;
    }

    public static boolean hasActive(class_3218 world, class_2338 center, RitualKind kind) {
        return CrimsonPersistentState.get(world.method_8503()).findAreaRitual(dimensionId(world), center, kind) != null;
    }

    public static int clearAll(MinecraftServer server) {
        CrimsonPersistentState state = CrimsonPersistentState.get(server);
        // Pedastals are cleared while the stored list still holds every ritual. Rituals whose
        // world no longer resolves keep their pedastal state but are still dropped by
        // clearAreaRituals, whose count is returned.
        for (ActiveAreaRitual areaRitual : state.areaRituals()) {
            class_3218 world = getWorld(server, areaRitual.dimensionId());
            if (world != null) {
                clearPedastalAreaRitual(world, areaRitual.center());
            }
        }
        return state.clearAreaRituals();
    }

    public static boolean clearAt(class_3218 world, class_2338 center) {
        // The pedastal is cleared first; clearPedastalAreaRitual does nothing if that chunk is
        // unloaded, but stop still removes the stored entry.
        clearPedastalAreaRitual(world, center);
        return stop(world, center);
    }

    public static String dimensionId(class_3218 world) {
        // Returns the string form of the world's registry key identifier, which getWorld parses
        // back.
        return world.method_27983().method_29177().toString();
    }

    private static void tick(MinecraftServer server) {
        CrimsonPersistentState state = CrimsonPersistentState.get(server);
        for (ActiveAreaRitual areaRitual : state.areaRituals()) {
            class_3218 world = getWorld(server, areaRitual.dimensionId());
            // Rituals in missing worlds or unloaded chunks stay stored but do nothing until their
            // centre is loaded again.
            if (world == null || !isBlockPosLoaded(world, areaRitual.center())) {
                continue;
            }
            if (!isCenterValid(world, areaRitual)) {
                // A ritual whose pedastal is gone or emptied, or whose pedastal now runs another
                // kind, is removed here.
                state.removeAreaRitual(areaRitual.dimensionId(), areaRitual.center());
                continue;
            }
            // BARRIER rituals are validated like the others but get neither effects nor ash
            // conversion here.
            if (areaRitual.kind() == RitualKind.BARRIER) {
                continue;
            }
            // Every other area kind reaches both steps, not only CORRUPTION and VIGOR.
            applyEntityEffects(world, areaRitual);
            tryConvertAshBlocks(world, state, areaRitual);
        }
    }

    @Nullable
    public static class_3218 getWorld(MinecraftServer server, String dimensionId) {
        // A null identifier from method_12829 ends the lookup with null; otherwise the server
        // resolves the world key, and that result may also be null.
        class_2960 identifier = class_2960.method_12829(dimensionId);
        if (identifier == null) {
            return null;
        }
        class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, identifier);
        return server.method_3847(worldKey);
    }

    private static boolean isCenterValid(class_3218 world, ActiveAreaRitual areaRitual) {
        // All three checks must pass: the centre block is CALAMITOUS_PEDASTAL, its block entity is
        // a non-empty PedastalBlockEntity, and that pedastal's active ritual has the stored kind.
        if (!world.method_8320(areaRitual.center()).method_27852(ModBlocks.CALAMITOUS_PEDASTAL)) {
            return false;
        }
        class_2586 blockEntity = world.method_8321(areaRitual.center());
        if (!(blockEntity instanceof PedastalBlockEntity pedastal) || pedastal.isEmpty()) {
            return false;
        }
        ActiveRitual activeRitual = pedastal.getActiveRitual();
        return activeRitual != null && activeRitual.kind() == areaRitual.kind();
    }

    private static void clearPedastalAreaRitual(class_3218 world, class_2338 center) {
        if (!isBlockPosLoaded(world, center)) {
            return;
        }
        class_2586 blockEntity = world.method_8321(center);
        if (!(blockEntity instanceof PedastalBlockEntity pedastal)) {
            return;
        }
        ActiveRitual activeRitual = pedastal.getActiveRitual();
        // Only area rituals are cleared, so a pedastal running a non-area ritual keeps it.
        if (activeRitual != null && activeRitual.kind().isAreaRitual()) {
            pedastal.clearRitual();
        }
    }

    private static void applyEntityEffects(class_3218 world, ActiveAreaRitual areaRitual) {
        // The gate uses world time, not per-ritual state, so every ritual in a world applies
        // effects on the same ticks, those divisible by 100.
        if (world.method_8510() % EFFECT_INTERVAL_TICKS != 0L) {
            return;
        }

        class_243 center = class_243.method_24953(areaRitual.center());
        double radius = areaRitual.radius();
        double radiusSquared = radius * radius;
        // The box is a cube of side 2 * radius around the centre that narrows the search; the
        // predicate then keeps only living entities inside the sphere.
        class_238 box = class_238.method_30048(center, radius * 2, radius * 2, radius * 2);
        List<class_1309> entities = world.method_8390(
                class_1309.class,
                box,
                candidate -> candidate.method_5805() && candidate.method_5707(center) <= radiusSquared
        );

        for (class_1309 entity : entities) {
            // The factor is 1 at the centre and falls to 0 at the edge: with radius 20, an entity
            // 6 blocks away gets 1 - 6/20 = 0.7.
            double distanceFactor = 1.0 - (Math.sqrt(entity.method_5707(center)) / radius);
            // An entity exactly on the edge has factor 0 and is skipped.
            if (distanceFactor <= 0.0) {
                continue;
            }

            if (areaRitual.kind() == RitualKind.CORRUPTION) {
                applyCorruptionEffects(entity, distanceFactor);
            } else {
                applyVigorEffects(entity, areaRitual, distanceFactor);
            }
        }
    }

    private static void applyCorruptionEffects(class_1309 entity, double distanceFactor) {
        // With factor 0.7 both amplifiers are 1, and with 0.6 only weaknessAmplifier is 1; below
        // 0.55 both effects apply at amplifier 0.
        int weaknessAmplifier = distanceFactor >= 0.55 ? 1 : 0;
        int slownessAmplifier = distanceFactor >= 0.70 ? 1 : 0;

        entity.method_6092(new class_1293(
                class_1294.field_5911,
                EFFECT_DURATION_TICKS,
                weaknessAmplifier,
                true,
                true,
                true
        ));
        entity.method_6092(new class_1293(
                class_1294.field_5909,
                EFFECT_DURATION_TICKS,
                slownessAmplifier,
                true,
                true,
                true
        ));

        // The third effect is added only at factor 0.78 or more, which for radius 20 means within
        // 4.4 blocks of the centre.
        if (distanceFactor >= 0.78) {
            entity.method_6092(new class_1293(
                    class_1294.field_5901,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
        }
    }

    private static void applyVigorEffects(
            class_1309 entity,
            ActiveAreaRitual areaRitual,
            double distanceFactor
    ) {
        // Attunement is checked only for class_1657 instances. Attuned players get these four
        // effects at amplifier 0 at any distance, and nothing else.
        if (entity instanceof class_1657 player && areaRitual.isAttuned(player.method_5667())) {
            entity.method_6092(new class_1293(
                    class_1294.field_5910,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
            entity.method_6092(new class_1293(
                    class_1294.field_5907,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
            entity.method_6092(new class_1293(
                    class_1294.field_5924,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
            entity.method_6092(new class_1293(
                    class_1294.field_5917,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
            return;
        }

        // Everyone else, including non-player entities, gets one effect chosen by distance:
        // field_5911 at factor 0.35 or more, field_5909 nearer the edge.
        if (distanceFactor >= 0.35) {
            entity.method_6092(new class_1293(
                    class_1294.field_5911,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
        } else {
            entity.method_6092(new class_1293(
                    class_1294.field_5909,
                    EFFECT_DURATION_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
        }
    }

    private static void tryConvertAshBlocks(
            class_3218 world,
            CrimsonPersistentState state,
            ActiveAreaRitual areaRitual
    ) {
        // Nothing happens until the stored nextConversionTime is reached.
        if (world.method_8510() < areaRitual.nextConversionTime()) {
            return;
        }

        int interval = conversionInterval(areaRitual.kind());
        // The next time is set before any sampling, so an interval that converts nothing still
        // waits a full interval; method_80 on the state follows this change to the stored ritual.
        areaRitual.setNextConversionTime(world.method_8510() + interval);
        state.method_80();

        class_5819 random = world.field_9229;
        int converted = 0;
        int radius = areaRitual.radius();
        // Integer offsets are compared with the squared radius inclusively, so points on the
        // sphere's surface count.
        int radiusSquared = radius * radius;

        for (
                int attempt = 0;
                attempt < CONVERSION_ATTEMPTS_PER_INTERVAL && converted < MAX_CONVERSIONS_PER_INTERVAL;
                attempt++
        ) {
            // Each axis draws method_43048((radius * 2) + 1) shifted down by radius; a point
            // outside the sphere is discarded but still uses up an attempt.
            int dx = random.method_43048((radius * 2) + 1) - radius;
            int dy = random.method_43048((radius * 2) + 1) - radius;
            int dz = random.method_43048((radius * 2) + 1) - radius;
            if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                continue;
            }

            class_2338 targetPos = areaRitual.center().method_10069(dx, dy, dz);
            // Positions where method_31606 holds, or whose chunk is unloaded, are skipped rather
            // than loaded.
            if (world.method_31606(targetPos) || !isBlockPosLoaded(world, targetPos)) {
                continue;
            }

            class_2680 stateAtTarget = world.method_8320(targetPos);
            if (!isConvertibleAshBlock(stateAtTarget)) {
                continue;
            }
            // VIGOR converts only on a roll below 0.35; a failed roll on a real ash block still
            // uses up an attempt.
            if (
                    areaRitual.kind() == RitualKind.VIGOR
                            && random.method_43057() >= VIGOR_CONVERSION_CHANCE
            ) {
                continue;
            }

            convertAshBlock(world, targetPos);
            converted++;
        }
    }

    /**
     * Both ash kinds become CALAMITOUS_ASH_BLOCK, which isConvertibleAshBlock rejects, so each
     * block converts at most once.
     */
    private static void convertAshBlock(class_3218 world, class_2338 targetPos) {
        double x = targetPos.method_10263() + 0.5;
        double y = targetPos.method_10264() + 0.55;
        double z = targetPos.method_10260() + 0.5;

        // Particles and sound are placed just above the block's middle, at offsets +0.5, +0.55 and
        // +0.5.
        world.method_14199(
                class_2398.field_11251,
                x,
                y,
                z,
                16,
                0.35,
                0.25,
                0.35,
                0.02
        );
        world.method_14199(
                class_2398.field_22248,
                x,
                y,
                z,
                20,
                0.35,
                0.25,
                0.35,
                0.025
        );
        world.method_8396(
                null,
                targetPos,
                class_3417.field_23116,
                class_3419.field_15245,
                0.7f,
                0.55f
        );
        world.method_8652(targetPos, ModBlocks.CALAMITOUS_ASH_BLOCK.method_9564(), 3);
    }

    private static void convertAshBlocksInRadius(class_3218 world, class_2338 center, int radius) {
        int radiusSquared = radius * radius;
        // Radius 6 scans 13 * 13 * 13 = 2197 positions and keeps only those within the sphere.
        class_2338.class_2339 mutable = new class_2338.class_2339();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) {
                        continue;
                    }

                    mutable.method_10103(
                            center.method_10263() + dx,
                            center.method_10264() + dy,
                            center.method_10260() + dz
                    );
                    if (world.method_31606(mutable) || !isBlockPosLoaded(world, mutable)) {
                        continue;
                    }

                    class_2680 stateAtTarget = world.method_8320(mutable);
                    // Unlike tryConvertAshBlocks there is no cap and no VIGOR roll: every
                    // convertible block in a loaded chunk inside the sphere converts.
                    if (isConvertibleAshBlock(stateAtTarget)) {
                        convertAshBlock(world, mutable);
                    }
                }
            }
        }
    }

    private static boolean isConvertibleAshBlock(class_2680 blockState) {
        return blockState.method_27852(ModBlocks.CRIMSON_ASH_BLOCK)
                || blockState.method_27852(ModBlocks.FORSAKEN_ASH_BLOCK);
    }

    private static int conversionInterval(RitualKind kind) {
        return switch (kind) {
            case CORRUPTION -> CORRUPTION_CONVERSION_INTERVAL_TICKS;
            case VIGOR -> VIGOR_CONVERSION_INTERVAL_TICKS;
            default -> Integer.MAX_VALUE;
        };
    }

    private static boolean isBlockPosLoaded(class_3218 world, class_2338 pos) {
        // Block x and z are each passed through class_4076.method_18675 before the method_12123
        // check; y plays no part.
        return world.method_14178().method_12123(
                class_4076.method_18675(pos.method_10263()),
                class_4076.method_18675(pos.method_10260())
        );
    }
}
