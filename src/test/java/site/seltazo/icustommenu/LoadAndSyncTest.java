/*
 * Checks which menu files the game loads at start and on /reload by reading the load count it
 * prints, then opens and draws menus to see which version reached the client.
 */
package site.seltazo.icustommenu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Menus load from every pack and reach the client on login and after /reload. */
class LoadAndSyncTest {
    @TempDir
    Path packs;

    @Test
    void loadsTheGoodMenusOfEveryPackKeyedNamespaceAndPath() throws Exception {
        GameRun.menu(packs, "first", "alpha:main", "{'components': [{'type': 'text', 'content': 'Alpha', 'x': 0, 'y': 0}]}");
        GameRun.menu(packs, "first", "alpha:shop/deep", "{'components': [{'type': 'text', 'content': 'Deep', 'x': 0, 'y': 0}]}");
        // An empty components list is a good menu; the JSON array and the non-JSON file are not,
        // giving 3 loaded of 5 written.
        GameRun.menu(packs, "second", "beta:main", "{'components': []}");
        GameRun.menu(packs, "second", "beta:list", "[1, 2]");
        GameRun.menu(packs, "second", "beta:broken", "this is not json");
        try (GameRun game = new GameRun(packs)) {
            // With no lines, send only waits for the status reply, so this output is the startup
            // log.
            String start = game.send();
            assertTrue(start.contains("Loaded 3 custom menus"), start);
            assertTrue(start.contains("beta:broken"), start);
            // The subfolder stays in the id after the colon, as shop/deep.
            String deep = game.send("/custommenu open alpha:shop/deep", "render 0 0");
            assertTrue(deep.contains("\"Deep\""), deep);
        }
    }

    @Test
    void reloadWithPermissionSendsTheEditedMenus() throws Exception {
        GameRun.menu(packs, "p", "m:menu", "{'components': [{'type': 'text', 'content': 'Old', 'x': 0, 'y': 0}]}");
        try (GameRun game = new GameRun(packs, "-Dgame.op=2")) {
            assertTrue(game.send("/custommenu open m:menu", "render 0 0").contains("\"Old\""));
            // The file is rewritten while the game runs, so only the /reload below can bring New
            // in.
            GameRun.menu(packs, "p", "m:menu", "{'components': [{'type': 'text', 'content': 'New', 'x': 0, 'y': 0}]}");
            String reloaded = game.send("/reload", "/custommenu open m:menu", "render 0 0");
            assertTrue(reloaded.contains("Loaded 1 custom menus") && reloaded.contains("\"New\""), reloaded);
        }
    }

    @Test
    void reloadWithoutPermissionIsRefusedAndChangesNothing() throws Exception {
        GameRun.menu(packs, "p", "m:menu", "{'components': [{'type': 'text', 'content': 'Old', 'x': 0, 'y': 0}]}");
        try (GameRun game = new GameRun(packs)) {
            // This first send lets startup load the Old version before the file changes.
            game.send();
            GameRun.menu(packs, "p", "m:menu", "{'components': [{'type': 'text', 'content': 'New', 'x': 0, 'y': 0}]}");
            String refused = game.send("/reload", "/custommenu open m:menu", "render 0 0");
            // Without op level 2, /reload is hidden like an unknown command and the edited file is
            // neither loaded nor drawn.
            assertTrue(refused.contains("[chat] Unknown or incomplete command"), refused);
            assertFalse(refused.contains("Loaded") || refused.contains("\"New\""), refused);
        }
    }
}
