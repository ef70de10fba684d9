// Stand-in for Minecraft's player: name, health, food, experience level, position, inventory and
// absorption, with the values a new player has.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodData;

public class Player {
    public int f_36078_;
    private final String name;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private float health = 20.0F;
    private float maxHealth = 20.0F;
    private float absorption;
    private double x = 8.5, y = 64.0, z = -3.5;

    public Player(String name) {
        this.name = name;
    }

    public String m_6302_() {
        return name;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    /** A system message in the player's chat: the stand-in game prints it. */
    public void m_213846_(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
