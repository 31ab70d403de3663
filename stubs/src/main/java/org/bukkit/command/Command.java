// Stand-in for Bukkit's plug-in command: a command of plugin.yml, its plug-in and its tab completer.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name;
    private final JavaPlugin plugin;
    private TabCompleter tabCompleter;

    public Command(String name, JavaPlugin plugin) {
        this.name = name;
        this.plugin = plugin;
    }

    public String getName() { return name; }

    public JavaPlugin getPlugin() { return plugin; }

    public TabCompleter getTabCompleter() { return tabCompleter; }

    public void setTabCompleter(TabCompleter completer) { tabCompleter = completer; }
}
