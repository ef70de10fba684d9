// Stand-in for Minecraft's item stack: an item and a count; a stack of nothing is air.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41720_() == Items.f_41852_ ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public Item m_41720_() {
        return count <= 0 ? Items.f_41852_ : item;
    }
}
