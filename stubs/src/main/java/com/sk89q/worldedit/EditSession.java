// Stand-in for WorldEdit's EditSession: sets blocks in a world, queued until commit once the queue is
// enabled, and remembers each block it changed so that undo can put it back.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.World;

public class EditSession {
    private final Map<BlockVector3, String> before = new LinkedHashMap<>();
    private final Map<BlockVector3, String> queue = new LinkedHashMap<>();
    private final World world;
    private boolean queued;

    public EditSession(World world) { this.world = world; }

    public void enableQueue() { queued = true; }

    public void setBlock(BlockVector3 at, String id) {
        if (queued) {
            queue.put(at, id);
        } else {
            apply(at, id);
        }
    }

    private void apply(BlockVector3 at, String id) {
        before.putIfAbsent(at, world.getBlock(at.x(), at.y(), at.z()));
        world.setBlock(at.x(), at.y(), at.z(), id);
    }

    public void commit() {
        queue.forEach(this::apply);
        queue.clear();
    }

    public void close() { commit(); }

    /** Puts back, in the target's world, every block that this session changed. */
    public void undo(EditSession target) {
        before.forEach((at, id) -> target.world.setBlock(at.x(), at.y(), at.z(), id));
    }
}
