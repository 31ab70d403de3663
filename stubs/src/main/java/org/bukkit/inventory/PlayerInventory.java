// Stand-in for a player's inventory: slot 0 is the main hand; a stack of amount 0 is an empty slot.
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    private boolean isEmpty(int slot) { return contents[slot] == null || contents[slot].getAmount() <= 0; }

    public ItemStack[] getContents() { return contents; }

    public ItemStack getItemInMainHand() { return isEmpty(0) ? null : contents[0]; }

    /** Adds each stack to a similar stack, else puts it into the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int target = -1;
            for (int slot = 0; slot < contents.length; slot++) {
                if (!isEmpty(slot) && contents[slot].isSimilar(item)) {
                    target = slot;
                    break;
                } else if (target < 0 && isEmpty(slot)) {
                    target = slot;
                }
            }
            if (target >= 0 && isEmpty(target)) {
                contents[target] = item;
            } else if (target >= 0) {
                contents[target].setAmount(contents[target].getAmount() + item.getAmount());
            }
        }
    }
}
