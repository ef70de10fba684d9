// Stand-in for Minecraft's inventory screen: only its player model drawing, printed like the
// other draw calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen {
    public static void m_274545_(GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, Player entity) {
        guiGraphics.print("player_model", entity.m_6302_() + " size " + scale + " look " + mouseX + "," + mouseY, x, y);
    }
}
