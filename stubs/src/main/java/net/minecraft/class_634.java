// Stand-in for Minecraft 1.20.1's net.minecraft.client.network.ClientPlayNetworkHandler (not the real game).
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The client's end of its connection: the profile it plays and the tab list the server would send. */
public class class_634 {
    private final class_310 client;
    private final GameProfile profile;
    private final Map<UUID, class_640> playerListEntries = new LinkedHashMap<>();

    public class_634(class_310 client, GameProfile profile) {
        this.client = client;
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public Collection<class_640> getPlayerList() {
        return Collections.unmodifiableCollection(playerListEntries.values());
    }

    public class_640 getPlayerListEntry(UUID uuid) {
        return playerListEntries.get(uuid);
    }

    /** What PlayerListS2CPackets carry: players added or removed and their game modes. */
    public void syncPlayerList(Collection<class_3222> players) {
        Set<UUID> present = new HashSet<>();
        for (class_3222 player : players) {
            GameProfile playerProfile = player.method_7334();
            present.add(playerProfile.getId());
            class_640 entry = playerListEntries.computeIfAbsent(playerProfile.getId(), id -> new class_640(playerProfile, false));
            entry.setGameMode(player.field_13974.method_14257());
        }
        playerListEntries.keySet().retainAll(present);
    }
}
