// Stand-in for Minecraft 1.20.1's scoreboard.AbstractTeam (not the real game).
package net.minecraft;

public abstract class class_270 {
    public abstract String method_1197();

    public abstract class_5250 decorateName(class_2561 name);

    public boolean isEqual(class_270 team) {
        return team != null && this == team;
    }
}
