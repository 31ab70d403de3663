// Stand-in for WorldEdit's BukkitAdapter. The plug-in never names WorldEdit's world type, so a Bukkit
// world stands for itself.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import org.bukkit.World;

public final class BukkitAdapter {
    public static Location adapt(org.bukkit.Location location) {
        return new Location(location.getWorld(), BlockVector3.at(location.getX(), location.getY(), location.getZ()));
    }

    public static World adapt(World world) {
        return world;
    }
}
