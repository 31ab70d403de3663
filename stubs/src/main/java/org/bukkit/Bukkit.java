// Stand-in for Bukkit's static facade: hands calls on to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    public static void setServer(StandInServer running) { server = running; }

    public static StandInServer getServer() { return server; }

    /** The server stands for the scheduler, which the plug-in never names. */
    public static StandInServer getScheduler() { return server; }

    public static Command getPluginCommand(String name) { return server.getPluginCommand(name); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
