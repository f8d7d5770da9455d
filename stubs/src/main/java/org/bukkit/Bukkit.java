// Stand-in for the Bukkit API's Bukkit: static access to the one running stand-in server
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Only an exact, case-sensitive name matches, while Bukkit also accepts a case-insensitive
     * prefix of an online name.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }
}
