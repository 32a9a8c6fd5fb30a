/*
 * Removes planned carve blocks from loaded chunks by setting them to air, then makes clients and
 * the lighting provider catch up. applyBlockBatches writes straight into chunk sections and
 * gathers per-chunk change records, and applyChangedChunks turns each record into light checks,
 * heightmap and block-entity cleanup, and section update packets. Light update packets are not
 * sent at once; they are queued per world in the static DEFERRED_LIGHTING_JOBS map.
 * processDeferredLighting must be called each tick to send them under a shared budget and drop
 * jobs once they are done. finalizeTouchedChunks queues full-height resends for chunks touched
 * earlier.
 */
package moth.crimson.world;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.shorts.ShortOpenHashSet;
import it.unimi.dsi.fastutil.shorts.ShortSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moth.crimson.CrimsonMod;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2637;
import net.minecraft.class_2676;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3227;
import net.minecraft.class_3558;
import net.minecraft.class_4076;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

final class CrimsonMarkBlockApplier {
	/**
	 * Light packets allowed per processDeferredLighting call, shared across all worlds' jobs.
	 */
	private static final int DEFERRED_LIGHTING_SENDS_PER_TICK = 160;
	/**
	 * Ticks to wait before a deferred send and between its repeat sends.
	 */
	private static final int DEFERRED_LIGHTING_DELAY_TICKS = 2;
	/**
	 * Sends queued by the normal carve path, versus FINAL_LIGHTING_ATTEMPTS for
	 * finalizeTouchedChunks.
	 */
	private static final int DEFERRED_LIGHTING_ATTEMPTS = 2;
	private static final int FINAL_LIGHTING_ATTEMPTS = 3;
	/**
	 * Sections added above and below each changed section in a light mask.
	 */
	private static final int LIGHT_MASK_SECTION_PADDING = 1;

	private static final class_2680 AIR_STATE = class_2246.field_10124.method_9564();
	/**
	 * Keyed by the world's registry id string; a job is dropped once it has no pending updates or
	 * its world can no longer be found.
	 */
	private static final Map<String, DeferredLightingJob> DEFERRED_LIGHTING_JOBS = new HashMap<>();

	private CrimsonMarkBlockApplier() {
	}

	/**
	 * Returns the keys of chunks where at least one block was replaced, as a new mutable set, or
	 * an empty immutable set if none changed.
	 */
	static Set<Long> applyBlockBatches(
			class_3218 world,
			Map<Long, List<CrimsonCarveBlock>> dueBlocksByChunk
	) {
		Map<Long, ChangedChunk> changedChunks = new HashMap<>();

		for (Map.Entry<Long, List<CrimsonCarveBlock>> entry : dueBlocksByChunk.entrySet()) {
			class_1923 chunkPos = new class_1923(entry.getKey());
			// The final argument asks for the chunk to be loaded if needed; only results that are
			// full world chunks are carved.
			class_2791 chunk = world.method_8402(chunkPos.field_9181, chunkPos.field_9180, class_2806.field_12803, true);

			if (!(chunk instanceof class_2818 worldChunk)) {
				continue;
			}

			class_2826[] sections = worldChunk.method_12006();
			ChangedChunk changedChunk = null;
			class_2338.class_2339 mutablePos = new class_2338.class_2339();

			for (CrimsonCarveBlock block : entry.getValue()) {
				int sectionIndex = world.method_31602(block.y());

				// Blocks whose Y maps outside the chunk's section array are skipped.
				if (sectionIndex < 0 || sectionIndex >= sections.length) {
					continue;
				}

				class_2826 section = sections[sectionIndex];
				class_2680 state = section.method_12254(block.localX(), block.localY(), block.localZ());
				mutablePos.method_10103(block.x(), block.y(), block.z());

				if (!CrimsonMarkBlockPlanner.isRemovable(world, mutablePos, state)) {
					continue;
				}

				// The change record is created lazily, so chunks where no block passes the
				// removable check never appear in the result.
				if (changedChunk == null) {
					changedChunk = changedChunks.computeIfAbsent(entry.getKey(), unused -> new ChangedChunk(worldChunk));
				}

				setChunkSectionBlockState(
					world,
					worldChunk,
					changedChunk,
					sectionIndex,
					section,
					state,
					mutablePos,
					block.packedPos(),
					class_4076.method_19454(mutablePos),
					block.localX(),
					block.localY(),
					block.localZ(),
					AIR_STATE
				);
			}
		}

		// Chunk-wide work runs once per chunk after all its blocks are written, not once per
		// block.
		if (!changedChunks.isEmpty()) {
			applyChangedChunks(world, changedChunks);
			return new HashSet<>(changedChunks.keySet());
		}

		return Set.of();
	}

