// Stand-in for Minecraft 1.20.1's fluid.FluidState (not the real game).
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> entries) {
        super(fluid, entries);
    }

    public class_3611 method_15772() {
        return this.owner;
    }

    public int method_15761() {
        return this.owner.method_15779(this);
    }

    public boolean method_15771() {
        return this.owner.method_15793(this);
    }

    public boolean method_15769() {
        return this.owner.method_15794();
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return this.owner.isIn(tag);
    }

    // Full height when the same fluid sits above, otherwise level / 9.
    public float method_15763(class_1922 world, class_2338 pos) {
        if (method_15769()) {
            return 0.0F;
        }
        class_3610 above = world.method_8316(pos.method_10084());
        if (this.owner.method_15780(above.method_15772())) {
            return 1.0F;
        }
        return method_15761() / 9.0F;
    }

    public class_2680 method_15759() {
        return this.owner.method_15790(this);
    }

    @Override
    protected String ownerName() {
        return "Fluid{" + class_7923.field_41173.getId(this.owner) + "}";
    }
}
