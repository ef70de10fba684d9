/*
 * Checks the client screen through the render output of the game GameRun starts, which prints one
 * line per drawing call with its screen coordinates and colour; clicks, keys and waits are sent
 * the same way. The last test instead opens a DynamicGuiScreen in this JVM and captures System.out
 * around one render.
 */
package site.seltazo.icustommenu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import site.seltazo.icustommenu.client.DynamicGuiScreen;

/** The menu screen opened by its key, drawn, hovered and clicked. */
class MenuScreenTest {
    @TempDir
    Path packs;

    @Test
    void keybindOpensItsMenuOnlyWithNoScreenOpen() throws Exception {
        GameRun.menu(packs, "p", "k:menu", "{'keybind': 'key.keyboard.g', 'components': []}");
        try (GameRun game = new GameRun(packs)) {
            // Only g is the menu's keybind, so h opens nothing, and the second g, with the menu
            // already open, opens no second screen.
            assertFalse(game.send("key h").contains("[screen]"));
            assertTrue(game.send("key g").contains("[screen] open DynamicGuiScreen"));
            assertFalse(game.send("key g").contains("[screen]"));
        }
    }

    @Test
    void drawsEveryComponentSlidingInWithTooltipsUnderTheMouse() throws Exception {
        GameRun.menu(packs, "p", "d:all", "{'animation_direction': 'left', 'background': {'texture': 'd:bg.png', 'x': 10, 'y': 10,"
                + " 'width': 100, 'height': 50, 'nine_slice': {'left': 4, 'top': 4, 'right': 4, 'bottom': 4}}, 'components': ["
                + "{'type': 'text', 'content': 'Hi %player_name% %health%', 'x': 20, 'y': 30, 'preset': 'title', 'color': '0xFF0000'},"
                + "{'type': 'text', 'content': 'Big', 'x': 0, 'y': 0, 'preset': 'title', 'scale': 3, 'color': '00FF00'},"
                + "{'type': 'button', 'id': 'b', 'x': 0, 'y': 100, 'width': 40, 'height': 20, 'text': 'Go', 'tooltip': ['One', 'Two']},"
                + "{'type': 'vanilla_button', 'id': 'v', 'x': 50, 'y': 100, 'width': 40, 'height': 20, 'text': 'Van'},"
                + "{'type': 'image_button', 'id': 'i', 'x': 100, 'y': 100, 'width': 20, 'height': 20, 'texture': 'd:n.png', 'hover_texture': 'd:h.png'},"
                + "{'type': 'image', 'x': 130, 'y': 100, 'width': 16, 'height': 8, 'texture': 'd:img.png'},"
                + "{'type': 'player_model', 'x': 200, 'y': 200, 'size': 20, 'tooltip': 'Me'},"
                + "{'type': 'wireframe', 'x': 0, 'y': 150, 'width': 10, 'height': 10, 'thickness': 2, 'color': '#112233'},"
                + "{'type': 'rounded_wireframe', 'x': 20, 'y': 150, 'width': 10, 'height': 10, 'radius': 4},"
                + "{'type': 'horizontal_line', 'x': 40, 'y': 150, 'width': 30},"
                + "{'type': 'vertical_line', 'x': 80, 'y': 150, 'height': 30, 'color': '80FFFFFF'},"
                + "{'type': 'progress_bar', 'x': 100, 'y': 150, 'width': 100, 'height': 5, 'value': '0.25'},"
                + "{'type': 'progress_bar', 'x': 100, 'y': 160, 'width': 100, 'height': 5, 'value': '60%'},"
                + "{'type': 'item', 'x': 220, 'y': 150, 'item_id': 'minecraft:golden_apple', 'count': 5}]}");
        try (GameRun game = new GameRun(packs)) {
            String first = game.send("/custommenu open d:all", "render 5 105");
            // Before the slide-in has run the title is not at its final 20,30 but at a negative x,
            // since animation_direction is left.
            assertFalse(first.contains("  text 20,30 "), first);
            assertTrue(first.contains("  text -"), first);
            // After wait 600 every component is in place; the mouse at 105,105 rests on the image
            // button, which has no tooltip, so its hover texture d:h.png is drawn.
            String frame = game.send("wait 600", "render 105 105");
            // Worked values: the nine-slice corner is 4×4 at 10,10 and the centre runs 14,14 to
            // 106,56 with uv size 256 − 8 = 248; the title preset gives scale 1.5 and an explicit
            // 3 overrides it; six-digit colours gain alpha FF while 80FFFFFF keeps 80; the rounded
            // frame's top edge runs 20 + 4 to 30 − 4; bars fill 0.25 × 100 = 25 and 60% of 100 =
            // 60 pixels.
            for (String drawn : new String[] {
                    "  blit 10,10 14,14 d:bg.png uv 0,0 of 256x256", "  blit 14,14 106,56 d:bg.png uv 4,4 size 248x248 of 256x256",
                    "  text 20,30 scale 1.5 \"Hi Dev 20.0\" #FFFF0000", "  text 0,0 scale 3 \"Big\" #FF00FF00",
                    "  fill 0,100 40,120 #FF777777", "  centered_text 20,106 \"Go\"",
                    "  blit 50,100 70,120 minecraft:textures/gui/widgets.png uv 0,66", "  centered_text 70,106 \"Van\" #00E0E0E0",
                    "  blit 100,100 120,120 d:h.png", "  blit 130,100 146,108 d:img.png uv 0,0 of 16x8",
                    "  player_model 200,200 Dev size 20", "  fill 0,150 10,152 #FF112233", "  fill 24,150 26,151 #FFFFFFFF",
                    "  fill 40,150 70,151 #FFFFFFFF", "  fill 80,150 81,180 #80FFFFFF",
                    "  fill 100,150 125,155 #FF00FF00", "  fill 100,160 160,165 #FF00FF00",
                    "  item 220,150 minecraft:golden_apple", "  item_count 220,150 5"}) {
                assertTrue(frame.contains(drawn), drawn + " in\n" + frame);
            }
            assertFalse(frame.contains("tooltip"), frame);
            // 5,105 lies on the plain button and 200,190 within the player model's hover area, so
            // each shows its tooltip.
            assertTrue(game.send("render 5 105").contains("  tooltip 5,105 [One | Two]"));
            assertTrue(game.send("render 200 190").contains("  tooltip 200,190 [Me]"));
        }
    }

