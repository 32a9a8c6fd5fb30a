/*
 * Records a binding of one target player, stored by UUID and name, to a center position in a
 * dimension, together with a countdown in ticks. The constructor rejects a null UUID, dimension or
 * center, and both the constructor and setRemainingTicks keep the countdown at zero or above.
 * writeNbt and fromNbt share one set of keys, and fromNbt returns null when method_25928 finds no
 * target UUID or when the dimension id is blank.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class BindingState {
    private static final String TARGET_UUID_NBT_KEY = "TargetUuid";
    private static final String TARGET_NAME_NBT_KEY = "TargetName";
    private static final String DIMENSION_NBT_KEY = "Dimension";
    private static final String X_NBT_KEY = "X";
    private static final String Y_NBT_KEY = "Y";
    private static final String Z_NBT_KEY = "Z";
    private static final String REMAINING_TICKS_NBT_KEY = "RemainingTicks";

    private final UUID targetUuid;
    private final String targetName;
    private final String dimensionId;
    private final class_2338 center;
    /**
     * The only mutable field. It cannot go below 0, so a countdown that subtracts past zero stops
     * at 0.
     */
    private int remainingTicks;

    public BindingState(
            UUID targetUuid,
            String targetName,
            String dimensionId,
            class_2338 center,
            int remainingTicks
    ) {
        this.targetUuid = Objects.requireNonNull(targetUuid, "targetUuid");
        // A null name is stored as "", so targetName() never returns null.
        this.targetName = targetName == null ? "" : targetName;
        this.dimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        this.center = Objects.requireNonNull(center, "center").method_10062();
        this.remainingTicks = Math.max(0, remainingTicks);
    }

    public UUID targetUuid() {
        return targetUuid;
    }

    public String targetName() {
        return targetName;
    }

    public String dimensionId() {
        return dimensionId;
    }

    public class_2338 center() {
        return center;
    }

    public int remainingTicks() {
        return remainingTicks;
    }

    /**
     * Floors at 0: calling setRemainingTicks(remainingTicks() - 1) when the countdown is already 0
     * stores 0 again.
     */
    public void setRemainingTicks(int remainingTicks) {
        this.remainingTicks = Math.max(0, remainingTicks);
    }

    /**
     * The binding can be matched in two ways: by target UUID here, or by dimension id and center
     * together below; both use equals.
     */
    public boolean matches(UUID targetUuid) {
        return this.targetUuid.equals(targetUuid);
    }

    public boolean matches(String dimensionId, class_2338 center) {
        return this.dimensionId.equals(dimensionId)
                && this.center.equals(center);
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927(TARGET_UUID_NBT_KEY, this.targetUuid);
        nbt.method_10582(TARGET_NAME_NBT_KEY, this.targetName);
        nbt.method_10582(DIMENSION_NBT_KEY, this.dimensionId);
        nbt.method_10569(X_NBT_KEY, this.center.method_10263());
        nbt.method_10569(Y_NBT_KEY, this.center.method_10264());
        nbt.method_10569(Z_NBT_KEY, this.center.method_10260());
        nbt.method_10569(REMAINING_TICKS_NBT_KEY, this.remainingTicks);
        return nbt;
    }

    @Nullable
    public static BindingState fromNbt(class_2487 nbt) {
        // Without a target UUID no binding can be rebuilt, so the entry gives null.
        if (!nbt.method_25928(TARGET_UUID_NBT_KEY)) {
            return null;
        }

        String dimensionId = nbt.method_10558(DIMENSION_NBT_KEY);
        // A dimension id that is blank, meaning empty or whitespace only, rejects the entry.
        if (dimensionId.isBlank()) {
            return null;
        }

        // The name and the remaining ticks are not checked here; the constructor floors negative
        // saved ticks at 0.
        return new BindingState(
                nbt.method_25926(TARGET_UUID_NBT_KEY),
                nbt.method_10558(TARGET_NAME_NBT_KEY),
                dimensionId,
                new class_2338(
                        nbt.method_10550(X_NBT_KEY),
                        nbt.method_10550(Y_NBT_KEY),
                        nbt.method_10550(Z_NBT_KEY)
                ),
                nbt.method_10550(REMAINING_TICKS_NBT_KEY)
        );
    }
}
