// Stand-in for Forge's registry interface.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);
}