    @Test
    void fullScreenBackgroundWithoutXAndYCoversTheScreen() throws Exception {
        GameRun.menu(packs, "p", "b:full", "{'background': {'texture': 'b:bg.png', 'width': -1, 'height': -1}}");
        GameRun.menu(packs, "p", "b:plain", "{'background': {'texture': 'b:bg.png'}}");
        try (GameRun game = new GameRun(packs)) {
            // Width and height -1 cover the whole 427×240 screen; with no size or position the
            // texture is 200×150 and centred at (427 − 200)/2 = 113 and (240 − 150)/2 = 45.
            assertTrue(game.send("/custommenu open b:full", "wait 600", "render 0 0").contains("  blit 0,0 427,240 b:bg.png"));
            assertTrue(game.send("/custommenu open b:plain", "wait 600", "render 0 0").contains("  blit 113,45 313,195 b:bg.png"));
        }
    }

    @Test
    void closeButtonClosesAndSwitchMenuShowsTheOtherMenuAtItsOffset() throws Exception {
        GameRun.menu(packs, "p", "s:main", "{'components': [{'type': 'button', 'id': 'more', 'x': 0, 'y': 0, 'width': 20, 'height': 10,"
                + " 'text': 'More', 'action': {'type': 'switch_menu', 'value': 's:side', 'offset_x': 100, 'offset_y': 50}}]}");
        GameRun.menu(packs, "p", "s:side", "{'components': [{'type': 'button', 'id': 'x', 'x': 10, 'y': 10, 'width': 20, 'height': 10,"
                + " 'text': 'Shut', 'tooltip': 'Closes', 'action': {'type': 'close'}}]}");
        try (GameRun game = new GameRun(packs)) {
            game.send("/custommenu open s:main", "wait 600");
            // The main menu's button covers 0 to 20 by 0 to 10, so the click at 15,15 misses and
            // s:side does not open.
            assertFalse(game.send("click 15 15", "render 115 65").contains("Shut"));
            // switch_menu moves s:side by 100,50, putting its button at 110,60 to 130,70; hovered,
            // it fills AAAAAA instead of the 777777 of an unhovered button and shows its tooltip.
            String side = game.send("click 5 5", "render 115 65");
            assertTrue(side.contains("  fill 110,60 130,70 #FFAAAAAA") && side.contains("  tooltip 115,65 [Closes]"), side);
            assertTrue(game.send("click 115 65").contains("[screen] closed"));
        }
    }

    @Test
    void showsSynchronizingUntilTheMenusArrive() {
        // System.out is swapped to catch the lines this render prints and restored in finally, so
        // a failing render leaves later output uncaptured.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Minecraft.m_91087_().m_91152_(new DynamicGuiScreen("any:menu"));
            Minecraft.m_91087_().f_91080_.m_88315_(new GuiGraphics(), 0, 0, 0);
        } finally {
            System.setOut(console);
        }
        // No menus reach this JVM, so the screen draws the waiting message at 427/2 = 213 and
        // 240/2 = 120 over a full-screen dark fill.
        assertTrue(printed.toString().contains("  centered_text 213,120 \"Synchronizing data...\""), printed.toString());
        assertTrue(printed.toString().contains("  fill 0,0 427,240 #C0101010"), printed.toString());
    }
}
