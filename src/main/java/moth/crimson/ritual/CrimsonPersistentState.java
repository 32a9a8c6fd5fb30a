/*
 * Keeps one world-wide store of ritual records and player flags that survives server restarts by
 * converting to and from NBT. Callers reach the single instance through get, which loads saved
 * data through fromNbt or starts empty. Each put first removes any record that clashes with the
 * new one, then appends it, so lookups find at most one live entry per key. Every change that
 * alters contents reaches method_80, the call the private markDirty flags gate, and method_75
 * writes all eleven collections back under the same keys fromNbt reads.
 */
package moth.crimson.ritual;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moth.crimson.ritual.state.ActiveAreaRitual;
import moth.crimson.ritual.state.BindingState;
import moth.crimson.ritual.state.BloodPactState;
import moth.crimson.ritual.state.BodySwapState;
import moth.crimson.ritual.state.RedemptionState;
import moth.crimson.ritual.state.RevivalState;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.ritual.state.SoulBindState;
import moth.crimson.ritual.state.TransportationState;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Holds eleven collections. Record lists are searched linearly, and each put keeps them free of
 * clashing entries. Getters hand out copies, so outside code can only change contents through the
 * put, remove and add methods.
 */
public final class CrimsonPersistentState extends class_18 {
    /**
     * Identifier the state is stored and looked up under in get. Changing it would orphan
     * previously saved data.
     */
    private static final String STATE_ID = "crimson_backend";
    /**
     * NBT keys shared by fromNbt and method_75. Each value must stay identical in both directions,
     * or saved entries would load as empty.
     */
    private static final String AREA_RITUALS_NBT_KEY = "AreaRituals";
    private static final String BINDINGS_NBT_KEY = "Bindings";
    private static final String BODY_SWAPS_NBT_KEY = "BodySwaps";
    private static final String SOUL_BINDS_NBT_KEY = "SoulBinds";
    private static final String REVIVALS_NBT_KEY = "Revivals";
    private static final String GHOSTS_NBT_KEY = "Ghosts";
    private static final String MAX_HEALTH_SACRIFICES_NBT_KEY = "MaxHealthSacrifices";
    private static final String HOLLOWED_PLAYERS_NBT_KEY = "HollowedPlayers";
    private static final String TRANSPORTATION_NBT_KEY = "Transportation";
    private static final String BLOOD_PACTS_NBT_KEY = "BloodPacts";
    private static final String REDEMPTIONS_NBT_KEY = "Redemptions";

    /**
     * Record lists. Order is insertion order, and the find methods return the first match, though
     * put normally leaves only one match.
     */
    private final List<ActiveAreaRitual> areaRituals = new ArrayList<>();
    private final List<BindingState> bindings = new ArrayList<>();
    private final List<BodySwapState> bodySwaps = new ArrayList<>();
    private final List<SoulBindState> soulBinds = new ArrayList<>();
    private final List<RevivalState> revivals = new ArrayList<>();
    private final List<TransportationState> transportationStates = new ArrayList<>();
    private final List<BloodPactState> bloodPacts = new ArrayList<>();
    private final List<RedemptionState> redemptions = new ArrayList<>();
    /**
     * Plain player flags. Set semantics make addGhost and addHollowed report duplicates as false.
     */
    private final Set<UUID> ghosts = new HashSet<>();
    private final Set<UUID> hollowedPlayers = new HashSet<>();
    /**
     * Running total per player. Values are only ever increased, by non-negative amounts.
     */
    private final Map<UUID, Double> maxHealthSacrifices = new HashMap<>();

