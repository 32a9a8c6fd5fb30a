package moth.crimson.client.render;

import net.minecraft.class_1297;
import net.minecraft.class_270;

/**
 * Identifies entities that should receive Crimson's isolated outline treatment.
 */
public final class CrimsonMarkedOutline {
	private CrimsonMarkedOutline() {
	}

	/**
	 * Marked entities are those on the "crimson_marked" scoreboard team.
	 */
	public static boolean isMarked(class_1297 entity) {
		class_270 team = entity.method_5781();
		// An entity with no team is never marked; the comparison is against the team name.
		return team != null && "crimson_marked".equals(team.method_1197());
	}
}
