// Stand-in for WorldGuard's Flags: the flags the plug-in sets.
package com.sk89q.worldguard.protection.flags;

public final class Flags {
    public static final StateFlag PVP = new StateFlag("pvp");
    public static final StateFlag ENDERPEARL = new StateFlag("enderpearl");
    public static final StateFlag CHORUS_TELEPORT = new StateFlag("chorus-fruit-teleport");
}
