// Stand-in for Minecraft 1.20.1's loot.LootPool (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_55 {
    private final List<class_79> entries;
    private final class_5658 rolls;

    private class_55(List<class_79> entries, class_5658 rolls) {
        this.entries = List.copyOf(entries);
        this.rolls = rolls;
    }

    public static class_56 method_347() {
        return new class_56();
    }

    // Each roll picks one entry with probability weight / total weight.
    public void addGeneratedLoot(Consumer<class_1799> lootConsumer, class_5819 random, class_2680 blockState) {
        int totalWeight = 0;
        for (class_79 entry : this.entries) {
            totalWeight += Math.max(0, entry.getWeight());
        }
        if (totalWeight <= 0) {
            return;
        }
        // The roll count comes only from the rolls provider. The game also adds bonus rolls scaled
        // by luck, checks the pool's conditions and lets luck change entry weights.
        int rollCount = this.rolls.nextInt(random);
        for (int roll = 0; roll < rollCount; roll++) {
            int pick = random.method_43048(totalWeight);
            for (class_79 entry : this.entries) {
                pick -= Math.max(0, entry.getWeight());
                if (pick < 0) {
                    entry.generateLoot(lootConsumer, random, blockState);
                    break;
                }
            }
        }
    }

    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private class_5658 rolls = class_44.method_32448(1.0F);

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_79.class_80 entry) {
            this.entries.add(entry.build());
            return this;
        }

        public class_55 build() {
            return new class_55(this.entries, this.rolls);
        }
    }
}
