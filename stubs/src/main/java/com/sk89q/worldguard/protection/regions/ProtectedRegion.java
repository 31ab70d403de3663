// Stand-in for WorldGuard's ProtectedRegion: an id and its flags.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ProtectedRegion {
    protected final Map<StateFlag, StateFlag.State> flags = new LinkedHashMap<>();
    private final String id;

    protected ProtectedRegion(String id) { this.id = id; }

    public String getId() { return id; }

    /**
     * A null value is stored here, where WorldGuard removes the flag.
     */
    public void setFlag(StateFlag flag, StateFlag.State value) { flags.put(flag, value); }

    public StateFlag.State getFlag(StateFlag flag) { return flags.get(flag); }

    public abstract boolean contains(BlockVector3 block);
}
