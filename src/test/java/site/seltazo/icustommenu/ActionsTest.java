/*
 * Each test writes menus into the temporary packs folder, starts the game through GameRun, opens a
 * menu by command and clicks buttons by position, then reads the chat, inventory and absorption
 * lines printed back. The buttons helper places button i at y 20i, so a click at y 5 + 20i lands
 * on it.
 */
package site.seltazo.icustommenu;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Server-bound button actions and their requirements. */
class ActionsTest {
    @TempDir
    Path packs;

    /** A menu with a title text that has no id, then one button per action at y = 0, 20, 40, ... */
    private void buttons(String id, String... actions) throws Exception {
        // The title sits at 200,200, away from the buttons at x 0 to 50, so no click here lands on
        // it.
        StringBuilder json = new StringBuilder("{'components': [{'type': 'text', 'content': 'Title', 'x': 200, 'y': 200}");
        for (int i = 0; i < actions.length; i++) {
            // Button i spans y 20i to 20i + 10, so for i = 2 the click at y 45 falls inside 40 to
            // 50; each action string is pasted in as raw JSON.
            json.append(", {'type': 'button', 'id': 'b").append(i).append("', 'x': 0, 'y': ").append(i * 20)
                    .append(", 'width': 50, 'height': 10, 'text': 'B', 'action': ").append(actions[i]).append('}');
        }
        GameRun.menu(packs, "p", id, json.append("]}").toString());
    }

    @Test
    void commandServerEventAndCustomActionsRunOnTheServer() throws Exception {
        buttons("a:main", "{'type': 'command', 'value': '/custommenu open a:other'}", "{'type': 'server_event', 'value': 'a:ping'}",
                "{'type': 'custom', 'value': 'testaddon:wave'}", "{'type': 'custom', 'value': 'nobody:nothing'}");
        GameRun.menu(packs, "p", "a:other", "{'components': [{'type': 'text', 'content': 'Other', 'x': 0, 'y': 0}]}");
        try (GameRun game = new GameRun(packs, "-Dgame.player=Steve")) {
            game.send("/custommenu open a:main");
            // Each click is its own send, so its output holds only that button's result; b0 goes
            // last because its command replaces the open menu with a:other.
            assertTrue(game.send("click 5 25").contains("Custom server event triggered: a:ping"));
            assertTrue(game.send("click 5 45").contains("[chat] wave to Steve"));
            assertTrue(game.send("click 5 65").contains("Unknown custom action: nobody:nothing"));
            assertTrue(game.send("click 5 5", "render 0 0").contains("\"Other\""));
        }
    }

    @Test
    void goldenApplesAreTakenTenInSlotOrderForTwentyAbsorption() throws Exception {
        buttons("g:trade", "{'type': 'custom', 'value': 'consume_golden_apples'}");
        try (GameRun game = new GameRun(packs)) {
            // The output shows the two gives in slots 0 and 1; taking ten in slot order empties
            // the 4 in slot 0 and takes 6 of the 8 in slot 1, leaving x2.
            game.send("give minecraft:golden_apple 4", "give minecraft:golden_apple 8", "/custommenu open g:trade");
            String traded = game.send("click 5 5");
            assertTrue(traded.contains("[chat] 10 golden apples exchanged for 20 absorption."), traded);
            assertTrue(traded.contains("inventory [1:minecraft:golden_apple x2]") && traded.contains("absorption 20.0"), traded);
            String refused = game.send("click 5 5");
            assertTrue(refused.contains("[chat] You need 10 golden apples for this."), refused);
            assertTrue(refused.contains("inventory [1:minecraft:golden_apple x2]") && refused.contains("absorption 20.0"), refused);
        }
    }

    @Test
    void requirementsAreAllCheckedBeforeAnyIsTaken() throws Exception {
        // Only the diamonds carry consume; the emerald is checked but kept, as the emerald x1
        // after payment shows.
        String diamonds = "{'type': 'item', 'id': 'minecraft:diamond', 'amount': 3, 'consume': true}";
        String emerald = "{'type': 'item', 'id': 'minecraft:emerald', 'amount': 1}";
        buttons("r:reqs",
                "{'type': 'server_event', 'value': 'r:blocked', 'requirements': [" + diamonds + ", {'type': 'addon_flag', 'pass': false}]}",
                "{'type': 'server_event', 'value': 'r:paid', 'requirements': [" + diamonds + ", " + emerald
                        + ", {'type': 'addon_flag', 'pass': true}, {'type': 'no_checker'}]}",
                "{'type': 'server_event', 'value': 'r:nothing', 'requirements': [{'type': 'item', 'id': 'minecraft:nope'}]}");
        try (GameRun game = new GameRun(packs)) {
            game.send("give minecraft:diamond 4", "give minecraft:emerald 1", "/custommenu open r:reqs");
            // The failing addon_flag follows the diamonds, yet the diamonds stay at 4: nothing is
            // taken unless every requirement passes.
            String blocked = game.send("click 5 5");
            assertTrue(blocked.contains("[chat] You do not meet the requirements for this action."), blocked);
            assertTrue(blocked.contains("[0:minecraft:diamond x4, 1:minecraft:emerald x1]") && !blocked.contains("r:blocked"), blocked);
            // no_checker has no registered checker and does not block; paying 3 of the 4 diamonds
            // leaves 1.
            String paid = game.send("click 5 25");
            assertTrue(paid.contains("[chat] addon_flag taken") && paid.contains("Custom server event triggered: r:paid"), paid);
            assertTrue(paid.contains("[0:minecraft:diamond x1, 1:minecraft:emerald x1]"), paid);
            // b1 now fails with 1 diamond against 3, and b2 fails because no minecraft:nope is
            // held, so neither event fires.
            String again = game.send("click 5 25", "click 5 45");
            assertFalse(again.contains("triggered: r:"), again);
        }
    }

    @Test
    void buttonOfASubMenuRunsWithTheSubMenusId() throws Exception {
        buttons("s:main", "{'type': 'switch_menu', 'value': 's:side', 'offset_x': 100, 'offset_y': 0}");
        buttons("s:side", "{'type': 'server_event', 'value': 's:from_side'}");
        try (GameRun game = new GameRun(packs)) {
            // switch_menu shifts s:side by 100 on x, moving its b0 to x 100 to 150; both menus
            // name their button b0, so only the menu id tells them apart.
            String clicked = game.send("/custommenu open s:main", "click 5 5", "click 105 5");
            assertTrue(clicked.contains("on button b0 in menu s:side") && clicked.contains("triggered: s:from_side"), clicked);
        }
    }
}
