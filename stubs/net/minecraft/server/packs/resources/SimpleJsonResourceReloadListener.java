// Stand-in for Minecraft's JSON reload listener: reads data/<ns>/<directory>/**.json of every pack
// in a datapacks folder, keyed ns:path, and hands the parsed files to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsonFiles, ResourceManager resourceManager,
            ProfilerFiller profilerFiller);

    /** Each sub-folder of the datapacks folder is a pack; a later pack replaces an id of an earlier one. */
    public void reload(Path datapacks) throws IOException {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        // Packs are taken in folder-name order, so a later name wins; the game orders packs by its
        // enabled pack list.
        for (Path pack : list(datapacks)) {
            for (Path namespace : list(pack.resolve("data"))) {
                Path root = namespace.resolve(directory);
                if (!Files.isDirectory(root)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        String path = root.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(),
                                path.substring(0, path.length() - ".json".length()));
                        try (Reader reader = Files.newBufferedReader(file)) {
                            found.put(id, gson.getAdapter(JsonElement.class).read(new JsonReader(reader)));
                        } catch (IOException | RuntimeException e) {
                            LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, e.toString());
                        }
                    }
                }
            }
        }
        // apply gets a ResourceManager and ProfilerFiller with no members here, not the server's
        // live ones as in the game.
        apply(found, new ResourceManager() {
        }, new ProfilerFiller() {
        });
    }

    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return List.of();
        }
        try (Stream<Path> entries = Files.list(folder)) {
            return entries.filter(Files::isDirectory).sorted().toList();
        }
    }
}
