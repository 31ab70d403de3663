/*
 * Adds a trap item and a clay item that can't be used, and builds a temporary arena around the
 * player who uses the trap. onEnable builds reference copies of both items from the config and
 * registers the interact listeners, and the holylitetrap command gives fresh copies to players or
 * reloads the config. A right-click with the trap works only outside any WorldGuard region and
 * when the player is off cooldown. It uses up one trap, and one tick later WorldEdit pastes a
 * schematic around the player and WorldGuard gets a cuboid region with PvP allowed and pearls and
 * chorus teleports denied. Players standing in a matching region are then launched upward, and a
 * second delayed task undoes the paste and removes the region after the configured duration.
 */
package dev.frozen.HolyTrap;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import dev.frozen.HolyTrap.utils.ConfigManager;
import dev.frozen.HolyTrap.utils.TabCompleters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The plugin class is both the command handler and the event listener, so commands, the cooldown
 * map and the WorldEdit and WorldGuard work all share this one instance.
 */
public final class Main extends JavaPlugin implements Listener {
    /**
     * Reference trap item built once in onEnable; the listener compares held items against it with
     * isSimilar, which checks name and lore as well as material.
     */
    private ItemStack trap;
    /**
     * Reference clay item built once in onEnable and used only by cancelVzrivInteract to recognise
     * the held item.
     */
    private ItemStack vzriv;
    /**
     * Holds WorldGuard only when it was found at enable time; a null value makes
     * hasRegionAtLocation report no region.
     */
    private WorldGuardPlugin worldGuard;
    /**
     * Static handle filled through setPlugin during onEnable.
     */
    private static JavaPlugin plugin;
    private ConfigManager configManager;


    public static void setPlugin(JavaPlugin mainPlugin) {
        plugin = mainPlugin;
    }


    @Override
    public void onEnable() {
        // The default config is written first because ConfigManager and both item builders below
        // read values from it.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        setPlugin(this);
        this.trap = Trapka();
        this.vzriv = Veshestvo();
        Bukkit.getPluginCommand("holylitetrap").setTabCompleter(new TabCompleters());
        // Listeners are registered before the WorldGuard check, so if that check disables the
        // plugin, the registration has already happened.
        getServer().getPluginManager().registerEvents(this, this);

        // Получаем экземпляр плагина WorldGuard
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
        // Проверяем, установлен ли WorldGuard
        if (plugin != null && plugin instanceof WorldGuardPlugin) {
            worldGuard = (WorldGuardPlugin) plugin;
        } else {
            getLogger().severe("WorldGuard не обнаружен! Плагин будет отключен.");
            getServer().getPluginManager().disablePlugin(this);
        }


    }


    /**
     * Returns true when WorldGuard reports at least one region covering the location; the trap
     * listener uses this to refuse placement, which includes standing inside an earlier trap's
     * region.
     */
    public boolean hasRegionAtLocation(Player player, org.bukkit.Location location) {
        if (worldGuard == null) {
            return false; // WorldGuard не установлен, нет региона
        }

        // Преобразование локации Bukkit в локацию WorldEdit
        com.sk89q.worldedit.util.Location weLocation = BukkitAdapter.adapt(location);

        // Получение контейнера регионов
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        // A fresh query is built on each call, so regions added or removed by earlier traps are
        // seen at once.
        RegionQuery query = container.createQuery();

        // Проверка наличия региона в данной локации
        ApplicableRegionSet regions = query.getApplicableRegions(weLocation);
        return !regions.getRegions().isEmpty(); // Если множество пустое, регион отсутствует
    }


    @Override
    public void onDisable() {

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Players need holylitetrap.admin before any subcommand runs, while console senders skip
        // that check and go straight to help or handleCommand.
        if(command.getName().equalsIgnoreCase("holylitetrap")) {

            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("holylitetrap.admin")) {
                    if (args.length == 0) {
                        sendDefaultHelpMessages(sender);
                    } else {
                        handleCommand(sender, args);
                    }
                } else {
                    player.sendMessage("У вас нет прав на выполнение этой команды.");
                }
                return true;
            }

