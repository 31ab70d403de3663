// Stand-in for Bukkit's ItemStack: a type, an amount and a display name with lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public ItemMeta getItemMeta() { return meta; }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    /** Same type, name and lore; the amount is not compared. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && other.meta.equals(meta);
    }

    @Override
    public String toString() { return type + " x" + amount + " " + meta; }
}