	/**
	 * Sends due light packets, spending at most DEFERRED_LIGHTING_SENDS_PER_TICK across all jobs.
	 * Each send uses one attempt; with attempts left, the entry is sent again
	 * DEFERRED_LIGHTING_DELAY_TICKS later. Entries not yet due are moved to the back of the queue
	 * and do not use the budget.
	 */
	static void processDeferredLighting(MinecraftServer server) {
		if (DEFERRED_LIGHTING_JOBS.isEmpty()) {
			return;
		}

		long gameTime = server.method_3780();
		int sendBudget = DEFERRED_LIGHTING_SENDS_PER_TICK;
		Iterator<Map.Entry<String, DeferredLightingJob>> iterator = DEFERRED_LIGHTING_JOBS.entrySet().iterator();
		while (iterator.hasNext()) {
			DeferredLightingJob job = iterator.next().getValue();
			class_3218 world = getWorld(server, job.worldKey);

			if (world == null) {
				iterator.remove();
				continue;
			}

			class_3215 chunkManager = world.method_14178();
			class_3227 lightingProvider = chunkManager.method_17293();
			// Each queued key is looked at no more than once per tick, so re-queued entries do not loop forever
			int scansRemaining = job.pendingUpdateKeys.size();

			while (scansRemaining-- > 0 && sendBudget > 0) {
				long chunkKey = job.pendingUpdateKeys.removeFirst();
				PendingLightUpdate pending = job.pendingUpdates.get(chunkKey);

				// Keys with no matching pending entry are dropped from the queue.
				if (pending == null) {
					continue;
				}

				if (pending.dueGameTime > gameTime) {
					job.pendingUpdateKeys.addLast(chunkKey);
					continue;
				}

				// Chunks that are not loaded get no packet, but the attempt is still used up.
				class_2818 chunk = chunkManager.method_21730(pending.chunkPos.field_9181, pending.chunkPos.field_9180);
				if (chunk != null) {
					chunk.method_12008(true);
					sendLightUpdateToTrackingPlayers(world, pending.chunkPos, lightingProvider, pending.lightMask);
				}

				pending.remainingAttempts--;
				if (pending.remainingAttempts > 0) {
					pending.dueGameTime = gameTime + DEFERRED_LIGHTING_DELAY_TICKS;
					job.pendingUpdateKeys.addLast(chunkKey);
				} else {
					job.pendingUpdates.remove(chunkKey);
				}

				sendBudget--;
			}

			if (job.pendingUpdates.isEmpty()) {
				iterator.remove();
			}

			// Once the budget is spent, this job and any later jobs keep their queues until the
			// next call.
			if (sendBudget <= 0) {
				return;
			}
		}
	}

	/**
	 * Queues a full-height light resend for each loaded touched chunk, due now and repeated up to
	 * FINAL_LIGHTING_ATTEMPTS times. Chunks already queued are merged: for example an entry due at
	 * now+2 with 2 attempts becomes due now with 3 attempts and the full mask.
	 */
	static void finalizeTouchedChunks(class_3218 world, Set<Long> touchedChunkKeys) {
		if (touchedChunkKeys.isEmpty()) {
			return;
		}

		class_3215 chunkManager = world.method_14178();
		class_3227 lightingProvider = chunkManager.method_17293();
		String worldKey = world.method_27983().method_29177().toString();
		DeferredLightingJob job = DEFERRED_LIGHTING_JOBS.computeIfAbsent(worldKey, DeferredLightingJob::new);
		long dueGameTime = world.method_8503().method_3780();
		// One shared mask is passed for every chunk; PendingLightUpdate copies it, so merging into
		// one entry cannot change another.
		BitSet finalLightMask = createFinalLightMask(lightingProvider);

		for (long chunkKey : touchedChunkKeys) {
			class_1923 chunkPos = new class_1923(chunkKey);
			class_2818 chunk = chunkManager.method_21730(chunkPos.field_9181, chunkPos.field_9180);

			if (chunk == null) {
				continue;
			}

			lightingProvider.method_20601(chunkPos, false);
			lightingProvider.method_15512(chunkPos, true);
			lightingProvider.method_51471(chunkPos);
			chunk.method_12008(true);
			enqueueLightingUpdate(job, chunkPos, finalLightMask, dueGameTime, FINAL_LIGHTING_ATTEMPTS);
		}
	}

