/*
 * Holds client-side disguises that let one player be shown with another profile's name, style,
 * textures and model. CrimsonClient swaps in the whole table through replace when a server packet
 * arrives, and empties it through clear. Each query returns null when the player has no disguise,
 * which tells the caller to keep its own value. A thread-local bypass flag makes every query
 * return null while a disguise's own class_640 entry is being read, so a lookup that re-enters
 * this class during that read gets no disguise data.
 */
package moth.crimson.client;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import moth.crimson.compat.DotzipNameCompat;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_640;

import org.jetbrains.annotations.Nullable;

public final class CrimsonBodySwapClientState {
    /**
     * Keyed by the disguised player's own UUID and not locked; CrimsonClient only changes it
     * inside client.execute tasks.
     */
    private static final Map<UUID, Disguise> DISGUISES = new HashMap<>();
    /**
     * Per-thread, so raising it during one read does not blank lookups on other threads.
     */
    private static final ThreadLocal<Boolean> BYPASS_DISGUISE = ThreadLocal.withInitial(() -> false);

    private CrimsonBodySwapClientState() {
    }

    /**
     * Drops every existing disguise first, so players missing from the list lose theirs and an
     * empty list clears them all. If a UUID appears twice, the later mapping wins.
     */
    public static void replace(List<Mapping> mappings) {
        DISGUISES.clear();
        for (Mapping mapping : mappings) {
            DISGUISES.put(mapping.playerUuid, new Disguise(mapping.playerUuid, mapping.profile));
        }
    }

    public static void clear() {
        DISGUISES.clear();
    }

    @Nullable
    public static GameProfile profile(UUID playerUuid) {
        if (BYPASS_DISGUISE.get()) {
            return null;
        }

        Disguise disguise = DISGUISES.get(playerUuid);
        return disguise == null ? null : disguise.profile;
    }

    @Nullable
    public static String profileName(UUID playerUuid) {
        GameProfile profile = profile(playerUuid);
        return profile == null ? null : profile.getName();
    }

    @Nullable
    public static class_2561 styledDisplayName(UUID playerUuid, class_2561 baseName) {
        if (BYPASS_DISGUISE.get()) {
            return null;
        }

        Disguise disguise = DISGUISES.get(playerUuid);
        return disguise == null
                ? null
                : DotzipNameCompat.apply(disguise.displayedUuid(), baseName);
    }

    @Nullable
    public static class_2561 styledTabDisplayName(UUID playerUuid, class_2561 formattedName) {
        if (BYPASS_DISGUISE.get()) {
            return null;
        }

        Disguise disguise = DISGUISES.get(playerUuid);
        if (disguise == null) {
            return null;
        }

        // Rebuilds the name from the disguise profile's name but keeps the style of the incoming
        // formatted name. stripDotzipColor removes that style's colour before apply recolours the
        // name for the displayed UUID.
        class_2561 baseName = class_2561.method_43470(disguise.profile().getName())
                .method_10862(DotzipNameCompat.stripDotzipColor(formattedName.method_10866()));
        return DotzipNameCompat.apply(disguise.displayedUuid(), baseName);
    }

    @Nullable
    public static class_2960 skinTexture(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_2968());
    }

    @Nullable
    public static class_2960 capeTexture(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_2979());
    }

    @Nullable
    public static class_2960 elytraTexture(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_2957());
    }

    @Nullable
    public static String model(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_2977());
    }

    @Nullable
    public static Boolean hasSkinTexture(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_2967());
    }

    @Nullable
    public static Boolean hasCape(UUID playerUuid) {
        return withRawProfile(playerUuid, disguise -> disguise.entry().method_35757());
    }

    @Nullable
    private static <T> T withRawProfile(UUID playerUuid, DisguiseReader<T> reader) {
        if (BYPASS_DISGUISE.get()) {
            return null;
        }

        Disguise disguise = DISGUISES.get(playerUuid);
        if (disguise == null) {
            return null;
        }

        return bypass(() -> reader.read(disguise));
    }

    private static <T> T bypass(Supplier<T> supplier) {
        // Restores the previous value rather than false, so a nested bypass cannot switch the flag
        // off while an outer one is still running.
        boolean previous = BYPASS_DISGUISE.get();
        BYPASS_DISGUISE.set(true);
        try {
            return supplier.get();
        } finally {
            BYPASS_DISGUISE.set(previous);
        }
    }

    public record Mapping(UUID playerUuid, GameProfile profile) {
    }

    private record Disguise(GameProfile profile, class_640 entry) {
        /**
         * Example: Mapping(A, B's profile) yields a profile with UUID A that carries B's name and
         * properties, plus an entry built from B's profile itself. displayedUuid later reads its
         * id back from that entry.
         */
        private Disguise(UUID playerUuid, GameProfile displayedProfile) {
            this(visualProfile(playerUuid, displayedProfile), new class_640(displayedProfile, false));
        }

        private UUID displayedUuid() {
            return this.entry.method_2966().getId();
        }

        private static GameProfile visualProfile(UUID playerUuid, GameProfile displayedProfile) {
            GameProfile profile = new GameProfile(playerUuid, displayedProfile.getName());
            profile.getProperties().putAll(displayedProfile.getProperties());
            return profile;
        }
    }

    private interface DisguiseReader<T> {
        T read(Disguise disguise);
    }
}
