// Stand-in for the Minecraft client: one player and a 427x240 screen; opening and closing a
// screen is printed.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen == null) {
            System.out.println("[screen] closed");
        } else {
            System.out.println("[screen] open " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
            screen.m_6575_(this, 427, 240);
        }
    }
}
