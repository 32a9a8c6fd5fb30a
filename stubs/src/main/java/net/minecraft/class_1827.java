// Stand-in for Minecraft 1.20.1's net.minecraft.item.VerticallyAttachableBlockItem (not the real game).
package net.minecraft;

public class class_1827 extends class_1747 {
    protected final class_2248 wallBlock;
    private final class_2350 verticalAttachmentDirection;

    public class_1827(class_2248 standingBlock, class_2248 wallBlock, class_1792.class_1793 settings,
            class_2350 verticalAttachmentDirection) {
        super(standingBlock, settings);
        this.wallBlock = wallBlock;
        this.verticalAttachmentDirection = verticalAttachmentDirection;
        BLOCK_ITEMS.put(wallBlock, this);
    }

    @Override
    protected class_2680 getPlacementState(class_1838 context) {
        // Picks the block by clicked face alone, whereas Minecraft tries each placement direction
        // and keeps the first state that can stand there.
        class_2350 side = context.method_8038();
        boolean vertical = side == class_2350.field_11036 || side == class_2350.field_11033;
        return vertical ? method_7711().method_9564() : wallBlock.method_9564();
    }
}
