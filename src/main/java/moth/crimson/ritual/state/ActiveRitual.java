/*
 * Describes one ritual in progress: its kind, an optional crafted result, the reagents placed for
 * it with their positions, the start time and total ticks, how many reagents have been removed so
 * far, and up to two players with names. A private constructor does all the normalization, and
 * static factories decide which fields each sort of ritual fills. Every factory except craft
 * passes field_8037 as the result. writeNbt writes the result and player entries only when they
 * are set, and fromNbt checks the saved data against rules for each kind, returning null when
 * something required is missing. removedReagentCount is the only field that changes after
 * construction.
 */
package moth.crimson.ritual.state;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.util.ItemStackUtils;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

import org.jetbrains.annotations.Nullable;

public final class ActiveRitual {
    private static final String RITUAL_KIND_NBT_KEY = "Kind";
    private static final String RITUAL_RESULT_NBT_KEY = "Result";
    private static final String RITUAL_REAGENTS_NBT_KEY = "Reagents";
    private static final String RITUAL_START_TIME_NBT_KEY = "StartTime";
    private static final String RITUAL_REMOVED_REAGENT_COUNT_NBT_KEY = "RemovedReagentCount";
    private static final String RITUAL_TOTAL_TICKS_NBT_KEY = "TotalTicks";
    private static final String RITUAL_BOUND_PLAYER_UUID_NBT_KEY = "BoundPlayerUuid";
    private static final String RITUAL_BOUND_PLAYER_NAME_NBT_KEY = "BoundPlayerName";
    private static final String RITUAL_SECONDARY_PLAYER_UUID_NBT_KEY = "SecondaryPlayerUuid";
    private static final String RITUAL_SECONDARY_PLAYER_NAME_NBT_KEY = "SecondaryPlayerName";
    private static final String RITUAL_REAGENT_X_NBT_KEY = "X";
    private static final String RITUAL_REAGENT_Y_NBT_KEY = "Y";
    private static final String RITUAL_REAGENT_Z_NBT_KEY = "Z";
    private static final String RITUAL_REAGENT_STACK_NBT_KEY = "Stack";

    private final RitualKind kind;
    private final class_1799 result;
    private final List<RitualReagent> reagents;
    private final long startTime;
    private final int totalTicks;
    /**
     * The primary player slot. Depending on the factory it holds the caster, the bound prisoner, a
     * target, or the first player of a pair, and it is null when no player was given.
     */
    @Nullable
    private final UUID boundPlayerUuid;
    /**
     * Goes with boundPlayerUuid; factories pass "" when no player is set, and writeNbt stores it
     * only when the UUID is present.
     */
    private final String boundPlayerName;
    /**
     * The second player slot, filled only by paired; every other factory leaves it null.
     */
    @Nullable
    private final UUID secondaryPlayerUuid;
    private final String secondaryPlayerName;
    /**
     * The progress counter, kept within 0..reagents.size() by both the constructor and
     * setRemovedReagentCount.
     */
    private int removedReagentCount;

    private ActiveRitual(
            RitualKind kind,
            class_1799 result,
            List<RitualReagent> reagents,
            long startTime,
            int removedReagentCount,
            int totalTicks,
            @Nullable UUID boundPlayerUuid,
            String boundPlayerName,
            @Nullable UUID secondaryPlayerUuid,
            String secondaryPlayerName
    ) {
        this.kind = kind;
        this.result = ItemStackUtils.single(result);
        // List.copyOf makes an unmodifiable copy, so reagents() can return the field directly
        // without callers being able to change it, and later edits to the caller's list do not
        // show through.
        this.reagents = List.copyOf(reagents);
        this.startTime = startTime;
        // Clamped into 0..reagents.size(); with three reagents, a count of 5 becomes 3 and a count
        // of -2 becomes 0.
        this.removedReagentCount = Math.min(Math.max(0, removedReagentCount), reagents.size());
        // A totalTicks of 0 or less becomes 1.
        this.totalTicks = Math.max(1, totalTicks);
        this.boundPlayerUuid = boundPlayerUuid;
        this.boundPlayerName = boundPlayerName;
        this.secondaryPlayerUuid = secondaryPlayerUuid;
        this.secondaryPlayerName = secondaryPlayerName;
    }

