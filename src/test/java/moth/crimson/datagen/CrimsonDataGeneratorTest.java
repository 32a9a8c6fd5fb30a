/*
 * Checks the data generation run against the shipped model-asset zip. runDatagen hands the archive
 * path to StandInLoader.runDatagen through a system property and clears it afterwards, so each
 * call sees only its own archive. The first test requires the written files to match the archive's
 * entries name for name and byte for byte. It then follows each crimson block's blockstate
 * variants and each crimson item's model, and checks that every texture they name exists as a PNG
 * on the class path. The second test feeds one-entry archives that point outside the model folders
 * and expects a wrapped IOException with nothing written there.
 */
package moth.crimson.datagen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class CrimsonDataGeneratorTest {
    /**
     * Read by the datagen run to find the zip whose entries it writes out; it is set and cleared
     * only inside runDatagen.
     */
    private static final String ARCHIVE_PROPERTY = "crimson.datagen.modelAssetArchive";
    // Tests run in mod/; the archive ships at the project's root.
    private static final Path SHIPPED_ARCHIVE = Path.of("..", "src", "main", "datagen", "crimson_model_assets.zip");
    private static final String ASSETS = "assets/crimson/";

    @Test
    void datagenRunWritesTheArchivesBlockstatesAndModelsForEveryBlockAndItem() throws IOException {
        Path output = Files.createTempDirectory("crimson-datagen");
        List<Path> written = runDatagen(SHIPPED_ARCHIVE.toString(), output);

        Map<String, byte[]> entries = new HashMap<>();
        try (ZipFile archive = new ZipFile(SHIPPED_ARCHIVE.toFile())) {
            for (ZipEntry entry : Collections.list(archive.entries())) {
                entries.put(entry.getName(), archive.getInputStream(entry).readAllBytes());
            }
        }
        Set<String> writtenNames = new HashSet<>();
        // Paths are made relative to output and backslashes become slashes, so on any platform
        // they compare with zip entry names such as assets/crimson/blockstates/x.json.
        written.forEach(path -> writtenNames.add(output.relativize(path).toString().replace('\\', '/')));
        // Equal sets mean no entry was skipped and nothing beyond the archive was written; the
        // byte comparison below then rules out altered content.
        assertEquals(entries.keySet(), writtenNames);
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            assertArrayEquals(entry.getValue(), Files.readAllBytes(output.resolve(entry.getKey())), entry.getKey());
        }

        for (String block : crimsonIds(class_7923.BLOCK)) {
            JsonObject variants = read(output, "blockstates/" + block).getAsJsonObject("variants");
            for (Map.Entry<String, JsonElement> variant : variants.entrySet()) {
                String model = variant.getValue().getAsJsonObject().get("model").getAsString();
                // Only the path of the model id is kept, and read() adds assets/crimson/, so a
                // model "crimson:block/x" is read from assets/crimson/models/block/x.json.
                assertTexturesShip(read(output, "models/" + new class_2960(model).getPath()));
            }
        }
        for (String item : crimsonIds(class_7923.ITEM)) {
            assertTexturesShip(read(output, "models/item/" + item));
        }
    }

    @Test
    void archiveEntryOutsideTheModelFoldersFailsTheRun() throws IOException {
        // The first entry lies outside assets/crimson/ altogether. The second starts in
        // models/item/, but its five ".." segments climb item, models, crimson, assets and then
        // the output folder itself, so it would land beside output.
        for (String entry : List.of("data/crimson/recipes/ichor.json", "assets/crimson/models/item/../../../../../escaped.json")) {
            Path archive = Files.createTempFile("crimson-assets", ".zip");
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
                zip.putNextEntry(new ZipEntry(entry));
                // The entry holds valid JSON, so only its path can make the run fail.
                zip.write("{}".getBytes());
            }
            Path output = Files.createTempDirectory("crimson-datagen");

            // The outer message must name the blockstates-and-models step, and the cause's message
            // must end with the rejected entry name.
            IOException failure = assertThrows(IOException.class, () -> runDatagen(archive.toString(), output));
            assertTrue(failure.getMessage().contains("Crimson blockstates and models"), failure.getMessage());
            assertTrue(failure.getCause().getMessage().endsWith(entry), failure.getCause().getMessage());
            // normalize() resolves the ".." segments, so the check looks where the escaping entry
            // would have landed.
            assertFalse(Files.exists(output.resolve(entry).normalize()), entry);
        }
    }

    private static List<Path> runDatagen(String archive, Path output) throws IOException {
        // Cleared in finally so that a run that throws, as the second test expects, leaves no
        // archive path behind for the next test.
        System.setProperty(ARCHIVE_PROPERTY, archive);
        try {
            return StandInLoader.runDatagen(output);
        } finally {
            System.clearProperty(ARCHIVE_PROPERTY);
        }
    }

    /**
     * Collects the paths of ids in the "crimson" namespace; failing on an empty set keeps the
     * loops in the first test from passing with nothing checked.
     */
    private static Set<String> crimsonIds(class_2378<?> registry) {
        Set<String> ids = new HashSet<>();
        registry.getIds().stream().filter(id -> id.getNamespace().equals("crimson")).forEach(id -> ids.add(id.getPath()));
        assertFalse(ids.isEmpty());
        return ids;
    }

    private static JsonObject read(Path output, String asset) throws IOException {
        Path file = output.resolve(ASSETS + asset + ".json");
        assertTrue(Files.exists(file), file.toString());
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    // Every texture a model names is a PNG on the class path (under assets/crimson/textures/).
    private static void assertTexturesShip(JsonObject model) {
        // A model with no textures object has nothing to check and passes.
        if (!model.has("textures")) {
            return;
        }
        for (Map.Entry<String, JsonElement> texture : model.getAsJsonObject("textures").entrySet()) {
            class_2960 id = new class_2960(texture.getValue().getAsString());
            // For example, "crimson:block/x" must be found at assets/crimson/textures/block/x.png.
            String resource = "assets/" + id.getNamespace() + "/textures/" + id.getPath() + ".png";
            assertNotNull(CrimsonDataGeneratorTest.class.getClassLoader().getResource(resource), resource);
        }
    }
}
