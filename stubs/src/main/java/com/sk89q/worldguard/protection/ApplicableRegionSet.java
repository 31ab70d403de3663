// Stand-in for WorldGuard's ApplicableRegionSet: the regions that contain a location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Iterator;
import java.util.Set;

public record ApplicableRegionSet(Set<ProtectedRegion> getRegions) implements Iterable<ProtectedRegion> {
    public Iterator<ProtectedRegion> iterator() { return getRegions.iterator(); }
}
