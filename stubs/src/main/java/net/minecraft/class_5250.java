// Stand-in for Minecraft 1.20.1's text.MutableText (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 append(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.withFormatting(formatting));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && content.equals(other.content) && style.equals(other.style)
                && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, style, siblings);
    }

    @Override
    public String toString() {
        // Formats differently from the game's MutableText, which puts style and siblings in a
        // bracketed "style=..., siblings=..." suffix.
        return "literal{" + content + "}" + (siblings.isEmpty() ? "" : siblings) + (style.isEmpty() ? "" : style);
    }
}
