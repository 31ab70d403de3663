// Stand-in for WorldEdit: makes edit sessions on a world.
package com.sk89q.worldedit;

import org.bukkit.World;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() { return INSTANCE; }

    /** Stands for the session factory, which the plug-in never names. */
    public WorldEdit getEditSessionFactory() { return this; }

    public EditSession getEditSession(World world, int maxBlocks) { return new EditSession(world); }
}
