// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.Camera (not the real game).
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_1297 focusedEntity;

    /** Follows the entity's eyes, interpolated between its previous and current position. */
    public void update(class_1297 focusedEntity, float tickDelta) {
        this.focusedEntity = focusedEntity;
        double eyeHeight = focusedEntity.method_33571().field_1351 - focusedEntity.method_23318();
        double x = focusedEntity.field_6014 + (focusedEntity.method_23317() - focusedEntity.field_6014) * tickDelta;
        double y = focusedEntity.field_6036 + (focusedEntity.method_23318() - focusedEntity.field_6036) * tickDelta;
        double z = focusedEntity.field_5969 + (focusedEntity.method_23321() - focusedEntity.field_5969) * tickDelta;
        setPos(new class_243(x, y + eyeHeight, z));
        // Takes the entity's current yaw and pitch rather than values interpolated by tickDelta,
        // and has no third-person handling, unlike the game's Camera.update.
        setRotation(focusedEntity.method_36454(), focusedEntity.method_36455());
    }

    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_19326() {
        return pos;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public class_1297 getFocusedEntity() {
        return focusedEntity;
    }
}
