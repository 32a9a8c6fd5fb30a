// Stand-in for Minecraft 1.20.1's block.PaneBlock (not the real game).
package net.minecraft;

public class class_2389 extends class_2310 {
    public class_2389(class_4970.class_2251 settings) {
        super(settings);
    }
}
