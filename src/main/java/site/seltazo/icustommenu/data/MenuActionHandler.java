/*
 * Runs a menu button action for a server player. handle looks up the stored menu by id and finds
 * the button among its components. It checks and then consumes the button's requirements, and only
 * if all pass does it dispatch on the action type to a command, a logged server event or a
 * registered custom action. Requirements are handled in two passes, so nothing is taken unless
 * every requirement has passed first. Menu data comes from MenuManager.INSTANCE, so an id missing
 * there ends handling with no message to the player.
 */
package site.seltazo.icustommenu.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import site.seltazo.icustommenu.api.CustomMenuAPI;
import site.seltazo.icustommenu.api.ICustomAction;
import site.seltazo.icustommenu.api.RequirementManager;

public class MenuActionHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * actionType and actionValue are used as passed in; the stored button JSON only supplies the
     * requirements. An unknown menu or button id returns quietly, while failed requirements send
     * the requirement_fail translation key to the player before returning.
     */
    public static void handle(ServerPlayer player, String menuId, String buttonId, String actionType, String actionValue) {
        LOGGER.info("Player {} triggered action {} on button {} in menu {}", player.m_7755_().getString(), actionType, buttonId, menuId);
        
        JsonObject menu = MenuManager.INSTANCE.getMenus().get(menuId);
        if (menu == null) return;

        JsonObject button = findButton(menu, buttonId);
        if (button == null) return;

        // 1. 验证并消耗条件
        if (button.has("action")) {
            JsonObject action = button.getAsJsonObject("action");
            if (action.has("requirements")) {
                JsonArray requirements = action.getAsJsonArray("requirements");
                if (!checkAndConsumeRequirements(player, requirements)) {
                    player.m_213846_(Component.m_237115_("message.icustommenu.requirement_fail"));
                    return;
                }
            }
        }

        // 2. 执行动作
        switch (actionType) {
            case "command":
                executeCommand(player, actionValue);
                break;
            case "server_event":
                handleServerEvent(player, actionValue);
                break;
            case "custom":
                ICustomAction customAction = CustomMenuAPI.getAction(actionValue);
                if (customAction != null) {
                    customAction.execute(player);
                } else {
                    LOGGER.warn("Unknown custom action: {}", actionValue);
                }
                break;
            default:
                LOGGER.warn("Unknown action type: {}", actionType);
        }
    }

    /**
     * Scans the components array in order and returns the first entry whose id equals buttonId, so
     * with duplicate ids the earlier component wins. It returns null if there is no components
     * array or no match, and each element must be a JSON object or getAsJsonObject throws.
     */
    private static JsonObject findButton(JsonObject menu, String buttonId) {
        if (menu.has("components")) {
            JsonArray components = menu.getAsJsonArray("components");
            for (JsonElement el : components) {
                JsonObject comp = el.getAsJsonObject();
                if (comp.has("id") && buttonId.equals(comp.get("id").getAsString())) {
                    return comp;
                }
            }
        }
        return null;
    }

    /**
     * The first pass returns false at the first failing requirement, before anything is taken.
     * Item requirements read id and amount (default 1) and pass when the summed total over
     * matching stacks is at least amount; a null registry lookup fails. Every other type goes to
     * RequirementManager.check. Example: amount 3 with matching stacks of 2 and 5 gives a total of
     * 7, which passes.
     */
    private static boolean checkAndConsumeRequirements(ServerPlayer player, JsonArray requirements) {
        // 第一轮：检查所有条件
        for (JsonElement reqEl : requirements) {
            JsonObject req = reqEl.getAsJsonObject();
            String type = req.get("type").getAsString();
            
            if ("item".equals(type)) {
                // 物品检查逻辑
                ResourceLocation itemId = new ResourceLocation(req.get("id").getAsString());
                int amount = req.has("amount") ? req.get("amount").getAsInt() : 1;
                Item item = ForgeRegistries.ITEMS.getValue(itemId);
                if (item == null || getInventoryItemCount(player, item) < amount) {
                    return false;
                }
            } else {
                // 其他条件通过 RequirementManager 检查
                if (!RequirementManager.check(player, req)) {
                    return false;
                }
            }
        }

        // 第二轮：消耗条件
        for (JsonElement reqEl : requirements) {
            JsonObject req = reqEl.getAsJsonObject();
            String type = req.get("type").getAsString();
            
            if ("item".equals(type)) {
                if (req.has("consume") && req.get("consume").getAsBoolean()) {
                    ResourceLocation itemId = new ResourceLocation(req.get("id").getAsString());
                    int amount = req.has("amount") ? req.get("amount").getAsInt() : 1;
                    Item item = ForgeRegistries.ITEMS.getValue(itemId);
                    consumeItem(player, item, amount);
                }
            } else {
                RequirementManager.consume(player, req);
            }
        }

        return true;
    }

    /**
     * Adds up the m_41613_ value of every entry in f_35974_ whose m_41720_ is the same Item
     * instance, compared by reference.
     */
    private static int getInventoryItemCount(ServerPlayer player, Item item) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() == item) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Walks f_35974_ in index order and takes min(stack value, remaining) from each matching
     * stack, returning once remaining reaches zero. If fewer are present than asked, it takes what
     * is there and stops at the end of the list.
     */
    private static void consumeItem(ServerPlayer player, Item item, int amount) {
        for (int i = 0; i < player.m_150109_().f_35974_.size(); ++i) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            if (stack.m_41720_() == item) {
                int toRemove = Math.min(stack.m_41613_(), amount);
                stack.m_41774_(toRemove);
                amount -= toRemove;
                if (amount <= 0) return;
            }
        }
    }

    /**
     * Null or empty commands do nothing. One leading slash is stripped, so "/say hi" and "say hi"
     * run the same text.
     */
    private static void executeCommand(ServerPlayer player, String command) {
        if (command == null || command.isEmpty()) return;
        
        // 如果命令以 / 开头，去掉它
        if (command.startsWith("/")) {
            command = command.substring(1);
        }
        
        player.m_20194_().m_129892_().m_230957_(player.m_20203_(), command);
    }

    /**
     * Only writes the event id to the log; it has no other effect.
     */
    private static void handleServerEvent(ServerPlayer player, String eventId) {
        LOGGER.info("Custom server event triggered: {}", eventId);
    }
}