    /**
     * A crafting ritual with no caster recorded. The removed count starts at 0 here, as it does in
     * every factory.
     */
    public static ActiveRitual craft(class_1799 result, List<RitualReagent> reagents, long startTime, int totalTicks) {
        return new ActiveRitual(
                RitualKind.CRAFT,
                result,
                reagents,
                startTime,
                0,
                totalTicks,
                null,
                "",
                null,
                ""
        );
    }

    /**
     * The same as the four-argument craft, except that the caster goes into the primary player
     * slot; casterUuid may be null.
     */
    public static ActiveRitual craft(
            class_1799 result,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            @Nullable UUID casterUuid,
            String casterName
    ) {
        return new ActiveRitual(
                RitualKind.CRAFT,
                result,
                reagents,
                startTime,
                0,
                totalTicks,
                casterUuid,
                casterName,
                null,
                ""
        );
    }

    /**
     * The prisoner fills the primary slot, which fromNbt requires for BOUND_PLAYER_PRISON.
     */
    public static ActiveRitual boundPlayerPrison(
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            UUID boundPlayerUuid,
            String boundPlayerName
    ) {
        return new ActiveRitual(
                RitualKind.BOUND_PLAYER_PRISON,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                boundPlayerUuid,
                boundPlayerName,
                null,
                ""
        );
    }

