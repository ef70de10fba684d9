// Stand-in for Minecraft's resource manager, a plain type here.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
