/*
 * Holds the server's current menus as one shared instance and sends them to clients. The whole map
 * is serialised to one JSON string inside S2CSyncMenuPacket and sent either to a single player or
 * to everyone.
 */
package site.seltazo.icustommenu.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import site.seltazo.icustommenu.network.NetworkHandler;
import site.seltazo.icustommenu.network.S2CSyncMenuPacket;

public class MenuManager {
    public static final MenuManager INSTANCE = new MenuManager();
    private static final Gson GSON = new Gson();
    private Map<String, JsonObject> menus = new HashMap<>();

    /**
     * Keeps the given map itself, not a copy, so later changes by the caller show through
     * getMenus.
     */
    public void setMenus(Map<String, JsonObject> menus) {
        this.menus = menus;
    }

    public Map<String, JsonObject> getMenus() {
        return menus;
    }

    /**
     * Produces one JSON object that maps each menu id to its menu object.
     */
    public String getMenusAsJson() {
        return GSON.toJson(menus);
    }

    public void syncToPlayer(ServerPlayer player) {
        NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new S2CSyncMenuPacket(getMenusAsJson()));
    }

    public void syncToAll() {
        NetworkHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), new S2CSyncMenuPacket(getMenusAsJson()));
    }
}
