// Stand-in for a Bukkit world: keeps the block ids set in it.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World {
    private final Map<List<Integer>, String> blocks = new HashMap<>();

    public int getMaxHeight() {
        return 320;
    }

    public String getBlock(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), "minecraft:air");
    }

    public void setBlock(int x, int y, int z, String id) {
        blocks.put(List.of(x, y, z), id);
    }
}
