/*
 * Acts as a static front end that keeps one shared ritual registry and one reagent matcher. It
 * registers the default rituals lazily the first time a context is built. A start attempt builds a
 * RitualContext, asks the registry for a plan, starts that plan's definition and grants
 * advancements if the start succeeds. Each tick of a calamitous pedestal passes the ritual's age
 * to its definition, or clears the ritual when it can no longer run. The nearby and
 * reserved-reagent searches scan a circular, same-height area around a position for calamitous
 * pedestals.
 */
package moth.crimson.ritual;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRegistry;
import moth.crimson.ritual.reagent.RitualReagentMatcher;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.ritual.type.AreaRitualDefinition;
import moth.crimson.ritual.type.BarrierRitual;
import moth.crimson.ritual.type.BloodPactRitual;
import moth.crimson.ritual.type.BodySwapRitual;
import moth.crimson.ritual.type.BoundPlayerPrisonRitual;
import moth.crimson.ritual.type.CraftingRitual;
import moth.crimson.ritual.type.GroupPermakillRitual;
import moth.crimson.ritual.type.HollowingRitual;
import moth.crimson.ritual.type.ReconstitutionRitual;
import moth.crimson.ritual.type.RedemptionRitual;
import moth.crimson.ritual.type.RevivalRitual;
import moth.crimson.ritual.type.SingularPermakillRitual;
import moth.crimson.ritual.type.SoulBindRitual;
import moth.crimson.ritual.type.TransportationRitual;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side ritual registry and gameplay entry point.
 */
public final class CrimsonRituals {
	/**
	 * Total duration of the ritual in ticks: 12 seconds.
	 */
	public static final int TOTAL_TICKS = 240;

	/**
	 * Ticks per reagent for deletion wind-up.
	 */
	public static final int DELETION_TICKS_PER_REAGENT = 12;

	/**
	 * Duration of the Bound Player Prison ritual in ticks: 30 minutes.
	 */
	public static final int BOUND_PLAYER_PRISON_TICKS = 20 * 60 * 30;

	/**
	 * Vertical offset used by the Bound Player Prison ritual.
	 */
	public static final double BOUND_PLAYER_PRISON_Y_OFFSET = 4.0D;

	/**
	 * Shared by every entry point; its kinds() also serves as the full list of kinds the
	 * dedication advancement requires, so definitions added through register count as well.
	 */
	private static final RitualRegistry REGISTRY = new RitualRegistry();
	private static final RitualReagentMatcher REAGENT_MATCHER = new RitualReagentMatcher();
	/**
	 * Set only after every default register call has run, so later calls to registerDefaultRituals
	 * return at once.
	 */
	private static boolean defaultRitualsRegistered;

	private CrimsonRituals() {
	}

	/**
	 * Ensures the default ritual definitions are registered.
	 */
	public static void init() {
		// Optional for correctness, since every context build runs the same one-time registration.
		registerDefaultRituals();
	}

	/**
	 * Registers a ritual definition.
	 */
	public static void register(RitualDefinition definition) {
		REGISTRY.register(definition);
	}

	/**
	 * Returns true when the Calamity has a valid non-empty ritual to cast.
	 */
	public static boolean canComplete(class_1937 world, class_2338 calamitousPos, PedastalBlockEntity mainPedastal) {
		// Unlike tryComplete, this reports false when a ritual is already running, and it builds
		// its context without a caster.
		return !mainPedastal.hasActiveRitual() && findPlan(world, calamitousPos, mainPedastal) != null;
	}

	public static boolean tryComplete(class_1937 world, class_2338 calamitousPos, PedastalBlockEntity mainPedastal) {
		return tryComplete(world, calamitousPos, mainPedastal, null);
	}

