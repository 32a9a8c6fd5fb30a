/*
 * Pedestal variant that drives ritual completion through CrimsonRituals. Placing an item tries to
 * complete a ritual at once. Using the displayed item either settles an active ritual's result or
 * tries completion when canComplete allows it.
 */
package moth.crimson.block.pedastal;

import moth.crimson.ritual.CrimsonRituals;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class CalamitousPedastalBlock extends PedastalBlock {
	public CalamitousPedastalBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected class_1269 useDisplayedItem(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit, PedastalBlockEntity pedastal) {
		if (pedastal.hasActiveRitual()) {
			// Returning field_5811 passes control back to PedastalBlock.method_9534. During an
			// active ritual that method gives back the same result as the line below, so the
			// outcome matches either way.
			if (CrimsonRituals.canRemoveActiveCenterItem(pedastal)) {
				return class_1269.field_5811;
			}

			return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
		}

		if (!CrimsonRituals.canComplete(world, pos, pedastal)) {
			return class_1269.field_5811;
		}

		if (world.field_9236) {
			return class_1269.field_5812;
		}

		// Completion is attempted only when field_9236 is false. If tryComplete returns false, the
		// result is field_5811, so the base block goes on to its take-item logic.
		return CrimsonRituals.tryComplete(world, pos, pedastal, player) ? class_1269.field_21466 : class_1269.field_5811;
	}

	@Override
	protected void afterDisplayedItemPlaced(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit, PedastalBlockEntity pedastal) {
		CrimsonRituals.tryComplete(world, pos, pedastal, player);
	}
}
