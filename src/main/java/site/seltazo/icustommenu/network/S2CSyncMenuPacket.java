/*
 * Server-to-client packet that carries the full menu JSON compressed by CompressionUtil. On
 * receipt the client decompresses it on the main thread and hands the text to
 * ClientMenuCache.update. If compression throws, the packet carries an empty byte array and the
 * stack trace is printed.
 */
package site.seltazo.icustommenu.network;

import java.io.IOException;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import site.seltazo.icustommenu.client.ClientMenuCache;
import site.seltazo.icustommenu.util.CompressionUtil;

public class S2CSyncMenuPacket {
    private final byte[] compressedData;

    public S2CSyncMenuPacket(String jsonData) {
        byte[] data;
        try {
            data = CompressionUtil.compress(jsonData);
        } catch (IOException e) {
            data = new byte[0];
            e.printStackTrace();
        }
        this.compressedData = data;
    }

    public S2CSyncMenuPacket(FriendlyByteBuf buf) {
        this.compressedData = buf.m_130052_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130087_(compressedData);
    }

    /**
     * If decompression throws, the stack trace is printed and ClientMenuCache.update is not
     * called, so the client keeps its earlier menus.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            try {
                String jsonData = CompressionUtil.decompress(compressedData);
                ClientMenuCache.update(jsonData);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        context.setPacketHandled(true);
    }
}
