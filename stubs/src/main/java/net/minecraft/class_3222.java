// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerPlayerEntity (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;

/**
 * A cut-down ServerPlayerEntity that keeps chat messages in a list instead of sending them, and
 * takes its permission level from a field instead of the server's operator list.
 */
public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final MinecraftServer field_13995;
    public final class_3225 field_13974;
    private final List<class_2561> receivedMessages = new ArrayList<>();
    private int permissionLevel;
    private class_5321<class_1937> spawnPointDimension = class_1937.OVERWORLD;
    private class_2338 spawnPointPosition;
    private float spawnAngle;
    private boolean spawnForced;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, world.getSpawnPos(), 0.0F, profile);
        this.field_13995 = server;
        this.field_13974 = new class_3225(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    protected class_1934 currentGameMode() {
        return field_13974.method_14257();
    }

    public boolean method_7336(class_1934 gameMode) {
        if (!field_13974.method_30118(gameMode)) {
            return false;
        }
        // Only dismounts spectators, while the game also sends the new mode to the client and
        // updates the player's abilities.
        if (gameMode == class_1934.field_9219) {
            method_5848();
        }
        return true;
    }

    @Override
    public void method_5773() {
        field_13974.method_14264();
        super.method_5773();
        field_7512.method_7623();
    }

    // A spectator does not hit: the game turns its camera to the target instead.
    @Override
    public void method_7324(class_1297 target) {
        if (!method_7325()) {
            super.method_7324(target);
        }
    }

    // ---- damage and death ----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 source) {
        // Always broadcasts the death message, while the game does so only when the
        // showDeathMessages rule is on.
        field_13995.method_3760().method_43514(source.method_5506(this), false);
        if (!method_7325()) {
            method_16080(source);
        }
        method_5646();
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    // ---- messages, permissions, advancements ----

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Stores the message and ignores overlay, while the game sends it to the client and shows
        // it on the action bar when overlay is true.
        receivedMessages.add(message);
    }

    public List<class_2561> getReceivedMessages() {
        return receivedMessages;
    }

    @Override
    public boolean method_5687(int level) {
        // The level starts at 0 and changes only in copyFrom, while the game asks the server's
        // operator list.
        return permissionLevel >= level;
    }

    public class_2985 method_14236() {
        return field_13995.method_3760().getAdvancementTracker(this);
    }

    // ---- teleporting and respawning ----

    public void method_14251(class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) {
        method_5848();
        if (targetWorld != method_37908()) {
            method_37908().detachEntity(this);
            remove(RemovalReason.CHANGED_DIMENSION);
            method_31482();
            setWorld(targetWorld);
            method_5808(x, y, z, yaw, pitch);
            targetWorld.method_8649(this);
        } else {
            method_5808(x, y, z, yaw, pitch);
        }
    }

    public void setSpawnPoint(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced) {
        this.spawnPointDimension = pos == null ? class_1937.OVERWORLD : dimension;
        this.spawnPointPosition = pos;
        this.spawnAngle = angle;
        this.spawnForced = forced;
    }

    // The game's ServerPlayerEntity.copyFrom: game mode and spawn always; inventory, health and hunger only
    // when the player was not dead (returning from the End).
    public void copyFrom(class_3222 oldPlayer, boolean alive) {
        field_13974.method_14261(oldPlayer.field_13974.method_14257(), oldPlayer.field_13974.method_30119());
        if (alive) {
            method_31548().method_7377(oldPlayer.method_31548());
            method_6033(oldPlayer.method_6032());
            hungerManager = oldPlayer.hungerManager;
        }
        permissionLevel = oldPlayer.permissionLevel;
        setSpawnPoint(oldPlayer.spawnPointDimension, oldPlayer.spawnPointPosition, oldPlayer.spawnAngle,
                oldPlayer.spawnForced);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", field_13974.method_14257().getId());
        if (spawnPointPosition != null) {
            nbt.method_10569("SpawnX", spawnPointPosition.method_10263());
            nbt.method_10569("SpawnY", spawnPointPosition.method_10264());
            nbt.method_10569("SpawnZ", spawnPointPosition.method_10260());
            nbt.method_10556("SpawnForced", spawnForced);
            nbt.putFloat("SpawnAngle", spawnAngle);
            nbt.method_10582("SpawnDimension", spawnPointDimension.method_29177().toString());
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) {
            field_13974.method_14261(class_1934.byId(nbt.method_10550("playerGameType")), null);
        }
        if (nbt.method_10573("SpawnX", class_2520.NUMBER_TYPE)) {
            spawnPointPosition = new class_2338(nbt.method_10550("SpawnX"), nbt.method_10550("SpawnY"),
                    nbt.method_10550("SpawnZ"));
            spawnForced = nbt.method_10577("SpawnForced");
            spawnAngle = nbt.getFloat("SpawnAngle");
            spawnPointDimension = class_5321.method_29179(class_7924.field_41223,
                    new class_2960(nbt.method_10558("SpawnDimension")));
        }
    }
}
