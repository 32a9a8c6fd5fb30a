package moth.crimson.ritual.core;

import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import org.jetbrains.annotations.Nullable;

/**
 * Each definition owns exactly one RitualKind. RitualRegistry refuses a second definition of the
 * same kind.
 */
public interface RitualDefinition {

    RitualKind kind();

    /**
     * Determines whether the current pedastal loadout describes this ritual.
     * If it does, returns a concrete plan for it; otherwise {@code null}.
     */
    @Nullable
    RitualPlan findPlan(RitualContext context);

    /**
     * Attempts to begin a ritual for the provided plan.
     *
     * @return {@code true} if the ritual began.
     */
    boolean start(RitualContext context, RitualPlan plan);

    void tick(RitualContext context, ActiveRitual ritual, int elapsedTicks);

    /**
     * The default is a no-op, for definitions that have nothing to undo when the pedastal goes
     * away.
     */
    default void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
    }
}
