/*
 * Copies prebuilt blockstate and block and item model files from a zip archive into the data
 * generator output. method_10319 runs writeModelAssets asynchronously and wraps any IOException in
 * a CompletionException, so the returned future fails. The archive path comes from a system
 * property, or a default relative path if the property is unset or blank; if no file exists there,
 * nothing is written. Each entry is checked against the allowed folder prefixes and for staying
 * inside the output folder, then handed to the writer with its SHA-1 hash.
 */
package moth.crimson.datagen;

import com.google.common.hash.Hashing;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_7403;

public class CrimsonModelAssetProvider implements class_2405 {
    /**
     * Set this system property to read a different archive. A relative value, like the default,
     * resolves against the working directory.
     */
    private static final String ARCHIVE_PROPERTY = "crimson.datagen.modelAssetArchive";
    private static final Path DEFAULT_ARCHIVE_PATH = Paths.get("src/main/datagen/crimson_model_assets.zip");

    private final FabricDataOutput output;

    public CrimsonModelAssetProvider(FabricDataOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> method_10319(class_7403 writer) {
        return CompletableFuture.runAsync(() -> {
            try {
                writeModelAssets(writer);
            } catch (IOException exception) {
                throw new CompletionException(exception);
            }
        });
    }

    @Override
    public String method_10321() {
        return "Crimson blockstates and models";
    }

    private void writeModelAssets(class_7403 writer) throws IOException {
        Path archivePath = getArchivePath();
        // A missing archive is not treated as an error; the provider simply completes with no
        // output.
        if (!Files.exists(archivePath)) {
            return;
        }

        // The output path is normalized so that the startsWith check below compares cleaned paths
        // on both sides.
        Path outputPath = this.output.method_45971().normalize();
        try (InputStream fileStream = Files.newInputStream(archivePath);
             ZipInputStream zipStream = new ZipInputStream(fileStream)) {
            ZipEntry entry;
            while ((entry = zipStream.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }

                // Backslashes are turned into slashes before the prefix test. For example,
                // assets\crimson\models\item\x.json becomes assets/crimson/models/item/x.json and
                // is accepted.
                String entryName = entry.getName().replace('\\', '/');
                // Any entry outside the three allowed folders aborts the whole run instead of
                // being skipped.
                if (!isGeneratedModelAsset(entryName)) {
                    throw new IOException("Unexpected datagen asset path in archive: " + entryName);
                }

                // The prefix test runs on the raw name, so this check is still needed. For
                // example, assets/crimson/models/item/../../../../../x normalizes to a path above
                // outputPath and is rejected here.
                Path targetPath = outputPath.resolve(entryName).normalize();
                if (!targetPath.startsWith(outputPath)) {
                    throw new IOException("Archive entry escapes datagen output: " + entryName);
                }

                // ZipInputStream signals end of stream at each entry boundary, so readAllBytes
                // reads only the current entry's data.
                byte[] bytes = zipStream.readAllBytes();
                writer.method_43346(targetPath, bytes, Hashing.sha1().hashBytes(bytes));
            }
        }
    }

    private static Path getArchivePath() {
        String configuredPath = System.getProperty(ARCHIVE_PROPERTY);
        if (configuredPath == null || configuredPath.isBlank()) {
            return DEFAULT_ARCHIVE_PATH;
        }

        return Paths.get(configuredPath);
    }

    /**
     * This is a prefix test only: it does not check the file extension, and it sees the name
     * before normalization.
     */
    private static boolean isGeneratedModelAsset(String entryName) {
        return entryName.startsWith("assets/crimson/blockstates/")
                || entryName.startsWith("assets/crimson/models/block/")
                || entryName.startsWith("assets/crimson/models/item/");
    }
}
