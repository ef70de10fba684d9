/*
 * On each key event in the client, scans the cached menus for one whose "keybind" ends in a single
 * letter matching the pressed key, and opens a DynamicGuiScreen for that menu id. Menus without a
 * "keybind" member are skipped. The check returns early before scanning in certain client states.
 */
package site.seltazo.icustommenu.client;

import com.google.gson.JsonObject;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import site.seltazo.icustommenu.Icustommenu;

@Mod.EventBusSubscriber(modid = Icustommenu.MODID, value = Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }

        Map<String, JsonObject> menus = ClientMenuCache.getAllMenus();
        for (Map.Entry<String, JsonObject> entry : menus.entrySet()) {
            JsonObject menu = entry.getValue();
            if (!menu.has("keybind")) {
                continue;
            }
            String keybind = menu.get("keybind").getAsString();
            // A simple way to check for key press, can be improved to use KeyMapping
            if(isKeyPressed(event.getKey(), keybind)) {
                mc.m_91152_(new DynamicGuiScreen(entry.getKey()));
                // When several menus share a key, only the first match in the map's iteration
                // order is opened.
                break; // Open the first menu that matches
            }
        }
    }

    /**
     * Takes the last dot-separated segment of the keybind in upper case. The segment only counts
     * if it is a single letter from A to Z, and GLFW letter key codes equal the uppercase ASCII
     * codes. For example, "key.keyboard.g" becomes "G", which is 71; "key.keyboard.f1" becomes
     * "F1", which has two characters, so it never matches.
     */
    private static boolean isKeyPressed(int keyCode, String keybind) {
        try {
            String[] parts = keybind.split("\\.");
            if (parts.length > 0) {
                String key = parts[parts.length - 1].toUpperCase();
                if (key.length() == 1 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z') {
                    return keyCode == key.charAt(0);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
