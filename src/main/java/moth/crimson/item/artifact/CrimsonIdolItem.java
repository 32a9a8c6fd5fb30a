/*
 * An item with no behavior of its own, built with method_7889(1) and
 * method_7894(class_1814.field_8903).
 */
package moth.crimson.item.artifact;

import net.minecraft.class_1792;
import net.minecraft.class_1814;

public class CrimsonIdolItem extends class_1792 {
    public CrimsonIdolItem() {
        super(new class_1792.class_1793()
                .method_7889(1)
                .method_7894(class_1814.field_8903)
        );
    }
}