	/**
	 * Writes the new state into the section and records what the later steps need: the section
	 * bit, the packed local position for the update packet, and the world position if the light
	 * check reports a change between previousState and state.
	 */
	private static void setChunkSectionBlockState(
			class_3218 world,
			class_2818 chunk,
			ChangedChunk changedChunk,
			int sectionIndex,
			class_2826 section,
			class_2680 previousState,
			class_2338 blockPos,
			long packedBlockPos,
			short packedLocalPos,
			int localX,
			int localY,
			int localZ,
			class_2680 state) {
		try {
			section.method_12256(localX, localY, localZ, state, false);
		} catch (IllegalArgumentException exception) {
			// A broken palette is rebuilt by copying the section through a packet buffer, then the write is retried
			class_2826 repairedSection = cloneSection(world, section);
			repairedSection.method_12256(localX, localY, localZ, state, false);
			chunk.method_12006()[sectionIndex] = repairedSection;

			// Logged at most once per change record, so a chunk with many broken writes in one
			// batch gives one warning.
			if (!changedChunk.paletteRepairLogged) {
				changedChunk.paletteRepairLogged = true;
				CrimsonMod.LOGGER.warn("Recovered invalid section palette while carving Crimson Mark in {}", world.method_27983().method_29177(), exception);
			}
		}

		changedChunk.changedSections.set(sectionIndex);
		changedChunk.sectionUpdates.computeIfAbsent(sectionIndex, unused -> new ShortOpenHashSet()).add(packedLocalPos);

		if (class_3558.method_51561(chunk, blockPos, previousState, state)) {
			changedChunk.lightCheckPositions.add(packedBlockPos);
		}
	}

	/**
	 * Copies a section by writing it to a buffer sized by the source section's reported size and
	 * reading it into a new section. The buffer is released in the finally block, even when
	 * reading fails.
	 */
	private static class_2826 cloneSection(class_3218 world, class_2826 source) {
		class_2826 clone = new class_2826(world.method_30349().method_30530(class_7924.field_41236));
		class_2540 buffer = new class_2540(Unpooled.buffer(source.method_12260()));

		try {
			source.method_12257(buffer);
			clone.method_12258(buffer);
			return clone;
		} finally {
			buffer.release();
		}
	}

	private static void applyChangedChunks(class_3218 world, Map<Long, ChangedChunk> changedChunks) {
		class_3215 chunkManager = world.method_14178();
		class_3227 lightingProvider = chunkManager.method_17293();

		for (ChangedChunk changedChunk : changedChunks.values()) {
			class_2818 chunk = changedChunk.chunk;

			// Goes through only the section indices set by setChunkSectionBlockState.
			for (int sectionIndex = changedChunk.changedSections.nextSetBit(0); sectionIndex >= 0; sectionIndex = changedChunk.changedSections.nextSetBit(sectionIndex + 1)) {
				class_2826 section = chunk.method_12006()[sectionIndex];
				// The section is refreshed before its emptiness flag is passed to the lighting
				// provider for that section position.
				section.method_12253();
				int sectionY = world.method_31604(sectionIndex);
				lightingProvider.method_15551(class_4076.method_18681(chunk.method_12004(), sectionY), section.method_38292());
			}

			class_2338.class_2339 lightCheckPos = new class_2338.class_2339();
			// Only positions flagged by the light check in setChunkSectionBlockState are
			// re-checked.
			for (long packedPos : changedChunk.lightCheckPositions) {
				lightCheckPos.method_10103(class_2338.method_10061(packedPos), class_2338.method_10071(packedPos), class_2338.method_10083(packedPos));
				lightingProvider.method_15513(lightCheckPos);
			}

			// Heightmaps of every type in that enum are recomputed for the chunk.
			class_2902.method_16684(chunk, EnumSet.allOf(class_2902.class_2903.class));
			chunk.method_51522();
			removeInvalidBlockEntities(chunk);
			chunk.method_12008(true);
			// Section updates are sent before lighting is queued, so clients get the block changes
			// first.
			sendSectionUpdatesToTrackingPlayers(world, chunk, changedChunk);
		}

		// Lighting for all changed chunks is queued after every chunk has been updated.
		enqueueDeferredLighting(world, lightingProvider, changedChunks);
	}

