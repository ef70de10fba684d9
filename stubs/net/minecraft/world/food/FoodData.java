// Stand-in for Minecraft's hunger data: a full food bar.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() {
        return foodLevel;
    }
}
