// Stand-in for Minecraft 1.20.1's scoreboard.Team (not the real game).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 extends class_270 {
    private final class_269 scoreboard;
    private final String name;
    private final Set<String> playerList = new LinkedHashSet<>();
    private class_2561 displayName;
    private class_2561 prefix = class_2561.empty();
    private class_2561 suffix = class_2561.empty();
    private class_124 color = class_124.RESET;

    public class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = class_2561.method_43470(name);
    }

    @Override
    public String method_1197() {
        return this.name;
    }

    public class_2561 getDisplayName() {
        return this.displayName;
    }

    public void method_1137(class_2561 displayName) {
        // These setters neither reject a null name nor tell the scoreboard of the change, both of
        // which the game does.
        this.displayName = displayName;
    }

    public void method_1141(class_124 color) {
        this.color = color;
    }

    Set<String> players() {
        return this.playerList;
    }

    @Override
    public class_5250 decorateName(class_2561 name) {
        class_5250 text = class_2561.empty().method_10852(this.prefix).method_10852(name).method_10852(this.suffix);
        if (this.color != class_124.RESET) {
            text.method_27692(this.color);
        }
        return text;
    }

    public static class_5250 method_1142(class_270 team, class_2561 name) {
        return team == null ? name.method_27661() : team.decorateName(name);
    }
}