	private static void enqueueDeferredLighting(class_3218 world, class_3227 lightingProvider, Map<Long, ChangedChunk> changedChunks) {
		String worldKey = world.method_27983().method_29177().toString();
		DeferredLightingJob job = DEFERRED_LIGHTING_JOBS.computeIfAbsent(worldKey, DeferredLightingJob::new);
		// Due DEFERRED_LIGHTING_DELAY_TICKS after the current game time, giving the lighting
		// provider time before the first packet.
		long dueGameTime = world.method_8503().method_3780() + DEFERRED_LIGHTING_DELAY_TICKS;

		for (ChangedChunk changedChunk : changedChunks.values()) {
			class_1923 chunkPos = changedChunk.chunk.method_12004();
			lightingProvider.method_20601(chunkPos, false);
			lightingProvider.method_15512(chunkPos, true);
			lightingProvider.method_51471(chunkPos);
			enqueueLightingUpdate(
				job,
				chunkPos,
				createLightMask(world, lightingProvider, changedChunk.changedSections, false),
				dueGameTime,
				DEFERRED_LIGHTING_ATTEMPTS
			);
		}
	}

	/**
	 * Matches on the same id string used as the job key; returns null when no loaded world has
	 * that id.
	 */
	private static class_3218 getWorld(MinecraftServer server, String worldKey) {
		for (class_3218 world : server.method_3738()) {
			if (world.method_27983().method_29177().toString().equals(worldKey)) {
				return world;
			}
		}

		return null;
	}

	/**
	 * Positions are gathered first so the block-entity map is not changed while its key set is
	 * being read. Block entities whose current block state no longer reports one are removed.
	 */
	private static void removeInvalidBlockEntities(class_2818 chunk) {
		List<class_2338> toRemove = new ArrayList<>();
		for (class_2338 pos : chunk.method_12214().keySet()) {
			if (!chunk.method_8320(pos).method_31709()) {
				toRemove.add(pos);
			}
		}

		for (class_2338 pos : toRemove) {
			chunk.method_12041(pos);
		}
	}

	private static void sendSectionUpdatesToTrackingPlayers(class_3218 world, class_2818 chunk, ChangedChunk changedChunk) {
		// One packet per changed section, each built once and sent to every player tracking the
		// chunk.
		List<class_2637> packets = new ArrayList<>(changedChunk.sectionUpdates.size());
		for (Map.Entry<Integer, ShortSet> entry : changedChunk.sectionUpdates.entrySet()) {
			int sectionIndex = entry.getKey();
			class_2826 section = chunk.method_12006()[sectionIndex];
			int sectionY = world.method_31604(sectionIndex);
			packets.add(new class_2637(class_4076.method_18681(chunk.method_12004(), sectionY), entry.getValue(), section));
		}

		for (class_3222 player : PlayerLookup.tracking(world, chunk.method_12004())) {
			for (class_2637 packet : packets) {
				player.field_13987.method_14364(packet);
			}
		}
	}

	private static void sendLightUpdateToTrackingPlayers(class_3218 world, class_1923 chunkPos, class_3227 lightingProvider, BitSet lightMask) {
		// The same mask is passed for both mask arguments.
		class_2676 packet = new class_2676(
			chunkPos,
			lightingProvider,
			lightMask,
			lightMask
		);

		for (class_3222 player : PlayerLookup.tracking(world, chunkPos)) {
			player.field_13987.method_14364(packet);
		}
	}

