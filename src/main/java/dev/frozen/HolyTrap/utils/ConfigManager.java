/*
 * Reads plugin settings and chat messages from the plugin's configuration. On construction it
 * registers defaults and saves them to disk, so missing keys get filled in. The numeric getters
 * fall back to built-in values. The sound getter maps a configured name onto the Sound enum, and
 * getMessage turns '&' color codes into chat formatting.
 */
package dev.frozen.HolyTrap.utils;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    private final FileConfiguration config;

    public ConfigManager(JavaPlugin plugin) {
        // Keeps the plugin's live configuration object, so later reads see whatever it holds at
        // call time.
        this.config = plugin.getConfig();

        // Если в конфиге нет сообщений, записываю значения по умолчанию
        setDefaultMessages();
    }

    public int getTrapDuration() {
        return config.getInt("options.trapDuration", 600); // По умолчанию 600
    }

    public int getCooldownSeconds() {
        return config.getInt("options.cooldownSeconds", 60); // По умолчанию 60 секунд
    }

    public Sound getTrapSound() {
        String soundName = config.getString("options.trapSound", "entity_generic_explode");
        // Uppercasing lets lowercase names like the default match enum constants; a name with no
        // matching constant makes valueOf throw IllegalArgumentException.
        return Sound.valueOf(soundName.toUpperCase());
    }

    private void setDefaultMessages() {
        config.addDefault("messages.trapNotAllowed", "&x&F&B&5&B&0&1[HolyLiteTrap] &fВы не можете здесь использовать трапку");
        config.addDefault("options.trapDuration", 600);

        config.addDefault("messages.cooldownActive", "&x&F&B&5&B&0&1[HolyLiteTrap] &fВы сможете использовать трапку через &x&F&0&6&0&6&0%cooldown%&f секунд.");
        config.addDefault("options.cooldownSeconds", 60);

        config.addDefault("messages.help", "&x&F&B&5&B&0&1[HolyLiteTrap] &fПросмотреть меню команд - &x&F&B&5&B&0&1/holylitetrap help");

        config.addDefault("messages.giveTrap", "&x&F&B&5&B&0&1[HolyLiteTrap] &fВам успешно выдана &x&C&4&B&D&F&FВ&x&B&9&B&3&F&2з&x&A&F&A&A&E&4р&x&A&4&A&0&D&7ы&x&9&A&9&6&C&9в&x&8&F&8&D&B&Cн&x&8&5&8&3&A&Fа&x&7&A&7&9&A&1я &x&7&0&6&F&9&4т&x&6&5&6&6&8&7р&x&5&B&5&C&7&9а&x&5&0&5&2&6&Cп&x&4&6&4&9&5&Eк&x&3&B&3&F&5&1а");
        config.addDefault("messages.giveVeshestvo", "&x&F&B&5&B&0&1[HolyLiteTrap] &fВам успешно выдана &x&B&A&B&F&F&BВ&x&B&3&B&8&F&2з&x&A&D&B&2&E&9р&x&A&6&A&B&E&1ы&x&A&0&A&4&D&8в&x&9&9&9&D&C&Fч&x&9&3&9&7&C&6я&x&8&C&9&0&B&Dт&x&8&6&8&9&B&4о&x&7&F&8&3&A&Cе &x&7&9&7&C&A&3в&x&7&2&7&5&9&Aе&x&6&C&6&F&9&1щ&x&6&5&6&8&8&8е&x&5&F&6&1&7&Fс&x&5&8&5&A&7&7т&x&5&2&5&4&6&Eв&x&4&B&4&D&6&5о");

        // Автоматическое сохранение значений по умолчанию
        config.options().copyDefaults(true);
        // copyDefaults makes the registered defaults part of the saved file, and the save goes
        // through whichever plugin loaded this class.
        JavaPlugin.getProvidingPlugin(ConfigManager.class).saveConfig();
    }

    public String getMessage(String key) {
        // Keys are prefixed with messages., so getMessage("help") reads messages.help before its
        // color codes are translated.
        return ChatColor.translateAlternateColorCodes('&', config.getString("messages." + key));
    }
}
