// Stand-in for Minecraft 1.20.1's net.minecraft.entity.effect.StatusEffectInstance (not the real game).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    public static final int INFINITE = -1;

    private final class_1291 type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_1291 type, int duration) {
        this(type, duration, 0);
    }

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
        this(type, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles,
            boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_1291 method_5579() {
        return type;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_48559() {
        return duration == INFINITE;
    }

    // Same rule as the game: a stronger amplifier or a longer duration of the same amplifier wins.
    public boolean method_5590(class_1293 other) {
        boolean changed = false;
        // When a weaker effect lasts longer, the game keeps it hidden so it can resume once the
        // stronger one ends; this stub drops it.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (other.amplifier == this.amplifier && lastsShorterThan(other)) {
            this.duration = other.duration;
            changed = true;
        }
        // The game takes the other instance's ambient flag only when that clears ambient or
        // something else changed, while this stub takes any difference.
        if (other.ambient != this.ambient) {
            this.ambient = other.ambient;
            changed = true;
        }
        if (other.showParticles != this.showParticles) {
            this.showParticles = other.showParticles;
            changed = true;
        }
        if (other.showIcon != this.showIcon) {
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean lastsShorterThan(class_1293 other) {
        return !method_48559() && (this.duration < other.duration || other.method_48559());
    }

    // Ticks the effect once; returns whether it is still running.
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        if (method_48559() || duration > 0) {
            // For an infinite effect the game passes the entity's age to this check, while this
            // stub passes a fixed 40; the stub also never runs overwriteCallback.
            if (type.method_5552(method_48559() ? 40 : duration, amplifier)) {
                type.method_5572(entity, amplifier);
            }
            if (!method_48559()) {
                duration--;
            }
        }
        return method_48559() || duration > 0;
    }

    public class_2487 method_5582(class_2487 nbt) {
        nbt.method_10582("Id", String.valueOf(class_1294.idOf(type)));
        nbt.method_10569("Amplifier", amplifier);
        nbt.method_10569("Duration", duration);
        nbt.method_10556("Ambient", ambient);
        nbt.method_10556("ShowParticles", showParticles);
        nbt.method_10556("ShowIcon", showIcon);
        return nbt;
    }

    public static class_1293 method_5583(class_2487 nbt) {
        class_1291 type = class_1294.byId(class_2960.method_12829(nbt.method_10558("Id")));
        if (type == null) {
            return null;
        }
        return new class_1293(type, nbt.method_10550("Duration"), nbt.method_10550("Amplifier"),
                nbt.method_10577("Ambient"), nbt.method_10577("ShowParticles"), nbt.method_10577("ShowIcon"));
    }

    @Override
    public int compareTo(class_1293 other) {
        return Integer.compare(other.amplifier, this.amplifier);
    }

    @Override
    public String toString() {
        return type + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
