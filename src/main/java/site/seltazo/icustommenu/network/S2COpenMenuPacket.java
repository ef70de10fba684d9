/*
 * Carries one menu id to a client: the buffer constructor reads the id back as encode writes it,
 * and handle opens a DynamicGuiScreen for that id.
 */
package site.seltazo.icustommenu.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import site.seltazo.icustommenu.client.DynamicGuiScreen;

/**
 * Tells a client to open the menu with the given namespace:path id.
 */
public class S2COpenMenuPacket {
    private final String menuId;

    public S2COpenMenuPacket(String menuId) {
        this.menuId = menuId;
    }

    public S2COpenMenuPacket(FriendlyByteBuf buf) {
        this.menuId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(menuId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork puts the screen change on the client's main thread instead of the network
        // thread the handler is called on.
        context.enqueueWork(() -> Minecraft.m_91087_().m_91152_(new DynamicGuiScreen(menuId)));
        context.setPacketHandled(true);
    }
}
