// Stand-in for Minecraft's registry with a default: an unknown id gives the default entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey) {
        this.defaultKey = new ResourceLocation(defaultKey);
    }

    public T register(ResourceLocation id, T value) {
        entries.put(id, value);
        return value;
    }

    public T m_7745_(ResourceLocation id) {
        return entries.containsKey(id) ? entries.get(id) : entries.get(defaultKey);
    }
}
