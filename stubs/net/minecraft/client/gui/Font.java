// Stand-in for Minecraft's font, a plain type here: the draw calls print the text itself.
package net.minecraft.client.gui;

public class Font {
}
