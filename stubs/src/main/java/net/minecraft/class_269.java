// Stand-in for Minecraft 1.20.1's scoreboard.Scoreboard (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamsByScoreHolder = new HashMap<>();

    public class_268 method_1153(String name) {
        return this.teams.get(name);
    }

    public class_268 method_1171(String name) {
        if (this.teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        class_268 team = new class_268(this, name);
        this.teams.put(name, team);
        return team;
    }

    public boolean method_1172(String scoreHolderName, class_268 team) {
        if (method_1164(scoreHolderName) != null) {
            method_1195(scoreHolderName);
        }
        this.teamsByScoreHolder.put(scoreHolderName, team);
        return team.players().add(scoreHolderName);
    }

    public boolean method_1195(String scoreHolderName) {
        class_268 team = method_1164(scoreHolderName);
        if (team == null) {
            return false;
        }
        this.teamsByScoreHolder.remove(scoreHolderName);
        team.players().remove(scoreHolderName);
        return true;
    }

    public class_268 method_1164(String scoreHolderName) {
        return this.teamsByScoreHolder.get(scoreHolderName);
    }
}
