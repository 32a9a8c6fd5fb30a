/*
 * Holds one running area ritual: an area kind, a dimension id, a class_2338 center, a radius, a
 * power, the next conversion time and a set of attuned player UUIDs. All construction goes through
 * the public constructor, which normalizes the numbers. fromNbt first rejects saved data it cannot
 * use and then passes the rest to that constructor. writeNbt and fromNbt use the same keys, and
 * nextConversionTime is the only value that can change after construction.
 */
package moth.crimson.ritual.state;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

import org.jetbrains.annotations.Nullable;

public final class ActiveAreaRitual {
    private static final String KIND_NBT_KEY = "Kind";
    private static final String DIMENSION_NBT_KEY = "Dimension";
    private static final String X_NBT_KEY = "X";
    private static final String Y_NBT_KEY = "Y";
    private static final String Z_NBT_KEY = "Z";
    private static final String RADIUS_NBT_KEY = "Radius";
    private static final String POWER_NBT_KEY = "Power";
    private static final String NEXT_CONVERSION_TIME_NBT_KEY = "NextConversionTime";
    private static final String ATTUNED_PLAYERS_NBT_KEY = "AttunedPlayers";

    private final RitualKind kind;
    private final String dimensionId;
    private final class_2338 center;
    private final int radius;
    private final int power;
    /**
     * A private copy of the caller's set; nothing in this class adds or removes entries after
     * construction.
     */
    private final Set<UUID> attunedPlayers;
    /**
     * The only mutable field; both the constructor and setNextConversionTime keep it at zero or
     * above.
     */
    private long nextConversionTime;

    public ActiveAreaRitual(
            RitualKind kind,
            String dimensionId,
            class_2338 center,
            int radius,
            int power,
            long nextConversionTime,
            Set<UUID> attunedPlayers
    ) {
        // Rejects any kind that is not an area kind before anything is stored. A null kind fails
        // here with a NullPointerException from the isAreaRitual call, before the null checks
        // below run.
        if (!kind.isAreaRitual()) {
            throw new IllegalArgumentException("Area ritual kind required");
        }

        this.kind = kind;
        this.dimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        this.center = Objects.requireNonNull(center, "center").method_10062();
        // Radius is forced to at least 1 and power to at least 0, so a radius of 0 or -4 becomes 1
        // and a power of -3 becomes 0; nextConversionTime is floored at 0 the same way.
        this.radius = Math.max(1, radius);
        this.power = Math.max(0, power);
        this.nextConversionTime = Math.max(0L, nextConversionTime);
        // Copying into a fresh HashSet keeps later changes to the caller's set from reaching this
        // ritual, and duplicate UUIDs collapse into one entry.
        this.attunedPlayers = new HashSet<>(Objects.requireNonNull(attunedPlayers, "attunedPlayers"));
    }

    public RitualKind kind() {
        return kind;
    }

    public String dimensionId() {
        return dimensionId;
    }

    public class_2338 center() {
        return center;
    }

    public int radius() {
        return radius;
    }

    public int power() {
        return power;
    }

    public long nextConversionTime() {
        return nextConversionTime;
    }

    public void setNextConversionTime(long nextConversionTime) {
        this.nextConversionTime = Math.max(0L, nextConversionTime);
    }

    public boolean isAttuned(UUID playerUuid) {
        return this.attunedPlayers.contains(playerUuid);
    }

    /**
     * Set.copyOf returns an unmodifiable snapshot, so callers cannot change the attuned set
     * through what they get back.
     */
    public Set<UUID> attunedPlayers() {
        return Set.copyOf(this.attunedPlayers);
    }

    /**
     * True only when both the dimension id and the center are equal to the given ones; a null
     * dimensionId argument simply yields false.
     */
    public boolean matches(String dimensionId, class_2338 center) {
        return this.dimensionId.equals(dimensionId) && this.center.equals(center);
    }

    /**
     * Writes into the compound the caller passes in and returns that same compound, so the call
     * can be chained.
     */
    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10582(KIND_NBT_KEY, this.kind.name());
        nbt.method_10582(DIMENSION_NBT_KEY, this.dimensionId);
        nbt.method_10569(X_NBT_KEY, this.center.method_10263());
        nbt.method_10569(Y_NBT_KEY, this.center.method_10264());
        nbt.method_10569(Z_NBT_KEY, this.center.method_10260());
        nbt.method_10569(RADIUS_NBT_KEY, this.radius);
        nbt.method_10569(POWER_NBT_KEY, this.power);
        nbt.method_10544(NEXT_CONVERSION_TIME_NBT_KEY, this.nextConversionTime);

        // Each attuned UUID is stored in its text form, which fromNbt parses back with
        // UUID.fromString; HashSet iteration order decides the order of the list.
        class_2499 attunedPlayersNbt = new class_2499();
        for (UUID playerUuid : this.attunedPlayers) {
            attunedPlayersNbt.add(class_2519.method_23256(playerUuid.toString()));
        }

        nbt.method_10566(ATTUNED_PLAYERS_NBT_KEY, attunedPlayersNbt);
        return nbt;
    }

    @Nullable
    public static ActiveAreaRitual fromNbt(class_2487 nbt) {
        // An unknown kind name (fromName returning null), or a kind that is not an area kind,
        // makes the whole entry unloadable, which is signalled by null rather than by an
        // exception.
        RitualKind kind = RitualKind.fromName(nbt.method_10558(KIND_NBT_KEY));

        if (kind == null || !kind.isAreaRitual()) {
            return null;
        }

        String dimensionId = nbt.method_10558(DIMENSION_NBT_KEY);

        if (dimensionId.isBlank()) {
            return null;
        }

        // A saved radius of 0 or less is rejected here, where the constructor would instead raise
        // it to 1.
        int radius = nbt.method_10550(RADIUS_NBT_KEY);

        if (radius <= 0) {
            return null;
        }

        Set<UUID> attunedPlayers = new HashSet<>();
        // 8 is the string tag type
        class_2499 attunedPlayersNbt = nbt.method_10554(ATTUNED_PLAYERS_NBT_KEY, 8);

        // Each entry that fails UUID.fromString is dropped on its own, so one bad entry does not
        // lose the rest of the list.
        for (int index = 0; index < attunedPlayersNbt.size(); index++) {
            try {
                attunedPlayers.add(UUID.fromString(attunedPlayersNbt.method_10608(index)));
            } catch (IllegalArgumentException ignored) {
                // malformed UUIDs are skipped
            }
        }

        // Power and next conversion time are not checked here; the constructor floors negative
        // saved values, so a stored power of -5 loads as 0.
        return new ActiveAreaRitual(
                kind,
                dimensionId,
                new class_2338(nbt.method_10550(X_NBT_KEY), nbt.method_10550(Y_NBT_KEY), nbt.method_10550(Z_NBT_KEY)),
                radius,
                nbt.method_10550(POWER_NBT_KEY),
                nbt.method_10537(NEXT_CONVERSION_TIME_NBT_KEY),
                attunedPlayers
        );
    }
}
