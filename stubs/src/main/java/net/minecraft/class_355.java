// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.hud.PlayerListHud (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_355 {
    private final class_310 client;
    private boolean visible;

    public class_355(class_310 client) {
        this.client = client;
    }

    public class_2561 getPlayerName(class_640 entry) {
        if (entry.method_2971() != null) {
            return method_27538(entry, entry.method_2971().method_27661());
        }
        class_268 team = client.field_1687 == null ? null : entry.getScoreboardTeam(client.field_1687.getScoreboard());
        return method_27538(entry, class_268.method_1142(team, class_2561.method_43470(entry.method_2966().getName())));
    }

    private class_2561 method_27538(class_640 entry, class_5250 name) {
        return entry.getGameMode() == class_1934.field_9219 ? name.method_27692(class_124.ITALIC) : name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Entries as the game orders them: spectators last, then by team name, then by player name. */
    public List<class_640> collectPlayerEntries() {
        class_634 handler = client.getNetworkHandler();
        if (handler == null) {
            return List.of();
        }
        List<class_640> entries = new ArrayList<>(handler.getPlayerList());
        entries.sort(Comparator.<class_640>comparingInt(entry -> entry.getGameMode() == class_1934.field_9219 ? 1 : 0)
                .thenComparing(entry -> {
                    class_268 team = client.field_1687 == null ? null : entry.getScoreboardTeam(client.field_1687.getScoreboard());
                    return team == null ? "" : team.method_1197();
                })
                .thenComparing(entry -> entry.method_2966().getName(), String::compareToIgnoreCase));
        return entries.size() > 80 ? entries.subList(0, 80) : entries;
    }

    /** Draws each entry's name, one row of 9 pixels each, centred; spectators are dimmed. */
    public void render(class_332 context, int scaledWindowWidth) {
        // The game lays entries out in columns with backgrounds, heads, latency, scores and header
        // and footer; this stub draws only names in one column.
        List<class_640> entries = collectPlayerEntries();
        int y = 10;
        for (class_640 entry : entries) {
            int color = entry.getGameMode() == class_1934.field_9219 ? 0x90FFFFFF : 0xFFFFFFFF;
            context.drawText(getPlayerName(entry), scaledWindowWidth / 2 - 60, y, color);
            y += 9;
        }
    }
}
