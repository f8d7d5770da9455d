/*
 * The main plugin class: it sets up configuration and listeners on enable, unfreezes every online
 * player on disable, and answers the GUI command by opening the main menu. checkConfig either
 * keeps the current config or moves an outdated one aside before writing the defaults. gi finds
 * this instance through the plugin manager by the name FreezeGUI, and FreezeManager uses it to
 * schedule its task.
 */
package me.pridatec.emojimotd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {

    Logger logger = this.getLogger();
    File dataFolder = this.getDataFolder();

    public void onEnable() {
        // The config is settled before Strings.loadConfig runs and before any listener can fire.
        checkConfig();
        Strings.loadConfig();
        PluginManager manager = getServer().getPluginManager();
        manager.registerEvents(new InventoryListener(), this);

        manager.registerEvents(new FrozenListener(), this);
    }

    public void onDisable() {
        // Unfreezing each online player empties the frozen list for them and sends each one the
        // unfrozen notice.
        for (Player p : Bukkit.getOnlinePlayers()) {
            FreezeManager.unfreeze(p);
        }
    }

    public static Plugin gi() {
        // Returns null if no plugin named FreezeGUI is registered.
        return (Plugin) Bukkit.getPluginManager().getPlugin("FreezeGUI");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get a refusal. True is returned in all cases, so
        // Bukkit never prints the command usage.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players may run this command, sorry :P");
            return true;
        }

        Player p = (Player) sender;

        if (p.hasPermission("FreezeGUI.freeze")) {
            p.openInventory(InventoryCreateors.getMainPage(p));
        } else {
            p.sendMessage(ChatColor.RED + "You do not have permission to run this command!");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> returnList = new ArrayList<>();
        if (args.length == 1) {
            // Only the first argument gets a suggestion.
            returnList.add("Freeze");
        }
        return returnList;
    }

    public void loadConfig() {
        FileConfiguration config = this.getConfig();
        config.getDefaults();
        // Writes the bundled config.yml only when none exists, then rereads the file from disk.
        this.saveDefaultConfig();
        this.reloadConfig();

    }

    public void checkConfig() {
        // The Config key acts as a config version. A missing key counts as 1, so a fresh install
        // takes the load path.
        if (this.getConfig().getInt("Config", 1) == 1) {
            loadConfig();
        } else {
            createNewConfig();
        }
    }

    // Moves the outdated config aside and writes the default one
    public void createNewConfig() {
        File oldFile = new File(getDataFolder().getAbsolutePath() + "/config.yml");
        // The millisecond timestamp keeps each backup name distinct, so earlier backups are not
        // overwritten.
        File renamedFile = new File(getDataFolder().getAbsolutePath() + "/config_old." + System.currentTimeMillis() + ".yml");
        oldFile.renameTo(renamedFile);
        loadConfig();
    }
}
