/*
 * Stores the site of a revival ritual, a dimension id and center that never change, together with
 * an optional target player and a tick counter that callers update in place. matches compares a
 * given site against this one. writeNbt and fromNbt carry all four fields under shared keys, and
 * the target is written only when it is set.
 */
package moth.crimson.ritual.state;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

public final class RevivalState {
    private static final String DIMENSION_NBT_KEY = "Dimension";
    private static final String X_NBT_KEY = "X";
    private static final String Y_NBT_KEY = "Y";
    private static final String Z_NBT_KEY = "Z";
    private static final String TARGET_UUID_NBT_KEY = "TargetUuid";
    private static final String PROGRESS_TICKS_NBT_KEY = "ProgressTicks";

    private final String dimensionId;
    private final class_2338 center;
    private @Nullable UUID targetUuid;
    private int progressTicks;

    public RevivalState(String dimensionId, class_2338 center, @Nullable UUID targetUuid, int progressTicks) {
        this.dimensionId = Objects.requireNonNull(dimensionId, "dimensionId");
        this.center = Objects.requireNonNull(center, "center").method_10062();
        this.targetUuid = targetUuid;
        // Progress is kept non-negative here and in setProgressTicks, with no upper bound; for
        // example, -3 becomes 0.
        this.progressTicks = Math.max(0, progressTicks);
    }

    public String dimensionId() {
        return this.dimensionId;
    }

    public class_2338 center() {
        return this.center;
    }

    public @Nullable UUID targetUuid() {
        return this.targetUuid;
    }

    public void setTargetUuid(@Nullable UUID targetUuid) {
        this.targetUuid = targetUuid;
    }

    public int progressTicks() {
        return this.progressTicks;
    }

    public void setProgressTicks(int progressTicks) {
        this.progressTicks = Math.max(0, progressTicks);
    }

    public boolean matches(String dimensionId, class_2338 center) {
        // Both parts must be equal. A null dimension id gives false before the center is compared.
        return this.dimensionId.equals(dimensionId) && this.center.equals(center);
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_10582(DIMENSION_NBT_KEY, this.dimensionId);
        nbt.method_10569(X_NBT_KEY, this.center.method_10263());
        nbt.method_10569(Y_NBT_KEY, this.center.method_10264());
        nbt.method_10569(Z_NBT_KEY, this.center.method_10260());
        // A null target writes no TargetUuid key, and fromNbt reads that back as null.
        if (this.targetUuid != null) {
            nbt.method_25927(TARGET_UUID_NBT_KEY, this.targetUuid);
        }
        nbt.method_10569(PROGRESS_TICKS_NBT_KEY, this.progressTicks);
        return nbt;
    }

    public static @Nullable RevivalState fromNbt(class_2487 nbt) {
        String dimensionId = nbt.method_10558(DIMENSION_NBT_KEY);
        // A blank dimension id is the only case that gives null. The coordinates and progress are
        // not checked.
        if (dimensionId.isBlank()) {
            return null;
        }

        UUID targetUuid = nbt.method_25928(TARGET_UUID_NBT_KEY) ? nbt.method_25926(TARGET_UUID_NBT_KEY) : null;
        return new RevivalState(
            dimensionId,
            new class_2338(nbt.method_10550(X_NBT_KEY), nbt.method_10550(Y_NBT_KEY), nbt.method_10550(Z_NBT_KEY)),
            targetUuid,
            nbt.method_10550(PROGRESS_TICKS_NBT_KEY)
        );
    }
}