    /**
     * Throws for any kind that is not an area kind, using the same isAreaRitual check as the
     * ActiveAreaRitual constructor.
     */
    public static ActiveRitual area(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks
    ) {
        if (!kind.isAreaRitual()) {
            throw new IllegalArgumentException("Area ritual kind required");
        }

        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                null,
                "",
                null,
                ""
        );
    }

    /**
     * The area variant that also records a caster; the kind check runs before anything is built.
     */
    public static ActiveRitual area(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            @Nullable UUID casterUuid,
            String casterName
    ) {
        if (!kind.isAreaRitual()) {
            throw new IllegalArgumentException("Area ritual kind required");
        }

        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                casterUuid,
                casterName,
                null,
                ""
        );
    }

    /**
     * Accepts any kind without checking it, unlike area, and records no players.
     */
    public static ActiveRitual simple(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks
    ) {
        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                null,
                "",
                null,
                ""
        );
    }

    /**
     * Like the four-argument simple, plus an optional caster in the primary slot.
     */
    public static ActiveRitual simple(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            @Nullable UUID casterUuid,
            String casterName
    ) {
        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                casterUuid,
                casterName,
                null,
                ""
        );
    }

    /**
     * Puts the target in the same primary slot that other factories use for a caster or a
     * prisoner, so boundPlayerUuid() returns the target for these rituals.
     */
    public static ActiveRitual targeted(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            UUID targetUuid,
            String targetName
    ) {
        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                targetUuid,
                targetName,
                null,
                ""
        );
    }

    /**
     * The only factory that fills the secondary slot; fromNbt requires both slots for BODY_SWAP,
     * SOUL_BIND, SINGULAR_PERMAKILL and BLOOD_PACT.
     */
    public static ActiveRitual paired(
            RitualKind kind,
            List<RitualReagent> reagents,
            long startTime,
            int totalTicks,
            UUID primaryUuid,
            String primaryName,
            UUID secondaryUuid,
            String secondaryName
    ) {
        return new ActiveRitual(
                kind,
                class_1799.field_8037,
                reagents,
                startTime,
                0,
                totalTicks,
                primaryUuid,
                primaryName,
                secondaryUuid,
                secondaryName
        );
    }

    public RitualKind kind() {
        return kind;
    }

    public class_1799 result() {
        return this.result.method_7972();
    }

    /**
     * Returns the unmodifiable list built in the constructor.
     */
    public List<RitualReagent> reagents() {
        return this.reagents;
    }

    public long startTime() {
        return startTime;
    }

    public int removedReagentCount() {
        return this.removedReagentCount;
    }

    public int totalTicks() {
        return this.totalTicks;
    }

    @Nullable
    public UUID boundPlayerUuid() {
        return this.boundPlayerUuid;
    }

    public String boundPlayerName() {
        return this.boundPlayerName;
    }

    @Nullable
    public UUID secondaryPlayerUuid() {
        return this.secondaryPlayerUuid;
    }

    public String secondaryPlayerName() {
        return this.secondaryPlayerName;
    }

    /**
     * Uses the same clamp as the constructor; for example, with four reagents,
     * setRemovedReagentCount(6) stores 4.
     */
    public void setRemovedReagentCount(int removedReagentCount) {
        this.removedReagentCount = Math.min(Math.max(0, removedReagentCount), this.reagents.size());
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10582(RITUAL_KIND_NBT_KEY, this.kind.name());

        // A result for which method_7960 is true is left out entirely, and fromNbt then falls back
        // to field_8037 when the Result entry is missing.
        if (!this.result.method_7960()) {
            nbt.method_10566(RITUAL_RESULT_NBT_KEY, this.result.method_7953(new class_2487()));
        }

        nbt.method_10544(RITUAL_START_TIME_NBT_KEY, this.startTime);
        nbt.method_10569(RITUAL_REMOVED_REAGENT_COUNT_NBT_KEY, this.removedReagentCount);
        nbt.method_10569(RITUAL_TOTAL_TICKS_NBT_KEY, this.totalTicks);

        // Each player's name is written only together with that player's UUID, so a missing UUID
        // also means there is no name key.
        if (this.boundPlayerUuid != null) {
            nbt.method_25927(RITUAL_BOUND_PLAYER_UUID_NBT_KEY, this.boundPlayerUuid);
            nbt.method_10582(RITUAL_BOUND_PLAYER_NAME_NBT_KEY, this.boundPlayerName);
        }

        if (this.secondaryPlayerUuid != null) {
            nbt.method_25927(RITUAL_SECONDARY_PLAYER_UUID_NBT_KEY, this.secondaryPlayerUuid);
            nbt.method_10582(RITUAL_SECONDARY_PLAYER_NAME_NBT_KEY, this.secondaryPlayerName);
        }

        // Each reagent becomes a compound holding its position as separate X, Y and Z values plus
        // its stack, in the order of the list.
        class_2499 reagentList = new class_2499();
        for (RitualReagent reagent : this.reagents) {
            class_2487 reagentNbt = new class_2487();

            reagentNbt.method_10569(RITUAL_REAGENT_X_NBT_KEY, reagent.pos().method_10263());
            reagentNbt.method_10569(RITUAL_REAGENT_Y_NBT_KEY, reagent.pos().method_10264());
            reagentNbt.method_10569(RITUAL_REAGENT_Z_NBT_KEY, reagent.pos().method_10260());
            reagentNbt.method_10566(RITUAL_REAGENT_STACK_NBT_KEY, reagent.stack().method_7953(new class_2487()));

            reagentList.add(reagentNbt);
        }

        nbt.method_10566(RITUAL_REAGENTS_NBT_KEY, reagentList);
        return nbt;
    }

    @Nullable
    public static ActiveRitual fromNbt(class_2487 nbt) {
        // An unknown kind name ends loading with null.
        RitualKind kind = RitualKind.fromName(nbt.method_10558(RITUAL_KIND_NBT_KEY));
        if (kind == null) {
            return null;
        }

        // 10 is the compound tag type
        class_1799 result = nbt.method_10573(RITUAL_RESULT_NBT_KEY, 10)
                ? class_1799.method_7915(nbt.method_10562(RITUAL_RESULT_NBT_KEY))
                : class_1799.field_8037;
        class_2499 reagentList = nbt.method_10554(RITUAL_REAGENTS_NBT_KEY, 10);

        List<RitualReagent> reagents = new ArrayList<>();
        for (int index = 0; index < reagentList.size(); index++) {
            class_2487 reagentNbt = reagentList.method_10602(index);
            class_1799 stack = class_1799.method_7915(reagentNbt.method_10562(RITUAL_REAGENT_STACK_NBT_KEY));

            // A reagent whose stack reads back as method_7960 is skipped rather than failing the
            // load, so the loaded list can be shorter than the saved one.
            if (!stack.method_7960()) {
                class_2338 pos = new class_2338(
                        reagentNbt.method_10550(RITUAL_REAGENT_X_NBT_KEY),
                        reagentNbt.method_10550(RITUAL_REAGENT_Y_NBT_KEY),
                        reagentNbt.method_10550(RITUAL_REAGENT_Z_NBT_KEY)
                );

                reagents.add(new RitualReagent(pos, stack));
            }
        }

        // && binds tighter than ||, so this rejects a CRAFT ritual with no result, and a ritual of
        // any kind whose reagent list came out empty. A BOUND_PLAYER_PRISON entry with no result
        // and one reagent passes.
        if (kind == RitualKind.CRAFT && result.method_7960() || reagents.isEmpty()) {
            return null;
        }

        UUID boundPlayerUuid = null;
        String boundPlayerName = "";

        // Kinds listed in requiresBoundPlayer must have a saved primary UUID or loading fails.
        // Other kinds read it only when it is present, as for craft or area rituals that recorded
        // a caster.
        if (requiresBoundPlayer(kind)) {
            if (!nbt.method_25928(RITUAL_BOUND_PLAYER_UUID_NBT_KEY)) {
                return null;
            }

            boundPlayerUuid = nbt.method_25926(RITUAL_BOUND_PLAYER_UUID_NBT_KEY);
            boundPlayerName = nbt.method_10558(RITUAL_BOUND_PLAYER_NAME_NBT_KEY);
        } else if (nbt.method_25928(RITUAL_BOUND_PLAYER_UUID_NBT_KEY)) {
            boundPlayerUuid = nbt.method_25926(RITUAL_BOUND_PLAYER_UUID_NBT_KEY);
            boundPlayerName = nbt.method_10558(RITUAL_BOUND_PLAYER_NAME_NBT_KEY);
        }

        UUID secondaryPlayerUuid = null;
        String secondaryPlayerName = "";
        // The secondary player is optional at this step; the paired check below enforces it.
        if (nbt.method_25928(RITUAL_SECONDARY_PLAYER_UUID_NBT_KEY)) {
            secondaryPlayerUuid = nbt.method_25926(RITUAL_SECONDARY_PLAYER_UUID_NBT_KEY);
            secondaryPlayerName = nbt.method_10558(RITUAL_SECONDARY_PLAYER_NAME_NBT_KEY);
        }

        // Runs after both slots are read, so a BLOOD_PACT entry missing either UUID gives null,
        // even though the bound-player check above does not cover that kind.
        if (requiresPairedPlayers(kind) && (boundPlayerUuid == null || secondaryPlayerUuid == null)) {
            return null;
        }

        // A saved totalTicks of 0 or less rejects the entry, where the constructor would instead
        // raise it to 1.
        if (nbt.method_10550(RITUAL_TOTAL_TICKS_NBT_KEY) <= 0) {
            return null;
        }

        // The start time is used as saved. The removed count is clamped by the constructor against
        // the reagent list that was actually loaded, so a saved count of 4 with only 3 reagents
        // loaded becomes 3.
        return new ActiveRitual(
                kind,
                result,
                reagents,
                nbt.method_10537(RITUAL_START_TIME_NBT_KEY),
                nbt.method_10550(RITUAL_REMOVED_REAGENT_COUNT_NBT_KEY),
                nbt.method_10550(RITUAL_TOTAL_TICKS_NBT_KEY),
                boundPlayerUuid,
                boundPlayerName,
                secondaryPlayerUuid,
                secondaryPlayerName
        );
    }

    /**
     * Kinds that must have both player slots filled when loaded.
     */
    private static boolean requiresPairedPlayers(RitualKind kind) {
        return kind == RitualKind.BODY_SWAP
                || kind == RitualKind.SOUL_BIND
                || kind == RitualKind.SINGULAR_PERMAKILL
                || kind == RitualKind.BLOOD_PACT;
    }

    /**
     * Kinds that must have the primary player slot filled when loaded; SINGULAR_PERMAKILL appears
     * in both lists, so it needs both players.
     */
    private static boolean requiresBoundPlayer(RitualKind kind) {
        return kind == RitualKind.BOUND_PLAYER_PRISON
                || kind == RitualKind.SINGULAR_PERMAKILL
                || kind == RitualKind.HOLLOWING
                || kind == RitualKind.RECONSTITUTION
                || kind == RitualKind.TRANSPORTATION
                || kind == RitualKind.REDEMPTION;
    }
}
