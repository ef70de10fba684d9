// Stand-in for the classbioarsenal mod's profession API: each player's profession, level and
// experience, set by the stand-in game's "profession" input line.
package site.seltazo.classbioarsenal.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ProfessionAPI {
    private record Profession(String id, int level, int exp, int maxExp) {
    }

    private static final Map<String, Profession> PROFESSIONS = new HashMap<>();

    public static void setProfession(Player player, String id, int level, int exp, int maxExp) {
        PROFESSIONS.put(player.m_6302_(), new Profession(id, level, exp, maxExp));
    }

    private static Profession of(Player player) {
        return PROFESSIONS.getOrDefault(player.m_6302_(), new Profession(null, 0, 0, 0));
    }

    public static String getProfessionId(Player player) {
        return of(player).id();
    }

    public static int getLevel(Player player) {
        return of(player).level();
    }

    public static int getCurrentExp(Player player) {
        return of(player).exp();
    }

    public static int getMaxExp(Player player) {
        return of(player).maxExp();
    }

    public static float getExpProgress(Player player) {
        Profession profession = of(player);
        return profession.maxExp() > 0 ? (float) profession.exp() / profession.maxExp() : 0.0F;
    }
}
