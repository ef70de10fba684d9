/*
 * Client-to-server packet that carries menu id, button id, action type and action value as four
 * strings. The decoder must read them in the same order encode writes them, so the two change
 * together. On receipt the work is queued for the main thread and passed to
 * MenuActionHandler.handle for the sending player.
 */
package site.seltazo.icustommenu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import site.seltazo.icustommenu.data.MenuActionHandler;

public class C2SMenuActionPacket {
    private final String menuId;
    private final String buttonId;
    private final String actionType;
    private final String actionValue;

    public C2SMenuActionPacket(String menuId, String buttonId, String actionType, String actionValue) {
        this.menuId = menuId;
        this.buttonId = buttonId;
        this.actionType = actionType;
        this.actionValue = actionValue;
    }

    /**
     * The read order here must match the write order in encode.
     */
    public C2SMenuActionPacket(FriendlyByteBuf buf) {
        this.menuId = buf.m_130277_();
        this.buttonId = buf.m_130277_();
        this.actionType = buf.m_130277_();
        this.actionValue = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(menuId);
        buf.m_130070_(buttonId);
        buf.m_130070_(actionType);
        buf.m_130070_(actionValue);
    }

    /**
     * The action is queued rather than run on the network thread, and a null sender skips it. The
     * packet is marked handled right away, before the queued work runs.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                MenuActionHandler.handle(player, menuId, buttonId, actionType, actionValue);
            }
        });
        context.setPacketHandled(true);
    }
}
