// Stand-in for Minecraft 1.20.1's net.minecraft.screen.ScreenHandler (not the real game).
package net.minecraft;

public abstract class class_1703 {
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;
    private int syncCount;
    private int contentUpdateCount;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    // The game resends every slot and the cursor to the client; the stand-in counts the resyncs.
    public void method_34252() {
        syncCount++;
    }

    public void method_7623() {
        contentUpdateCount++;
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }
}