	public static boolean tryComplete(class_1937 world, class_2338 calamitousPos, PedastalBlockEntity mainPedastal,
			@Nullable class_1657 caster) {
		// A running ritual counts as success, so tryCompleteNearby stops scanning instead of
		// trying to start a second ritual on the same pedestal.
		if (mainPedastal.hasActiveRitual()) {
			return true;
		}

		RitualContext context = context(world, calamitousPos, mainPedastal, caster);
		RitualPlan plan = REGISTRY.findPlan(context);
		if (plan == null) {
			return false;
		}

		// When field_9236 is set, finding a plan already reports success; nothing is started and
		// no advancement is granted on that path.
		if (world.field_9236) {
			return true;
		}

		// A plan whose kind has no registered definition counts as a failed start. Advancements
		// follow only when start returns true.
		RitualDefinition definition = REGISTRY.get(plan.kind());
		boolean started = definition != null && definition.start(context, plan);
		if (started) {
			grantStartAdvancements(context.caster(), plan.kind());
		}
		return started;
	}

	public static boolean tryCompleteNearby(class_1937 world, class_2338 pos) {
		return tryCompleteNearby(world, pos, null);
	}

	public static boolean tryCompleteNearby(class_1937 world, class_2338 pos, @Nullable class_1657 caster) {
		if (world.field_9236) {
			return false;
		}

		// Checks every offset in the square of side 2*HORIZONTAL_RANGE+1 that lies inside the
		// matcher's circle, at the same y only, x-major in ascending order. The first pedestal
		// that tryComplete accepts ends the search.
		for (int x = -RitualReagentMatcher.HORIZONTAL_RANGE; x <= RitualReagentMatcher.HORIZONTAL_RANGE; ++x) {
			for (int z = -RitualReagentMatcher.HORIZONTAL_RANGE; z <= RitualReagentMatcher.HORIZONTAL_RANGE; ++z) {
				if (!REAGENT_MATCHER.isInsideHorizontalRange(x, z)) {
					continue;
				}

				class_2338 calamitousPos = pos.method_10069(x, 0, z);
				if (world.method_8320(calamitousPos).method_27852(ModBlocks.CALAMITOUS_PEDASTAL)
						&& world.method_8321(calamitousPos) instanceof PedastalBlockEntity mainPedastal
						&& tryComplete(world, calamitousPos, mainPedastal, caster)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always false: the center item cannot be removed while a ritual runs.
	 */
	public static boolean canRemoveActiveCenterItem(PedastalBlockEntity pedastal) {
		return false;
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, PedastalBlockEntity pedastal) {
		// Only calamitous pedestals that carry a ritual are driven; every other call returns
		// without effect.
		if (world.field_9236 || !state.method_27852(ModBlocks.CALAMITOUS_PEDASTAL) || !pedastal.hasActiveRitual()) {
			return;
		}

		ActiveRitual ritual = pedastal.getActiveRitual();
		// An empty pedestal interrupts the ritual: its definition is notified, and then the ritual
		// state is cleared.
		if (ritual == null || pedastal.isEmpty()) {
			clearInterruptedRitual(world, pos, pedastal, ritual);
			return;
		}

		RitualDefinition definition = REGISTRY.get(ritual.kind());
		if (definition == null) {
			clearInterruptedRitual(world, pos, pedastal, ritual);
			return;
		}

		// The age is the world time minus the start time, clamped at 0 so a start time ahead of
		// the clock never yields a negative age. For example, a start at 1000 and a time of 1240
		// give 240, which equals TOTAL_TICKS.
		int age = (int) Math.max(0L, world.method_8510() - ritual.startTime());
		definition.tick(context(world, pos, pedastal), ritual, age);
	}

	/**
	 * Gives the definition its removal hook only when both the ritual and its definition exist,
	 * but always clears the pedestal afterwards.
	 */
	private static void clearInterruptedRitual(class_1937 world, class_2338 pos, PedastalBlockEntity pedastal,
			@Nullable ActiveRitual ritual) {
		if (ritual != null) {
			RitualDefinition definition = REGISTRY.get(ritual.kind());
			if (definition != null) {
				definition.onPedastalRemoved(context(world, pos, pedastal), ritual);
			}
		}

		pedastal.clearRitual();
	}

	/**
	 * Unlike clearInterruptedRitual, this only notifies the definition and leaves clearing the
	 * ritual state to the caller.
	 */
	public static void onPedastalRemoved(class_1937 world, class_2338 pos, PedastalBlockEntity pedastal) {
		if (world.field_9236) {
			return;
		}

		ActiveRitual ritual = pedastal.getActiveRitual();
		if (ritual == null) {
			return;
		}

		RitualDefinition definition = REGISTRY.get(ritual.kind());
		if (definition != null) {
			definition.onPedastalRemoved(context(world, pos, pedastal), ritual);
		}
	}

	public static int getDeletionPhaseTicks(int reagentCount) {
		return RitualReagents.getDeletionPhaseTicks(reagentCount);
	}

	/**
	 * Returns true when any calamitous pedestal within the circular range of pos claims pos as a
	 * reagent, using the same scan as tryCompleteNearby.
	 */
	public static boolean isReservedReagent(class_1937 world, class_2338 pos) {
		for (int x = -RitualReagentMatcher.HORIZONTAL_RANGE; x <= RitualReagentMatcher.HORIZONTAL_RANGE; x++) {
			for (int z = -RitualReagentMatcher.HORIZONTAL_RANGE; z <= RitualReagentMatcher.HORIZONTAL_RANGE; z++) {
				if (!REAGENT_MATCHER.isInsideHorizontalRange(x, z)) {
					continue;
				}

				class_2338 calamitousPos = pos.method_10069(x, 0, z);
				if (world.method_8320(calamitousPos).method_27852(ModBlocks.CALAMITOUS_PEDASTAL)
						&& world.method_8321(calamitousPos) instanceof PedastalBlockEntity pedastal
						&& RitualReagents.reserves(pedastal, pos)) {
					return true;
				}
			}
		}
		return false;
	}

	private static RitualPlan findPlan(class_1937 world, class_2338 calamitousPos, PedastalBlockEntity mainPedastal) {
		// A wrong block or an empty center pedestal yields null without asking the registry.
		if (!world.method_8320(calamitousPos).method_27852(ModBlocks.CALAMITOUS_PEDASTAL) || mainPedastal.isEmpty()) {
			return null;
		}
		return REGISTRY.findPlan(context(world, calamitousPos, mainPedastal, null));
	}

	private static RitualContext context(class_1937 world, class_2338 pos, PedastalBlockEntity pedastal) {
		return context(world, pos, pedastal, null);
	}

	private static RitualContext context(class_1937 world, class_2338 pos, PedastalBlockEntity pedastal,
			@Nullable class_1657 caster) {
		// Running the registration here guarantees that lookups see the defaults even if init was
		// never called.
		registerDefaultRituals();
		// Only a class_3222 caster is kept; any other class_1657, or null, leaves the context
		// without a caster.
		class_3222 serverCaster = caster instanceof class_3222 player ? player : null;
		return new RitualContext(world, pos, pedastal, REAGENT_MATCHER, serverCaster);
	}

	private static void grantStartAdvancements(@Nullable class_3222 caster, RitualKind kind) {
		if (caster == null) {
			return;
		}

		// RITUALIST is granted on every successful start. The cast is then recorded against all
		// registered kinds, and the two permakill kinds each add their own advancement.
		CrimsonAdvancements.grant(caster, CrimsonAdvancements.RITUALIST);
		RitualAdvancementTracker.recordCast(caster, kind, REGISTRY.kinds());
		if (kind == RitualKind.SINGULAR_PERMAKILL) {
			CrimsonAdvancements.grant(caster, CrimsonAdvancements.SACRIFICE);
		} else if (kind == RitualKind.GROUP_PERMAKILL) {
			CrimsonAdvancements.grant(caster, CrimsonAdvancements.CALAMITY);
		}
	}

	private static void registerDefaultRituals() {
		if (defaultRitualsRegistered) {
			return;
		}

		register(new BoundPlayerPrisonRitual());
		register(AreaRitualDefinition.corruption());
		register(AreaRitualDefinition.vigor());
		register(new BarrierRitual());
		register(new BodySwapRitual());
		register(new SoulBindRitual());
		register(new SingularPermakillRitual());
		register(new RevivalRitual());
		register(new GroupPermakillRitual());
		register(new HollowingRitual());
        register(new ReconstitutionRitual());
		register(new TransportationRitual());
        register(new BloodPactRitual());
        register(new RedemptionRitual());
		register(CraftingRitual.createDefault());
		defaultRitualsRegistered = true;
	}
}
