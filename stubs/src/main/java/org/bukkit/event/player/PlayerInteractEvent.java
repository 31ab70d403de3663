// Stand-in for Bukkit's PlayerInteractEvent: the stand-in server's players only right-click the air.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent {
    public enum Action { RIGHT_CLICK_AIR }

    private final Player player;
    private final ItemStack item;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
    }

    public Player getPlayer() { return player; }

    public Action getAction() { return Action.RIGHT_CLICK_AIR; }

    public ItemStack getItem() { return item; }

    public boolean isCancelled() { return cancelled; }

    /**
     * Only sets the flag; Bukkit's also denies use of the clicked block and the held item.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
