/*
 * Runs the /custommenu subcommands in the game started by GameRun and checks the chat and screen
 * lines they print.
 */
package site.seltazo.icustommenu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /custommenu open and /custommenu reload commands. */
class CommandsTest {
    @TempDir
    Path packs;

    @Test
    void openShowsTheMenuOfTheGivenIdAndRefusesAMissingOne() throws Exception {
        GameRun.menu(packs, "p", "a:one", "{'components': [{'type': 'text', 'content': 'First', 'x': 0, 'y': 0}]}");
        GameRun.menu(packs, "p", "a:two", "{'components': [{'type': 'text', 'content': 'Second', 'x': 0, 'y': 0}]}");
        try (GameRun game = new GameRun(packs)) {
            String one = game.send("/custommenu open a:one", "render 0 0");
            assertTrue(one.contains("[screen] open DynamicGuiScreen") && one.contains("\"First\""), one);
            // The second open replaces the first menu, so only Second is drawn.
            String two = game.send("/custommenu open a:two", "render 0 0");
            assertTrue(two.contains("\"Second\"") && !two.contains("\"First\""), two);
            // A well-formed id with no menu still opens a screen, which draws a not-found message.
            String missing = game.send("/custommenu open a:never", "render 0 0");
            assertTrue(missing.contains("\"Menu data not found: a:never\""), missing);
            // Without an id the command is incomplete and no screen opens.
            String noId = game.send("/custommenu open");
            assertTrue(noId.contains("[chat] Unknown or incomplete command") && !noId.contains("[screen]"), noId);
            // An id that fails to parse is refused in chat.
            assertTrue(game.send("/custommenu open Not-An-Id").contains("[chat] Invalid ID"));
        }
    }

    @Test
    void reloadNeedsPermissionTwoAndSaysItWasDone() throws Exception {
        // -Dgame.op=2 gives the permission reload needs; in the second run the node is hidden,
        // which the dispatcher reports as an unknown command rather than a refusal message.
        try (GameRun game = new GameRun(packs, "-Dgame.op=2")) {
            assertTrue(game.send("/custommenu reload").contains("[chat] Custom menus sent to every player again."));
        }
        try (GameRun game = new GameRun(packs)) {
            String refused = game.send("/custommenu reload");
            assertTrue(refused.contains("[chat] Unknown or incomplete command"), refused);
            assertFalse(refused.contains("sent to every player"), refused);
        }
    }
}
