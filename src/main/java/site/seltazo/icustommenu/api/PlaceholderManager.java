/*
 * Expands %-delimited placeholders in text for a given player. A fixed set of built-in tokens is
 * replaced first. After that, every registered prefix is scanned: each "%prefix_...%" token is
 * handed to its resolver, and all copies of that token are replaced with the resolver's result.
 */
package site.seltazo.icustommenu.api;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.entity.player.Player;

public class PlaceholderManager {
    private static final Map<String, BiFunction<Player, String, String>> PLACEHOLDERS = new HashMap<>();

    public static void register(String prefix, BiFunction<Player, String, String> resolver) {
        PLACEHOLDERS.put(prefix, resolver);
    }

    public static String resolve(Player player, String text) {
        // A null player or null text is returned unchanged, and text without any '%' skips all
        // work.
        if (player == null || text == null || !text.contains("%")) {
            return text;
        }

        String result = text;

        // Built-in placeholders
        result = result.replace("%player_name%", player.m_6302_())
                .replace("%health%", String.format("%.1f", player.m_21223_()))
                .replace("%max_health%", String.format("%.1f", player.m_21233_()))
                .replace("%food%", String.valueOf(player.m_36324_().m_38702_()))
                .replace("%level%", String.valueOf(player.f_36078_))
                .replace("%x%", String.valueOf((int) player.m_20185_()))
                .replace("%y%", String.valueOf((int) player.m_20186_()))
                .replace("%z%", String.valueOf((int) player.m_20189_()));

        // Registered placeholders
        for (var entry : PLACEHOLDERS.entrySet()) {
            // With the prefix "stats", the text "%stats_kills%" gives the key "stats_kills"; the
            // resolver receives the prefix as part of that key. The coordinate built-ins above
            // truncate toward zero, so -3.7 becomes -3.
            String prefix = "%" + entry.getKey() + "_";
            if (result.contains(prefix)) {
                int start = 0;
                while ((start = result.indexOf(prefix, start)) != -1) {
                    // The closing '%' is the next one after the opening one; if there is none,
                    // scanning for this prefix stops and the rest of the text stays as it is.
                    int end = result.indexOf("%", start + 1);
                    if (end == -1) break;

                    String fullPlaceholder = result.substring(start, end + 1);
                    String key = fullPlaceholder.substring(1, fullPlaceholder.length() - 1);
                    String replacement = entry.getValue().apply(player, key);

                    // String.replace swaps every identical copy of this token at once, so repeated
                    // tokens call the resolver only once.
                    result = result.replace(fullPlaceholder, replacement);
                    start += replacement.length(); // Move past the replacement to avoid re-processing
                }
            }
        }

        return result;
    }
}
