/*
 * Holds a blood pact between two player UUIDs, anchored to a dimension and a center, along with
 * the time it was activated. Every field is final. The constructor checks each object argument for
 * null and floors activationTime at 0. contains and binds answer questions about the pair
 * whichever player is A and whichever is B, while other maps either member to the opposite one.
 * writeNbt and fromNbt store and rebuild the pact under fixed keys.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class BloodPactState {
    private static final String PLAYER_A_UUID_NBT_KEY = "PlayerAUuid";
    private static final String PLAYER_B_UUID_NBT_KEY = "PlayerBUuid";
    private static final String DIMENSION_NBT_KEY = "Dimension";
    private static final String X_NBT_KEY = "X";
    private static final String Y_NBT_KEY = "Y";
    private static final String Z_NBT_KEY = "Z";
    private static final String ACTIVATION_TIME_NBT_KEY = "ActivationTime";

    private final UUID playerAUuid;
    private final UUID playerBUuid;
    private final String dimensionId;
    private final class_2338 center;
    private final long activationTime;

    public BloodPactState(
            UUID playerAUuid,
            UUID playerBUuid,
            String dimensionId,
            class_2338 center,
            long activationTime
    ) {
        this.playerAUuid = Objects.requireNonNull(playerAUuid, "playerAUuid");
        this.playerBUuid = Objects.requireNonNull(playerBUuid, "playerBUuid");
        this.dimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        this.center = Objects.requireNonNull(center, "center").method_10062();
        // A negative activation time, whether passed in or loaded, becomes 0.
        this.activationTime = Math.max(0L, activationTime);
    }

    public UUID playerAUuid() {
        return playerAUuid;
    }

    public UUID playerBUuid() {
        return playerBUuid;
    }

    public String dimensionId() {
        return dimensionId;
    }

    public class_2338 center() {
        return center;
    }

    public long activationTime() {
        return activationTime;
    }

    public boolean contains(UUID playerUuid) {
        return this.playerAUuid.equals(playerUuid) || this.playerBUuid.equals(playerUuid);
    }

    /**
     * Order does not matter: for a pact between A and B, binds(A, B) and binds(B, A) are both
     * true.
     */
    public boolean binds(UUID first, UUID second) {
        return this.playerAUuid.equals(first) && this.playerBUuid.equals(second)
                || this.playerAUuid.equals(second) && this.playerBUuid.equals(first);
    }

    /**
     * Returns B for A and A for B. Any UUID that is neither, including null, falls to the else
     * branch and yields A.
     */
    public UUID other(UUID playerUuid) {
        return this.playerAUuid.equals(playerUuid) ? this.playerBUuid : this.playerAUuid;
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927(PLAYER_A_UUID_NBT_KEY, this.playerAUuid);
        nbt.method_25927(PLAYER_B_UUID_NBT_KEY, this.playerBUuid);
        nbt.method_10582(DIMENSION_NBT_KEY, this.dimensionId);
        nbt.method_10569(X_NBT_KEY, this.center.method_10263());
        nbt.method_10569(Y_NBT_KEY, this.center.method_10264());
        nbt.method_10569(Z_NBT_KEY, this.center.method_10260());
        nbt.method_10544(ACTIVATION_TIME_NBT_KEY, this.activationTime);
        return nbt;
    }

    @Nullable
    public static BloodPactState fromNbt(class_2487 nbt) {
        // Both player UUIDs must be present; if either is missing the entry gives null.
        if (!nbt.method_25928(PLAYER_A_UUID_NBT_KEY) || !nbt.method_25928(PLAYER_B_UUID_NBT_KEY)) {
            return null;
        }

        String dimensionId = nbt.method_10558(DIMENSION_NBT_KEY);
        // Blank dimension ids are rejected the same way as in BindingState.
        if (dimensionId.isBlank()) {
            return null;
        }

        // The activation time goes through the constructor, which floors a negative saved value at
        // 0.
        return new BloodPactState(
                nbt.method_25926(PLAYER_A_UUID_NBT_KEY),
                nbt.method_25926(PLAYER_B_UUID_NBT_KEY),
                dimensionId,
                new class_2338(
                        nbt.method_10550(X_NBT_KEY),
                        nbt.method_10550(Y_NBT_KEY),
                        nbt.method_10550(Z_NBT_KEY)
                ),
                nbt.method_10537(ACTIVATION_TIME_NBT_KEY)
        );
    }
}
