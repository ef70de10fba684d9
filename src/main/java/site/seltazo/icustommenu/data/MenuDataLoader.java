/*
 * Reload listener that reads every JSON file under the custom_menus data folder. It keeps files
 * whose root is an object, keyed by the resource location string, and replaces MenuManager's whole
 * map with the result. Files whose root is not an object are skipped without a log entry.
 */
package site.seltazo.icustommenu.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public class MenuDataLoader extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public MenuDataLoader() {
        super(GSON, "custom_menus");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonFiles, ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        // A fresh map is built on each reload, so menus removed from data packs disappear instead
        // of lingering.
        Map<String, JsonObject> menus = new HashMap<>();
        jsonFiles.forEach((location, element) -> {
            try {
                if (element.isJsonObject()) {
                    menus.put(location.toString(), element.getAsJsonObject());
                }
            } catch (Exception e) {
                LOGGER.error("Failed to load custom menu {}: {}", location, e.getMessage());
            }
        });
        // The map is swapped in only after every file has been processed.
        MenuManager.INSTANCE.setMenus(menus);
        LOGGER.info("Loaded {} custom menus", menus.size());
    }
}
