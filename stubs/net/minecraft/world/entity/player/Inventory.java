// Stand-in for Minecraft's player inventory: the 36 main slots, empty at first.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>();

    public Inventory() {
        for (int i = 0; i < 36; i++) {
            f_35974_.add(new ItemStack(Items.f_41852_, 0));
        }
    }
}
