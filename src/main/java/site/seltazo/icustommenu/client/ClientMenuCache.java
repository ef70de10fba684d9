/*
 * Client-side copy of the menu definitions. It is filled by update from a JSON object that maps
 * menu ids to menu objects. Lookups by id and the key handler read this map; the flag records
 * whether any update has happened yet.
 */
package site.seltazo.icustommenu.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientMenuCache {
    private static final Gson GSON = new Gson();
    private static Map<String, JsonObject> menus = new HashMap<>();
    private static boolean synchronized_data = false;

    public static void update(String jsonData) {
        Type type = new TypeToken<Map<String, JsonObject>>() {}.getType();
        // The whole map is replaced, not merged, so menus missing from the newest payload
        // disappear. getAllMenus hands out this same live map.
        menus = GSON.fromJson(jsonData, type);
        synchronized_data = true;
    }

    public static JsonObject getMenu(String menuId) {
        return menus.get(menuId);
    }

    public static boolean isSynchronized() {
        return synchronized_data;
    }

    public static Map<String, JsonObject> getAllMenus() {
        return menus;
    }
}
