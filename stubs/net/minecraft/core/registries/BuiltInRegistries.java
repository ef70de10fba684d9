// Stand-in for Minecraft's built-in registries: a part of the vanilla items, enough to play with.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedRegistry<>("air");

    static {
        // Any id outside this list resolves to air through the registry's default, where the game
        // knows every vanilla item.
        String ids = "air golden_apple enchanted_golden_apple apple bread cooked_beef carrot diamond emerald gold_ingot "
                + "iron_ingot coal stone dirt oak_log oak_planks stick torch arrow bow iron_sword diamond_sword "
                + "experience_bottle ender_pearl book paper compass clock";
        for (String id : ids.split(" ")) {
            ResourceLocation location = new ResourceLocation(id);
            f_257033_.register(location, new Item(location));
        }
    }
}
