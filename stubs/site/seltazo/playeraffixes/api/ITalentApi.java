// Stand-in for the playeraffixes mod's talent API.
package site.seltazo.playeraffixes.api;

import net.minecraft.world.entity.player.Player;

public interface ITalentApi {
    PlayerTalentData getTalentData(Player player);
}
