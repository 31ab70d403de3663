// Stand-in for the Minecraft server that hosts the plug-in: loads each jar in plugins/ from its
// plugin.yml, hands events, commands and ticks to it, and takes one console line at a time.
package standin;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private record Handler(Plugin plugin, Listener listener, Method method) {}

    private record Task(long due, Runnable run) {}

    public final PrintStream out;
    private final World world = new World();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { out.println(message); }
        public boolean hasPermission(String permission) { return true; }
    };

    /** Starts in the working directory, which holds plugins/. */
    @SuppressWarnings("unchecked")
    public StandInServer(PrintStream out, boolean worldGuard) throws Exception {
        this.out = out;
        Bukkit.setServer(this);
        List<JavaPlugin> loaded = new ArrayList<>();
        if (worldGuard) {
            loaded.add(add(new WorldGuardPlugin(), "WorldGuard"));
        }
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
            ((Map<String, Object>) yml.getOrDefault("commands", Map.of()))
                    .keySet().forEach(name -> commands.put(name, new Command(name, plugin)));
            loaded.add(add(plugin, (String) yml.get("name")));
        }
        loaded.forEach(plugin -> plugin.setEnabled(true));
    }

    private JavaPlugin add(JavaPlugin plugin, String name) {
        plugin.init(this, name, new File("plugins", name));
        plugins.put(name, plugin);
        return plugin;
    }

    public Collection<JavaPlugin> getPlugins() { return plugins.values(); }

    /** Stands for the plug-in manager and the scheduler, which the plug-in never names. */
    public StandInServer getPluginManager() { return this; }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /**
     * Only clears the enabled flag; unlike Bukkit, it neither unregisters the plug-in's listeners
     * nor cancels its tasks.
     */
    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Takes only public methods, where Bukkit also registers declared non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Hands the event to each handler of an enabled plug-in whose parameter takes it. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Handler handler : handlers) {
            // Runs handlers in registration order and ignores EventHandler priority and
            // ignoreCancelled, which Bukkit honours.
            if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
                handler.method().invoke(handler.listener(), event);
            }
        }
    }

    /**
     * The plugin argument is ignored, so a disabled plug-in's tasks still run on later ticks.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + Math.max(1, delay), task));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            now++;
            List<Task> due = new ArrayList<>();
            tasks.removeIf(task -> task.due() <= now && due.add(task));
            due.forEach(task -> task.run().run());
        }
    }

    public Command getPluginCommand(String name) { return commands.get(name); }

    /**
     * Matches only the whole name, ignoring case; Bukkit also falls back to the closest name
     * prefix.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public Collection<Player> getOnlinePlayers() { return players.values(); }

    /** Runs the command in text (after its slash), or with tab prints the completions of its last word. */
    private void dispatch(CommandSender sender, String text, boolean tab) {
        String[] words = text.substring(text.indexOf('/') + 1).split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.getPlugin().isEnabled()) {
            sender.sendMessage("Cannot run /" + words[0] + ": " + command.getPlugin().getName() + " is disabled.");
        } else if (tab) {
            out.println(command.getTabCompleter().onTabComplete(sender, command, words[0], args));
        } else {
            // The boolean result is dropped, where Bukkit sends the command's usage message when
            // it is false.
            command.getPlugin().onCommand(sender, command, words[0], args);
        }
    }

    private int number(String text) { return Integer.parseInt(text); }

    /** Runs one console line (all but stop, which main handles). */
    public void line(String line) throws ReflectiveOperationException {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "join" -> players.put(w[1].toLowerCase(), new Player(w[1], new Location(world,
                    number(w[2]), number(w[3]), number(w[4])), w.length > 5 && w[5].equals("op"), out));
            case "tab" -> dispatch(console, line, true);
            case "use" -> {
                Player player = getPlayer(w[1]);
                PlayerInteractEvent event = new PlayerInteractEvent(player, player.getInventory().getItemInMainHand());
                callEvent(event);
                if (event.isCancelled()) {
                    out.println("PlayerInteractEvent cancelled");
                }
            }
            case "tick" -> tick(w.length > 1 ? number(w[1]) : 1);
            case "inv" -> Arrays.stream(getPlayer(w[1]).getInventory().getContents())
                    .filter(stack -> stack != null && stack.getAmount() > 0).forEach(out::println);
            case "block" -> out.println(world.getBlock(number(w[1]), number(w[2]), number(w[3])));
            case "regions" -> WorldGuard.getInstance().getRegionContainer().get(world).getRegions().forEach(out::println);
            case "" -> { }
            default -> dispatch(w[0].startsWith("/") ? console : getPlayer(w[0]), line.trim(), false);
        }
    }

    /**
     * Disables in load order; Bukkit disables plug-ins in reverse order.
     */
    public void stop() { plugins.values().forEach(plugin -> plugin.setEnabled(false)); }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(out, !Arrays.asList(args).contains("--no-worldguard"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.line(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
