// Stand-in for Minecraft's packet buffer: byte arrays and UTF-8 strings, each after its length.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    public FriendlyByteBuf m_130087_(byte[] bytes) {
        // The length goes first as a fixed 4-byte int here; the game's buffer writes it as a
        // VarInt.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
        return this;
    }

    public byte[] m_130052_() {
        if (reading == null) {
            reading = ByteBuffer.wrap(written.toByteArray());
        }
        byte[] bytes = new byte[reading.getInt()];
        reading.get(bytes);
        return bytes;
    }

    public FriendlyByteBuf m_130070_(String text) {
        return m_130087_(text.getBytes(StandardCharsets.UTF_8));
    }

    public String m_130277_() {
        return new String(m_130052_(), StandardCharsets.UTF_8);
    }
}
