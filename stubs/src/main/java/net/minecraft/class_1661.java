// Stand-in for Minecraft 1.20.1's net.minecraft.entity.player.PlayerInventory (not the real game).
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263, class_1275 {
    public final class_2371<class_1799> field_7547 = class_2371.ofSize(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.ofSize(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.ofSize(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    public static int method_7368() {
        return 9;
    }

    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    public class_1799 method_7391() {
        return method_7380(field_7545) ? field_7547.get(field_7545) : class_1799.field_8037;
    }

    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    public int method_7390(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) {
            return field_7545;
        }
        if (canStackAddMore(method_5438(40), stack)) {
            return 40;
        }
        for (int i = 0; i < field_7547.size(); i++) {
            if (canStackAddMore(field_7547.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < existing.method_7914() && existing.method_7947() < method_5444();
    }

    // Merges into matching stacks, then empty slots; shrinks the given stack by what was taken.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (stack.method_7986()) {
            int slot = method_7376();
            if (slot < 0) {
                return false;
            }
            // Unlike the game, no pickup bobbing animation is set on the inserted copy.
            field_7547.set(slot, stack.method_7972());
            stack.method_7939(0);
            return true;
        }
        int before = stack.method_7947();
        while (!stack.method_7960()) {
            int slot = method_7390(stack);
            if (slot < 0) {
                slot = method_7376();
            }
            if (slot < 0) {
                break;
            }
            class_1799 existing = method_5438(slot);
            if (existing.method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                method_5447(slot, stack.method_46651(moved));
                stack.method_7934(moved);
            } else {
                int moved = Math.min(stack.method_7947(), Math.min(existing.method_7914(), method_5444()) - existing.method_7947());
                existing.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        // In the game, a creative-mode player whose inventory takes nothing still has the stack
        // emptied and gets true; this stub returns false and leaves the stack.
        return stack.method_7947() < before;
    }

    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) {
            field_7546.method_7328(stack.method_7972(), false);
            stack.method_7939(0);
        }
    }

    public boolean method_7379(class_1799 stack) {
        for (class_2371<class_1799> list : combined) {
            for (class_1799 existing : list) {
                if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void method_7388() {
        for (class_2371<class_1799> list : combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) {
                    field_7546.method_7329(stack, true, false);
                    list.set(i, class_1799.field_8037);
                }
            }
        }
    }

    public void method_7377(class_1661 other) {
        for (int i = 0; i < method_5439(); i++) {
            method_5447(i, other.method_5438(i));
        }
        field_7545 = other.field_7545;
    }

    // ---- Inventory ----

    @Override
    public int method_5439() {
        return field_7547.size() + field_7548.size() + field_7544.size();
    }

    private class_2371<class_1799> listFor(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                return list;
            }
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) {
                return slot;
            }
            slot -= list.size();
        }
        return -1;
    }

    @Override
    public class_1799 method_5438(int slot) {
        class_2371<class_1799> list = listFor(slot);
        return list == null ? class_1799.field_8037 : list.get(indexIn(slot));
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_2371<class_1799> list = listFor(slot);
        if (list != null) {
            list.set(indexIn(slot), stack);
        }
    }

    /**
     * Empty here; the game's inventory increments a change counter that is read to detect changes.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        for (class_2371<class_1799> list : combined) {
            list.clear();
        }
    }

    /**
     * The game returns the translatable key container.inventory, not fixed text.
     */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470("Inventory");
    }

    // ---- NBT (Slot: main 0-35, armor 100-103, offhand 150) ----

    public class_2499 method_7384(class_2499 list) {
        writeList(list, field_7547, 0);
        writeList(list, field_7548, 100);
        writeList(list, field_7544, 150);
        return list;
    }

    private static void writeList(class_2499 out, class_2371<class_1799> stacks, int offset) {
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).method_7960()) {
                class_2487 entry = new class_2487();
                entry.putByte("Slot", (byte) (i + offset));
                stacks.get(i).method_7953(entry);
                out.add(entry);
            }
        }
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.getByte("Slot") & 255;
            class_1799 stack = class_1799.method_7915(entry);
            if (stack.method_7960()) {
                continue;
            }
            if (slot < field_7547.size()) {
                field_7547.set(slot, stack);
            } else if (slot >= 100 && slot < 100 + field_7548.size()) {
                field_7548.set(slot - 100, stack);
            } else if (slot >= 150 && slot < 150 + field_7544.size()) {
                field_7544.set(slot - 150, stack);
            }
        }
    }
}