	/**
	 * Each chunk key enters the queue once; later calls for a queued chunk only merge into its
	 * entry, combining masks, keeping the earlier due time and the larger number of attempts.
	 */
	private static void enqueueLightingUpdate(DeferredLightingJob job, class_1923 chunkPos, BitSet lightMask, long dueGameTime, int attempts) {
		long chunkKey = chunkPos.method_8324();
		PendingLightUpdate pending = job.pendingUpdates.get(chunkKey);

		if (pending == null) {
			job.pendingUpdates.put(chunkKey, new PendingLightUpdate(chunkPos, lightMask, dueGameTime, attempts));
			job.pendingUpdateKeys.addLast(chunkKey);
			return;
		}

		pending.lightMask.or(lightMask);
		pending.dueGameTime = Math.min(pending.dueGameTime, dueGameTime);
		pending.remainingAttempts = Math.max(pending.remainingAttempts, attempts);
	}

	/**
	 * Each changed section marks itself and padding sections on each side, which is 1 normally and
	 * 2 when finalPass is set. For example, a changed section at sectionY 3 with padding 1 sets
	 * bits for sections 2, 3 and 4, and bits outside the provider's range are skipped.
	 */
	private static BitSet createLightMask(class_3218 world, class_3227 lightingProvider, BitSet changedSections, boolean finalPass) {
		BitSet lightMask = new BitSet(lightingProvider.method_31928());
		for (int sectionIndex = changedSections.nextSetBit(0); sectionIndex >= 0; sectionIndex = changedSections.nextSetBit(sectionIndex + 1)) {
			int sectionY = world.method_31604(sectionIndex);
			int padding = finalPass ? LIGHT_MASK_SECTION_PADDING + 1 : LIGHT_MASK_SECTION_PADDING;
			for (int offset = -padding; offset <= padding; offset++) {
				setLightMaskSection(lightingProvider, lightMask, sectionY + offset);
			}
		}

		return lightMask;
	}

	/**
	 * Sets every bit, covering all sections the lighting provider handles.
	 */
	private static BitSet createFinalLightMask(class_3227 lightingProvider) {
		BitSet lightMask = new BitSet(lightingProvider.method_31928());
		lightMask.set(0, lightingProvider.method_31928());
		return lightMask;
	}

	private static void setLightMaskSection(class_3227 lightingProvider, BitSet lightMask, int sectionY) {
		// Converts a section Y to a bit index relative to the provider's lowest section. With a
		// lowest section of -5, sectionY -4 gives index 1 and sectionY -6 gives -1, which is
		// skipped.
		int lightIndex = sectionY - lightingProvider.method_31929();
		if (lightIndex >= 0 && lightIndex < lightingProvider.method_31928()) {
			lightMask.set(lightIndex);
		}
	}

	/**
	 * Changes gathered for one chunk during a single applyBlockBatches call.
	 */
	private static final class ChangedChunk {
		private final class_2818 chunk;
		private final BitSet changedSections;
		private final Map<Integer, ShortSet> sectionUpdates;
		/**
		 * Packed world positions of blocks whose replacement needs a light check.
		 */
		private final LongSet lightCheckPositions;
		private boolean paletteRepairLogged;

		private ChangedChunk(class_2818 chunk) {
			this.chunk = chunk;
			this.changedSections = new BitSet(chunk.method_12006().length);
			this.sectionUpdates = new HashMap<>();
			this.lightCheckPositions = new LongOpenHashSet();
		}
	}

	private static final class DeferredLightingJob {
		private final String worldKey;
		private final ArrayDeque<Long> pendingUpdateKeys = new ArrayDeque<>();
		private final Map<Long, PendingLightUpdate> pendingUpdates = new HashMap<>();

		private DeferredLightingJob(String worldKey) {
			this.worldKey = worldKey;
		}
	}

	/**
	 * Queued resend for one chunk; dueGameTime and remainingAttempts change as the entry is merged
	 * and sent.
	 */
	private static final class PendingLightUpdate {
		private final class_1923 chunkPos;
		private final BitSet lightMask;
		private long dueGameTime;
		private int remainingAttempts;

		private PendingLightUpdate(class_1923 chunkPos, BitSet lightMask, long dueGameTime, int remainingAttempts) {
			this.chunkPos = chunkPos;
			// Copied so that OR-ing later masks into this entry leaves the caller's mask, which
			// may be shared, unchanged.
			this.lightMask = (BitSet) lightMask.clone();
			this.dueGameTime = dueGameTime;
			this.remainingAttempts = remainingAttempts;
		}
	}
}
