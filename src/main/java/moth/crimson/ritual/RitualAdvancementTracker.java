/*
 * Stores, per player UUID, the set of ritual kind names that player has started, in a class_18
 * state kept in the storage of server.method_30002() under STATE_ID. recordCast adds a kind and
 * grants BLOODY_DEDICATION once the player's set covers every required kind. The state is written
 * as a compound of UUID-string keys mapped to string lists. On load, unparseable UUID keys and
 * unknown kind names are dropped.
 */
package moth.crimson.ritual;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moth.crimson.ritual.state.RitualKind;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class RitualAdvancementTracker {
	private static final String STATE_ID = "crimson_ritual_advancements";
	private static final String CAST_RITUALS_NBT_KEY = "CastRituals";

	private RitualAdvancementTracker() {
	}

	public static void recordCast(class_3222 player, RitualKind kind, Collection<RitualKind> requiredKinds) {
		// Kinds outside the required collection are never stored, and an empty collection records
		// nothing, so hasCastAll cannot pass on an empty requirement.
		if (requiredKinds.isEmpty() || !requiredKinds.contains(kind)) {
			return;
		}

		RitualAdvancementState state = getState(player.field_13995);
		state.record(player.method_5667(), kind);
		if (state.hasCastAll(player.method_5667(), requiredKinds)) {
			CrimsonAdvancements.grant(player, CrimsonAdvancements.BLOODY_DEDICATION);
		}
	}

	private static RitualAdvancementState getState(MinecraftServer server) {
		// Loads the saved state with fromNbt when it exists, or creates an empty one with the
		// constructor.
		return server.method_30002().method_17983().method_17924(RitualAdvancementState::fromNbt,
				RitualAdvancementState::new, STATE_ID);
	}

	private static final class RitualAdvancementState extends class_18 {
		private final Map<UUID, Set<String>> castRituals = new HashMap<>();

		private static RitualAdvancementState fromNbt(class_2487 nbt) {
			RitualAdvancementState state = new RitualAdvancementState();
			class_2487 playersNbt = nbt.method_10562(CAST_RITUALS_NBT_KEY);
			for (String playerKey : playersNbt.method_10541()) {
				UUID playerUuid;
				try {
					playerUuid = UUID.fromString(playerKey);
				} catch (IllegalArgumentException ignored) {
					continue;
				}

				// 8 is the NBT string element type
				class_2499 ritualsNbt = playersNbt.method_10554(playerKey, 8);
				Set<String> rituals = new HashSet<>();
				for (int index = 0; index < ritualsNbt.size(); index++) {
					// Names that fromName does not resolve are discarded; resolved kinds are
					// stored again as kind.name().
					RitualKind kind = RitualKind.fromName(ritualsNbt.method_10608(index));
					if (kind != null) {
						rituals.add(kind.name());
					}
				}
				state.castRituals.put(playerUuid, rituals);
			}
			return state;
		}

		private void record(UUID playerUuid, RitualKind kind) {
			Set<String> rituals = this.castRituals.computeIfAbsent(playerUuid, ignored -> new HashSet<>());
			// method_80 is called only when the set actually grows, so repeating a cast already on
			// record changes nothing.
			if (rituals.add(kind.name())) {
				method_80();
			}
		}

		private boolean hasCastAll(UUID playerUuid, Collection<RitualKind> requiredKinds) {
			// A player with no record gets an empty set and fails unless requiredKinds is empty,
			// which recordCast already excludes.
			Set<String> rituals = this.castRituals.getOrDefault(playerUuid, Set.of());
			for (RitualKind kind : requiredKinds) {
				if (!rituals.contains(kind.name())) {
					return false;
				}
			}
			return true;
		}

		@Override
		public class_2487 method_75(class_2487 nbt) {
			class_2487 playersNbt = new class_2487();
			for (Map.Entry<UUID, Set<String>> entry : this.castRituals.entrySet()) {
				class_2499 ritualsNbt = new class_2499();
				for (String ritual : entry.getValue()) {
					ritualsNbt.add(class_2519.method_23256(ritual));
				}
				playersNbt.method_10566(entry.getKey().toString(), ritualsNbt);
			}
			nbt.method_10566(CAST_RITUALS_NBT_KEY, playersNbt);
			return nbt;
		}
	}
}
