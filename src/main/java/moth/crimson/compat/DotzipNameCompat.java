/*
 * Recolors displayed player names when the optional dotzip mod is present, using UUID sets read
 * from dotzip by reflection. The first call to apply or stripDotzipColor runs isLoaded, which
 * checks for the mod once and fills the three sets; later calls reuse the cached flags and sets.
 * styleFor picks a color, and an optional fixed name, from the first set that holds the UUID, and
 * apply builds the new name from that. If dotzip is absent or the reflective read fails, apply
 * returns names unchanged and stripDotzipColor returns styles unchanged.
 */
package moth.crimson.compat;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

public final class DotzipNameCompat {
    private static final String DOTZIP_MOD_ID = "dotzip";
    private static final String DOTZIP_CLASS_NAME = "devv.capozi.zip.Dotzip";

    /**
     * One color per UUID group; each is passed to class_5251.method_27717 in apply.
     */
    private static final int CAPOZI_COLOR = 0xff005a;
    private static final int CONTRIBUTOR_COLOR = 0xdead45;
    private static final int FRIEND_COLOR = 0x43819c;

    /**
     * loadedChecked makes the mod lookup and the reflective read run only on the first isLoaded
     * call; loaded then caches the result for every later call.
     */
    private static boolean loadedChecked;
    private static boolean loaded;
    /**
     * The sets start empty, so lookups in styleFor find nothing before a successful read or after
     * a failed one.
     */
    private static Set<UUID> capoziUuids = Set.of();
    private static Set<UUID> contributorUuids = Set.of();
    private static Set<UUID> friendUuids = Set.of();

    private DotzipNameCompat() {
    }

    public static class_2561 apply(UUID displayedUuid, class_2561 baseName) {
        DotzipStyle style = styleFor(displayedUuid);
        if (style == null) {
            return baseName;
        }

        // A fixed name replaces the text entirely, while a null one keeps baseName's plain string.
        // Either way the result is a new class_2561 that takes baseName's style, with the group
        // color applied through method_27703.
        String text = style.fixedName() == null ? baseName.getString() : style.fixedName();
        return class_2561.method_43470(text)
                .method_10862(baseName.method_10866().method_27703(class_5251.method_27717(style.color())));
    }

    /**
     * With dotzip loaded, null goes to method_27703 on the style; otherwise the style is returned
     * as given. Like apply, the first call here triggers the one-time load.
     */
    public static class_2583 stripDotzipColor(class_2583 style) {
        return isLoaded() ? style.method_27703(null) : style;
    }

    private static @Nullable DotzipStyle styleFor(UUID displayedUuid) {
        if (!isLoaded()) {
            return null;
        }

        // The order of these checks sets precedence. A UUID found in several sets gets the capozi
        // style first, then contributor, then friend.
        if (capoziUuids.contains(displayedUuid)) {
            return new DotzipStyle(CAPOZI_COLOR, "lantern.wisp");
        }
        if (contributorUuids.contains(displayedUuid)) {
            return new DotzipStyle(CONTRIBUTOR_COLOR, null);
        }
        if (friendUuids.contains(displayedUuid)) {
            return new DotzipStyle(FRIEND_COLOR, null);
        }

        return null;
    }

    private static boolean isLoaded() {
        if (!loadedChecked) {
            loadedChecked = true;
            loaded = FabricLoader.getInstance().isModLoaded(DOTZIP_MOD_ID);
            if (loaded) {
                readDotzipUuids();
            }
        }

        return loaded;
    }

    /**
     * A missing class or field, or a linkage failure, resets everything to the unloaded state.
     * loaded becomes false and all three sets are emptied, including any that were already read.
     */
    private static void readDotzipUuids() {
        try {
            Class<?> dotzipClass = Class.forName(DOTZIP_CLASS_NAME);
            capoziUuids = readUuidSet(dotzipClass, "capozi_uuid");
            contributorUuids = readUuidSet(dotzipClass, "contributer_uuids");
            friendUuids = readUuidSet(dotzipClass, "friendUUIDs");
        } catch (ReflectiveOperationException | LinkageError ignored) {
            loaded = false;
            capoziUuids = Set.of();
            contributorUuids = Set.of();
            friendUuids = Set.of();
        }
    }

    @SuppressWarnings("unchecked")
    private static Set<UUID> readUuidSet(Class<?> dotzipClass, String fieldName) throws ReflectiveOperationException {
        // getField finds only public fields, and get(null) reads the field with no instance. A
        // value that is not a Collection gives an empty set. Set.copyOf keeps a snapshot, so later
        // changes to dotzip's collection are not seen here.
        Field field = dotzipClass.getField(fieldName);
        Object value = field.get(null);
        if (value instanceof Collection<?> collection) {
            return Set.copyOf((Collection<UUID>) collection);
        }
        return Set.of();
    }

    /**
     * A null fixedName means the player's own name text is kept and only recolored.
     */
    private record DotzipStyle(int color, @Nullable String fixedName) {
    }
}
