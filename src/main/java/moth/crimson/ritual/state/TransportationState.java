/*
 * Models a transportation link owned by a caster, with a random id, an activation time, a required
 * first endpoint A and an optional second endpoint B, each a dimension id plus a center. A link
 * starts unpaired through unpaired and gains B through pair. It can drop B through clearPair or
 * move B into A through promoteSecondEndpoint. isPaired and the match methods read the current
 * endpoints. writeNbt writes B only when both its parts are set, and fromNbt restores B only when
 * a non-blank B dimension was stored.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class TransportationState {
    private static final String ID_NBT_KEY = "Id";
    private static final String CASTER_UUID_NBT_KEY = "CasterUuid";
    private static final String ACTIVATION_TIME_NBT_KEY = "ActivationTime";
    private static final String DIMENSION_A_NBT_KEY = "DimensionA";
    private static final String AX_NBT_KEY = "AX";
    private static final String AY_NBT_KEY = "AY";
    private static final String AZ_NBT_KEY = "AZ";
    private static final String DIMENSION_B_NBT_KEY = "DimensionB";
    private static final String BX_NBT_KEY = "BX";
    private static final String BY_NBT_KEY = "BY";
    private static final String BZ_NBT_KEY = "BZ";

    private final UUID id;
    private final UUID casterUuid;
    private final long activationTime;
    /**
     * Endpoint A is not final because promoteSecondEndpoint overwrites it.
     */
    private String dimensionA;
    private class_2338 centerA;
    /**
     * The constructor clears centerB whenever dimensionB is null or blank. A non-blank dimensionB
     * with a null centerB is kept, and isPaired reports that case as unpaired.
     */
    private @Nullable String dimensionB;
    private @Nullable class_2338 centerB;

    public TransportationState(UUID id, UUID casterUuid, long activationTime, String dimensionA, class_2338 centerA, @Nullable String dimensionB, @Nullable class_2338 centerB) {
        this.id = Objects.requireNonNull(id, "id");
        this.casterUuid = Objects.requireNonNull(casterUuid, "casterUuid");
        // A negative activation time is clamped to 0.
        this.activationTime = Math.max(0L, activationTime);
        this.dimensionA = Objects.requireNonNull(dimensionA, "dimensionA");
        this.centerA = Objects.requireNonNull(centerA, "centerA").method_10062();
        this.dimensionB = dimensionB == null || dimensionB.isBlank() ? null : dimensionB;
        this.centerB = centerB == null ? null : centerB.method_10062();
        if (this.dimensionB == null) {
            this.centerB = null;
        }
    }

    public static TransportationState unpaired(UUID casterUuid, long activationTime, String dimensionId, class_2338 center) {
        // Each call draws a fresh random id, so two unpaired links at the same site still differ
        // by id.
        return new TransportationState(UUID.randomUUID(), casterUuid, activationTime, dimensionId, center, null, null);
    }

    public UUID id() {
        return this.id;
    }

    public UUID casterUuid() {
        return this.casterUuid;
    }

    public long activationTime() {
        return this.activationTime;
    }

    public String dimensionA() {
        return this.dimensionA;
    }

    public class_2338 centerA() {
        return this.centerA;
    }

    public @Nullable String dimensionB() {
        return this.dimensionB;
    }

    public @Nullable class_2338 centerB() {
        return this.centerB;
    }

    public boolean isPaired() {
        return this.dimensionB != null && this.centerB != null;
    }

    /**
     * Replaces any existing B without checking it. Unlike the constructor, this stores a blank
     * dimension id as it is.
     */
    public void pair(String dimensionId, class_2338 center) {
        this.dimensionB = Objects.requireNonNull(dimensionId, "dimensionId");
        this.centerB = Objects.requireNonNull(center, "center").method_10062();
    }

    public void clearPair() {
        this.dimensionB = null;
        this.centerB = null;
    }

    /**
     * Does nothing when unpaired. For example, with A = (d1, c1) and B = (d2, c2), after the call
     * A = (d2, c2) and B is empty, so the link is unpaired again.
     */
    public void promoteSecondEndpoint() {
        if (!this.isPaired()) {
            return;
        }

        // B must be copied into A before clearPair nulls it; in the reverse order, A would receive
        // nulls.
        this.dimensionA = this.dimensionB;
        this.centerA = this.centerB;
        this.clearPair();
    }

    public boolean matchesEndpoint(String dimensionId, class_2338 center) {
        return this.matchesFirstEndpoint(dimensionId, center) || this.matchesSecondEndpoint(dimensionId, center);
    }

    public boolean matchesFirstEndpoint(String dimensionId, class_2338 center) {
        return this.dimensionA.equals(dimensionId) && this.centerA.equals(center);
    }

    /**
     * The null checks come first, so an unpaired link never matches as its second endpoint.
     */
    public boolean matchesSecondEndpoint(String dimensionId, class_2338 center) {
        return this.dimensionB != null && this.centerB != null && this.dimensionB.equals(dimensionId) && this.centerB.equals(center);
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927(ID_NBT_KEY, this.id);
        nbt.method_25927(CASTER_UUID_NBT_KEY, this.casterUuid);
        nbt.method_10544(ACTIVATION_TIME_NBT_KEY, this.activationTime);
        nbt.method_10582(DIMENSION_A_NBT_KEY, this.dimensionA);
        nbt.method_10569(AX_NBT_KEY, this.centerA.method_10263());
        nbt.method_10569(AY_NBT_KEY, this.centerA.method_10264());
        nbt.method_10569(AZ_NBT_KEY, this.centerA.method_10260());
        // This is the same test as isPaired, so an unpaired link writes no B keys.
        if (this.dimensionB != null && this.centerB != null) {
            nbt.method_10582(DIMENSION_B_NBT_KEY, this.dimensionB);
            nbt.method_10569(BX_NBT_KEY, this.centerB.method_10263());
            nbt.method_10569(BY_NBT_KEY, this.centerB.method_10264());
            nbt.method_10569(BZ_NBT_KEY, this.centerB.method_10260());
        }
        return nbt;
    }

    public static @Nullable TransportationState fromNbt(class_2487 nbt) {
        if (!nbt.method_25928(ID_NBT_KEY) || !nbt.method_25928(CASTER_UUID_NBT_KEY)) {
            return null;
        }

        String dimensionA = nbt.method_10558(DIMENSION_A_NBT_KEY);
        if (dimensionA.isBlank()) {
            return null;
        }

        String dimensionB = nbt.method_10558(DIMENSION_B_NBT_KEY);
        // B's coordinates are read only when a non-blank B dimension was stored; otherwise centerB
        // stays null.
        class_2338 centerB = dimensionB.isBlank()
            ? null
            : new class_2338(nbt.method_10550(BX_NBT_KEY), nbt.method_10550(BY_NBT_KEY), nbt.method_10550(BZ_NBT_KEY));

        return new TransportationState(
            nbt.method_25926(ID_NBT_KEY),
            nbt.method_25926(CASTER_UUID_NBT_KEY),
            nbt.method_10537(ACTIVATION_TIME_NBT_KEY),
            dimensionA,
            new class_2338(nbt.method_10550(AX_NBT_KEY), nbt.method_10550(AY_NBT_KEY), nbt.method_10550(AZ_NBT_KEY)),
            dimensionB,
            centerB
        );
    }
}
