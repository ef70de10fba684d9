// Stand-in for Mojang's pose stack, kept to the 2D part a screen uses: a translation and a scale
// per level, applied to each drawn position.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {0, 0, 1, 1}; // translate x, y; scale x, y

    public void m_85836_() {
        stack.push(pose.clone());
    }

    public void m_85849_() {
        pose = stack.pop();
    }

    public void m_252880_(float x, float y, float z) {
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /** The screen position of (x, y) under the current pose. */
    public float[] apply(float x, float y) {
        return new float[] {pose[0] + pose[2] * x, pose[1] + pose[3] * y};
    }

    public float scale() {
        return pose[2];
    }
}
