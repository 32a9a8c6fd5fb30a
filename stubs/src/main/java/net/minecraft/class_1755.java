// Stand-in for Minecraft 1.20.1's net.minecraft.item.BucketItem (not the real game).
package net.minecraft;

public class class_1755 extends class_1792 {
    private static final double REACH = 5.0;
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) {
        super(settings);
        this.fluid = fluid;
    }

    public class_3611 fluid() {
        return fluid;
    }

    // Empty bucket: fills from the first fluid source in reach. Full bucket: places its fluid in front of
    // the first solid block in reach (steps along the look direction like a raycast).
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        boolean empty = fluid == null || fluid.method_15785().method_15769();
        class_243 eye = user.method_33571();
        class_243 look = user.method_5828(1.0F);
        class_2338 previous = class_2338.method_49638(eye);
        for (double t = 0.0; t <= REACH; t += 0.05) {
            class_2338 pos = class_2338.method_49638(eye.method_1019(look.method_1021(t)));
            class_2680 state = world.method_8320(pos);
            if (empty) {
                class_3610 fluidState = state.method_26227();
                if (!fluidState.method_15769() && fluidState.method_15771()
                        && state.method_26204() instanceof class_2404) {
                    class_1792 filled = fluidState.method_15772().method_15774();
                    if (!world.field_9236) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 11);
                    }
                    return class_1271.method_29237(exchange(stack, user, new class_1799(filled)), world.field_9236);
                }
                if (!state.method_26215() && !(state.method_26204() instanceof class_2404)) {
                    return class_1271.method_22430(stack);
                }
            } else if (!class_1747.canReplace(state)) {
                if (!class_1747.canReplace(world.method_8320(previous))) {
                    return class_1271.method_22431(stack);
                }
                if (!world.field_9236) {
                    // The game evaporates water placed in ultrawarm dimensions such as the Nether
                    // and can fill waterlogged blocks; here the fluid is set in the previous
                    // position.
                    world.method_8652(previous, fluid.method_15785().method_15759(), 11);
                }
                class_1799 result = user.method_31549().field_7477 ? stack : new class_1799(class_1802.field_8550);
                return class_1271.method_29237(result, world.field_9236);
            }
            previous = pos;
        }
        return class_1271.method_22430(stack);
    }

    private static class_1799 exchange(class_1799 input, class_1657 player, class_1799 output) {
        if (player.method_31549().field_7477) {
            if (!player.method_31548().method_7379(output)) {
                player.method_31548().method_7394(output);
            }
            return input;
        }
        input.method_7934(1);
        if (input.method_7960()) {
            return output;
        }
        if (!player.method_31548().method_7394(output)) {
            player.method_7328(output, false);
        }
        return input;
    }
}
