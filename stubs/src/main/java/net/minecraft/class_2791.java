// Stand-in for Minecraft 1.20.1's world.chunk.Chunk (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_2791 implements class_1922 {
    protected final class_1923 pos;
    protected final class_5539 heightLimitView;
    protected final class_2826[] sectionArray;
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private boolean needsSaving;

    protected class_2791(class_1923 pos, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry) {
        this.pos = pos;
        this.heightLimitView = heightLimitView;
        this.sectionArray = new class_2826[heightLimitView.countVerticalSections()];
        for (int i = 0; i < this.sectionArray.length; i++) {
            this.sectionArray[i] = new class_2826(biomeRegistry);
        }
    }

    public class_1923 method_12004() {
        return this.pos;
    }

    public class_2826[] method_12006() {
        return this.sectionArray;
    }

    @Override
    public int getHeight() {
        return this.heightLimitView.getHeight();
    }

    @Override
    public int method_31607() {
        return this.heightLimitView.method_31607();
    }

    // Y above the highest block of the column matching the type; all-air sections are skipped.
    public int getTopY(class_2902.class_2903 type, int x, int z) {
        for (int index = this.sectionArray.length - 1; index >= 0; index--) {
            class_2826 section = this.sectionArray[index];
            if (section.method_38292()) {
                continue;
            }
            for (int y = 15; y >= 0; y--) {
                if (type.matches(section.method_12254(x, y, z))) {
                    return (method_31604(index) << 4) + y + 1;
                }
            }
        }
        return method_31607();
    }

    public abstract class_2680 setBlockState(class_2338 pos, class_2680 state, boolean moved);

    public abstract void method_12041(class_2338 pos);

    public void method_12008(boolean needsSaving) {
        this.needsSaving = needsSaving;
    }

    // Surface heights are read from the sections on demand, so nothing is cached here to refresh.
    public void method_51522() {
    }
}
