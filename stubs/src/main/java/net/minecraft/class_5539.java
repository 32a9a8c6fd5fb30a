// Stand-in for Minecraft 1.20.1's world.HeightLimitView (not the real game).
package net.minecraft;

public interface class_5539 {
    int getHeight();

    int method_31607();

    default int method_31600() {
        return method_31607() + getHeight();
    }

    default int countVerticalSections() {
        return getTopSectionCoord() - getBottomSectionCoord();
    }

    default int getBottomSectionCoord() {
        return class_4076.method_18675(method_31607());
    }

    default int getTopSectionCoord() {
        return class_4076.method_18675(method_31600() - 1) + 1;
    }

    default boolean method_31606(class_2338 pos) {
        return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600();
    }

    default int method_31602(int y) {
        return class_4076.method_18675(y) - getBottomSectionCoord();
    }

    default int method_31604(int index) {
        return index + getBottomSectionCoord();
    }
}
