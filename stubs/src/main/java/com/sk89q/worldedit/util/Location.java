// Stand-in for WorldEdit's Location: a world and a block in it.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.math.BlockVector3;
import org.bukkit.World;

public record Location(World world, BlockVector3 block) {
}
