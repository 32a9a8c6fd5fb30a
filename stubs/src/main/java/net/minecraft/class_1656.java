// Stand-in for Minecraft 1.20.1's net.minecraft.entity.player.PlayerAbilities (not the real game).
package net.minecraft;

public class class_1656 {
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;
    public boolean field_7476 = true;

    /**
     * The game also writes and reads flySpeed and walkSpeed; only these five flags round-trip
     * here.
     */
    public void method_7250(class_2487 nbt) {
        class_2487 abilities = new class_2487();
        abilities.method_10556("invulnerable", field_7480);
        abilities.method_10556("flying", field_7479);
        abilities.method_10556("mayfly", field_7478);
        abilities.method_10556("instabuild", field_7477);
        abilities.method_10556("mayBuild", field_7476);
        nbt.method_10566("abilities", abilities);
    }

    public void method_7249(class_2487 nbt) {
        if (nbt.method_10573("abilities", class_2520.COMPOUND_TYPE)) {
            class_2487 abilities = nbt.method_10562("abilities");
            field_7480 = abilities.method_10577("invulnerable");
            field_7479 = abilities.method_10577("flying");
            field_7478 = abilities.method_10577("mayfly");
            field_7477 = abilities.method_10577("instabuild");
            field_7476 = !abilities.method_10545("mayBuild") || abilities.method_10577("mayBuild");
        }
    }
}
