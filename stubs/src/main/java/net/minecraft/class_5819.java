// Stand-in for Minecraft 1.20.1's util.math.random.Random (not the real game).
package net.minecraft;

public interface class_5819 {
    static class_5819 create() {
        return new Seeded(new java.util.Random().nextLong());
    }

    static class_5819 create(long seed) {
        return new Seeded(seed);
    }

    int method_43048(int bound);

    boolean method_43056();

    float method_43057();

    double method_43058();

    final class Seeded implements class_5819 {
        private final java.util.Random random;

        Seeded(long seed) {
            this.random = new java.util.Random(seed);
        }

        @Override
        public int method_43048(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public boolean method_43056() {
            return random.nextBoolean();
        }

        @Override
        public float method_43057() {
            return random.nextFloat();
        }

        @Override
        public double method_43058() {
            return random.nextDouble();
        }
    }
}
