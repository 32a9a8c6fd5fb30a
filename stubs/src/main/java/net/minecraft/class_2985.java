// Stand-in for Minecraft 1.20.1's advancement.PlayerAdvancementTracker (not the real game).
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

// Progress is kept per advancement id and saved as <saveDir>/advancements/<uuid>.json.
public class class_2985 {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss Z";

    private final class_3324 playerManager;
    private final class_2989 advancementLoader;
    private final Path file;
    private final Map<class_2960, class_167> progress = new LinkedHashMap<>();
    private class_3222 owner;

    public class_2985(class_3324 playerManager, class_2989 advancementLoader, Path file, class_3222 owner) {
        this.playerManager = playerManager;
        this.advancementLoader = advancementLoader;
        this.file = file;
        this.owner = owner;
        load();
    }

    public void setOwner(class_3222 owner) {
        this.owner = owner;
    }

    public class_167 getProgress(class_161 advancement) {
        return this.progress.computeIfAbsent(advancement.getId(), id -> new class_167(advancement.getRequirements()));
    }

    public boolean method_12878(class_161 advancement, String criterionName) {
        if (!advancement.getCriteria().contains(criterionName)) {
            return false;
        }
        class_167 advancementProgress = getProgress(advancement);
        boolean wasDone = advancementProgress.isDone();
        if (!advancementProgress.obtain(criterionName, new Date())) {
            return false;
        }
        // On completion the game also applies the advancement's rewards, checks the
        // announceAdvancements game rule and sends a translatable chat message; this stub does
        // none of these and builds plain literal text.
        if (!wasDone && advancementProgress.isDone() && advancement.shouldAnnounceToChat()) {
            String verb = switch (advancement.getFrame()) {
                case "challenge" -> " has completed the challenge [";
                case "goal" -> " has reached the goal [";
                default -> " has made the advancement [";
            };
            this.playerManager.method_43514(class_2561.empty().method_10852(this.owner.method_5476())
                    .append(verb).method_10852(advancement.getTitle()).append("]"), false);
        }
        return true;
    }

    private void load() {
        if (!Files.isRegularFile(this.file)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        try (Reader reader = Files.newBufferedReader(this.file, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (String key : json.keySet()) {
                if ("DataVersion".equals(key)) {
                    continue;
                }
                class_161 advancement = this.advancementLoader.method_12896(new class_2960(key));
                if (advancement == null) {
                    continue;
                }
                JsonObject criteria = json.getAsJsonObject(key).getAsJsonObject("criteria");
                class_167 advancementProgress = getProgress(advancement);
                for (String criterion : criteria.keySet()) {
                    advancementProgress.obtain(criterion, format.parse(criteria.get(criterion).getAsString()));
                }
            }
        } catch (IOException e) {
            // Read and parse failures throw in this stub; the game logs them and goes on.
            throw new UncheckedIOException("Could not read advancements " + this.file, e);
        } catch (ParseException e) {
            throw new IllegalStateException("Bad date in advancements " + this.file, e);
        }
    }

    public void save() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        JsonObject json = new JsonObject();
        for (Map.Entry<class_2960, class_167> entry : this.progress.entrySet()) {
            if (!entry.getValue().isAnyObtained()) {
                continue;
            }
            JsonObject criteria = new JsonObject();
            entry.getValue().getObtained().forEach((name, date) -> criteria.addProperty(name, format.format(date)));
            JsonObject advancementJson = new JsonObject();
            advancementJson.add("criteria", criteria);
            advancementJson.addProperty("done", entry.getValue().isDone());
            json.add(entry.getKey().toString(), advancementJson);
        }
        json.addProperty("DataVersion", 3465);
        try {
            Files.createDirectories(this.file.getParent());
            try (Writer writer = Files.newBufferedWriter(this.file, StandardCharsets.UTF_8)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
            }
        } catch (IOException e) {
            // A failed save throws here, where the game logs the error.
            throw new UncheckedIOException("Could not save advancements " + this.file, e);
        }
    }
}
