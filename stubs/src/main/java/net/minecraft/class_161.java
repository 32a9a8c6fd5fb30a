// Stand-in for Minecraft 1.20.1's advancement.Advancement (not the real game).
package net.minecraft;

import java.util.List;

/**
 * Holds only ids, criterion names, title, frame and chat flag; the game's advancement also carries
 * rewards, a parent object and a full display.
 */
public class class_161 {
    private final class_2960 id;
    private final class_2960 parentId;
    private final List<String> criteria;
    private final List<List<String>> requirements;
    private final class_2561 title;
    private final String frame;
    private final boolean announceToChat;

    public class_161(class_2960 id, class_2960 parentId, List<String> criteria, List<List<String>> requirements,
                     class_2561 title, String frame, boolean announceToChat) {
        this.id = id;
        this.parentId = parentId;
        this.criteria = List.copyOf(criteria);
        this.requirements = requirements.stream().map(List::copyOf).toList();
        this.title = title;
        this.frame = frame;
        this.announceToChat = announceToChat;
    }

    public class_2960 getId() {
        return this.id;
    }

    public List<String> getCriteria() {
        return this.criteria;
    }

    // Done when every requirement group has at least one obtained criterion.
    public List<List<String>> getRequirements() {
        return this.requirements;
    }

    public class_2561 getTitle() {
        return this.title;
    }

    public String getFrame() {
        return this.frame;
    }

    public boolean shouldAnnounceToChat() {
        return this.title != null && this.announceToChat;
    }

    @Override
    public String toString() {
        return "Advancement{" + this.id + "}";
    }
}
