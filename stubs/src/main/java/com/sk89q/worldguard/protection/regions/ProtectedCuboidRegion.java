// Stand-in for WorldGuard's cuboid region: the blocks between two corners, both included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

public class ProtectedCuboidRegion extends ProtectedRegion {
    private final BlockVector3 min;
    private final BlockVector3 max;

    /**
     * Corners are kept as given; WorldGuard sorts each coordinate into a minimum and a maximum
     * corner.
     */
    public ProtectedCuboidRegion(String id, BlockVector3 min, BlockVector3 max) {
        super(id);
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean contains(BlockVector3 b) {
        return b.x() >= min.x() && b.x() <= max.x() && b.y() >= min.y() && b.y() <= max.y()
                && b.z() >= min.z() && b.z() <= max.z();
    }

    @Override
    public String toString() {
        return getId() + " " + min + " " + max + " " + flags;
    }
}
