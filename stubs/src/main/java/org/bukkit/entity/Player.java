// Stand-in for the Bukkit API's Player: a player joined at the stand-in server's console
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender, InventoryHolder {
    public final Set<String> permissions = new HashSet<>();
    public Inventory openedInventory;
    private final String name;
    private final boolean op;
    /**
     * A fresh random UUID for each join, whereas Bukkit keeps one UUID per account across
     * sessions.
     */
    private final UUID uniqueId = UUID.randomUUID();

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }

    /**
     * Prints the title and each filled slot instead of showing a window, and fires no close event
     * for the inventory it replaces.
     */
    public void openInventory(Inventory inventory) {
        openedInventory = inventory;
        PrintStream out = Bukkit.getServer().out;
        out.println("[" + name + " opens] " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
            }
        }
    }

    public void closeInventory() {
        openedInventory = null;
        Bukkit.getServer().out.println("[" + name + " closes inventory]");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String where = type == ChatMessageType.ACTION_BAR ? " action bar] " : "] ";
            Bukkit.getServer().out.println("[" + name + where + TextComponent.toLegacyText(components));
        }
    }
}
