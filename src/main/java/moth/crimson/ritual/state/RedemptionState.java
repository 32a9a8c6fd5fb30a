/*
 * Tracks a redemption ritual for one player: who activated it, where and when, and, once the
 * player dies, where that death happened. The death fields exist only as a complete set. The
 * private constructor drops the death dimension and position unless the flag, a non-blank
 * dimension and a position are all present, and writeNbt writes them only when all are set.
 * markDeath is the only way to record a death after construction. fromNbt restores a full record
 * through the private constructor, using the keys writeNbt writes.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class RedemptionState {
    private static final String PLAYER_UUID_NBT_KEY = "PlayerUuid";
    private static final String PLAYER_NAME_NBT_KEY = "PlayerName";
    private static final String ACTIVATION_DIMENSION_NBT_KEY = "ActivationDimension";
    private static final String ACTIVATION_X_NBT_KEY = "ActivationX";
    private static final String ACTIVATION_Y_NBT_KEY = "ActivationY";
    private static final String ACTIVATION_Z_NBT_KEY = "ActivationZ";
    private static final String ACTIVATION_TIME_NBT_KEY = "ActivationTime";
    private static final String PENDING_DEATH_NBT_KEY = "PendingDeath";
    private static final String DEATH_DIMENSION_NBT_KEY = "DeathDimension";
    private static final String DEATH_X_NBT_KEY = "DeathX";
    private static final String DEATH_Y_NBT_KEY = "DeathY";
    private static final String DEATH_Z_NBT_KEY = "DeathZ";

    private final UUID playerUuid;
    private final String playerName;
    private final String activationDimensionId;
    private final class_2338 activationCenter;
    private final long activationTime;
    private boolean pendingDeath;
    /**
     * These two death fields are null whenever pendingDeath is false.
     */
    private @Nullable String deathDimensionId;
    private @Nullable class_2338 deathPos;

    public RedemptionState(UUID playerUuid, String playerName, String activationDimensionId, class_2338 activationCenter, long activationTime) {
        this(playerUuid, playerName, activationDimensionId, activationCenter, activationTime, false, null, null);
    }

    private RedemptionState(UUID playerUuid, String playerName, String activationDimensionId, class_2338 activationCenter, long activationTime, boolean pendingDeath, @Nullable String deathDimensionId, @Nullable class_2338 deathPos) {
        this.playerUuid = Objects.requireNonNull(playerUuid, "playerUuid");
        this.playerName = playerName == null ? "" : playerName;
        this.activationDimensionId = Objects.requireNonNull(activationDimensionId, "activationDimensionId");
        this.activationCenter = Objects.requireNonNull(activationCenter, "activationCenter").method_10062();
        // A negative activation time is clamped to 0; for example, -5 is stored as 0.
        this.activationTime = Math.max(0L, activationTime);
        // The flag survives only with a non-blank death dimension and a death position. For
        // example, pendingDeath true with a blank dimension leaves the flag false and both death
        // fields null, so a half-complete death is discarded.
        this.pendingDeath = pendingDeath && deathDimensionId != null && !deathDimensionId.isBlank() && deathPos != null;
        this.deathDimensionId = this.pendingDeath ? deathDimensionId : null;
        // deathPos cannot be null here when the flag is set, because the line above required it.
        this.deathPos = this.pendingDeath ? deathPos.method_10062() : null;
    }

    public UUID playerUuid() {
        return this.playerUuid;
    }

    public String playerName() {
        return this.playerName;
    }

    public String activationDimensionId() {
        return this.activationDimensionId;
    }

    public class_2338 activationCenter() {
        return this.activationCenter;
    }

    public long activationTime() {
        return this.activationTime;
    }

    public boolean pendingDeath() {
        return this.pendingDeath;
    }

    public @Nullable String deathDimensionId() {
        return this.deathDimensionId;
    }

    public @Nullable class_2338 deathPos() {
        return this.deathPos;
    }

    /**
     * Calling this again overwrites the previous death location. A blank dimension id is accepted
     * here, but after a writeNbt and fromNbt round trip that death is dropped, because the
     * constructor requires a non-blank id.
     */
    public void markDeath(String dimensionId, class_2338 deathPos) {
        this.pendingDeath = true;
        this.deathDimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        this.deathPos = Objects.requireNonNull(deathPos, "deathPos").method_10062();
    }

    public boolean matches(UUID playerUuid) {
        return this.playerUuid.equals(playerUuid);
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927(PLAYER_UUID_NBT_KEY, this.playerUuid);
        nbt.method_10582(PLAYER_NAME_NBT_KEY, this.playerName);
        nbt.method_10582(ACTIVATION_DIMENSION_NBT_KEY, this.activationDimensionId);
        nbt.method_10569(ACTIVATION_X_NBT_KEY, this.activationCenter.method_10263());
        nbt.method_10569(ACTIVATION_Y_NBT_KEY, this.activationCenter.method_10264());
        nbt.method_10569(ACTIVATION_Z_NBT_KEY, this.activationCenter.method_10260());
        nbt.method_10544(ACTIVATION_TIME_NBT_KEY, this.activationTime);
        nbt.method_10556(PENDING_DEATH_NBT_KEY, this.pendingDeath);
        // The null checks repeat the constructor's rule. When no death is pending, the four death
        // keys are left out.
        if (this.pendingDeath && this.deathDimensionId != null && this.deathPos != null) {
            nbt.method_10582(DEATH_DIMENSION_NBT_KEY, this.deathDimensionId);
            nbt.method_10569(DEATH_X_NBT_KEY, this.deathPos.method_10263());
            nbt.method_10569(DEATH_Y_NBT_KEY, this.deathPos.method_10264());
            nbt.method_10569(DEATH_Z_NBT_KEY, this.deathPos.method_10260());
        }
        return nbt;
    }

    public static @Nullable RedemptionState fromNbt(class_2487 nbt) {
        if (!nbt.method_25928(PLAYER_UUID_NBT_KEY)) {
            return null;
        }

        String activationDimensionId = nbt.method_10558(ACTIVATION_DIMENSION_NBT_KEY);
        if (activationDimensionId.isBlank()) {
            return null;
        }

        // The death position is rebuilt only when the flag is set and the death dimension is
        // non-blank. Otherwise null is passed, and the constructor clears the flag.
        boolean pendingDeath = nbt.method_10577(PENDING_DEATH_NBT_KEY);
        String deathDimensionId = nbt.method_10558(DEATH_DIMENSION_NBT_KEY);
        class_2338 deathPos = pendingDeath && !deathDimensionId.isBlank()
            ? new class_2338(nbt.method_10550(DEATH_X_NBT_KEY), nbt.method_10550(DEATH_Y_NBT_KEY), nbt.method_10550(DEATH_Z_NBT_KEY))
            : null;

        // The player name and activation coordinates are not checked and are used as they are
        // read.
        return new RedemptionState(
            nbt.method_25926(PLAYER_UUID_NBT_KEY),
            nbt.method_10558(PLAYER_NAME_NBT_KEY),
            activationDimensionId,
            new class_2338(nbt.method_10550(ACTIVATION_X_NBT_KEY), nbt.method_10550(ACTIVATION_Y_NBT_KEY), nbt.method_10550(ACTIVATION_Z_NBT_KEY)),
            nbt.method_10537(ACTIVATION_TIME_NBT_KEY),
            pendingDeath,
            deathDimensionId,
            deathPos
        );
    }
}
