// Stand-in for WorldGuard's RegionQuery.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

public record RegionQuery(RegionContainer container) {
    /** The regions of the location's world that contain its block. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(container.get(location.world()).getRegions().stream()
                .filter(region -> region.contains(location.block()))
                .collect(Collectors.toCollection(LinkedHashSet::new)));
    }
}
