// Stand-in for Minecraft 1.20.1's text.Text (not the real game).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 empty() {
        return new class_5250("");
    }

    // The literal content of this text alone, without its siblings.
    String getContent();

    class_2583 method_10866();

    List<class_2561> getSiblings();

    default String getString() {
        StringBuilder builder = new StringBuilder(getContent());
        for (class_2561 sibling : getSiblings()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    default class_5250 method_27661() {
        class_5250 copy = new class_5250(getContent());
        copy.method_10862(method_10866());
        for (class_2561 sibling : getSiblings()) {
            copy.method_10852(sibling);
        }
        return copy;
    }
}
