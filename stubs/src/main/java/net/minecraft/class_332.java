// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.DrawContext (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what the HUD would draw: filled rectangles, text and items, in scaled screen coordinates. */
public class class_332 {
    private final class_310 client;
    private final List<Drawn> drawn = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    public int getScaledWindowWidth() {
        return client.method_22683().method_4486();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, null, null));
    }

    public void drawText(class_2561 text, int x, int y, int color) {
        drawn.add(new Drawn("text", x, y, x, y, color, text, null));
    }

    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    /** One thing drawn: kind "fill", "text" or "item", its rectangle, ARGB colour, and text or item. */
    public record Drawn(String kind, int x1, int y1, int x2, int y2, int color, class_2561 text, class_1799 stack) {
    }
}
