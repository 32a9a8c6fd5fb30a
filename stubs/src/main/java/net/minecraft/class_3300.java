// Stand-in for Minecraft 1.20.1's resource.ResourceManager (not the real game).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

// Data files are the class path's data/<namespace>/<path> entries; ids are <namespace>:<path>.
public interface class_3300 {
    class_3300 CLASS_PATH = new class_3300() {
    };

    /**
     * The game's version filters ids with a predicate and maps them to resources from loaded
     * packs. This stub matches a suffix and maps each id to a URL read straight from the class
     * path, where the first root holding an id wins.
     */
    default Map<class_2960, URL> findResources(String startingPath, String suffix) {
        Map<class_2960, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = class_3300.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    scanDirectory(Paths.get(root.toURI()), startingPath, suffix, found);
                } else if ("jar".equals(root.getProtocol())) {
                    scanJar(((JarURLConnection) root.openConnection()).getJarFileURL(), startingPath, suffix, found);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void scanDirectory(Path dataDir, String startingPath, String suffix, Map<class_2960, URL> found) throws IOException {
        try (Stream<Path> namespaces = Files.list(dataDir)) {
            for (Path namespaceDir : namespaces.toList()) {
                Path start = namespaceDir.resolve(startingPath);
                if (!Files.isDirectory(start)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(start)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        String path = namespaceDir.relativize(file).toString().replace('\\', '/');
                        if (path.endsWith(suffix)) {
                            found.putIfAbsent(new class_2960(namespaceDir.getFileName().toString(), path), file.toUri().toURL());
                        }
                    }
                }
            }
        }
    }

    private static void scanJar(URL jarUrl, String startingPath, String suffix, Map<class_2960, URL> found) throws IOException {
        try (JarFile jar = new JarFile(jarUrl.getPath())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (!name.startsWith("data/") || !name.endsWith(suffix)) {
                    continue;
                }
                String rest = name.substring("data/".length());
                int slash = rest.indexOf('/');
                if (slash < 0 || !rest.startsWith(startingPath + "/", slash + 1)) {
                    continue;
                }
                found.putIfAbsent(new class_2960(rest.substring(0, slash), rest.substring(slash + 1)), new URL("jar:" + jarUrl + "!/" + name));
            }
        }
    }
}
