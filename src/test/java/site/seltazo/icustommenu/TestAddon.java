/*
 * Registers, at common setup, one custom action, one placeholder handler and one requirement with
 * its consumer through the mod's API; the tests write menus that name them and check what they
 * print.
 */
package site.seltazo.icustommenu;

import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import site.seltazo.icustommenu.api.CustomMenuAPI;
import site.seltazo.icustommenu.api.PlaceholderManager;
import site.seltazo.icustommenu.api.RequirementManager;

/** Another mod that the stand-in game loads beside this one in the tests: it uses the API as a mod author would. */
@Mod("testaddon")
public class TestAddon {
    public TestAddon() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    private void setup(FMLCommonSetupEvent event) {
        CustomMenuAPI.registerAction("testaddon:wave", player -> player.m_213846_(Component.m_237113_("wave to " + player.m_6302_())));
        PlaceholderManager.register("addon", (player, key) -> key.toUpperCase());
        // The check reads the boolean field pass from the requirement JSON; the consumer only
        // sends a chat line, which ActionsTest looks for.
        RequirementManager.register("addon_flag", (player, requirement) -> requirement.get("pass").getAsBoolean());
        RequirementManager.registerConsumer("addon_flag", (player, requirement) -> player.m_213846_(Component.m_237113_("addon_flag taken")));
    }
}
