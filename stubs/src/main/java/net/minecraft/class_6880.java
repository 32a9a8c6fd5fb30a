// Stand-in for Minecraft 1.20.1's net.minecraft.registry.entry.RegistryEntry (not the real game).
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    boolean method_40225(class_5321<T> key);

    Optional<class_5321<T>> method_40230();

    // A registered value with its key (the game's RegistryEntry.Reference).
    final class class_6883<T> implements class_6880<T> {
        /**
         * A null key gives false or empty below, where the game throws.
         */
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key != null && this.key.equals(key);
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.ofNullable(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
