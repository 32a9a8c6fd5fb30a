// Stand-in for Minecraft 1.20.1's net.minecraft.client.network.PlayerListEntry (not the real game).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.hash.Hashing;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

/** A tab-list entry; its skin, cape, elytra and model come from the profile's "textures" property. */
public class class_640 {
    private static final String[] DEFAULT_SKINS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private final GameProfile field_3741;
    private final boolean secureChatEnforced;
    private final Map<String, class_2960> textures = new HashMap<>();
    private class_1934 gameMode = class_1934.field_9215;
    private class_2561 displayName;
    private String model;
    private boolean texturesLoaded;

    public class_640(GameProfile profile, boolean secureChatEnforced) {
        this.field_3741 = profile;
        this.secureChatEnforced = secureChatEnforced;
    }

    public GameProfile method_2966() {
        return field_3741;
    }

    public class_1934 getGameMode() {
        return gameMode;
    }

    public void setGameMode(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * Nothing in this stub sets the display name, so this gives null, while the game updates it
     * from tab-list packets.
     */
    public class_2561 method_2971() {
        return displayName;
    }

    public boolean method_2967() {
        loadTextures();
        return textures.containsKey("SKIN");
    }

    public boolean method_35757() {
        return method_2979() != null;
    }

    public String method_2977() {
        loadTextures();
        return model == null ? defaultSkin(field_3741.getId())[1] : model;
    }

    public class_2960 method_2968() {
        loadTextures();
        class_2960 skin = textures.get("SKIN");
        return skin != null ? skin : new class_2960("minecraft", defaultSkin(field_3741.getId())[0]);
    }

    public class_2960 method_2979() {
        loadTextures();
        return textures.get("CAPE");
    }

    public class_2960 method_2957() {
        loadTextures();
        return textures.get("ELYTRA");
    }

    public class_268 getScoreboardTeam(class_269 scoreboard) {
        return scoreboard.method_1164(field_3741.getName());
    }

    /** The game's DefaultSkinHelper: one of 18 skins (9 slim, 9 wide) picked by the UUID's hash. */
    static String[] defaultSkin(UUID uuid) {
        int index = Math.floorMod(uuid.hashCode(), DEFAULT_SKINS.length * 2);
        boolean slim = index < DEFAULT_SKINS.length;
        String name = DEFAULT_SKINS[index % DEFAULT_SKINS.length];
        return new String[] {"textures/entity/player/" + (slim ? "slim/" : "wide/") + name + ".png", slim ? "slim" : "default"};
    }

    private void loadTextures() {
        if (texturesLoaded) {
            return;
        }
        texturesLoaded = true;
        // Textures are decoded straight from the profile's textures property on first use, with no
        // download, while the game loads them through its skin provider, which also fetches the
        // images.
        for (Property property : field_3741.getProperties().get("textures")) {
            try {
                JsonObject root = JsonParser.parseString(new String(Base64.getDecoder().decode(property.getValue()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject all = root.getAsJsonObject("textures");
                for (String type : all.keySet()) {
                    JsonObject texture = all.getAsJsonObject(type);
                    String url = texture.get("url").getAsString();
                    String hash = url.substring(url.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
                    String folder = type.equals("SKIN") ? "skins/" : type.equals("CAPE") ? "capes/" : "elytra/";
                    textures.put(type, new class_2960("minecraft", folder + Hashing.sha1().hashUnencodedChars(hash)));
                    if (type.equals("SKIN")) {
                        JsonObject metadata = texture.getAsJsonObject("metadata");
                        String modelName = metadata == null || !metadata.has("model") ? null : metadata.get("model").getAsString();
                        model = "slim".equals(modelName) ? "slim" : "default";
                    }
                }
            } catch (RuntimeException invalid) {
                textures.clear();
                model = null;
            }
            return;
        }
    }
}
