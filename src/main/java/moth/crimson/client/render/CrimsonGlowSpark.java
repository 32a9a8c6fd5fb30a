/*
 * Holds one spark particle. Position, previous position, velocity and age change each tick, while
 * lifetime, radius and colour stay fixed.
 */
package moth.crimson.client.render;

import net.minecraft.class_243;

final class CrimsonGlowSpark {
	class_243 position;
	class_243 previousPosition;
	class_243 velocity;
	final int lifetime;
	final float radius;
	final int red;
	final int green;
	final int blue;
	int age;

	CrimsonGlowSpark(class_243 position, class_243 velocity, int lifetime, float radius) {
		// Mark glow sparks use this default red, while erasure bursts pass their own darker
		// colour.
		this(position, velocity, lifetime, radius, 255, 36, 42);
	}

	CrimsonGlowSpark(class_243 position, class_243 velocity, int lifetime, float radius, int red, int green, int blue) {
		this.position = position;
		// Starting previousPosition equal to position means the first rendered frame does not
		// interpolate from elsewhere.
		this.previousPosition = position;
		this.velocity = velocity;
		this.lifetime = lifetime;
		this.radius = radius;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
