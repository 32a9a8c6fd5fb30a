// Stand-in for Minecraft 1.20.1's advancement.AdvancementProgress (not the real game).
package net.minecraft;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_167 {
    private final List<List<String>> requirements;
    private final Map<String, Date> obtained = new LinkedHashMap<>();

    public class_167(List<List<String>> requirements) {
        this.requirements = requirements;
    }

    public boolean isDone() {
        if (this.requirements.isEmpty()) {
            return false;
        }
        for (List<String> group : this.requirements) {
            if (group.stream().noneMatch(this.obtained::containsKey)) {
                return false;
            }
        }
        return true;
    }

    public boolean obtain(String criterion, Date date) {
        // The game returns false for criterion names not in this progress; here any name is
        // stored.
        return this.obtained.putIfAbsent(criterion, date) == null;
    }

    public boolean reset(String criterion) {
        return this.obtained.remove(criterion) != null;
    }

    public boolean isAnyObtained() {
        return !this.obtained.isEmpty();
    }

    public Map<String, Date> getObtained() {
        return Collections.unmodifiableMap(this.obtained);
    }
}
