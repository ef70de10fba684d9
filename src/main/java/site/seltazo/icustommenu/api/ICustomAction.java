/*
 * A single server-side callback that runs against the acting player.
 */
package site.seltazo.icustommenu.api;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface ICustomAction {
    void execute(ServerPlayer player);
}
