// Stand-in for a Bukkit player: what reaches it is printed on the stand-in server's console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final String name;
    private final Location location;
    private final boolean op;
    private final PrintStream out;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location, boolean op, PrintStream out) {
        this.name = name;
        this.location = location;
        this.op = op;
        this.out = out;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return uniqueId; }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * Always the same unchanging Location, whereas Bukkit returns a new copy of the player's
     * current position.
     */
    public Location getLocation() { return location; }

    /** An op has every permission, others none. */
    public boolean hasPermission(String permission) { return op; }

    public void sendMessage(String message) { out.println("[" + name + "] " + message); }

    /**
     * Prints only the sound; location, volume and pitch are ignored.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println("[" + name + "] sound " + sound);
    }

    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }
}
