/*
 * Base block for pedestals that show one item, stored in a PedastalBlockEntity. method_9534 first
 * lets subclasses claim the use through useDisplayedItem. Otherwise it gives the shown item back
 * to the player, or places one item from the held stack and then calls afterDisplayedItemPlaced.
 * When the block is replaced, CrimsonRituals is told first; then an active ritual's center item is
 * consumed, or a stored item is dropped. Pickup uses findPickupTarget to choose a slot, which is
 * kept in a PickupTarget, and insertIntoPickupTarget writes the item there.
 */
package moth.crimson.block.pedastal;

import moth.crimson.block.ModBlockEntities;
import moth.crimson.ritual.CrimsonRituals;
import moth.crimson.ritual.RitualPedestalProtection;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class PedastalBlock extends class_2237 {
	/**
	 * Full-cube outline returned by method_9530 for every state.
	 */
	private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

	public PedastalBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new PedastalBlockEntity(pos, state);
	}

	// Hook-up Pedastal's tick method to the tick event
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
		return method_31618(type, ModBlockEntities.PEDESTAL, (tickWorld, tickPos, tickState, tickBlockEntity) -> PedastalBlockEntity.tick(tickWorld, tickPos, tickState, tickBlockEntity));
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity instanceof PedastalBlockEntity pedastal) {
			class_1799 heldStack = player.method_5998(hand);

			// While a ritual is active, the use is always claimed, even when the subclass hook
			// passes, so the item can't be taken or replaced here.
			if (pedastal.hasActiveRitual()) {
				class_1269 usedDisplayedItem = useDisplayedItem(state, world, pos, player, hand, hit, pedastal);
				if (usedDisplayedItem != class_1269.field_5811) {
					return usedDisplayedItem;
				}

				return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
			}

			if (!pedastal.isEmpty()) {
				// The subclass hook gets first chance. Only when it returns field_5811 does the
				// block fall back to handing the item to the player.
				class_1269 usedDisplayedItem = useDisplayedItem(state, world, pos, player, hand, hit, pedastal);
				if (usedDisplayedItem != class_1269.field_5811) {
					return usedDisplayedItem;
				}

				// canTake is worked out on both sides, so the field_9236 side reports field_5812
				// only when some slot could accept the item.
				boolean canTake = canTakeDisplayedItem(pedastal.getStack(), player, hand);

				if (world.field_9236) {
					return canTake ? class_1269.field_5812 : class_1269.field_5811;
				}

				// takeDisplayedItem checks the ritual state and searches for a slot again before
				// changing anything, and returns false when nothing fits.
				return takeDisplayedItem(player, hand, pedastal) ? class_1269.field_21466 : class_1269.field_5811;
			}

			// Placement needs a non-empty held stack and a block above that canDisplayItemAbove
			// accepts.
			if (heldStack.method_7960() || !canDisplayItemAbove(world, pos)) {
				return class_1269.field_5811;
			}

			if (world.field_9236) {
				return class_1269.field_5812;
			}

			// The stack is copied and trimmed to one, so a single item goes on display. With a
			// held stack of 16, the pedestal gets 1 and the hand keeps 15, unless field_7477 is
			// set, in which case the hand keeps all 16.
			class_1799 displayedStack = heldStack.method_7972();
			displayedStack.method_7939(1);
			pedastal.setStack(displayedStack);
			if (!player.method_31549().field_7477) {
				heldStack.method_7934(1);
			}
			// The hook runs after setStack, so subclasses already see the new item when they try
			// ritual completion.
			afterDisplayedItemPlaced(state, world, pos, player, hand, hit, pedastal);

			return class_1269.field_21466;
		}

		return class_1269.field_5811;
	}

	/**
	 * The default returns field_5811, which method_9534 takes to mean "not handled". Subclasses
	 * override it to claim the use.
	 */
	protected class_1269 useDisplayedItem(
			class_2680 state,
			class_1937 world,
			class_2338 pos,
			class_1657 player,
			class_1268 hand,
			class_3965 hit,
			PedastalBlockEntity pedastal
	) {
		return class_1269.field_5811;
	}

	protected void afterDisplayedItemPlaced(
			class_2680 state,
			class_1937 world,
			class_2338 pos,
			class_1657 player,
			class_1268 hand,
			class_3965 hit,
			PedastalBlockEntity pedastal
	) {
	}

	@Override
	public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		// Runs only when field_9236 is false and the block itself changes. A new state of the same
		// block is skipped.
		if (!world.field_9236 && !state.method_27852(newState.method_26204())) {
			class_2586 blockEntity = world.method_8321(pos);
			if (blockEntity instanceof PedastalBlockEntity pedastal) {
				// The ritual flag is read before onPedastalRemoved, so the branch below follows
				// the state at the moment of removal.
				boolean activeRitual = pedastal.hasActiveRitual();
				CrimsonRituals.onPedastalRemoved(world, pos, pedastal);
				if (activeRitual) {
					// An active ritual's center item is consumed, not dropped. Without a ritual, a
					// stored item drops at pos.
					pedastal.finishActiveRitualAndConsumeCenter();
				} else if (!pedastal.isEmpty()) {
					class_2248.method_9577(world, pos, pedastal.removeStack());
				}
			}
		}

		super.method_9536(state, world, pos, newState, moved);
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	@Override
	public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
		// Protected pedestals return zero progress, so they can't be broken while
		// RitualPedestalProtection reports protection.
		if (RitualPedestalProtection.isProtected(state, world, pos, player)) {
			return 0.0f;
		}

		return super.method_9594(state, player, world, pos);
	}

	private static boolean canDisplayItemAbove(class_1937 world, class_2338 pos) {
		class_2338 abovePos = pos.method_10084();
		class_2680 aboveState = world.method_8320(abovePos);
		// True when the block above passes method_26215 or fails method_26234.
		return aboveState.method_26215() || !aboveState.method_26234(world, abovePos);
	}

	private static boolean canTakeDisplayedItem(class_1799 displayedStack, class_1657 player, class_1268 hand) {
		return findPickupTarget(displayedStack, player, hand) != null;
	}

	private static boolean takeDisplayedItem(class_1657 player, class_1268 hand, PedastalBlockEntity pedastal) {
		if (pedastal.hasActiveRitual()) {
			return false;
		}

		class_1799 displayedStack = pedastal.getStack();
		PickupTarget pickupTarget = findPickupTarget(displayedStack, player, hand);
		if (pickupTarget == null) {
			return false;
		}

		displayedStack = pedastal.removeStack();
		insertIntoPickupTarget(player, pickupTarget, displayedStack);
		return true;
	}

	/**
	 * Search order is: hotbar stacks that can merge, then other main stacks that can merge, then
	 * the hand in use, then empty hotbar slots, then other empty main slots, and last the offhand.
	 * For example, with one displayed item and a hotbar slot 3 holding 63 of the same item (limit
	 * 64), slot 3 is chosen before an empty slot 0. The result is null when nothing fits.
	 */
	private static PickupTarget findPickupTarget(class_1799 displayedStack, class_1657 player, class_1268 hand) {
		if (displayedStack.method_7960()) {
			return null;
		}

		class_1661 inventory = player.method_31548();
		// The first method_7368() entries of field_7547 are scanned as the hotbar, before the rest
		// of the list.
		int hotbarSize = class_1661.method_7368();

		for (int slot = 0; slot < hotbarSize; slot++) {
			if (canAddToStack(inventory.field_7547.get(slot), displayedStack)) {
				return PickupTarget.main(slot);
			}
		}

		for (int slot = hotbarSize; slot < inventory.field_7547.size(); slot++) {
			if (canAddToStack(inventory.field_7547.get(slot), displayedStack)) {
				return PickupTarget.main(slot);
			}
		}

		// The hand in use is checked only after no main stack can merge, and before any empty
		// slot.
		PickupTarget handTarget = findHandPickupTarget(player, hand, displayedStack);
		if (handTarget != null) {
			return handTarget;
		}

		for (int slot = 0; slot < hotbarSize; slot++) {
			if (inventory.field_7547.get(slot).method_7960()) {
				return PickupTarget.main(slot);
			}
		}

		for (int slot = hotbarSize; slot < inventory.field_7547.size(); slot++) {
			if (inventory.field_7547.get(slot).method_7960()) {
				return PickupTarget.main(slot);
			}
		}

		class_1799 offhandStack = player.method_6079();
		// The offhand is the last resort. It is accepted when it is empty or can merge.
		return offhandStack.method_7960() || canAddToStack(offhandStack, displayedStack)
				? PickupTarget.offhandTarget()
				: null;
	}

	private static PickupTarget findHandPickupTarget(class_1657 player, class_1268 hand, class_1799 displayedStack) {
		class_1799 handStack = player.method_5998(hand);
		// A non-empty hand stack that can't merge rules this target out.
		if (!handStack.method_7960() && !canAddToStack(handStack, displayedStack)) {
			return null;
		}

		if (hand == class_1268.field_5810) {
			return PickupTarget.offhandTarget();
		}

		// For any hand other than field_5810, the target is the main slot at index field_7545.
		return PickupTarget.main(player.method_31548().field_7545);
	}

	private static boolean canAddToStack(class_1799 stack, class_1799 displayedStack) {
		// A merge needs a non-empty stack, a method_31577 match, and a total within method_7914.
		// For example, 63 + 1 = 64 fits a limit of 64, but 64 + 1 does not.
		return !stack.method_7960()
				&& class_1799.method_31577(stack, displayedStack)
				&& stack.method_7947() + displayedStack.method_7947() <= stack.method_7914();
	}

	private static void insertIntoPickupTarget(class_1657 player, PickupTarget pickupTarget, class_1799 stack) {
		// A copy is inserted, so the stack object removed from the pedestal is not placed into the
		// inventory itself.
		class_1799 insertedStack = stack.method_7972();

		if (pickupTarget.offhand()) {
			class_1799 offhandStack = player.method_6079();
			if (offhandStack.method_7960()) {
				// An empty target slot gets the copy; an existing stack only has its count raised
				// by method_7933.
				player.method_6122(class_1268.field_5810, insertedStack);
			} else {
				offhandStack.method_7933(insertedStack.method_7947());
			}
		} else {
			class_1661 inventory = player.method_31548();
			class_1799 targetStack = inventory.field_7547.get(pickupTarget.slot());
			if (targetStack.method_7960()) {
				inventory.method_5447(pickupTarget.slot(), insertedStack);
			} else {
				targetStack.method_7933(insertedStack.method_7947());
			}
		}

		// After either branch writes, the inventory is marked with method_5431, and method_7623 is
		// called on both field_7498 and field_7512.
		player.method_31548().method_5431();
		player.field_7498.method_7623();
		player.field_7512.method_7623();
	}

	/**
	 * slot is -1 exactly when offhand is true. Otherwise it indexes field_7547.
	 */
	private record PickupTarget(int slot, boolean offhand) {
		private static PickupTarget main(int slot) {
			return new PickupTarget(slot, false);
		}

		private static PickupTarget offhandTarget() {
			return new PickupTarget(-1, true);
		}
	}
}
