/*
 * Owns the mod's one channel, icustommenu:main, and registers three packet types with their
 * encoder, decoder, handler and allowed direction. Both accept checks compare against protocol
 * "1". register must run before any send, and ids come from a counter, so registration order fixes
 * each packet's id on both sides.
 */
package site.seltazo.icustommenu.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("icustommenu", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented once per registration: the sync packet gets 0, the action packet 1 and the open
     * packet 2.
     */
    private static int packetId = 0;

    public static void register() {
        INSTANCE.registerMessage(packetId++, S2CSyncMenuPacket.class, S2CSyncMenuPacket::encode, S2CSyncMenuPacket::new, S2CSyncMenuPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(packetId++, C2SMenuActionPacket.class, C2SMenuActionPacket::encode, C2SMenuActionPacket::new, C2SMenuActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.registerMessage(packetId++, S2COpenMenuPacket.class, S2COpenMenuPacket::encode, S2COpenMenuPacket::new, S2COpenMenuPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Sends to just the given player through the same channel.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
