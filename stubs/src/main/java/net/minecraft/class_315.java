// Stand-in for Minecraft 1.20.1's net.minecraft.client.option.GameOptions (not the real game).
package net.minecraft;

public class class_315 {
    private class_4063 cloudRenderMode = class_4063.FANCY;
    /**
     * Has no setter, so it stays at 12, unlike the game's option, which the player can change.
     */
    private int viewDistance = 12;
    public boolean hudHidden;
    public boolean playerListKeyPressed;

    public class_4063 method_1632() {
        return viewDistance >= 4 ? cloudRenderMode : class_4063.field_18162;
    }

    public int getViewDistance() {
        return viewDistance;
    }
}
