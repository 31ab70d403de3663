// Stand-in for the WorldGuard plug-in that the stand-in server registers as "WorldGuard".
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
