/*
 * Block entity that holds at most one displayed item and an optional ActiveRitual, saves each
 * under its own NBT key, and passes ticks on to CrimsonRituals. The stack and ritual setters go
 * through markUpdated, which calls method_5431 and method_8413. On a class_3218 it also calls
 * method_14128 and sends the stack through CrimsonNetworking. applySyncedStack only calls
 * method_5431, so it sends nothing. It clears the ritual when the incoming item differs from the
 * stored one.
 */
package moth.crimson.block.pedastal;

import moth.crimson.CrimsonNetworking;
import moth.crimson.block.ModBlockEntities;
import moth.crimson.ritual.CrimsonRituals;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.util.ItemStackUtils;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

public final class PedastalBlockEntity extends class_2586 {
	private static final String ITEM_NBT_KEY = "Item";
	private static final String RITUAL_NBT_KEY = "Ritual";

	/**
	 * Holds field_8037 when nothing is displayed. Assigned values pass through
	 * ItemStackUtils.single.
	 */
	private class_1799 stack = class_1799.field_8037;
	@Nullable
	private ActiveRitual activeRitual;

	public PedastalBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.PEDESTAL, pos, state);
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, PedastalBlockEntity pedastal) {
		CrimsonRituals.tick(world, pos, state, pedastal);
	}

	public class_1799 getStack() {
		// Returns a copy, so callers that change it leave the stored item untouched.
		return this.stack.method_7972();
	}

	public boolean isEmpty() {
		return this.stack.method_7960();
	}

	public void setStack(class_1799 stack) {
		this.stack = ItemStackUtils.single(stack);
		this.markUpdated();
	}

	public void applySyncedStack(class_1799 stack) {
		class_1799 previousStack = this.stack;
		this.stack = ItemStackUtils.single(stack);
		// The ritual is dropped only when method_7973 finds the new stack different from the
		// previous one.
		if (this.activeRitual != null && !class_1799.method_7973(previousStack, this.stack)) {
			this.activeRitual = null;
		}
		this.method_5431();
	}

	public class_1799 removeStack() {
		class_1799 removed = this.stack.method_7972();
		this.stack = class_1799.field_8037;
		this.markUpdated();
		return removed;
	}

	public boolean hasActiveRitual() {
		return this.activeRitual != null;
	}

	@Nullable
	public ActiveRitual getActiveRitual() {
		return this.activeRitual;
	}

	public void startRitual(ActiveRitual activeRitual) {
		this.activeRitual = activeRitual;
		this.markUpdated();
	}

	public void finishRitual(class_1799 result) {
		this.stack = ItemStackUtils.single(result);
		this.activeRitual = null;
		this.markUpdated();
	}

	public void finishActiveRitual() {
		this.activeRitual = null;
		this.markUpdated();
	}

	public class_1799 finishActiveRitualAndConsumeCenter() {
		class_1799 removed = this.stack.method_7972();
		this.stack = class_1799.field_8037;
		this.activeRitual = null;
		this.markUpdated();
		return removed;
	}

	public void clearRitual() {
		this.activeRitual = null;
		this.markUpdated();
	}

	public void setRitualRemovedReagentCount(int removedReagentCount) {
		// Skips the update when there is no ritual or the count is unchanged, so no redundant sync
		// is sent.
		if (this.activeRitual == null || this.activeRitual.removedReagentCount() == removedReagentCount) {
			return;
		}

		this.activeRitual.setRemovedReagentCount(removedReagentCount);
		this.markUpdated();
	}

	public float getRitualAge(float tickDelta) {
		if (this.field_11863 == null || this.activeRitual == null) {
			return 0.0f;
		}

		// Age is method_8510() minus startTime(), plus tickDelta, clamped at zero. For example,
		// time 120, start 100 and tickDelta 0.5 give 20.5.
		return Math.max(0.0f, (float) (this.field_11863.method_8510() - this.activeRitual.startTime()) + tickDelta);
	}

	private void markUpdated() {
		this.method_5431();
		if (this.field_11863 != null) {
			// Passes the same state as both old and new. Only on a class_3218 does it also call
			// method_14128 and send the current stack.
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
			if (this.field_11863 instanceof class_3218 serverWorld) {
				serverWorld.method_14178().method_14128(this.field_11867);
				CrimsonNetworking.sendPedastalItem(serverWorld, this.field_11867, this.stack);
			}
		}
	}

	@Override
	public void method_11007(class_2487 nbt) {
		super.method_11007(nbt);

		// An empty stack removes the key instead of writing an empty entry, so method_11014 later
		// reads field_8037.
		if (!this.stack.method_7960()) {
			nbt.method_10566(ITEM_NBT_KEY, this.stack.method_7953(new class_2487()));
		} else {
			nbt.method_10551(ITEM_NBT_KEY);
		}

		if (this.activeRitual != null) {
			nbt.method_10566(RITUAL_NBT_KEY, this.activeRitual.writeNbt(new class_2487()));
		} else {
			nbt.method_10551(RITUAL_NBT_KEY);
		}
	}

	@Override
	public void method_11014(class_2487 nbt) {
		super.method_11014(nbt);

		this.stack = nbt.method_10545(ITEM_NBT_KEY)
				? ItemStackUtils.single(class_1799.method_7915(nbt.method_10562(ITEM_NBT_KEY)))
				: class_1799.field_8037;
		// A missing Ritual entry, or one that method_10573 rejects for type 10, leaves
		// activeRitual null.
		this.activeRitual = nbt.method_10573(RITUAL_NBT_KEY, 10)
				? ActiveRitual.fromNbt(nbt.method_10562(RITUAL_NBT_KEY))
				: null;
	}

	@Nullable
	public class_2622 toUpdatePacket() {
		return class_2622.method_38585(this);
	}

	@Override
	public class_2487 method_16887() {
		// The initial data reuses the output of method_38244.
		return this.method_38244();
	}

	@Nullable
	@Override
	public class_2596 method_38235() {
		return this.toUpdatePacket();
	}
}
