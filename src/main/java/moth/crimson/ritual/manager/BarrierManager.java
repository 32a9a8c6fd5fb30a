/*
 * Treats each barrier ritual as a hollow cube SIDE_LENGTH blocks wide around its center, and
 * supplies collision slabs and ray hits for the six thin walls of that cube. On the server the
 * cubes come from the barrier-kind area rituals in persistent state that share the world's
 * dimension. On the client they come from the list last installed by replaceSyncedClientBarriers.
 * A server end-tick hook sends that list to each player, throttled to every
 * CLIENT_SYNC_INTERVAL_TICKS unless syncClientsNow forces it, together with fade and end times
 * read from the pedestal at each center.
 */
package moth.crimson.ritual.manager;

import java.util.ArrayList;
import java.util.List;

import moth.crimson.CrimsonNetworking;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.ActiveAreaRitual;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class BarrierManager {
	public static final int SIDE_LENGTH = 128;
	/**
	 * Distance that bounds reaches from its center point along every axis, so each box is exactly
	 * SIDE_LENGTH wide.
	 */
	public static final int HALF_SIZE = 64;
	/**
	 * Movements whose squared length is below this get no barrier shapes at all, so an entity at
	 * rest costs no lookup.
	 */
	private static final double MIN_MOVEMENT_LENGTH_SQUARED = 1.0E-9D;
	/**
	 * The swept box is grown by this on every side, so a wall lying just past the end of a
	 * movement is still reported; it equals the full thickness of one wall slab.
	 */
	private static final double COLLISION_THICKNESS = 0.03125D;
	private static final int CLIENT_SYNC_INTERVAL_TICKS = 20;
	/**
	 * Extra blocks added beyond the view-distance range, so a barrier is synced before it is close
	 * enough to matter.
	 */
	private static final double CLIENT_SYNC_PADDING_BLOCKS = 32.0D;
	/**
	 * Collision and raycast code reads this list, and only replaceSyncedClientBarriers and
	 * clearSyncedClientBarriers ever swap it, each time for a new unmodifiable list; volatile
	 * makes each swap visible across threads without locking.
	 */
	private static volatile List<SyncedBarrierState> syncedClientBarriers = List.of();

	private BarrierManager() {
	}

	public static void init() {
		// Runs at the end of every server tick; the interval check inside syncClients does the
		// throttling.
		ServerTickEvents.END_SERVER_TICK.register(BarrierManager::syncClients);
	}

	/**
	 * For example, if the point derived from center has x = 10.5, the box spans x from -53.5 to
	 * 74.5, and y and z work the same way.
	 */
	public static class_238 bounds(class_2338 center) {
		class_243 safeCenter = class_243.method_24953(center);
		return new class_238(
			safeCenter.field_1352 - HALF_SIZE,
			safeCenter.field_1351 - HALF_SIZE,
			safeCenter.field_1350 - HALF_SIZE,
			safeCenter.field_1352 + HALF_SIZE,
			safeCenter.field_1351 + HALF_SIZE,
			safeCenter.field_1350 + HALF_SIZE
		);
	}

	/**
	 * Returns only the wall slabs touched by the entity box swept along movement. A near-zero
	 * movement returns an empty immutable list. A world that is neither class_3218 nor flagged by
	 * field_9236 returns an empty mutable list.
	 */
	public static List<class_265> collisionShapes(class_1297 entity, class_238 entityBoundingBox, class_1937 world, class_243 movement) {
		if (movement.method_1027() < MIN_MOVEMENT_LENGTH_SQUARED) {
			return List.of();
		}

		class_238 sweptBox = entityBoundingBox.method_18804(movement).method_1014(COLLISION_THICKNESS);
		List<class_265> shapes = new ArrayList<>();

		// The server reads the stored rituals directly, while the client can only use what was
		// last synced to it.
		if (world instanceof class_3218 serverWorld) {
			appendServerBarrierShapes(serverWorld, sweptBox, shapes);
		} else if (world.field_9236) {
			appendClientBarrierShapes(sweptBox, shapes);
		}

		return shapes;
	}

	@Nullable
	public static class_3965 raycastBarrier(class_1922 world, class_243 start, class_243 end) {
		if (!(world instanceof class_1937 actualWorld)) {
			return null;
		}

		BarrierHit nearestHit = null;
		if (actualWorld instanceof class_3218 serverWorld) {
			String dimensionId = AreaRitualManager.dimensionId(serverWorld);
			for (ActiveAreaRitual ritual : CrimsonPersistentState.get(serverWorld.method_8503()).areaRituals()) {
				if (ritual.kind() != RitualKind.BARRIER || !ritual.dimensionId().equals(dimensionId)) {
					continue;
				}

				// Each ritual's candidate hit is compared with the best hit so far, so the nearest
				// wall across overlapping barriers wins.
				nearestHit = nearestHit(nearestHit, raycastBounds(bounds(ritual.center()), start, end));
			}
		} else if (actualWorld.field_9236) {
			for (SyncedBarrierState barrier : syncedClientBarriers) {
				nearestHit = nearestHit(nearestHit, raycastBounds(bounds(barrier.center()), start, end));
			}
		}

		if (nearestHit == null) {
			return null;
		}

		return new class_3965(nearestHit.position(), nearestHit.side(), class_2338.method_49638(nearestHit.position()), false);
	}

	/**
	 * Copies each entry and then wraps the result with List.copyOf, so later changes to the
	 * caller's list never reach the snapshot read by collision code.
	 */
	public static void replaceSyncedClientBarriers(List<SyncedBarrierState> barriers) {
		List<SyncedBarrierState> copiedBarriers = new ArrayList<>(barriers.size());
		for (SyncedBarrierState barrier : barriers) {
			copiedBarriers.add(barrier.copy());
		}

		syncedClientBarriers = List.copyOf(copiedBarriers);
	}

	public static void clearSyncedClientBarriers() {
		syncedClientBarriers = List.of();
	}

	private static void appendServerBarrierShapes(class_3218 world, class_238 sweptBox, List<class_265> shapes) {
		String dimensionId = AreaRitualManager.dimensionId(world);
		// Only barrier-kind rituals in this world's dimension add walls, which keeps rituals from
		// other dimensions from blocking movement here.
		for (ActiveAreaRitual ritual : CrimsonPersistentState.get(world.method_8503()).areaRituals()) {
			if (ritual.kind() != RitualKind.BARRIER || !ritual.dimensionId().equals(dimensionId)) {
				continue;
			}

			appendBarrierShellShapes(bounds(ritual.center()), sweptBox, shapes);
		}
	}

	private static void appendClientBarrierShapes(class_238 sweptBox, List<class_265> shapes) {
		for (SyncedBarrierState barrier : syncedClientBarriers) {
			appendBarrierShellShapes(bounds(barrier.center()), sweptBox, shapes);
		}
	}

	/**
	 * Adds one slab per face, in x, y, z order, min face before max face. Each slab spans the
	 * whole face and reaches halfThickness to either side of the face plane. Because only the
	 * shell collides, movement is blocked from inside and from outside while the interior stays
	 * free.
	 */
	private static void appendBarrierShellShapes(class_238 bounds, class_238 sweptBox, List<class_265> shapes) {
		final double halfThickness = 0.015625D;
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1323 - halfThickness, bounds.field_1322 - halfThickness, bounds.field_1321 - halfThickness, bounds.field_1323 + halfThickness, bounds.field_1325 + halfThickness, bounds.field_1324 + halfThickness));
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1320 - halfThickness, bounds.field_1322 - halfThickness, bounds.field_1321 - halfThickness, bounds.field_1320 + halfThickness, bounds.field_1325 + halfThickness, bounds.field_1324 + halfThickness));
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1323 - halfThickness, bounds.field_1322 - halfThickness, bounds.field_1321 - halfThickness, bounds.field_1320 + halfThickness, bounds.field_1322 + halfThickness, bounds.field_1324 + halfThickness));
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1323 - halfThickness, bounds.field_1325 - halfThickness, bounds.field_1321 - halfThickness, bounds.field_1320 + halfThickness, bounds.field_1325 + halfThickness, bounds.field_1324 + halfThickness));
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1323 - halfThickness, bounds.field_1322 - halfThickness, bounds.field_1321 - halfThickness, bounds.field_1320 + halfThickness, bounds.field_1325 + halfThickness, bounds.field_1321 + halfThickness));
		addShapeIfNeeded(shapes, sweptBox, new class_238(bounds.field_1323 - halfThickness, bounds.field_1322 - halfThickness, bounds.field_1324 - halfThickness, bounds.field_1320 + halfThickness, bounds.field_1325 + halfThickness, bounds.field_1324 + halfThickness));
	}

	/**
	 * Only slabs that intersect the swept box become shapes, which keeps the list down to the
	 * walls near the movement.
	 */
	private static void addShapeIfNeeded(List<class_265> shapes, class_238 sweptBox, class_238 shapeBox) {
		if (sweptBox.method_994(shapeBox)) {
			shapes.add(class_259.method_1078(shapeBox));
		}
	}

	/**
	 * Sends at once, without waiting for the next multiple of the sync interval.
	 */
	public static void syncClientsNow(MinecraftServer server) {
		syncClients(server, true);
	}

	private static void syncClients(MinecraftServer server) {
		syncClients(server, false);
	}

	/**
	 * Gathers the barrier rituals once, then filters them per player by dimension and horizontal
	 * distance. Every online player is sent a list, even an empty one, so a barrier that ended or
	 * fell out of range drops from the next message.
	 */
	private static void syncClients(MinecraftServer server, boolean force) {
		if (!force && server.method_3780() % CLIENT_SYNC_INTERVAL_TICKS != 0) {
			return;
		}

		List<ActiveAreaRitual> barriers = new ArrayList<>();
		for (ActiveAreaRitual ritual : CrimsonPersistentState.get(server).areaRituals()) {
			if (ritual.kind() == RitualKind.BARRIER) {
				barriers.add(ritual);
			}
		}

		for (class_3222 player : server.method_3760().method_14571()) {
			String dimensionId = AreaRitualManager.dimensionId(player.method_51469());
			// For example, a view distance of 10 gives (10 + 1) * 16 + 32 = 208 blocks. Only x and
			// z are tested, so height never hides a barrier.
			double renderRange = ((server.method_3760().method_14568() + 1) * 16.0D) + CLIENT_SYNC_PADDING_BLOCKS;

			List<SyncedBarrierState> visibleBarriers = new ArrayList<>();
			for (ActiveAreaRitual barrier : barriers) {
				if (!barrier.dimensionId().equals(dimensionId)) {
					continue;
				}

				if (!isHorizontallyNearBox(player.method_19538(), bounds(barrier.center()), renderRange)) {
					continue;
				}

				visibleBarriers.add(syncedStateFor(player.method_51469(), barrier));
			}

			CrimsonNetworking.sendBarrierRituals(player, visibleBarriers);
		}
	}

	/**
	 * Both times stay -1 unless the block entity at the center is a PedastalBlockEntity whose
	 * active ritual is a barrier. For example, start 1000 and total 6000 give end 7000 and a fade
	 * start of 6600, which is 400 ticks earlier.
	 */
	private static SyncedBarrierState syncedStateFor(class_3218 world, ActiveAreaRitual barrier) {
		long fadeStartTime = -1L;
		long endTime = -1L;
		if (world.method_8321(barrier.center()) instanceof PedastalBlockEntity pedastal) {
			ActiveRitual localRitual = pedastal.getActiveRitual();
			if (localRitual != null && localRitual.kind() == RitualKind.BARRIER) {
				endTime = localRitual.startTime() + localRitual.totalTicks();
				fadeStartTime = endTime - 400L;
			}
		}

		return new SyncedBarrierState(barrier.center(), fadeStartTime, endTime);
	}

	/**
	 * Measures the distance from the point to the box footprint in the x-z plane, which is 0
	 * inside the column. For example, x = 100 against a box spanning -63.5 to 64.5 gives dx =
	 * 35.5.
	 */
	private static boolean isHorizontallyNearBox(class_243 position, class_238 box, double range) {
		double dx = distanceToRange(position.field_1352, box.field_1323, box.field_1320);
		double dz = distanceToRange(position.field_1350, box.field_1321, box.field_1324);
		return ((dx * dx) + (dz * dz)) <= (range * range);
	}

	private static double distanceToRange(double value, double min, double max) {
		if (value < min) {
			return min - value;
		}

		if (value > max) {
			return value - max;
		}

		return 0.0D;
	}

	@Nullable
	private static BarrierHit nearestHit(@Nullable BarrierHit current, @Nullable BarrierHit candidate) {
		if (candidate == null) {
			return current;
		}

		if (current == null || candidate.distanceSquared() < current.distanceSquared()) {
			return candidate;
		}

		return current;
	}

	@Nullable
	private static BarrierHit raycastBounds(class_238 bounds, class_243 start, class_243 end) {
		boolean startsInside = bounds.method_1006(start);
		boolean endsInside = bounds.method_1006(end);
		if (startsInside && endsInside) {
			return null;
		}

		class_243 delta = end.method_1020(start);
		double[] range = new double[] { 0.0D, 1.0D };
		// These are placeholders that clipAxis overwrites whenever an axis narrows the entry or
		// exit bound.
		class_2350[] sides = new class_2350[] { class_2350.field_11043, class_2350.field_11035 };
		if (!clipAxis(start.field_1352, delta.field_1352, bounds.field_1323, bounds.field_1320, class_2350.field_11039, class_2350.field_11034, range, sides)) {
			return null;
		}
		if (!clipAxis(start.field_1351, delta.field_1351, bounds.field_1322, bounds.field_1325, class_2350.field_11033, class_2350.field_11036, range, sides)) {
			return null;
		}
		if (!clipAxis(start.field_1350, delta.field_1350, bounds.field_1321, bounds.field_1324, class_2350.field_11043, class_2350.field_11035, range, sides)) {
			return null;
		}

		// A ray starting inside the box hits the shell where it leaves it.
		double hitT = startsInside ? range[1] : range[0];
		if (hitT < 0.0D || hitT > 1.0D) {
			return null;
		}

		class_2350 side = startsInside ? sides[1] : sides[0];
		class_243 position = start.method_1019(delta.method_1021(hitT));
		// The squared distance from start is stored so nearestHit can compare hits from different
		// barriers.
		return new BarrierHit(position, side, start.method_1025(position));
	}

	// Slab test for one axis: narrows the shared entry/exit parameters and records the faces crossed.
	private static boolean clipAxis(double start, double delta, double min, double max, class_2350 minSide, class_2350 maxSide, double[] range, class_2350[] sides) {
		// A ray that is nearly parallel to this axis never crosses its planes, so it passes only
		// if its coordinate already lies between min and max.
		if (Math.abs(delta) < 1.0E-8D) {
			return start >= min && start <= max;
		}

		// These are the values of t where the ray meets each plane. For example, start 0, delta
		// 10, min 2 and max 5 give near 0.2 and far 0.5.
		double near = (min - start) / delta;
		double far = (max - start) / delta;
		class_2350 nearSide = minSide;
		class_2350 farSide = maxSide;
		// With a negative delta the ray reaches the max plane first, so the values and the faces
		// they belong to are swapped.
		if (near > far) {
			double swap = near;
			near = far;
			far = swap;
			nearSide = maxSide;
			farSide = minSide;
		}

		if (near > range[0]) {
			range[0] = near;
			sides[0] = nearSide;
		}

		if (far < range[1]) {
			range[1] = far;
			sides[1] = farSide;
		}

		// Fails when entry passes exit or the overlap lies entirely outside the segment.
		return range[0] <= range[1] && range[1] >= 0.0D && range[0] <= 1.0D;
	}

	private record BarrierHit(class_243 position, class_2350 side, double distanceSquared) {
	}

	/**
	 * Carries the two times as -1 when no matching pedestal ritual was found at sync time; center
	 * is passed through method_10062 on construction.
	 */
	public record SyncedBarrierState(class_2338 center, long naturalFadeStartTime, long naturalEndTime) {
		public SyncedBarrierState {
			center = center.method_10062();
		}

		private SyncedBarrierState copy() {
			return new SyncedBarrierState(this.center, this.naturalFadeStartTime, this.naturalEndTime);
		}
	}
}
