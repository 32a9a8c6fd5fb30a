/*
 * Runs a persisted revival ritual at a block position. start records a RevivalState with no target
 * and zero progress, and tickRitual advances it on each call. Each call, findOrLockTarget either
 * keeps the previously locked player or picks the nearest ghost within TARGET_RADIUS, and progress
 * drops to zero whenever no such player is in range. After REQUIRED_PROGRESS_TICKS qualifying
 * calls in a row, the target stops being a ghost, is moved above the center, gets effects and an
 * advancement, and the record is removed.
 */
package moth.crimson.ritual.manager;

import java.util.Comparator;
import java.util.UUID;

import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.RevivalState;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class RevivalManager {

    public static final int REQUIRED_PROGRESS_TICKS = 12000; // 600 sec
    /**
     * Radius in blocks, compared as its square (1024) against squared distances, both when
     * choosing a target and when checking the locked one.
     */
    private static final int TARGET_RADIUS          = 32;

    private RevivalManager() {}

    public static void start(class_3218 world, class_2338 center) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        state.putRevival(new RevivalState(AreaRitualManager.dimensionId(world), center, null, 0));
    }

    public static boolean stop(class_3218 world, class_2338 center) {
        return CrimsonPersistentState.get(world.method_8503()).removeRevival(AreaRitualManager.dimensionId(world), center);
    }

    /**
     * Returns true only on the call that completes the revival. A missing record for this center
     * is created here, so callers need not call start first; if it still cannot be found, the call
     * returns false.
     */
    public static boolean tickRitual(class_3218 world, class_2338 center) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        RevivalState revival = state.findRevival(AreaRitualManager.dimensionId(world), center);
        if (revival == null) {
            start(world, center);
            revival = state.findRevival(AreaRitualManager.dimensionId(world), center);
            if (revival == null) return false;
        }

        class_3222 target = findOrLockTarget(world, revival);
        // Losing the target or leaving the radius resets progress rather than pausing it, and also
        // unlocks the target so the next call can choose again.
        if (target == null || target.method_5707(class_243.method_24953(center)) > TARGET_RADIUS * TARGET_RADIUS) {
            revival.setTargetUuid(null);
            revival.setProgressTicks(0);
            state.method_80();
            return false;
        }

        // The particles read the incremented value, so the first qualifying call counts as
        // progress 1.
        revival.setProgressTicks(revival.progressTicks() + 1);
        state.method_80();
        spawnProgressParticles(world, center, revival.progressTicks());

        if (revival.progressTicks() < REQUIRED_PROGRESS_TICKS) return false;

        // The player is placed at the block's horizontal center, one block up (x+0.5, y+1, z+0.5),
        // keeping their own rotation.
        GhostManager.clearGhost(world.method_8503(), target.method_5667());
        target.method_14251(world, center.method_10263() + 0.5D, center.method_10264() + 1.0D, center.method_10260() + 0.5D,
                target.method_36454(), target.method_36455());
        target.method_7336(class_1934.field_9215);
        // The durations are 20*60 = 1200 and 20*30 = 600 ticks, both at amplifier 1.
        target.method_6092(new class_1293(class_1294.field_5911, 20 * 60, 1, true, true, true));
        target.method_6092(new class_1293(class_1294.field_5903, 20 * 30, 1, true, true, true));
        CrimsonAdvancements.grant(target, CrimsonAdvancements.UNDO);
        // Removing the record means a later call at this center starts a new ritual from zero
        // progress.
        state.removeRevival(AreaRitualManager.dimensionId(world), center);
        world.method_8396(null, center, class_3417.field_23117.comp_349(), class_3419.field_15245, 1.2F, 0.8F);
        return true;
    }

    /**
     * A locked UUID is kept only while that player is found online, is in this same world and is
     * still a ghost. Otherwise the nearest ghost within TARGET_RADIUS of the block center is
     * chosen and locked, and null leaves the old lock in place.
     */
    private static @Nullable class_3222 findOrLockTarget(class_3218 world, RevivalState revival) {
        MinecraftServer server = world.method_8503();
        UUID targetUuid = revival.targetUuid();
        if (targetUuid != null) {
            class_3222 locked = server.method_3760().method_14602(targetUuid);
            if (locked != null && locked.method_51469() == world && GhostManager.isGhost(locked)) {
                return locked;
            }
        }

        class_243 center = class_243.method_24953(revival.center());
        class_3222 nearest = server.method_3760().method_14571().stream()
                .filter(GhostManager::isGhost)
                .filter(player -> player.method_51469() == world)
                .filter(player -> player.method_5707(center) <= TARGET_RADIUS * TARGET_RADIUS)
                .min(Comparator.comparingDouble(player -> player.method_5707(center)))
                .orElse(null);
        if (nearest != null) revival.setTargetUuid(nearest.method_5667());
        return nearest;
    }

    private static void spawnProgressParticles(class_3218 world, class_2338 center, int progressTicks) {
        // Emits only when the world counter from method_8510 is a multiple of 20. The count steps
        // up by quarters of progress (8, 18, 32, 52) and drops back to 8 with zero speed from 95%.
        // Example: 6000 progress ticks gives progress 0.5, which means 32 particles at speed
        // 0.0425 raised 0.9 blocks, plus 16 of the second kind.
        if (world.method_8510() % 20L != 0L) return;
        double progress = progressTicks / (double) REQUIRED_PROGRESS_TICKS;
        double cx = center.method_10263() + 0.5D;
        double cy = center.method_10264() + 1.35D;
        double cz = center.method_10260() + 0.5D;
        int count = progress < 0.25D ? 8 : progress < 0.50D ? 18 : progress < 0.75D ? 32 : progress < 0.95D ? 52 : 8;
        double speed = progress < 0.95D ? 0.025D + progress * 0.035D : 0.0D;
        world.method_14199(class_2398.field_22248, cx, cy + progress * 1.8D, cz, count,
                0.45D + progress, 0.18D + progress, 0.45D + progress, speed);
        if (progress >= 0.50D && progress < 0.95D) {
            world.method_14199(class_2398.field_23190, cx, cy + 1.2D, cz, count / 2, 0.2D, 1.2D, 0.2D, 0.02D);
        }
    }
}
