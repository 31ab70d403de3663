/*
 * Keeps a single static plugin reference, assigned through setPlugin.
 */
package dev.frozen.HolyTrap.utils;

import org.bukkit.plugin.java.JavaPlugin;

public class API {
    private static JavaPlugin plugin;

    public static void setPlugin(JavaPlugin mainPlugin) {
        plugin = mainPlugin;
    }
}
