// Stand-in for Minecraft 1.20.1's net.minecraft.entity.Entity (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_1275, class_5568 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private int id = CURRENT_ID.incrementAndGet();
    private class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private class_2338 blockPos = new class_2338(0, 0, 0);
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private class_243 velocity = class_243.field_1353;
    public boolean field_6037;
    public boolean field_6007;
    private float yaw;
    private float pitch;
    public float prevYaw;
    public float prevPitch;
    private class_4048 dimensions;
    private class_238 boundingBox;
    private float standingEyeHeight;
    protected boolean onGround;
    public int field_6012;
    public float field_6017;
    public boolean field_5960;
    public float field_5973;
    public float field_6039;
    public int timeUntilRegen;
    private int air;
    private int fireTicks = -1;
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean sneaking;
    private boolean sprinting;
    private boolean noGravity;
    private boolean glowing;
    private RemovalReason removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        this.standingEyeHeight = getEyeHeight(dimensions);
        this.air = method_5748();
        method_5814(0.0, 0.0, 0.0);
    }

    // ---- identity ----

    @Override
    public int getId() {
        return id;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    @Override
    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public class_8109 method_48923() {
        return world.getDamageSources();
    }

    // ---- position, rotation, velocity ----

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    @Override
    public class_2338 method_24515() {
        return blockPos;
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
        this.blockPos = class_2338.method_49638(this.pos);
        this.boundingBox = calculateBoundingBox();
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        method_22862();
    }

    // Moves prev position/rotation to the current one (the game does this before each entity tick).
    public void method_22862() {
        this.field_6014 = pos.field_1352;
        this.field_6036 = pos.field_1351;
        this.field_5969 = pos.field_1350;
        this.prevYaw = yaw;
        this.prevPitch = pitch;
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    public class_243 method_33571() {
        return new class_243(method_23317(), method_23320(), method_23321());
    }

    public double method_23320() {
        return pos.field_1351 + standingEyeHeight;
    }

    protected float getEyeHeight(class_4048 dimensions) {
        return dimensions.field_18068 * 0.85F;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        this.field_6007 = true;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Ignores tickDelta and uses the current pitch and yaw, where the game interpolates from
     * prevPitch and prevYaw by tickDelta.
     */
    public class_243 method_5828(float tickDelta) {
        return method_5631(pitch, yaw);
    }

    public class_243 method_5720() {
        return method_5828(1.0F);
    }

    protected final class_243 method_5631(float pitch, float yaw) {
        float pitchRadians = pitch * ((float) Math.PI / 180F);
        float yawRadians = -yaw * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yawRadians);
        float sinYaw = (float) Math.sin(yawRadians);
        float cosPitch = (float) Math.cos(pitchRadians);
        float sinPitch = (float) Math.sin(pitchRadians);
        return new class_243(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public double method_5707(class_243 vector) {
        return pos.method_1025(vector);
    }

    public double method_5858(class_1297 entity) {
        return method_5707(entity.method_19538());
    }

    // ---- bounding box ----

    @Override
    public class_238 method_5829() {
        return boundingBox;
    }

    public void method_5857(class_238 boundingBox) {
        this.boundingBox = boundingBox;
    }

    protected class_238 calculateBoundingBox() {
        return dimensions.method_30231(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_18382() {
        this.dimensions = getDimensions();
        this.standingEyeHeight = getEyeHeight(dimensions);
        this.boundingBox = calculateBoundingBox();
    }

    protected class_4048 getDimensions() {
        return type.method_18386();
    }

    public float method_17682() {
        return dimensions.field_18068;
    }

    // Moves by the given offset, stopping each axis where a collision is in the way (noClip skips that).
    public void move(class_243 movement) {
        if (field_5960) {
            method_33574(pos.method_1019(movement));
            return;
        }
        // The game adds World.getEntityCollisions here: no stand-in entity is collidable (boats, shulkers).
        class_243 adjusted = method_20736(this, movement, method_5829(), world, List.of());
        double dx = adjusted.field_1352;
        double dy = adjusted.field_1351;
        double dz = adjusted.field_1350;
        boolean hitVertically = dy != movement.field_1351;
        this.onGround = hitVertically && movement.field_1351 < 0;
        method_5814(pos.field_1352 + dx, pos.field_1351 + dy, pos.field_1350 + dz);
        // Landing only resets the fall distance here, while the game's landing also calls the
        // block's onLandedUpon, which deals fall damage.
        if (onGround) {
            field_6017 = 0.0F;
        } else if (dy < 0) {
            field_6017 -= (float) dy;
        }
        if (hitVertically) {
            method_18799(new class_243(velocity.field_1352, 0.0, velocity.field_1350));
        }
        if (dx != movement.field_1352) {
            method_18799(new class_243(0.0, velocity.field_1351, velocity.field_1350));
        }
        if (dz != movement.field_1350) {
            method_18799(new class_243(velocity.field_1352, velocity.field_1351, 0.0));
        }
        field_5973 += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
    }

    // Axis by axis (Y, X, Z): up to the first of the given collision shapes ahead, and nothing where a block's
    // collision box is in the way.
    public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 world,
                                         List<class_265> collisions) {
        // There is no step-up here, and X is always tried before Z, while the game tries Z first
        // when its offset is larger. A blocked axis gives 0 instead of moving flush against the
        // block as the game does.
        double dy = calculateMaxOffset(1, box, collisions, movement.field_1351);
        if (dy != 0 && !world.method_8587(entity, box.offset(0, dy, 0))) {
            dy = 0;
        }
        box = box.offset(0, dy, 0);
        double dx = calculateMaxOffset(0, box, collisions, movement.field_1352);
        if (dx != 0 && !world.method_8587(entity, box.offset(dx, 0, 0))) {
            dx = 0;
        }
        box = box.offset(dx, 0, 0);
        double dz = calculateMaxOffset(2, box, collisions, movement.field_1350);
        if (dz != 0 && !world.method_8587(entity, box.offset(0, 0, dz))) {
            dz = 0;
        }
        return new class_243(dx, dy, dz);
    }

    // As the game's VoxelShapes.calculateMaxOffset: the offset along an axis (0 x, 1 y, 2 z) stops at the first
    // shape box ahead that overlaps the moving box on the other two axes.
    private static double calculateMaxOffset(int axis, class_238 box, List<class_265> shapes, double offset) {
        double[] self = {box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324};
        for (class_265 shape : shapes) {
            for (class_238 other : shape.getBoundingBoxes()) {
                double[] otherBounds = {other.field_1323, other.field_1322, other.field_1321, other.field_1320, other.field_1325, other.field_1324};
                boolean across = true;
                for (int i = 0; i < 3; i++) {
                    across &= i == axis || (otherBounds[i] < self[i + 3] - 1.0E-7 && otherBounds[i + 3] > self[i] + 1.0E-7);
                }
                if (across && offset > 0 && otherBounds[axis] >= self[axis + 3] - 1.0E-7) {
                    offset = Math.min(offset, otherBounds[axis] - self[axis + 3]);
                } else if (across && offset < 0 && otherBounds[axis + 3] <= self[axis] + 1.0E-7) {
                    offset = Math.max(offset, otherBounds[axis + 3] - self[axis]);
                }
            }
        }
        return offset;
    }

    // ---- ticking ----

    public void method_5773() {
        method_5670();
    }

    public void method_5670() {
        method_22862();
        field_6012++;
        field_6039 = field_5973;
        // Does far less than the game's baseTick, with no water, lava, portal or freezing
        // handling. A fire-immune entity still loses one fire tick at a time, where the game takes
        // four.
        if (fireTicks > 0) {
            if (fireTicks % 20 == 0 && !world.field_9236 && !isFireImmune()) {
                method_5643(method_48923().onFire(), 1.0F);
            }
            fireTicks--;
        }
        if (timeUntilRegen > 0) {
            timeUntilRegen--;
        }
        if (method_23318() < world.method_31607() - 64) {
            method_5825();
        }
    }

    protected void method_5825() {
        method_31472();
    }

    // ---- state ----

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean method_5740() {
        // Always false in this stub, since nothing sets the field, while the game's setNoGravity
        // changes it.
        return noGravity;
    }

    public boolean method_5851() {
        return glowing;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5805() {
        return !method_31481();
    }

    public boolean method_5799() {
        // Computed from the fluids around the box on each call, while the game caches this state
        // once per tick.
        return isInFluid(class_3486.field_15517);
    }

    public boolean method_5771() {
        return isInFluid(class_3486.field_15518);
    }

    private boolean isInFluid(class_6862<class_3611> tag) {
        class_238 box = method_5829().method_1011(0.001);
        for (int x = (int) Math.floor(box.field_1323); x < Math.ceil(box.field_1320); x++) {
            for (int y = (int) Math.floor(box.field_1322); y < Math.ceil(box.field_1325); y++) {
                for (int z = (int) Math.floor(box.field_1321); z < Math.ceil(box.field_1324); z++) {
                    class_2338 at = new class_2338(x, y, z);
                    class_3610 fluid = world.method_8316(at);
                    if (fluid.method_15767(tag) && y + fluid.method_15763(world, at) >= box.field_1322) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean method_5777(class_6862<class_3611> tag) {
        double eyeY = method_23320() - 0.11111111F;
        class_2338 at = class_2338.ofFloored(method_23317(), eyeY, method_23321());
        class_3610 fluid = world.method_8316(at);
        return fluid.method_15767(tag) && eyeY < at.method_10264() + fluid.method_15763(world, at);
    }

    public int method_5748() {
        return 300;
    }

    public int method_5669() {
        return air;
    }

    public void method_5855(int air) {
        this.air = air;
    }

    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public void method_5646() {
        method_20803(0);
    }

    public boolean isFireImmune() {
        // Fixed to false here, while the game reads this from the entity type.
        return false;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean method_5679(class_1282 source) {
        // The game also treats fire damage on fire-immune entities, and fall damage on fall-immune
        // types, as invulnerable, but those checks are absent here.
        return method_31481() || invulnerable && !source.method_48789(class_8111.BYPASSES_INVULNERABILITY)
                && !source.method_5530();
    }

    public boolean method_5687(int permissionLevel) {
        return false;
    }

    // ---- vehicles ----

    public boolean method_5765() {
        return vehicle != null;
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- names and teams ----

    @Override
    public class_2561 method_5477() {
        return customName != null ? customName : method_23315();
    }

    protected class_2561 method_23315() {
        return type.method_5897();
    }

    @Override
    public class_2561 method_5476() {
        // The game also adds a hover event and the UUID as insertion text to this name.
        return class_268.method_1142(method_5781(), method_5477());
    }

    public String method_5820() {
        return uuid.toString();
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public class_270 method_5781() {
        return world.getScoreboard().method_1164(method_5820());
    }

    public boolean method_5722(class_1297 other) {
        return method_5645(other.method_5781());
    }

    public boolean method_5645(class_270 team) {
        return method_5781() != null && method_5781().isEqual(team);
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_5664(class_1657 player, class_243 hitPos, class_1268 hand) {
        return class_1269.field_5811;
    }

    // ---- damage, removal ----

    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        field_6037 = true;
        return false;
    }

    public void method_5768() {
        // Removes at once, while the game's living entities override kill to deal damage instead,
        // which this stub's living class does not.
        remove(RemovalReason.KILLED);
    }

    public void method_31472() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        // Always dismounts, whatever the reason, while the game leaves the vehicle only for
        // reasons that destroy the entity, not for unloading.
        method_5848();
        for (class_1297 passenger : method_5685()) {
            passenger.method_5848();
        }
    }

    @Override
    public boolean method_31481() {
        return removalReason != null;
    }

    // Clears the removal mark (used when an entity is moved into another world).
    protected void method_31482() {
        removalReason = null;
    }

    public class_1542 method_5775(class_1799 stack) {
        return method_5699(stack, 0.0F);
    }

    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(world, method_23317(), method_23318() + yOffset, method_23321(), stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    public class_3419 method_5634() {
        return class_3419.NEUTRAL;
    }

    // ---- NBT ----

    protected void method_5652(class_2487 nbt) {
    }

    /**
     * Both NBT hooks have empty bodies here, while the game declares them abstract, so a subclass
     * that doesn't override them saves and loads nothing.
     */
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + method_23317()
                + ", y=" + method_23318() + ", z=" + method_23321() + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
