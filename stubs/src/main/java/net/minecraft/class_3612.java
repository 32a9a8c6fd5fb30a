// Stand-in for Minecraft 1.20.1's fluid.Fluids (not the real game).
package net.minecraft;

public final class class_3612 {
    public static final class_3611 field_15906 = register("empty", new Empty());
    public static final class_3609 field_15909 = register("flowing_water", new Flowing("water"));
    public static final class_3609 field_15910 = register("water", new Simple("water"));
    public static final class_3609 field_15907 = register("flowing_lava", new Flowing("lava"));
    public static final class_3609 field_15908 = register("lava", new Simple("lava"));

    static {
        class_7923.field_41173.addToTag(class_3486.field_15517, field_15910, field_15909);
        class_7923.field_41173.addToTag(class_3486.field_15518, field_15908, field_15907);
    }

    private class_3612() {
    }

    private static <T extends class_3611> T register(String id, T fluid) {
        return class_2378.method_10230(class_7923.field_41173, new class_2960(id), fluid);
    }

    private static final class Empty extends class_3611 {
        @Override
        public class_1792 method_15774() {
            return class_7923.ITEM.get(new class_2960("air"));
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
            return true;
        }

        @Override
        public int method_15789(class_4538 world) {
            return 0;
        }

        @Override
        protected float method_15784() {
            return 0.0F;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 0;
        }

        @Override
        public boolean method_15794() {
            return true;
        }
    }

    // Vanilla water and lava: a still/flowing pair that turns into its fluid block.
    private static class Simple extends class_3609 {
        private final String name;

        private Simple(String name) {
            this.name = name;
            method_15781(method_15785().method_11657(field_15902, false));
        }

        @Override
        public class_3611 method_15750() {
            return "water".equals(this.name) ? field_15909 : field_15907;
        }

        @Override
        public class_3611 method_15751() {
            return "water".equals(this.name) ? field_15910 : field_15908;
        }

        @Override
        public class_1792 method_15774() {
            return class_7923.ITEM.get(new class_2960(this.name + "_bucket"));
        }

        @Override
        protected boolean method_15737(class_1937 world) {
            // The game reads the water or lava source-conversion game rule here instead of fixing
            // these values.
            return "water".equals(this.name);
        }

        @Override
        protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
            // In the game, lava plays the extinguish effect instead of dropping the broken block's
            // items; here both fluids drop them.
            class_2248.method_9610(state, world, pos, state.method_31709() ? world.method_8321(pos) : null);
        }

        /**
         * Lava's flow speed, level drop and tick rate are fixed here, while the game raises or
         * lowers them to 4, 1 and 10 in ultrawarm dimensions.
         */
        @Override
        protected int method_15733(class_4538 world) {
            return "water".equals(this.name) ? 4 : 2;
        }

        @Override
        protected int method_15739(class_4538 world) {
            return "water".equals(this.name) ? 1 : 2;
        }

        @Override
        public boolean method_15780(class_3611 fluid) {
            return fluid == method_15750() || fluid == method_15751();
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
            return direction == class_2350.field_11033 && !method_15780(fluid);
        }

        @Override
        public int method_15789(class_4538 world) {
            return "water".equals(this.name) ? 5 : 30;
        }

        @Override
        protected float method_15784() {
            return 100.0F;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            class_2248 block = "water".equals(this.name) ? class_2246.field_10382 : class_2246.field_10164;
            return block.method_9564().method_11657(class_2404.field_11278, method_15741(state));
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 8;
        }
    }

    private static final class Flowing extends Simple {
        private Flowing(String name) {
            super(name);
            method_15781(method_15785().method_11657(field_15900, 7));
        }

        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            builder.method_11667(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }
    }
}
