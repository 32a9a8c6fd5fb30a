// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.math;

import net.minecraft.class_238;
import net.minecraft.class_243;

public final class Boxes {
    private Boxes() {
    }

    // Box centered on center, reaching the given half extents along each axis.
    public static class_238 around(class_243 center, double halfX, double halfY, double halfZ) {
        return new class_238(center.field_1352 - halfX, center.field_1351 - halfY, center.field_1350 - halfZ,
                center.field_1352 + halfX, center.field_1351 + halfY, center.field_1350 + halfZ);
    }

    // Box centered on center with the given full sizes.
    public static class_238 sized(class_243 center, double sizeX, double sizeY, double sizeZ) {
        return around(center, sizeX / 2.0, sizeY / 2.0, sizeZ / 2.0);
    }
}
