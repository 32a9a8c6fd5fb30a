// Stand-in for Minecraft 1.20.1's net.minecraft.item.ItemStack (not the real game).
package net.minecraft;

import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(this.count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, this.count);
        class_1799 result = method_7972();
        result.method_7939(taken);
        method_7934(taken);
        return result;
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public boolean method_7946() {
        return method_7914() > 1 && (!method_7963() || !method_7986());
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_19267() {
        return method_7909().method_19263();
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_2487 method_7941(String key) {
        return nbt != null && nbt.method_10573(key, class_2520.COMPOUND_TYPE) ? nbt.method_10562(key) : null;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) {
            copy.nbt = nbt.copy();
        }
        return copy;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = method_7972();
        if (!copy.method_7960()) {
            copy.method_7939(count);
        }
        return copy;
    }

    // damage
    public boolean method_7963() {
        return !method_7960() && method_7909().method_7841() > 0 && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    public boolean method_7986() {
        return method_7963() && method_7919() > 0;
    }

    public int method_7919() {
        return nbt == null ? 0 : nbt.method_10550("Damage");
    }

    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }

    public int method_7936() {
        return method_7909().method_7841();
    }

    public <T extends class_1309> void method_7970(int amount, T entity, java.util.function.Consumer<T> breakCallback) {
        if (entity.method_37908().field_9236 || !method_7963()) {
            return;
        }
        if (entity instanceof class_1657 player && player.method_31549().field_7477) {
            return;
        }
        // The full amount is added here; the game first lets each Unbreaking level randomly cancel
        // points and, on break, counts the broken-item statistic for players.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            breakCallback.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    // use / hit
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1269 method_7981(class_1838 context) {
        return method_7909().method_7884(context);
    }

    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return method_7909().method_7847(this, user, entity, hand);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    public void method_7979(class_1309 target, class_1657 attacker) {
        if (method_7909().method_7873(this, target, attacker)) {
            // the real game awards the "used" statistic here
        }
    }

    public int method_7935() {
        return method_7909().method_7881(this);
    }

    public class_1839 method_7976() {
        return method_7909().method_7853(this);
    }

    // names and enchantments
    public class_2561 method_7964() {
        class_2487 display = method_7941("display");
        if (display != null && display.method_10573("Name", class_2520.STRING_TYPE)) {
            // The stored name is shown as literal text here; the game parses it as JSON text and
            // removes it when parsing fails.
            return class_2561.method_43470(display.method_10558("Name"));
        }
        return method_7909().method_7864(this);
    }

    public class_2499 method_7921() {
        return nbt != null ? nbt.method_10554("Enchantments", class_2520.COMPOUND_TYPE) : new class_2499();
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2487 root = method_7948();
        if (!root.method_10573("Enchantments", class_2520.LIST_TYPE)) {
            root.method_10566("Enchantments", new class_2499());
        }
        class_2499 list = root.method_10554("Enchantments", class_2520.COMPOUND_TYPE);
        class_2487 entry = new class_2487();
        entry.method_10582("id", String.valueOf(class_1890.method_37423(enchantment)));
        // The level is stored as an int here; the game stores it as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
    }

    // NBT
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.ITEM.getId(method_7909())));
        // Count is written as an int here; the game writes it as a byte.
        out.method_10569("Count", method_7947());
        if (nbt != null) {
            out.method_10566("tag", nbt.copy());
        }
        return out;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.ITEM.get(id);
        if (item == null || item == class_1802.field_8162) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("Count"));
        if (nbt.method_10573("tag", class_2520.COMPOUND_TYPE)) {
            stack.nbt = nbt.method_10562("tag").copy();
        }
        return stack.method_7960() ? field_8037 : stack;
    }

    // comparisons
    public static boolean method_7973(class_1799 left, class_1799 right) {
        if (left == right) {
            return true;
        }
        return left.method_7947() == right.method_7947() && method_31577(left, right);
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        if (left.method_7960() || right.method_7960()) {
            return left.method_7960() && right.method_7960();
        }
        return left.method_7909() == right.method_7909() && Objects.equals(left.nbt, right.nbt);
    }

    public static boolean method_7984(class_1799 left, class_1799 right) {
        return left.method_7909() == right.method_7909();
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
