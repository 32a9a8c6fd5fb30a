// Stand-in for Minecraft 1.20.1's block.AbstractBlock (not the real game).
package net.minecraft;

import java.util.Map;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 getSettings() {
        return this.settings;
    }

    public abstract class_1792 method_8389();

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.fullCube();
    }

    public class_265 getCollisionShape(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return this.settings.collidable ? state.getOutlineShape(world, pos) : class_259.empty();
    }

    public class_3610 getFluidState(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) {
            world.removeBlockEntity(pos);
        }
    }

    // Mining: a suitable mining tool's speed over the hardness, a third of it where the player cannot harvest.
    public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = state.method_26214(world, pos);
        // Any negative hardness gives 0 here, where the game checks only for exactly -1.
        if (hardness < 0.0F) {
            return 0.0F;
        }
        // Zero hardness gives 1 here. The game divides by it and gets positive infinity instead.
        if (hardness == 0.0F) {
            return 1.0F;
        }
        // Only the held tool's multiplier counts. The game's breaking speed also applies
        // Efficiency, Haste, Mining Fatigue and the penalties for being underwater or off the
        // ground.
        float speed = player.method_6047().method_7909() instanceof class_1766 tool ? tool.getMiningSpeedMultiplier(state) : 1.0F;
        int divisor = player.canHarvest(state) ? 30 : 100;
        return speed / hardness / divisor;
    }

    public static class class_2251 {
        public float hardness;
        public float resistance;
        public class_2498 soundGroup = class_2498.field_11544;
        public ToIntFunction<class_2680> luminance = state -> 0;
        public boolean toolRequired;
        public boolean opaque = true;
        public boolean collidable = true;
        public boolean air;
        public boolean replaceable;
        public boolean dropsNothing;
        public class_2248 dropsLike;

        protected class_2251() {
        }

        protected class_2251(class_2251 other) {
            this.hardness = other.hardness;
            this.resistance = other.resistance;
            this.soundGroup = other.soundGroup;
            this.luminance = other.luminance;
            this.toolRequired = other.toolRequired;
            this.opaque = other.opaque;
            this.collidable = other.collidable;
            this.air = other.air;
            this.replaceable = other.replaceable;
            this.dropsNothing = other.dropsNothing;
            this.dropsLike = other.dropsLike;
        }

        public static class_2251 create() {
            return new class_2251();
        }

        public class_2251 strength(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0.0F, resistance);
            return this;
        }

        public class_2251 strength(float strength) {
            return strength(strength, strength);
        }

        public class_2251 breakInstantly() {
            return strength(0.0F);
        }

        public class_2251 sounds(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }

        public class_2251 luminance(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 requiresTool() {
            this.toolRequired = true;
            return this;
        }

        public class_2251 nonOpaque() {
            this.opaque = false;
            return this;
        }

        public class_2251 noCollision() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 air() {
            this.air = true;
            return this;
        }

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }

        public class_2251 dropsNothing() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 dropsLike(class_2248 source) {
            this.dropsLike = source;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 owner, Map<class_2769<?>, Comparable<?>> entries) {
            super(owner, entries);
        }

        public class_2248 method_26204() {
            return this.owner;
        }

        public boolean method_27852(class_2248 block) {
            return this.owner == block;
        }

        public boolean method_26215() {
            return this.owner.settings.air;
        }

        public boolean isOpaque() {
            return this.owner.settings.opaque;
        }

        public int getLuminance() {
            return this.owner.settings.luminance.applyAsInt(asBlockState());
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return this.owner.settings.hardness;
        }

        public boolean isToolRequired() {
            return this.owner.settings.toolRequired;
        }

        public boolean method_31709() {
            return this.owner instanceof class_2343;
        }

        public class_3610 method_26227() {
            return this.owner.getFluidState(asBlockState());
        }

        public class_265 getOutlineShape(class_1922 world, class_2338 pos) {
            return this.owner.method_9530(asBlockState(), world, pos, class_3726.absent());
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return this.owner.getCollisionShape(asBlockState(), world, pos, class_3726.absent());
        }

        public boolean method_26234(class_1922 world, class_2338 pos) {
            return class_2248.isShapeFullCube(method_26220(world, pos));
        }

        // A face is full when one of the collision boxes covers the whole 1x1 face at that side of the block.
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
            // Needs a single box to cover the face. The game tests the merged shape, so boxes that
            // cover the face only together count as full there but not here.
            for (class_238 box : method_26220(world, pos).getBoundingBoxes()) {
                boolean touches = switch (direction) {
                    case field_11033 -> box.field_1322 <= 0.0;
                    case field_11036 -> box.field_1325 >= 1.0;
                    case field_11043 -> box.field_1321 <= 0.0;
                    case field_11035 -> box.field_1324 >= 1.0;
                    case field_11039 -> box.field_1323 <= 0.0;
                    case field_11034 -> box.field_1320 >= 1.0;
                };
                boolean covers = switch (direction.getAxis()) {
                    case X -> box.field_1322 <= 0.0 && box.field_1325 >= 1.0 && box.field_1321 <= 0.0 && box.field_1324 >= 1.0;
                    case Y -> box.field_1323 <= 0.0 && box.field_1320 >= 1.0 && box.field_1321 <= 0.0 && box.field_1324 >= 1.0;
                    case Z -> box.field_1323 <= 0.0 && box.field_1320 >= 1.0 && box.field_1322 <= 0.0 && box.field_1325 >= 1.0;
                };
                if (touches && covers) {
                    return true;
                }
            }
            return false;
        }

        public class_1269 onUse(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return this.owner.method_9534(asBlockState(), world, hit.getBlockPos(), player, hand, hit);
        }

        public float calcBlockBreakingDelta(class_1657 player, class_1922 world, class_2338 pos) {
            return this.owner.method_9594(asBlockState(), player, world, pos);
        }

        protected abstract class_2680 asBlockState();

        @Override
        protected String ownerName() {
            return "Block{" + class_7923.BLOCK.getId(this.owner) + "}";
        }
    }
}
