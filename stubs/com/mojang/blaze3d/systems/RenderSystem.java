// Stand-in for Mojang's render state: it keeps the shader, blending and colour that a real
// renderer would use; nothing is drawn or printed by it.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    private static Object shader;
    private static boolean blend;
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void setShader(Supplier<?> supplier) {
        shader = supplier.get();
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blend = true;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }
}
