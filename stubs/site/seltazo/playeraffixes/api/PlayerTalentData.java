// Stand-in for the playeraffixes mod's per-player data: unlocked talents and affixes.
package site.seltazo.playeraffixes.api;

import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTalentData {
    private final Set<String> talents = new LinkedHashSet<>();
    private final Set<String> affixes = new LinkedHashSet<>();

    public boolean isTalentUnlocked(String talentId) {
        return talents.contains(talentId);
    }

    public boolean hasAffix(String affixId) {
        return affixes.contains(affixId);
    }

    public Set<String> getUnlockedTalents() {
        return talents;
    }

    public void unlockTalent(String talentId) {
        talents.add(talentId);
    }

    public void addAffix(String affixId) {
        affixes.add(affixId);
    }
}
