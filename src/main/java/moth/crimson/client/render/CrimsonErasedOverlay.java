package moth.crimson.client.render;

import moth.butterflyapi.math.Scalars;
import moth.crimson.client.CrimsonErasedClientState;

import net.minecraft.class_310;
import net.minecraft.class_332;

public final class CrimsonErasedOverlay {
	private static final int TINT_RED = 0x84;
	private static final int TINT_GREEN = 0x00;
	private static final int TINT_BLUE = 0x10;
	private static final int BASE_ALPHA = 72;
	private static final int PULSE_ALPHA = 20;

	private CrimsonErasedOverlay() {
	}

	public static void render(class_332 context, float tickDelta) {
		class_310 client = class_310.method_1551();

		if (client.field_1724 == null || !client.field_1724.method_7325() || !CrimsonErasedClientState.isErased()) {
			return;
		}

		int width = client.method_22683().method_4486();
		int height = client.method_22683().method_4502();
		float time = client.field_1724.field_6012 + tickDelta;
		// The sine term is mapped from -1..1 into 0..1, so alpha swings between 72 and 92. For
		// example, a sine value of 0 gives 72 + round(20 * 0.5) = 82.
		int alpha = BASE_ALPHA + Math.round(PULSE_ALPHA * (float)((Math.sin(time * 0.06F) + 1.0D) * 0.5D));

		context.method_25294(0, 0, width, height, argb(alpha, TINT_RED, TINT_GREEN, TINT_BLUE));
	}

	/**
	 * Each channel is clamped to 0..255 before shifting, so an out-of-range value cannot spill
	 * into a neighbouring byte of the packed ARGB int.
	 */
	private static int argb(int alpha, int red, int green, int blue) {
		return Scalars.clamp(alpha, 0, 255) << 24
				| Scalars.clamp(red, 0, 255) << 16
				| Scalars.clamp(green, 0, 255) << 8
				| Scalars.clamp(blue, 0, 255);
	}
}
