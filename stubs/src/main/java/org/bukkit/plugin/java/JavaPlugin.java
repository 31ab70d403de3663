// Stand-in for Bukkit's JavaPlugin: its name, data folder, config.yml and logger, given by the stand-in server.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    private StandInServer server;
    private String name;
    private File configFile;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    public final void init(StandInServer server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        configFile = new File(dataFolder, "config.yml");
        logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                server.out.println("[" + name + "] " + record.getLevel() + " " + record.getMessage());
            }
        };
    }

    /** Finds the plug-in whose jar holds the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        // Throws NoSuchElementException when no plug-in's class loader matches, where Bukkit
        // throws IllegalArgumentException.
        return Bukkit.getServer().getPlugins().stream()
                .filter(plugin -> plugin.getClass().getClassLoader() == type.getClassLoader())
                .findFirst().orElseThrow();
    }

    public String getName() { return name; }

    public boolean isEnabled() { return enabled; }

    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public StandInServer getServer() { return server; }

    public Logger getLogger() { return logger; }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Reads only the file in the data folder; Bukkit also sets the jar's config.yml as the
     * defaults.
     */
    public void reloadConfig() { config = new FileConfiguration(configFile); }

    public void saveConfig() {
        try {
            // A failed save throws UncheckedIOException here, where Bukkit logs the error and
            // returns.
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's config.yml into the data folder unless a config.yml is there already. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                configFile.getParentFile().mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
