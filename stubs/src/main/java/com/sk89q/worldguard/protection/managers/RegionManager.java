// Stand-in for WorldGuard's RegionManager: the regions of one world by id.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedRegion region) { regions.put(region.getId(), region); }

    /**
     * Ids match case-sensitively here; WorldGuard looks region ids up ignoring case.
     */
    public ProtectedRegion getRegion(String id) { return regions.get(id); }

    public void removeRegion(String id) { regions.remove(id); }

    public Collection<ProtectedRegion> getRegions() { return regions.values(); }
}