            if (args.length == 0) {
                sendDefaultHelpMessages(sender);
            } else {
                handleCommand(sender, args);
            }
        }
        // Returning true in every branch stops Bukkit from printing the command's usage text.
        return true;
    }

    private void handleCommand(CommandSender sender, String[] args) {
        // Only args[0] chooses the action; an unknown subcommand does nothing and sends no
        // message.
        if (args[0].equalsIgnoreCase("help")) {
            sendDefaultHelpMessages(sender);
        } else if (args[0].equalsIgnoreCase("give")) {
            // give expects the item type in args[1] and the player name in args[2], so "give trap
            // Steve" needs at least three arguments.
            if (args.length < 3) {
                sender.sendMessage(configManager.getMessage("invalidUsage"));
                return;
            }
            String playerName = args[2];
            Player targetPlayer = Bukkit.getPlayer(playerName);
            if (targetPlayer == null) {
                sender.sendMessage(configManager.getMessage("playerNotFound"));
                return;
            }
            // An item type other than trap or veshestvo passes the player check but gives nothing
            // and sends no message.
            if (args[1].equalsIgnoreCase("trap")) {
                targetPlayer.getInventory().addItem(Trapka());
                sender.sendMessage(configManager.getMessage("giveTrap"));
            } else if (args[1].equalsIgnoreCase("veshestvo")) {
                targetPlayer.getInventory().addItem(Veshestvo());
                sender.sendMessage(configManager.getMessage("giveVeshestvo"));
            }
        } else if (args[0].equalsIgnoreCase("reload")) {
            // This check matters mostly for console and other non-player senders, because players
            // already needed the same permission in onCommand.
            if (sender.hasPermission("holylitetrap.admin")) {
                reloadConfig();
                // ConfigManager is rebuilt after reloadConfig so that messages, cooldown, sound
                // and duration come from the reloaded file; the two reference item fields are not
                // rebuilt here.
                configManager = new ConfigManager(this);
                sender.sendMessage("Конфигурация успешно перезагружена.");
            } else {
                sender.sendMessage("У вас нет прав на выполнение этой команды.");
            }
        }
    }

    private void sendDefaultHelpMessages(CommandSender sender) {
        sender.sendMessage(configManager.getMessage("help"));
    }


    /**
     * Builds a prismarine shard whose display name and lore come from items.trapka in the config,
     * with & colour codes turned into section codes; a missing lore list gives an empty lore.
     */
    private ItemStack Trapka() {
        FileConfiguration config = getConfig();

        // Получаем название предмета из конфигурации и переводим цветовые коды
        String name = ChatColor.translateAlternateColorCodes('&', config.getString("items.trapka.name", "&x&..."));

        // Получаем описание предмета из конфигурации, каждую строку также переводим цветовые коды
        List<String> lore = config.getStringList("items.trapka.lore")
                .stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toList());

        // Создаем новый предмет с заданным названием и описанием
        ItemStack item = new ItemStack(Material.PRISMARINE_SHARD);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(name);
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);

        return item;
    }

    /**
     * Builds the clay item the same way as Trapka, from the items.veshestvo keys.
     */
    private ItemStack Veshestvo() {
        FileConfiguration config = getConfig();

        // Получаем название предмета из конфигурации и переводим цветовые коды
        String name = ChatColor.translateAlternateColorCodes('&', config.getString("items.veshestvo.name", "&x&..."));

        // Получаем описание предмета из конфигурации, каждую строку также переводим цветовые коды
        List<String> lore = config.getStringList("items.veshestvo.lore")
                .stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toList());

        // Создаем новый предмет с заданным названием и описанием
        ItemStack item = new ItemStack(Material.CLAY);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(name);
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);

        return item;
    }


    @EventHandler
    public void cancelVzrivInteract(PlayerInteractEvent event) {
        // Cancelling every interact made while holding the clay item stops it from being placed as
        // a block or used on anything.
        if (vzriv.isSimilar(event.getItem())) {
            event.setCancelled(true);
        }
    }
    /**
     * Maps each player's UUID to the epoch millisecond at which their trap cooldown ends; it lives
     * only in memory, so a restart clears it.
     */
    private final HashMap<UUID, Long> cooldowns = new HashMap<>();
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        // Matching on "RIGHT" in the action name accepts both right-clicks in the air and
        // right-clicks on a block, and only the main-hand item is checked against the trap.
        if (event.getAction().toString().contains("RIGHT") && player.getInventory().getItemInMainHand() != null &&
                player.getInventory().getItemInMainHand().isSimilar(trap)) {

            // Проверка на наличие региона в локации игрока
            if (hasRegionAtLocation(player, player.getLocation())) {
                String message = configManager.getMessage("trapNotAllowed");
                for (String line : message.split("\n")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
                }
                return;
            }

            // Проверка на КД через ConfigManager.getMessage("cooldownActive")
            if (cooldowns.containsKey(playerUUID)) {
                long cooldownEnd = cooldowns.get(playerUUID);
                // Integer division rounds down: with 2,500 ms left timeLeft is 2, and with 900 ms
                // left it is 0, so the trap can already be used again.
                long timeLeft = (cooldownEnd - System.currentTimeMillis()) / 1000; // Время в секундах
                if (timeLeft > 0) {
                    // Используем ConfigManager.getMessage для получения сообщения
                    String message = configManager.getMessage("cooldownActive").replace("%cooldown%", String.valueOf(timeLeft));
                    player.sendMessage(message);
                    return;
                }
            }

            // Устанавливаем новый КД из конфигурации
            int cooldownSeconds = configManager.getCooldownSeconds();
            // The cooldown starts as soon as the trap is used, before the paste runs, so a failed
            // paste still costs the player the full cooldown.
            cooldowns.put(playerUUID, System.currentTimeMillis() + cooldownSeconds * 1000L);

            String regionName = "Region_" + generateRandomString(); // Генерация случайного имени региона
            // The location is captured now, so the delayed paste is centred where the player stood
            // when using the trap, even if they move during the tick.
            Location playerLocation = player.getLocation(); // Получаем локацию игрока

            // Уменьшение количества предметов в руке
            player.getInventory().getItemInMainHand().setAmount(player.getInventory().getItemInMainHand().getAmount() - 1);

            // Воспроизведение звука из конфигурации
            Sound trapSound = configManager.getTrapSound();
            // The sound is played only to the user, at their own position.
            player.playSound(player.getLocation(), trapSound, 1.0f, 1.0f);

            Bukkit.getScheduler().runTaskLater(this, () -> {
                // Определяем центр схемы, смещаем координаты на 1
                double x = playerLocation.getBlockX() - 1;
                double y = playerLocation.getBlockY() - 1;
                double z = playerLocation.getBlockZ() - 1;
                BlockVector3 origin = BlockVector3.at(x, y, z);

                try {
                    // Создаем сессию редактирования через WorldEdit
                    EditSession editSession = WorldEdit.getInstance().getEditSessionFactory()
                            .getEditSession(BukkitAdapter.adapt(playerLocation.getWorld()), -1);
                    editSession.enableQueue();

                    // Загружаем и вставляем схему
                    File file = new File("plugins/WorldEdit/schematics/trapwater.schem");
                    ClipboardFormat format = ClipboardFormats.findByFile(file);
                    ClipboardReader reader = format.getReader(new FileInputStream(file));
                    Clipboard clipboard = reader.read();
                    reader.close();

                    // With air not ignored, the air blocks in the schematic overwrite whatever was
                    // there, and the same edit session later records those changes for undo.
                    Operation operation = new ClipboardHolder(clipboard)
                            .createPaste(editSession)
                            .to(origin)
                            .ignoreAirBlocks(false)
                            .build();
                    Operations.complete(operation);
                    editSession.commit();

                    // Создаем регион через WorldGuard
                    Location regionCenter = new Location(playerLocation.getWorld(), x, y, z);
                    // The region has to exist before checkPlayersInRegion runs, because that
                    // method finds regions by querying the same center point.
                    createTrapRegion(regionCenter, regionName);

                    // Проверяем всех игроков вокруг и подбрасываем их, если они в регионе
                    checkPlayersInRegion(regionName, regionCenter);

                    // Удаляем схему из мира и отключаем регион через заданное время из конфигурации
                    int trapDurationSeconds = configManager.getTrapDuration();
                    // Duration is in seconds and the scheduler counts ticks at 20 per second, so
                    // 30 seconds becomes a delay of 600 ticks.
                    Bukkit.getScheduler().runTaskLater(this, () -> {
                        // Undoing the session restores the blocks that the paste replaced, then
                        // the region is removed so the area no longer counts as occupied.
                        editSession.undo(editSession); // Откатываем изменения
                        removeTrapRegion(regionCenter, regionName); // Удаляем регион
                    }, trapDurationSeconds * 20L); // Секунды переводятся в тики

                    editSession.close(); // Закрываем сессию

                } catch (IOException | WorldEditException e) {
                    e.printStackTrace();
                }
            }, 1L); // Задержка в 1 тик для выполнения операций
        }
    }

    /**
     * Builds a cuboid from 10 blocks on each side of the center on X and Z, and from Y 0 up to the
     * world's max height; a center of (99, 63, 199) gives corners (89, 0, 189) and (109, max,
     * 209).
     */
    private void createTrapRegion(Location center, String regionName) {
        World world = center.getWorld();

        // Определение координат для создания региона (20x20 по горизонтали, на всю высоту мира)
        BlockVector3 min = BlockVector3.at(center.getX() - 10, 0, center.getZ() - 10);
        BlockVector3 max = BlockVector3.at(center.getX() + 10, world.getMaxHeight(), center.getZ() + 10);

        // Создание нового защитного региона
        ProtectedRegion region = new ProtectedCuboidRegion(regionName, min, max);

        // Устанавливаем флаги
        region.setFlag(Flags.PVP, StateFlag.State.ALLOW);
        // Denying ender pearls and chorus teleports, along with allowing PvP, is the flag set that
        // checkPlayersInRegion looks for.
        region.setFlag(Flags.ENDERPEARL, StateFlag.State.DENY);
        region.setFlag(Flags.CHORUS_TELEPORT, StateFlag.State.DENY);


        // Adding the region through the world's manager makes it visible at once to later region
        // queries, including the next placement check.
        RegionManager regionManager = WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
        // Добавляем регион в менеджер регионов
        regionManager.addRegion(region);
    }

    private void removeTrapRegion(Location center, String regionName) {
        World world = center.getWorld();

        // Получаем контейнер регионов WorldGuard
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regionManager = container.get(BukkitAdapter.adapt(world));

        // Проверяем, существует ли регион
        ProtectedRegion region = regionManager.getRegion(regionName);
        // The null check lets removal pass quietly when the region no longer exists.
        if (region != null) {
            // Удаляем регион
            regionManager.removeRegion(regionName);
        }
    }

    /**
     * Builds a 10-character name from 62 letters and digits, which keeps regions from overlapping
     * traps apart in the region manager.
     */
    private String generateRandomString() {
        String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) {
            sb.append(characters.charAt(random.nextInt(characters.length())));
        }
        return sb.toString();
    }

    /**
     * This looks only at regions covering loc whose flags match the trap signature set in
     * createTrapRegion, the region just created among them.
     */
    private void checkPlayersInRegion(String regionName, Location loc) {
        // Получаем контейнер регионов WorldGuard
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        // The query runs at the trap's center point, and trap regions span the full world height,
        // so any trap region whose footprint includes that point is returned.
        RegionQuery query = container.createQuery();
        ApplicableRegionSet regionSet = query.getApplicableRegions(BukkitAdapter.adapt(loc));

        // Проверяем каждый регион, находящийся в данной локации
        for (ProtectedRegion region : regionSet) {
            // Получаем значение флагов
            StateFlag.State pvpFlag = region.getFlag(Flags.PVP);
            // A flag that was never set comes back null, so a region without these flags fails the
            // equality checks below.
            StateFlag.State enderPearlFlag = region.getFlag(Flags.ENDERPEARL);
            StateFlag.State chorusFlag = region.getFlag(Flags.CHORUS_TELEPORT);

            // Проверяем, соответствуют ли флаги нашим условиям
            if (pvpFlag != null && pvpFlag == StateFlag.State.ALLOW &&
                    enderPearlFlag == StateFlag.State.DENY &&
                    chorusFlag == StateFlag.State.DENY) {

                // Проверяем всех игроков на сервере
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Получаем локацию игрока как BlockVector3
                    BlockVector3 playerLocation = BlockVector3.at(player.getLocation().getBlockX(),
                            player.getLocation().getBlockY(),
                            player.getLocation().getBlockZ());

                    // Если игрок находится в регионе, выполняем логику
                    if (region.contains(playerLocation)) {
                        // Players are tested by block coordinates against the region's bounds, so
                        // anyone within the footprint is launched, at any height.
                        launchPlayerUp(player);
                    }
                }
            }
        }
    }

    private void launchPlayerUp(Player player) {
        // Подбрасываем игрока вверх
        Vector velocity = player.getVelocity();
        // The boost adds to the current velocity rather than replacing it: a velocity of (0.1,
        // -0.08, 0) becomes (0.1, 4.92, 0).
        velocity.add(new Vector(0, 5, 0)); // 5 - добавочная вертикальная скорость
        player.setVelocity(velocity);

    }


}
