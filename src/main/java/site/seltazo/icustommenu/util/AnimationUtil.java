package site.seltazo.icustommenu.util;

public class AnimationUtil {

    // Exponential ease-out; returns exactly 1 at t == 1
    public static float expoOut(float t) {
        // The formula alone gives 1 - 2^-10, about 0.999, at t == 1.
        return t == 1.0F ? 1.0F : (float)(1.0 - Math.pow(2.0, -10.0 * t));
    }

    // Ease-out that overshoots past 1 before settling; s controls the overshoot amount
    public static float backOut(float t) {
        float s = 1.70158F;
        return (t -= 1.0F) * t * ((s + 1.0F) * t + s) + 1.0F;
    }

    public static float lerp(float start, float end, float factor) {
        // Factor is unclamped, so backOut values above 1 overshoot end.
        return start + factor * (end - start);
    }
}
