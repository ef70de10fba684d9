/*
 * Writes one menu where the same text feeds a text component, an image button's label and a button
 * tooltip, and a value feeds a progress bar, then checks how placeholders resolve and how the two
 * other mods' requirement types behave with and without those mods, which -Dgame.mods names.
 */
package site.seltazo.icustommenu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placeholders, and the integrations with classbioarsenal and playeraffixes. */
class PlaceholdersTest {
    @TempDir
    Path packs;

    private void menu(String text, String bar, String requirements) throws Exception {
        GameRun.menu(packs, "p", "t:m", "{'components': [{'type': 'text', 'content': '" + text + "', 'x': 0, 'y': 0},"
                + "{'type': 'progress_bar', 'x': 0, 'y': 20, 'width': 200, 'height': 5, 'value': '" + bar + "'},"
                + "{'type': 'image_button', 'id': 'i', 'x': 0, 'y': 30, 'width': 20, 'height': 20, 'texture': 't:a.png', 'text': '" + text + "'},"
                + "{'type': 'button', 'id': 'b', 'x': 0, 'y': 60, 'width': 50, 'height': 20, 'text': 'B', 'tooltip': '" + text + "',"
                + " 'action': {'type': 'server_event', 'value': 't:ok', 'requirements': " + requirements + "}}]}");
    }

    @Test
    void builtInAndRegisteredPlaceholdersResolveInEveryText() throws Exception {
        // %addon_shout% goes to the handler TestAddon registers under addon, which receives
        // addon_shout and upper-cases it; the bar's %addon_50% likewise becomes ADDON_50, and that
        // bar is drawn zero wide.
        menu("%player_name% %health%/%max_health% %food% %level% %x% %y% %z% %addon_shout%", "%addon_50%", "[]");
        try (GameRun game = new GameRun(packs, "-Dgame.player=Alex")) {
            String frame = game.send("/custommenu open t:m", "wait 600", "render 5 65");
            // The game's starting player has health and max health 20.0, food 20, level 0 and
            // position 8, 64, -3; the name comes from -Dgame.player.
            String resolved = "\"Alex 20.0/20.0 20 0 8 64 -3 ADDON_SHOUT\"";
            assertTrue(frame.contains("  text 0,0 " + resolved) && frame.contains("  centered_text 10,36 " + resolved), frame);
            assertTrue(frame.contains("  tooltip 5,65 [Alex 20.0/20.0 20 0 8 64 -3 ADDON_SHOUT]"), frame);
            assertTrue(frame.contains("  fill 0,20 0,25 #FF00FF00"), frame);
        }
    }

    @Test
    void professionPlaceholdersAndRequirementsFollowThePlayersState() throws Exception {
        menu("%cba_profession% %cba_level% %cba_exp%/%cba_max_exp% %cba_exp_progress%", "%cba_exp_progress%",
                "[{'type': 'cba_profession', 'id': 'miner'}, {'type': 'cba_level', 'min': 3}]");
        try (GameRun game = new GameRun(packs, "-Dgame.mods=classbioarsenal")) {
            // With no profession the placeholders read None, 0 and 0.00%, and the requirements
            // refuse the click.
            String none = game.send("/custommenu open t:m", "wait 600", "render 0 0", "click 5 65");
            assertTrue(none.contains("\"None 0 0/0 0.00%\"") && none.contains("[chat] You do not meet"), none);
            // A miner at level 2 still fails the min of 3.
            assertTrue(game.send("profession miner 2 10 20", "click 5 65").contains("[chat] You do not meet"));
            // At level 3 with 45 of 100 exp the progress is 45.00%, and the 200-wide bar fills
            // 0.45 × 200 = 90 pixels.
            String miner = game.send("profession miner 3 45 100", "render 0 0", "click 5 65");
            assertTrue(miner.contains("\"miner 3 45/100 45.00%\"") && miner.contains("  fill 0,20 90,25 #FF00FF00"), miner);
            assertTrue(miner.contains("triggered: t:ok"), miner);
        }
    }

    @Test
    void talentAndAffixPlaceholdersAndRequirementsFollowThePlayersState() throws Exception {
        menu("%pa_has_talent:fire% %pa_has_affix:swift% %pa_talents_count%", "0",
                "[{'type': 'pa_talent', 'id': 'fire'}, {'type': 'pa_affix', 'id': 'swift'}]");
        try (GameRun game = new GameRun(packs, "-Dgame.mods=playeraffixes")) {
            // Holding only talent ice and affix swift, the pa_talent requirement for fire fails;
            // adding fire makes the count 2 and both requirements pass.
            String none = game.send("/custommenu open t:m", "wait 600", "talent ice", "affix swift", "render 0 0", "click 5 65");
            assertTrue(none.contains("\"false true 1\"") && none.contains("[chat] You do not meet"), none);
            String all = game.send("talent fire", "render 0 0", "click 5 65");
            assertTrue(all.contains("\"true true 2\"") && all.contains("triggered: t:ok"), all);
        }
    }

    @Test
    void withoutTheOtherModsTheirPlaceholdersStayAndTheirRequirementsPass() throws Exception {
        // Without -Dgame.mods the unknown placeholders are left as written, and the cba_level and
        // pa_talent requirements do not block even though the player has neither.
        menu("%cba_level% %pa_talents_count%", "0", "[{'type': 'cba_level', 'min': 9}, {'type': 'pa_talent', 'id': 'fire'}]");
        try (GameRun game = new GameRun(packs)) {
            String frame = game.send("/custommenu open t:m", "wait 600", "render 0 0", "click 5 65");
            assertTrue(frame.contains("\"%cba_level% %pa_talents_count%\"") && frame.contains("triggered: t:ok"), frame);
            assertFalse(frame.contains("You do not meet"), frame);
        }
    }
}
