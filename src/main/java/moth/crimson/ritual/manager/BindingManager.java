/*
 * Keeps players bound to a ritual center, with at most one BindingState per target UUID in
 * persistent state. A server end-tick hook counts each binding down one tick while its dimension's
 * world is available. When a binding reaches zero it is removed and a release sound plays; until
 * then an online target is pinned at prisonPosition with velocity cleared and effects reapplied.
 * release, releaseAt and setRemainingMinutes let other code end a binding early or change how long
 * it lasts.
 */
package moth.crimson.ritual.manager;

import java.util.UUID;

import moth.butterflyapi.math.Motion;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.BindingState;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class BindingManager {
	private static final int TICKS_PER_MINUTE = 1200;
	/**
	 * This is 30 minutes, since a minute is TICKS_PER_MINUTE ticks.
	 */
	public static final int BINDING_TICKS = 36000;
	public static final double PRISON_Y_OFFSET = 4.0D;

	private BindingManager() {
	}

	public static void init() {
		ServerTickEvents.END_SERVER_TICK.register(BindingManager::tick);
	}

	/**
	 * Returns false and leaves the existing binding untouched when the target is already bound.
	 */
	public static boolean start(class_3218 world, class_2338 center, UUID targetUuid, String targetName) {
		CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
		if (state.findBinding(targetUuid) != null) {
			return false;
		}

		state.putBinding(new BindingState(
			targetUuid,
			targetName,
			AreaRitualManager.dimensionId(world),
			center,
			BINDING_TICKS
		));
		return true;
	}

	/**
	 * The sound plays before removal because the center is only known from the stored binding. If
	 * its world is unavailable the sound is skipped, but the binding is still removed.
	 */
	public static boolean release(MinecraftServer server, UUID targetUuid) {
		BindingState binding = CrimsonPersistentState.get(server).findBinding(targetUuid);
		if (binding != null) {
			class_3218 world = AreaRitualManager.getWorld(server, binding.dimensionId());
			if (world != null) {
				playRelease(world, binding.center(), true);
			}
		}

		return CrimsonPersistentState.get(server).removeBinding(targetUuid);
	}

	/**
	 * Looks up the binding by dimension and center rather than by target, which fits code that
	 * only knows the ritual's location.
	 */
	public static boolean releaseAt(class_3218 world, class_2338 center) {
		boolean removed = CrimsonPersistentState.get(world.method_8503()).removeBinding(AreaRitualManager.dimensionId(world), center);
		if (removed) {
			playRelease(world, center, true);
		}
		return removed;
	}

	public static boolean setRemainingMinutes(MinecraftServer server, UUID targetUuid, int minutes) {
		BindingState binding = CrimsonPersistentState.get(server).findBinding(targetUuid);
		if (binding == null) {
			return false;
		}

		// Clamps to avoid int overflow: any value above 1,789,569 minutes becomes
		// Integer.MAX_VALUE. Zero or a negative value leaves the binding to expire on the next
		// tick that counts it down.
		int remainingTicks = minutes > Integer.MAX_VALUE / TICKS_PER_MINUTE ? Integer.MAX_VALUE : minutes * TICKS_PER_MINUTE;
		binding.setRemainingTicks(remainingTicks);
		CrimsonPersistentState.get(server).method_80();
		return true;
	}

	@Nullable
	public static BindingState find(MinecraftServer server, UUID targetUuid) {
		return CrimsonPersistentState.get(server).findBinding(targetUuid);
	}

	public static boolean isActiveAt(class_3218 world, UUID targetUuid, class_2338 center) {
		BindingState binding = CrimsonPersistentState.get(world.method_8503()).findBinding(targetUuid);
		return binding != null && binding.matches(AreaRitualManager.dimensionId(world), center);
	}

	/**
	 * A binding whose world cannot be found neither counts down nor pins its target.
	 */
	private static void tick(MinecraftServer server) {
		CrimsonPersistentState state = CrimsonPersistentState.get(server);
		for (BindingState binding : state.bindings()) {
			class_3218 world = AreaRitualManager.getWorld(server, binding.dimensionId());
			if (world == null) {
				continue;
			}

			binding.setRemainingTicks(binding.remainingTicks() - 1);
			state.method_80();
			if (binding.remainingTicks() <= 0) {
				state.removeBinding(binding.targetUuid());
				playRelease(world, binding.center(), false);
				continue;
			}

			// An offline target keeps using up its time but is not moved.
			class_3222 target = server.method_3760().method_14602(binding.targetUuid());
			if (target == null) {
				continue;
			}

			lockTarget(world, binding, target);
		}
	}

	/**
	 * Moves the target to the lock point, across dimensions if needed and keeping its rotation.
	 * Each effect lasts 40 ticks but is reapplied every tick, so none lapse while the binding
	 * lasts.
	 */
	private static void lockTarget(class_3218 world, BindingState binding, class_3222 target) {
		class_243 lockPosition = prisonPosition(binding.center());
		if (target.method_51469() != world) {
			target.method_14251(world, lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350, target.method_36454(), target.method_36455());
		} else {
			target.method_5859(lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350);
		}

		Motion.setVelocity(target, class_243.field_1353);
		target.field_6017 = 0.0F;
		target.field_6037 = true;

		target.method_6092(new class_1293(class_1294.field_5909, 40, 255, true, false, false));
		target.method_6092(new class_1293(class_1294.field_5901, 40, 255, true, false, false));
		target.method_6092(new class_1293(class_1294.field_5911, 40, 255, true, false, false));
		target.method_6092(new class_1293(class_1294.field_5907, 40, 2, true, false, false));
		CrimsonPlayerTrap.markTrapped(target);
	}

	public static class_243 prisonPosition(class_2338 center) {
		// For example, a center of (10, 64, -3) gives (10.5, 68.0, -2.5).
		return new class_243(center.method_10263() + 0.5D, center.method_10264() + PRISON_Y_OFFSET, center.method_10260() + 0.5D);
	}

	/**
	 * A disrupted release uses volume 0.8 and pitch 0.7, while natural expiry uses 1.2 and 1.15,
	 * so the two cases sound different.
	 */
	private static void playRelease(class_3218 world, class_2338 center, boolean disrupted) {
		class_243 lockPosition = prisonPosition(center);
		world.method_43128(
			null,
			lockPosition.field_1352,
			lockPosition.field_1351,
			lockPosition.field_1350,
			class_3417.field_15119,
			class_3419.field_15245,
			disrupted ? 0.8F : 1.2F,
			disrupted ? 0.7F : 1.15F
		);
	}
}