    /**
     * Looks up the state stored under STATE_ID, passing fromNbt to build it from saved data and
     * the no-argument constructor to create it when nothing is saved. Repeated calls therefore
     * share one instance.
     */
    public static CrimsonPersistentState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                CrimsonPersistentState::fromNbt,
                CrimsonPersistentState::new,
                STATE_ID
        );
    }

    /**
     * Rebuilds every collection from the saved compound. An absent key yields an empty list or
     * compound, so older saves missing a section load that section as empty rather than failing.
     */
    private static CrimsonPersistentState fromNbt(class_2487 nbt) {
        CrimsonPersistentState state = new CrimsonPersistentState();
        // The second argument selects the element type of the list. Record lists and UUID lists
        // use different values, and it must agree with what method_75 writes for that key.
        class_2499 areaRitualsNbt = nbt.method_10554(AREA_RITUALS_NBT_KEY, 10);

        for (int index = 0; index < areaRitualsNbt.size(); index++) {
            ActiveAreaRitual areaRitual = ActiveAreaRitual.fromNbt(areaRitualsNbt.method_10602(index));
            // A record whose fromNbt returns null is dropped. This lets one malformed entry be
            // skipped without losing the rest of the list.
            if (areaRitual != null) {
                state.areaRituals.add(areaRitual);
            }
        }

        class_2499 bindingsNbt = nbt.method_10554(BINDINGS_NBT_KEY, 10);
        for (int index = 0; index < bindingsNbt.size(); index++) {
            BindingState binding = BindingState.fromNbt(bindingsNbt.method_10602(index));
            if (binding != null) {
                state.bindings.add(binding);
            }
        }

        class_2499 bodySwapsNbt = nbt.method_10554(BODY_SWAPS_NBT_KEY, 10);
        for (int index = 0; index < bodySwapsNbt.size(); index++) {
            BodySwapState bodySwap = BodySwapState.fromNbt(bodySwapsNbt.method_10602(index));
            if (bodySwap != null) {
                state.bodySwaps.add(bodySwap);
            }
        }

        class_2499 soulBindsNbt = nbt.method_10554(SOUL_BINDS_NBT_KEY, 10);
        for (int index = 0; index < soulBindsNbt.size(); index++) {
            SoulBindState soulBind = SoulBindState.fromNbt(soulBindsNbt.method_10602(index));
            if (soulBind != null) {
                state.soulBinds.add(soulBind);
            }
        }

        class_2499 revivalsNbt = nbt.method_10554(REVIVALS_NBT_KEY, 10);
        for (int index = 0; index < revivalsNbt.size(); index++) {
            RevivalState revival = RevivalState.fromNbt(revivalsNbt.method_10602(index));
            if (revival != null) {
                state.revivals.add(revival);
            }
        }

        class_2499 transportationNbt = nbt.method_10554(TRANSPORTATION_NBT_KEY, 10);
        for (int index = 0; index < transportationNbt.size(); index++) {
            TransportationState transportationState = TransportationState.fromNbt(transportationNbt.method_10602(index));
            if (transportationState != null) {
                state.transportationStates.add(transportationState);
            }
        }

        class_2499 bloodPactsNbt = nbt.method_10554(BLOOD_PACTS_NBT_KEY, 10);
        for (int index = 0; index < bloodPactsNbt.size(); index++) {
            BloodPactState bloodPact = BloodPactState.fromNbt(bloodPactsNbt.method_10602(index));
            if (bloodPact != null) {
                state.bloodPacts.add(bloodPact);
            }
        }

        class_2499 redemptionsNbt = nbt.method_10554(REDEMPTIONS_NBT_KEY, 10);
        for (int index = 0; index < redemptionsNbt.size(); index++) {
            RedemptionState redemption = RedemptionState.fromNbt(redemptionsNbt.method_10602(index));
            if (redemption != null) {
                state.redemptions.add(redemption);
            }
        }

        // Ghost and hollowed entries are stored as UUID strings.
        class_2499 ghostsNbt = nbt.method_10554(GHOSTS_NBT_KEY, 8);
        for (int index = 0; index < ghostsNbt.size(); index++) {
            // A string that is not a valid UUID makes UUID.fromString throw
            // IllegalArgumentException. That entry is skipped silently and loading continues.
            try {
                state.ghosts.add(UUID.fromString(ghostsNbt.method_10608(index)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        class_2499 hollowedPlayersNbt = nbt.method_10554(HOLLOWED_PLAYERS_NBT_KEY, 8);
        for (int index = 0; index < hollowedPlayersNbt.size(); index++) {
            try {
                state.hollowedPlayers.add(UUID.fromString(hollowedPlayersNbt.method_10608(index)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        // Sacrifices are a compound keyed by UUID string with a numeric value. Keys that fail to
        // parse are skipped, just as in the sets above.
        class_2487 sacrificesNbt = nbt.method_10562(MAX_HEALTH_SACRIFICES_NBT_KEY);
        for (String key : sacrificesNbt.method_10541()) {
            try {
                state.maxHealthSacrifices.put(UUID.fromString(key), sacrificesNbt.method_10574(key));
            } catch (IllegalArgumentException ignored) {
            }
        }

        return state;
    }

    /**
     * Returns an unmodifiable snapshot. Later puts or removes are not reflected in it, and changes
     * to it cannot reach the stored list.
     */
    public List<ActiveAreaRitual> areaRituals() {
        return List.copyOf(areaRituals);
    }

    /**
     * Size read straight from the live list, without the copy areaRituals() makes.
     */
    public int areaRitualCount() {
        return areaRituals.size();
    }

    public List<BindingState> bindings() {
        return List.copyOf(bindings);
    }

    public List<BodySwapState> bodySwaps() {
        return List.copyOf(bodySwaps);
    }

    public List<SoulBindState> soulBinds() {
        return List.copyOf(soulBinds);
    }

    public List<RevivalState> revivals() {
        return List.copyOf(revivals);
    }

    public List<TransportationState> transportationStates() {
        return List.copyOf(transportationStates);
    }

    public List<BloodPactState> bloodPacts() {
        return List.copyOf(bloodPacts);
    }

    public List<RedemptionState> redemptions() {
        return List.copyOf(redemptions);
    }

    public Set<UUID> ghosts() {
        return Set.copyOf(ghosts);
    }

    public Set<UUID> hollowedPlayers() {
        return Set.copyOf(hollowedPlayers);
    }

    /**
     * Requires both the kind and the location to match. By contrast, putAreaRitual and
     * removeAreaRitual match on location alone.
     */
    @Nullable
    public ActiveAreaRitual findAreaRitual(String dimensionId, class_2338 center, RitualKind kind) {
        for (ActiveAreaRitual areaRitual : areaRituals) {
            if (areaRitual.kind() == kind && areaRitual.matches(dimensionId, center)) {
                return areaRitual;
            }
        }

        return null;
    }

    /**
     * Replaces any ritual at the same dimension and center whatever its kind. Only one area ritual
     * can occupy a spot, so a stored ritual of one kind is discarded when another kind is put
     * there.
     */
    public void putAreaRitual(ActiveAreaRitual areaRitual) {
        // The remove passes false so that exactly one method_80 call follows the add, instead of
        // one for the removal and one for the insert.
        removeAreaRitual(areaRitual.dimensionId(), areaRitual.center(), false);
        areaRituals.add(areaRitual);
        method_80();
    }

    /**
     * Keeps at most one binding per target: an existing binding for the same target is removed
     * before the new one is appended.
     */
    public void putBinding(BindingState binding) {
        removeBinding(binding.targetUuid(), false);
        bindings.add(binding);
        method_80();
    }

    /**
     * Public wrappers like this one delegate to the private counting remover with markDirty true.
     * They report whether anything matched.
     */
    public boolean removeBinding(UUID targetUuid) {
        return removeBinding(targetUuid, true) > 0;
    }

    /**
     * Location-based removal with no private counterpart. It removes every binding at the spot and
     * marks dirty only if the count is above zero.
     */
    public boolean removeBinding(String dimensionId, class_2338 center) {
        int removed = 0;
        Iterator<BindingState> iterator = bindings.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().matches(dimensionId, center)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0) {
            method_80();
        }

        return removed > 0;
    }

    /**
     * Returns the first binding whose matches accepts the target, or null when none does.
     */
    @Nullable
    public BindingState findBinding(UUID targetUuid) {
        for (BindingState binding : bindings) {
            if (binding.matches(targetUuid)) {
                return binding;
            }
        }

        return null;
    }

    /**
     * Clears both players' existing swaps before adding, so each player appears in at most one
     * swap. For example, with swap (A,B) stored, putting (B,C) removes (A,B), which leaves A with
     * no swap at all.
     */
    public void putBodySwap(BodySwapState bodySwap) {
        removeBodySwap(bodySwap.playerAUuid(), false);
        removeBodySwap(bodySwap.playerBUuid(), false);
        bodySwaps.add(bodySwap);
        method_80();
    }

    /**
     * Removes every swap containing the player, whichever side the player is on.
     */
    public boolean removeBodySwap(UUID playerUuid) {
        return removeBodySwap(playerUuid, true) > 0;
    }

    /**
     * Uses contains, so the player can be either side of the swap.
     */
    @Nullable
    public BodySwapState findBodySwap(UUID playerUuid) {
        for (BodySwapState bodySwap : bodySwaps) {
            if (bodySwap.contains(playerUuid)) {
                return bodySwap;
            }
        }

        return null;
    }

    /**
     * Same two-sided clearing as putBodySwap: a player in an existing soul bind loses that bind,
     * together with its partner, when a new one naming them is put.
     */
    public void putSoulBind(SoulBindState soulBind) {
        removeSoulBind(soulBind.playerAUuid(), false);
        removeSoulBind(soulBind.playerBUuid(), false);
        soulBinds.add(soulBind);
        method_80();
    }

    public boolean removeSoulBind(UUID playerUuid) {
        return removeSoulBind(playerUuid, true) > 0;
    }

    @Nullable
    public SoulBindState findSoulBind(UUID playerUuid) {
        for (SoulBindState soulBind : soulBinds) {
            if (soulBind.contains(playerUuid)) {
                return soulBind;
            }
        }

        return null;
    }

    /**
     * One revival per dimension and center: any revival at that spot is removed first.
     */
    public void putRevival(RevivalState revival) {
        removeRevival(revival.dimensionId(), revival.center(), false);
        revivals.add(revival);
        method_80();
    }

    /**
     * Returns the first revival at the given spot, or null.
     */
    @Nullable
    public RevivalState findRevival(String dimensionId, class_2338 center) {
        for (RevivalState revival : revivals) {
            if (revival.matches(dimensionId, center)) {
                return revival;
            }
        }

        return null;
    }

    public boolean removeRevival(String dimensionId, class_2338 center) {
        return removeRevival(dimensionId, center, true) > 0;
    }

    /**
     * Clears any state already using either endpoint of the new state, so no endpoint position is
     * shared by two states.
     */
    public void putTransportation(TransportationState transportationState) {
        removeTransportationEndpoint(transportationState.dimensionA(), transportationState.centerA(), false);
        // The second endpoint is optional: an unpaired state has only its first endpoint, so
        // clearing by the B side happens only when both its dimension and center are present.
        if (transportationState.dimensionB() != null && transportationState.centerB() != null) {
            removeTransportationEndpoint(transportationState.dimensionB(), transportationState.centerB(), false);
        }

        transportationStates.add(transportationState);
        method_80();
    }

    @Nullable
    public TransportationState findTransportationEndpoint(String dimensionId, class_2338 center) {
        for (TransportationState transportationState : transportationStates) {
            if (transportationState.matchesEndpoint(dimensionId, center)) {
                return transportationState;
            }
        }

        return null;
    }

    /**
     * Finds the first unpaired state owned by this caster, for pairing with a new endpoint.
     * excludedCenter keeps a state whose first endpoint is the spot now being placed from being
     * chosen, so an endpoint is never paired with its own position.
     */
    @Nullable
    public TransportationState findUnpairedTransportation(UUID casterUuid, String dimensionId, class_2338 excludedCenter) {
        for (TransportationState transportationState : transportationStates) {
            // Paired states already have both ends and are never candidates.
            if (transportationState.isPaired()) {
                continue;
            }

            if (!transportationState.casterUuid().equals(casterUuid)) {
                continue;
            }

            // Only the first endpoint is checked here, since unpaired states have no second one.
            if (transportationState.matchesFirstEndpoint(dimensionId, excludedCenter)) {
                continue;
            }

            return transportationState;
        }

        return null;
    }

    public boolean removeTransportationEndpoint(String dimensionId, class_2338 center) {
        return removeTransportationEndpoint(dimensionId, center, true) > 0;
    }

    /**
     * Same two-sided replacement as body swaps: each player ends up in at most one pact.
     */
    public void putBloodPact(BloodPactState bloodPact) {
        removeBloodPact(bloodPact.playerAUuid(), false);
        removeBloodPact(bloodPact.playerBUuid(), false);
        bloodPacts.add(bloodPact);
        method_80();
    }

    @Nullable
    public BloodPactState findBloodPact(UUID playerUuid) {
        for (BloodPactState bloodPact : bloodPacts) {
            if (bloodPact.contains(playerUuid)) {
                return bloodPact;
            }
        }

        return null;
    }

    public boolean removeBloodPact(UUID playerUuid) {
        return removeBloodPact(playerUuid, true) > 0;
    }

    /**
     * One redemption per player: the old entry is removed before the new one is appended.
     */
    public void putRedemption(RedemptionState redemption) {
        removeRedemption(redemption.playerUuid(), false);
        redemptions.add(redemption);
        method_80();
    }

    @Nullable
    public RedemptionState findRedemption(UUID playerUuid) {
        for (RedemptionState redemption : redemptions) {
            if (redemption.matches(playerUuid)) {
                return redemption;
            }
        }

        return null;
    }

    public boolean removeRedemption(UUID playerUuid) {
        return removeRedemption(playerUuid, true) > 0;
    }

    /**
     * Returns true only when the player was not already a ghost, and marks dirty only then, so
     * repeated adds cause no extra save.
     */
    public boolean addGhost(UUID playerUuid) {
        boolean added = ghosts.add(playerUuid);
        if (added) {
            method_80();
        }

        return added;
    }

    public boolean removeGhost(UUID playerUuid) {
        boolean removed = ghosts.remove(playerUuid);
        if (removed) {
            method_80();
        }

        return removed;
    }

    public boolean isGhost(UUID playerUuid) {
        return ghosts.contains(playerUuid);
    }

    /**
     * Same contract as addGhost: marks dirty and returns true only on a real insertion.
     */
    public boolean addHollowed(UUID playerUuid) {
        boolean added = hollowedPlayers.add(playerUuid);
        if (added) {
            method_80();
        }

        return added;
    }

    public boolean removeHollowed(UUID playerUuid) {
        boolean removed = hollowedPlayers.remove(playerUuid);
        if (removed) {
            method_80();
        }

        return removed;
    }

    public boolean isHollowed(UUID playerUuid) {
        return hollowedPlayers.contains(playerUuid);
    }

    /**
     * Negative amounts are clamped to zero before summing. For example, adding 4.0, then -2.0,
     * then 2.0 gives 4.0, then 4.0, then 6.0. It marks dirty on every call, even when the added
     * amount is zero.
     */
    public void addMaxHealthSacrifice(UUID playerUuid, double amount) {
        maxHealthSacrifices.merge(playerUuid, Math.max(0.0D, amount), Double::sum);
        method_80();
    }

    public boolean removeAreaRitual(String dimensionId, class_2338 center) {
        return removeAreaRitual(dimensionId, center, true) > 0;
    }

    /**
     * Returns the number of rituals removed, read before clearing, and skips method_80 when the
     * list was already empty.
     */
    public int clearAreaRituals() {
        int count = areaRituals.size();
        if (count > 0) {
            areaRituals.clear();
            method_80();
        }

        return count;
    }

    /**
     * Removes every ritual at the spot, not just the first one. Returns the count, which lets the
     * public wrapper report success and lets putAreaRitual suppress the dirty mark.
     */
    private int removeAreaRitual(String dimensionId, class_2338 center, boolean markDirty) {
        int removed = 0;
        Iterator<ActiveAreaRitual> iterator = areaRituals.iterator();
        while (iterator.hasNext()) {
            ActiveAreaRitual areaRitual = iterator.next();
            if (!areaRitual.matches(dimensionId, center)) {
                continue;
            }

            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove inside a for-each loop would throw.
            iterator.remove();
            removed++;
        }

        // Both conditions are required: nothing changed means nothing to save, and callers passing
        // false mark dirty themselves after their own insert.
        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    /**
     * Removes every binding for the target. The count is above zero whenever at least one binding
     * matched.
     */
    private int removeBinding(UUID targetUuid, boolean markDirty) {
        int removed = 0;
        Iterator<BindingState> iterator = bindings.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().matches(targetUuid)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    /**
     * Removes every swap that contains the player on either side, and returns how many were
     * removed.
     */
    private int removeBodySwap(UUID playerUuid, boolean markDirty) {
        int removed = 0;
        Iterator<BodySwapState> iterator = bodySwaps.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().contains(playerUuid)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    private int removeSoulBind(UUID playerUuid, boolean markDirty) {
        int removed = 0;
        Iterator<SoulBindState> iterator = soulBinds.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().contains(playerUuid)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    private int removeRevival(String dimensionId, class_2338 center, boolean markDirty) {
        int removed = 0;
        Iterator<RevivalState> iterator = revivals.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().matches(dimensionId, center)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    /**
     * Removes every state with an endpoint at the spot. This uses matchesEndpoint, which covers
     * more than the first endpoint that findUnpairedTransportation checks, so removing a paired
     * state's second endpoint removes the whole state.
     */
    private int removeTransportationEndpoint(String dimensionId, class_2338 center, boolean markDirty) {
        int removed = 0;
        Iterator<TransportationState> iterator = transportationStates.iterator();
        while (iterator.hasNext()) {
            TransportationState transportationState = iterator.next();
            if (!transportationState.matchesEndpoint(dimensionId, center)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    private int removeBloodPact(UUID playerUuid, boolean markDirty) {
        int removed = 0;
        Iterator<BloodPactState> iterator = bloodPacts.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().contains(playerUuid)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    private int removeRedemption(UUID playerUuid, boolean markDirty) {
        int removed = 0;
        Iterator<RedemptionState> iterator = redemptions.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().matches(playerUuid)) {
                continue;
            }

            iterator.remove();
            removed++;
        }

        if (removed > 0 && markDirty) {
            method_80();
        }

        return removed;
    }

    /**
     * Writes every collection into the given compound under the keys fromNbt reads, replacing
     * whatever those keys held. Each record writes itself into a fresh compound.
     */
    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 areaRitualsNbt = new class_2499();
        for (ActiveAreaRitual areaRitual : areaRituals) {
            areaRitualsNbt.add(areaRitual.writeNbt(new class_2487()));
        }

        // List written even when empty, so a reload sees an empty list rather than relying on the
        // missing-key default.
        nbt.method_10566(AREA_RITUALS_NBT_KEY, areaRitualsNbt);

        class_2499 bindingsNbt = new class_2499();
        for (BindingState binding : bindings) {
            bindingsNbt.add(binding.writeNbt(new class_2487()));
        }
        nbt.method_10566(BINDINGS_NBT_KEY, bindingsNbt);

        class_2499 bodySwapsNbt = new class_2499();
        for (BodySwapState bodySwap : bodySwaps) {
            bodySwapsNbt.add(bodySwap.writeNbt(new class_2487()));
        }
        nbt.method_10566(BODY_SWAPS_NBT_KEY, bodySwapsNbt);

        class_2499 soulBindsNbt = new class_2499();
        for (SoulBindState soulBind : soulBinds) {
            soulBindsNbt.add(soulBind.writeNbt(new class_2487()));
        }
        nbt.method_10566(SOUL_BINDS_NBT_KEY, soulBindsNbt);

        class_2499 revivalsNbt = new class_2499();
        for (RevivalState revival : revivals) {
            revivalsNbt.add(revival.writeNbt(new class_2487()));
        }
        nbt.method_10566(REVIVALS_NBT_KEY, revivalsNbt);

        class_2499 transportationNbt = new class_2499();
        for (TransportationState transportationState : transportationStates) {
            transportationNbt.add(transportationState.writeNbt(new class_2487()));
        }
        nbt.method_10566(TRANSPORTATION_NBT_KEY, transportationNbt);

        class_2499 bloodPactsNbt = new class_2499();
        for (BloodPactState bloodPact : bloodPacts) {
            bloodPactsNbt.add(bloodPact.writeNbt(new class_2487()));
        }
        nbt.method_10566(BLOOD_PACTS_NBT_KEY, bloodPactsNbt);

        class_2499 redemptionsNbt = new class_2499();
        for (RedemptionState redemption : redemptions) {
            redemptionsNbt.add(redemption.writeNbt(new class_2487()));
        }
        nbt.method_10566(REDEMPTIONS_NBT_KEY, redemptionsNbt);

        // UUIDs are written as their string form, which UUID.fromString in fromNbt parses back.
        // HashSet iteration order is unspecified, so saved order may differ between saves.
        class_2499 ghostsNbt = new class_2499();
        for (UUID ghost : ghosts) {
            ghostsNbt.add(class_2519.method_23256(ghost.toString()));
        }
        nbt.method_10566(GHOSTS_NBT_KEY, ghostsNbt);

        class_2499 hollowedPlayersNbt = new class_2499();
        for (UUID hollowedPlayer : hollowedPlayers) {
            hollowedPlayersNbt.add(class_2519.method_23256(hollowedPlayer.toString()));
        }
        nbt.method_10566(HOLLOWED_PLAYERS_NBT_KEY, hollowedPlayersNbt);

        // Each player's total is stored under the UUID string as key, mirroring how fromNbt reads
        // the sacrifices compound.
        class_2487 sacrificesNbt = new class_2487();
        for (Map.Entry<UUID, Double> entry : maxHealthSacrifices.entrySet()) {
            sacrificesNbt.method_10549(entry.getKey().toString(), entry.getValue());
        }
        nbt.method_10566(MAX_HEALTH_SACRIFICES_NBT_KEY, sacrificesNbt);

        // Returns the same compound that was passed in, now filled.
        return nbt;
    }
}
