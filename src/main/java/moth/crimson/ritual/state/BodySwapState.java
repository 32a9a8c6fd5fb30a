/*
 * Holds the record of one body swap between two players, A and B, tied to a dimension id and a
 * center, plus a death-restore flag that can only be switched on. The public constructor always
 * starts with the flag off. fromNbt rebuilds a state through the private constructor and carries
 * the stored flag over. writeNbt writes every field under the same keys fromNbt reads, so the two
 * must change together. Callers find a player's partner through contains and other.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class BodySwapState {
    /**
     * writeNbt and fromNbt share these keys. Renaming one means data written under the old name
     * can no longer be read back.
     */
    private static final String PLAYER_A_UUID_NBT_KEY = "PlayerAUuid";
    private static final String PLAYER_B_UUID_NBT_KEY = "PlayerBUuid";
    private static final String PLAYER_A_NAME_NBT_KEY = "PlayerAName";
    private static final String PLAYER_B_NAME_NBT_KEY = "PlayerBName";
    private static final String DIMENSION_NBT_KEY = "Dimension";
    private static final String X_NBT_KEY = "X";
    private static final String Y_NBT_KEY = "Y";
    private static final String Z_NBT_KEY = "Z";
    private static final String PENDING_DEATH_RESTORE_NBT_KEY = "PendingDeathRestore";

    private final UUID playerAUuid;
    private final UUID playerBUuid;
    private final String playerAName;
    private final String playerBName;
    private final String dimensionId;
    private final class_2338 center;
    /**
     * This is the only mutable field. markPendingDeathRestore sets it, and nothing in this class
     * clears it.
     */
    private boolean pendingDeathRestore;

    public BodySwapState(UUID playerAUuid, UUID playerBUuid, String playerAName, String playerBName, String dimensionId, class_2338 center) {
        this(playerAUuid, playerBUuid, playerAName, playerBName, dimensionId, center, false);
    }

    /**
     * A null UUID, dimension id or center throws NullPointerException naming the argument. Null
     * names become empty strings, so the name getters never return null.
     */
    private BodySwapState(UUID playerAUuid, UUID playerBUuid, String playerAName, String playerBName, String dimensionId, class_2338 center, boolean pendingDeathRestore) {
        this.playerAUuid = Objects.requireNonNull(playerAUuid, "playerAUuid");
        this.playerBUuid = Objects.requireNonNull(playerBUuid, "playerBUuid");
        this.playerAName = playerAName == null ? "" : playerAName;
        this.playerBName = playerBName == null ? "" : playerBName;
        this.dimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        // The center is stored as the result of method_10062 on the argument, not as the argument
        // itself.
        this.center = Objects.requireNonNull(center, "center").method_10062();
        this.pendingDeathRestore = pendingDeathRestore;
    }

    public UUID playerAUuid() { return this.playerAUuid; }

    public UUID playerBUuid() { return this.playerBUuid; }

    public String playerAName() { return this.playerAName; }

    public String playerBName() { return this.playerBName; }

    public String dimensionId() { return this.dimensionId; }

    public class_2338 center() { return this.center; }

    /**
     * A null argument gives false, since UUID.equals(null) is false.
     */
    public boolean contains(UUID playerUuid) {
        return this.playerAUuid.equals(playerUuid) || this.playerBUuid.equals(playerUuid);
    }

    /**
     * Returns B when given A, and A for any other value, including null or a UUID in neither slot.
     * Call contains first when membership is not certain.
     */
    public UUID other(UUID playerUuid) {
        return this.playerAUuid.equals(playerUuid) ? this.playerBUuid : this.playerAUuid;
    }

    public boolean pendingDeathRestore() {
        return this.pendingDeathRestore;
    }

    public void markPendingDeathRestore() {
        this.pendingDeathRestore = true;
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927(PLAYER_A_UUID_NBT_KEY, this.playerAUuid);
        nbt.method_25927(PLAYER_B_UUID_NBT_KEY, this.playerBUuid);
        nbt.method_10582(PLAYER_A_NAME_NBT_KEY, this.playerAName);
        nbt.method_10582(PLAYER_B_NAME_NBT_KEY, this.playerBName);
        nbt.method_10582(DIMENSION_NBT_KEY, this.dimensionId);
        // The center is split into three separate int entries, which fromNbt rebuilds into one
        // position.
        nbt.method_10569(X_NBT_KEY, this.center.method_10263());
        nbt.method_10569(Y_NBT_KEY, this.center.method_10264());
        nbt.method_10569(Z_NBT_KEY, this.center.method_10260());
        nbt.method_10556(PENDING_DEATH_RESTORE_NBT_KEY, this.pendingDeathRestore);
        return nbt;
    }

    public static @Nullable BodySwapState fromNbt(class_2487 nbt) {
        // A missing UUID, or a blank dimension id below, gives null instead of an exception, so
        // callers must skip null results. Names, coordinates and the flag are not checked and are
        // used as they are read.
        if (!nbt.method_25928(PLAYER_A_UUID_NBT_KEY) || !nbt.method_25928(PLAYER_B_UUID_NBT_KEY)) {
            return null;
        }

        String dimensionId = nbt.method_10558(DIMENSION_NBT_KEY);
        if (dimensionId.isBlank()) {
            return null;
        }

        return new BodySwapState(
            nbt.method_25926(PLAYER_A_UUID_NBT_KEY),
            nbt.method_25926(PLAYER_B_UUID_NBT_KEY),
            nbt.method_10558(PLAYER_A_NAME_NBT_KEY),
            nbt.method_10558(PLAYER_B_NAME_NBT_KEY),
            dimensionId,
            new class_2338(nbt.method_10550(X_NBT_KEY), nbt.method_10550(Y_NBT_KEY), nbt.method_10550(Z_NBT_KEY)),
            nbt.method_10577(PENDING_DEATH_RESTORE_NBT_KEY)
        );
    }
}
