/*
 * Describes one concrete ritual to run: its kind, result stack, reagents, duration and an optional
 * bound player. Static factories fill in the fields each kind leaves unused. Every factory goes
 * through the canonical constructor, so the same checks apply on every path.
 */
package moth.crimson.ritual.core;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.util.ItemStackUtils;

import net.minecraft.class_1799;

import org.jetbrains.annotations.Nullable;

public record RitualPlan(
        RitualKind kind,
        class_1799 result,
        List<RitualReagent> reagents,
        int totalTicks,
        @Nullable UUID boundPlayerUuid,
        String boundPlayerName
) {

    public RitualPlan {
        kind = Objects.requireNonNull(kind, "kind");
        result = ItemStackUtils.single(Objects.requireNonNull(result, "result"));
        // The reagent list is snapshotted with List.copyOf, so later changes to the caller's list
        // do not reach the plan, and a null element throws.
        reagents = List.copyOf(Objects.requireNonNull(reagents, "reagents"));
        // Duration is at least one tick, so a totalTicks of 0 or -5 becomes 1.
        totalTicks = Math.max(1, totalTicks);
        // A null name becomes the empty string, so boundPlayerName is never null even when
        // boundPlayerUuid is.
        boundPlayerName = boundPlayerName == null ? "" : boundPlayerName;
    }

    public static RitualPlan craft(
            class_1799 result,
            List<RitualReagent> reagents,
            int totalTicks
    ) {
        return new RitualPlan(RitualKind.CRAFT, result, reagents, totalTicks, null, "");
    }

    public static RitualPlan boundPlayerPrison(
            List<RitualReagent> reagents,
            int totalTicks,
            UUID boundPlayerUuid,
            String boundPlayerName
    ) {
        return new RitualPlan(
                RitualKind.BOUND_PLAYER_PRISON,
                class_1799.field_8037,
                reagents,
                totalTicks,
                boundPlayerUuid,
                boundPlayerName
        );
    }

    /**
     * Kinds for which isAreaRitual is false are rejected with IllegalArgumentException; simple
     * does no such check.
     */
    public static RitualPlan area(RitualKind kind, List<RitualReagent> reagents, int totalTicks) {
        if (!kind.isAreaRitual()) {
            throw new IllegalArgumentException("Area ritual kind required");
        }
        return new RitualPlan(kind, class_1799.field_8037, reagents, totalTicks, null, "");
    }

    public static RitualPlan simple(RitualKind kind, List<RitualReagent> reagents, int totalTicks) {
        return new RitualPlan(kind, class_1799.field_8037, reagents, totalTicks, null, "");
    }

    public static RitualPlan targeted(
            RitualKind kind,
            List<RitualReagent> reagents,
            int totalTicks,
            UUID targetUuid,
            String targetName
    ) {
        // Targeted plans put the target's UUID and name in the bound-player slots.
        return new RitualPlan(kind, class_1799.field_8037, reagents, totalTicks, targetUuid, targetName);
    }

    public class_1799 createResult() {
        return result.method_7972();
    }

    public @Nullable UUID boundPlayerUuid() {
        return boundPlayerUuid;
    }
}
