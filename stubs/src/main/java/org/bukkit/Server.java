// Stand-in for the Minecraft server: loads plug-in jars as a server does and takes console actions, one a line
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    // The plugin.yml and data folder of the plug-in being created, read by JavaPlugin's field initialisers
    public static Map<String, Object> loadingDescription;
    public static File loadingFolder;

    public final PrintStream out;
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public long currentTick;
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final CommandSender console;

    public Server(PrintStream out) {
        this.out = out;
        this.console = message -> out.println("[console] " + message);
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()), new File("plugins"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.action(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
        server.action("stop");
    }

    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        loadingDescription = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) loadingDescription.get("name");
        loadingFolder = new File(pluginsFolder, name);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) loadingDescription.get("main")).getDeclaredConstructor().newInstance();
        pluginManager.plugins.put(name, plugin);
        for (Object command : ((Map<String, Object>) loadingDescription.get("commands")).keySet()) {
            commands.put((String) command, plugin);
        }
        // onEnable follows construction at once; Bukkit calls onLoad first, a hook this stub does
        // not have.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void action(String line) throws Exception {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
                break;
            case "perm":
                player.permissions.add(words[2]);
                break;
            case "chat":
            case "tab":
                command(player, line.substring(line.indexOf('/') + 1), words[0].equals("tab"));
                break;
            case "click":
                pluginManager.callEvent(new InventoryClickEvent(player, player.openedInventory, Integer.parseInt(words[2])));
                break;
            case "move":
                PlayerMoveEvent move = new PlayerMoveEvent(player);
                pluginManager.callEvent(move);
                out.println("[" + words[1] + (move.isCancelled() ? " is held]" : " moves]"));
                break;
            case "tick":
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    tick();
                }
                break;
            case "stop":
                for (JavaPlugin plugin : pluginManager.plugins.values()) {
                    // Only onDisable runs; Bukkit also cancels the plug-in's scheduled tasks when
                    // disabling it, while here they stay in tasks.
                    plugin.onDisable();
                }
                break;
            default:
                command(console, line.replaceFirst("^/", ""), false);
        }
    }

    // A command line without its slash; for tab completion its last argument may be empty
    private void command(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Commands are found by lower-cased label, so a plugin.yml key with capitals never
        // matches; Bukkit matches command names case-insensitively.
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command");
        } else if (tab) {
            // A null result from onTabComplete makes String.join throw here, whereas Bukkit then
            // offers the online players' names.
            out.println("[" + ((Player) sender).getName() + " tab] " + String.join(" ", plugin.onTabComplete(sender, new Command(), words[0], args)));
        } else {
            plugin.onCommand(sender, new Command(), words[0], args);
        }
    }

    private void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextTick == currentTick) {
                task.run();
                task.nextTick += task.period;
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
