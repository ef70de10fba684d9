// Stand-in for Minecraft's drawing context: every draw call is printed with its screen position(s)
// after the pose's translate and scale.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    /** Prints one draw call: its name, each (x, y) pair placed by the pose, then its details. */
    public void print(String call, String detail, int... points) {
        StringBuilder line = new StringBuilder("  ").append(call);
        for (int i = 0; i < points.length; i += 2) {
            float[] at = pose.apply(points[i], points[i + 1]);
            line.append(' ').append(number(at[0])).append(',').append(number(at[1]));
        }
        if (pose.scale() != 1.0F) {
            line.append(" scale ").append(number(pose.scale()));
        }
        System.out.println(line.append(' ').append(detail));
    }

    private static String number(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    private static String color(int color) {
        return String.format("#%08X", color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        print("fill", color(color), x1, y1, x2, y2);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        // The text is printed at the given x, whereas the game centers it by shifting it left by
        // half its width.
        print("centered_text", "\"" + text + "\" " + color(color), x, y);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        print("text", "\"" + text.getString() + "\" " + color(color), x, y);
        // A fixed six units per character stands in for the font's measured width, which the game
        // uses for the returned end x.
        return x + text.getString().length() * 6;
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        print("tooltip", lines.stream().map(Component::getString).collect(Collectors.joining(" | ", "[", "]")), x, y);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        print("blit", texture + " uv " + number(u) + "," + number(v) + " of " + textureWidth + "x" + textureHeight,
                x, y, x + width, y + height);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        print("blit", texture + " uv " + number(u) + "," + number(v) + " size " + uWidth + "x" + vHeight + " of "
                + textureWidth + "x" + textureHeight, x, y, x + width, y + height);
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        print("item", stack.m_41720_().toString(), x, y);
    }

    /** The count is drawn only when it is not 1, as in the game. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is printed; the game's method also draws the damage bar and the cooldown
        // overlay.
        if (stack.m_41613_() != 1) {
            print("item_count", String.valueOf(stack.m_41613_()), x, y);
        }
    }
}
