// Stand-in for Minecraft 1.20.1's block.entity.SkullBlockEntity (not the real game).
package net.minecraft;

public class class_2631 extends class_2586 {
    public class_2631(class_2338 pos, class_2680 state) {
        super(class_2591.SKULL, pos, state);
    }
}
