/*
 * Hooks the block-attack and block-break events so that pedestals in use by a running ritual
 * cannot be struck or broken. A calamitous pedestal is protected while it carries a ritual, except
 * against that ritual's caster. A crimson pedestal is protected when a calamitous pedestal within
 * a circle of radius 5, on the same y level, lists its position among the active ritual's
 * reagents. The overload without a player applies the same rules but exempts no caster.
 */
package moth.crimson.ritual;

import java.util.UUID;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class RitualPedestalProtection {
	private RitualPedestalProtection() {
	}

	public static void init() {
		AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
			// This callback supplies no block state, so protection is checked against the state
			// currently at pos.
			return isProtected(world.method_8320(pos), world, pos, player) ? class_1269.field_5814 : class_1269.field_5811;
		});

		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			// A BEFORE listener cancels the break by returning false, so the protection result is
			// negated.
			return !isProtected(state, world, pos, player);
		});
	}

	/**
	 * Without a player, any active ritual protects the calamitous pedestal, including against its
	 * caster.
	 */
	public static boolean isProtected(class_2680 state, class_1922 world, class_2338 pos) {
		if (state.method_27852(ModBlocks.CALAMITOUS_PEDASTAL)) {
			return blockEntityAt(world, pos) instanceof PedastalBlockEntity pedastal
					&& pedastal.hasActiveRitual();
		}
		return state.method_27852(ModBlocks.CRIMSON_PEDASTAL) && isActiveRitualReagent(world, pos);
	}

	public static boolean isProtected(class_2680 state, class_1922 world, class_2338 pos, class_1657 player) {
		if (state.method_27852(ModBlocks.CALAMITOUS_PEDASTAL)) {
			return blockEntityAt(world, pos) instanceof PedastalBlockEntity pedastal && pedastal.hasActiveRitual()
					&& !isCaster(pedastal.getActiveRitual(), player);
		}
		return state.method_27852(ModBlocks.CRIMSON_PEDASTAL) && isActiveRitualReagent(world, pos);
	}

	private static boolean isActiveRitualReagent(class_1922 world, class_2338 pos) {
		// Covers offsets from -5 to 5 and keeps those with x*x+z*z at most 25. For example, (3,4)
		// gives 25 and is included, while (4,4) gives 32 and is skipped.
		for (int x = -5; x <= 5; x++) {
			for (int z = -5; z <= 5; z++) {
				if (!isInsideHorizontalRange(x, z)) {
					continue;
				}

				class_2338 calamitousPos = pos.method_10069(x, 0, z);
				if (world.method_8320(calamitousPos).method_27852(ModBlocks.CALAMITOUS_PEDASTAL)
						&& blockEntityAt(world, calamitousPos) instanceof PedastalBlockEntity pedastal
						&& ritualUsesReagentPedestal(pedastal.getActiveRitual(), pos)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean ritualUsesReagentPedestal(ActiveRitual ritual, class_2338 pos) {
		// A calamitous pedestal without a running ritual reserves no reagent pedestal.
		if (ritual == null) {
			return false;
		}

		for (RitualReagent reagent : ritual.reagents()) {
			if (reagent.pos().equals(pos)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isCaster(ActiveRitual ritual, class_1657 player) {
		if (ritual == null || player == null) {
			return false;
		}

		UUID playerUuid = player.method_5667();
		// Prison and singular permakill rituals keep the caster in the secondary player slot
		UUID casterUuid = ritual.kind() == RitualKind.BOUND_PLAYER_PRISON || ritual.kind() == RitualKind.SINGULAR_PERMAKILL
				? ritual.secondaryPlayerUuid()
				: ritual.boundPlayerUuid();
		// If the chosen slot is null, equals returns false, so no player is exempt.
		return playerUuid.equals(casterUuid);
	}

	private static boolean isInsideHorizontalRange(int x, int z) {
		return x * x + z * z <= 25;
	}

	private static class_2586 blockEntityAt(class_1922 world, class_2338 pos) {
		return world.method_8321(pos);
	}
}
