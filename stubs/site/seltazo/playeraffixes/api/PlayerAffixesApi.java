// Stand-in for the playeraffixes mod's API entry: one talent data per player, changed by the
// stand-in game's "talent" and "affix" input lines.
package site.seltazo.playeraffixes.api;

import java.util.HashMap;
import java.util.Map;

public class PlayerAffixesApi {
    private static final Map<String, PlayerTalentData> DATA = new HashMap<>();
    private static final ITalentApi TALENT_API = player -> DATA.computeIfAbsent(player.m_6302_(), name -> new PlayerTalentData());

    public static ITalentApi getTalentApi() {
        return TALENT_API;
    }
}
